/*
 * Adds a dip2px alias for the inherited dp2px conversion and reads the device's screen width in
 * pixels.
 */
package com.fendatix.dk.util;

import android.content.Context;
import android.content.res.Resources;

import com.fendatix.common.utils.android.DimensUtils;

/**
 * dp and sp conversions of {@link DimensUtils}, plus the screen width.
 */
public class DensityUtils extends DimensUtils {

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    /**
     * Reads the system Resources, so no Context is needed.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
