/*
 * Wraps one SpecialsOrderListBean as data on top of CommonDataBean and carries it across Parcels.
 * writeToParcel writes only data, and the CREATOR reads only data back into a new instance.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SpecialsOrderResultBean extends CommonDataBean implements Parcelable {

    public static final Creator<SpecialsOrderResultBean> CREATOR = new Creator<SpecialsOrderResultBean>() {
        @Override
        public SpecialsOrderResultBean createFromParcel(Parcel source) {
            SpecialsOrderResultBean bean = new SpecialsOrderResultBean();
            // The class loader of this class is used to resolve the nested SpecialsOrderListBean,
            // which sits in the same package. A null data written by writeParcelable comes back as
            // null.
            bean.data = source.readParcelable(SpecialsOrderResultBean.class.getClassLoader());
            return bean;
        }

        @Override
        public SpecialsOrderResultBean[] newArray(int size) {
            return new SpecialsOrderResultBean[size];
        }
    };
    private SpecialsOrderListBean data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name and then the object's own fields, and
        // readParcelable relies on both.
        dest.writeParcelable(this.data, flags);
    }

    public SpecialsOrderListBean getData() {
        return data;
    }

    public void setData(SpecialsOrderListBean data) {
        this.data = data;
    }
}
