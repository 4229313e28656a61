/*
 * Stores one address history entry as a Realm object keyed by a string id, and lets it travel in a
 * Parcel. The public getters and setters, writeToParcel and the Parcel constructor all go through
 * the realmGet$ and realmSet$ accessors rather than the fields. Those accessors are therefore the
 * single path to the stored values. Latitude and longitude are kept as strings here, not doubles.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 *      地址历史记录
 *
 */
public class AddressHistoryBean extends RealmObject implements Parcelable{

    @PrimaryKey
    private String id;
    private long member;
    private String address;
    private String description;
    private String lat;
    private String lon;
    private int status;
    private long addtime;
    private long modtime;

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public long getMember() {
        return realmGet$member();
    }

    public void setMember(long member) {
        realmSet$member(member);
    }

    public String getAddress() {
        return realmGet$address();
    }

    public void setAddress(String address) {
        realmSet$address(address);
    }

    public String getDescription() {
        return realmGet$description();
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    public String getLat() {
        return realmGet$lat();
    }

    public void setLat(String lat) {
        realmSet$lat(lat);
    }

    public String getLon() {
        return realmGet$lon();
    }

    public void setLon(String lon) {
        realmSet$lon(lon);
    }

    public int getStatus() {
        return realmGet$status();
    }

    public void setStatus(int status) {
        realmSet$status(status);
    }

    public long getAddtime() {
        return realmGet$addtime();
    }

    public void setAddtime(long addtime) {
        realmSet$addtime(addtime);
    }

    public long getModtime() {
        return realmGet$modtime();
    }

    public void setModtime(long modtime) {
        realmSet$modtime(modtime);
    }

    /**
     * Realm needs a public no-argument constructor to create instances of the class.
     */
    public AddressHistoryBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is id, member, address, description, lat, lon, status, addtime, modtime. The
        // Parcel constructor reads the same sequence, so a field added to one must go at the same
        // place in the other.
        dest.writeString(this.realmGet$id());
        dest.writeLong(this.realmGet$member());
        dest.writeString(this.realmGet$address());
        dest.writeString(this.realmGet$description());
        dest.writeString(this.realmGet$lat());
        dest.writeString(this.realmGet$lon());
        dest.writeInt(this.realmGet$status());
        dest.writeLong(this.realmGet$addtime());
        dest.writeLong(this.realmGet$modtime());
    }

    /**
     * Being protected, this constructor is reached from outside only through CREATOR. An object
     * built this way with new is an unmanaged copy, attached to no Realm.
     */
    protected AddressHistoryBean(Parcel in) {
        this.realmSet$id(in.readString());
        this.realmSet$member(in.readLong());
        this.realmSet$address(in.readString());
        this.realmSet$description(in.readString());
        this.realmSet$lat(in.readString());
        this.realmSet$lon(in.readString());
        this.realmSet$status(in.readInt());
        this.realmSet$addtime(in.readLong());
        this.realmSet$modtime(in.readLong());
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written is a file descriptor.
        return 0;
    }

    public static final Creator<AddressHistoryBean> CREATOR = new Creator<AddressHistoryBean>() {
        @Override
        public AddressHistoryBean createFromParcel(Parcel source) {return new AddressHistoryBean(source);}

        @Override
        public AddressHistoryBean[] newArray(int size) {return new AddressHistoryBean[size];}
    };

    /**
     * Each realmGet$ returns its field directly and each realmSet$ assigns without checks. Null
     * strings and any numeric value pass through unchanged.
     */
    public String realmGet$address() {
        return address;
    }

    public long realmGet$addtime() {
        return addtime;
    }

    public String realmGet$description() {
        return description;
    }

    public String realmGet$id() {
        return id;
    }

    public String realmGet$lat() {
        return lat;
    }

    public String realmGet$lon() {
        return lon;
    }

    public long realmGet$member() {
        return member;
    }

    public long realmGet$modtime() {
        return modtime;
    }

    public int realmGet$status() {
        return status;
    }

    public void realmSet$address(String address) {
        this.address=address;
    }

    public void realmSet$addtime(long addtime) {
        this.addtime=addtime;
    }

    public void realmSet$description(String description) {
        this.description=description;
    }

    public void realmSet$id(String id) {
        this.id=id;
    }

    public void realmSet$lat(String lat) {
        this.lat=lat;
    }

    public void realmSet$lon(String lon) {
        this.lon=lon;
    }

    public void realmSet$member(long member) {
        this.member=member;
    }

    public void realmSet$modtime(long modtime) {
        this.modtime=modtime;
    }

    public void realmSet$status(int status) {
        this.status=status;
    }
}
