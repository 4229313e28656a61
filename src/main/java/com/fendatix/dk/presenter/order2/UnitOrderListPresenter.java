/*
 * Loads a list of audit orders into a UnitOrderLceeView using the loading, content and error
 * pattern. bindView attaches the view and creates the AuditApi client. attachView funnels any
 * BaseView through bindView with a cast, so a view of the wrong type fails at attach time.
 * loadOrderList shows loading and requests getAuditInfo. On success it shows content, the list and
 * the page total through showUnitOrderItem; on failure it passes the error with the refresh flag.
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
import com.fendatix.dk.view.violation.UnitOrderLceeView;

import java.util.List;

@SuppressWarnings("unused")
public class UnitOrderListPresenter extends RxBasePresenter {

    /**
     * Null until bindView runs.
     */
    private AuditApi unitOrderApi;

    @Override
    public void attachView(BaseView view) {
        bindView((UnitOrderLceeView) view);
    }

    public void bindView(UnitOrderLceeView view) {
        super.attachView(view);
        unitOrderApi = ManagerFactory.getFactory().getManager(AuditApi.class);
    }

    /**
     * isRefresh is captured by the subscriber and reused for the error display. type is passed as
     * the third argument of getAuditInfo.
     */
    public void loadOrderList(boolean isRefresh, String access_token, String orderId,String type) {
        ((UnitOrderLceeView) getView()).showLoading(isRefresh);
        mSubscriptions.add(
                unitOrderApi.getAuditInfo(access_token,orderId,type)
                        .compose(new ResponseTransformer<UnitOrdersListResultBean>())
                        .subscribe(new ErrorSubscriber<UnitOrdersListResultBean>((RxBaseView) getView()) {
                            @Override
                            public void onSuccess(UnitOrdersListResultBean data) {
                                super.onSuccess(data);
                                // The page and list are read before the attachment check. Only the
                                // view calls are guarded, because the reply may arrive after the
                                // view has detached.
                                PageBean page = data.getData().getPage();
                                List<UnitOrderBean> datas = data.getData().getList();
                                if (isViewAttached()) {
                                    ((UnitOrderLceeView) getView()).showContent();
                                    ((UnitOrderLceeView) getView()).setData(datas);
                                    ((UnitOrderLceeView) getView()).showUnitOrderItem(page.getTotal());
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                // This class overrides onError, not showError as the record and
                                // message list presenters do. The inherited handling still runs
                                // first.
                                super.onError(t);
                                if (isViewAttached()) {
                                    ((UnitOrderLceeView) getView()).showError(t, isRefresh);
                                }
                            }
                        })
        );
    }
}
