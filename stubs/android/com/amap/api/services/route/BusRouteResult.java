// Stand-in for AMap search SDK's BusRouteResult: the paths RouteSearch computed for a query.
package com.amap.api.services.route;

import java.util.List;

public class BusRouteResult {
    private final List<BusPath> paths;

    BusRouteResult(List<BusPath> paths) {
        this.paths = paths;
    }

    public List<BusPath> getPaths() { return paths; }
}
