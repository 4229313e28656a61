/*
 * Keeps one UnitOrdersListResultBean as JSON in an ACache named by cacheName, under the single key
 * cacheKey. Saving null removes the entry. Loading returns null when nothing is stored or parsing
 * fails, so callers must handle null.
 */
package com.fendatix.dk.util;

import com.fendatix.common.cache.ACache;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.UnitOrdersListResultBean;
import com.google.gson.Gson;

public class UnitOrdersCache {
    private static String cacheName = "TRAVL_cache";
    private static String cacheKey = "UnitOrdersListResultBean";

    public static ACache getCache() {
        return ACache.get(GlobalContext.getInstance(), cacheName);
    }

    public static void saveOrders(UnitOrdersListResultBean unitOrdersListResultBean) {
        try {
            if (unitOrdersListResultBean != null) {
                // 缓存30天
                getCache().put(cacheKey, new Gson().toJson(unitOrdersListResultBean), 2592000);
            } else {
                getCache().remove(cacheKey);
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    public static UnitOrdersListResultBean loadOrders() {
        try {
            String result = getCache().getAsString(cacheKey);
            // Gson returns null for a null string, so a missing or expired entry loads as null.
            // Any exception from the cache or from parsing also ends in null.
            return new Gson().fromJson(result, UnitOrdersListResultBean.class);
        } catch (Exception e) {
        }
        return null;
    }
}
