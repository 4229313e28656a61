/*
 * Two payment callbacks with differently typed results: a CommonResultBean carrying a
 * UnitOrderBean, and a CommonResultBean carrying a String status text.
 */
package com.fendatix.dk.view.violation;

import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.UnitOrderBean;

public interface UnitOrderPayView extends RxBaseView {

    public void showPayUnitOrder(CommonResultBean<UnitOrderBean> result);

    public void showPayStatusText(CommonResultBean<String> result);

}
