/*
 * A message with an id, title, content, add time, read status and two linked string fields. It can
 * be built empty and then given an id and a unit order id through setters, or rebuilt from a
 * Parcel.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 消息
 */
public class MessageBean implements Parcelable {
    private long id;
    private String title;
    private String content;
    private long addTime;
    /**
     * Stored as an int and copied through the Parcel with writeInt and readInt.
     */
    private int readStatus;
    private String unitOrderId;
    private String carpoolData;

    /**
     * Leaves every field at its default: 0 for the longs and readStatus, null for the strings.
     */
    public MessageBean() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getAddTime() {
        return addTime;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public String getUnitOrderId() {
        return unitOrderId;
    }

    public void setUnitOrderId(String unitOrderId) {
        this.unitOrderId = unitOrderId;
    }

    public String getCarpoolData() {
        return carpoolData;
    }

    /**
     * Reads long, string, string, long, int, string, string, matching writeToParcel step for step;
     * a new field must go at the same position in both methods.
     */
    protected MessageBean(Parcel in) {
        id = in.readLong();
        title = in.readString();
        content = in.readString();
        addTime = in.readLong();
        readStatus = in.readInt();
        unitOrderId = in.readString();
        carpoolData = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeLong(addTime);
        dest.writeInt(readStatus);
        dest.writeString(unitOrderId);
        dest.writeString(carpoolData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MessageBean> CREATOR = new Creator<MessageBean>() {
        @Override
        public MessageBean createFromParcel(Parcel in) {
            return new MessageBean(in);
        }

        @Override
        public MessageBean[] newArray(int size) {
            return new MessageBean[size];
        }
    };
}
