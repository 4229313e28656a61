/*
 * Loads one page of the red packet list through PaymentApi.getCoinPage and moves a
 * RedPacketListView through its loading, content and error states. bindView, reached directly or
 * through attachView, must run first so that paymentApi is set. The isNeedFinshActivity flag is
 * passed both to showLoading and, on failure, to showError, so the view receives the same value at
 * both ends of the request.
 */
package com.fendatix.dk.presenter2;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.BaseView;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.dk.api.PaymentApi;
import com.fendatix.dk.bean.RedPacketsListResultBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.member.RedPacketListView;

public class BeyondRedPacketsPresenter extends RxBasePresenter<RedPacketListView> {

    private PaymentApi paymentApi;

    @Override
    public void attachView(BaseView view) {
        bindView((RedPacketListView) view);
    }

    public void bindView(RedPacketListView view) {
        super.attachView(view);
        paymentApi = ManagerFactory.getFactory().getManager(PaymentApi.class);
    }


    /**
     * pageNo is a String here and is forwarded unchanged to getCoinPage.
     */
    public void loadRedPackets(final boolean isNeedFinshActivity, final String accessToken, final String pageNo) {
        getView().showLoading(isNeedFinshActivity);
        mSubscriptions.add(
                paymentApi.getCoinPage(accessToken, pageNo)
                        .compose(new ResponseTransformer<RedPacketsListResultBean>())
                        .subscribe(new ErrorSubscriber<RedPacketsListResultBean>(getView()) {
                            @Override
                            public void onSuccess(RedPacketsListResultBean o) {
                                super.onSuccess(o);
                                getView().showContent();
                                getView().setData(o.getData().getList());
                                // Passes true only when the list is non-null and holds at least
                                // one item; an empty page of 0 items passes false. o.getData()
                                // itself is not null-checked.
                                getView().showRefreshState(o.getData().getList() != null && o.getData().getList().size() > 0);
                            }

                            @Override
                            public void showError(Throwable e) {
                                super.showError(e);
                                // The error can arrive after the view has detached, so the view is
                                // checked before it is called.
                                if (isViewAttached())
                                    getView().showError(e, isNeedFinshActivity);
                            }
                        })
        );
    }
}
