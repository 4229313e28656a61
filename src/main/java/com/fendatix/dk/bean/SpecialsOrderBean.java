/*
 * Holds one order record as 28 plain fields and carries it across Android Parcels. writeToParcel
 * writes each field with a typed Parcel call, and the CREATOR rebuilds the object by reading the
 * same fields in exactly the same order. Any field that is added, removed or moved must change
 * both methods the same way, or later reads shift onto the wrong bytes and types. toString prints
 * every field for logging, but in an order that differs from the parcel order.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SpecialsOrderBean implements Parcelable {

    /**
     * Android looks up this public static CREATOR by name when unparcelling, so it must keep this
     * name and stay static.
     */
    public static final Creator<SpecialsOrderBean> CREATOR = new Creator<SpecialsOrderBean>() {
        @Override
        public SpecialsOrderBean createFromParcel(Parcel source) {
            // Builds through the implicit no-arg constructor and then sets the private fields
            // directly, which works because this anonymous class is nested inside
            // SpecialsOrderBean.
            SpecialsOrderBean bean = new SpecialsOrderBean();
            // Each read must have the same type and position as the matching write in
            // writeToParcel: a long for specialId, then a String for fromAddr, then an int for
            // status, and so on. A readInt where a long was written misaligns every later field.
            bean.specialId = source.readLong();
            // readString returns null where writeString was given null, so null strings survive
            // the round trip.
            bean.fromAddr = source.readString();
            bean.status = source.readInt();
            bean.toAddr = source.readString();
            bean.carTypeInfo = source.readString();
            bean.driverPhone = source.readString();
            bean.third = source.readInt();
            bean.startTime = source.readLong();
            bean.driverImage = source.readString();
            bean.carNumber = source.readString();
            bean.driverName = source.readString();
            bean.carColor = source.readString();
            bean.addTime = source.readLong();
            bean.duration = source.readInt();
            bean.kilo = source.readInt();
            bean.score = source.readInt();
            bean.assess = source.readString();
            bean.finishTime = source.readLong();
            // thirdFee is a double on both sides, like mileage and payNeed further on. Reading any
            // of these as an int or long would desynchronise every field after it.
            bean.thirdFee = source.readDouble();
            bean.carModel = source.readInt();
            // mobile is read before mileage here and written before it in writeToParcel. The
            // getters list mileage first, but only the order of the parcel calls matters.
            bean.mobile = source.readString();
            bean.mileage = source.readDouble();
            bean.payNeed = source.readDouble();
            bean.share = source.readInt();
            bean.profile = source.readString();
            bean.driverMobile = source.readString();
            bean.driverCarNumber = source.readString();
            bean.driverCarColor = source.readString();
            // Fields not covered by the reads would keep their Java defaults, but every field is
            // read here.
            return bean;
        }

        @Override
        public SpecialsOrderBean[] newArray(int size) {
            // The returned array holds only nulls; the Parcel machinery fills the slots.
            return new SpecialsOrderBean[size];
        }
    };

    /**
     * Setters store values without checks, so strings may be null and numbers may be zero or
     * negative.
     */
    private long specialId;
    private String fromAddr;
    private int status;
    private String toAddr;
    private String carTypeInfo;
    private String driverPhone;
    private int third;
    private long startTime;
    private String driverImage;
    private String carNumber;
    private String driverName;
    private String carColor;
    private long addTime;
    private int duration;
    private int kilo;
    private int score;
    private String assess;
    private long finishTime;
    private double thirdFee;
    private int carModel;
    private String mobile;
    private double mileage;
    private double payNeed;
    private int share;
    private String profile;
    private String driverMobile;
    private String driverCarNumber;
    private String driverCarColor;

    public long getSpecialId() {
        return specialId;
    }

    public void setSpecialId(long specialId) {
        this.specialId = specialId;
    }

    public String getFromAddr() {
        return fromAddr;
    }

    public void setFromAddr(String fromAddr) {
        this.fromAddr = fromAddr;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getToAddr() {
        return toAddr;
    }

    public void setToAddr(String toAddr) {
        this.toAddr = toAddr;
    }

    public String getCarTypeInfo() {
        return carTypeInfo;
    }

    public void setCarTypeInfo(String carTypeInfo) {
        this.carTypeInfo = carTypeInfo;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public int getThird() {
        return third;
    }

    public void setThird(int third) {
        this.third = third;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getDriverImage() {
        return driverImage;
    }

    public void setDriverImage(String driverImage) {
        this.driverImage = driverImage;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getKilo() {
        return kilo;
    }

    public void setKilo(int kilo) {
        this.kilo = kilo;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getAssess() {
        return assess;
    }

    public void setAssess(String assess) {
        this.assess = assess;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public double getThirdFee() {
        return thirdFee;
    }

    public void setThirdFee(double thirdFee) {
        this.thirdFee = thirdFee;
    }

    public int getCarModel() {
        return carModel;
    }

    public void setCarModel(int carModel) {
        this.carModel = carModel;
    }

    public double getMileage() {
        return mileage;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public double getPayNeed() {
        return payNeed;
    }

    public void setPayNeed(double payNeed) {
        this.payNeed = payNeed;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public int getShare() {
        return share;
    }

    public void setShare(int share) {
        this.share = share;
    }

    public String getDriverMobile() {
        return driverMobile;
    }

    public void setDriverMobile(String driverMobile) {
        this.driverMobile = driverMobile;
    }

    public String getDriverCarColor() {
        return driverCarColor;
    }

    public void setDriverCarColor(String driverCarColor) {
        this.driverCarColor = driverCarColor;
    }

    public String getDriverCarNumber() {
        return driverCarNumber;
    }

    public void setDriverCarNumber(String driverCarNumber) {
        this.driverCarNumber = driverCarNumber;
    }

    /**
     * Returns 0 because only primitives and strings are written and no file descriptors are
     * involved.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the wire format that createFromParcel reads back, starting
        // with specialId as a long.
        dest.writeLong(this.specialId);
        dest.writeString(this.fromAddr);
        dest.writeInt(this.status);
        dest.writeString(this.toAddr);
        dest.writeString(this.carTypeInfo);
        dest.writeString(this.driverPhone);
        dest.writeInt(this.third);
        dest.writeLong(this.startTime);
        dest.writeString(this.driverImage);
        dest.writeString(this.carNumber);
        dest.writeString(this.driverName);
        dest.writeString(this.carColor);
        dest.writeLong(this.addTime);
        dest.writeInt(this.duration);
        dest.writeInt(this.kilo);
        dest.writeInt(this.score);
        dest.writeString(this.assess);
        dest.writeLong(this.finishTime);
        dest.writeDouble(this.thirdFee);
        dest.writeInt(this.carModel);
        // mobile is written before mileage to match the read order in the CREATOR.
        dest.writeString(this.mobile);
        dest.writeDouble(this.mileage);
        dest.writeDouble(this.payNeed);
        dest.writeInt(this.share);
        dest.writeString(this.profile);
        dest.writeString(this.driverMobile);
        dest.writeString(this.driverCarNumber);
        // driverCarColor comes last, after driverCarNumber, and must stay last on the read side
        // too.
        dest.writeString(this.driverCarColor);
    }

    @Override
    public String toString() {
        // String concatenation prints null fields as the text null. The driver fields appear
        // before mobile here, unlike the parcel order.
        return "SpecialsOrderBean{" +
                "specialId=" + specialId +
                ", fromAddr='" + fromAddr + '\'' +
                ", status=" + status +
                ", toAddr='" + toAddr + '\'' +
                ", carTypeInfo='" + carTypeInfo + '\'' +
                ", driverPhone='" + driverPhone + '\'' +
                ", third=" + third +
                ", startTime=" + startTime +
                ", driverImage='" + driverImage + '\'' +
                ", carNumber='" + carNumber + '\'' +
                ", driverName='" + driverName + '\'' +
                ", carColor='" + carColor + '\'' +
                ", addTime=" + addTime +
                ", duration=" + duration +
                ", kilo=" + kilo +
                ", score=" + score +
                ", assess='" + assess + '\'' +
                ", finishTime=" + finishTime +
                ", thirdFee=" + thirdFee +
                ", carModel=" + carModel +
                ", driverCarColor='" + driverCarColor + '\'' +
                ", driverCarNumber='" + driverCarNumber + '\'' +
                ", driverMobile='" + driverMobile + '\'' +
                ", mobile='" + mobile + '\'' +
                ", mileage=" + mileage +
                ", payNeed=" + payNeed +
                ", share=" + share +
                ", profile='" + profile + '\'' +
                '}';
    }
}
