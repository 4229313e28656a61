/*
 * Wraps one UnitCarsListBean as data on top of CommonDataBean and carries it across Parcels.
 * writeToParcel writes only data, and the CREATOR reads only data back into a new instance.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UnitCarsListResultBean extends CommonDataBean implements Parcelable {

    public static final Creator<UnitCarsListResultBean> CREATOR = new Creator<UnitCarsListResultBean>() {
        @Override
        public UnitCarsListResultBean createFromParcel(Parcel source) {
            UnitCarsListResultBean bean=new UnitCarsListResultBean();
            // The class loader of this class resolves the nested UnitCarsListBean, which sits in
            // the same package. A null data is read back as null.
            bean.data = source.readParcelable(UnitCarsListResultBean.class.getClassLoader());
            return bean;
        }

        @Override
        public UnitCarsListResultBean[] newArray(int size) {
            return new UnitCarsListResultBean[size];
        }
    };

    private UnitCarsListBean data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name before the contents, which the matching
        // readParcelable needs.
        dest.writeParcelable(this.data, flags);
    }

    public UnitCarsListBean getData() {
        return data;
    }

    public void setData(UnitCarsListBean data) {
        this.data = data;
    }

}
