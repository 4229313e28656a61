/*
 * Adapts the order4 cancel view for screens that implement onCancelResult and onFeeLoaded. The
 * default methods forward each order4 callback to the matching method here.
 */
package com.fendatix.dk.view.order;

import com.fendatix.dk.bean.CommonResultBean;

/**
 * 撤单界面, 以 onCancelResult / onFeeLoaded 接收 order4.CancelOrderView 的结果
 */
public interface CancelOrderView extends com.fendatix.dk.view.order4.CancelOrderView {

    void onCancelResult(CommonResultBean bean);

    void onFeeLoaded(String fee);

    @Override
    default void showCancelResult(CommonResultBean result) {
        onCancelResult(result);
    }

    @Override
    default void showTotalFee(String totalFee) {
        onFeeLoaded(totalFee);
    }
}
