/*
 * Copy of a map-service PoiItem reduced to plain strings and a LatLonBean rather than SDK objects.
 * from() copies a PoiItem in field by field. to() turns a stored LatLonBean back into the SDK's
 * LatLonPoint when a coordinate is needed for a map call.
 */
package com.fendatix.dk.carpool.bean;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

/**
 * 地址搜索结果, 可存入搜索历史(Gson)
 */
public class PoiSearchItem {
    private String poiId;
    private String title;
    private String formatAddress;
    private String provinceName;
    private String cityName;
    private String adName;
    private LatLonBean latLonPoint;

    public static PoiSearchItem from(PoiItem poi) {
        PoiSearchItem item = new PoiSearchItem();
        item.poiId = poi.getPoiId();
        item.title = poi.getTitle();
        // The PoiItem's snippet is what gets stored as formatAddress.
        item.formatAddress = poi.getSnippet();
        item.provinceName = poi.getProvinceName();
        item.cityName = poi.getCityName();
        item.adName = poi.getAdName();
        LatLonPoint point = poi.getLatLonPoint();
        // A POI without coordinates leaves latLonPoint null, so readers of getLatLonPoint must
        // check for null before passing the value to to().
        item.latLonPoint = point == null ? null : new LatLonBean(point.getLatitude(), point.getLongitude());
        return item;
    }

    /**
     * This method is static and converts its argument, not this item's field. A null point throws
     * NullPointerException on getLat.
     */
    public static LatLonPoint to(LatLonBean point) {
        return new LatLonPoint(point.getLat(), point.getLon());
    }

    public String getPoiId() {
        return poiId;
    }

    public String getTitle() {
        return title;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdName() {
        return adName;
    }

    public LatLonBean getLatLonPoint() {
        return latLonPoint;
    }
}
