// Stand-in for AMap location SDK's AMapLocation: a position fix with its address parts.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    String province, city, district, street, poiName, address;

    public AMapLocation(String provider) {
        super(provider);
    }

    /**
     * Always 0 here, while the real SDK reports a nonzero code when locating fails.
     */
    public int getErrorCode() { return 0; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    /** No road name: the street carries it. */
    public String getRoad() { return ""; }
    public String getStreet() { return street; }
    public String getPoiName() { return poiName; }
    public String getAddress() { return address; }
}
