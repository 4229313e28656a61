/*
 * Read-only start and finish pair, both longs, that Android can pass between components as a
 * Parcel.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 车辆已预订时间段
 */
public class OrderTimeLineBean implements Parcelable {
    private long start;
    private long finish;

    public long getStart() {
        return start;
    }

    public long getFinish() {
        return finish;
    }

    /**
     * start must be read before finish, mirroring writeToParcel; reversing one side alone swaps
     * the ends of the interval.
     */
    protected OrderTimeLineBean(Parcel in) {
        start = in.readLong();
        finish = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(start);
        dest.writeLong(finish);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls this creator to rebuild instances and typed arrays from a Parcel.
     */
    public static final Creator<OrderTimeLineBean> CREATOR = new Creator<OrderTimeLineBean>() {
        @Override
        public OrderTimeLineBean createFromParcel(Parcel in) {
            return new OrderTimeLineBean(in);
        }

        @Override
        public OrderTimeLineBean[] newArray(int size) {
            return new OrderTimeLineBean[size];
        }
    };
}
