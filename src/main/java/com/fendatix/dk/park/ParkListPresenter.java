/*
 * Fetches parking data for ParkListView through two API managers and reports the results back to
 * the view. The managers are created in onViewAttached, so loadParkList and loadParkRule must only
 * be called once a view is attached; before that the managers are null. Each request passes
 * through ResponseTransformer, and its subscription is added to mSubscriptions.
 */
package com.fendatix.dk.park;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.dk.api.AppApi;
import com.fendatix.dk.api.MemberApi2;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.BaseResult;
import com.fendatix.dk.bean.ParkListBean;
import com.fendatix.dk.bean.ParkRuleBean;
import com.fendatix.dk.net.ErrorSubscriber;

public class ParkListPresenter extends RxBasePresenter<ParkListView> {
    private AppApi ruleManager;
    private MemberApi2 parkManager;

    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        ruleManager = ManagerFactory.getFactory().getManager(AppApi.class);
        parkManager = ManagerFactory.getFactory().getManager(MemberApi2.class);

    }

    public void loadParkList(int pageIndex,int type) {
        GlobalContext.getInstance().getToken();
        // Requests page pageIndex of the given type. Success forwards the data straight to
        // showParkList, and errors go to ErrorSubscriber's default handling.
        mSubscriptions.add(parkManager
                .getSideParkList(7, pageIndex,type)
                .compose(
                        new ResponseTransformer())
                .subscribe(
                        new ErrorSubscriber<BaseResult<ParkListBean>>(getView()) {
                            @Override
                            public void onSuccess(BaseResult<ParkListBean> result) {
                                super.onSuccess(result);
                                ParkListPresenter.this.getView().showParkList(result.getData());
                            }

                            @Override
                            public void showError(Throwable e) {
                                super.showError(e);
                            }
                        })
        );
    }

    public void loadParkRule() {
        // Fetches the parking rules. On success the view opens them in ParkWebActivity.
        mSubscriptions.add(ruleManager
                .getParkRules()
                .compose(
                        new ResponseTransformer())
                .subscribe(
                        new ErrorSubscriber<BaseResult<ParkRuleBean>>(getView()) {
                            @Override
                            public void onSuccess(BaseResult<ParkRuleBean> result) {
                                // Drops the rule result if the view detached while the request was
                                // running.
                                if (!ParkListPresenter.this.isViewAttached()) return;
                                ParkListPresenter.this.getView().showParkRule(result.getData());
                            }

                        })
        );
    }
}
