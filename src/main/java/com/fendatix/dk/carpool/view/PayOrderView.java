/*
 * Extends RxBaseView with callbacks for a PayOrderBean and a CommonResultBean.
 */
package com.fendatix.dk.carpool.view;

import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.carpool.bean.PayOrderBean;

public interface PayOrderView extends RxBaseView {
    void onPayOrder(PayOrderBean result);

    void onCommonResult(CommonResultBean result);
}
