/*
 * Serializable read-only latitude and longitude pair. It has no constructor or setters, so both
 * values stay 0.0 unless filled from outside.
 */
package com.fendatix.dk.carpool.bean;

import java.io.Serializable;

/**
 * 坐标点
 */
public class LatLngItem implements Serializable {
    private double lat;
    private double lon;

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
