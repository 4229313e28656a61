/*
 * Wraps a UnitOrderListBean as the data payload of a CommonDataBean result. Only that payload is
 * parceled: writeToParcel writes it as a nested Parcelable and CREATOR reads it into a new
 * instance.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UnitOrdersListResultBean extends CommonDataBean implements Parcelable {

    public static final Creator<UnitOrdersListResultBean> CREATOR = new Creator<UnitOrdersListResultBean>() {


        @Override
        public UnitOrdersListResultBean createFromParcel(Parcel source) {
            UnitOrdersListResultBean data = new UnitOrdersListResultBean();
            // writeToParcel writes nothing but data, so this is the only field that
            // createFromParcel sets on the rebuilt object.
            data.data= source.readParcelable(UnitOrdersListResultBean.class.getClassLoader());
            return data;
        }

        @Override
        public UnitOrdersListResultBean[] newArray(int size) {
            return new UnitOrdersListResultBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
    }


    private UnitOrderListBean data;


    public UnitOrderListBean getData() {
        return data;
    }

    public void setData(UnitOrderListBean data) {
        this.data = data;
    }


    @Override
    public int describeContents() {
        return 0;
    }


}
