/*
 * Holds one operating area (an id, a name and its UnitBean entries) and parcels it as a long, a
 * string and a typed list in that order. The Parcel constructor reads them back in the same
 * sequence.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 营运地区列表
 */
@SuppressWarnings("unused")
public class AreaBean implements Parcelable {
    /**
     * 认证车营地区
     */
    private long areaId;
    private String areaName;
    private List<UnitBean> unitList; //所属认证车营地区的营运机构列表

    /**
     * Empty constructor for building an instance by hand and filling it through the setters.
     */
    public AreaBean() {
    }

    protected AreaBean(Parcel in) {
        areaId = in.readLong();
        areaName = in.readString();
        // Each element is rebuilt with UnitBean.CREATOR. A list written as null comes back as null
        // rather than as an empty list.
        unitList = in.createTypedArrayList(UnitBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(areaId);
        dest.writeString(areaName);
        // Must stay third to match the constructor. Each element writes itself through its own
        // writeToParcel.
        dest.writeTypedList(unitList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AreaBean> CREATOR = new Creator<AreaBean>() {
        @Override
        public AreaBean createFromParcel(Parcel in) {
            return new AreaBean(in);
        }

        @Override
        public AreaBean[] newArray(int size) {
            return new AreaBean[size];
        }
    };

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public List<UnitBean> getUnitList() {
        return unitList;
    }

    public void setUnitList(List<UnitBean> unitList) {
        this.unitList = unitList;
    }
}
