/*
 * Single static helper that returns the display metrics of a context's resources.
 */
package com.fendatix.dk.carpool.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
