/*
 * Immutable latitude and longitude pair, set once by the constructor. PoiSearchItem stores its
 * coordinate in this form.
 */
package com.fendatix.dk.carpool.bean;

/**
 * 坐标点
 */
public class LatLonBean {
    private double lat;
    private double lon;

    public LatLonBean(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
