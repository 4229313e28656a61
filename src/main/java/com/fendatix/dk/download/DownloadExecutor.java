/*
 * Each execute call starts a new thread. The thread fetches the URL through the DownloadApi
 * manager from ManagerFactory, streams the body to the config's file in 8 KB chunks, and posts
 * every listener callback through a main-looper Handler. At each stage notifyState builds or
 * reposts the notification under the config's notification id, and it does nothing when the config
 * turns notifications off.
 */
package com.fendatix.dk.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.fendatix.common.api.ManagerFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Downloads a URL into the config's file on a worker thread. The listener hears on the main
 * thread, as its users read it: onProgress(id, tag, total bytes, bytes so far) as the percentage
 * moves, onFinish(id, file path) when done, onStart(id, reason) when the server refuses the
 * file, onError(throwable) when the transfer fails. With showNotification on, a notification
 * shows the progress and the outcome.
 */
public class DownloadExecutor {

    private static final String CHANNEL_ID = "download";

    private final DownloadConfig config;
    /**
     * Bound to the main looper, so posted callbacks run on the UI thread whichever thread posts
     * them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DownloadExecutor(DownloadConfig config) {
        this.config = config;
    }

    public void execute(final String url) {
        // With no configured listener, an anonymous DownloadListener with no overrides is used, so
        // the posts below need no null checks.
        final DownloadListener listener = config.getListener() != null ? config.getListener() : new DownloadListener() {
        };
        final int id = config.getNotificationId();
        new Thread(() -> {
            try {
                Response<ResponseBody> response = ManagerFactory.getFactory().getManager(DownloadApi.class).download(url).execute();
                // A non-successful reply writes nothing to disk. The error notification is shown
                // and onStart receives a reason such as "HTTP 404".
                if (!response.isSuccessful()) {
                    String reason = "HTTP " + response.code();
                    notifyState(config.getErrorText(), -1);
                    mainHandler.post(() -> listener.onStart(id, reason));
                    return;
                }
                File file = config.getFile();
                // Creates any missing parent folders without checking the result. If the file
                // still cannot be opened, FileOutputStream throws and the exception reaches
                // onError.
                file.getParentFile().mkdirs();
                // OkHttp returns -1 when the length is unknown, which turns percentages off below.
                final long total = response.body().contentLength();
                long done = 0;
                long lastPercent = -1;
                // Try-with-resources closes both streams even when a read or write throws, before
                // the outer catch runs.
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Integer division gives whole percents: for example, 3,000 of 8,000 bytes
                        // gives 37. An unknown length gives -1.
                        long percent = total > 0 ? done * 100 / total : -1;
                        // Reports only when the whole percent changes, so a known-length file
                        // gives at most 101 updates (0 to 100). With an unknown length, every
                        // chunk reports.
                        if (percent != lastPercent || total <= 0) {
                            lastPercent = percent;
                            // done is copied into a final local because the lambda runs later on
                            // the main thread while done keeps growing.
                            final long current = done;
                            // A percent of -1 makes notifyState leave out the progress bar.
                            notifyState(config.getDownloadingText(), (int) percent);
                            mainHandler.post(() -> listener.onProgress(id, config.getTag(), total, current));
                        }
                    }
                }
                // Reached only after both streams closed without an exception, so onFinish
                // receives the path of the fully written file.
                notifyState(config.getCompleteText(), 100);
                mainHandler.post(() -> listener.onFinish(id, file.getAbsolutePath()));
            } catch (Exception e) {
                notifyState(config.getErrorText(), -1);
                mainHandler.post(() -> listener.onError(e));
            }
        }).start();
    }

    /**
     * percent below 0 shows no progress bar.
     */
    private void notifyState(String text, int percent) {
        // With notifications off, every stage is skipped, including channel creation.
        if (!config.isShowNotification()) {
            return;
        }
        Context context = config.getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification supplied by the config is reposted unchanged at every stage, so its text
        // and progress are never updated.
        Notification notification = config.getNotification();
        if (notification == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel with an existing id does not duplicate it, so this can run on
                // every update. The channel's name is the config tag.
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, config.getTag(), NotificationManager.IMPORTANCE_LOW));
            }
            // The percent is scaled to the configured max: for example, max 1000 at 37% gives 370.
            // A max of 0 or less falls back to 100.
            int max = config.getProgressMax() > 0 ? config.getProgressMax() : 100;
            // A small icon of 0 falls back to the app's own icon. setOnlyAlertOnce stops repeated
            // updates under the same id from alerting again.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(config.getSmallIcon() != 0 ? config.getSmallIcon() : context.getApplicationInfo().icon)
                    .setContentTitle(text)
                    .setOnlyAlertOnce(true);
            if (percent >= 0) {
                builder.setProgress(max, percent * max / 100, false);
            }
            notification = builder.build();
        }
        // The same id is used every time, so each call replaces the previous notification rather
        // than adding one.
        manager.notify(config.getNotificationId(), notification);
    }
}
