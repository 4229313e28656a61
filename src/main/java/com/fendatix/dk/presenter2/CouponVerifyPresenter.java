/*
 * Exchanges a coupon number plus verification code and shows the result on a CouponResultView.
 * attachView casts the BaseView and passes it to bindView, which attaches the view and fetches the
 * PaymentApi client, so verifyCoupon works only after attachment. The three values go into a
 * string map under the keys exchangeCoupon is given. The request runs through ResponseTransformer,
 * and an ErrorSubscriber built with the view passes a successful result to showCouponResult.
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
import com.fendatix.dk.view.member.CouponResultView;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：兑换优惠券Presenter
 */
public class CouponVerifyPresenter extends RxBasePresenter {
    private PaymentApi couponManager;

    @Override
    public void attachView(BaseView view) {
        bindView((CouponResultView)view);
    }

    public void bindView(CouponResultView view){
        super.attachView(view);
        couponManager = ManagerFactory.getFactory().getManager(PaymentApi.class);
    }

    /**
     * 验证优惠券
     *
     * @param token
     * @param couponNumber
     * @param verifyCode
     */
    public void verifyCoupon(String token, String couponNumber, String verifyCode) {
        // Without an attached view the request is never sent, since the client and view are set
        // only by bindView.
        if (!isViewAttached()) {
            return;
        }
        // All three values are strings, so a Map<String, String> holds them; a null argument is
        // stored as null because HashMap accepts null values.
        Map<String, String> params = new HashMap<>();
        params.put("access_token", token);
        params.put("couponNumber", couponNumber);
        params.put("validCode", verifyCode);
        mSubscriptions.add(couponManager.exchangeCoupon(params)
                .compose(new ResponseTransformer())
                .subscribe(new ErrorSubscriber<CommonResultBean>((RxBaseView) getView()) {
                    @Override
                    public void onSuccess(CommonResultBean result) {
                        super.onSuccess(result);
                        ((CouponResultView) getView()).showCouponResult(result);
                    }
                }));
    }
}
