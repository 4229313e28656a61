/*
 * Custom-drawn switch: a rounded track whose colour shows the state, and a white knob at its left
 * or right end. The state lives only in toggleOn, which onDraw reads on every repaint.
 */
package com.fendatix.dk.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fendatix.common.utils.android.DimensUtils;

/**
 * On/off switch: a tap flips it and tells the listener. setToggleOn/setToggleOff only show the
 * state.
 */
public class ToggleButton extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean toggleOn;
    private OnToggleChanged listener;

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            toggleOn = !toggleOn;
            // The repaint is requested before the listener runs, so a listener that sets the state
            // again still ends with a matching drawing.
            invalidate();
            if (listener != null) {
                listener.onToggle(toggleOn);
            }
        });
    }

    public void setToggleOn() {
        toggleOn = true;
        invalidate();
    }

    public void setToggleOff() {
        toggleOn = false;
        invalidate();
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default size is 50x30dp, used unless the parent's spec forces or limits it.
        setMeasuredDimension(resolveSize(DimensUtils.dp2px(getContext(), 50), widthMeasureSpec),
                resolveSize(DimensUtils.dp2px(getContext(), 30), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A corner radius of half the height gives round ends. At 100x60 pixels the radius is 30,
        // and the knob sits at x 30 when off or x 70 when on, with radius 28, 2 pixels inside the
        // track.
        float radius = getHeight() / 2f;
        paint.setColor(toggleOn ? 0xFF4CD964 : 0xFFDDDDDD);
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(toggleOn ? getWidth() - radius : radius, radius, radius - 2, paint);
    }

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }
}
