/*
 * Extends RxLceeView over UnitOrderBean and adds confirmUnitOrderAt, which takes an int position.
 */
package com.fendatix.dk.view.order2;

import com.fendatix.common.base.lcee.RxLceeView;
import com.fendatix.dk.bean.UnitOrderBean;

public interface UnitOrderActionView extends RxLceeView<UnitOrderBean> {

    void confirmUnitOrderAt(int index);
}
