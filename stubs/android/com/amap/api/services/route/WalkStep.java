// Stand-in for AMap search SDK's WalkStep: one straight leg of a computed walking route.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable here, unlike the SDK's Parcelable WalkStep, so WalkPath parcels its steps as one
 * serialized list.
 */
public class WalkStep implements Serializable {
    private final String instruction, road;
    private final List<LatLonPoint> polyline;
    private final float distance;

    WalkStep(String instruction, String road, List<LatLonPoint> polyline, float distance) {
        this.instruction = instruction;
        this.road = road;
        this.polyline = polyline;
        this.distance = distance;
    }

    public String getInstruction() { return instruction; }
    public String getRoad() { return road; }
    public List<LatLonPoint> getPolyline() { return polyline; }
    public float getDistance() { return distance; }
}
