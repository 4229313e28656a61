/*
 * Turns an AMap DrivePath into RouteDrawer segments, one polyline per driving step, kept in step
 * order and drawn in one line color. The start and end markers come from RouteDrawer.
 */
package com.fendatix.dk.util.route;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线：每一步画一条折线。途经点（可为 null）已在路线的各步之中，不另画
 */
public class DriveRouteDrawer extends RouteDrawer {
    private final DrivePath path;

    public DriveRouteDrawer(Context context, AMap map, DrivePath path, LatLonPoint start, LatLonPoint end, List<LatLonPoint> passPoints) {
        super(context, map, start, end);
        this.path = path;
    }

    @Override
    protected List<List<LatLonPoint>> getSegments() {
        List<List<LatLonPoint>> segments = new ArrayList<>();
        // Every step adds a segment. The list is rebuilt on every call, and addToMap and
        // zoomToSpan each call this once.
        for (DriveStep step : path.getSteps()) {
            segments.add(step.getPolyline());
        }
        return segments;
    }

    @Override
    protected int getLineColor() {
        return Color.parseColor("#FF7F00");
    }
}
