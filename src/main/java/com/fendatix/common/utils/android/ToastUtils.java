/*
 * Shows a toast at once. showToast takes any duration constant, and showToastL fixes it to
 * Toast.LENGTH_LONG.
 */
package com.fendatix.common.utils.android;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void showToastL(Context context, String text) {
        showToast(context, text, Toast.LENGTH_LONG);
    }
}
