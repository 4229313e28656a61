/*
 * Builds a label from the installed package's version name, or returns a fixed fallback text if
 * the lookup throws.
 */
package com.fendatix.dk.util;

import android.content.Context;

public class AppVersion {

	public static String getVersionText(Context context) {
		try {
			String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return "版本Ver" + version;
		}catch (Exception e){
			e.printStackTrace();
			return "找不到版本号";
		}
	}

}
