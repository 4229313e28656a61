/*
 * Drives the start and login screen. It logs in with a username, password and type, and asks
 * AppApi for app config to learn about an update. It also requests a forgot-password SMS and binds
 * a push registration id to the current token. Each request is composed with ResponseTransformer,
 * subscribed with an ErrorSubscriber tied to the view and added to mSubscriptions. Results reach
 * the view through showLoginMessage, showAppVersion or onStatusChanged.
 */
package com.fendatix.dk.presenter;

import android.text.TextUtils;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.dk.R;
import com.fendatix.dk.api.AccountApi;
import com.fendatix.dk.api.AppApi;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.BaseResult;
import com.fendatix.dk.bean.TimeAndAppUpdateBean;
import com.fendatix.dk.bean.UserLoginMessageBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.login.AppStartView;

import java.util.HashMap;

public class LoginPresenter extends RxBasePresenter<AppStartView> {
  private AccountApi api;
  /**
   * Holds the AppApi manager, which serves the config, SMS and push calls below, while api holds
   * AccountApi.
   */
  private AppApi accountApi;
  
  @Override
  protected void onViewAttached() {
    super.onViewAttached();
    this.api = ManagerFactory.getFactory().getManager(AccountApi.class);
    this.accountApi = ManagerFactory.getFactory().getManager(AppApi.class);
  }
  
  public void login(String username, String password, int type) {
    // The attachment guard applies only when type is 0; for any other type the method goes
    // straight on to getView().
    if ((type == 0) && (!isViewAttached())) {
      return;
    }
    getView().getRxContext().showModalLoading();
    
    this.mSubscriptions.add(this.api.login(username, password, type).compose(new ResponseTransformer()).subscribe(new ErrorSubscriber<BaseResult<UserLoginMessageBean>>(getView()) {
      @Override
      public void onSuccess(BaseResult<UserLoginMessageBean> data) {
        super.onSuccess(data);
        // Only the payload inside the BaseResult reaches the view, not the wrapper.
        LoginPresenter.this.getView().showLoginMessage(data.getData());
      }
    }));
  }
  
  private boolean validateLogin(String username, String password) {
    if (TextUtils.isEmpty(username)) {
      getView().getViewContext().toastS(R.string.login_username_no_invalidate);
      return false;
    }
    // Password must be 6 to 16 characters long, so 5 or 17 characters shows the invalid-password
    // toast.
    if ((TextUtils.isEmpty(password)) || (password.length() < 6) || (password.length() > 16)) {
      getView().getViewContext().toastS(R.string.login_password_invalid);
      return false;
    }
    return true;
  }
  
  public void fetchUpdateInfo() {
    HashMap<String, Object> params = new HashMap();
    params.put("appType", Integer.valueOf(1));
    params.put("type", Integer.valueOf(6));
    params.put("version", GlobalContext.getVersionCode());
    
    this.mSubscriptions.add(this.accountApi.getAppConfig(params).compose(new ResponseTransformer()).subscribe(new ErrorSubscriber<BaseResult<TimeAndAppUpdateBean>>(getView()) {
      @Override
      public void onSuccess(BaseResult<TimeAndAppUpdateBean> data) {
        super.onSuccess(data);
        // The view is told only when the config carries an update object; a null update shows
        // nothing.
        if (data.getData().getUpdate() != null) {
          LoginPresenter.this.getView().showAppVersion(data.getData().getUpdate());
        }
      }
    }));
  }
  
  public void sendSmsCode(String mobile) {
    HashMap<String, Object> params = new HashMap();
    params.put("mobile", mobile);
    params.put("type", Integer.valueOf(3));
    
    this.mSubscriptions.add(this.accountApi.forgetSms(params).compose(new ResponseTransformer()).subscribe(new ErrorSubscriber<BaseResult>(getView()) {
      @Override
      public void onSuccess(BaseResult data) {
        super.onSuccess(data);
        // onStatusChanged is reached only when success is true, so this path hands the view true
        // and never false.
        if (data.getSuccess().booleanValue())
          LoginPresenter.this.getView().onStatusChanged(data.getSuccess().booleanValue());
      }
    }));
  }
  
  public void bindPushDevice(String id) {
    HashMap<String, Object> params = new HashMap();
    // The token is read from GlobalContext at call time, so the binding uses whatever token is
    // stored when this runs.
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
}
