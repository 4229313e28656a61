/*
 * Fragment version of the four-state screen. Its views are looked up in init, which the base class
 * runs once, the first time the fragment is prepared and visible. Until then the view fields are
 * null, so calling showLoading, showContent or showError earlier throws. No method here changes
 * the empty view's visibility.
 */
package com.fendatix.common.base.lcee;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendatix.common.R;
import com.fendatix.common.base.RxBaseFragment;
import com.fendatix.common.base.RxBasePresenter;

/**
 * 加载中/内容/错误/空数据 四种状态的Fragment. 布局中需要:
 * R.id.contentView(CV), R.id.loadingView, R.id.errorView, R.id.emptyView(内含R.id.empty_img, R.id.empty_text)
 */
public abstract class RxLceeFragment<CV extends View, M, V extends RxLceeView<M>, P extends RxBasePresenter<V>>
        extends RxBaseFragment<P> {

    protected CV contentView;
    protected View loadingView;
    protected View errorView;
    protected View emptyView;

    @Override
    @CallSuper
    protected void init() {
        super.init();
        // Not null here: init runs only once onActivityCreated has set isPrepared, after
        // onCreateView has returned the root.
        View root = getView();
        contentView = root.findViewById(R.id.contentView);
        loadingView = root.findViewById(R.id.loadingView);
        errorView = root.findViewById(R.id.errorView);
        emptyView = root.findViewById(R.id.emptyView);
        errorView.setOnClickListener(v -> onErrorViewClicked());
        emptyView.setOnClickListener(v -> onEmptyViewClicked());
        // 0 和 null 表示保留布局中的图片和文字
        if (getEmptyImage() != 0) ((ImageView) emptyView.findViewById(R.id.empty_img)).setImageResource(getEmptyImage());
        if (getEmptyMessage() != null) ((TextView) emptyView.findViewById(R.id.empty_text)).setText(getEmptyMessage());
    }

    public void showLoading(boolean pullToRefresh) {
        // During pull-to-refresh the content stays and the loading view is not shown.
        if (pullToRefresh) return;
        loadingView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    public void showContent() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    /**
     * 错误提示已由ErrorSubscriber给出, 这里只切换视图
     */
    public void showError(Throwable e, boolean pullToRefresh) {
        // Hidden before the refresh check, so a failed refresh still clears a loading view shown
        // earlier.
        loadingView.setVisibility(View.GONE);
        if (pullToRefresh) return;
        contentView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * 加载数据
     *
     * @param pullToRefresh 是否下拉刷新
     */
    public abstract void loadData(boolean pullToRefresh);

    /**
     * 空数据时的图片, 0表示不设置
     */
    public abstract int getEmptyImage();

    /**
     * 空数据时的文字, null表示不设置
     */
    public abstract String getEmptyMessage();

    public abstract void onEmptyViewClicked();

    public abstract void onErrorViewClicked();
}
