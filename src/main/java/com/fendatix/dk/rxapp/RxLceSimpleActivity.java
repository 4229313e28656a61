/*
 * Base LCE activity whose content container is a NestedScrollView with no pull-to-refresh. The
 * subclass supplies the content through createContentView. Resume and pause are reported to Umeng
 * analytics. Both retry paths reload with loadData(false).
 */
package com.fendatix.dk.rxapp;

import android.support.v4.widget.NestedScrollView;
import android.view.View;

import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.common.base.lce.RxLceActivity;
import com.fendatix.common.base.lce.RxLceView;
import com.fendatix.dk.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 自带内容视图组件为{@link NestedScrollView}的Activity
 * <p>
 * 如果需要用户手动刷新,则可以使用{@link RxLceSwipeRefreshActivity}
 *
 */
public abstract class RxLceSimpleActivity<M, V extends RxLceView<M>, P extends RxBasePresenter<V>>
        extends RxLceActivity<NestedScrollView, M, V, P>
        implements RxLceView<M> {

    /**
     * The subclass view is put into R.id.contentView. If createContentView returns null, the
     * contentView field is not assigned here.
     */
    @Override
    public void dynamicAddView() {
        View contentView = createContentView();
        if (contentView != null) {
            this.contentView = $(R.id.contentView);
            this.contentView.addView(contentView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and resume are reported after super.onResume. onPause reports the matching
        // end.
        MobclickAgent.onPageStart(getLocalClassName());
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }

    /**
     * 子类如果需要在加载失败之后其他地方手动触发重新加载的话,可调用此方法
     */
    public void reloadData() {
        // This passes false, like the error-view retry, while the swipe-refresh siblings pass true
        // from a pull gesture.
        loadData(false);
    }

    @Override
    public void onErrorViewClicked() {
        loadData(false);
    }

    @Override
    public void showContent() {
        super.showContent();
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
    }

    /**
     * 创建内容视图
     */
    public abstract View createContentView();

    @Override
    protected int getLayoutId() {
        // This layout must contain R.id.contentView for dynamicAddView to find it.
        return R.layout.common_lce_simple_content_wrap;
    }
}
