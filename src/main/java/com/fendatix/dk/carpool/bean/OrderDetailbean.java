/*
 * Data entity for the carpool order detail, neither Serializable nor Parcelable. It holds the
 * order status, a contact mobile with its expiry, the car and its position, driver and passenger
 * origin and destination coordinates, addresses, price, score, evaluation flag and start time.
 * Unlike JourneyListItem, startTime is a string and money is a boxed Double, so money can be null
 * when it is absent. Every accessor is a plain get or set with no checks.
 */
package com.fendatix.dk.carpool.bean;

/**
 * @Desc 拼车订单详情接口请求的数据实体
 */
public class OrderDetailbean {

    /**
     * carLat : 23.108291
     * carLng : 113.336405
     * carpoolNum : 3
     * carpoolPercent : 12.5%
     * driverDestLat : 23.108291
     * driverDestLng : 113.336405
     * driverOriginLat : 23.142544
     * driverOriginLng : 113.345724
     * isEvaluation : false
     * money : 0
     * passengerDestLat : 23.108291
     * passengerDestLng : 113.336405
     * passengerOriginLat : 23.108291
     * passengerOriginLng : 113.336405
     * score : 4.3
     * startTime : 2015-09-08 18:00:00
     * startTimeTxt : 09-08 18:00
     */

    private String cancelerDesc;//只有在取消订单的时候，才有返回值

    /**
     * Raw int code; this class has no constants or checks for it, and it is 0 when never set.
     */
    private int orderStatus;
    private String mobile;
    private long mobileExpiryTime;//默认为当前时间之后的三个小时

    /**
     * carId is an int, while journey ids elsewhere are long.
     */
    private int carId;
    /**
     * In the sample, latitude is first and longitude second (23.1, 113.3); swapping them would
     * place a point somewhere else.
     */
    private double carLat;
    private double carLng;
    private String carModel;
    private String carNo;
    private int carpoolNum;
    private String carpoolPercent;
    private String destAddress;
    /**
     * Driver and passenger each have their own origin and destination pair; with the car these
     * give five map points.
     */
    private double driverDestLat;
    private double driverDestLng;
    private double driverOriginLat;
    private double driverOriginLng;
    private String headImage;
    private boolean isEvaluation;
    /**
     * A boxed Double, so it is null when never set, and unboxing it into a double then throws
     * NullPointerException.
     */
    private Double money;
    private String name;
    private String originAddress;
    private double passengerDestLat;
    private double passengerDestLng;
    private double passengerOriginLat;
    private double passengerOriginLng;
    /**
     * A float, e.g. 4.3 in the sample, held approximately.
     */
    private float score;
    /**
     * Full date-time text, while startTimeTxt holds a shorter month-day hour:minute form; neither
     * is parsed here.
     */
    private String startTime;
    private String startTimeTxt;
    /**
     * Distances are strings, as in JourneyListItem.
     */
    private String originDistance;
    private String destDistance;
    private boolean isInvite;//拼车订单

    public boolean isInvite() {
        return isInvite;
    }

    public void setInvite(boolean invite) {
        isInvite = invite;
    }

    public String getOriginDistance() {
        return originDistance;
    }

    public void setOriginDistance(String originDistance) {
        this.originDistance = originDistance;
    }

    public String getDestDistance() {
        return destDistance;
    }

    public void setDestDistance(String destDistance) {
        this.destDistance = destDistance;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    /**
     * Returns 0.0 when the car position was never set, since a double field defaults to zero.
     */
    public double getCarLat() {
        return carLat;
    }

    public void setCarLat(double carLat) {
        this.carLat = carLat;
    }

    public double getCarLng() {
        return carLng;
    }

    public void setCarLng(double carLng) {
        this.carLng = carLng;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public int getCarpoolNum() {
        return carpoolNum;
    }

    public void setCarpoolNum(int carpoolNum) {
        this.carpoolNum = carpoolNum;
    }

    public String getCarpoolPercent() {
        return carpoolPercent;
    }

    public void setCarpoolPercent(String carpoolPercent) {
        this.carpoolPercent = carpoolPercent;
    }

    public String getDestAddress() {
        return destAddress;
    }

    public void setDestAddress(String destAddress) {
        this.destAddress = destAddress;
    }

    public double getDriverDestLat() {
        return driverDestLat;
    }

    public void setDriverDestLat(double driverDestLat) {
        this.driverDestLat = driverDestLat;
    }

    public double getDriverDestLng() {
        return driverDestLng;
    }

    public void setDriverDestLng(double driverDestLng) {
        this.driverDestLng = driverDestLng;
    }

    public double getDriverOriginLat() {
        return driverOriginLat;
    }

    public void setDriverOriginLat(double driverOriginLat) {
        this.driverOriginLat = driverOriginLat;
    }

    public double getDriverOriginLng() {
        return driverOriginLng;
    }

    public void setDriverOriginLng(double driverOriginLng) {
        this.driverOriginLng = driverOriginLng;
    }

    /**
     * False until set, the default for a boolean field.
     */
    public boolean isEvaluation() {
        return isEvaluation;
    }

    public void setEvaluation(boolean evaluation) {
        isEvaluation = evaluation;
    }

    /**
     * May return null; see the money field.
     */
    public Double getMoney() {
        return money;
    }

    public void setMoney(Double money) {
        this.money = money;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOriginAddress() {
        return originAddress;
    }

    public void setOriginAddress(String originAddress) {
        this.originAddress = originAddress;
    }

    public double getPassengerDestLat() {
        return passengerDestLat;
    }

    public void setPassengerDestLat(double passengerDestLat) {
        this.passengerDestLat = passengerDestLat;
    }

    public double getPassengerDestLng() {
        return passengerDestLng;
    }

    public void setPassengerDestLng(double passengerDestLng) {
        this.passengerDestLng = passengerDestLng;
    }

    public double getPassengerOriginLat() {
        return passengerOriginLat;
    }

    public void setPassengerOriginLat(double passengerOriginLat) {
        this.passengerOriginLat = passengerOriginLat;
    }

    public double getPassengerOriginLng() {
        return passengerOriginLng;
    }

    public void setPassengerOriginLng(double passengerOriginLng) {
        this.passengerOriginLng = passengerOriginLng;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Returns 0 if no status was set.
     */
    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getStartTimeTxt() {
        return startTimeTxt;
    }

    public void setStartTimeTxt(String startTimeTxt) {
        this.startTimeTxt = startTimeTxt;
    }

    /**
     * Goes with mobileExpiryTime, which per the field note marks how long the number is meant to
     * stay usable.
     */
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * A long timestamp; the class itself neither sets the default nor compares it with the clock.
     */
    public long getMobileExpiryTime() {
        return mobileExpiryTime;
    }

    public void setMobileExpiryTime(long mobileExpiryTime) {
        this.mobileExpiryTime = mobileExpiryTime;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    /**
     * Per the field note, filled only for a canceled order, so it is null otherwise.
     */
    public String getCancelerDesc() {
        return cancelerDesc;
    }

    public void setCancelerDesc(String cancelerDesc) {
        this.cancelerDesc = cancelerDesc;
    }
}
