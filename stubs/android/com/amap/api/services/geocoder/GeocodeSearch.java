// Stand-in for AMap search SDK's GeocodeSearch (AMap's servers can't be reached here). A point's
// address is the province, city and district of the location setting (see AMapLocationClient)
// followed by that setting's address when the point lies within 50 m of the set position, or by
// the point's coordinates otherwise. Asynchronous answers arrive on the main looper with code 1000.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.Locale;

public final class GeocodeSearch {
    public static final String AMAP = "autonavi";

    private final Context context;
    private OnGeocodeSearchListener listener;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) { this.listener = listener; }

    /**
     * This never throws here, unlike AMap's search, which raises AMapException when the request
     * fails.
     */
    public RegeocodeAddress getFromLocation(RegeocodeQuery query) throws AMapException {
        return address(query);
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        // Here the address is worked out on the main thread when the post runs; AMap's search does
        // its lookup in the background.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null)
                listener.onRegeocodeSearched(new RegeocodeResult(query, address(query)), AMapException.CODE_AMAP_SUCCESS);
        });
    }

    private RegeocodeAddress address(RegeocodeQuery query) {
        AMapLocation here = new AMapLocationClient(context).getLastKnownLocation();
        LatLonPoint p = query.getPoint();
        float[] metres = new float[1];
        Location.distanceBetween(p.getLatitude(), p.getLongitude(), here.getLatitude(), here.getLongitude(), metres);
        RegeocodeAddress a = new RegeocodeAddress();
        a.province = here.getProvince();
        a.city = here.getCity();
        a.district = here.getDistrict();
        a.formatAddress = metres[0] < 50 ? here.getAddress() : (a.province.equals(a.city) ? "" : a.province) + a.city + a.district
                + String.format(Locale.US, "北纬%.5f东经%.5f", p.getLatitude(), p.getLongitude());
        return a;
    }
}
