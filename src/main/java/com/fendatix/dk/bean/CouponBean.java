/*
 * Coupon record covering id, availability, usage window, car model, color, source, face value or
 * discount, rent type and discount cap, exchanged between components as a Parcelable.
 * writeToParcel and the Parcel constructor move eleven values in one fixed order: long, double,
 * string, string, int, string, string, double, int, string, double. CREATOR calls that
 * constructor, while the public empty constructor plus setters builds an instance by hand.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 优惠券列表 CouponBean
 */
@SuppressWarnings("unused")
public class CouponBean implements Parcelable {
    /**
     * 优惠券ID
     */
    private long couponId;
    /**
     * 可用
     */
    private double available;
    /**
     * 截止用券时间
     */
    private String canUseTime;
    /**
     * 适用车模
     */
    private String carModel;
    /**
     * 优惠券颜色标记(0:蓝色优惠券、1:橙色优惠券、2:绿色优惠券)
     */
    private int colorFlag;
    /**
     * 优惠券来源文本
     */
    private String couponSource;
    /**
     * 优惠券结束使用时间
     */
    private String endDate;
    /**
     * 优惠券面额或折扣率
     */
    private double price;
    /**
     * 优惠券面额类型(0: 面额、1：折扣)
     */
    private int priceType;
    /**
     * 适用租赁类型(分时、天租、london)
     */
    private String rentType;
    /**
     * 最高优惠金额(分时优惠券专用)
     */
    private double maxDiscount;

    /**
     * Leaves numbers at 0 and strings null until the setters run.
     */
    public CouponBean() {
    }

    public long getCouponId() {
        return couponId;
    }

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    public double getAvailable() {
        return available;
    }

    public void setAvailable(double available) {
        this.available = available;
    }

    public String getCanUseTime() {
        return canUseTime;
    }

    public void setCanUseTime(String canUseTime) {
        this.canUseTime = canUseTime;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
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

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public String getRentType() {
        return rentType;
    }

    public void setRentType(String rentType) {
        this.rentType = rentType;
    }

    public double getMaxDiscount() {
        return maxDiscount;
    }

    public void setMaxDiscount(double maxDiscount) {
        this.maxDiscount = maxDiscount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the wire format. A new field must go at the same position here and in
        // the constructor, or every value read after it is shifted.
        dest.writeLong(this.couponId);
        dest.writeDouble(this.available);
        dest.writeString(this.canUseTime);
        dest.writeString(this.carModel);
        dest.writeInt(this.colorFlag);
        dest.writeString(this.couponSource);
        dest.writeString(this.endDate);
        dest.writeDouble(this.price);
        dest.writeInt(this.priceType);
        dest.writeString(this.rentType);
        dest.writeDouble(this.maxDiscount);
    }

    /**
     * Reads in exactly the write order. For example, the fifth read is readInt for colorFlag
     * because the fifth write is writeInt of colorFlag.
     */
    protected CouponBean(Parcel in) {
        this.couponId = in.readLong();
        this.available = in.readDouble();
        this.canUseTime = in.readString();
        this.carModel = in.readString();
        this.colorFlag = in.readInt();
        this.couponSource = in.readString();
        this.endDate = in.readString();
        this.price = in.readDouble();
        this.priceType = in.readInt();
        this.rentType = in.readString();
        this.maxDiscount = in.readDouble();
    }

    /**
     * Used by the platform and by typed reads such as createTypedArrayList to rebuild coupons;
     * newArray serves array reads.
     */
    public static final Creator<CouponBean> CREATOR = new Creator<CouponBean>() {
        @Override
        public CouponBean createFromParcel(Parcel source) {
            return new CouponBean(source);
        }

        @Override
        public CouponBean[] newArray(int size) {
            return new CouponBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
