/*
 * Fills its color shifted 26 px right of its bounds, restoring the canvas afterwards, and reports
 * a 2 px intrinsic height.
 */
package com.fendatix.dk.util;

import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;

public class DividerDrawable extends ColorDrawable {
    public DividerDrawable() {
        super();
    }
    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(26, 0);
        super.draw(canvas);
        canvas.restore();
    }
    @Override
    public int getIntrinsicHeight() {
        return 2;
    }
}
