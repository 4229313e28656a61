/*
 * A screen receiving these gets the server result as a CommonResultBean and the fee already
 * formatted as a string.
 */
package com.fendatix.dk.view.order4;

import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.bean.CommonResultBean;

/**
 * 撤单: 取消结果与取消手续费
 */
public interface CancelOrderView extends RxBaseView {

    void showCancelResult(CommonResultBean result);

    void showTotalFee(String totalFee);
}
