/*
 * List of UnitOrderBean items on RxLceeView, with an added callback for integer order status.
 */
package com.fendatix.dk.view.order;

import com.fendatix.common.base.lcee.RxLceeView;
import com.fendatix.dk.bean.UnitOrderBean;

public interface UnitOrderView extends RxLceeView<UnitOrderBean>{
    /**
     * 显示订单状态
     *
     * @param status 状态
     */
    void showOrderStatus(int status);
}
