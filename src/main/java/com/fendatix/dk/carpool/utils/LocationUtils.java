/*
 * Wraps the AMap location and geocoding SDKs and plane geometry for the carpool feature. The two
 * asynchronous requests run their SDK work on an RxJava io thread and report back on the main
 * thread through ResultCallback, whose boolean marks success and whose extra carries the result or
 * the error. The operating-area check reads cached JSON from SharedPrefs, turns each area's bean
 * points into LatLng lists and tests the point with a ray-casting count, stopping at the first
 * matching area. A map-based containment test and a permission check sit alongside.
 */
package com.fendatix.dk.carpool.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.fendatix.common.utils.android.ContextHolder;
import com.fendatix.common.utils.java.GsonHolder;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.carpool.bean.GetOpsAreaResponse;
import com.fendatix.dk.carpool.bean.LatLngItem;
import com.fendatix.dk.carpool.bean.LatLngList;
import com.fendatix.dk.util.SharedPrefs;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 地址服务相关工具类
 */
public class LocationUtils {

    /**
     * 请求当前位置地址 回调方式
     */
    public static void requestLocation(final ResultCallback callback) {
        // The SDK call sits inside OnSubscribe, so subscribeOn below puts client creation and
        // startLocation on an io thread, while observeOn moves onNext and onError to the main
        // thread.
        Observable.create(new Observable.OnSubscribe<AMapLocation>() {
            @Override
            public void call(final Subscriber<? super AMapLocation> subscriber) {
                // A new client is built per request, so concurrent calls each own and release
                // their own client.
                final AMapLocationClient client = new AMapLocationClient(ContextHolder.get());
                client.setLocationListener(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation aMapLocation) {
                        // One result is enough, so the client is stopped and released here.
                        client.stopLocation();
                        client.onDestroy();
                        // A null location becomes an error, reaching the callback as success=false
                        // with the exception.
                        if (aMapLocation == null) {
                            subscriber.onError(new NullPointerException());
                            return;
                        }
                        // Error code 12 bypasses the subscriber: the callback receives false and
                        // the Integer 12 directly from the listener, without going through
                        // observeOn.
                        if (aMapLocation.getErrorCode() == 12) {
                            callback.onResult(false, 12);
                        } else {
                            // Every other error code, zero included, is emitted as a value, so a
                            // success=true result can still carry a non-zero getErrorCode.
                            subscriber.onNext(aMapLocation);
                            subscriber.onCompleted();
                        }
                    }
                });
                // Starts locating; the listener stops the client after the first reported
                // location.
                client.startLocation();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AMapLocation>() {
                    @Override
                    public void onCompleted() {

                    }

                    // The callback is optional; with null, both errors and results are dropped.
                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onResult(false, e);
                        }
                    }

                    // Forwards the location as success=true with the AMapLocation as extra;
                    // onCompleted adds nothing.
                    @Override
                    public void onNext(AMapLocation aMapLocation) {
                        handleLocation(aMapLocation);
                    }

                    private void handleLocation(AMapLocation aMapLocation) {
                        if (callback != null) {
                            callback.onResult(true, aMapLocation);
                        }
                    }
                });
    }

    /**
     * 根据坐标获取地址信息
     *
     * @param point    经纬度
     * @param callback 回调
     */
    public static void reverseGeocode(final LatLonPoint point, final ResultCallback callback) {
        // Same threading as requestLocation: the blocking getFromLocation call runs on an io
        // thread and the result is delivered on the main thread.
        Observable.create(new Observable.OnSubscribe<RegeocodeAddress>() {
            @Override
            public void call(Subscriber<? super RegeocodeAddress> subscriber) {
                GeocodeSearch geocodeSearch = new GeocodeSearch(ContextHolder.get());
                try {
                    RegeocodeAddress regeocodeAddress = geocodeSearch.getFromLocation(new RegeocodeQuery(point, 0, ""));
                    // A non-null address is emitted and completed; a null address and an
                    // AMapException both reach the callback as success=false with a
                    // NullPointerException, so callers cannot tell them apart.
                    if (regeocodeAddress != null) {
                        subscriber.onNext(regeocodeAddress);
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(new NullPointerException());
                    }
                } catch (AMapException e) {
                    subscriber.onError(new NullPointerException());
                }

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RegeocodeAddress>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onResult(false, e);
                        }
                    }

                    @Override
                    public void onNext(RegeocodeAddress regeocodeAddress) {
                        handleAddress(regeocodeAddress);
                    }

                    private void handleAddress(RegeocodeAddress regeocodeAddress) {
                        if (callback != null) {
                            callback.onResult(true, regeocodeAddress);
                        }
                    }
                });
    }

    /**
     * AMapLocation转换为逆地址编码 回调方式
     */
    public static void reverseGeocode(AMapLocation aMapLocation, final ResultCallback callback) {
        // LatLonPoint takes latitude first, matching the AMapLocation getters; aMapLocation must
        // be non-null.
        LatLonPoint point = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        reverseGeocode(point, callback);
    }

    /**
     * 判断点point是否在多边形polygon内（射线法）
     *
     * @param point   点
     * @param polygon 多边形角点集合
     * @return 在多边形内返回true, 否则返回false
     */
    public static boolean isPointInPolygon(LatLng point, List<LatLng> polygon) {
        // A null or empty polygon never contains a point.
        if (polygon == null || CollectionUtils2.isEmpty(polygon))
            return false;

        // Counts edges crossed by a ray cast from the point towards increasing latitude.
        int intersections = 0;
        int count = polygon.size();

        for (int i = 0; i < count; i++) {
            LatLng p1 = polygon.get(i);
            // The modulo wraps the last vertex back to the first, closing the polygon without
            // repeating the first point in the list.
            LatLng p2 = polygon.get((i + 1) % polygon.size());

            // Edges of constant longitude run parallel to the ray and are skipped, which also
            // avoids dividing by zero below; the half-open range min <= lon < max counts a vertex
            // shared by two edges only once.
            if (p1.longitude == p2.longitude)
                continue;
            else if (point.longitude < Math.min(p1.longitude, p2.longitude))
                continue;
            else if (point.longitude >= Math.max(p1.longitude, p2.longitude))
                continue;

            // Interpolates the edge's latitude at the point's longitude. Example with (lat,lon)
            // square (0,0),(0,2),(2,2),(2,0) and point (1,1): edge (0,0)-(0,2) gives 0, not above
            // 1; edge (2,2)-(2,0) gives 2, above 1; the other two edges have constant longitude,
            // so one crossing, odd, inside.
            double latitude = (point.longitude - p1.longitude) * (p2.latitude - p1.latitude) / (p2.longitude - p1.longitude) + p1.latitude;
            if (latitude > point.latitude) {
                ++intersections;
            }
        }
        //如果交点数为奇数，则点在多边形内。
        return intersections % 2 == 1;
    }

    /**
     * 判断点是否在多边形内部
     *
     * @param aMap    地图
     * @param point   需要判断的坐标点
     * @param polygon 多边形角点集合
     * @return 在多边形内部返回true, 否则返回false
     */
    public static boolean isPointInMapPolygon(AMap aMap, LatLng point, List<LatLng> polygon) {
        // Adds an invisible polygon only to use the SDK's contains test, then removes it so no
        // overlay stays on the map; unlike isPointInPolygon this needs a live AMap.
        PolygonOptions polygonOptions = new PolygonOptions();
        for (LatLng latLng : polygon) {
            polygonOptions.add(latLng);
        }

        polygonOptions.visible(false);

        Polygon polygonRegion = aMap.addPolygon(polygonOptions);

        boolean isIn = polygonRegion.contains(point);
        polygonRegion.remove();
        return isIn;
    }

    /**
     * 获取缓存的运营区域
     *
     * @return 缓存的运营区域
     */
    public static GetOpsAreaResponse getCachedOpsArea() {
        // Reads operating areas stored as JSON under the key GetOpsAreaResponse; isInOpsArea
        // treats a null result as outside every area.
        String string = (String) SharedPrefs.get(GlobalContext.getInstance(), "GetOpsAreaResponse", "");
        Gson gson = GsonHolder.get();
        return gson.fromJson(string, GetOpsAreaResponse.class);
    }

    /**
     * @param latLngItemList JavaBean类型数据形式的高德点集合
     * @return 高德原生API形式的高德点集合
     */
    public static List<LatLng> toLatLngList(List<LatLngItem> latLngItemList) {
        // Returns null rather than an empty list for empty input; isPointInPolygon accepts null
        // and answers false.
        if (CollectionUtils2.isEmpty(latLngItemList))
            return null;
        int count = latLngItemList.size();
        if (count <= 0)
            return null;

        List<LatLng> latLngList = new ArrayList<>();
        for (int i = 0; i < count; ++i) {
            LatLngItem item = latLngItemList.get(i);
            // Builds each LatLng latitude first from the bean's lat and lon through
            // Double.valueOf.
            LatLng latLng = new LatLng(Double.valueOf(item.getLat()), Double.valueOf(item.getLon()));
            latLngList.add(latLng);
        }
        return latLngList;
    }

    /**
     * 判断一个点是否在运营区域内
     *
     * @param point 点
     * @return 在任一运营区域内返回true, 否则返回false
     */
    public static boolean isInOpsArea(LatLng point) {
        // Uses only the cached areas, so the answer reflects whatever was last stored.
        GetOpsAreaResponse response = getCachedOpsArea();
        if (response == null)
            return false;

        List<LatLngList> opsAreaList = response.getOpsList();
        int count = opsAreaList.size();//多个运营区域
        if (count <= 0)
            return false;

        for (int i = 0; i < count; ++i) {
            LatLngList areaItem = opsAreaList.get(i);
            // Each area is converted and tested with the ray-casting check, so no map instance is
            // needed.
            List<LatLng> areaLatLngList = toLatLngList(areaItem.getArea());
            boolean isInPolygon = isPointInPolygon(point, areaLatLngList);//判断这个点是否在该多边形内
            if (isInPolygon) {//只要属于其中一个多边形内，就不用判断别的多边形
                return isInPolygon;
            }
        }
        return false;
    }

    /**
     * AMap类型的高德点转换为AMap坐标API实例
     */
    public static LatLng toLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * 一堆权限列表中，有一个被拒绝则视为不满足
     *
     * @param context     上下文
     * @param permissions 权限字符串列表
     * @return 全部已授权返回true, 否则返回false
     */
    public static boolean checkPermissions(Context context, String[] permissions) {
        // Stops at the first permission not granted; an empty array yields true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                //进入到这里代表，没有权限.
                return false;
            }
        }
        return true;
    }

    /**
     * 获取高德地图或坐标相关服务的接口
     */
    public interface ResultCallback {
        /**
         * extra is an AMapLocation or RegeocodeAddress on success, and a Throwable, or the Integer
         * 12 from requestLocation, on failure.
         */
        void onResult(boolean success, Object extra);
    }
}
