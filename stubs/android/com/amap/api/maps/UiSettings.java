// Stand-in for AMap 3D map SDK's UiSettings: the map's buttons and gestures (the stand-in has none).
package com.amap.api.maps;

public final class UiSettings {
    /**
     * All no-ops here; the real settings toggle the map's controls and gestures.
     */
    public void setCompassEnabled(boolean enabled) { }
    public void setMyLocationButtonEnabled(boolean enabled) { }
    public void setZoomControlsEnabled(boolean enabled) { }
    public void setRotateGesturesEnabled(boolean enabled) { }
    public void setTiltGesturesEnabled(boolean enabled) { }
    public void setGestureScaleByMapCenter(boolean byCenter) { }
}
