/*
 * Holds one address record and moves it between Android components in a Parcel. The record has int
 * and long ids, an address and description, latitude and longitude as doubles, a status, and two
 * long timestamps. writeToParcel and CREATOR.createFromParcel must handle the fields in exactly
 * the same order and with the same primitive types. The no-argument constructor lets CREATOR build
 * an empty instance and assign the fields directly.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressFavBean implements Parcelable {

    private int csfaId;
    private long csfaMember;
    private int csfaType;
    private String csfaAddress;
    private String csfaDescription;
    private double csfaLatitude;
    private double csfaLongitude;
    private int csfaStatus;
    private long csfaAddTime;
    private long csfaUpdateTime;

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in declaration order: int, long, int, two strings, two doubles, int, two longs. A
        // new field must be appended here and read at the same position in createFromParcel, or
        // every later value is decoded from the wrong bytes.
        dest.writeInt(this.csfaId);
        dest.writeLong(this.csfaMember);
        dest.writeInt(this.csfaType);
        dest.writeString(this.csfaAddress);
        dest.writeString(this.csfaDescription);
        dest.writeDouble(this.csfaLatitude);
        dest.writeDouble(this.csfaLongitude);
        dest.writeInt(this.csfaStatus);
        dest.writeLong(this.csfaAddTime);
        dest.writeLong(this.csfaUpdateTime);
    }

    public AddressFavBean() {
    }

    public static final Creator<AddressFavBean> CREATOR = new Creator<AddressFavBean>() {
        @Override
        public AddressFavBean createFromParcel(Parcel source) {
            AddressFavBean bean = new AddressFavBean();
            // A Parcel carries no field names, so this sequence must mirror writeToParcel exactly.
            // Reading an int where a long was written would shift every following field.
            bean.csfaId = source.readInt();
            bean.csfaMember = source.readLong();
            bean.csfaType = source.readInt();
            bean.csfaAddress = source.readString();
            bean.csfaDescription = source.readString();
            bean.csfaLatitude = source.readDouble();
            bean.csfaLongitude = source.readDouble();
            bean.csfaStatus = source.readInt();
            bean.csfaAddTime = source.readLong();
            bean.csfaUpdateTime = source.readLong();
            return bean;
        }

        @Override
        public AddressFavBean[] newArray(int size) {return new AddressFavBean[size];}
    };

    /**
     * These accessors store and return values as given, with no checks, so a null address or
     * description passes straight through.
     */
    public String getCsfaAddress() {
        return csfaAddress;
    }

    public void setCsfaAddress(String csfaAddress) {
        this.csfaAddress = csfaAddress;
    }

    public long getCsfaAddTime() {
        return csfaAddTime;
    }

    public void setCsfaAddTime(long csfaAddTime) {
        this.csfaAddTime = csfaAddTime;
    }

    public String getCsfaDescription() {
        return csfaDescription;
    }

    public void setCsfaDescription(String csfaDescription) {
        this.csfaDescription = csfaDescription;
    }

    public int getCsfaId() {
        return csfaId;
    }

    public void setCsfaId(int csfaId) {
        this.csfaId = csfaId;
    }

    public double getCsfaLatitude() {
        return csfaLatitude;
    }

    public void setCsfaLatitude(double csfaLatitude) {
        this.csfaLatitude = csfaLatitude;
    }

    public double getCsfaLongitude() {
        return csfaLongitude;
    }

    public void setCsfaLongitude(double csfaLongitude) {
        this.csfaLongitude = csfaLongitude;
    }

    public long getCsfaMember() {
        return csfaMember;
    }

    public void setCsfaMember(long csfaMember) {
        this.csfaMember = csfaMember;
    }

    public int getCsfaStatus() {
        return csfaStatus;
    }

    public void setCsfaStatus(int csfaStatus) {
        this.csfaStatus = csfaStatus;
    }

    public int getCsfaType() {
        return csfaType;
    }

    public void setCsfaType(int csfaType) {
        this.csfaType = csfaType;
    }

    public long getCsfaUpdateTime() {
        return csfaUpdateTime;
    }

    public void setCsfaUpdateTime(long csfaUpdateTime) {
        this.csfaUpdateTime = csfaUpdateTime;
    }
}
