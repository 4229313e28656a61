/*
 * Stores one reminder setting — an on/off flag, a reminder time, an outlet name and an outlets
 * long — and passes it between components as a Parcelable. The parcel order is remindSettingTime,
 * flag, outletsName, outlets, which is not the field declaration order. The Parcel constructor and
 * writeToParcel must be kept in step with each other, not with the order of the fields. The fields
 * are package-private, so classes in the same package can set them without the setters.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RemindSettingMap implements Parcelable {
    /**
     * 通知开启关闭
     */
    int flag;
    /**
     * 提醒设置时间
     */
    long remindSettingTime;
        /**
     * 网点名称
     */
    String  outletsName;
    /**
     * outlets is written last and read last.
     */
    long  outlets;

    public RemindSettingMap()
    {

    }
    /**
     * The read order mirrors writeToParcel: long, int, string, long. Reading flag before the time
     * would misread both values.
     */
    public RemindSettingMap(Parcel in) {
        remindSettingTime = in.readLong();
        flag = in.readInt();
        outletsName = in.readString();
        outlets = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The time is written before the flag even though flag is declared first. The constructor
        // above reads in this same order.
        dest.writeLong(this.remindSettingTime);
        dest.writeInt(this.flag);
        dest.writeString(this.outletsName);
        dest.writeLong(this.outlets);
    }

    public void setOutlets(long outlets) {
        this.outlets = outlets;
    }

    public long getRemindSettingTime() {
        return remindSettingTime;
    }

    public void setRemindSettingTime(long remindSettingTime) {
        this.remindSettingTime = remindSettingTime;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getOutletsName() {
        return outletsName;
    }

    public void setOutletsName(String outletsName) {
        this.outletsName = outletsName;
    }

    public long getOutlets() {
        return outlets;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RemindSettingMap> CREATOR = new Creator<RemindSettingMap>() {
        @Override
        public RemindSettingMap createFromParcel(Parcel in) {
            return new RemindSettingMap(in);
        }

        @Override
        public RemindSettingMap[] newArray(int size) {
            return new RemindSettingMap[size];
        }
    };
}
