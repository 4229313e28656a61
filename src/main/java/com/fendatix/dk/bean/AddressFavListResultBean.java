/*
 * Carries an AddressFavListBean as the data payload of a CommonDataBean response and makes it
 * parcelable. Only data is written and read. Anything inherited from CommonDataBean keeps whatever
 * the no-argument constructor sets after a trip through a Parcel.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressFavListResultBean extends CommonDataBean implements Parcelable {

    private AddressFavListBean data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
    }

    public AddressFavListResultBean() {
    }

    public static final Parcelable.Creator<AddressFavListResultBean> CREATOR = new Parcelable.Creator<AddressFavListResultBean>() {
        @Override
        public AddressFavListResultBean createFromParcel(Parcel source) {
            AddressFavListResultBean bean = new AddressFavListResultBean();
            // readParcelable decodes the nested list bean through its own CREATOR. It loads that
            // class with this class's loader, which is in the same package.
            bean.data = source.readParcelable(AddressFavListResultBean.class.getClassLoader());
            return bean;
        }

        @Override
        public AddressFavListResultBean[] newArray(int size) {return new AddressFavListResultBean[size];}
    };

    public AddressFavListBean getData() {
        return data;
    }

    public void setData(AddressFavListBean data) {
        this.data = data;
    }
}
