/*
 * Extends RxLceeView over SpecialsOrderBean and adds showSpecialsOrderAt, which takes an int
 * position.
 */
package com.fendatix.dk.view.order2;

import com.fendatix.common.base.lcee.RxLceeView;
import com.fendatix.dk.bean.SpecialsOrderBean;

public interface SpecialsOrderView extends RxLceeView<SpecialsOrderBean> {
    public void showSpecialsOrderAt(int index);
}
