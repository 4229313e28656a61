/*
 * Sends a verification SMS to a phone number, then checks the entered code through AccountApi,
 * with a modal loading state for each request. Input is validated first; on failure a toast is
 * shown and no request goes out. Next the attachment is checked. Results go to showCommonResult,
 * or for the code check to showCommonResultMessage together with the phone.
 */
package com.fendatix.dk.presenter;

import android.text.TextUtils;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.dk.api.AccountApi;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.login.CommonResultDetailView;

public class PhoneVerifyPresenter extends RxBasePresenter<CommonResultDetailView> {
  private AccountApi api;
  
  @Override
  protected void onViewAttached() {
    super.onViewAttached();
    this.api = ManagerFactory.getFactory().getManager(AccountApi.class);
  }
  
  public void sendVerifyCode(String phone) {
    if (!validatePhone(phone)) {
      return;
    }
    if (!isViewAttached()) {
      return;
    }
    getView().getRxContext().showModalLoading();
    
    // The second argument to sendForgetSms is fixed at 0 here, while other presenters pass a
    // caller-supplied type.
    this.mSubscriptions.add(this.api.sendForgetSms(phone, 0).compose(new ResponseTransformer()).subscribe(new ErrorSubscriber<CommonResultBean>(getView()) {
      @Override
      public void onSuccess(CommonResultBean data) {
        PhoneVerifyPresenter.this.getView().showCommonResult(data);
      }
    }));
  }
  
  public void verifyPhoneCode(String phone, String code) {
    if (!validatePhoneAndCode(phone, code)) {
      return;
    }
    if (!isViewAttached()) {
      return;
    }
    getView().getRxContext().showModalLoading();
    this.mSubscriptions.add(this.api.forgetValid(phone, code).compose(new ResponseTransformer()).subscribe(new ErrorSubscriber<CommonResultBean>(getView()) {
      @Override
      public void onSuccess(CommonResultBean data) {
        // phone is captured from the enclosing method, so the view gets back the number that was
        // verified.
        PhoneVerifyPresenter.this.getView().showCommonResultMessage(data, phone);
      }
    }));
  }
  
  private boolean validatePhone(String phone) {
    // Only length is checked, and it must be exactly 11: a 10-character input fails, but any 11
    // characters pass.
    if ((TextUtils.isEmpty(phone)) || (phone.length() != 11)) {
      getView().getViewContext().toastS("请输入正确的手机号");
      return false;
    }
    return true;
  }
  
  private boolean validatePhoneAndCode(String phone, String code) {
    if ((TextUtils.isEmpty(phone)) || (phone.length() != 11)) {
      getView().getRxContext().toastS("请输入正确的手机号");
      return false;
    }
    if (TextUtils.isEmpty(code)) {
      getView().getRxContext().toastS("请输入验证码");
      return false;
    }
    return true;
  }
}
