/*
 * Base for drawing one planned route on an AMap map. A subclass supplies the route's point
 * segments and a line color. addToMap places the start and end markers and one polyline per
 * segment, keeping every map object it adds so that removeFromMap can take them all off again.
 * zoomToSpan fits the camera to the same points and works whether or not the route is drawn.
 */
package com.fendatix.dk.util.route;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.fendatix.dk.R;
import com.fendatix.dk.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 在地图上绘制一条规划好的路线：起终点标记和路线各段的折线，并可把镜头移到整条路线。
 */
abstract class RouteDrawer {
    private final Context context;
    private final AMap map;
    private final LatLonPoint start, end;
    /**
     * Objects this drawer added to the map, held here until removeFromMap takes them off.
     */
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();

    RouteDrawer(Context context, AMap map, LatLonPoint start, LatLonPoint end) {
        this.context = context;
        this.map = map;
        this.start = start;
        this.end = end;
    }

    /**
     * 路线的各段，每段是按顺序排列的坐标点
     */
    protected abstract List<List<LatLonPoint>> getSegments();

    protected abstract int getLineColor();

    public void addToMap() {
        // Anchor (0.5, 1) puts the icon's bottom centre on the coordinate.
        markers.add(map.addMarker(new MarkerOptions().position(toLatLng(start)).anchor(0.5f, 1f)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.carpool_icon_passenger_start))));
        markers.add(map.addMarker(new MarkerOptions().position(toLatLng(end)).anchor(0.5f, 1f)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.carpool_icon_passenger_end))));
        // Each segment becomes its own polyline. An empty segment list still draws both markers.
        for (List<LatLonPoint> segment : getSegments()) {
            // The width is 4 dp, converted to pixels for the device's density.
            PolylineOptions options = new PolylineOptions().width(DensityUtils.dip2px(context, 4)).color(getLineColor());
            for (LatLonPoint point : segment) {
                options.add(toLatLng(point));
            }
            polylines.add(map.addPolyline(options));
        }
    }

    /**
     * Removing and then clearing lets addToMap run again without leaving old objects behind.
     * Calling addToMap twice without this draws the route twice, with both copies tracked.
     */
    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        markers.clear();
        polylines.clear();
    }

    /**
     * 移动镜头，使起终点和整条路线都在屏幕内，四周留 100 像素
     */
    public void zoomToSpan() {
        // Start and end go in first, so the bounds can be built even when there are no segments.
        LatLngBounds.Builder builder = LatLngBounds.builder().include(toLatLng(start)).include(toLatLng(end));
        for (List<LatLonPoint> segment : getSegments()) {
            for (LatLonPoint point : segment) {
                builder.include(toLatLng(point));
            }
        }
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
