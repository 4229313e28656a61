// Stand-in for AMap search SDK's BusStep: a walk to a stop and/or a bus ride of a computed bus route.
package com.amap.api.services.route;

import java.io.Serializable;

public class BusStep implements Serializable {
    private final RouteBusWalkItem walk;
    private final RouteBusLineItem busLine;

    BusStep(RouteBusWalkItem walk, RouteBusLineItem busLine) {
        this.walk = walk;
        this.busLine = busLine;
    }

    public RouteBusWalkItem getWalk() { return walk; }
    public RouteBusLineItem getBusLine() { return busLine; }
}
