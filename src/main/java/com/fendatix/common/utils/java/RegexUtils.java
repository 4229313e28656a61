/*
 * String.matches has to cover the whole text, so "12.", ".5", "-1" and "" are all rejected.
 */
package com.fendatix.common.utils.java;

public class RegexUtils {

    /**
     * Digits with an optional decimal part, such as "100" or "12.345".
     */
    public static boolean isAmount(String text) {
        return text != null && text.matches("\\d+(\\.\\d+)?");
    }
}
