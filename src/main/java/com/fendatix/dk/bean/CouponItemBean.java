/*
 * Recharge option holding amounts, a name, a payable price, a gift count, an id and display text,
 * passed as a Parcelable. Nine values are written and read in one order, and CREATOR rebuilds an
 * instance through the Parcel constructor. Most setters return void, while setDescript and
 * setTitle return this so those two can be chained.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 优惠券配置属性
 */
@SuppressWarnings("unused")
public class CouponItemBean implements Parcelable {
    /**
     * 充值金额
     */
    private double amount;
    /**
     * 赠送金额
     */
    private double present;
    /**
     * 充值名称
     */
    private String itemName;
    /**
     * 总计金额
     */
    private double totalFee;
    /**
     * 实际支付价格
     */
    private double price;
    /**
     * 赠送次数
     */
    private int count;
    /**
     * 充值 id
     */
    private int itemId;

    /**
     * 文本描述
     */
    private String descript;

    /**
     * 标题
     */
    private String title;

    /**
     * The wire order is amount, present, itemName, totalFee, price, count, itemId, descript,
     * title. The Parcel constructor must mirror it exactly, or values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.amount);
        dest.writeDouble(this.present);
        dest.writeString(this.itemName);
        dest.writeDouble(this.totalFee);
        dest.writeDouble(this.price);
        dest.writeInt(this.count);
        dest.writeInt(this.itemId);
        dest.writeString(this.descript);
        dest.writeString(this.title);
    }

    /**
     * Empty instance for filling through setters, for example new
     * CouponItemBean().setTitle(t).setDescript(d) using the two chaining setters.
     */
    public CouponItemBean() {
    }

    protected CouponItemBean(Parcel in) {
        this.amount = in.readDouble();
        this.present = in.readDouble();
        this.itemName = in.readString();
        this.totalFee = in.readDouble();
        this.price = in.readDouble();
        this.count = in.readInt();
        this.itemId = in.readInt();
        this.descript = in.readString();
        this.title = in.readString();
    }

    public static final Parcelable.Creator<CouponItemBean> CREATOR = new Parcelable.Creator<CouponItemBean>() {
        @Override
        public CouponItemBean createFromParcel(Parcel source) {
            return new CouponItemBean(source);
        }

        @Override
        public CouponItemBean[] newArray(int size) {
            return new CouponItemBean[size];
        }
    };

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setPresent(double present) {
        this.present = present;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setTotalFee(double totalFee) {
        this.totalFee = totalFee;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public double getAmount() {
        return amount;
    }

    public double getPresent() {
        return present;
    }

    public String getItemName() {
        return itemName;
    }

    public double getTotalFee() {
        return totalFee;
    }

    public double getPrice() {
        return price;
    }

    public int getCount() {
        return count;
    }

    public int getItemId() {
        return itemId;
    }

    public String getDescript() {
        return descript;
    }

    /**
     * Returns this, so a call chain can continue, for example onto setTitle.
     */
    public CouponItemBean setDescript(String descript) {
        this.descript = descript;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public CouponItemBean setTitle(String title) {
        this.title = title;
        return this;
    }



    @Override
    public int describeContents() {
        return 0;
    }
}
