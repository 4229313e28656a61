/*
 * Reports a payment callback and shows the result on a BindResultView. attachView casts to
 * BindResultView, and bindView attaches it and fetches the PaymentApi client. submitFeedback calls
 * callbackPayment with the token and a second value and passes a successful CommonResultBean to
 * showBindResult. Failures go to the ErrorSubscriber built with the view.
 */
package com.fendatix.dk.presenter2;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.BaseView;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.api.PaymentApi;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.member.BindResultView;

/**
 * 描述：绑定优惠券Presenter
 */
public class FeedbackPresenter extends RxBasePresenter {
    private PaymentApi couponManager;

    @Override
    public void attachView(BaseView view) {
        bindView((BindResultView) view);
    }

    public void bindView(BindResultView view) {
        super.attachView(view);
        couponManager = ManagerFactory.getFactory().getManager(PaymentApi.class);
    }

    /**
     * 回调支付结果并展示绑定结果
     *
     * @param token
     * @param type
     */
    public void submitFeedback(String token, String type) {
        // The client is assigned in bindView, so without an attached view the call returns before
        // using it.
        if (!isViewAttached()) {
            return;
        }
        // The caller's type string fills the second argument of callbackPayment, the same place
        // MemberPresenter fills with a coupon id and RechargePresenter fills with a trade number.
        mSubscriptions.add(couponManager.callbackPayment(token, type)
                .compose(new ResponseTransformer())
                .subscribe(new ErrorSubscriber<CommonResultBean>((RxBaseView) getView()) {
                    @Override
                    public void onSuccess(CommonResultBean result) {
                        super.onSuccess(result);
                        ((BindResultView) getView()).showBindResult(result);
                    }
                }));
    }
}
