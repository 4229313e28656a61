// Stand-in for AMap 3D map SDK's PolygonOptions: the corners and look of a new area.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions {
    final List<LatLng> points = new ArrayList<>();
    boolean visible = true;

    public PolygonOptions add(LatLng point) { points.add(point); return this; }
    /**
     * Width and fill colour are dropped, unlike AMap's options.
     */
    public PolygonOptions strokeWidth(float width) { return this; }
    public PolygonOptions fillColor(int color) { return this; }
    public PolygonOptions visible(boolean visible) { this.visible = visible; return this; }
}
