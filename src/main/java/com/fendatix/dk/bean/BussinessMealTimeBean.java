/*
 * Holds a package's start and finish values as longs. As a Parcelable, it can be passed between
 * screens.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 套餐时长
 */
public class BussinessMealTimeBean implements Parcelable {
    private long start;
    private long finish;

    public long getStart() {
        return start;
    }

    public long getFinish() {
        return finish;
    }

    /**
     * Reads start, then finish, the same order writeToParcel writes them, so the two methods must
     * change together.
     */
    protected BussinessMealTimeBean(Parcel in) {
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
     * Android rebuilds instances and arrays from a Parcel through this CREATOR.
     */
    public static final Creator<BussinessMealTimeBean> CREATOR = new Creator<BussinessMealTimeBean>() {
        @Override
        public BussinessMealTimeBean createFromParcel(Parcel in) {
            return new BussinessMealTimeBean(in);
        }

        @Override
        public BussinessMealTimeBean[] newArray(int size) {
            return new BussinessMealTimeBean[size];
        }
    };
}
