/*
 * Drives the cash coupon screen through a RefundView: it loads member info, refund status and the
 * coupon list, places a purchase, and confirms a payment. bindView, reached directly or through
 * attachView, fetches PaymentApi and MemberApi, so it must run before any request. Every public
 * method returns at once if no view is attached. All except loadMemberInfo first show a modal
 * loading indicator. Results come back through view callbacks: purchase ends in showUpdateResult
 * and confirmPayment in showDeleteResult.
 */
package com.fendatix.dk.presenter2;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.BaseView;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.dk.api.MemberApi;
import com.fendatix.dk.api.PaymentApi;
import com.fendatix.dk.bean.BaseResult;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.CouponListBean;
import com.fendatix.dk.bean.MemberInfoBean;
import com.fendatix.dk.bean.RefoundBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.member.RefundView;

import java.util.HashMap;
import java.util.Map;

public class BuyCouponPresenter extends RxBasePresenter<RefundView> {

    private PaymentApi paymentApi;
    private MemberApi memberApi;

    @Override
    public void attachView(BaseView view) {
        bindView((RefundView) view);
    }

    public void bindView(RefundView view) {
        super.attachView(view);
        paymentApi = ManagerFactory.getFactory().getManager(PaymentApi.class);
        memberApi = ManagerFactory.getFactory().getManager(MemberApi.class);
    }


    public void loadMemberInfo(String accessToken) {
        if (!isViewAttached()) return;
        mSubscriptions.add(memberApi.getMemberInfo(accessToken)
                .compose(new ResponseTransformer<CommonResultBean<MemberInfoBean>>())
                .subscribe(new ErrorSubscriber<CommonResultBean<MemberInfoBean>>(getView()) {
                    @Override
                    public void onSuccess(CommonResultBean<MemberInfoBean> commonResultBean) {
                        // Member data is read from the "map" key. super.onSuccess is not called in
                        // this callback, so the base class's success handling is skipped for this
                        // request.
                        MemberInfoBean memberInfoBean = commonResultBean.getData().get("map");
                        getView().showMemberInfo(memberInfoBean);
                    }
                })
        );
    }

    public void queryRefund(String accessToken) {
        if (!isViewAttached()) return;
        // Modal loading is shown before the request. The later view callbacks or the error
        // subscriber are what follow it.
        getView().showModalLoading();
        mSubscriptions.add(memberApi.getRefund(accessToken)
                .compose(new ResponseTransformer<CommonResultBean<RefoundBean>>())
                .subscribe(new ErrorSubscriber<CommonResultBean<RefoundBean>>(getView()) {
                    @Override
                    public void onSuccess(CommonResultBean<RefoundBean> commonResultBean) {
                        // The response is asynchronous, so the view is checked again before the
                        // result is delivered.
                        if (!isViewAttached()) return;
                        getView().showRefundResult(commonResultBean);
                    }
                })
        );
    }

    public void loadCouponConfigs(String accessToken) {
        if (!isViewAttached()) return;
        getView().showModalLoading();
        mSubscriptions.add(memberApi.getCashCouponList(accessToken)
                .compose(new ResponseTransformer<BaseResult<CouponListBean>>())
                .subscribe(new ErrorSubscriber<BaseResult<CouponListBean>>(getView()) {
                    @Override
                    public void onSuccess(BaseResult<CouponListBean> couponListBean) {
                        // Only the list inside the result is handed on; getData() is not
                        // null-checked.
                        getView().showCouponConfigs(couponListBean.getData().getList());
                    }
                })
        );
    }

    public void purchase(final String accessToken, String app, double price, int couponId, int payType) {
        if (!isViewAttached()) return;
        getView().showModalLoading();
        // Builds the request parameters as one map, mixing String, Double and Integer values.
        HashMap<String, Object> queryMap = new HashMap<>();
        queryMap.put("access_token", accessToken);
        queryMap.put("app", app);
        queryMap.put("price", price);
        // A couponId of 0 means no coupon, and the key is left out entirely. For example, couponId
        // 0 with price 9.9 sends only access_token, app, price and payType.
        if (couponId != 0) {
            queryMap.put("couponId", couponId);
        }

        queryMap.put("payType", payType);
        // The map is passed as a raw Map, so its boxed values reach buyCash unchanged.
        mSubscriptions.add(paymentApi.buyCash((Map) queryMap)
                .compose(new ResponseTransformer<CommonResultBean>())
                .subscribe(new ErrorSubscriber<CommonResultBean>(getView()) {
                    @Override
                    public void onSuccess(CommonResultBean commonResultBean) {
                        super.onSuccess(commonResultBean);
                        getView().showUpdateResult(commonResultBean);
                    }

                    // This override only delegates, so error handling is exactly what
                    // ErrorSubscriber does.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                })
        );
    }

    public void confirmPayment(String accessToken, String outTradeNo) {
        if (!isViewAttached()) return;
        getView().showModalLoading();
        mSubscriptions.add(paymentApi.callbackPayment(accessToken, outTradeNo)
                .compose(new ResponseTransformer<CommonResultBean>())
                .subscribe(new ErrorSubscriber<CommonResultBean>(getView()) {
                    @Override
                    public void onSuccess(CommonResultBean commonResultBean) {
                        super.onSuccess(commonResultBean);
                        // The payment confirmation result is reported through showDeleteResult.
                        getView().showDeleteResult(commonResultBean);
                    }
                })
        );
    }

}
