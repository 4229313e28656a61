/*
 * Loads a page of violation records with their summary, and fetches H5 page information; each
 * result is passed to a ViolationView. The MemberApi2 manager is obtained in onViewAttached, so
 * both methods need an attached view. Each request is added to mSubscriptions, and its success
 * handler forwards the result data after the base handler runs.
 */
package com.fendatix.dk.presenter.order2;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.dk.api.MemberApi2;
import com.fendatix.dk.bean.BaseResult;
import com.fendatix.dk.bean.H5InfoBean;
import com.fendatix.dk.bean.ViolationAndSummaryResultBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.violation.ViolationView;

public class ViolationPresenter extends RxBasePresenter<ViolationView> {
    private MemberApi2 tripApi;

    @Override protected void onViewAttached() {
        super.onViewAttached();
        tripApi = ManagerFactory.getFactory().getManager(MemberApi2.class);
    }

    public void loadViolations(int begin, int offset) {
        // begin and offset are forwarded as the paging arguments after the fixed first argument.
        // No loading state is raised for this request.
        mSubscriptions.add(tripApi.getViolationList(7, begin, offset)
                .compose(new ResponseTransformer<>())
                .subscribe(new ErrorSubscriber<BaseResult<ViolationAndSummaryResultBean>>(getView()) {
                    @Override
                    public void onSuccess(BaseResult<ViolationAndSummaryResultBean> result) {
                        super.onSuccess(result);
                        ViolationPresenter.this.getView().showViolationSummary(result.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The override only delegates to ErrorSubscriber's own handling, so errors
                        // here are treated as in loadH5Info.
                        super.onError(e);
                    }
                }));
    }

    public void loadH5Info(String info) {
        // The info string goes to getH5Info unchanged, and the returned data is passed to
        // showViolationH5.
        mSubscriptions.add(tripApi.getH5Info(info)
                .compose(new ResponseTransformer<>())
                .subscribe(new ErrorSubscriber<BaseResult<H5InfoBean>>(getView()) {
                    @Override
                    public void onSuccess(BaseResult<H5InfoBean> result) {
                        super.onSuccess(result);
                        ViolationPresenter.this.getView().showViolationH5(result.getData());
                    }
                }));
    }
}
