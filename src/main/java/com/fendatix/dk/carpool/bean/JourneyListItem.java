/*
 * Serializable entry for one journey in the carpool list that has not started yet, with driver,
 * car, route, price, time and score fields. Distances, money and carpool percent are stored as
 * strings and are kept as supplied. Per the field note, car model, plate, distances and money have
 * values only once the order is matched. Every member is a plain field with get and set accessors
 * and no checks.
 */
package com.fendatix.dk.carpool.bean;

import java.io.Serializable;

/**
 * 拼车行程中，未进行的行程列表
 */
public class JourneyListItem implements Serializable {
    /**
     * 拼车车辆数
     */
    private int carpoolNum;
    /**
     * 拼车总里程
     */
    private String carpoolPercent;
    /**
     * 终点
     */
    private String destAddress;
    /**
     * 车主头像
     */
    private String headImage;

    /**
     * 车辆描述
     */
    private String carModel;

    /**
     * 车牌号码
     */
    private String carNo;

    /**
     * 司机距离我的终点距离（公里）
     */
    private String destDistance;

    /**
     * 车主姓名
     */
    private String name;

    /**
     * 行程id
     */
    private long journeyId;

    /**
     * 价格
     */
    private String money;

    /**
     * 起点
     */
    private String originAddress;

    /**
     * 行程开始时间
     */
    private long startTime;

    /**
     * 行程开始时间Txt
     */
    private String startTimeTxt;

    /**
     * 司机距离我的起点距离（公里）
     */
    private String originDistance;

    /**
     * 评分
     */
    private float score;

    //当订单已匹配的时候，carModel、carNo、destDistance、money、originDistance字段有值

    //邀请标志  true:拼车订单，  false:普通拼车
	private boolean isInvite;

	public int getCarpoolNum() {
		return carpoolNum;
	}

	public void setCarpoolNum(int carpoolNum) {
		this.carpoolNum = carpoolNum;
	}

	public String getHeadImage() {
		return headImage;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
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

	/**
	 * Text rather than a number; OrderDetailbean's sample shows this field in a form like 12.5%.
	 */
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

	/**
	 * Like originDistance, this is text in kilometres and is null while the order is unmatched.
	 */
	public String getDestDistance() {
		return destDistance;
	}

	public void setDestDistance(String destDistance) {
		this.destDistance = destDistance;
	}

	public boolean isInvite() {
		return isInvite;
	}

	public void setInvite(boolean invite) {
		isInvite = invite;
	}

	/**
	 * A long id, the same type CarpoolPublishResponse returns for a newly published journey.
	 */
	public long getJourneyId() {
		return journeyId;
	}

	public void setJourneyId(long journeyId) {
		this.journeyId = journeyId;
	}

	/**
	 * Stored as text, unlike serviceMoney in JourneyListBean, so any arithmetic needs parsing
	 * first.
	 */
	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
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

	public String getOriginDistance() {
		return originDistance;
	}

	public void setOriginDistance(String originDistance) {
		this.originDistance = originDistance;
	}

	/**
	 * startTime is a long, while startTimeTxt is separate display text; the two are not kept in
	 * sync here.
	 */
	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public String getStartTimeTxt() {
		return startTimeTxt;
	}

	public void setStartTimeTxt(String startTimeTxt) {
		this.startTimeTxt = startTimeTxt;
	}

	/**
	 * A float, so a rating such as 4.3 is held approximately.
	 */
	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}
}
