/*
 * Typed get and put wrappers over the context's default shared preferences. putObject stores Gson
 * JSON as a string, and getObject parses it back into the given class.
 */
package com.fendatix.common.utils.java;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default shared preferences; objects are kept as JSON.
 */
public class PreferenceUtils {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after this already sees the new value.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        // Reading a key stored under another type throws ClassCastException, for example getInt on
        // a value saved with putString.
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    /**
     * Null when nothing is stored under the key.
     */
    public static <T> T getObject(Context context, String key, Class<T> type) {
        return GsonHolder.get().fromJson(getString(context, key, null), type);
    }

    public static void putObject(Context context, String key, Object value) {
        // A null value is stored as the JSON text null, which getObject parses back to null.
        putString(context, key, GsonHolder.get().toJson(value));
    }
}
