/*
 * Results arrive either as a CommonResultBean of UnitOrderBean or as one of String; the String
 * variant also takes a separate message string.
 */
package com.fendatix.dk.view.violation;

import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.UnitOrderBean;

public interface UnitOrderResultView extends RxBaseView {

    public void showUnitOrderResult(CommonResultBean<UnitOrderBean> result);

    public void showUnitOrderText(CommonResultBean<String> result, String message);

}
