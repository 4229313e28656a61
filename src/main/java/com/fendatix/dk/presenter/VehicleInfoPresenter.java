/*
 * Submits a vehicle model number and licence number with the caller's token through AccountApi's
 * authCreditCard call, showing a modal loading state first. The server's result is handed to
 * showUpdateResult.
 */
package com.fendatix.dk.presenter;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.dk.api.AccountApi;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.login.UpdateResultView;

public class VehicleInfoPresenter extends RxBasePresenter<UpdateResultView> {
  private AccountApi api;
  
  @Override
  protected void onViewAttached() {
    super.onViewAttached();
    this.api = ManagerFactory.getFactory().getManager(AccountApi.class);
  }
  
  public void submitVehicleInfo(String token, String modelno, String licenseNo) {
    // No attachment check comes first, so this must run only while the view is attached and after
    // onViewAttached has set api.
    getView().getRxContext().showModalLoading();
    
    this.mSubscriptions.add(this.api.authCreditCard(token, modelno, licenseNo).compose(new ResponseTransformer()).subscribe(new ErrorSubscriber<CommonResultBean>(getView()) {
      @Override
      public void onSuccess(CommonResultBean data) {
        VehicleInfoPresenter.this.getView().showUpdateResult(data);
      }
    }));
  }
}
