/*
 * Loads orders from getOtherBookOrders for an OtherBookOrderView and pushes the content state, the
 * list and the page total to it. orderApi is assigned in onViewAttached, so loadOtherBookOrders
 * needs an attached view first. Failures go through the inherited showError and then to the view
 * together with the refresh flag.
 */
package com.fendatix.dk.presenter.order;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.dk.api.BusinessApi;
import com.fendatix.dk.bean.OtherBookOrderBean;
import com.fendatix.dk.bean.OtherBookOrderListRresultBean;
import com.fendatix.dk.bean.PageBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.order2.OtherBookOrderView;

import java.util.List;

public class OtherBookOrderPresenter extends RxBasePresenter<OtherBookOrderView> {
    private BusinessApi orderApi;

    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        orderApi = ManagerFactory.getFactory().getManager(BusinessApi.class);

    }

    /**
     * token, offset, lastId and otherOrderListKind go to the API unchanged. isRefresh is final for
     * the anonymous callbacks and is returned to the view on failure.
     */
    public void loadOtherBookOrders(final boolean isRefresh, String token, int offset, long lastId, String otherOrderListKind) {
        getView().showLoading(isRefresh);

        orderApi.getOtherBookOrders(token, offset, lastId, otherOrderListKind)
                .compose(new ResponseTransformer<OtherBookOrderListRresultBean>())
                .subscribe(new ErrorSubscriber<OtherBookOrderListRresultBean>(getView()) {

                    @Override
                    public void onSuccess(OtherBookOrderListRresultBean data) {
                        // super.onSuccess runs first. page and list are then read before the
                        // attach check, so data.getData() must be non-null.
                        super.onSuccess(data);
                        PageBean page = data.getData().getPage();
                        List<OtherBookOrderBean> list = data.getData().getList();
                        if (isViewAttached()) {
                            getView().showContent();
                            getView().setData(list);
                            getView().showOrderIndex(page.getTotal());
                        }
                    }

                    @Override
                    public void showError(Throwable e) {
                        // The inherited showError always runs. The view's showError with isRefresh
                        // follows only while the view is attached.
                        super.showError(e);
                        if (isViewAttached()) {
                            getView().showError(e, isRefresh);
                        }
                    }

                });
    }
}
