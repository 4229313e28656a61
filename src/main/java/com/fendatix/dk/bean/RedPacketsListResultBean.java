/*
 * Wraps a RedPacketsListBean as the data of a CommonDataBean response and makes it Parcelable.
 * Only data is written to the parcel. Nothing inherited from CommonDataBean is written, so a copy
 * rebuilt by CREATOR starts as a new instance with only data set.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RedPacketsListResultBean extends CommonDataBean implements Parcelable {
    private RedPacketsListBean data;

    public RedPacketsListBean getData() {
        return data;
    }

    public void setData(RedPacketsListBean data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable writes the class name followed by the object, or a null marker when data
        // is null.
        dest.writeParcelable(this.data,flags);
    }

    public static final Creator<RedPacketsListResultBean> CREATOR = new Creator<RedPacketsListResultBean>() {
        @Override
        public RedPacketsListResultBean createFromParcel(Parcel in) {
            RedPacketsListResultBean redPacketsListResultBean =new RedPacketsListResultBean();
            // readParcelable returns null when null was written, so getData() can be null after a
            // round trip.
            redPacketsListResultBean.data = in.readParcelable(RedPacketsListBean.class.getClassLoader());
            return redPacketsListResultBean;
        }

        @Override
        public RedPacketsListResultBean[] newArray(int size) {
            return new RedPacketsListResultBean[size];
        }
    };
}
