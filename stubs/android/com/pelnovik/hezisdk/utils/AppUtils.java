// Stand-in for the HeZi ad SDK's app helpers (the SDK's missing parts).
package com.pelnovik.hezisdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.concurrent.atomic.AtomicInteger;

public class AppUtils {

    private static final AtomicInteger pushesOpened = new AtomicInteger();

    /** the name of the process this code runs in, or null if the system does not list it */
    public static String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /** the number of this push among those opened since the app started */
    public static int getPushIndex(Context context) {
        return pushesOpened.incrementAndGet();
    }

    /** the app key in the manifest's application meta-data "HZSDK_APPKEY", or null */
    public static String getMetaAppkey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("HZSDK_APPKEY");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
