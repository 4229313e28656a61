/*
 * Loads a single order for the payment screen and sends a read call, reporting each reply to a
 * UnitOrderPayView. bindView attaches the view and creates both the OrderApi and MessageApi
 * clients, which the two loaders need. attachView funnels any BaseView into bindView with a cast.
 * The two loaders are independent of each other, and each adds its subscription to mSubscriptions.
 */
package com.fendatix.dk.presenter.order2;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.BaseView;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.api.MessageApi;
import com.fendatix.dk.api.OrderApi;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.UnitOrderBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.violation.UnitOrderPayView;

@SuppressWarnings("unused")
public class OrderActionPresenter extends RxBasePresenter {

    /**
     * Used by loadUnitOrder and set in bindView.
     */
    private OrderApi orderApi;
    /**
     * Used by loadActionResult and set in bindView.
     */
    private MessageApi messageApi;

    @Override
    public void attachView(BaseView view) {
        bindView((UnitOrderPayView) view);
    }

    public void bindView(UnitOrderPayView view) {
        super.attachView(view);
        orderApi = ManagerFactory.getFactory().getManager(OrderApi.class);
        messageApi = ManagerFactory.getFactory().getManager(MessageApi.class);
    }

    /**
     * The whole wrapped result, not only its data, is passed to showPayUnitOrder.
     */
    public void loadUnitOrder(String access_token, String orderId) {
        mSubscriptions.add(
                orderApi.getOrderById(access_token, orderId)
                        .compose(new ResponseTransformer<CommonResultBean<UnitOrderBean>>())
                        .subscribe(new ErrorSubscriber<CommonResultBean<UnitOrderBean>>((RxBaseView) getView()) {
                            @Override
                            public void onSuccess(CommonResultBean<UnitOrderBean> data) {
                                super.onSuccess(data);
                                ((UnitOrderPayView) getView()).showPayUnitOrder(data);
                            }
                        })
        );
    }

    /**
     * Calls readMessage with orderId as its second argument and shows the string result through
     * showPayStatusText.
     */
    public void loadActionResult(String access_token, String orderId) {
        mSubscriptions.add(
                messageApi.readMessage(access_token, orderId)
                        .compose(new ResponseTransformer<CommonResultBean<String>>())
                        .subscribe(new ErrorSubscriber<CommonResultBean<String>>((RxBaseView) getView()) {
                            @Override
                            public void onSuccess(CommonResultBean<String> data) {
                                super.onSuccess(data);
                                ((UnitOrderPayView) getView()).showPayStatusText(data);
                            }
                        })
        );
    }
}
