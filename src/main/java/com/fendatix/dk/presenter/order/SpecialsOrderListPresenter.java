/*
 * Loads specials orders, filtered by a search keyword, into a SpecialsOrderView. orderApi is an
 * OrderApi resolved in onViewAttached, so loadSpecialsOrders needs an attached view. A response
 * passes the content state, the order list and the page total to the view. Errors go through the
 * inherited showError and then to the view with isRefresh. The two debug logs at the start record
 * the refresh flag before loading is shown.
 */
package com.fendatix.dk.presenter.order;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.common.utils.android.LogUtils;
import com.fendatix.dk.api.OrderApi;
import com.fendatix.dk.bean.PageBean;
import com.fendatix.dk.bean.SpecialsOrderBean;
import com.fendatix.dk.bean.SpecialsOrderResultBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.order2.SpecialsOrderView;

import java.util.List;

public class SpecialsOrderListPresenter extends RxBasePresenter<SpecialsOrderView> {
    private OrderApi orderApi;
    private static final String TAG = "OrderBussinessListPresenter";

    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        orderApi = ManagerFactory.getFactory().getManager(OrderApi.class);
    }

    /**
     * token and searchingKeyword are passed to getSpecials unchanged, and no page number or page
     * size is sent. isRefresh is final because the anonymous subscriber captures it.
     */
    public void loadSpecialsOrders(final boolean isRefresh, String token, String searchingKeyword) {
        LogUtils.d(TAG, "loadConsumerRecord(" + isRefresh + ")");
        LogUtils.d(TAG, "showLoading(" + isRefresh + ")");
        getView().showLoading(isRefresh);

        mSubscriptions.add(orderApi.getSpecials(token, searchingKeyword)
                        .compose(new ResponseTransformer<SpecialsOrderResultBean>())
                        .subscribe(new ErrorSubscriber<SpecialsOrderResultBean>(getView()) {
                            @Override
                            public void onSuccess(SpecialsOrderResultBean data) {

                                // page and list are read before isViewAttached, so the response
                                // data must be non-null even if the view has gone.
                                PageBean page = data.getData().getPage();
                                List<SpecialsOrderBean> list = data.getData().getList();
                                if (isViewAttached()) {
                                    getView().showContent();
                                    getView().setData(list);
                                    // showSpecialsOrderAt gets the page total, not the list size.
                                    getView().showSpecialsOrderAt(page.getTotal());

                                }
                            }

                            @Override
                            public void showError(Throwable e) {
                                // super.showError runs whether or not the view is attached. Only
                                // the log line and the view call are guarded.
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
