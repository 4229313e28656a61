/*
 * Reads an int from a Number or from text, and falls back to a caller default.
 */
package com.fendatix.common.utils.java;

public class IntegerUtils {

    /**
     * A number, or text holding an integer, as int; anything else gives the default.
     */
    public static int getInteger(Object value, int defValue) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            // null becomes the text "null" and fails to parse. " 42 " trims to 42, while "4.2"
            // fails and gives defValue.
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
