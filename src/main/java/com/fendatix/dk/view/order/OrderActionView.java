/*
 * Receives an order's integer status, or its id and begin time as strings.
 */
package com.fendatix.dk.view.order;

import com.fendatix.common.base.RxBaseView;

/**
 * <h1>提交结果接口</h1>
 */
public interface OrderActionView extends RxBaseView {
    void showOrderStatus(int status);

    void showOrderInfo(String OrderId,String BeginTime);
}
