/*
 * Id-and-name pair fixed at construction with no setters, made Parcelable so Android can pass it
 * between components.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 集团(单位)信息
 */
public class UnitBean implements Parcelable {
    private int unitId;
    private String unitName;

    public UnitBean(int unitId, String unitName) {
        this.unitId = unitId;
        this.unitName = unitName;
    }

    public int getUnitId() {
        return unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    /**
     * Reads the int id and then the name, the order writeToParcel uses; both constructors fill the
     * same two fields.
     */
    protected UnitBean(Parcel in) {
        unitId = in.readInt();
        unitName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(unitId);
        dest.writeString(unitName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls this creator to rebuild a UnitBean or an array of them from a Parcel.
     */
    public static final Creator<UnitBean> CREATOR = new Creator<UnitBean>() {
        @Override
        public UnitBean createFromParcel(Parcel in) {
            return new UnitBean(in);
        }

        @Override
        public UnitBean[] newArray(int size) {
            return new UnitBean[size];
        }
    };
}
