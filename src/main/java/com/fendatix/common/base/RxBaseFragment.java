/*
 * Gives fragments lazy loading around a presenter and optional EventBus registration. onCreate
 * creates and attaches the presenter, and onDestroy detaches it. onCreateView inflates
 * getLayoutId, binds the views and may register on the default EventBus, which onDestroyView
 * undoes. onActivityCreated, setUserVisibleHint and onHiddenChanged each update the isPrepared and
 * isVisible flags and then call onVisible, which runs init once per view when the view is prepared
 * and visible. The view-interface methods cast the host activity to DkBaseActivity and forward the
 * loading calls to it.
 */
package com.fendatix.common.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.fendatix.dk.rxapp.DkBaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment基类, 懒加载: 视图准备好(isPrepared)且可见(isVisible)时回调onVisible,
 * 第一次可见时(isFirstLoad)调用init
 */
public abstract class RxBaseFragment<P extends BasePresenter> extends Fragment implements RxBaseView {

    /**
     * Null when createPresenter returns null, so each use checks it first.
     */
    protected P presenter;
    protected boolean isVisible;
    protected boolean isPrepared;
    /**
     * Stays true until init has run for the current view, and onDestroyView sets it back to true.
     */
    protected boolean isFirstLoad = true;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast is unchecked, so createPresenter has to return an instance of P.
        presenter = (P) createPresenter();
        if (presenter != null) presenter.attachView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        // onDestroyView unregisters under the same test, so isBindEventBusHere should give the
        // same answer both times to keep the two calls paired.
        if (isBindEventBusHere()) EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
        // A pager may set the hint before the view exists, so it is read again here. Outside a
        // pager the hint stays true and only isHidden decides.
        isVisible = !isHidden() && getUserVisibleHint();
        // Called without a check, because onVisible tests all three flags itself.
        onVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // When the hint comes before onActivityCreated, isPrepared is still false, so nothing runs
        // here and init waits for onActivityCreated.
        if (isVisible) onVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Called for show and hide through a fragment transaction, which does not touch the
        // user-visible hint.
        isVisible = !hidden;
        if (isVisible) onVisible();
    }

    @Override
    public void onDestroyView() {
        if (isBindEventBusHere()) EventBus.getDefault().unregister(this);
        // A new view, as a pager makes for a page it comes back to, is initialised again.
        isPrepared = false;
        isFirstLoad = true;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) presenter.detachView();
        super.onDestroy();
    }

    /**
     * 可见时回调, 第一次可见时初始化
     */
    protected void onVisible() {
        // For a pager page the hint true comes first and does nothing, then onActivityCreated runs
        // init and clears isFirstLoad. A later false then true does not run init again, unless the
        // view was destroyed in between.
        if (isPrepared && isVisible && isFirstLoad) {
            isFirstLoad = false;
            init();
        }
    }

    /**
     * 初始化, 第一次可见时调用
     */
    protected void init() {
    }

    protected abstract int getLayoutId();

    /**
     * 创建presenter, 没有时返回null
     */
    protected abstract BasePresenter createPresenter();

    protected abstract boolean isBindEventBusHere();

    @Override
    public DkBaseActivity getViewContext() {
        // The host must be a DkBaseActivity or the cast throws. getActivity returns null once the
        // fragment is detached, so the loading calls below only work while it is attached.
        return (DkBaseActivity) getActivity();
    }

    @Override
    public DkBaseActivity getRxContext() {
        return (DkBaseActivity) getActivity();
    }

    @Override
    public void showModalLoading() {
        getRxContext().showModalLoading();
    }

    @Override
    public void closeModalLoading() {
        getRxContext().closeModalLoading();
    }
}
