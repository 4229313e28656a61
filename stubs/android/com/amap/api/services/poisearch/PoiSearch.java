// Stand-in for AMap search SDK's PoiSearch (AMap's servers can't be reached here). A query yields
// a full page of places computed from its keyword (or its category when the keyword is empty) and
// its city: each is named after the word and lies around the location setting's position (see
// AMapLocationClient), 300 m further out than the one before, at a bearing that depends on the word
// and turns from place to place; its address is the setting's district and street with a number. Asynchronous answers arrive on the main
// looper with code 1000.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {
    private final Context context;
    private Query query;
    private OnPoiSearchListener listener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String word, category, city;
        private int pageNum, pageSize = 20;

        public Query(String query, String ctgr, String city) {
            this.word = query;
            this.category = ctgr;
            this.city = city;
        }

        public void setPageNum(int pageNum) { this.pageNum = pageNum; }
        public void setPageSize(int pageSize) { this.pageSize = pageSize; }
        /**
         * This is ignored here; AMap then keeps results inside the query's city.
         */
        public void setCityLimit(boolean limit) { }
    }

    public PoiSearch(Context context, Query query) {
        this.context = context;
        this.query = query;
    }

    public void setQuery(Query query) { this.query = query; }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) { this.listener = listener; }

    public void searchPOIAsyn() {
        // The query is taken now, so a later setQuery leaves this search alone; the places are
        // then computed on the main thread, whereas AMap's search works in the background.
        final Query q = query;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onPoiSearched(search(q), AMapException.CODE_AMAP_SUCCESS);
        });
    }

    /**
     * This never throws here, unlike AMap's search, which raises AMapException when the request
     * fails.
     */
    public PoiResult searchPOI() throws AMapException {
        return search(query);
    }

    private PoiResult search(Query q) {
        AMapLocation here = new AMapLocationClient(context).getLastKnownLocation();
        String word = TextUtils.isEmpty(q.word) ? q.category : q.word;
        ArrayList<PoiItem> pois = new ArrayList<>();
        for (int k = q.pageNum * q.pageSize; k < (q.pageNum + 1) * q.pageSize; k++) {
            int hash = (word + k).hashCode();
            double bearing = (word.hashCode() & 0xffff) * 2 * Math.PI / 0x10000 + k * 2.4, metres = 300.0 * (k + 1);
            LatLonPoint point = new LatLonPoint(here.getLatitude() + metres * Math.cos(bearing) / 111000,
                    here.getLongitude() + metres * Math.sin(bearing) / (111000 * Math.cos(Math.toRadians(here.getLatitude()))));
            PoiItem poi = new PoiItem(Integer.toHexString(hash), point, k == 0 ? word : word + "(" + (k + 1) + "号)",
                    here.getDistrict() + here.getStreet() + (k + 1) * 7 + "号");
            poi.setProvinceName(here.getProvince());
            poi.setCityName(TextUtils.isEmpty(q.city) ? here.getCity() : q.city);
            poi.setAdName(here.getDistrict());
            pois.add(poi);
        }
        return new PoiResult(q, pois);
    }
}
