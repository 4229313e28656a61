// Stand-in for AMap location SDK's AMapLocationClientOption: the settings a client locates with.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Hight_Accuracy }

    boolean onceLocation;

    public AMapLocationClientOption setOnceLocation(boolean once) { onceLocation = once; return this; }
    /**
     * Ignored here; the real option changes how the client locates.
     */
    public AMapLocationClientOption setNeedAddress(boolean need) { return this; }
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) { return this; }
    public AMapLocationClientOption setHttpTimeOut(long millis) { return this; }
}
