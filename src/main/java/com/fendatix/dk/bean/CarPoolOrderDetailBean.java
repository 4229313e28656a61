/*
 * Holds a carpool order's id, number, status text, addresses and creation time. Because it is
 * Serializable, it can go into an Intent extra.
 */
package com.fendatix.dk.bean;

import java.io.Serializable;

/**
 * 拼车订单
 */
public class CarPoolOrderDetailBean implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class shape. Changing the
     * fields stops earlier serialized copies from being read.
     */
    private long orderId;
    private String orderNo;
    private String orderStatusTxt;
    private String originAddress;
    private String destAddress;
    private String createTime;

    public long getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderStatusTxt() {
        return orderStatusTxt;
    }

    public String getOriginAddress() {
        return originAddress;
    }

    public String getDestAddress() {
        return destAddress;
    }

    public String getCreateTime() {
        return createTime;
    }
}
