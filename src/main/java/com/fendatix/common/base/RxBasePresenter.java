/*
 * Presenter that cancels all its tracked request subscriptions when the view detaches, leaving the
 * composite usable for later ones.
 */
package com.fendatix.common.base;

import rx.subscriptions.CompositeSubscription;

/**
 * 带网络请求的Presenter, 请求的订阅放入mSubscriptions, 解除绑定时全部取消
 */
public abstract class RxBasePresenter<V extends RxBaseView> extends BasePresenter<V> {
    protected CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    public void detachView() {
        super.detachView();
        mSubscriptions.clear();
    }
}
