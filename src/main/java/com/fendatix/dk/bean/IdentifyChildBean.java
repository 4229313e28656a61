/*
 * Read-only user and mobile strings that Android can move between components as a Parcel.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 线下会员
 */
public class IdentifyChildBean implements Parcelable {
    private String user;
    private String mobile;

    public String getUser() {
        return user;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Reads user and then mobile, the order writeToParcel uses; swapping either side alone
     * exchanges the two values.
     */
    protected IdentifyChildBean(Parcel in) {
        user = in.readString();
        mobile = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(user);
        dest.writeString(mobile);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls this to rebuild instances and to allocate arrays when unparcelling.
     */
    public static final Creator<IdentifyChildBean> CREATOR = new Creator<IdentifyChildBean>() {
        @Override
        public IdentifyChildBean createFromParcel(Parcel in) {
            return new IdentifyChildBean(in);
        }

        @Override
        public IdentifyChildBean[] newArray(int size) {
            return new IdentifyChildBean[size];
        }
    };
}
