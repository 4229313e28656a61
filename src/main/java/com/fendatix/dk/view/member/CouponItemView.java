package com.fendatix.dk.view.member;

import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.bean.CouponItemBean;

/**
 * <h1>优惠券详情</h1>
 */
public interface CouponItemView extends RxBaseView{
    /**
     * 展示优惠券的详情
     *
     * @param data 优惠券数据
     */
    void showCouponItem(CouponItemBean data);
}
