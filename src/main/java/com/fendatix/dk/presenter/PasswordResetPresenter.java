/*
 * Handles a password reset flow. resetPassword posts the phone, passwords, code, invite code,
 * device id and version to AccountApi's register call, using fixed arguments 4 and 2, and hands
 * the result to the view. fetchLicenseAgreement loads the app protocol map from AppApi and passes
 * its "licenagmt" entry to showParams. bindPushDevice ties a push registration id to the stored
 * token. Every request uses ResponseTransformer and a view-bound ErrorSubscriber and is tracked in
 * mSubscriptions.
 */
package com.fendatix.dk.presenter;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.dk.api.AccountApi;
import com.fendatix.dk.api.AppApi;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.BaseResult;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.login.CommonParamsView;

import java.util.HashMap;

public class PasswordResetPresenter extends RxBasePresenter<CommonParamsView> {
  private AccountApi api;
  private AppApi accountApi;
  
  @Override
  protected void onViewAttached() {
    super.onViewAttached();
    this.api = ManagerFactory.getFactory().getManager(AccountApi.class);
    this.accountApi = ManagerFactory.getFactory().getManager(AppApi.class);
  }
  
  public void resetPassword(String phone, String password, String repassword, String code, String inviteCode, String deviceId, String version) {
    if (!isViewAttached()) {
      return;
    }
    getView().getRxContext().showModalLoading();
    
    // The leading 4 and the 2 after inviteCode are fixed here. RegisterPresenter calls the same
    // method with 4 and 1 and with empty device and version strings.
    this.mSubscriptions.add(this.api.register(4, phone, password, repassword, code, inviteCode, 2, deviceId, version).compose(new ResponseTransformer()).subscribe(new ErrorSubscriber<CommonResultBean>(getView()) {
      @Override
      public void onSuccess(CommonResultBean data) {
        PasswordResetPresenter.this.getView().showCommonResult(data);
      }
    }));
  }
  
  public void fetchLicenseAgreement() {
    getView().showModalLoading();
    this.mSubscriptions.add(this.accountApi.getAppProtocol().compose(new ResponseTransformer()).subscribe(new ErrorSubscriber<CommonResultBean<HashMap<String, String>>>(getView()) {
      @Override
      public void onSuccess(CommonResultBean<HashMap<String, String>> data) {
        super.onSuccess(data);
        // The entry is read under the key "licenagmt" and cast to a string map; if the key is
        // absent, the view receives null.
        HashMap<String, String> params = (HashMap) data.getData().get("licenagmt");
        PasswordResetPresenter.this.getView().showParams(params);
      }
    }));
  }
  
  public void bindPushDevice(String id)
  {
    HashMap<String, Object> params = new HashMap();
    params.put("access_token", GlobalContext.getInstance().getToken());
    params.put("device", Integer.valueOf(1));
    params.put("registerId", id);
    
    this.mSubscriptions.add(this.accountApi.setPushId(params).compose(new ResponseTransformer()).subscribe(new ErrorSubscriber<BaseResult>(getView()) {
      @Override
      public void onSuccess(BaseResult data) {
        super.onSuccess(data);
      }
    }));
  }
  
  private boolean validatePasswordPair(String password, String repassword) {
    // Both lengths are checked before equality. "abcde" fails the first rule, and "abcdef" with
    // "abcdeg" passes both length rules but fails the match.
    if (password.length() < 6) {
      getView().getRxContext().toastS("密码长度为 6~20位");
      return false;
    }
    if (repassword.length() < 6) {
      getView().getRxContext().toastS("确认密码长度为 6~20位");
      return false;
    }
    if (!password.equals(repassword)) {
      getView().getRxContext().toastS("两次密码不一致");
      return false;
    }
    return true;
  }
}
