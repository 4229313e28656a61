/*
 * Serializable response with the operating areas for the map, one LatLngList of boundary points
 * per area, read by iterating the list.
 */
package com.fendatix.dk.carpool.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取营运区域数据的响应response
 */
public class GetOpsAreaResponse implements Serializable {

	/**
	 * 地图上要划分区域的经纬度信息
	 */
	private List<LatLngList> opsList; //遍历解析获取

	public List<LatLngList> getOpsList() {
		return opsList;
	}

	public void setOpsList(List<LatLngList> opsList) {
		this.opsList = opsList;
	}
}
