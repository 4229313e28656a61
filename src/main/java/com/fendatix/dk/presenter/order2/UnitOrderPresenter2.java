/*
 * Runs the order actions of a unit-order screen against OrderApi and reports each result through
 * its own UnitOrderCancelView callback. orderApi is obtained in onViewAttached, so every method
 * needs an attached view. Each method follows the same sequence: show the modal loading state,
 * issue one request, add it to mSubscriptions and, after the base success handler, call the view.
 * The two detail loaders share one callback and differ only in the endpoint they query.
 */
package com.fendatix.dk.presenter.order2;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.dk.api.OrderApi;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.UnitOrderBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.violation.UnitOrderCancelView;

import java.util.HashMap;

public class UnitOrderPresenter2 extends RxBasePresenter<UnitOrderCancelView> {
    /**
     * This field is set only in onViewAttached and stays null until a view is attached.
     */
    private OrderApi orderApi;

    @Override protected void onViewAttached() {
        super.onViewAttached();
        orderApi = ManagerFactory.getFactory().getManager(OrderApi.class);
    }

    /**
     * 取消订单
     */
    public void cancelOrder(final String accessToken, String orderId) {
        getView().showModalLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", accessToken);
        // Both values go into a form map for cancelPersonalOrder, whereas the other methods pass
        // them as separate arguments.
        params.put("orderId", orderId);
        mSubscriptions.add(orderApi.cancelPersonalOrder(params)
                .compose(new ResponseTransformer<>())
                .subscribe(new ErrorSubscriber<CommonResultBean>(getView()) {
                    @Override
                    public void onSuccess(CommonResultBean result) {
                        super.onSuccess(result);
                        UnitOrderPresenter2.this.getView().showCancelResult(result);
                    }
                }));
    }

    public void payOrder(String accessToken, String orderId) {
        getView().showModalLoading();
        // This sends orderApi.cancelOrder and reports the result through showCancelFailure.
        mSubscriptions.add(orderApi.cancelOrder(accessToken, orderId)
                .compose(new ResponseTransformer<>())
                .subscribe(new ErrorSubscriber<CommonResultBean>(getView()) {
                    @Override
                    public void onSuccess(CommonResultBean result) {
                        super.onSuccess(result);
                        UnitOrderPresenter2.this.getView().showCancelFailure(result);
                    }
                }));
    }

    public void refundOrder(String accessToken, String orderId) {
        getView().showModalLoading();
        // The result of cancelUnitOrderSubmit is reported through showCancelCheck.
        mSubscriptions.add(orderApi.cancelUnitOrderSubmit(accessToken, orderId)
                .compose(new ResponseTransformer<>())
                .subscribe(new ErrorSubscriber<CommonResultBean>(getView()) {
                    @Override
                    public void onSuccess(CommonResultBean result) {
                        super.onSuccess(result);
                        UnitOrderPresenter2.this.getView().showCancelCheck(result);
                    }
                }));
    }

    /**
     * 获取已取消的订单信息
     */
    public void loadOrderDetail(String accessToken, String orderId) {
        getView().showModalLoading();
        mSubscriptions.add(orderApi.getUnitOrderById(accessToken, orderId)
                .compose(new ResponseTransformer<>())
                .subscribe(new ErrorSubscriber<CommonResultBean<UnitOrderBean>>(getView()) {
                    @Override
                    public void onSuccess(CommonResultBean<UnitOrderBean> result) {
                        super.onSuccess(result);
                        // The order is read from the "map" entry of the result data rather than
                        // from the data object itself.
                        UnitOrderBean order = result.getData().get("map");
                        UnitOrderPresenter2.this.getView().showCancelledOrder(order);
                    }
                }));
    }

    public void loadOrderStatus(String accessToken, String orderId) {
        getView().showModalLoading();
        // Handling is the same as in loadOrderDetail, including the "map" entry and
        // showCancelledOrder, but the order is fetched with getPersonalOrderById.
        mSubscriptions.add(orderApi.getPersonalOrderById(accessToken, orderId)
                .compose(new ResponseTransformer<>())
                .subscribe(new ErrorSubscriber<CommonResultBean<UnitOrderBean>>(getView()) {
                    @Override
                    public void onSuccess(CommonResultBean<UnitOrderBean> result) {
                        super.onSuccess(result);
                        UnitOrderBean order = result.getData().get("map");
                        UnitOrderPresenter2.this.getView().showCancelledOrder(order);
                    }
                }));
    }
}
