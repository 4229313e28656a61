/*
 * Loads one page of red packet usage records through PaymentApi.getCoinRecord and shows them in a
 * RedPacketDetailView. bindView, reached directly or through attachView, must run first so that
 * paymentApi is set. isNeedFinshActivity is passed both to showLoading and, on failure, to
 * showError. A successful response fills the list and also reports the total record count from the
 * page metadata.
 */
package com.fendatix.dk.presenter2;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.BaseView;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.dk.api.PaymentApi;
import com.fendatix.dk.bean.RedPacketsUseDetailListResultBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.member.RedPacketDetailView;

public class RedPacketUseDetailPresenter extends RxBasePresenter<RedPacketDetailView> {

    private PaymentApi paymentApi;

    @Override
    public void attachView(BaseView view) {
        bindView((RedPacketDetailView) view);
    }

    public void bindView(RedPacketDetailView view) {
        super.attachView(view);
        paymentApi = ManagerFactory.getFactory().getManager(PaymentApi.class);
    }

    /**
     * pageNo is an int here, unlike the String page number in BeyondRedPacketsPresenter.
     */
    public void loadUseDetails(final boolean isNeedFinshActivity, final String accessToken, final int pageNo) {
        getView().showLoading(isNeedFinshActivity);
        mSubscriptions.add(
                paymentApi.getCoinRecord(accessToken, pageNo)
                        .compose(new ResponseTransformer<RedPacketsUseDetailListResultBean>())
                        .subscribe(new ErrorSubscriber<RedPacketsUseDetailListResultBean>(getView()) {
                            @Override
                            public void onSuccess(RedPacketsUseDetailListResultBean o) {
                                super.onSuccess(o);
                                getView().showContent();
                                getView().setData(o.getData().getList());
                                // The count is the total from the page metadata, not the size of
                                // this page's list. A page showing 10 items can therefore report a
                                // total of 35.
                                getView().showRedPacketCount(o.getData().getPage().getTotal());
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
