/*
 * Submits a complaint through AppApi.putComplain, passing its seven string arguments in the same
 * order. It shows a modal loading state first and hands the reply to showOrderResult. The service
 * is created in onViewAttached. submit calls getView without checking attachment, so it must run
 * while a view is attached.
 */
package com.fendatix.dk.presenter.order3;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.dk.api.AppApi;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.order.OrderResultView;

public class SubmitPresenter extends RxBasePresenter<OrderResultView> {
    private AppApi service;

    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        service = ManagerFactory.getFactory().getManager(AppApi.class);
    }

    public void submit(String memberId, String complainTypeId, String complainContent, String content, String tokenId, String orderNo, String pic) {
        getView().showModalLoading();
        mSubscriptions.add(service.putComplain(memberId, complainTypeId, complainContent, content, tokenId, orderNo, pic)
                .compose(new ResponseTransformer<CommonResultBean>())
                .subscribe(new ErrorSubscriber<CommonResultBean>(getView()) {
                    @Override
                    public void onSuccess(CommonResultBean data) {
                        // The base success handling runs before the result reaches the view.
                        super.onSuccess(data);
                        getView().showOrderResult(data);
                    }
                }));
    }
}
