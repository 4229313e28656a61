/*
 * Submits a driving licence number through AccountApi, paired with the token held by
 * GlobalContext. On success it shows a long toast, sets the host screen's result to RESULT_OK (-1)
 * and finishes that screen.
 */
package com.fendatix.dk.presenter;

import android.widget.Toast;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.dk.api.AccountApi;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.login.PlainView;

public class DrivingLicensePresenter extends RxBasePresenter<PlainView> {
  private AccountApi api;
  
  @Override
  protected void onViewAttached() {
    super.onViewAttached();
    this.api = ManagerFactory.getFactory().getManager(AccountApi.class);
  }
  
  public void submitDrivingLicense(String licenseNo) {
    // getView() is called with no attachment check, so this must run while the view is attached
    // and after onViewAttached has set api.
    getView().showModalLoading();
    
    this.mSubscriptions.add(this.api.authDriverLicense(GlobalContext.getInstance().getToken(), licenseNo).compose(new ResponseTransformer()).subscribe(new ErrorSubscriber<CommonResultBean>(getView()) {
      @Override
      public void onSuccess(CommonResultBean data) {
        Toast.makeText(DrivingLicensePresenter.this.getView().getViewContext(), "驾驶证提交成功", 1).show();
        DrivingLicensePresenter.this.getView().getViewContext().setResult(-1);
        DrivingLicensePresenter.this.getView().getViewContext().finish();
      }
    }));
  }
}
