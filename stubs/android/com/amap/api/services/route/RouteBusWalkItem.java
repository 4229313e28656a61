// Stand-in for AMap search SDK's RouteBusWalkItem: the walk of a bus step (the stand-in's bus
// routes ride from door to door, so their steps carry none).
package com.amap.api.services.route;

import java.io.Serializable;

public class RouteBusWalkItem implements Serializable {
    private float distance;

    public float getDistance() { return distance; }
}
