/*
 * Extends RxLceeView over UnitOrderBean and adds showEditIndex, which takes an int position.
 */
package com.fendatix.dk.view.violation;

import com.fendatix.common.base.lcee.RxLceeView;
import com.fendatix.dk.bean.UnitOrderBean;

public interface UnitOrderEditView extends RxLceeView<UnitOrderBean> {

    void showEditIndex(int idx);

}
