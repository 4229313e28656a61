// Stand-in for AMap search SDK's RouteSearch (AMap's servers can't be reached here). A route runs
// from each stop to the next along a north-south leg, then an east-west one (one step each); its
// length is the sum of the legs and its time that length at the mode's speed: walking 1.2 m/s,
// bus 6 m/s (one ride from door to door), driving 10 m/s. Answers arrive on the main looper with
// code 1000.
package com.amap.api.services.route;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RouteSearch {
    public static final int DrivingDefault = 0;
    public static final int DRIVING_SINGLE_DEFAULT = 0;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from, to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() { return from; }
    }

    public static class BusRouteQuery {
        private final FromAndTo fromAndTo;

        /**
         * Mode, city and night flag are ignored here; AMap's bus search plans with them.
         */
        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class WalkRouteQuery {
        private final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final List<LatLonPoint> passedBy;

        /**
         * Mode, avoided areas and avoided road are ignored here, unlike AMap, which plans around
         * them.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.passedBy = passedByPoints;
        }

        public FromAndTo getFromAndTo() { return fromAndTo; }
    }

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) { this.listener = listener; }

    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        // The route is computed now on the caller's thread, and only the listener call is
        // deferred; AMap's asynchronous search works in the background.
        List<LatLonPoint> stops = new ArrayList<>();
        stops.add(query.fromAndTo.from);
        if (query.passedBy != null) stops.addAll(query.passedBy);
        stops.add(query.fromAndTo.to);
        ArrayList<DriveStep> steps = legs(stops, "行驶");
        float metres = length(steps);
        final DrivePath path = new DrivePath(metres, (long) (metres / 10), steps);
        handler.post(() -> {
            if (listener != null)
                listener.onDriveRouteSearched(new DriveRouteResult(query, new ArrayList<>(Arrays.asList(path))), AMapException.CODE_AMAP_SUCCESS);
        });
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        ArrayList<DriveStep> legs = legs(Arrays.asList(query.fromAndTo.from, query.fromAndTo.to), "步行");
        ArrayList<WalkStep> steps = new ArrayList<>();
        for (DriveStep leg : legs)
            steps.add(new WalkStep(leg.getInstruction(), leg.getRoad(), leg.getPolyline(), leg.getDistance()));
        float metres = length(legs);
        final WalkPath path = new WalkPath(metres, (long) (metres / 1.2f), steps);
        handler.post(() -> {
            if (listener != null)
                listener.onWalkRouteSearched(new WalkRouteResult(new ArrayList<>(Arrays.asList(path))), AMapException.CODE_AMAP_SUCCESS);
        });
    }

    public void calculateBusRouteAsyn(BusRouteQuery query) {
        LatLonPoint from = query.fromAndTo.from, to = query.fromAndTo.to;
        ArrayList<DriveStep> legs = legs(Arrays.asList(from, to), "乘车");
        List<LatLonPoint> line = new ArrayList<>();
        for (DriveStep leg : legs) line.addAll(leg.getPolyline());
        float metres = length(legs);
        // The line name comes from the two points' hashes, and the stops have fixed names with one
        // stop counted per 800 m (at least one; 2075 m gives 3), where AMap names real lines and
        // stations.
        String name = (1 + Math.abs(from.hashCode() ^ to.hashCode()) % 300) + "路(上车站--下车站)";
        ArrayList<BusStep> steps = new ArrayList<>(Arrays.asList(new BusStep(null, new RouteBusLineItem(name,
                new BusStationItem("上车站"), new BusStationItem("下车站"), Math.max(1, Math.round(metres / 800)), line))));
        final BusPath path = new BusPath(metres, (long) (metres / 6), 0, steps);
        handler.post(() -> {
            if (listener != null)
                listener.onBusRouteSearched(new BusRouteResult(new ArrayList<>(Arrays.asList(path))), AMapException.CODE_AMAP_SUCCESS);
        });
    }

    /** The legs from each stop to the next: north or south first, then east or west. */
    static ArrayList<DriveStep> legs(List<LatLonPoint> stops, String verb) {
        ArrayList<DriveStep> steps = new ArrayList<>();
        for (int i = 1; i < stops.size(); i++) {
            LatLonPoint a = stops.get(i - 1), b = stops.get(i), corner = new LatLonPoint(b.getLatitude(), a.getLongitude());
            leg(steps, a, corner, b.getLatitude() > a.getLatitude() ? "北" : "南", "南北向道路", verb);
            leg(steps, corner, b, b.getLongitude() > a.getLongitude() ? "东" : "西", "东西向道路", verb);
        }
        return steps;
    }

    private static void leg(List<DriveStep> steps, LatLonPoint a, LatLonPoint b, String direction, String road, String verb) {
        float metres = metres(a, b);
        if (metres > 0)
            steps.add(new DriveStep("沿" + road + "向" + direction + verb + Math.round(metres) + "米", road, Arrays.asList(a, b), metres));
    }

    static float metres(LatLonPoint a, LatLonPoint b) {
        float[] result = new float[1];
        Location.distanceBetween(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude(), result);
        return result[0];
    }

    static float length(List<DriveStep> legs) {
        float metres = 0;
        for (DriveStep leg : legs) metres += leg.getDistance();
        return metres;
    }
}
