// Stand-in for the HeZi ad SDK's log helper (the SDK's missing parts): logs only in debug mode.
package com.pelnovik.hezisdk.utils;

import android.util.Log;

public class LogUtils2 {

    public static boolean isDebug;

    public static void log(String tag, String message) {
        if (isDebug) {
            Log.d(tag, message);
        }
    }
}
