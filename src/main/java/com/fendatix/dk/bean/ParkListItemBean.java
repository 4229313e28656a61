/*
 * Represents one parking-order record as plain fields with getters and setters, serialized through
 * java.io.Serializable. Ids and the enter/exit times are longs, the fee is a double and the pay
 * status is an int. No serialVersionUID is declared, so the JVM derives one from the class
 * structure. Adding, removing or retyping a member therefore changes that id, and previously
 * serialized instances fail to deserialize.
 */
package com.fendatix.dk.bean;

import java.io.Serializable;

/**
 * 停车单记录单元对象
 */
public class ParkListItemBean implements Serializable {

    /**
     * The id and member fields are longs, so values beyond the int range round-trip intact.
     */
    private long csspId;

    private long csspMember;

    private String csspParkingOrderNo;

    private String csspCarNo;

    private String csspDistrict;

    private String csspParkingName;

    /**
     * The enter and exit times are stored as raw longs. No conversion or ordering check between
     * them happens here.
     */
    private long csspEnterTime;

    private long csspExitTime;

    /**
     * The fee is kept as a double exactly as set, with no rounding.
     */
    private double csspParkingFee;

    /**
     * The pay status is an int code stored as given, with no range check.
     */
    private int csspPayStatus;

    public long getCsspId() {
        return csspId;
    }

    public void setCsspId(long csspId) {
        this.csspId = csspId;
    }

    public long getCsspMember() {
        return csspMember;
    }

    public void setCsspMember(long csspMember) {
        this.csspMember = csspMember;
    }

    public String getCsspParkingOrderNo() {
        return csspParkingOrderNo;
    }

    public void setCsspParkingOrderNo(String csspParkingOrderNo) {
        this.csspParkingOrderNo = csspParkingOrderNo;
    }

    public String getCsspCarNo() {
        return csspCarNo;
    }

    public void setCsspCarNo(String csspCarNo) {
        this.csspCarNo = csspCarNo;
    }

    public String getCsspDistrict() {
        return csspDistrict;
    }

    public void setCsspDistrict(String csspDistrict) {
        this.csspDistrict = csspDistrict;
    }

    public String getCsspParkingName() {
        return csspParkingName;
    }

    public void setCsspParkingName(String csspParkingName) {
        this.csspParkingName = csspParkingName;
    }

    public long getCsspEnterTime() {
        return csspEnterTime;
    }

    public void setCsspEnterTime(long csspEnterTime) {
        this.csspEnterTime = csspEnterTime;
    }

    public long getCsspExitTime() {
        return csspExitTime;
    }

    public void setCsspExitTime(long csspExitTime) {
        this.csspExitTime = csspExitTime;
    }

    public double getCsspParkingFee() {
        return csspParkingFee;
    }

    public void setCsspParkingFee(double csspParkingFee) {
        this.csspParkingFee = csspParkingFee;
    }

    public int getCsspPayStatus() {
        return csspPayStatus;
    }

    public void setCsspPayStatus(int csspPayStatus) {
        this.csspPayStatus = csspPayStatus;
    }
}
