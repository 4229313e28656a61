/*
 * One callback that receives an outcome as an unparameterised CommonResultBean.
 */
package com.fendatix.dk.view.violation;

import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.bean.CommonResultBean;

public interface SimpleResultView extends RxBaseView {

    public void showSimpleResult(CommonResultBean result);
}
