/*
 * Read-only set of three longs, a refund id plus add and back times, that Android can pass between
 * components as a Parcel.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 押金退款信息
 */
public class RefoundBean implements Parcelable {
    private long refundId;
    private long addTime;
    private long backTime;

    public long getRefundId() {
        return refundId;
    }

    public long getAddTime() {
        return addTime;
    }

    public long getBackTime() {
        return backTime;
    }

    /**
     * Reads three longs in the same order as writeToParcel; the types all match, so a mismatched
     * order would silently swap values rather than fail.
     */
    protected RefoundBean(Parcel in) {
        refundId = in.readLong();
        addTime = in.readLong();
        backTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(refundId);
        dest.writeLong(addTime);
        dest.writeLong(backTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this creator to unparcel instances and arrays.
     */
    public static final Creator<RefoundBean> CREATOR = new Creator<RefoundBean>() {
        @Override
        public RefoundBean createFromParcel(Parcel in) {
            return new RefoundBean(in);
        }

        @Override
        public RefoundBean[] newArray(int size) {
            return new RefoundBean[size];
        }
    };
}
