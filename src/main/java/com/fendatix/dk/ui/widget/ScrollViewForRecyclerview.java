/*
 * A ScrollView that takes over a touch gesture from its children once the finger has moved
 * vertically farther than the system touch slop, so vertical drags scroll this view rather than
 * the child under the finger.
 */
package com.fendatix.dk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 用于RecyclerView竖排排列Item时的全屏滚动
 */
public class ScrollViewForRecyclerview extends ScrollView {
    private int downX;
    private int downY;
    private int touchSlop;

    public ScrollViewForRecyclerview(Context context)
    {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollViewForRecyclerview(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollViewForRecyclerview(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            // The down position is recorded in raw screen coordinates, so later moves compare
            // against it regardless of child offsets.
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) ev.getRawY();
                // Only vertical distance counts; once it exceeds the slop, returning true routes
                // the rest of the gesture to this view's onTouchEvent.
                if (Math.abs(moveY - downY) > touchSlop) {
                    return true;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
