/*
 * Sends an order id to MemberApi.cancelRefund and hands the whole reply to
 * OrderCommitView.showCommitResult. attachView routes through bindView so that storing the view
 * and creating the service happen in one step.
 */
package com.fendatix.dk.presenter.order3;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.BaseView;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.api.MemberApi;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.order.OrderCommitView;

public class OrderDetailPresenter extends RxBasePresenter {

    private MemberApi service;

    @Override
    public void attachView(BaseView view) {
        // The cast throws ClassCastException for any view that is not an OrderCommitView.
        bindView((OrderCommitView) view);
    }

    public void bindView(OrderCommitView view) {
        // This calls super.attachView rather than attachView, because the override would call
        // bindView again and recurse.
        super.attachView(view);
        service = ManagerFactory.getFactory().getManager(MemberApi.class);
    }

    public void loadDetail(String orderId) {
        // loadDetail does nothing without an attached view, because both the subscriber and the
        // success callback use getView.
        if (!isViewAttached()) {
            return;
        }
        mSubscriptions.add(service.cancelRefund(orderId).compose(new ResponseTransformer<CommonResultBean>())
                .subscribe(new ErrorSubscriber<CommonResultBean>((RxBaseView) getView()) {
                    @Override
                    public void onSuccess(CommonResultBean data) {
                        ((OrderCommitView) getView()).showCommitResult(data);
                    }
                }));
    }
}
