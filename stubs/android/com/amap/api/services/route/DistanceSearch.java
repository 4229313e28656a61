// Stand-in for AMap search SDK's DistanceSearch (AMap's servers can't be reached here). Type 0
// measures the straight line, any other type the way RouteSearch drives (a north-south then an
// east-west leg); the time is that length at 10 m/s. Answers arrive on the main looper with code 1000.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DistanceSearch {
    private OnDistanceSearchListener listener;

    public interface OnDistanceSearchListener {
        void onDistanceSearched(DistanceResult result, int errorCode);
    }

    public static class DistanceQuery {
        private List<LatLonPoint> origins;
        private LatLonPoint destination;
        private int type = 1;

        public void setOrigins(List<LatLonPoint> origins) { this.origins = origins; }
        public void setDestination(LatLonPoint destination) { this.destination = destination; }
        public void setType(int type) { this.type = type; }
    }

    public DistanceSearch(Context context) {
    }

    public void setDistanceSearchListener(OnDistanceSearchListener listener) { this.listener = listener; }

    public void calculateRouteDistanceAsyn(DistanceQuery query) {
        // The distances are worked out here on the caller's thread, and only the listener call
        // waits for the main looper; AMap's search does its work in the background.
        final List<DistanceItem> items = new ArrayList<>();
        for (LatLonPoint origin : query.origins) {
            float metres = query.type == 0 ? RouteSearch.metres(origin, query.destination)
                    : RouteSearch.length(RouteSearch.legs(Arrays.asList(origin, query.destination), "行驶"));
            items.add(new DistanceItem(metres, metres / 10));
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onDistanceSearched(new DistanceResult(items), AMapException.CODE_AMAP_SUCCESS);
        });
    }
}
