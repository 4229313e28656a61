package com.fendatix.dk.view.violation;

import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.bean.OrderPayBean;

/**
 * Payment callbacks. The result and amount arrive as strings, and showPayStatus receives a QR
 * image URL, as its doc says.
 */
public interface OrderPayView extends RxBaseView {

    /**
     * 进行支付
     *
     * @param orderPayBean
     */
    void showPayInfo(OrderPayBean orderPayBean);

    /**
     * 订单支付结果
     *
     * @param payResult
     * @param amount
     */
    void showPayResult(String payResult, String amount);

    /**
     * 支付返回错误
     *
     * @param errorMessage
     */
    void showPayError(String errorMessage);

    /**
     * 显示二维码
     *
     * @param qrImgUrl
     */
    void showPayStatus(String qrImgUrl);
}
