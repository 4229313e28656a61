/*
 * Posts a caller-built argument map to AccountApi's certification call. On success it shows a long
 * toast, sets RESULT_OK (-1) on the host screen and finishes that screen.
 */
package com.fendatix.dk.presenter;

import android.widget.Toast;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.dk.api.AccountApi;
import com.fendatix.dk.api.AppApi;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.login.BareView;

import java.util.HashMap;

public class RealNameSubmitPresenter extends RxBasePresenter<BareView> {
  private AccountApi api;
  private AppApi accountApi;
  
  @Override
  protected void onViewAttached() {
    super.onViewAttached();
    this.api = ManagerFactory.getFactory().getManager(AccountApi.class);
    this.accountApi = ManagerFactory.getFactory().getManager(AppApi.class);
  }
  
  public void submitRealNameForm(HashMap<String, Object> args) {
    getView().showModalLoading();
    // args is passed on as given. Its keys and values must match what authCertify expects, because
    // nothing here checks them.
    this.mSubscriptions.add(this.api.authCertify(args).compose(new ResponseTransformer()).subscribe(new ErrorSubscriber<CommonResultBean>(getView()) {
      @Override
      public void onSuccess(CommonResultBean data) {
        Toast.makeText(RealNameSubmitPresenter.this.getView().getViewContext(), "实名认证提交成功", 1).show();
        RealNameSubmitPresenter.this.getView().getViewContext().setResult(-1);
        RealNameSubmitPresenter.this.getView().getViewContext().finish();
      }
    }));
  }
}
