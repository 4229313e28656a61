/*
 * Loads a list of unit orders, filtered by token and status, into a UnitOrdersView. The generic
 * superclass gives getView() the view type directly, so no casts are needed. The OrderApi manager
 * is set in the onViewAttached hook, which means loadOrderList works only once that hook has run.
 * The view shows a modal loader before the request, and on success it receives the list from the
 * response.
 */
package com.fendatix.dk.presenter.order;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.dk.api.OrderApi;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.UnitOrderBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.order2.UnitOrdersView;

import java.util.List;

public class UnitOrderListPresenter2 extends RxBasePresenter<UnitOrdersView>{

    private OrderApi orderManager;

    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        // Runs after the superclass hook, so the view is already attached when the manager is set.
        this.orderManager = ManagerFactory.getFactory().getManager(OrderApi.class);
    }

    public void loadOrderList(String token,String statusA){
        getView().showModalLoading();
        mSubscriptions.add(orderManager.queryOrders(token,statusA)
                .compose(new ResponseTransformer<>())
                .subscribe(new ErrorSubscriber<CommonResultBean<List<UnitOrderBean>>>(getView()) {

                    @Override
                    public void onSuccess(CommonResultBean<List<UnitOrderBean>> bean) {
                        // The data is a map of lists, and only the entry under "list" is used; if
                        // that key is absent, the view receives null.
                        List<UnitOrderBean> list = bean.getData().get("list");
                        getView().showUnitOrders(list);
                    }
                })
        );
    }
}
