/*
 * Loads one coupon's details and shows them on a CouponItemView. The presenter is raw-typed, so
 * attachView casts the incoming BaseView to CouponItemView and passes it to bindView, which
 * attaches it and fetches the MemberApi client. Later calls cast getView() back to the type they
 * need. loadCouponDetail shows a modal loading state, requests the coupon, and on success takes
 * the entry under "map" from the response data.
 */
package com.fendatix.dk.presenter2;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.BaseView;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.api.MemberApi;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.CouponItemBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.member.CouponItemView;

/**
 * 描述：优惠券详情Presenter
 */
public class CouponDetailPresenter extends RxBasePresenter {
    private MemberApi memberManager;

    /**
     * Passing a view that is not a CouponItemView fails here with a ClassCastException.
     */
    @Override
    public void attachView(BaseView view) {
        bindView((CouponItemView) view);
    }

    public void bindView(CouponItemView view) {
        super.attachView(view);
        // Set only after the view is attached, so loadCouponDetail depends on bindView having run.
        memberManager = ManagerFactory.getFactory().getManager(MemberApi.class);
    }

    /**
     * 加载优惠券详情
     *
     * @param token
     * @param numberId
     */
    public void loadCouponDetail(String token, String numberId) {
        if (!isViewAttached()) {
            return;
        }
        ((CouponItemView) getView()).showModalLoading();
        mSubscriptions.add(memberManager.getPrefCoupon(token, numberId)
                .compose(new ResponseTransformer())
                .subscribe(new ErrorSubscriber<CommonResultBean<CouponItemBean>>((RxBaseView) getView()) {
                    @Override
                    public void onSuccess(CommonResultBean<CouponItemBean> couponItemBean) {
                        super.onSuccess(couponItemBean);
                        // The coupon sits under the "map" key of the response data, and that entry
                        // is what reaches showCouponItem.
                        CouponItemBean data = couponItemBean.getData().get("map");
                        ((CouponItemView) getView()).showCouponItem(data);
                    }
                }));
    }
}
