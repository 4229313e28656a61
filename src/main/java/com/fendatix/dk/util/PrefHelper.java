package com.fendatix.dk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Wrapper around SharedPreferences for simpler reading and writing of data.
 */
class PrefHelper {

	// editor which caches editor from SharedPrefs
	private static SharedPreferences.Editor editorCache;

	// @formatter:off
	private PrefHelper() {
		// Cannot be instantiated
	}
	// @formatter:on

	/**
	 * Get the object that allows editing SharedPreferences.
	 * 
	 * @param ctx
	 *            context the shared pref belongs to
	 * @return the cached object that allows editing SharedPreferences.
	 */
	private static SharedPreferences.Editor getEditor(Context ctx) {

		// One editor is cached for the process. It belongs to the default preferences of the first
		// context passed in, not to the "share_data" file.
		if (editorCache == null) {
			editorCache = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
		}

		return editorCache;

	}

	//
	// Getter/Setter functions
	//
	public static int getInt(Context ctx, String key, int defaultValue) {
		return getPrefs(ctx).getInt(key, defaultValue);
	}

	public static long getLong(Context ctx, String key, long defaultValue) {
		return getPrefs(ctx).getLong(key, defaultValue);
	}

	/**
	 * A null defaultValue fails when it is unboxed, and a null value in putBoolean fails the same
	 * way.
	 */
	public static Boolean getBoolean(Context ctx, String key, Boolean defaultValue) {
		return getPrefs(ctx).getBoolean(key, defaultValue);
	}

	public static String getString(Context ctx, String key, String defaultValue) {
		return getPrefs(ctx).getString(key, defaultValue);
	}

	private static SharedPreferences prefsCache;

	/**
	 * Get an instance of or a reference to the only available instance of SharedPreferences.
	 * 
	 * @param ctx
	 *            context the shared pref belongs to
	 * @return the object that provides access to the SharedPreferences.
	 */
	private static SharedPreferences getPrefs(Context ctx) {
		// Cached from the first context passed in. Later contexts are ignored.
		if (prefsCache == null) {
			prefsCache = PreferenceManager.getDefaultSharedPreferences(ctx);
		}
		return prefsCache;
	}

	public static void putInt(Context ctx, String key, int value) {
		// Each put commits synchronously through the shared cached editor.
		getEditor(ctx).putInt(key, value).commit();
	}

	public static void putLong(Context ctx, String key, long value) {
		getEditor(ctx).putLong(key, value).commit();
	}

	public static void putBoolean(Context ctx, String key, Boolean value) {
		getEditor(ctx).putBoolean(key, value).commit();
	}

	public static void putString(Context ctx, String key, String value) {
		getEditor(ctx).putString(key, value).commit();
	}

}
