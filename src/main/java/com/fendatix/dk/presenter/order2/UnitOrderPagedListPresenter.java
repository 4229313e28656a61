/*
 * Loads a list of audit orders into a UnitOrderEditView. bindView attaches the view and creates
 * the AuditApi client, and attachView routes any BaseView there with a cast. loadOrderList shows
 * loading, calls getAuditInfo, then fills the view with content, the order list and the page total
 * through showEditIndex. On a failure it passes the error along with the refresh flag that started
 * the load.
 */
package com.fendatix.dk.presenter.order2;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.BaseView;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.api.AuditApi;
import com.fendatix.dk.bean.PageBean;
import com.fendatix.dk.bean.UnitOrderBean;
import com.fendatix.dk.bean.UnitOrdersListResultBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.violation.UnitOrderEditView;

import java.util.List;

@SuppressWarnings("unused")
public class UnitOrderPagedListPresenter extends RxBasePresenter {

    /**
     * Set in bindView, so loadOrderList works only after a view is attached.
     */
    private AuditApi unitOrderApi;

    @Override
    public void attachView(BaseView view) {
        bindView((UnitOrderEditView) view);
    }

    public void bindView(UnitOrderEditView view) {
        super.attachView(view);
        unitOrderApi = ManagerFactory.getFactory().getManager(AuditApi.class);
    }

    /**
     * type is sent as getAuditInfo's third argument. isRefresh is kept for the error callback.
     */
    public void loadOrderList(boolean isRefresh, String access_token, String orderId,String type) {
        ((UnitOrderEditView) getView()).showLoading(isRefresh);
        mSubscriptions.add(
                unitOrderApi.getAuditInfo(access_token,orderId,type)
                        .compose(new ResponseTransformer<UnitOrdersListResultBean>())
                        .subscribe(new ErrorSubscriber<UnitOrdersListResultBean>((RxBaseView) getView()) {
                            @Override
                            public void onSuccess(UnitOrdersListResultBean data) {
                                super.onSuccess(data);
                                // The page and list are extracted unconditionally. The
                                // isViewAttached check protects only the view updates, since the
                                // reply can outlive the view.
                                PageBean page = data.getData().getPage();
                                List<UnitOrderBean> datas = data.getData().getList();
                                if (isViewAttached()) {
                                    ((UnitOrderEditView) getView()).showContent();
                                    ((UnitOrderEditView) getView()).setData(datas);
                                    ((UnitOrderEditView) getView()).showEditIndex(page.getTotal());
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                // The inherited onError runs first, then the view gets the error
                                // with isRefresh if it is still attached.
                                super.onError(t);
                                if (isViewAttached()) {
                                    ((UnitOrderEditView) getView()).showError(t, isRefresh);
                                }
                            }
                        })
        );
    }
}
