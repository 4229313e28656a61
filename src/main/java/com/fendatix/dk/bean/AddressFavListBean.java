/*
 * Makes the paged address list inherited from ListBean parcelable. The inherited page object is
 * written first, then the list of AddressFavBean items, and CREATOR reads them back in that order.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AddressFavListBean extends ListBean<AddressFavBean> implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.page, flags);
        dest.writeTypedList(this.list);
    }

    public AddressFavListBean() {
    }

    public static final Parcelable.Creator<AddressFavListBean> CREATOR = new Parcelable.Creator<AddressFavListBean>() {
        @Override
        public AddressFavListBean createFromParcel(Parcel source) {
            AddressFavListBean bean = new AddressFavListBean();
            // The page is read with PageBean's class loader. A fresh ArrayList is created because
            // readTypedList fills the list it is given, decoding each item with
            // AddressFavBean.CREATOR.
            bean.page = source.readParcelable(PageBean.class.getClassLoader());
            bean.list = new ArrayList<>();
            source.readTypedList(bean.list,AddressFavBean.CREATOR);
            return bean;
        }

        @Override
        public AddressFavListBean[] newArray(int size) {return new AddressFavListBean[size];}
    };

}
