/*
 * Submits a complaint or feedback entry and tells the RefreshView to reload once the server
 * accepts it. The API is obtained in onViewAttached, so submitFeedback works only after a view is
 * attached. The request shows a modal loading state and is tracked in mSubscriptions. On success,
 * refreshData is called after the base handler.
 */
package com.fendatix.dk.presenter.order2;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.dk.api.AppApi;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.violation.RefreshView;

public class FeedbackPresenter extends RxBasePresenter<RefreshView> {

    private AppApi feedbackApi;

    @Override protected void onViewAttached() {
        super.onViewAttached();
        // Until a view is attached, feedbackApi stays null.
        feedbackApi = ManagerFactory.getFactory().getManager(AppApi.class);
    }

    /**
     * 提交反馈信息
     */
    public void submitFeedback(String type, String orderId, String content, String typeName,
                               String typeTitle, String img, String imgData) {
        getView().showModalLoading();
        // All seven arguments are forwarded unchanged, in this order, to putComplain.
        mSubscriptions.add(feedbackApi.putComplain(type, orderId, content, typeName, typeTitle, img, imgData)
                .compose(new ResponseTransformer<>())
                .subscribe(new ErrorSubscriber<CommonResultBean>(getView()) {
                    @Override
                    public void onSuccess(CommonResultBean result) {
                        super.onSuccess(result);
                        FeedbackPresenter.this.getView().refreshData();
                    }
                }));
    }
}
