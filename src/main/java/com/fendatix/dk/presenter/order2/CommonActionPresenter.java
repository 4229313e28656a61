/*
 * Sends a map of form fields to the server's saveDriverInfo endpoint and hands the parsed result
 * to a CommonActionView. attachView routes through bindView, which attaches the view and then
 * fetches the MemberApi2 client from the ManagerFactory, so submitParams needs a view attached
 * first. The subscription is added to mSubscriptions, which the base presenter holds.
 */
package com.fendatix.dk.presenter.order2;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.BaseView;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.api.MemberApi2;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.violation.CommonActionView;

import java.util.Map;

@SuppressWarnings("unused")
public class CommonActionPresenter extends RxBasePresenter {

    /**
     * Null until bindView runs, and fetched again from the ManagerFactory on every bind.
     */
    private MemberApi2 commonApi;

    @Override
    public void attachView(BaseView view) {
        // The cast throws ClassCastException if the view is not a CommonActionView.
        bindView((CommonActionView) view);
    }

    public void bindView(CommonActionView view) {
        super.attachView(view);
        commonApi = ManagerFactory.getFactory().getManager(MemberApi2.class);
    }

    public void submitParams(Map<String, String> mobileParam) {
        mSubscriptions.add(
                commonApi.saveDriverInfo(mobileParam)
                        .compose(new ResponseTransformer<CommonResultBean>())
                        .subscribe(new ErrorSubscriber<CommonResultBean>((RxBaseView) getView()) {
                            @Override
                            public void onSuccess(CommonResultBean data) {
                                // The inherited success handling runs first, then the whole result
                                // bean goes to the view.
                                super.onSuccess(data);
                                ((CommonActionView) getView()).showActionResult(data);
                            }
                        })
        );

    }
}
