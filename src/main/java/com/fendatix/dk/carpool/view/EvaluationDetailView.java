/*
 * Extends RxBaseView with callbacks for evaluation tags, tag children split into left and right
 * lists, showing and hiding loading, order details, and a LatLngItem.
 */
package com.fendatix.dk.carpool.view;

import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.carpool.bean.EvaliationTagBean;
import com.fendatix.dk.carpool.bean.EvaliationTagChildBean;
import com.fendatix.dk.carpool.bean.LatLngItem;
import com.fendatix.dk.carpool.bean.OrderDetailbean;

import java.util.List;

public interface EvaluationDetailView extends RxBaseView {

    void onEvaluationTags(EvaliationTagBean result);

    void onEvaluationTagChildren(List<EvaliationTagChildBean> left, List<EvaliationTagChildBean> right);

    void showLoading();

    void hideLoading();

    /**
     * Unlike EvaluationView.onOrderDetail, this variant passes an exchange flag alongside the
     * order detail.
     */
    void onOrderDetail(OrderDetailbean result, boolean exchange);

    void onLatLng(LatLngItem result);
}
