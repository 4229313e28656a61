/*
 * A LinearLayout that reports every size change to an optional listener, passing the new and old
 * width and height after the base class has handled the change.
 */
package com.fendatix.dk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 更改大小事件回调
 */

public class ResizeLayout extends LinearLayout {
    public void setOnResizeListener(SizeChangeListener listener) {
        this.sizeListener = listener;
    }

    private SizeChangeListener sizeListener;

    public ResizeLayout(Context context, AttributeSet set) {
        super(context, set);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With no listener set, size changes go unreported.
        if (sizeListener != null) {
            sizeListener.onSizeChanged2(w, h, oldw, oldh);
        }
    }

    public interface SizeChangeListener {
        void onSizeChanged2(int w, int h, int ow, int oh);
    }
}
