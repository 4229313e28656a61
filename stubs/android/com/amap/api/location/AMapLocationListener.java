// Stand-in for AMap location SDK's AMapLocationListener (the device location library cannot run here).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
