/*
 * Drives recharge payments for a MemberUpdateView through one PaymentApi client fetched in
 * bindView. All four requests follow the same pattern: check the view is attached, send the call
 * through ResponseTransformer and an ErrorSubscriber built with the view, and pass the outcome to
 * a view method. loadPayUrl and loadRechargeUrl read the "urlData" entry of the response data as a
 * string and show it with showMessage and showErrorMessage respectively. submitRecharge and
 * loadRechargeResult pass the whole result to showUpdateResult and showDeleteResult. None of the
 * four shows a loading state first.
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
import com.fendatix.dk.view.member.MemberUpdateView;

/**
 * 描述：充值Presenter
 */
public class RechargePresenter extends RxBasePresenter {
    /**
     * Shared by all four request methods and set only in bindView.
     */
    private PaymentApi couponManager;

    @Override
    public void attachView(BaseView view) {
        bindView((MemberUpdateView) view);
    }

    public void bindView(MemberUpdateView view){
        super.attachView(view);
        couponManager = ManagerFactory.getFactory().getManager(PaymentApi.class);
    }

    /**
     * 获取支付url
     *
     * @param token
     * @param pid
     * @param mid
     */
    public void loadPayUrl(String token, String pid, String mid) {
        // The client and view are set in bindView, so without an attached view the request is
        // skipped.
        if (!isViewAttached()) {
            return;
        }
        mSubscriptions.add(couponManager.getPayUrl(token, pid, mid)
                .compose(new ResponseTransformer())
                .subscribe(new ErrorSubscriber<CommonResultBean>((RxBaseView) getView()) {
                    @Override
                    public void onSuccess(CommonResultBean result) {
                        super.onSuccess(result);
                        // urlData is read with toString, so it must be present in the response
                        // data.
                        String payResult = result.getData().get("urlData").toString();
                        ((MemberUpdateView) getView()).showMessage(payResult);
                    }
                }));
    }

    /**
     * 提交充值请求
     *
     * @param token
     * @param pid
     * @param price
     */
    public void submitRecharge(String token, String pid, String price) {
        if (!isViewAttached()) {
            return;
        }
        // The price goes to getCmbPayUrl as a string together with the token and pid, whereas
        // loadRechargeUrl sends only a double amount.
        mSubscriptions.add(couponManager.getCmbPayUrl(token, pid, price)
                .compose(new ResponseTransformer())
                .subscribe(new ErrorSubscriber<CommonResultBean>((RxBaseView) getView()) {
                    @Override
                    public void onSuccess(CommonResultBean result) {
                        super.onSuccess(result);
                        ((MemberUpdateView) getView()).showUpdateResult(result);
                    }
                }));
    }

    /**
     * 按金额获取支付url
     *
     * @param couponPrice
     */
    public void loadRechargeUrl(double couponPrice) {
        if (!isViewAttached()) {
            return;
        }
        // Only the amount is sent; there is no token or product id in this call.
        mSubscriptions.add(couponManager.getWeixinPayParam(couponPrice)
                .compose(new ResponseTransformer())
                .subscribe(new ErrorSubscriber<CommonResultBean>((RxBaseView) getView()) {
                    @Override
                    public void onSuccess(CommonResultBean result) {
                        super.onSuccess(result);
                        String payResult = result.getData().get("urlData").toString();
                        ((MemberUpdateView) getView()).showErrorMessage(payResult);
                    }
                }));
    }

    /**
     * 回调支付结果
     *
     * @param token   token
     * @param outTradeNo
     */
    public void loadRechargeResult(String token, String outTradeNo) {
        if (!isViewAttached()) {
            return;
        }
        // outTradeNo fills the same callbackPayment argument that MemberPresenter.checkCoupon
        // fills with a coupon id.
        mSubscriptions.add(couponManager.callbackPayment(token, outTradeNo)
                .compose(new ResponseTransformer())
                .subscribe(new ErrorSubscriber<CommonResultBean>((RxBaseView) getView()) {
                    @Override
                    public void onSuccess(CommonResultBean result) {
                        super.onSuccess(result);
                        ((MemberUpdateView) getView()).showDeleteResult(result);
                    }
                }));
    }

}
