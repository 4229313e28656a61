/*
 * Keeps the ten most recent POI search picks in memory and saves them as JSON in ACache under one
 * key. The list is loaded once, when the singleton is built, and entries without a POI id or
 * coordinates are dropped. addAddress skips duplicates by POI id, puts a new pick first, trims the
 * oldest and hands the whole list to a single-thread executor, so cache writes run off the
 * caller's thread and in the order they were submitted.
 */
package com.fendatix.dk.carpool.mgr;

import android.text.TextUtils;

import com.fendatix.common.cache.ACache;
import com.fendatix.common.utils.android.ContextHolder;
import com.fendatix.dk.carpool.bean.PoiSearchItem;
import com.fendatix.dk.carpool.utils.CollectionUtils2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class SearchHistoryMgr {

    private static SearchHistoryMgr INSTANCE;
    private static final String KEY_HISTORY = "_key_search_history";
    private static final int MAX_SIZE = 10;
    private ArrayList<PoiSearchItem> address;
    private Executor writeExecutor;
    private Gson gson;

    public static SearchHistoryMgr getInstance() {

        // The null check and the creation both run under the class lock, so at most one instance
        // is ever created; the inner synchronized block takes the same lock again and adds
        // nothing.
        synchronized (SearchHistoryMgr.class) {
            if (INSTANCE == null) {
                synchronized (SearchHistoryMgr.class) {
                    INSTANCE = new SearchHistoryMgr();
                }
            }
        }

        return INSTANCE;
    }

    private SearchHistoryMgr() {
        writeExecutor = Executors.newSingleThreadExecutor();
        gson = new Gson();
        address = loadAddressHistory();
    }

    public boolean contain (PoiSearchItem item) {
        return CollectionUtils2.find(getAddressHistory(),
                (PoiSearchItem item1) -> TextUtils.equals(item.getPoiId(), item1.getPoiId())) != null;
    }

    private ArrayList<PoiSearchItem> loadAddressHistory() {
        ACache cache = ACache.get(ContextHolder.get());

        ArrayList<PoiSearchItem> addresss;
        String json = cache.getAsString(KEY_HISTORY);
        try {
            // Any failure to parse the cached JSON falls back to an empty history instead of
            // propagating.
            addresss = gson.fromJson(json, new TypeToken<ArrayList<PoiSearchItem>>() {}.getType());
        } catch (Exception e) {
            addresss = new ArrayList<>();
        }

        return CollectionUtils2.filter(addresss,
                (PoiSearchItem address) ->
                        !TextUtils.isEmpty(address.getPoiId()) && address.getLatLonPoint() != null);
    }

    private void write(String key, List<?> lists) {
        // Serialization runs when the queued task executes, not at call time, and a failed write
        // is reported to Bugly through CrashReport instead of being thrown.
        writeExecutor.execute(() -> {
            try {
                ACache cache = ACache.get(ContextHolder.get());
                cache.put(key, gson.toJson(lists));
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
            }
        });
    }

    public ArrayList<PoiSearchItem> getAddressHistory() {

        // The field is created lazily, so callers always get a non-null list that they can modify
        // in place.
        if (address == null) {
            address = new ArrayList<>();
        }

        return address;
    }

    public ArrayList<Object> getHistories(){
        // This returns a new list, so adding to or removing from it leaves the stored history
        // unchanged.
        ArrayList<Object> addresses = new ArrayList<>();
        addresses.addAll(getAddressHistory());
        return addresses;
    }

    public void addAddress(PoiSearchItem address) {
        if (address == null) {
            return;
        }

        // Duplicates are found by POI id using TextUtils.equals, which also treats two null ids as
        // equal; an existing match is left where it is rather than moved to the front.
        PoiSearchItem oldAddress = CollectionUtils2.find(getAddressHistory(),
                (PoiSearchItem item) -> TextUtils.equals(address.getPoiId(), item.getPoiId()));

        if (oldAddress != null) {
            return;
        }

        getAddressHistory().add(0, address);

        // 大于最大限制
        if (getAddressHistory().size() > MAX_SIZE) {
            // At most one item is added per call, so removing the last element is enough. For
            // example, with 10 entries a new pick makes 11, and the entry at index 10, the oldest,
            // is dropped.
            getAddressHistory().remove(getAddressHistory().size() - 1);
        }
        write(KEY_HISTORY, getAddressHistory());
    }

}
