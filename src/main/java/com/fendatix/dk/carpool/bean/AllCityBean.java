/*
 * Parcelable holder for a map from string keys to lists of HostCityInfoBean, flattened into the
 * parcel as an entry count followed by key and list pairs.
 */
package com.fendatix.dk.carpool.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fendatix.dk.carpool.mgr.HostCityInfoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllCityBean implements Parcelable {

    private Map<String, List<HostCityInfoBean>> all;

    public Map<String, List<HostCityInfoBean>> getAll() {
        return all;
    }

    public void setAll(Map<String, List<HostCityInfoBean>> all) {
        this.all = all;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // all must be set before parceling, since size() on a null map throws; the count written
        // first tells the reading constructor how many pairs follow.
        dest.writeInt(this.all.size());
        for (Map.Entry<String, List<HostCityInfoBean>> entry : this.all.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeTypedList(entry.getValue());
        }
    }

    public AllCityBean() {
    }

    /**
     * Reads pairs back in the order writeToParcel writes them, so both methods must change
     * together.
     */
    protected AllCityBean(Parcel in) {
        int allSize = in.readInt();
        // Presized to the stored count; the original map's iteration order is not kept, since
        // HashMap has none.
        this.all = new HashMap<String, List<HostCityInfoBean>>(allSize);
        for (int i = 0; i < allSize; i++) {
            String key = in.readString();
            // Each list is rebuilt through HostCityInfoBean.CREATOR, matching writeTypedList on
            // the writing side.
            List<HostCityInfoBean> value = in.createTypedArrayList(HostCityInfoBean.CREATOR);
            this.all.put(key, value);
        }
    }

    public static final Creator<AllCityBean> CREATOR = new Creator<AllCityBean>() {
        @Override
        public AllCityBean createFromParcel(Parcel source) {
            return new AllCityBean(source);
        }

        @Override
        public AllCityBean[] newArray(int size) {
            return new AllCityBean[size];
        }
    };
}
