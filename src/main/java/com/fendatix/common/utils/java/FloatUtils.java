/*
 * Rounds a double to two decimals by formatting with Locale.US. Its dot separator is what
 * Float.parseFloat can read back.
 */
package com.fendatix.common.utils.java;

import java.util.Locale;

public class FloatUtils {

    /**
     * Rounded half-up to two decimals: 12.345 gives 12.35. Infinity and NaN pass through.
     */
    public static float formatFloat(double value) {
        return Float.parseFloat(String.format(Locale.US, "%.2f", value));
    }
}
