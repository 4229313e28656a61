/*
 * Drives the carpool payment screen by starting an order-payment request and a payment-callback
 * request. Each one shows modal loading, then runs an RxJava chain through ResponseTransformer,
 * and its subscription is added to the base presenter's mSubscriptions. Both managers are set only
 * in onViewAttached, so the public methods work only after a view has attached.
 */
package com.fendatix.dk.carpool.presenter;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.dk.api.PaymentApi;
import com.fendatix.dk.bean.BaseResult;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.carpool.api.CarPoolApi;
import com.fendatix.dk.carpool.bean.PayOrderBean;
import com.fendatix.dk.carpool.view.PayOrderView;
import com.fendatix.dk.net.ErrorSubscriber;

public class CarpoolPayPresenter extends RxBasePresenter<PayOrderView> {
    private CarPoolApi carpoolManager;
    private PaymentApi commonManager;

    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        carpoolManager = ManagerFactory.getFactory().getManager(CarPoolApi.class);
        commonManager = ManagerFactory.getFactory().getManager(PaymentApi.class);
    }

    public void loadPayOrder(String token, long orderId, int payType) {
        getView().showModalLoading();
        mSubscriptions.add(carpoolManager
                .payOrder(token, orderId, payType)
                .compose(new ResponseTransformer())
                .subscribe(new ErrorSubscriber<BaseResult<PayOrderBean>>(getView()) {
                    @Override
                    public void onSuccess(BaseResult<PayOrderBean> result) {
                        // When a response has no data, the callback returns without touching the
                        // view, so onPayOrder only ever receives a non-null order bean.
                        if (result.getData() == null) return;
                        getView().onPayOrder(result.getData());
                    }
                }));
    }

    /*支付回调地址*/
    public void submitCommand(String token, String payType) {
        // With no view attached, the method returns before showing loading or starting any
        // request.
        if (!isViewAttached()) return;
        getView().showModalLoading();
        mSubscriptions.add(commonManager
                .callbackPayment(token, payType)
                .compose(new ResponseTransformer())
                .subscribe(new ErrorSubscriber<CommonResultBean>(getView()) {
                    @Override
                    public void onSuccess(CommonResultBean commonResultBean) {
                        // The ErrorSubscriber's own onSuccess runs first. After that, the whole
                        // result bean goes to the view unchanged, with no check on its contents.
                        super.onSuccess(commonResultBean);
                        getView().onCommonResult(commonResultBean);
                    }
                }));
    }
}
