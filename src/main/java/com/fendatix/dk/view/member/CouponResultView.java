/*
 * View callback that receives the result bean of a coupon operation.
 */
package com.fendatix.dk.view.member;

import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.bean.CommonResultBean;

public interface CouponResultView extends RxBaseView{
    /**
     * 优惠券
     * @param result 结果
     */
    void showCouponResult(CommonResultBean result);
}
