/*
 * Screens implement showAccountInfo and onOrderSubmitted. The default showTripDetail and
 * showSubmitResult forward to them, so callers may use either name.
 */
package com.fendatix.dk.view.order4;

import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.bean.CommonResultBean;

/**
 * 约租车行程提交: 下单配置(showTripDetail)与提交结果(showSubmitResult)
 */
public interface TripSubmitView extends RxBaseView {

    void showAccountInfo(CommonResultBean result);

    void onOrderSubmitted(CommonResultBean result);

    default void showTripDetail(CommonResultBean result) {
        showAccountInfo(result);
    }

    default void showSubmitResult(CommonResultBean result) {
        onOrderSubmitted(result);
    }
}
