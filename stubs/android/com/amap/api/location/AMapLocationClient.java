// Stand-in for AMap location SDK's AMapLocationClient (a device can't be had here). It reports the
// position that system properties set (dk.location.lat, .lng, .province, .city, .district, .street,
// .poi, .address; defaults in Beijing) to its listener on the main looper: once if its option says
// so, else every 2 s until stopped.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            if (option.onceLocation) started = false;
            else handler.postDelayed(this, 2000);
            if (listener != null) listener.onLocationChanged(getLastKnownLocation());
        }
    };

    /**
     * The context is ignored; the real client needs it to reach the device's location services.
     */
    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) { this.option = option; }

    public void setLocationListener(AMapLocationListener listener) { this.listener = listener; }

    public void startLocation() {
        if (started) return;
        started = true;
        handler.post(report);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** The set position, as a fresh fix. */
    public AMapLocation getLastKnownLocation() {
        AMapLocation l = new AMapLocation("lbs");
        l.setLatitude(Double.parseDouble(System.getProperty("dk.location.lat", "39.908722")));
        l.setLongitude(Double.parseDouble(System.getProperty("dk.location.lng", "116.397499")));
        l.setAccuracy(30f);
        l.setTime(System.currentTimeMillis());
        l.city = System.getProperty("dk.location.city", "北京市");
        l.province = System.getProperty("dk.location.province", l.city);
        l.district = System.getProperty("dk.location.district", "东城区");
        l.street = System.getProperty("dk.location.street", "东长安街");
        l.poiName = System.getProperty("dk.location.poi", "天安门");
        l.address = System.getProperty("dk.location.address",
                (l.province.equals(l.city) ? "" : l.province) + l.city + l.district + l.street + l.poiName);
        return l;
    }
}
