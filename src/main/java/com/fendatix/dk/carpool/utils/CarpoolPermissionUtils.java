/*
 * Checks through NotificationManagerCompat whether the app may post notifications, and opens the
 * system page where the user can enable them. hasPermission and openNotificationSettings only
 * forward to isNotificationEnabled and openNotificationSetting.
 */
package com.fendatix.dk.carpool.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

/**
 * The notification permission that carpool and car reminders need.
 */
public class CarpoolPermissionUtils {

    public static boolean hasPermission(Context context) {
        return isNotificationEnabled(context);
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void openNotificationSettings(Activity activity) {
        openNotificationSetting(activity);
    }

    /**
     * The app's notification settings (from Android 8), else its settings page.
     */
    public static void openNotificationSetting(Context context) {
        Intent intent;
        // ACTION_APP_NOTIFICATION_SETTINGS with EXTRA_APP_PACKAGE exists from API 26. Earlier
        // versions get the app details page, addressed by a package-scheme Uri built from the
        // package name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        }
        // FLAG_ACTIVITY_NEW_TASK lets a Context that is not an Activity start the settings page.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
