/*
 * Loads a member's orders for a UnitOrderView, from OrderQueryApi when the device is connected and
 * from UnitOrdersCache when it is not. Both paths end the same way: showContent, then setData with
 * the order list, then showOrderStatus with the page total. bindView stores the view and obtains
 * the service. loadOrders calls getView without an attachment check, so a view must be bound
 * first. isRefresh is passed to both showLoading and showError.
 */
package com.fendatix.dk.presenter.order3;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.BaseView;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.common.base.RxBaseView;
import com.fendatix.common.netstate.NetworkUtils;
import com.fendatix.dk.api.OrderQueryApi;
import com.fendatix.dk.bean.UnitOrdersListResultBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.util.UnitOrdersCache;
import com.fendatix.dk.view.order.UnitOrderView;

public class OrdersPresenter extends RxBasePresenter {
    private OrderQueryApi service;

    @Override
    public void attachView(BaseView view) {
        bindView((UnitOrderView) view);
    }

    public void bindView(UnitOrderView view) {
        super.attachView(view);
        service = ManagerFactory.getFactory().getManager(OrderQueryApi.class);
    }

    public void loadOrders(final boolean isRefresh, String memberId) {
        // Connectivity is tested with the view's own context. When offline, no request is sent at
        // all.
        if (!NetworkUtils.isConnectedByState(((UnitOrderView) getView()).getViewContext())) {
            UnitOrdersListResultBean unitOrdersListResultBean = UnitOrdersCache.loadOrders();
            ((UnitOrderView) getView()).showContent();
            // showContent has already run, so when there is no cached data the content state is
            // shown without any list being set.
            if (unitOrdersListResultBean == null) {
                return;
            }
            ((UnitOrderView) getView()).setData(unitOrdersListResultBean.getData().getList());
            ((UnitOrderView) getView()).showOrderStatus(unitOrdersListResultBean.getData().getPage().getTotal());
            // This return keeps the offline path from falling through to the network request.
            return;
        }

        ((UnitOrderView) getView()).showLoading(isRefresh);
        mSubscriptions.add(service.getPersonOrders(memberId).compose(new ResponseTransformer<UnitOrdersListResultBean>())
                .subscribe(new ErrorSubscriber<UnitOrdersListResultBean>((RxBaseView) getView()) {
                    @Override
                    public void onSuccess(UnitOrdersListResultBean lists) {
                        ((UnitOrderView) getView()).showContent();
                        ((UnitOrderView) getView()).setData(lists.getData().getList());
                        ((UnitOrderView) getView()).showOrderStatus(lists.getData().getPage().getTotal());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Base error handling runs first. The view is then checked again because
                        // the reply may arrive after it has detached.
                        super.onError(e);
                        if (isViewAttached()) {
                            ((UnitOrderView) getView()).showError(e, isRefresh);
                        }
                    }
                }));
    }
}
