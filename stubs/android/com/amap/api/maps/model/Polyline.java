// Stand-in for AMap 3D map SDK's Polyline: a line the map shows, kept in the map's line list.
package com.amap.api.maps.model;

import java.util.List;

public final class Polyline {
    private final List<Polyline> owner;
    private final PolylineOptions options;

    public Polyline(PolylineOptions options, List<Polyline> owner) {
        this.options = options;
        this.owner = owner;
    }

    public int getColor() { return options.color; }
    public void remove() { owner.remove(this); }
}
