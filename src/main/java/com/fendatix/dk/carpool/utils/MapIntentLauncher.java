/*
 * Builds deep-link URIs for the AMap, Baidu and Tencent map apps and starts them with VIEW intents
 * pinned to each app's package, so a route or a single destination opens directly in that app.
 * Parameters are joined into the query verbatim, without URL encoding. Coordinates pass through
 * unchanged for AMap and Tencent, while the Baidu direction methods first shift them with
 * toBaiduCoordinate. The remaining methods check for an app by its data directory or hand off to
 * the bottom-sheet classes.
 */
package com.fendatix.dk.carpool.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;

import java.io.File;
import java.net.URISyntaxException;

public class MapIntentLauncher {
    // pi * 3000 / 180
    private static double xPi = 52.35987755982988;

    /**
     * Only poiname is optional and is left out when empty; lat, lon, dev and style are always
     * appended, so a null one becomes the text "null".
     */
    public static void openGaodeNavi (Context context,String sourceApplication, String poiname, String lat, String lon, String dev, String style) {
        StringBuffer stringBuffer = new StringBuffer("androidamap://navi?sourceApplication=").append(sourceApplication);
        if (!TextUtils.isEmpty(poiname)) {
            stringBuffer.append("&poiname=").append(poiname);
        }
        stringBuffer.append("&lat=").append(lat)
                .append("&lon=").append(lon)
                .append("&dev=").append(dev)
                .append("&style=").append(style);
        Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(stringBuffer.toString()));
        // Pinning the package means no chooser appears; when that app is absent, startActivity
        // throws ActivityNotFoundException.
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }

    /**
     * Every key is always sent in the fixed order below, including the start point.
     */
    public static void openAmapRoute (Context context, String sourceApplication, String slat, String slon, String sname, String dlat, String dlon, String dname, String dev, String m, String t, String showType) {
        String amapUri = "androidamap://route?" +
        "sourceApplication=" + sourceApplication +
        "&slat=" + slat +
        "&slon=" + slon +
        "&sname=" + sname +
        "&dlat=" + dlat +
        "&dlon=" + dlon +
        "&dname=" + dname +
        "&dev=" + dev +
        "&m=" + m +
        "&t=" + t +
        "&showType=" + showType;
        Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(amapUri));
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }

    /**
     * Same query as openAmapRoute, but the slat, slon and sname keys are left out entirely rather
     * than sent empty.
     */
    public static void openAmapDestination (Context context,String sourceApplication, String dlat, String dlon, String dname, String dev, String m, String t, String showType) {
        String amapUri = "androidamap://route?" +
        "sourceApplication=" + sourceApplication +
        "&dlat=" + dlat +
        "&dlon=" + dlon +
        "&dname=" + dname +
        "&dev=" + dev +
        "&m=" + m +
        "&t=" + t +
        "&showType=" + showType;
        Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(amapUri));
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }

    /**
     * Only region, origin_region, destination_region, coord_type and zoom are optional; origin,
     * destination, mode and src are always appended.
     */
    public static void openBaiduMapIntent(Context context,String origin, String destination, String mode, String region, String origin_region, String destination_region, String coord_type, String zoom, String src) {
        StringBuffer stringBuffer = new StringBuffer("intent://map/direction?")
                .append("origin=").append(origin)
                .append("&destination=").append(destination)
                .append("&mode=").append(mode);
        if (!TextUtils.isEmpty(region)) {
            stringBuffer.append("&region=").append(region);
        }
        if (!TextUtils.isEmpty(origin_region)) {
            stringBuffer.append("&origin_region=").append(origin_region);
        }
        if (!TextUtils.isEmpty(destination_region)) {
            stringBuffer.append("&destination_region=").append(destination_region);
        }
        if (!TextUtils.isEmpty(coord_type)) {
            stringBuffer.append("&coord_type=").append(coord_type);
        }
        if (!TextUtils.isEmpty(zoom)) {
            stringBuffer.append("&zoom=").append(zoom);
        }
        stringBuffer.append("&src=").append(src);
        // The #Intent fragment carries the scheme and the target package, which Intent.getIntent
        // unpacks into the intent it returns.
        stringBuffer.append("#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
        try {
            Intent intent = Intent.getIntent(stringBuffer.toString());
            context.startActivity(intent);
        } catch (URISyntaxException e) {
            // A malformed URI is only printed, so the call returns without opening anything.
            e.printStackTrace();
        }
    }

    /**
     * Each point goes through toBaiduCoordinate, whose result is {lng, lat}, so index 1 then index
     * 0 writes "lat,lng"; the conversion runs twice per point, once for each component.
     */
    public static void openBaiduDirection(Context context, double slat, double slon, double dlat, double dlon, String type) {
        StringBuffer stringBuffer = new StringBuffer("baidumap://map/direction?")
                .append("origin=").append(toBaiduCoordinate(slon, slat)[1]).append(",").append(toBaiduCoordinate(slon, slat)[0])
                .append("&destination=").append(toBaiduCoordinate(dlon, dlat)[1]).append(",").append(toBaiduCoordinate(dlon, dlat)[0])
                .append("&mode=").append(type);
        String baiduUri = stringBuffer.toString();
        Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(baiduUri));
        intent.setPackage("com.baidu.BaiduMap");
        context.startActivity(intent);
    }

    /**
     * Same coordinate order as openBaiduDirection: the converted latitude comes first.
     */
    public static void openBaiduDestination(Context context, double dlat, double dlon, String type) {
        StringBuffer stringBuffer = new StringBuffer("baidumap://map/direction?")
                .append("destination=").append(toBaiduCoordinate(dlon, dlat)[1]).append(",").append(toBaiduCoordinate(dlon, dlat)[0])
                .append("&mode=").append(type);
        String baiduUri = stringBuffer.toString();
        Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(baiduUri));
        intent.setPackage("com.baidu.BaiduMap");
        context.startActivity(intent);
    }

    /**
     * Coordinates are written as given, latitude first, with no conversion, and the URI is echoed
     * to standard output before launch.
     */
    public static void openTencentRoute(Context context, String policy, String startpointName, double startpointLat, double startpointLon, String endpointName, double endpointLat, double endpointLon) {
        StringBuffer stringBuffer = new StringBuffer("qqmap://map/routeplan?")
                .append("type=").append(policy).append("&from=").append(startpointName).append("&fromcoord=").append(startpointLat).append(",").append(startpointLon)
                .append("&to=").append(endpointName).append("&tocoord=").append(endpointLat).append(",").append(endpointLon);
        String uri = stringBuffer.toString();
        System.out.println("tencent-location:" + uri);
        Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(uri));
        intent.setPackage("com.tencent.map");
        context.startActivity(intent);
    }

    /**
     * Same as openTencentRoute without the from and fromcoord keys.
     */
    public static void openTencentDestination(Context context, String policy, String endpointName, double endpointLat, double endpointLon) {
        StringBuffer stringBuffer = new StringBuffer("qqmap://map/routeplan?")
                .append("type=").append(policy)
                .append("&to=").append(endpointName).append("&tocoord=").append(endpointLat).append(",").append(endpointLon);
        String uri = stringBuffer.toString();
        System.out.println("tencent-location:" + uri);
        Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(uri));
        intent.setPackage("com.tencent.map");
        context.startActivity(intent);
    }

    /**
     * Decides only from whether the path /data/data/<packagename> exists, without asking the
     * package manager.
     */
    public static boolean isAppInstalled(String packagename) {
        String data = "/data/data/";
        File f = new File(data + packagename);
        return f.exists();
    }

    // Shifts a coordinate into Baidu map coordinates, returned as {lng, lat}
    public static Double[] toBaiduCoordinate(Double lng, Double lat) {
        Double x = lng, y = lat;
        // Worked example: for (0, 0) z is 0 and theta is 0.000003, so the result is {0.0065,
        // 0.006}, just the two fixed offsets.
        Double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * xPi);
        Double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * xPi);
        Double gg_lng = z * Math.cos(theta) + 0.0065;
        Double gg_lat = z * Math.sin(theta) + 0.006;
        return new Double[] { gg_lng, gg_lat };
    }

    /**
     * These four methods only forward their arguments unchanged to BottomSheet and
     * BottomSheetWalk.
     */
    public static void showNavigationSheet(Context context, LatLng currentLocation, LatLng pointLocation) {
        BottomSheet.showNavigationSheet(context, currentLocation, pointLocation);
    }

    public static void showNavigationSheetForMode(Context context, LatLng currentLocation, LatLng pointLocation, String type) {
        BottomSheet.showNavigationSheetForMode(context, currentLocation, pointLocation, type);
    }

    public static void showWalkNavigationSheet (Context context, LatLng currentLocation, LatLng pointLocation) {
        BottomSheetWalk.showNavigationSheet(context, currentLocation, pointLocation);
    }

    public static void showWalkingSheetTo(Context context, LatLng pointLocation) {
        BottomSheetWalk.showDestinationSheet(context, pointLocation);
    }
}
