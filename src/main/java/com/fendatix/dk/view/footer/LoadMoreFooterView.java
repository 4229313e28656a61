/*
 * A list footer with two states: LOADING shows a centred spinner and GONE hides it. Callers check
 * canLoadMore before starting a page load and set the state around that load.
 */
package com.fendatix.dk.view.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 加载更多的列表尾部: 加载中显示进度条, 否则留空
 */
public class LoadMoreFooterView extends FrameLayout {

    public enum Status {
        GONE, LOADING
    }

    /**
     * Starts as GONE, and the constructor sets it again so the spinner starts hidden.
     */
    private Status status = Status.GONE;
    private final ProgressBar progressBar;

    public LoadMoreFooterView(Context context) {
        super(context);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setStatus(Status.GONE);
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
        // INVISIBLE rather than View.GONE keeps the footer's size, so the list does not jump when
        // loading starts.
        progressBar.setVisibility(status == Status.LOADING ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 不在加载中时才能加载更多
     */
    public boolean canLoadMore() {
        return status == Status.GONE;
    }
}
