// Stand-in for AMap 3D map SDK's MyLocationStyle: how the map shows and follows the user's position.
package com.amap.api.maps.model;

public class MyLocationStyle {
    public static final int LOCATION_TYPE_SHOW = 0;

    private int type = 4;

    /**
     * Like showMyLocation, these setters drop their value; AMap's style keeps it.
     */
    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) { return this; }
    public MyLocationStyle strokeColor(int color) { return this; }
    public MyLocationStyle radiusFillColor(int color) { return this; }
    public MyLocationStyle strokeWidth(float width) { return this; }
    public MyLocationStyle myLocationType(int type) { this.type = type; return this; }
    public MyLocationStyle showMyLocation(boolean show) { return this; }
    public int getMyLocationType() { return type; }
}
