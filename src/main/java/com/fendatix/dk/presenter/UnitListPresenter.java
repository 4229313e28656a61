/*
 * Fetches the units of a community for a UnitListView. It shows a modal loading state, calls
 * AccountApi.getQueryUnit and passes the "list" entry of the reply's data map to showUnitList. The
 * service is assigned in onViewAttached.
 */
package com.fendatix.dk.presenter;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.dk.api.AccountApi;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.UnitBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.login.UnitListView;

import java.util.List;

public class UnitListPresenter extends RxBasePresenter<UnitListView> {

    private AccountApi service;

    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        service = ManagerFactory.getFactory().getManager(AccountApi.class);
    }

    public void loadUnits(String community) {
        // With no attached view there is nowhere to show loading or results, so no request is
        // sent.
        if (!isViewAttached()) {
            return;
        }
        getView().showModalLoading();
        mSubscriptions.add(service.getQueryUnit(community)
                .compose(new ResponseTransformer<CommonResultBean<List<UnitBean>>>())
                .subscribe(new ErrorSubscriber<CommonResultBean<List<UnitBean>>>(getView()) {
                    @Override
                    public void onSuccess(CommonResultBean<List<UnitBean>> data) {
                        // getData() is read as a map keyed by string, and only its "list" entry
                        // reaches the view.
                        getView().showUnitList(data.getData().get("list"));
                    }
                }));
    }
}
