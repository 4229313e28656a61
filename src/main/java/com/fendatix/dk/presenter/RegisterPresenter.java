/*
 * Runs the registration screen's requests. sendRegisterCode asks AccountApi for an SMS of a given
 * type. register posts the phone, passwords, code and invite code. fetchLicenseAgreement loads the
 * app protocol from AppApi. The two AccountApi paths validate input with toasts, check attachment,
 * show modal loading and subscribe through ResponseTransformer and an ErrorSubscriber tracked in
 * mSubscriptions.
 */
package com.fendatix.dk.presenter;

import android.text.TextUtils;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.dk.api.AccountApi;
import com.fendatix.dk.api.AppApi;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.login.CodeSendView;

import java.util.HashMap;

public class RegisterPresenter extends RxBasePresenter<CodeSendView> {
  private AccountApi api;
  private AppApi accountApi;
  
  @Override
  protected void onViewAttached() {
    super.onViewAttached();
    this.api = ManagerFactory.getFactory().getManager(AccountApi.class);
    this.accountApi = ManagerFactory.getFactory().getManager(AppApi.class);
  }
  
  public void sendRegisterCode(String phone, int type) {
    if (!validatePhone(phone)) {
      return;
    }
    if (!isViewAttached()) {
      return;
    }
    getView().getRxContext().showModalLoading();
    
    this.mSubscriptions.add(this.api.sendForgetSms(phone, type).compose(new ResponseTransformer()).subscribe(new ErrorSubscriber<CommonResultBean>(getView()) {
      @Override
      public void onSuccess(CommonResultBean data) {}
    }));
  }
  
  public void register(String phone, String password, String repassword, String code, String inviteCode) {
    if (!validateRegister(phone, password, repassword, code)) {
      return;
    }
    if (!isViewAttached()) {
      return;
    }
    getView().getRxContext().showModalLoading();
    
    // The fixed 4 and 1 are sent with empty device id and version strings. PasswordResetPresenter
    // calls the same method with 2 and real device data.
    this.mSubscriptions.add(this.api.register(4, phone, password, repassword, code, inviteCode, 1, "", "").compose(new ResponseTransformer()).subscribe(new ErrorSubscriber<CommonResultBean>(getView()) {
      @Override
      public void onSuccess(CommonResultBean data) {}
    }));
  }
  
  public void fetchLicenseAgreement() {
    getView().showModalLoading();
    this.mSubscriptions.add(this.accountApi.getAppProtocol().compose(new ResponseTransformer()).subscribe(new ErrorSubscriber<CommonResultBean<HashMap<String, String>>>(getView()) {
      @Override
      public void onSuccess(CommonResultBean<HashMap<String, String>> data) {
        super.onSuccess(data);
        HashMap<String, String> params = (HashMap) data.getData().get("licenagmt");
      }
    }));
  }
  
  /**
   * Checks run in a fixed order and the first failure's toast wins. An empty phone reports the
   * phone message even when every other field is also empty, and a valid phone with an empty code
   * stops at the code message.
   */
  private boolean validateRegister(String phone, String password, String repassword, String code) {
    if ((TextUtils.isEmpty(phone)) || (phone.length() != 11)) {
      getView().getViewContext().toastS("请输入正确的手机号");
      return false;
    }
    if (TextUtils.isEmpty(code)) {
      getView().getViewContext().toastS("请输入验证码");
      return false;
    }
    if (TextUtils.isEmpty(password)) {
      getView().getViewContext().toastS("请输入登录密码");
      return false;
    }
    if (TextUtils.isEmpty(repassword)) {
      getView().getViewContext().toastS("请再次输入登录密码");
      return false;
    }
    // Equality is exact and case-sensitive, so "abc123" and "ABC123" are rejected as a pair.
    if (!password.equals(repassword)) {
      getView().getViewContext().toastS("两次输入密码不一致");
      return false;
    }
    return true;
  }
  
  private boolean validatePhone(String phone) {
    if ((TextUtils.isEmpty(phone)) || (phone.length() != 11)) {
      getView().getViewContext().toastS("请输入正确的手机号");
      return false;
    }
    return true;
  }
}
