/*
 * Read-only usage record with an order id, an add time, profile text and a double count, made
 * Parcelable so Android can pass it between components.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 红包使用记录
 */
public class RedPacketsUseDetailBean implements Parcelable {
    private long orderId;
    private long addTime;
    private String profile;
    /**
     * count is a double, not an integer, and travels through the Parcel with writeDouble and
     * readDouble.
     */
    private double count;

    public long getOrderId() {
        return orderId;
    }

    public long getAddTime() {
        return addTime;
    }

    public String getProfile() {
        return profile;
    }

    public double getCount() {
        return count;
    }

    /**
     * Reads long, long, string, double in writeToParcel's order; orderId and addTime are both
     * longs, so swapping them would raise no error at runtime yet mix up the values.
     */
    protected RedPacketsUseDetailBean(Parcel in) {
        orderId = in.readLong();
        addTime = in.readLong();
        profile = in.readString();
        count = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(orderId);
        dest.writeLong(addTime);
        dest.writeString(profile);
        dest.writeDouble(count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RedPacketsUseDetailBean> CREATOR = new Creator<RedPacketsUseDetailBean>() {
        @Override
        public RedPacketsUseDetailBean createFromParcel(Parcel in) {
            return new RedPacketsUseDetailBean(in);
        }

        @Override
        public RedPacketsUseDetailBean[] newArray(int size) {
            return new RedPacketsUseDetailBean[size];
        }
    };
}
