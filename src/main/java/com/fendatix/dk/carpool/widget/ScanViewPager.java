/*
 * A ViewPager whose touch paging stays off until setScanScroll(true) is called. While scanScroll
 * is false, both touch hooks return false, so the pager neither takes touches from its children
 * nor scrolls on a drag.
 */
package com.fendatix.dk.carpool.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ScanViewPager extends ViewPager {
    private boolean scanScroll = false;

    public ScanViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScanViewPager(Context context) {
        this(context,null);
    }

    public void setScanScroll(boolean isScan) {
        scanScroll = isScan;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Because of the short circuit, the super call is skipped entirely while scanScroll is
        // false, so the pager never starts tracking a drag.
        return scanScroll && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return scanScroll && super.onTouchEvent(event);
    }
}
