// Stand-in for AMap search SDK's AoiItem: a named area around a point (the stand-in knows none).
package com.amap.api.services.geocoder;

public class AoiItem {
    private String aoiName;

    public String getAoiName() { return aoiName; }
}
