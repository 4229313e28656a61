/*
 * Loads the adverse-info data for an AdverseListView through AccountApi and passes the result to
 * the view. On any error the view switches to its empty state instead. The service is obtained in
 * onViewAttached, so loadAdverseInfo needs a view that has already been attached. Its subscription
 * joins mSubscriptions from the base presenter.
 */
package com.fendatix.dk.presenter;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.dk.api.AccountApi;
import com.fendatix.dk.bean.AdverseInfoBean;
import com.fendatix.dk.bean.BaseResult;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.login.AdverseListView;

import java.util.HashMap;

public class AdverseInfoPresenter2 extends RxBasePresenter<AdverseListView> {
    private AccountApi service;

    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        // service stays null until a view attaches, so any request made before that point has no
        // API to call.
        service=ManagerFactory.getFactory().getManager(AccountApi.class);
    }

    public void loadAdverseInfo(){
        // The request always carries an empty parameter map.
        final HashMap<String, Object> params =new HashMap<>();
        mSubscriptions.add(service.listAdvers(params).compose(new ResponseTransformer<BaseResult<AdverseInfoBean>>())
                .subscribe(new ErrorSubscriber<BaseResult<AdverseInfoBean>>(getView()){
                    @Override
                    public void onSuccess(BaseResult<AdverseInfoBean> data) {
                        super.onSuccess(data);
                        getView().showAdverseInfo(data.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError is not called here, so on failure the view's only reaction
                        // is the empty state.
                        getView().showEmpty();
                    }
                }));
    }
}
