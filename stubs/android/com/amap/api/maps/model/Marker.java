// Stand-in for AMap 3D map SDK's Marker: a point the map shows, kept in the map's marker list.
package com.amap.api.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> owner;
    private final String title;
    private LatLng position;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options, List<Marker> owner) {
        this.position = options.position;
        this.title = options.title;
        this.owner = owner;
    }

    public LatLng getPosition() { return position; }
    public void setPosition(LatLng position) { this.position = position; }
    /** Pins the marker to a screen point (nothing is drawn here); its position stays the last one set. */
    public void setPositionByPixels(int x, int y) { }
    public String getTitle() { return title; }
    public void showInfoWindow() { infoWindowShown = true; }
    public void hideInfoWindow() { infoWindowShown = false; }
    public boolean isInfoWindowShown() { return infoWindowShown; }
    public void remove() { owner.remove(this); }
}
