/*
 * Turns an AMap WalkPath into RouteDrawer segments, one polyline per walking step, in order.
 */
package com.fendatix.dk.util.route;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 步行路线：每一步画一条折线
 */
public class WalkRouteDrawer extends RouteDrawer {
    private final WalkPath path;

    public WalkRouteDrawer(Context context, AMap map, WalkPath path, LatLonPoint start, LatLonPoint end) {
        super(context, map, start, end);
        this.path = path;
    }

    @Override
    protected List<List<LatLonPoint>> getSegments() {
        List<List<LatLonPoint>> segments = new ArrayList<>();
        // A new list is built on every call, so when addToMap and zoomToSpan are both used the
        // steps are read twice.
        for (WalkStep step : path.getSteps()) {
            segments.add(step.getPolyline());
        }
        return segments;
    }

    @Override
    protected int getLineColor() {
        return Color.parseColor("#4CAF50");
    }
}
