/*
 * Sends a password reset for a mobile number and verification code through AccountApi, then passes
 * the server's result object to the attached view. A modal loading state is shown first. The
 * request runs through ResponseTransformer and an ErrorSubscriber, and its subscription is kept in
 * mSubscriptions. A private check for new-password rules sits beside it.
 */
package com.fendatix.dk.presenter;

import android.text.TextUtils;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.dk.api.AccountApi;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.login.SubmitResultView;

public class ChangePasswordPresenter extends RxBasePresenter<SubmitResultView> {
  private AccountApi api;
  
  @Override
  protected void onViewAttached() {
    super.onViewAttached();
    this.api = ManagerFactory.getFactory().getManager(AccountApi.class);
  }
  
  public void changePassword(String mobile, String code, String password, String repassword) {
    // Returns quietly when no view is attached, because both the loading call and the subscriber
    // need getView().
    if (!isViewAttached()) {
      return;
    }
    getView().getRxContext().showModalLoading();
    this.mSubscriptions.add(this.api.resetPassword(mobile, code, password, repassword).compose(new ResponseTransformer()).subscribe(new ErrorSubscriber<CommonResultBean>(getView()) {
      @Override
      public void onSuccess(CommonResultBean data) {
        ChangePasswordPresenter.this.getView().showSubmitResult(data);
      }
    }));
  }
  
  private boolean validatePasswordChange(String password, String repassword) {
    // Length is read before the emptiness checks, so password must be non-null here. "12345" fails
    // this first rule, while "123456" passes it and is refused further down.
    if (password.length() < 6) {
      getView().getRxContext().toastS("密码长度为 6~20位");
      return false;
    }
    if (TextUtils.isEmpty(password)) {
      getView().getRxContext().toastS("请输入新密码");
      return false;
    }
    if (TextUtils.isEmpty(repassword)) {
      getView().getRxContext().toastS("请输入确认密码");
      return false;
    }
    if ("123456".equals(password)) {
      getView().getRxContext().toastS("密码过于简单");
      return false;
    }
    return true;
  }
}
