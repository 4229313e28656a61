/*
 * Serializable record of one violation: an int id, address, fine amount, linked order id, points,
 * description, status code and time of occurrence, with a getter and setter per field and no logic
 * of its own.
 */
package com.fendatix.dk.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets the whole record be put in an Intent or Bundle with putExtra and
 * read back with getSerializableExtra.
 */
public class ViolationBean implements Serializable {

    /** * 主键ID */
    private int csvId;
    /** * 地址 */
    private String csvAddress;
    /** * 罚款金额 */
    private double csvMoney;
    /** * 订单ID */
    private long csvOrder;
    /** * 罚款分数 */
    private int csvScore;
    /** * 描述 */
    private String csvBehavior;
    /** * 状态 */
    private int csvStatus;
    /** * 发生时间 */
    private long csvHappenTime;

    public int getCsvId() {
        return csvId;
    }

    public void setCsvId(int csvId) {
        this.csvId = csvId;
    }

    public String getCsvAddress() {
        return csvAddress;
    }

    public void setCsvAddress(String csvAddress) {
        this.csvAddress = csvAddress;
    }

    public double getCsvMoney() {
        return csvMoney;
    }

    public void setCsvMoney(double csvMoney) {
        this.csvMoney = csvMoney;
    }

    /**
     * csvOrder is a long while csvId is an int, so the two ids cannot be copied into each other
     * without a cast.
     */
    public long getCsvOrder() {
        return csvOrder;
    }

    public void setCsvOrder(long csvOrder) {
        this.csvOrder = csvOrder;
    }

    public int getCsvScore() {
        return csvScore;
    }

    public void setCsvScore(int csvScore) {
        this.csvScore = csvScore;
    }

    public String getCsvBehavior() {
        return csvBehavior;
    }

    public void setCsvBehavior(String csvBehavior) {
        this.csvBehavior = csvBehavior;
    }

    public int getCsvStatus() {
        return csvStatus;
    }

    public void setCsvStatus(int csvStatus) {
        this.csvStatus = csvStatus;
    }

    /**
     * The time of occurrence is a long and starts at 0 until set.
     */
    public long getCsvHappenTime() {
        return csvHappenTime;
    }

    public void setCsvHappenTime(long csvHappenTime) {
        this.csvHappenTime = csvHappenTime;
    }

}
