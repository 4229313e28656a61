/*
 * Describes a car model by id, name, type, volume and seat count. As a Parcelable, it can be sent
 * between components.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 车型信息
 */
public class CarModelBean implements Parcelable {
    private long id;
    private String name;
    private int type;
    private String volume;
    private int seatCount;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getVolume() {
        return volume;
    }

    public int getSeatCount() {
        return seatCount;
    }

    /**
     * Reads a long, a string, an int, a string and an int, in the order writeToParcel writes them.
     * A mismatch in order or type misreads every later field.
     */
    protected CarModelBean(Parcel in) {
        id = in.readLong();
        name = in.readString();
        type = in.readInt();
        volume = in.readString();
        seatCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeString(volume);
        dest.writeInt(seatCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls this CREATOR to rebuild one instance, or to allocate an array when
     * unparcelling.
     */
    public static final Creator<CarModelBean> CREATOR = new Creator<CarModelBean>() {
        @Override
        public CarModelBean createFromParcel(Parcel in) {
            return new CarModelBean(in);
        }

        @Override
        public CarModelBean[] newArray(int size) {
            return new CarModelBean[size];
        }
    };
}
