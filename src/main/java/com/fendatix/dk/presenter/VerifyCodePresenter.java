/*
 * Sends a verification SMS of a caller-given type and checks a submitted code through AccountApi.
 * The send path toggles the view's resend control. Success calls enableResend and shows a success
 * toast. A thrown error or a failure reply calls disableResend after the base handling. The check
 * path passes type 2 and returns the result with the phone to showCodeSent.
 */
package com.fendatix.dk.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.dk.api.AccountApi;
import com.fendatix.dk.api.AppApi;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.login.CodeSendView;

public class VerifyCodePresenter extends RxBasePresenter<CodeSendView> {
  private AccountApi api;
  private AppApi accountApi;
  
  @Override
  protected void onViewAttached() {
    super.onViewAttached();
    this.api = ManagerFactory.getFactory().getManager(AccountApi.class);
    this.accountApi = ManagerFactory.getFactory().getManager(AppApi.class);
  }
  
  public void sendVerifyCode(String phone, int type) {
    if (!validatePhone(phone)) {
      return;
    }
    if (!isViewAttached()) {
      return;
    }
    getView().getRxContext().showModalLoading();
    
    this.mSubscriptions.add(this.api.sendForgetSms(phone, type).compose(new ResponseTransformer()).subscribe(new ErrorSubscriber<CommonResultBean>(getView()) {
      @Override
      public void onSuccess(CommonResultBean data) {
        VerifyCodePresenter.this.getView().enableResend();
        Toast.makeText(VerifyCodePresenter.this.getView().getViewContext(), "验证码发送成功", 1).show();
      }
      
      @Override
      public void showError(Throwable throwable) {
        // super runs first, so the base error handling happens before the resend control is
        // disabled.
        super.showError(throwable);
        VerifyCodePresenter.this.getView().disableResend();
      }
      
      @Override
      public void showFailure(CommonResultBean data, String code, String msg) {
        // The failure callback follows the same order: base handling first, then the resend
        // control is disabled.
        super.showFailure(data, code, msg);
        VerifyCodePresenter.this.getView().disableResend();
      }
    }));
  }
  
  private boolean validatePhone(String phone) {
    if ((TextUtils.isEmpty(phone)) || (phone.length() != 11)) {
      getView().getViewContext().toastS("请输入正确的手机号");
      return false;
    }
    return true;
  }
  
  public void checkVerifyCode(String phone, String code) {
    // Unlike sendVerifyCode, no phone or code validation runs here; only attachment is checked.
    if (!isViewAttached()) {
      return;
    }
    getView().getRxContext().showModalLoading();
    
    this.mSubscriptions.add(this.api.forgetValidWithType(phone, code, 2).compose(new ResponseTransformer()).subscribe(new ErrorSubscriber<CommonResultBean>(getView()) {
      @Override
      public void onSuccess(CommonResultBean data) {
        VerifyCodePresenter.this.getView().showCodeSent(data, phone);
      }
    }));
  }
}
