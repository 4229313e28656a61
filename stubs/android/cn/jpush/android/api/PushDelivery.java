// Stand-in for the JPush push channel (JPush's servers and the SDK's background service, which
// cannot be had here). A test or the stand-in server calls it to deliver a push to this device:
// it sends the app the broadcasts the SDK sends, with the SDK's action and extra names.
package cn.jpush.android.api;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class PushDelivery {

    private static final String CHANNEL = "jpush";
    private static final AtomicInteger nextId = new AtomicInteger(1);
    /** notifications in the status bar, by id: tapping one sends its opened broadcast */
    private static final Map<Integer, PendingIntent> shown = new ConcurrentHashMap<>();

    private PushDelivery() {
    }

    /**
     * Whether a push sent to this alias or tag reaches this device (it must be registered).
     */
    public static boolean reaches(String aliasOrTag) {
        return !JPushInterface.getRegistrationID(null).isEmpty()
                && (aliasOrTag.equals(JPushInterface.currentAlias()) || JPushInterface.currentTags().contains(aliasOrTag));
    }

    /**
     * A custom message: nothing is shown, the app gets MESSAGE_RECEIVED.
     */
    public static void message(Context context, String title, String message, String extras) {
        Bundle bundle = new Bundle();
        bundle.putString(JPushInterface.EXTRA_MSG_ID, String.valueOf(nextId.getAndIncrement()));
        bundle.putString(JPushInterface.EXTRA_TITLE, title);
        bundle.putString(JPushInterface.EXTRA_MESSAGE, message);
        bundle.putString(JPushInterface.EXTRA_EXTRA, extras);
        context.sendBroadcast(broadcast(context, JPushInterface.ACTION_MESSAGE_RECEIVED, bundle));
    }

    /**
     * A notification: shown in the status bar, then the app gets NOTIFICATION_RECEIVED.
     *
     * @return the notification id, for {@link #open}
     */
    public static int notification(Context context, String title, String alert, String extras) {
        int id = nextId.getAndIncrement();
        Bundle bundle = new Bundle();
        bundle.putString(JPushInterface.EXTRA_MSG_ID, String.valueOf(id));
        bundle.putInt(JPushInterface.EXTRA_NOTIFICATION_ID, id);
        bundle.putString(JPushInterface.EXTRA_NOTIFICATION_TITLE, title);
        bundle.putString(JPushInterface.EXTRA_ALERT, alert);
        bundle.putString(JPushInterface.EXTRA_EXTRA, extras);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "推送通知", NotificationManager.IMPORTANCE_DEFAULT));
        }
        PendingIntent opened = PendingIntent.getBroadcast(context, id,
                broadcast(context, JPushInterface.ACTION_NOTIFICATION_OPENED, bundle),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        int icon = context.getApplicationInfo().icon;
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(alert)
                .setContentIntent(opened)
                .setAutoCancel(true)
                .build());
        shown.put(id, opened);
        context.sendBroadcast(broadcast(context, JPushInterface.ACTION_NOTIFICATION_RECEIVED, bundle));
        return id;
    }

    /**
     * The user taps notification {@code id}: it leaves the status bar and the app gets
     * NOTIFICATION_OPENED with the notification's extras. False if no such notification is shown.
     */
    public static boolean open(Context context, int id) {
        PendingIntent opened = shown.remove(id);
        if (opened == null) {
            return false;
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
        try {
            opened.send();
        } catch (PendingIntent.CanceledException e) {
            return false;
        }
        return true;
    }

    private static Intent broadcast(Context context, String action, Bundle extras) {
        Intent intent = new Intent(action);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtras(extras);
        return intent;
    }
}
