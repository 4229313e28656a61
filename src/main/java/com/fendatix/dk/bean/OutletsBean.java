/*
 * Holds one outlet record as plain fields and lets it travel between Android components as a
 * Parcelable. It also acts as a WheelItem, showing csoName as the label and csoId as the value.
 * writeToParcel and the protected Parcel constructor must stay in exact step: they handle the same
 * thirty fields in the same order, which is also the order of the field declarations below.
 * CREATOR is the entry point Android uses to rebuild instances from a Parcel. The protected Parcel
 * constructor is the only constructor declared, so the class has no default constructor.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fendatix.dk.ui.widget.WheelItem;

/**
 * 网点实体类
 */
public class OutletsBean extends WheelItem implements Parcelable {
    /**
     * The declaration order of these fields is the parcel order. A new field needs a write in
     * writeToParcel and a read in the Parcel constructor at the same position, or every later
     * field is read from the wrong bytes.
     */
    private int  csoId;
    private int  csoHost;
    private String  csoName;
    private int  csoArea;
    private int  csoType;
    /**
     * Longitude and latitude are stored as doubles and travel through writeDouble/readDouble, so
     * they keep full precision across the parcel.
     */
    private double  csoLongitude;
    private double  csoLatitude;
    private String  csoAddress;
    private String  csoSpace;
    private String  csoDetails;
    private String  csoDoorTime;
    /**
     * Cost is a double and is written as one, like the two coordinates.
     */
    private double  csoCost;
    private String  csoPerson;
    private String  csoContact;
    /**
     * These three long values are copied through writeLong/readLong without any conversion.
     */
    private long  csoUntil;
    private long  csoExpire;
    private long  csoPileTime;
    private int  csoCarS;
    private int  csoPositionS;
    private String  csoImage;
    /**
     * The four flags are not written as booleans. Each one becomes a single byte in the parcel, as
     * shown in writeToParcel.
     */
    private boolean  csoCanA;
    private boolean  csoCanB;
    private boolean  csoCanReg;
    private boolean  csoCanOrder;
    private int  csoPriority;
    private int  csoVoteS;
    private String  csoProfile;
    private long  csoUpdateTime;
    private long  csoAddTime;
    private int  csoStatus;

    /**
     * The setters only assign their field. They do no validation or range checks, so null strings
     * and any numeric values are stored as given.
     */
    public void setCsoId(int csoId) {
        this.csoId = csoId;
    }

    public void setCsoHost(int csoHost) {
        this.csoHost = csoHost;
    }

    public void setCsoName(String csoName) {
        this.csoName = csoName;
    }

    public void setCsoArea(int csoArea) {
        this.csoArea = csoArea;
    }

    public void setCsoType(int csoType) {
        this.csoType = csoType;
    }

    public void setCsoLongitude(double csoLongitude) {
        this.csoLongitude = csoLongitude;
    }

    public void setCsoLatitude(double csoLatitude) {
        this.csoLatitude = csoLatitude;
    }

    public void setCsoAddress(String csoAddress) {
        this.csoAddress = csoAddress;
    }

    public void setCsoSpace(String csoSpace) {
        this.csoSpace = csoSpace;
    }

    public void setCsoDetails(String csoDetails) {
        this.csoDetails = csoDetails;
    }

    public void setCsoDoorTime(String csoDoorTime) {
        this.csoDoorTime = csoDoorTime;
    }

    public void setCsoCost(double csoCost) {
        this.csoCost = csoCost;
    }

    public void setCsoPerson(String csoPerson) {
        this.csoPerson = csoPerson;
    }

    public void setCsoContact(String csoContact) {
        this.csoContact = csoContact;
    }

    public void setCsoUntil(long csoUntil) {
        this.csoUntil = csoUntil;
    }

    public void setCsoExpire(long csoExpire) {
        this.csoExpire = csoExpire;
    }

