/*
 * Drives a paged coupon list and a coupon-code exchange for a CouponListView. attachView casts to
 * CouponListView, and bindView attaches it and fetches the PaymentApi client that both request
 * methods share. loadCouponList shows a loading state and fetches one page. If the view is still
 * attached it then switches to content, fills the list and shows the total, and errors go back to
 * the view with the same loading flag. sendCouponCode posts the code with a fixed type, shows the
 * result, and toasts the server message on failure.
 */
package com.fendatix.dk.presenter2;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.BaseView;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.api.PaymentApi;
import com.fendatix.dk.bean.BaseResult;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.CouponBean;
import com.fendatix.dk.bean.RListBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.member.CouponListView;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：优惠券列表presenter
 */
public class CouponListPresenter extends RxBasePresenter {
    /**
     * Set in bindView and shared by loadCouponList and sendCouponCode.
     */
    private PaymentApi couponManager;

    @Override
    public void attachView(BaseView view) {
        bindView((CouponListView)view);
    }

    public void bindView(CouponListView view){
        super.attachView(view);
        couponManager = ManagerFactory.getFactory().getManager(PaymentApi.class);
    }

    /**
     * loading is final so the error callback can hand it back to the view, which then shows the
     * error in the same mode the request started in. pageNum is sent to the server unchanged.
     */
    public void loadCouponList(final boolean loading, String token, int pageNum) {
        if (!isViewAttached()) {
            return;
        }
        ((CouponListView) getView()).showLoading(loading);
        mSubscriptions.add(couponManager
                .getCouponPage(token, pageNum)
                .compose(new ResponseTransformer())
                .subscribe(new ErrorSubscriber<BaseResult<RListBean<CouponBean>>>((RxBaseView) getView()) {
                    @Override
                    public void onSuccess(BaseResult<RListBean<CouponBean>> listBean) {
                        super.onSuccess(listBean);
                        // The response can arrive after the view has detached, so the view calls
                        // in both callbacks are guarded.
                        if (isViewAttached()) {
                            ((CouponListView) getView()).showContent();
                            ((CouponListView) getView()).setData(listBean.getData().getList());
                            ((CouponListView) getView()).showCouponCount(listBean.getData().getPage().getTotal());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base error handling runs first; the view's error state is set only
                        // if the view is still attached.
                        super.onError(e);
                        if (isViewAttached()) {
                            ((CouponListView) getView()).showError(e, loading);
                        }
                    }
                }));
    }

    public void sendCouponCode(String token, String couponNumber) {
        if (!isViewAttached()) {
            return;
        }
        // The map holds Object values because type is the Integer 1 while token and code are
        // strings.
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", token);
        params.put("code", couponNumber);
        params.put("type", 1);
        mSubscriptions.add(couponManager.exchangeRechargeCardByType(params)
                .compose(new ResponseTransformer())
                .subscribe(new ErrorSubscriber<CommonResultBean>((RxBaseView) getView()) {
                    @Override
                    public void onSuccess(CommonResultBean result) {
                        super.onSuccess(result);
                        ((CouponListView) getView()).showCouponActionResult(result);
                    }

                    // On a failure the server reports, only the server's message is shown, as a
                    // short toast; the base showFailure is not called.
                    @Override
                    public void showFailure(CommonResultBean commonResultBean, String errorCode, String msg) {
                        ((CouponListView) getView()).getViewContext().toastS(msg);
                    }
                }));
    }
}
