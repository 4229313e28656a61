/*
 * Parcelable page of orders built on ListBean's page and list fields. writeToParcel stores page as
 * a nested Parcelable, followed by the list as a typed list of UnitOrderBean. CREATOR reads both
 * back in that order.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class UnitOrderListBean extends ListBean<UnitOrderBean> implements Parcelable {


    public static final Creator<UnitOrderListBean> CREATOR = new Creator<UnitOrderListBean>() {

        @Override
        public UnitOrderListBean createFromParcel(Parcel source) {
            UnitOrderListBean data = new UnitOrderListBean();
            data.page = source.readParcelable(PageBean.class.getClassLoader());
            // readTypedList fills an existing list, so a fresh ArrayList is made first; list is
            // therefore non-null on every rebuilt object.
            data.list = new ArrayList<>();
            source.readTypedList(data.list, UnitOrderBean.CREATOR);
            return data;
        }

        @Override
        public UnitOrderListBean[] newArray(int size) {
            return new UnitOrderListBean[size];
        }

    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.page, flags);
        dest.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