    public void setCsoPileTime(long csoPileTime) {
        this.csoPileTime = csoPileTime;
    }

    public void setCsoCarS(int csoCarS) {
        this.csoCarS = csoCarS;
    }

    public void setCsoPositionS(int csoPositionS) {
        this.csoPositionS = csoPositionS;
    }

    public void setCsoImage(String csoImage) {
        this.csoImage = csoImage;
    }

    public void setCsoCanA(boolean csoCanA) {
        this.csoCanA = csoCanA;
    }

    public void setCsoCanB(boolean csoCanB) {
        this.csoCanB = csoCanB;
    }

    public void setCsoCanReg(boolean csoCanReg) {
        this.csoCanReg = csoCanReg;
    }

    public void setCsoCanOrder(boolean csoCanOrder) {
        this.csoCanOrder = csoCanOrder;
    }

    public void setCsoPriority(int csoPriority) {
        this.csoPriority = csoPriority;
    }

    public void setCsoVoteS(int csoVoteS) {
        this.csoVoteS = csoVoteS;
    }

    public void setCsoProfile(String csoProfile) {
        this.csoProfile = csoProfile;
    }

    public void setCsoUpdateTime(long csoUpdateTime) {
        this.csoUpdateTime = csoUpdateTime;
    }

    public void setCsoAddTime(long csoAddTime) {
        this.csoAddTime = csoAddTime;
    }

    public void setCsoStatus(int csoStatus) {
        this.csoStatus = csoStatus;
    }

    /**
     * The getters return the stored values unchanged. A field that was never set reads as 0, 0.0,
     * false or null.
     */
    public int getCsoId() {
        return csoId;
    }

    public int getCsoHost() {
        return csoHost;
    }

    public String getCsoName() {
        return csoName;
    }

    public int getCsoArea() {
        return csoArea;
    }

    public int getCsoType() {
        return csoType;
    }

    public double getCsoLongitude() {
        return csoLongitude;
    }

    public double getCsoLatitude() {
        return csoLatitude;
    }

    public String getCsoAddress() {
        return csoAddress;
    }

    public String getCsoSpace() {
        return csoSpace;
    }

    public String getCsoDetails() {
        return csoDetails;
    }

    public String getCsoDoorTime() {
        return csoDoorTime;
    }

    public double getCsoCost() {
        return csoCost;
    }

    public String getCsoPerson() {
        return csoPerson;
    }

    public String getCsoContact() {
        return csoContact;
    }

    public long getCsoUntil() {
        return csoUntil;
    }

    public long getCsoExpire() {
        return csoExpire;
    }

    public long getCsoPileTime() {
        return csoPileTime;
    }

    public int getCsoCarS() {
        return csoCarS;
    }

    public int getCsoPositionS() {
        return csoPositionS;
    }

    public String getCsoImage() {
        return csoImage;
    }

    /**
     * Boolean getters use the is-prefix, so a bean-style tool maps them to the
     * csoCanA/csoCanB/csoCanReg/csoCanOrder properties.
     */
    public boolean isCsoCanA() {
        return csoCanA;
    }

    public boolean isCsoCanB() {
        return csoCanB;
    }

    public boolean isCsoCanReg() {
        return csoCanReg;
    }

    public boolean isCsoCanOrder() {
        return csoCanOrder;
    }

    public int getCsoPriority() {
        return csoPriority;
    }

    public int getCsoVoteS() {
        return csoVoteS;
    }

    public String getCsoProfile() {
        return csoProfile;
    }

    public long getCsoUpdateTime() {
        return csoUpdateTime;
    }

    public long getCsoAddTime() {
        return csoAddTime;
    }

    public int getCsoStatus() {
        return csoStatus;
    }

    /**
     * 展示的文字
     */
    @Override public String getText() {
        // The wheel shows the outlet name as its label. If csoName was never set, this returns
        // null.
        return csoName;
    }

