/*
 * Wraps a RedPacketsUseDetailListBean as the data of a CommonDataBean response and makes it
 * Parcelable. Only the data field is written and read back. CREATOR creates a fresh instance
 * through the no-arg constructor and assigns only data, so inherited state is not part of the
 * parcel.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RedPacketsUseDetailListResultBean extends CommonDataBean implements Parcelable {
    private RedPacketsUseDetailListBean data;

    public RedPacketsUseDetailListBean getData() {
        return data;
    }

    public void setData(RedPacketsUseDetailListBean data) {
        this.data = data;
    }

    public static final Creator<RedPacketsUseDetailListResultBean> CREATOR = new Creator<RedPacketsUseDetailListResultBean>() {
        @Override
        public RedPacketsUseDetailListResultBean createFromParcel(Parcel in) {
            RedPacketsUseDetailListResultBean listResultBean = new RedPacketsUseDetailListResultBean();
            // readParcelable uses the class name that writeParcelable stored to find that class's
            // CREATOR. It returns null if data was null when written.
            listResultBean.data = in.readParcelable(RedPacketsListBean.class.getClassLoader());
            return listResultBean;
        }

        @Override
        public RedPacketsUseDetailListResultBean[] newArray(int size) {
            return new RedPacketsUseDetailListResultBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only data. The inherited members of CommonDataBean are not included.
        dest.writeParcelable(this.data, flags);
    }


}
