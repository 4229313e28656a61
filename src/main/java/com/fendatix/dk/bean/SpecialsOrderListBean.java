/*
 * Extends ListBean with page and list fields and carries them across Parcels. writeToParcel writes
 * the page first and then the typed list of SpecialsOrderBean, and the CREATOR reads them back in
 * that order.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SpecialsOrderListBean extends ListBean<SpecialsOrderBean> implements Parcelable {

    public static final Creator<SpecialsOrderListBean> CREATOR = new Creator<SpecialsOrderListBean>() {
        @Override
        public SpecialsOrderListBean createFromParcel(Parcel source) {
            SpecialsOrderListBean bean = new SpecialsOrderListBean();
            // The page is read first because writeToParcel writes it first. Its class loader lets
            // the nested class be resolved.
            bean.page = source.readParcelable(PageBean.class.getClassLoader());
            // readTypedList fills an existing list instead of creating one, so a fresh ArrayList
            // has to be set first.
            bean.list=new ArrayList<>();
            // Each element is rebuilt through SpecialsOrderBean.CREATOR, matching writeTypedList,
            // which calls each element's writeToParcel.
            source.readTypedList(bean.list,SpecialsOrderBean.CREATOR);
            return bean;
        }

        @Override
        public SpecialsOrderListBean[] newArray(int size) {
            return new SpecialsOrderListBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The page is written before the list; the CREATOR depends on this order.
        dest.writeParcelable(this.page, flags);
        dest.writeTypedList(this.list);
    }


}
