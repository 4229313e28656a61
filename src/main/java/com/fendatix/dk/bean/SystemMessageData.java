/*
 * Holds an order id, a unit order id and a biz type as plain Serializable fields with getters and
 * setters.
 */
package com.fendatix.dk.bean;

import java.io.Serializable;

public class SystemMessageData implements Serializable {
    private long orderId;
    private long unitOrderId;
    private int bizType;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getUnitOrderId() {
        return unitOrderId;
    }

    public void setUnitOrderId(long unitOrderId) {
        this.unitOrderId = unitOrderId;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }
}
