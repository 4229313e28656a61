/*
 * Serializable page of journey data: a pagination flag, summary fields for the current carpool
 * (addresses, start time as a number and as text, service money, carpool count) and the list of
 * published journeys. All members are plain fields with get and set accessors and no checks.
 */
package com.fendatix.dk.carpool.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 当订单为已发布的时候，存在左上角的当前拼车数据项
 */
public class JourneyListBean implements Serializable {

	/**
	 * page : {"next":true}
	 * carpoolNum : 1
	 * currentDestAddress : 1234
	 * currentOriginAddress : 1234
	 * currentStartTime : 1450240365426
	 * currentStartTimeTxt : 07-16 22:30
	 * serviceMoney : 5.0
	 */

	private JourneyListPageBean page;
	private int carpoolNum;
	private String currentDestAddress;
	private String currentOriginAddress;
	/**
	 * Per the sample above, currentStartTime holds epoch milliseconds and currentStartTimeTxt is
	 * separate preformatted text; setting one does not update the other.
	 */
	private long currentStartTime;
	private String currentStartTimeTxt;
	/**
	 * A double, so amounts such as 5.0 are binary floating point and may not be exact for every
	 * decimal value.
	 */
	private double serviceMoney;
	/**
	 * Stays null when no list is supplied, so callers must check it before iterating.
	 */
	private List<JourneyListItem> publishList;

	/**
	 * page.next tells whether another page of journeys can be requested.
	 */
	public JourneyListPageBean getPage() {
		return page;
	}

	public void setPage(JourneyListPageBean page) {
		this.page = page;
	}

	public int getCarpoolNum() {
		return carpoolNum;
	}

	public void setCarpoolNum(int carpoolNum) {
		this.carpoolNum = carpoolNum;
	}

	public String getCurrentDestAddress() {
		return currentDestAddress;
	}

	public void setCurrentDestAddress(String currentDestAddress) {
		this.currentDestAddress = currentDestAddress;
	}

	public String getCurrentOriginAddress() {
		return currentOriginAddress;
	}

	public void setCurrentOriginAddress(String currentOriginAddress) {
		this.currentOriginAddress = currentOriginAddress;
	}

	public long getCurrentStartTime() {
		return currentStartTime;
	}

	public void setCurrentStartTime(long currentStartTime) {
		this.currentStartTime = currentStartTime;
	}

	public String getCurrentStartTimeTxt() {
		return currentStartTimeTxt;
	}

	public void setCurrentStartTimeTxt(String currentStartTimeTxt) {
		this.currentStartTimeTxt = currentStartTimeTxt;
	}

	public double getServiceMoney() {
		return serviceMoney;
	}

	public void setServiceMoney(double serviceMoney) {
		this.serviceMoney = serviceMoney;
	}

	public List<JourneyListItem> getPublishList() {
		return publishList;
	}

	public void setPublishList(List<JourneyListItem> publishList) {
		this.publishList = publishList;
	}
}
