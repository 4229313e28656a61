/*
 * Serializable coupon whose price and end date are filled from outside. Index is the only field
 * with a setter and stays 0 until a caller sets it.
 */
package com.fendatix.dk.carpool.bean;

import java.io.Serializable;

/**
 * 拼车金额优惠券
 */
public class CouponCoinItem implements Serializable {
    private double price;
    private String endDate;
    private int index;

    public double getPrice() {
        return price;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
