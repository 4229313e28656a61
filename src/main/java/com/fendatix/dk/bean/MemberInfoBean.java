/*
 * Flat profile of one member, covering identity, employer, document numbers and images, card,
 * balances and several integer flags. Most fields have only getters. A smaller group has setters
 * as well, so callers can update those values in place: headerImg, certifyType, certifyNum,
 * certifyImage, driverNum, driverImage, vreal, vdrive, vwork and voffline.
 */
package com.fendatix.dk.bean;

/**
 * 会员信息
 */
public class MemberInfoBean {
    private String name;
    private String mobile;
    private String sexText;
    private String headerImg;
    private String unitName;
    /**
     * This is an Integer rather than an int, so a missing value stays null, and callers that unbox
     * it must check for null first.
     */
    private Integer unitInfoId;
    private String deptName;
    private String cityname;
    private int certifyType;
    private String certifyNum;
    private String onCertifyImage;
    private String certifyImage;
    private String driverNum;
    private String driverImage;
    private String cardNo;
    private String cardImage;
    private int cardStatus;
    private String evcard;
    private String workImage;
    /**
     * money is a primitive double and defaults to 0, while coupon below is a Double that stays
     * null when absent.
     */
    private double money;
    private Double coupon;
    private int couponCount;
    private double coinRemain;
    /**
     * Read through getIsRefunding, which keeps the field name and adds a get prefix instead of
     * using the usual is form.
     */
    private boolean isRefunding;
    /**
     * vreal, vdrive, vwork and voffline are the only int flags here with setters; vstatus,
     * checkflag and csupflag are read-only.
     */
    private int vreal;
    private int vdrive;
    private int vwork;
    private int voffline;
    private int vstatus;
    private int checkflag;
    private int csupflag;
    /**
     * rentflag is a String, unlike the int flags around it, so compare it as text.
     */
    private String rentflag;
    private int signInBtn;
    private String huodong;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSexText() {
        return sexText;
    }

    public String getHeaderImg() {
        return headerImg;
    }

    /**
     * One of the few mutators; it replaces the stored image string outright.
     */
    public void setHeaderImg(String headerImg) {
        this.headerImg = headerImg;
    }

    public String getUnitName() {
        return unitName;
    }

    /**
     * May return null, because the field is an Integer.
     */
    public Integer getUnitInfoId() {
        return unitInfoId;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCertifyType(int certifyType) {
        this.certifyType = certifyType;
    }

    public String getCertifyNum() {
        return certifyNum;
    }

    public void setCertifyNum(String certifyNum) {
        this.certifyNum = certifyNum;
    }

    public String getOnCertifyImage() {
        return onCertifyImage;
    }

    public String getCertifyImage() {
        return certifyImage;
    }

    public void setCertifyImage(String certifyImage) {
        this.certifyImage = certifyImage;
    }

    public String getDriverNum() {
        return driverNum;
    }

    public void setDriverNum(String driverNum) {
        this.driverNum = driverNum;
    }

    public String getDriverImage() {
        return driverImage;
    }

    public void setDriverImage(String driverImage) {
        this.driverImage = driverImage;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardImage() {
        return cardImage;
    }

    public int getCardStatus() {
        return cardStatus;
    }

    public String getEvcard() {
        return evcard;
    }

    public String getWorkImage() {
        return workImage;
    }

    public double getMoney() {
        return money;
    }

    /**
     * May return null, because the field is a Double; unboxing it without a check throws
     * NullPointerException.
     */
    public Double getCoupon() {
        return coupon;
    }

    public int getCouponCount() {
        return couponCount;
    }

    public double getCoinRemain() {
        return coinRemain;
    }

    public boolean getIsRefunding() {
        return isRefunding;
    }

    public int getVreal() {
        return vreal;
    }

    public void setVreal(int vreal) {
        this.vreal = vreal;
    }

    public int getVdrive() {
        return vdrive;
    }

    public void setVdrive(int vdrive) {
        this.vdrive = vdrive;
    }

    public int getVwork() {
        return vwork;
    }

    public void setVwork(int vwork) {
        this.vwork = vwork;
    }

    public int getVoffline() {
        return voffline;
    }

    public void setVoffline(int voffline) {
        this.voffline = voffline;
    }

    public int getVstatus() {
        return vstatus;
    }

    public int getCheckflag() {
        return checkflag;
    }

    public int getCsupflag() {
        return csupflag;
    }

    public String getRentflag() {
        return rentflag;
    }

    public int getSignInBtn() {
        return signInBtn;
    }

    public String getHuodong() {
        return huodong;
    }
}
