/*
 * Passes debug and info messages unchanged to android.util.Log under the caller's tag.
 */
package com.fendatix.common.utils.android;

import android.util.Log;

public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
