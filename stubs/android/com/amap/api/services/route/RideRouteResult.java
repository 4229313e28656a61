// Stand-in for AMap search SDK's RideRouteResult (the tree plans no rides; it only receives the type).
package com.amap.api.services.route;

public class RideRouteResult {
}
