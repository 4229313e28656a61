/*
 * Sets a font from the app's assets on every TextView in a view tree, including subclasses such as
 * Button and EditText. ViewGroups are walked recursively. Errors are logged and swallowed, so a
 * bad font path leaves the views as they were.
 */
package com.fendatix.dk.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * <p>字体切换工具类</p>
 */

public class FontUtils {

    private static final String TAG = "l";

    /**
     * 对View进行字体改变
     *
     * @param c       上下文对象
     * @param v       View 可以是整个View.也可以是ViewGroup
     * @param fonPath Asset下的字体路径比如："fonts/XXXXX.ttf"
     */
    public static void applyFont(final Context c, final View v, final String fonPath) {
        if (v == null) {
            return;
        }

        try {
            // A new Typeface is created from assets for each TextView reached.
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    // Each child gets its own call with its own catch, so a failure in one child
                    // does not stop the walk over its siblings.
                    applyFont(c, g.getChildAt(i), fonPath);
                }
            } else if (v instanceof TextView) {
                ((TextView) v).setTypeface(Typeface.createFromAsset(c.getAssets(), fonPath));
            }
        } catch (Exception e) {
            Log.e(TAG,
                    String.format("Error occured when trying to apply %s font for %s view", fonPath, v));
            e.printStackTrace();
        }
    }
}
