/*
 * One callback that receives the outcome of an action as a CommonResultBean.
 */
package com.fendatix.dk.view.violation;

import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.bean.CommonResultBean;

public interface CommonActionView extends RxBaseView {

    public void showActionResult(CommonResultBean result);
}
