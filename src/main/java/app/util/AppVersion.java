/*
 * Reads this app's version name, version code and package name from PackageManager once and caches
 * them in static fields. Each getter calls loadPackageInfo first, so the cached values fill on
 * first use. The context comes from ContextHolder2, so a context must be attached before the first
 * getter call, or getContext throws NullPointerException.
 */
package app.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 用于获取应用版本信息
 * @see PackageManager#getPackageInfo(String, int)
 *
 */
public class AppVersion {

    private static String versionName;

    private static int versionCode;

    private static String packageName;


    /**
     * Set even when the lookup fails, so a failure is never retried and the getters then keep
     * returning null or 0.
     */
    private static boolean loaded = false;


    /**
     * Static synchronized locks on the class, so concurrent first calls load only once.
     */
    private synchronized static void loadPackageInfo() {
        if (!loaded) {
            // This local shadows the static packageName field, which is filled from packageInfo
            // instead.
            String packageName = ContextHolder2.getContext().getPackageName();
            try {
                PackageManager packageManager = ContextHolder2.getContext().getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                AppVersion.versionName = packageInfo.versionName;
                AppVersion.versionCode = packageInfo.versionCode;
                AppVersion.packageName = packageInfo.packageName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            loaded = true;
        }
    }

    public static int getVersionCode() {
        loadPackageInfo();
        return versionCode;
    }

    public static String getVersionName() {
        loadPackageInfo();
        return versionName;
    }

    public static String getPackageName() {
        loadPackageInfo();
        return packageName;
    }



}
