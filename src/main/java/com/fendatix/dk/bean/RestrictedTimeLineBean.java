/*
 * An interval with a string value and long start and finish times. Callers can only read it, and
 * it is Parcelable so that PackBean can carry a list of them.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 时间段
 */
public class RestrictedTimeLineBean implements Parcelable {
    private String value;
    private long start;
    private long finish;

    public String getValue() {
        return value;
    }

    public long getStart() {
        return start;
    }

    public long getFinish() {
        return finish;
    }

    /**
     * Reads the string first, then start, then finish, matching writeToParcel; PackBean's
     * createTypedArrayList calls this through CREATOR for each element.
     */
    protected RestrictedTimeLineBean(Parcel in) {
        value = in.readString();
        start = in.readLong();
        finish = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
        dest.writeLong(start);
        dest.writeLong(finish);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * PackBean refers to this when it unparcels its orders list.
     */
    public static final Creator<RestrictedTimeLineBean> CREATOR = new Creator<RestrictedTimeLineBean>() {
        @Override
        public RestrictedTimeLineBean createFromParcel(Parcel in) {
            return new RestrictedTimeLineBean(in);
        }

        @Override
        public RestrictedTimeLineBean[] newArray(int size) {
            return new RestrictedTimeLineBean[size];
        }
    };
}
