/*
 * Plain holder pairing a list of CouponCoinItem entries with a list of CouponItemCarpoolBean
 * entries; it implements neither Serializable nor Parcelable.
 */
package com.fendatix.dk.carpool.bean;

import java.util.List;

public class CouponItemCarpoolData {

	private List<CouponCoinItem> coinList;

	private List<CouponItemCarpoolBean> list;

	public List<CouponCoinItem> getCoinList() {
		return coinList;
	}

	public void setCoinList(List<CouponCoinItem> coinList) {
		this.coinList = coinList;
	}

	public List<CouponItemCarpoolBean> getList() {
		return list;
	}

	public void setList(List<CouponItemCarpoolBean> list) {
		this.list = list;
	}

}
