// Stand-in for AMap search SDK's WalkRouteResult: the paths RouteSearch computed for a query.
package com.amap.api.services.route;

import java.util.List;

public class WalkRouteResult {
    private final List<WalkPath> paths;

    WalkRouteResult(List<WalkPath> paths) {
        this.paths = paths;
    }

    public List<WalkPath> getPaths() { return paths; }
}
