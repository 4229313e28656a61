/*
 * Extends RxLceeView over UnitOrderBean and adds showUnitOrderItem, which takes an int position to
 * display.
 */
package com.fendatix.dk.view.violation;

import com.fendatix.common.base.lcee.RxLceeView;
import com.fendatix.dk.bean.UnitOrderBean;

public interface UnitOrderLceeView extends RxLceeView<UnitOrderBean> {

    public void showUnitOrderItem(int index);

}
