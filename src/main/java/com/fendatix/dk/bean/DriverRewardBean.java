package com.fendatix.dk.bean;

import java.io.Serializable;

/**
 * Serializable coupon-style reward record holding availability, last use time, car models, color
 * flag, source text, end date, amount or rate, and its type, each with a plain getter and setter.
 */
public class DriverRewardBean implements Serializable {
    private int acailable;//可用
    private String canUseTime;//截止用券时间
    private String carModes;//适用车模
    private int colorFlag;//优惠券颜色标记(0:蓝色优惠券、1:橙色优惠券、2:绿色优惠券)
    private String couponSource;//优惠券来源文本
    private String endDate;//优惠券结束使用时间
    /**
     * Stored as an int. Only priceType tells whether it is an amount or a rate, and no conversion
     * happens here.
     */
    private int price;//优惠券面额或折扣率
    private int priceType;//优惠券面额类型(0: 面额、1：折扣)

    public int getAcailable() {
        return acailable;
    }

    public void setAcailable(int acailable) {
        this.acailable = acailable;
    }

    public String getCanUseTime() {
        return canUseTime;
    }

    public void setCanUseTime(String canUseTime) {
        this.canUseTime = canUseTime;
    }

    public String getCarModes() {
        return carModes;
    }

    public void setCarModes(String carModes) {
        this.carModes = carModes;
    }

    public int getColorFlag() {
        return colorFlag;
    }

    public void setColorFlag(int colorFlag) {
        this.colorFlag = colorFlag;
    }

    public String getCouponSource() {
        return couponSource;
    }

    public void setCouponSource(String couponSource) {
        this.couponSource = couponSource;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }
}
