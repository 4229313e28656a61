/*
 * Serializable list of LatLngItem points outlining one area.
 */
package com.fendatix.dk.carpool.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @description 行政区域定位信息
 */
public class LatLngList implements Serializable {

	private List<LatLngItem> area;

	public List<LatLngItem> getArea() {
		return area;
	}

	public void setArea(List<LatLngItem> area) {
		this.area = area;
	}
}
