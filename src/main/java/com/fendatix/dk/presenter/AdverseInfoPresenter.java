/*
 * Loads and records adverse items through AccountApi. loadAdverseInfo sends an id under the key
 * "csaId" and passes the whole BaseResult to the view. submitAdverseRecord reports a click with an
 * id and token, and only the base success handling runs on its reply. Each request goes through
 * ResponseTransformer and an ErrorSubscriber bound to the view, and its subscription is kept in
 * mSubscriptions.
 */
package com.fendatix.dk.presenter;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.dk.api.AccountApi;
import com.fendatix.dk.bean.AdverseInfoBean;
import com.fendatix.dk.bean.BaseResult;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.login.AdverseInfoView;

import java.util.HashMap;

public class AdverseInfoPresenter extends RxBasePresenter<AdverseInfoView> {
  private AccountApi api;
  
  @Override
  protected void onViewAttached() {
    super.onViewAttached();
    // api stays null until this runs, so the request methods below must be called only after the
    // view is attached.
    this.api = ManagerFactory.getFactory().getManager(AccountApi.class);
  }
  
  public void loadAdverseInfo(int id) {
    HashMap<String, Object> params = new HashMap();
    params.put("csaId", Integer.valueOf(id));
    this.mSubscriptions.add(this.api.listAdvers(params).compose(new ResponseTransformer()).subscribe(new ErrorSubscriber<BaseResult<AdverseInfoBean>>(getView()) {
      @Override
      public void onSuccess(BaseResult<AdverseInfoBean> data) {
        super.onSuccess(data);
        AdverseInfoPresenter.this.getView().showAdverseInfo(data);
      }
    }));
  }
  
  public void submitAdverseRecord(int id, String token) {
    this.mSubscriptions.add(this.api.clickAdvers(id, token).compose(new ResponseTransformer()).subscribe(new ErrorSubscriber<BaseResult>(getView()) {
      @Override
      public void onSuccess(BaseResult data) {
        super.onSuccess(data);
      }
    }));
  }
}
