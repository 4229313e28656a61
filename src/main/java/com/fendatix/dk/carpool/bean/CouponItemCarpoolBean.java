/*
 * Serializable carpool coupon. Price, available amount, end date, car model, usable time, maximum
 * discount and rent type are read-only. Index alone has a setter and is the one field a caller can
 * change after loading.
 */
package com.fendatix.dk.carpool.bean;

import java.io.Serializable;

/**
 * 拼车优惠券
 */
public class CouponItemCarpoolBean implements Serializable {
    private double price;
    private double available;
    private String endDate;
    private String carModel;
    private String canUseTime;
    private double maxDiscount;
    private String rentType;
    /**
     * Reads 0 until setIndex is called.
     */
    private int index;

    public double getPrice() {
        return price;
    }

    public double getAvailable() {
        return available;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getCarModel() {
        return carModel;
    }

    public String getCanUseTime() {
        return canUseTime;
    }

    public double getMaxDiscount() {
        return maxDiscount;
    }

    public String getRentType() {
        return rentType;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
