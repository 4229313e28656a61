/*
 * Refund screen callbacks: the refund result typed with RefoundBean, member info, coupon
 * configurations, and untyped results of update and delete requests.
 */
package com.fendatix.dk.view.member;

import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.CouponConfigBean;
import com.fendatix.dk.bean.MemberInfoBean;
import com.fendatix.dk.bean.RefoundBean;

import java.util.List;

/**
 * <h1>退款</h1>
  */
public interface RefundView extends RxBaseView{
    /**
     * 提交成功
     *
     * @param result 结果
     */
    void showRefundResult(CommonResultBean<RefoundBean> result);

    /**
     * 显示会员信息
     * @param info 会员信息
     */
    void showMemberInfo(MemberInfoBean info);

    /**
     * Receives the list of coupon configurations to display.
     */
    void showCouponConfigs(List<CouponConfigBean> info);

    void showUpdateResult(CommonResultBean result);

    /**
     * Receives the untyped result bean of a delete request.
     */
    void showDeleteResult(CommonResultBean result);
}
