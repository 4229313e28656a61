/*
 * Loads unit orders, filtered by a status type and a search keyword, into a UnitOrderActionView.
 * orderApi is set in onViewAttached, so loadUnitOrders needs an attached view first. On success
 * the view gets the content state, the list, and the page total through confirmUnitOrderAt. On
 * failure the inherited showError runs first, then the view's showError with isRefresh while the
 * view is attached.
 */
package com.fendatix.dk.presenter.order;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.common.utils.android.LogUtils;
import com.fendatix.dk.api.OrderApi;
import com.fendatix.dk.bean.PageBean;
import com.fendatix.dk.bean.UnitOrderBean;
import com.fendatix.dk.bean.UnitOrdersListResultBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.order2.UnitOrderActionView;

import java.util.List;

public class UnitOrderListPresenter extends RxBasePresenter<UnitOrderActionView> {
    private OrderApi orderApi;
    private static final String TAG = "OrderBussinessListPresenter";

    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        orderApi = ManagerFactory.getFactory().getManager(OrderApi.class);
    }

    /**
     * token, statusType and searchingKeyword go to getUnitOrders unchanged. isRefresh is final
     * because the anonymous subscriber captures it for showError.
     */
    public void loadUnitOrders(final boolean isRefresh, String token, String statusType, String searchingKeyword) {
        LogUtils.d(TAG, "loadConsumerRecord(" + isRefresh + ")");
        LogUtils.d(TAG, "showLoading(" + isRefresh + ")");
        getView().showLoading(isRefresh);

        mSubscriptions.add(orderApi.getUnitOrders(token, statusType,searchingKeyword)
                        .compose(new ResponseTransformer<UnitOrdersListResultBean>())
                        .subscribe(new ErrorSubscriber<UnitOrdersListResultBean>(getView()) {
                            @Override
                            public void onSuccess(UnitOrdersListResultBean data) {

                                // Both values are read before the attach check, so data.getData()
                                // must be non-null whenever a response arrives.
                                PageBean page = data.getData().getPage();
                                List<UnitOrderBean> list = data.getData().getList();
                                if (isViewAttached()) {
                                    getView().showContent();
                                    getView().setData(list);
                                    // confirmUnitOrderAt receives the page total, not list.size().
                                    getView().confirmUnitOrderAt(page.getTotal());

                                }
                            }

                            @Override
                            public void showError(Throwable e) {
                                // Only the log line and the view call are guarded by
                                // isViewAttached. super.showError always runs.
                                super.showError(e);
                                if (isViewAttached()) {
                                    LogUtils.d(TAG, "showError(" + e.getClass().getSimpleName() + " , " + isRefresh + ")");

                                    getView().showError(e, isRefresh);
                                }
                            }
                        })
        );
    }


}
