/*
 * Read-only record of one account entry, with a name, an amount, the remaining balance and an add
 * time, made Parcelable so Android can pass it between components.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 账户消费记录
 */
public class ConsumerRecordBean implements Parcelable {
    private String subjectName;
    private double recordAmount;
    private double remain;
    private long addTime;

    public String getSubjectName() {
        return subjectName;
    }

    public double getRecordAmount() {
        return recordAmount;
    }

    public double getRemain() {
        return remain;
    }

    public long getAddTime() {
        return addTime;
    }

    /**
     * Reads a string, two doubles and a long in the order writeToParcel writes them; reordering
     * one side alone shifts every later field.
     */
    protected ConsumerRecordBean(Parcel in) {
        subjectName = in.readString();
        recordAmount = in.readDouble();
        remain = in.readDouble();
        addTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subjectName);
        dest.writeDouble(recordAmount);
        dest.writeDouble(remain);
        dest.writeLong(addTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this creator to rebuild instances from a Parcel and to allocate typed arrays.
     */
    public static final Creator<ConsumerRecordBean> CREATOR = new Creator<ConsumerRecordBean>() {
        @Override
        public ConsumerRecordBean createFromParcel(Parcel in) {
            return new ConsumerRecordBean(in);
        }

        @Override
        public ConsumerRecordBean[] newArray(int size) {
            return new ConsumerRecordBean[size];
        }
    };
}
