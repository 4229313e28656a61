/*
 * Id-and-name pair that setters can change and that Android can pass between components as a
 * Parcel.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通用选择项
 */
public class CommonSelectBean implements Parcelable {
    private Long id;
    private String name;

    public CommonSelectBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing the order on one
     * side alone mixes up the fields.
     */
    protected CommonSelectBean(Parcel in) {
        // readValue pairs with writeValue, which records the type, so a null id survives the round
        // trip, which a bare readLong could not allow.
        id = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CommonSelectBean> CREATOR = new Creator<CommonSelectBean>() {
        @Override
        public CommonSelectBean createFromParcel(Parcel in) {
            return new CommonSelectBean(in);
        }

        @Override
        public CommonSelectBean[] newArray(int size) {
            return new CommonSelectBean[size];
        }
    };
}
