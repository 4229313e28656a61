// Stand-in for the HeZi ad SDK's statistics (the SDK's missing parts). The statistics go to the
// ad server, which is not here: page times and push events are worked out and logged instead.
package com.pelnovik.hezisdk.statistics.analysis;

import android.content.Context;
import android.os.SystemClock;

import com.pelnovik.hezisdk.utils.LogUtils2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class StatisticsManager {

    public static final AtomicBoolean autoStatisticsEnabled = new AtomicBoolean(false);

    private static final StatisticsManager instance = new StatisticsManager();
    private static final String TAG = "HzSDK statistics";

    private final Map<String, Long> pageStarts = new HashMap<>();

    public static StatisticsManager getInstance(Context context) {
        return instance;
    }

    public void init() {
        LogUtils2.log(TAG, "init");
    }

    public void recordPush(String msgId, int pushType, String action) {
        LogUtils2.log(TAG, "push " + msgId + " (type " + pushType + ") " + action);
    }

    public synchronized void onPageStart(String pageName) {
        pageStarts.put(pageName, SystemClock.elapsedRealtime());
    }

    public synchronized void onPageEnd(String pageName) {
        Long start = pageStarts.remove(pageName);
        if (start != null) {
            LogUtils2.log(TAG, "page " + pageName + " shown " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }

    public synchronized void onAppExit() {
        pageStarts.clear();
        LogUtils2.log(TAG, "app exit");
    }

    public void setAutoStatistics(boolean enabled) {
        autoStatisticsEnabled.set(enabled);
    }
}
