/*
 * Decides whether a map point lies inside any cached city operations area. It tests each area
 * polygon in turn with LocationUtils and stops at the first match. No request is made and no state
 * is kept; only the cached area list is read.
 */
package com.fendatix.dk.carpool.presenter;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.dk.carpool.bean.GetOpsAreaResponse;
import com.fendatix.dk.carpool.bean.LatLngList;
import com.fendatix.dk.carpool.bean.LatLngItem;
import com.fendatix.dk.carpool.utils.LocationUtils;
import com.fendatix.dk.carpool.view.CarpoolBaseView;

import java.util.List;

/**
 * 城市运营范围判断公共commom
 */
public class OpsAreaPresenter extends RxBasePresenter<CarpoolBaseView> {
    /**
     * 判断点是否在城市运营范围内
     *
     * @param map 地图实例
     * @param p   判断的点
     * @return 在运营范围内为true, 不在为false
     */
    public boolean isInOpsArea(final AMap map, final LatLng p) {
        GetOpsAreaResponse cachedOpsArea = LocationUtils.getCachedOpsArea();
        // With no cached areas, or with an empty area list, every point counts as outside.
        if (cachedOpsArea == null) {
            return false;
        }
        List<LatLngList> opsLists = cachedOpsArea.getOpsList();
        int listSize = opsLists.size();
        if (listSize <= 0) {
            return false;
        }
        for (int i = 0; i < listSize; i++) {
            // Each area's items are converted to map coordinates and then tested. The first
            // polygon that contains the point returns true, so overlapping areas need no special
            // handling.
            List<LatLngItem> item = opsLists.get(i).getArea();
            List<LatLng> latlngs = LocationUtils.toLatLngList(item);
            boolean isInside = LocationUtils.isPointInMapPolygon(map, p, latlngs);
            if (isInside) {
                return true;
            }
        }
        return false;
    }
}
