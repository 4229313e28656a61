/*
 * Turns an AMap BusPath into the segment list RouteDrawer draws. Each bus line ridden becomes one
 * polyline, in step order, all in one line color.
 */
package com.fendatix.dk.util.route;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交路线：每段公交线路画一条折线
 */
public class BusRouteDrawer extends RouteDrawer {
    private final BusPath path;

    public BusRouteDrawer(Context context, AMap map, BusPath path, LatLonPoint start, LatLonPoint end) {
        super(context, map, start, end);
        this.path = path;
    }

    @Override
    protected List<List<LatLonPoint>> getSegments() {
        List<List<LatLonPoint>> segments = new ArrayList<>();
        for (BusStep step : path.getSteps()) {
            // Steps with no bus line add no segment, so the route is drawn with gaps where those
            // steps lie, while RouteDrawer still places the start and end markers.
            if (step.getBusLine() != null) {
                segments.add(step.getBusLine().getPolyline());
            }
        }
        return segments;
    }

    @Override
    protected int getLineColor() {
        return Color.parseColor("#00A0E8");
    }
}
