/*
 * Extends RxLceeView over UnitOrderBean and adds showUnitOrderAt, which takes an int position.
 */
package com.fendatix.dk.view.order2;

import com.fendatix.common.base.lcee.RxLceeView;
import com.fendatix.dk.bean.UnitOrderBean;

public interface UnitOrderListView extends RxLceeView<UnitOrderBean> {
    public void showUnitOrderAt(int index);
}
