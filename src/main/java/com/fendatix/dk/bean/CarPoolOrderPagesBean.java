/*
 * Serializable holder of one total count that callers can only read, through getTotal.
 */
package com.fendatix.dk.bean;

import java.io.Serializable;

/**
 * 拼车订单分页信息
 */
public class CarPoolOrderPagesBean implements Serializable {
    private int total;

    public int getTotal() {
        return total;
    }
}
