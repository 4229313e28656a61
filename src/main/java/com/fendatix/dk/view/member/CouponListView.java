/*
 * Coupon list on RxLceeView of CouponBean, with added callbacks for the coupon count and action
 * results.
 */
package com.fendatix.dk.view.member;

import com.fendatix.common.base.lcee.RxLceeView;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.CouponBean;

/**
 * <h1>优惠券列表</h1>
 */
public interface CouponListView extends RxLceeView<CouponBean> {
    void showCouponCount(int count);

    void showCouponActionResult(CommonResultBean result);
}
