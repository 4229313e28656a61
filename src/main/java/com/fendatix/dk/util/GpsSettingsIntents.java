/*
 * Builds intents for the settings screens a user visits to allow location for an app, and checks
 * whether an app has a running task. The intents are only returned, and the caller starts them.
 */
package com.fendatix.dk.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.util.List;

public class GpsSettingsIntents {

    /**
     * The app's own settings page, where its location permission is granted.
     */
    public static Intent createIntent(String packageName) {
        // The package-scheme URI picks which app's details page the system opens.
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
    }

    /**
     * The system location (GPS) settings page.
     */
    public static Intent createGpsSettingsIntent(String packageName) {
        return new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    }

    /**
     * True while a task of the package has activities.
     */
    public static boolean isAppRunning(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 100 running tasks are scanned.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo task : tasks) {
            // A task with no base activity is skipped rather than dereferenced.
            if (task.baseActivity != null && packageName.equals(task.baseActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
