/*
 * Covers the outputs of the cancel flow: the cancelled UnitOrderBean itself, plus three
 * CommonResultBean callbacks for the result, the pre-cancel check and a failure.
 */
package com.fendatix.dk.view.violation;

import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.UnitOrderBean;

public interface UnitOrderCancelView extends RxBaseView {

    public void showCancelledOrder(UnitOrderBean unitOrderBean);

    public void showCancelResult(CommonResultBean result);

    void showCancelCheck(CommonResultBean commonResultBean);

    public void showCancelFailure(CommonResultBean result);
}
