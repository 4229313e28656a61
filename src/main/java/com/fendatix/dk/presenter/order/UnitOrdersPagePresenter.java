/*
 * Loads one page of unit orders into a UnitOrderListView through OrderApi. The view first shows
 * loading, then either the content and the total count, or an error, and the pullToReresh flag is
 * carried into both. Binding sets the OrderApi manager and must come before loading.
 */
package com.fendatix.dk.presenter.order;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.BaseView;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.api.OrderApi;
import com.fendatix.dk.bean.PageBean;
import com.fendatix.dk.bean.UnitOrderBean;
import com.fendatix.dk.bean.UnitOrdersListResultBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.order2.UnitOrderListView;

import java.util.List;

public class UnitOrdersPagePresenter extends RxBasePresenter<UnitOrderListView> {
    private OrderApi orderManager;

    @Override
    public void attachView(BaseView view) {
        // A view of any other type fails this cast with a ClassCastException.
        bindView((UnitOrderListView) view);
    }

    public void bindView(UnitOrderListView view) {
        super.attachView(view);
        orderManager = ManagerFactory.getFactory().getManager(OrderApi.class);
    }


    /**
     * 加载分页的订单列表
     */
    public void loadUnitOrders(boolean pullToReresh, String token, String orderStatus, int currentPage) {
        getView().showLoading(pullToReresh);
        // The page number is sent as text, for example page 3 becomes "3".
        mSubscriptions.add(orderManager.getUnitOrders(token, orderStatus, String.valueOf(currentPage))
                .compose(new ResponseTransformer<>())
                .subscribe(new ErrorSubscriber<UnitOrdersListResultBean>((RxBaseView) getView()) {

                    @Override
                    public void onSuccess(UnitOrdersListResultBean bean) {
                        super.onSuccess(bean);
                        // The page and the list are read before the attachment check, so a
                        // response with null data throws even when the view has detached.
                        PageBean page = bean.getData().getPage();
                        List<UnitOrderBean> list = bean.getData().getList();

                        if (!isViewAttached()) return;
                        getView().showContent();
                        getView().setData(list);
                        // Shows the total count from the page data after the list is set; a
                        // response without page data throws a NullPointerException here.
                        getView().showUnitOrderAt(page.getTotal());

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failure after detach is dropped once the base handler has run;
                        // otherwise the view gets the error with the original pullToReresh flag.
                        if (!isViewAttached()) return;
                        getView().showError(e, pullToReresh);
                    }
                })
        );
    }
}
