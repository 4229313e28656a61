/*
 * Sets up every screen in a fixed order: inflate the layout, bind views, create and attach the
 * presenter, register for events, then hand over to init. onDestroy undoes these steps by
 * dismissing the loading dialog, detaching the presenter and unregistering from EventBus before
 * the activity goes. The activity is also the view the presenter talks to, offering itself as
 * context, a shared modal loading dialog and short or long toasts.
 */
package com.fendatix.dk.rxapp;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.base.RxBaseView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * Activity基类: 布局由getLayoutId给出, ButterKnife绑定, presenter由createPresenter创建并绑定本页面,
 * 然后调用init. 带@Subscribe方法的页面自动注册EventBus.
 */
public abstract class DkBaseActivity<P extends BasePresenter> extends AppCompatActivity implements RxBaseView {

    /**
     * Null when createPresenter returns null, so subclasses must check it before use.
     */
    protected P presenter;
    /**
     * Created on the first showModalLoading and reused afterwards; null until then.
     */
    private ProgressDialog modalLoading;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or there are no views for it to bind.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // The cast to P is unchecked, so createPresenter must return this activity's P, or a later
        // typed use of the field fails with ClassCastException.
        presenter = (P) createPresenter();
        if (presenter != null) presenter.attachView(this);
        // EventBus rejects registering an object that has no @Subscribe methods, so registration
        // happens only when hasSubscriber finds one.
        if (hasSubscriber()) EventBus.getDefault().register(this);
        init(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed leaks its window, so it is
        // dismissed first.
        closeModalLoading();
        if (presenter != null) presenter.detachView();
        // The isRegistered check covers pages that never registered because they have no
        // subscriber methods.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private boolean hasSubscriber() {
        // getMethods lists only public methods, inherited ones included, so a non-public
        // @Subscribe method does not trigger registration.
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) return true;
        }
        return false;
    }

    /**
     * 布局id
     */
    protected abstract int getLayoutId();

    /**
     * 创建presenter, 没有时返回null
     */
    protected abstract BasePresenter createPresenter();

    /**
     * 初始化, 此时布局已绑定, presenter已创建
     */
    protected void init(Bundle savedInstanceState) {
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    public DkBaseActivity getViewContext() {
        return this;
    }

    @Override
    public DkBaseActivity getRxContext() {
        return this;
    }

    /**
     * 显示模态进度条
     */
    @Override
    public void showModalLoading() {
        if (modalLoading == null) {
            modalLoading = new ProgressDialog(this);
            modalLoading.setMessage("加载中...");
            // Not cancelable: the back key does not dismiss it, so closeModalLoading must be
            // called.
            modalLoading.setCancelable(false);
        }
        modalLoading.show();
    }

    /**
     * 关闭模态进度条
     */
    @Override
    public void closeModalLoading() {
        if (modalLoading != null && modalLoading.isShowing()) modalLoading.dismiss();
    }

    public void toastS(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void toastS(@StringRes int message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void toastL(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void toastL(@StringRes int message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * 关闭整个应用
     */
    public void finishApplication() {
        // finishAffinity finishes this activity and the ones below it in the task that share its
        // affinity.
        finishAffinity();
    }
}
