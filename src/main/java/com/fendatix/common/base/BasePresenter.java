/*
 * Holds the attached view between attachView and detachView; isViewAttached tells callers whether
 * getView may return null.
 */
package com.fendatix.common.base;

/**
 * MVP中Presenter的基类: 持有所绑定的View
 */
public abstract class BasePresenter<V extends BaseView> {
    private V view;

    /**
     * 绑定View, 绑定后回调{@link #onViewAttached()}
     */
    @SuppressWarnings("unchecked")
    public void attachView(BaseView view) {
        // The cast is unchecked, so a view of the wrong type fails later, where the result is used
        // as V.
        this.view = (V) view;
        onViewAttached();
    }

    /**
     * 解除绑定, 页面销毁时调用
     */
    public void detachView() {
        this.view = null;
    }

    public V getView() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    /**
     * View绑定之后的初始化
     */
    protected void onViewAttached() {
    }
}
