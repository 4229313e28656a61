/*
 * Base RxJava subscriber that ties a request to an RxBaseView. Every callback first closes the
 * view's modal loading. In onNext, a CommonDataBean goes to onSuccess when it reports success, to
 * logout when its code is "100", and otherwise to showFailure; any other result type goes straight
 * to onSuccess. onError prints the stack and calls showError, which by default picks a toast from
 * the connection state and exception type. Subclasses override onSuccess, showError or
 * showFailure, and the view is released on completion or error.
 */
package com.fendatix.dk.net;

import android.app.Dialog;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;

import com.fendatix.common.base.RxBaseView;
import com.fendatix.common.base.lcee.RxLceeView;
import com.fendatix.common.netstate.NetworkUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.CommonDataBean;
import com.fendatix.dk.ui.login.LoginActivity;
import com.fendatix.dk.util.PushAliasSetter;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Collections;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public class ErrorSubscriber<T> extends Subscriber<T> {
    /**
     * Set to null in onCompleted and onError. hideLoading, showFailure and showNetworkError check
     * for null, so their calls do nothing once the stream has finished.
     */
    private RxBaseView view;
    /**
     * Built lazily on the first failure with code "112" and reused for later ones on this
     * subscriber.
     */
    private Dialog progressDialog;
    private View dialogView;
    private AppCompatTextView dialogContentText;
    private AppCompatTextView dialogConfirmButton;

    public ErrorSubscriber(RxBaseView view) {
        this.view = view;
    }

    @Override
    public void onCompleted() {
        view = null;
    }

    @Override
    public void onError(Throwable e) {
        // 关闭模态进度条
        hideLoading();
        // 打印异常堆栈
        e.printStackTrace();
        // 通过管线传输到外部
        showError(e);
        // Cleared only after showError, because the toast needs the view's context.
        view = null;
    }

    @Override
    public void onNext(T t) {
        // 关闭模态进度条
        hideLoading();
        // 优先处理CommonDataBean, 如果解析结果不在此处则返回给接口使用
        if (t instanceof CommonDataBean) {
            CommonDataBean commonResult = (CommonDataBean) t;
            if (commonResult.getSuccess()) {
                onSuccess(t);
            } else if (commonResult.getCode().equals("100")) {
                // 重新登录
                logout();
            } else {
                // 业务错误信息传递
                showFailure(t, commonResult.getCode(), commonResult.getText());
            }
        } else {
            // 解析结果，通过管线传输到外部
            onSuccess(t);
        }
    }

    /**
     * 接口要求重新登录时，清除登录数据并跳转登录页面
     */
    private void logout() {
        // Reached only from onNext, before onCompleted or onError clears the view.
        PushAliasSetter.setAlias("");
        // 清空已登录的本地数据
        GlobalContext.getInstance().clearToken();
        // 重新跳转登录页面
        view.getViewContext().startActivity(LoginActivity.newIntent());
    }

    /***
     *  业务错误暴露外部
     */
    public void showFailure(T t, String code, String message) {
        // Returns early when the view has already been released or has no context.
        if (view == null || view.getViewContext() == null) return;
        // LCEE views are switched to content with an empty list, so the screen leaves its loading
        // state and shows no stale data.
        if (view instanceof RxLceeView) {
            RxLceeView rxBaseLceeView = (RxLceeView) view;
            rxBaseLceeView.showContent();
            // 设置为空数据
            rxBaseLceeView.setData(Collections.emptyList());
        }
        // Code "112" gets a modal dialog that needs a tap to dismiss; every other failure code
        // shows its text as a short toast.
        if ("112".equals(code)) {
            showErrorDialog(message);
        } else {
            view.getViewContext().toastS(message);
        }

    }

    /**
     * 成功结果暴露外部
     */
    public void onSuccess(T t) {

    }

    /*
        暴露网络错误
     */
    public void showError(Throwable e) {

        // Default handling only toasts; subclasses can override this to react to the Throwable
        // themselves.
        showNetworkError(e);
    }

    /**
     * 关闭模态进度条
     */
    private void hideLoading() {
        if (view != null) view.getRxContext().closeModalLoading();
    }

    private void showNetworkError(Throwable e) {
        if (view == null || view.getViewContext() == null) return;
        // Connectivity is checked first, so while offline the offline message wins whatever the
        // exception type. The instanceof checks after it run in order, and the first match picks
        // the message.
        if (!NetworkUtils.isConnectedByState(view.getViewContext())) {
            view.getViewContext().toastS(R.string.network_not);
        } else if (e instanceof ConnectException) {
            view.getViewContext().toastS(R.string.network_error);
        } else if (e instanceof HttpException) {
            view.getViewContext().toastS(R.string.network_server_error);
        } else if (e instanceof SocketTimeoutException) {
            view.getViewContext().toastS(R.string.network_time_out_error);
        } else if (e instanceof NumberFormatException) {
            view.getViewContext().toastS(R.string.network_number_error);
        } else if (e instanceof ClassFormatError) {
            view.getViewContext().toastS(R.string.network_class_format_error);
        } else {
            view.getViewContext().toastS(R.string.network_null);
        }
    }


    private void showErrorDialog(String content) {
        // inflate dialog layout only once
        if (progressDialog == null) {
            dialogView = LayoutInflater.from(view.getViewContext()).inflate(R.layout.dialog_custom_layout, null);
            dialogContentText = dialogView.findViewById(R.id.id_percent_content);
            dialogConfirmButton = dialogView.findViewById(R.id.btn_dialog_comfirm);
            dialogConfirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    progressDialog.dismiss();
                }
            });
        }
        // init progressDialog only once
        if (progressDialog == null) {
            // The dialog is not cancelable, so only the confirm button closes it.
            progressDialog = new Dialog(view.getViewContext(), R.style.DialogStyleBottom);
            progressDialog.setCancelable(false);
            progressDialog.setContentView(dialogView);
        }
        // The text is replaced on every call, and show runs only when the dialog is hidden, so
        // repeated failures update the open dialog instead of stacking new ones.
        dialogContentText.setText(content);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }


}
