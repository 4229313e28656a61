/*
 * Sends a password change request and passes the server's answer to a RefundResultView. The
 * AccountApi client is fetched only when a view attaches, so changePassword must run after
 * attachment. It shows a modal loading state, sends the request through ResponseTransformer, and
 * adds the subscription to mSubscriptions. An ErrorSubscriber built with the view receives the
 * response, and onSuccess hands the result to showRefundResult. A separate validation method
 * checks the password fields in a fixed order and toasts the first rule broken.
 */
package com.fendatix.dk.presenter2;

import android.text.TextUtils;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.dk.api.AccountApi;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.member.RefundResultView;

/**
 * 描述：重置密码Presenter
 */
public class ChangePasswordPresenter extends RxBasePresenter<RefundResultView> {
    /**
     * Null until a view attaches, because it is assigned only in onViewAttached.
     */
    private AccountApi verifyManager;

    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        // The client is fetched here and not in a constructor, so every request method depends on
        // a view having attached first.
        verifyManager = ManagerFactory.getFactory().getManager(AccountApi.class);
    }

    /**
     * 更换密码的处理
     *
     * @param token
     * @param newPassword
     */
    public void changePassword(String token, String oldPassword, String newPassword, String confirmPassword) {
        // With no attached view there is nowhere to show loading or results, and the client may
        // not be set yet, so the call returns without doing anything.
        if (!isViewAttached()) {
            return;
        }
        getView().showModalLoading();
        mSubscriptions.add(verifyManager.modifyPass(token, oldPassword, newPassword, confirmPassword)
                .compose(new ResponseTransformer())
                .subscribe(new ErrorSubscriber<CommonResultBean>(getView()) {
                    @Override
                    public void onSuccess(CommonResultBean result) {
                        getView().showRefundResult(result);
                    }
                }));
    }

    /**
     * The checks run in order and stop at the first failure; each failure shows one short toast
     * and returns false, and true means every check passed. The length check comes first and calls
     * length() directly, so newPassword must not be null, and an empty newPassword fails there (0
     * < 6) before its emptiness check is reached. Example: old "a", new "abcdef", confirm "abcdeg"
     * passes the length and emptiness checks and fails at the equality check.
     */
    private boolean checkPasswordInput(String token, String oldPassword, String newPassword, String confirmPassword) {
        if (newPassword.length() < 6) {
            getView().getRxContext().toastS("密码长度为 6~20位");
            return false;
        }

        if (TextUtils.isEmpty(oldPassword)) {
            getView().getRxContext().toastS("请输入旧密码");
            return false;
        }

        if (TextUtils.isEmpty(newPassword)) {
            getView().getRxContext().toastS("请输入新密码");
            return false;
        }

        if (TextUtils.isEmpty(confirmPassword)) {
            getView().getRxContext().toastS("请再次输入密码");
            return false;
        }

        if (!newPassword.equals(confirmPassword)) {
            getView().getRxContext().toastS("两次密码不一致");
            return false;
        }
        // A new password of exactly "123456" passes every earlier check (6 characters, matching
        // confirm) and is rejected only here.
        if (newPassword.equals("123456")) {
            getView().getRxContext().toastS("密码太过简单！");
            return false;
        }

        return true;
    }
}
