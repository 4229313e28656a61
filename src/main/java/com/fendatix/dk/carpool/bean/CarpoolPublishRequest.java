/*
 * Mutable parameter object for publishing a journey. The caller sets the token, seat count, origin
 * and destination (address, coordinates, district), distance, duration, service fee, start time
 * and user type, then passes the whole object on. Every field has a plain getter and setter with
 * no checks, so the object holds whatever the caller last set. Numeric fields that are never set
 * stay 0.
 */
package com.fendatix.dk.carpool.bean;

/**
 * 行程发布请求参数
 */
public class CarpoolPublishRequest {
    /**
     * This is the only field with an underscore, and its accessors getAccess_token and
     * setAccess_token match it letter for letter.
     */
    private String access_token;
    private int carpoolNum;
    private String originAddress;
    /**
     * The origin coordinate is two doubles that default to 0.0. That default is itself a valid
     * point, so a caller who forgets to set them still sends a coordinate rather than nothing.
     */
    private double originLat;
    private double originLng;
    private String originDistrict;
    private String destAddress;
    private double destLat;
    private double destLng;
    private String destDistrict;
    /**
     * Distance and duration are floats, while the coordinates and fee are doubles. This class
     * fixes no unit for either, so every caller has to agree on one.
     */
    private float distance;
    private float duration;
    private double serviceFee;
    /**
     * The start time is carried as a plain String, and nothing here checks its format.
     */
    private String startTime;
    private int userType;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public int getCarpoolNum() {
        return carpoolNum;
    }

    public void setCarpoolNum(int carpoolNum) {
        this.carpoolNum = carpoolNum;
    }

    public String getOriginAddress() {
        return originAddress;
    }

    public void setOriginAddress(String originAddress) {
        this.originAddress = originAddress;
    }

    public double getOriginLat() {
        return originLat;
    }

    public void setOriginLat(double originLat) {
        this.originLat = originLat;
    }

    public double getOriginLng() {
        return originLng;
    }

    public void setOriginLng(double originLng) {
        this.originLng = originLng;
    }

    public String getOriginDistrict() {
        return originDistrict;
    }

    public void setOriginDistrict(String originDistrict) {
        this.originDistrict = originDistrict;
    }

    public String getDestAddress() {
        return destAddress;
    }

    public void setDestAddress(String destAddress) {
        this.destAddress = destAddress;
    }

    public double getDestLat() {
        return destLat;
    }

    public void setDestLat(double destLat) {
        this.destLat = destLat;
    }

    public double getDestLng() {
        return destLng;
    }

    public void setDestLng(double destLng) {
        this.destLng = destLng;
    }

    public String getDestDistrict() {
        return destDistrict;
    }

    public void setDestDistrict(String destDistrict) {
        this.destDistrict = destDistrict;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public double getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(double serviceFee) {
        this.serviceFee = serviceFee;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
