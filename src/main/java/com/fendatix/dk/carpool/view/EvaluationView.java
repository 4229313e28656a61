/*
 * Shares the tag, tag-children, loading and order-detail callbacks with EvaluationDetailView,
 * without its exchange flag and location callback, and adds a coupon callback.
 */
package com.fendatix.dk.carpool.view;

import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.carpool.bean.CouponItemCarpoolData;
import com.fendatix.dk.carpool.bean.EvaliationTagBean;
import com.fendatix.dk.carpool.bean.EvaliationTagChildBean;
import com.fendatix.dk.carpool.bean.OrderDetailbean;

import java.util.List;

public interface EvaluationView extends RxBaseView {

    void onEvaluationTags(EvaliationTagBean result);

    /**
     * The children arrive already divided into two lists, left and right.
     */
    void onEvaluationTagChildren(List<EvaliationTagChildBean> left, List<EvaliationTagChildBean> right);

    void showLoading();

    void hideLoading();

    void onOrderDetail(OrderDetailbean result);

    void onCoupon(CouponItemCarpoolData result);
}
