/*
 * Base LCE activity whose content view is a SwipeRefreshLayout and whose subclass content goes
 * into a NestedScrollView. init configures the spinner color and refresh listener after the parent
 * setup. A pull gesture reloads with loadData(true). showContent and showError stop the spinner
 * once loading ends.
 */
package com.fendatix.dk.rxapp;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.common.base.lce.RxLceActivity;
import com.fendatix.common.base.lce.RxLceView;
import com.fendatix.dk.R;
import com.umeng.analytics.MobclickAgent;

public abstract class RxLceSwipeRefreshActivity<M, V extends RxLceView<M>, P extends RxBasePresenter<V>>
        extends RxLceActivity<SwipeRefreshLayout, M, V, P>
        implements SwipeRefreshLayout.OnRefreshListener, RxLceView<M> {
    /**
     * This holds the container for the subclass view. It is set only when createContentView
     * returns a non-null view.
     */
    protected NestedScrollView scrollView;

    @Override
    @CallSuper
    protected void init(Bundle savedInstanceState) {
        // contentView is used straight after this call, so the parent init must run first.
        super.init(savedInstanceState);
        setupRefreshColors();
        setupRefreshListener();
    }

    @Override
    public void dynamicAddView() {
        View contentView = createContentView();
        if (contentView != null) {
            // The container is looked up in the layout from getLayoutId.
            this.scrollView = $(R.id.nestedScrollView);
            this.scrollView.addView(contentView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getLocalClassName());
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }

    private void setupRefreshListener() {
        contentView.setOnRefreshListener(this);
    }

    private void setupRefreshColors() {
        //设置SwipeRefreshLayout进度动画的颜色
        contentView.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
    }

    /**
     * This reports whether the swipe spinner is currently showing.
     */
    public boolean isRefreshing2() {
        return contentView.isRefreshing();
    }

    @Override
    public void onRefresh() {
        // A pull gesture passes true, while the retry paths below pass false.
        loadData(true);
    }

    /**
     * 子类如果需要在加载失败之后其他地方手动触发重新加载的话,可调用此方法
     */
    public void reloadData() {
        loadData(false);
    }

    /**
     * This only shows the spinner; it does not start a load.
     */
    protected void startRefreshing() {
        contentView.setRefreshing(true);
    }

    @Override
    public void onErrorViewClicked() {
        loadData(false);
    }

    @Override
    public void showContent() {
        super.showContent();
        // The spinner is stopped on both success and error, so it never stays on after a load
        // ends.
        contentView.setRefreshing(false);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        contentView.setRefreshing(false);
    }

    /**
     * 创建内容视图
     */
    public abstract View createContentView();

    @Override
    protected int getLayoutId() {
        return R.layout.common_lce_swipe_refresh_content_wrap;
    }
}
