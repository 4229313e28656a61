/*
 * Shows one order's detail and submits an audit decision for it, both on a UnitOrderResultView.
 * bindView attaches the view and creates OrderApi for loadOrderDetail and AuditApi for
 * updateOrder; attachView routes to bindView with a cast. The two calls are independent of each
 * other. updateOrder passes the type it was called with back to the view, alongside the server's
 * reply.
 */
package com.fendatix.dk.presenter.order2;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.BaseView;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.api.AuditApi;
import com.fendatix.dk.api.OrderApi;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.UnitOrderBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.violation.UnitOrderResultView;

@SuppressWarnings("unused")
public class UnitOrderPresenter extends RxBasePresenter {

    /**
     * Used by updateOrder and set in bindView.
     */
    private AuditApi unitOrderApi;
    /**
     * Used by loadOrderDetail and set in bindView.
     */
    private OrderApi orderApi;

    @Override
    public void attachView(BaseView view) {
        bindView((UnitOrderResultView) view);
    }

    public void bindView(UnitOrderResultView view) {
        super.attachView(view);
        orderApi = ManagerFactory.getFactory().getManager(OrderApi.class);
        unitOrderApi = ManagerFactory.getFactory().getManager(AuditApi.class);
    }

    /**
     * The wrapped result is handed to showUnitOrderResult without being unpacked.
     */
    public void loadOrderDetail(String access_token, String orderId) {
        mSubscriptions.add(
                orderApi.getOrderById(access_token, orderId)
                        .compose(new ResponseTransformer<CommonResultBean<UnitOrderBean>>())
                        .subscribe(new ErrorSubscriber<CommonResultBean<UnitOrderBean>>((RxBaseView) getView()) {
                            @Override
                            public void onSuccess(CommonResultBean<UnitOrderBean> data) {
                                super.onSuccess(data);
                                ((UnitOrderResultView) getView()).showUnitOrderResult(data);
                            }
                        })
        );
    }

    /**
     * type is captured by the anonymous subscriber, so showUnitOrderText receives it together with
     * the reply.
     */
    public void updateOrder(String access_token, final String orderId,final String type) {
        mSubscriptions.add(
                unitOrderApi.submitAudit(access_token,orderId, type)
                        .compose(new ResponseTransformer<CommonResultBean<String>>())
                        .subscribe(new ErrorSubscriber<CommonResultBean<String>>((RxBaseView) getView()) {
                            @Override
                            public void onSuccess(CommonResultBean<String> data) {
                                super.onSuccess(data);
                                ((UnitOrderResultView) getView()).showUnitOrderText(data, type);
                            }
                        })
        );

    }
}
