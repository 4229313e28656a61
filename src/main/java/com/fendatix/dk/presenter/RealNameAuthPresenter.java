/*
 * Submits a member's real name, a type, the chosen unit's id and a certificate code, together with
 * the caller's token, through AccountApi. It first checks that a name was entered and a unit was
 * chosen. The request shows modal loading and hands the server's result to showCommonResult.
 */
package com.fendatix.dk.presenter;

import android.text.TextUtils;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.dk.api.AccountApi;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.UnitBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.login.CommonResultView;

public class RealNameAuthPresenter extends RxBasePresenter<CommonResultView> {
  private AccountApi api;
  
  @Override
  protected void onViewAttached() {
    super.onViewAttached();
    this.api = ManagerFactory.getFactory().getManager(AccountApi.class);
  }
  
  public void submitRealName(String token, String name, int type, UnitBean unit, String certCode) {
    // Validation runs before the attachment check and calls getView() itself, so a view must
    // already be attached.
    if (!validateRealName(name, unit)) {
      return;
    }
    if (!isViewAttached()) {
      return;
    }
    getView().getRxContext().showModalLoading();
    
    this.mSubscriptions.add(this.api.putMemberInfo(token, name, type, unit.getUnitId(), certCode).compose(new ResponseTransformer()).subscribe(new ErrorSubscriber<CommonResultBean>(getView()) {
      @Override
      public void onSuccess(CommonResultBean data) {
        RealNameAuthPresenter.this.getView().showCommonResult(data);
      }
    }));
  }
  
  private boolean validateRealName(String name, UnitBean unit) {
    if (TextUtils.isEmpty(name)) {
      getView().getViewContext().toastS("请输入真实姓名");
      return false;
    }
    // This null check guards the unit.getUnitId() call in the request below.
    if (unit == null) {
      getView().getViewContext().toastS("请选择区域信息");
      return false;
    }
    return true;
  }
}
