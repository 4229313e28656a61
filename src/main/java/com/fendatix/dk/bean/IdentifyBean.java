/*
 * Groups IdentifyChildBean entries under an area string and parcels them as the string followed by
 * a typed list. The Parcel constructor reads both back in that order.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class IdentifyBean implements android.os.Parcelable {
    private String area;
    private List<IdentifyChildBean> list;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    /**
     * This accessor pair reads and replaces the list field under the name detail rather than list.
     */
    public List<IdentifyChildBean> getDetail() {
        return list;
    }

    public void setDetail(List<IdentifyChildBean> list) {
        this.list = list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(area);
        dest.writeTypedList(list);
    }

    public IdentifyBean() {

    }

    protected IdentifyBean(Parcel in) {
        this.area = in.readString();
        // A list written as null is read back as null, not as an empty list.
        this.list = in.createTypedArrayList(IdentifyChildBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<IdentifyBean> CREATOR = new Parcelable.Creator<IdentifyBean>() {
        @Override
        public IdentifyBean createFromParcel(Parcel in) {
            return new IdentifyBean(in);
        }

        @Override
        public IdentifyBean[] newArray(int size) {
            return new IdentifyBean[size];
        }
    };
}
