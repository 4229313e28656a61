/*
 * Draws a left drawable and its text as one centred block by keeping left gravity and shifting the
 * canvas by half of the unused width.
 */
package com.fendatix.dk.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * TextView that centres its left drawable and its text together as one group.
 */
public class CustomCenterTextView extends TextView {

    public CustomCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Gravity is chosen once, from the drawables present at inflation; a left drawable set
        // later does not switch the view to left gravity.
        setGravity(getCompoundDrawables()[0] == null ? Gravity.CENTER : Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            float groupWidth = left.getIntrinsicWidth() + getCompoundDrawablePadding() + getPaint().measureText(getText().toString());
            // With width 300, drawable 40, padding 10 and text 150, the group is 200 wide. The
            // canvas moves by 50 minus paddingLeft, because left gravity already starts content at
            // paddingLeft.
            canvas.translate((getWidth() - groupWidth) / 2 - getPaddingLeft(), 0);
        }
        super.onDraw(canvas);
    }
}
