/*
 * Extends RxLceeView over CarPoolOrderDetailBean and adds showCarPoolDetailAt, which takes an int
 * position.
 */
package com.fendatix.dk.view.order2;

import com.fendatix.common.base.lcee.RxLceeView;
import com.fendatix.dk.bean.CarPoolOrderDetailBean;

public interface CarPoolOrderDetailView extends RxLceeView<CarPoolOrderDetailBean> {

    void showCarPoolDetailAt(int index);
}
