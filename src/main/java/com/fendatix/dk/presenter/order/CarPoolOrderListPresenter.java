/*
 * Loads car-pool orders one page at a time and feeds them to a CarPoolOrderDetailView. carPoolApi
 * is only set in onViewAttached, so loadCarPoolOrders needs an attached view first. A successful
 * response gives the view the content state, the order list and the page total. A failure goes
 * first to the inherited showError and then, if the view is still attached, to the view's own
 * showError with isRefresh.
 */
package com.fendatix.dk.presenter.order;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.common.utils.android.LogUtils;
import com.fendatix.dk.bean.BaseResult;
import com.fendatix.dk.bean.CarPoolOrderDetailBean;
import com.fendatix.dk.bean.CarPoolOrderListBean;
import com.fendatix.dk.bean.CarPoolOrderPagesBean;
import com.fendatix.dk.carpool.api.CarPoolApi;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.order2.CarPoolOrderDetailView;

import java.util.List;

public class CarPoolOrderListPresenter extends RxBasePresenter<CarPoolOrderDetailView> {

    private CarPoolApi carPoolApi;
    private static final String TAG = "OrderBussinessListPresenter";
    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        carPoolApi = ManagerFactory.getFactory().getManager(CarPoolApi.class);
    }

    /**
     * pageNo and pageSize are passed to getOrderList unchanged. isRefresh is final so both
     * anonymous callbacks can capture it.
     */
    public void loadCarPoolOrders(final boolean isRefresh, String token,
                                  int pageNo,
                                  int pageSize) {
        getView().showLoading(isRefresh);

        mSubscriptions.add(carPoolApi.getOrderList(token, pageNo, pageSize)
                .compose(new ResponseTransformer<BaseResult<CarPoolOrderListBean>>())
                .subscribe(new ErrorSubscriber<BaseResult<CarPoolOrderListBean>>(getView()){
                    @Override
                    public void onSuccess(BaseResult<CarPoolOrderListBean> data) {

                        // page and list are read before the attach check, so the response data
                        // must be non-null even after the view has detached.
                        CarPoolOrderPagesBean page = data.getData().getPage();
                        List<CarPoolOrderDetailBean> list = data.getData().getOrderList();
                        if(isViewAttached()){
                            getView().showContent();
                            getView().setData(list);
                            // showCarPoolDetailAt receives the total from the page object, not the
                            // size of the list.
                            getView().showCarPoolDetailAt(page.getTotal());

                        }
                    }

                    @Override
                    public void showError(Throwable e) {
                        // super.showError runs unconditionally and before the attach check. Only
                        // the log line and the view call are guarded.
                        super.showError(e);
                        if(isViewAttached()){
                            LogUtils.d(TAG,"showError(" + e.getClass().getSimpleName() + " , " + isRefresh+")");

                            getView().showError(e,isRefresh);
                        }
                    }
                }));

    }
}