    /**
     * 明确的值
     */
    @Override public String getValue() {
        // The int id is converted with String.valueOf. An id of 42 gives "42", and an unset id
        // gives "0", never null.
        return String.valueOf(csoId);
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in the Parcel constructor. Swapping any two
        // lines, for example csoArea and csoType, silently exchanges their values on the receiving
        // side.
        dest.writeInt(this.csoId);
        dest.writeInt(this.csoHost);
        dest.writeString(this.csoName);
        dest.writeInt(this.csoArea);
        dest.writeInt(this.csoType);
        dest.writeDouble(this.csoLongitude);
        dest.writeDouble(this.csoLatitude);
        dest.writeString(this.csoAddress);
        dest.writeString(this.csoSpace);
        dest.writeString(this.csoDetails);
        dest.writeString(this.csoDoorTime);
        dest.writeDouble(this.csoCost);
        dest.writeString(this.csoPerson);
        dest.writeString(this.csoContact);
        dest.writeLong(this.csoUntil);
        dest.writeLong(this.csoExpire);
        dest.writeLong(this.csoPileTime);
        dest.writeInt(this.csoCarS);
        dest.writeInt(this.csoPositionS);
        dest.writeString(this.csoImage);
        // Each flag is written as one byte: true becomes 1 and false becomes 0.
        dest.writeByte(this.csoCanA ? (byte) 1 : (byte) 0);
        dest.writeByte(this.csoCanB ? (byte) 1 : (byte) 0);
        dest.writeByte(this.csoCanReg ? (byte) 1 : (byte) 0);
        dest.writeByte(this.csoCanOrder ? (byte) 1 : (byte) 0);
        dest.writeInt(this.csoPriority);
        dest.writeInt(this.csoVoteS);
        dest.writeString(this.csoProfile);
        dest.writeLong(this.csoUpdateTime);
        dest.writeLong(this.csoAddTime);
        dest.writeInt(this.csoStatus);
    }

    /**
     * The Parcel constructor reads the fields back in the same sequence writeToParcel wrote them,
     * consuming the parcel from its current position.
     */
    protected OutletsBean(Parcel in) {
        this.csoId = in.readInt();
        this.csoHost = in.readInt();
        this.csoName = in.readString();
        this.csoArea = in.readInt();
        this.csoType = in.readInt();
        this.csoLongitude = in.readDouble();
        this.csoLatitude = in.readDouble();
        this.csoAddress = in.readString();
        this.csoSpace = in.readString();
        this.csoDetails = in.readString();
        this.csoDoorTime = in.readString();
        this.csoCost = in.readDouble();
        this.csoPerson = in.readString();
        this.csoContact = in.readString();
        this.csoUntil = in.readLong();
        this.csoExpire = in.readLong();
        this.csoPileTime = in.readLong();
        this.csoCarS = in.readInt();
        this.csoPositionS = in.readInt();
        this.csoImage = in.readString();
        // The test is != 0, so any nonzero byte restores as true and only 0 restores as false.
        this.csoCanA = in.readByte() != 0;
        this.csoCanB = in.readByte() != 0;
        this.csoCanReg = in.readByte() != 0;
        this.csoCanOrder = in.readByte() != 0;
        this.csoPriority = in.readInt();
        this.csoVoteS = in.readInt();
        this.csoProfile = in.readString();
        this.csoUpdateTime = in.readLong();
        this.csoAddTime = in.readLong();
        this.csoStatus = in.readInt();
    }

    /**
     * Android finds this static CREATOR by name to rebuild OutletsBean objects and arrays from a
     * Parcel.
     */
    public static final Creator<OutletsBean> CREATOR = new Creator<OutletsBean>() {
        @Override
        public OutletsBean createFromParcel(Parcel source) {
            return new OutletsBean(source);
        }

        @Override
        public OutletsBean[] newArray(int size) {
            // newArray only allocates the array. Every slot starts as null until the framework
            // fills it.
            return new OutletsBean[size];
        }
    };
}
