/*
 * Extends RxLceeView over OtherBookOrderBean and adds showOrderIndex, which takes an int position.
 */
package com.fendatix.dk.view.order2;

import com.fendatix.common.base.lcee.RxLceeView;
import com.fendatix.dk.bean.OtherBookOrderBean;

public interface OtherBookOrderView extends RxLceeView<OtherBookOrderBean> {
    public void showOrderIndex(int index);
}
