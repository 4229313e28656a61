/*
 * Serves a member screen with three requests: loading the member profile, creating a purchase
 * order, and reporting a payment callback. bindView attaches the MemberActionView and fetches two
 * clients, both set only after attachment. Each method checks the view is attached and shows a
 * modal loading state. It then sends its request through ResponseTransformer and an
 * ErrorSubscriber built with the view, and passes the result to its own view method:
 * showMemberInfo, showActionResult or showUpdateResult.
 */
package com.fendatix.dk.presenter2;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.BaseView;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.api.MemberApi;
import com.fendatix.dk.api.PaymentApi;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.MemberInfoBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.member.MemberActionView;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：会员信息Presenter
 */
public class MemberPresenter extends RxBasePresenter {
    /**
     * Used only by loadMemberInfo.
     */
    private MemberApi memberManager;
    /**
     * Used by createOrder and checkCoupon.
     */
    private PaymentApi couponManager;

    @Override
    public void attachView(BaseView view) {
        bindView((MemberActionView)view);
    }

    public void bindView(MemberActionView view){
        super.attachView(view);
        memberManager = ManagerFactory.getFactory().getManager(MemberApi.class);
        couponManager = ManagerFactory.getFactory().getManager(PaymentApi.class);
    }

    /**
     * 加载用户信息
     *
     * @param token
     */
    public void loadMemberInfo(String token) {
        if (!isViewAttached()) {
            return;
        }
        ((MemberActionView) getView()).showModalLoading();
        mSubscriptions.add(memberManager.getMemberInfo(token)
                .compose(new ResponseTransformer())
                .subscribe(new ErrorSubscriber<CommonResultBean<MemberInfoBean>>((RxBaseView) getView()) {
                    @Override
                    public void onSuccess(CommonResultBean<MemberInfoBean> member) {
                        super.onSuccess(member);
                        // As in MemberInfoPresenter the member sits under "map" in the response
                        // data, but here it goes only to the view and is not saved to
                        // GlobalContext.
                        MemberInfoBean data = member.getData().get("map");
                        ((MemberActionView) getView()).showMemberInfo(data);
                    }
                }));
    }

    /**
     * 创建订单
     *
     * @param token
     * @param app
     * @param count
     * @param itemId
     * @param payType
     */
    public void createOrder(String token, String app, String count, String itemId, String payType) {
        if (!isViewAttached()) {
            return;
        }
        ((MemberActionView) getView()).showModalLoading();
        // All five values are strings passed to submitBuyCoupon as given; count and itemId are not
        // parsed or range-checked here.
        Map<String, String> params = new HashMap<>();
        params.put("access_token", token);
        params.put("app", app);
        params.put("count", count);
        params.put("itemId", itemId);
        params.put("payType", payType);
        mSubscriptions.add(couponManager.submitBuyCoupon(params)
                .compose(new ResponseTransformer())
                .subscribe(new ErrorSubscriber<CommonResultBean>((RxBaseView) getView()) {
                    @Override
                    public void onSuccess(CommonResultBean params) {
                        super.onSuccess(params);
                        ((MemberActionView) getView()).showActionResult(params);
                    }
                }));
    }

    /**
     * 更新订单状态
     *
     * @param token
     * @param couponId
     */
    public void checkCoupon(String token, String couponId) {
        if (!isViewAttached()) {
            return;
        }
        ((MemberActionView) getView()).showModalLoading();
        // The coupon id fills the second argument of callbackPayment, the same place
        // RechargePresenter fills with a trade number.
        mSubscriptions.add(couponManager.callbackPayment(token, couponId)
                .compose(new ResponseTransformer())
                .subscribe(new ErrorSubscriber<CommonResultBean>((RxBaseView) getView()) {
                    @Override
                    public void onSuccess(CommonResultBean result) {
                        super.onSuccess(result);
                        ((MemberActionView) getView()).showUpdateResult(result);
                    }
                }));
    }
}
