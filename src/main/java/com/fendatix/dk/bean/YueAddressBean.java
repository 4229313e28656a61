/*
 * Read-only destination with an int id, a name and latitude and lngitude doubles, made Parcelable
 * so Android can pass it between components.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 约租车目的地
 */
public class YueAddressBean implements Parcelable {
    private int id;
    private String name;
    private double latitude;
    private double lngitude;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLngitude() {
        return lngitude;
    }

    /**
     * Reads int, string, double, double in writeToParcel's order; the two coordinates share a
     * type, so swapping them on one side alone would raise no error and flip the position.
     */
    protected YueAddressBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
        latitude = in.readDouble();
        lngitude = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeDouble(latitude);
        dest.writeDouble(lngitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this creator to unparcel instances and arrays.
     */
    public static final Creator<YueAddressBean> CREATOR = new Creator<YueAddressBean>() {
        @Override
        public YueAddressBean createFromParcel(Parcel in) {
            return new YueAddressBean(in);
        }

        @Override
        public YueAddressBean[] newArray(int size) {
            return new YueAddressBean[size];
        }
    };
}
