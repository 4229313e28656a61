/*
 * Activity base that switches between a content view and an error view, both found in its layout
 * during init. init then calls dynamicAddView so the subclass can fill the content. Presenters
 * report results through showContent and showError, and tapping the error view calls
 * onErrorViewClicked.
 */
package com.fendatix.common.base.lce;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.view.View;

import com.fendatix.common.R;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.dk.rxapp.DkBaseActivity;

/**
 * 内容/错误 两种状态的Activity. 布局中需要: R.id.contentView(CV), R.id.errorView;
 * 子类在dynamicAddView中把内容视图加入contentView
 */
public abstract class RxLceActivity<CV extends View, M, V extends RxLceView<M>, P extends RxBasePresenter<V>>
        extends DkBaseActivity<P> {

    protected CV contentView;
    protected View errorView;

    @Override
    @CallSuper
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        contentView = $(R.id.contentView);
        errorView = $(R.id.errorView);
        errorView.setOnClickListener(v -> onErrorViewClicked());
        dynamicAddView();
    }

    protected <T extends View> T $(int id) {
        // Generic, so the target type is inferred without a cast; a wrong type throws where the
        // result is assigned.
        return findViewById(id);
    }

    public void showContent() {
        errorView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    /**
     * 错误提示已由ErrorSubscriber给出, 这里只切换视图
     */
    public void showError(Throwable e, boolean pullToRefresh) {
        // A failed pull-to-refresh keeps the current content on screen.
        if (pullToRefresh) return;
        contentView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * 把内容视图加入contentView
     */
    public abstract void dynamicAddView();

    /**
     * 加载数据
     *
     * @param pullToRefresh 是否下拉刷新
     */
    public abstract void loadData(boolean pullToRefresh);

    public abstract void onErrorViewClicked();
}
