/*
 * Parcelable record of nine display strings for a passenger order view: pingjia, plate, owner
 * name, precent, time and count, and start and end point names with their distances. writeToParcel
 * and the Parcel constructor copy them in one fixed order, and the plain accessors fill them in
 * between.
 */
package com.fendatix.dk.carpool.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PassengerOrdersBean implements Parcelable {
    private String pingjia;
    private String carNumber;
    private String carOwnerName;
    private String precent;
    private String timeAndNum;
    private String startPointName;
    private String startPointDistance;
    private String endPointName;
    private String endPointDistance;
    /**
     * Getters and setters do no checking, so null values pass straight through to the parcel.
     */
    public String getPingjia() {
        return pingjia;
    }

    public void setPingjia(String pingjia) {
        this.pingjia = pingjia;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getCarOwnerName() {
        return carOwnerName;
    }

    public void setCarOwnerName(String carOwnerName) {
        this.carOwnerName = carOwnerName;
    }

    public String getPrecent() {
        return precent;
    }

    public void setPrecent(String precent) {
        this.precent = precent;
    }

    public String getTimeAndNum() {
        return timeAndNum;
    }

    public void setTimeAndNum(String timeAndNum) {
        this.timeAndNum = timeAndNum;
    }

    public String getStartPointName() {
        return startPointName;
    }

    public void setStartPointName(String startPointName) {
        this.startPointName = startPointName;
    }

    public String getStartPointDistance() {
        return startPointDistance;
    }

    public void setStartPointDistance(String startPointDistance) {
        this.startPointDistance = startPointDistance;
    }

    public String getEndPointName() {
        return endPointName;
    }

    public void setEndPointName(String endPointName) {
        this.endPointName = endPointName;
    }

    public String getEndPointDistance() {
        return endPointDistance;
    }

    public void setEndPointDistance(String endPointDistance) {
        this.endPointDistance = endPointDistance;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes all nine strings in declaration order; writeString accepts null and readString
        // gives it back as null.
        dest.writeString(this.pingjia);
        dest.writeString(this.carNumber);
        dest.writeString(this.carOwnerName);
        dest.writeString(this.precent);
        dest.writeString(this.timeAndNum);
        dest.writeString(this.startPointName);
        dest.writeString(this.startPointDistance);
        dest.writeString(this.endPointName);
        dest.writeString(this.endPointDistance);
    }

    /**
     * Leaves every field null for the setters to fill.
     */
    public PassengerOrdersBean() {
    }

    /**
     * Must read in exactly the order written; reading one field out of place shifts every later
     * value, e.g. swapping the first two reads would put the plate text into pingjia.
     */
    protected PassengerOrdersBean(Parcel in) {
        this.pingjia = in.readString();
        this.carNumber = in.readString();
        this.carOwnerName = in.readString();
        this.precent = in.readString();
        this.timeAndNum = in.readString();
        this.startPointName = in.readString();
        this.startPointDistance = in.readString();
        this.endPointName = in.readString();
        this.endPointDistance = in.readString();
    }

    /**
     * Android looks up this static field to rebuild the type from a parcel; newArray only
     * allocates an array of nulls.
     */
    public static final Parcelable.Creator<PassengerOrdersBean> CREATOR =
            new Parcelable.Creator<PassengerOrdersBean>() {
                @Override
                public PassengerOrdersBean createFromParcel(Parcel source) {
                    return new PassengerOrdersBean(source);
                }

                @Override
                public PassengerOrdersBean[] newArray(int size) {
                    return new PassengerOrdersBean[size];
                }
            };
}
