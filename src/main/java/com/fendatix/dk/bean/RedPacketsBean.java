/*
 * Holds one red-packet entry with an id, remaining amount, end and start times and a type string,
 * and moves it across components as a Parcelable. writeToParcel writes the five fields in a fixed
 * order: coinId, cscRemain, cscEndTime, cscStartTime, type. CREATOR reads them back in that same
 * order into a new instance built with the public no-arg constructor. The end time comes before
 * the start time in this order, and both sides must keep it.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RedPacketsBean implements Parcelable {

    private int coinId;
    private double cscRemain;
    private long cscEndTime;
    private long cscStartTime;
    private String type;

    /**
     * Write sequence: int id, double remain, long end time, long start time, string type.
     * createFromParcel must read exactly this sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.coinId);
        dest.writeDouble(this.cscRemain);
        dest.writeLong(this.cscEndTime);
        dest.writeLong(this.cscStartTime);
        dest.writeString(this.type);
    }
    
    /**
     * CREATOR needs this no-arg constructor. It fills the private fields directly afterwards,
     * which is allowed because the anonymous class is nested inside RedPacketsBean.
     */
    public RedPacketsBean() {
    }

    public double getCscRemain() {
        return cscRemain;
    }

    public void setCscRemain(double cscRemain) {
        this.cscRemain = cscRemain;
    }

    public long getCscEndTime() {
        return cscEndTime;
    }

    public void setCscEndTime(long cscEndTime) {
        this.cscEndTime = cscEndTime;
    }

    public long getCscStartTime() {
        return cscStartTime;
    }

    public void setCscStartTime(long cscStartTime) {
        this.cscStartTime = cscStartTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCoinId() {
        return coinId;
    }

    public void setCoinId(int coinId) {
        this.coinId = coinId;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<RedPacketsBean> CREATOR = new Creator<RedPacketsBean>() {
        @Override
        public RedPacketsBean createFromParcel(Parcel in) {
            // The fields are read in write order. Reading cscStartTime before cscEndTime would
            // swap the two times.
            RedPacketsBean bean = new RedPacketsBean();
            bean.coinId = in.readInt();
            bean.cscRemain = in.readDouble();
            bean.cscEndTime = in.readLong();
            bean.cscStartTime = in.readLong();
            bean.type = in.readString();
            return bean;
        }

        @Override
        public RedPacketsBean[] newArray(int size) {
            return new RedPacketsBean[size];
        }
    };
}
