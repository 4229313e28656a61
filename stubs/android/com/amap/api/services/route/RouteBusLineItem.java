// Stand-in for AMap search SDK's RouteBusLineItem: the bus ride of a computed bus step.
package com.amap.api.services.route;

import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;

import java.io.Serializable;
import java.util.List;

/**
 * Keeps only a count of the stops passed, not the stop list of AMap's RouteBusLineItem; it is
 * Serializable rather than Parcelable.
 */
public class RouteBusLineItem implements Serializable {
    private final String busLineName;
    private final BusStationItem departure, arrival;
    private final int passStationNum;
    private final List<LatLonPoint> polyline;

    RouteBusLineItem(String busLineName, BusStationItem departure, BusStationItem arrival, int passStationNum, List<LatLonPoint> polyline) {
        this.busLineName = busLineName;
        this.departure = departure;
        this.arrival = arrival;
        this.passStationNum = passStationNum;
        this.polyline = polyline;
    }

    public String getBusLineName() { return busLineName; }
    public BusStationItem getDepartureBusStation() { return departure; }
    public BusStationItem getArrivalBusStation() { return arrival; }
    public int getPassStationNum() { return passStationNum; }
    public List<LatLonPoint> getPolyline() { return polyline; }
}
