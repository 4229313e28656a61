// Stand-in for AMap search SDK's RegeocodeAddress: the address GeocodeSearch computes for a point.
package com.amap.api.services.geocoder;

import java.util.ArrayList;
import java.util.List;

public final class RegeocodeAddress {
    String formatAddress, province, city, district, township = "";

    public String getFormatAddress() { return formatAddress; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public String getTownship() { return township; }
    /**
     * Always empty here, unlike AMap, which lists nearby areas.
     */
    public List<AoiItem> getAois() { return new ArrayList<>(); }
}
