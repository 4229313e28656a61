/*
 * Debounces clicks with one shared timestamp, and brings up the keyboard for a text field.
 */
package com.fendatix.common.utils.android;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class ViewUtils {

    /**
     * Shared by every caller, so a click on one view within a second of a click on another also
     * counts as fast. It starts at 0, so the first call is never fast.
     */
    private static long lastClickTime;

    /**
     * True for a click within a second of the previous one.
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < 1000;
        // Updated even on a fast click, so taps every half second stay fast until a full second
        // passes between two of them.
        lastClickTime = now;
        return fast;
    }

    /**
     * Focuses the field and shows the soft keyboard.
     */
    public static void sofeInput(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
