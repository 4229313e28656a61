/*
 * Downloads an APK over HTTP in the background, shows its progress in a custom notification, and
 * then opens the package installer on the file. onStartCommand runs on the main thread before the
 * IntentService queues the intent. It stores the "url" extra and builds the target file and the
 * notification. onHandleIntent then runs on the worker thread, prepares the folder and file, and
 * calls downloadFile, which updates the notification as bytes arrive. The result goes to
 * progressHandler, which installs the file or shows the failure text.
 */
package com.fendatix.dk.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadApkService extends IntentService {

    private static final int MSG_DONE = 0;
    private static final int MSG_FAILED = 1;
    private static final String dirName = "beijingchuxing";
    private String url;
    private String currentUrl;

    private RemoteViews notificationView;
    private Notification notification;
    private Intent emptyIntent;
    private PendingIntent contentIntent;
    private NotificationManager notificationManager;
    private File storageDir;//存储空间下载目录
    private File apkFile;//下载的apk文件
    /**
     * Has a separator at both ends, so new File(parent, downloadDirPath) gives a subfolder named
     * dirName inside the parent.
     */
    public static final String downloadDirPath = File.separator + dirName + File.separator;

    public DownloadApkService() {
        super("com.fendatix.dk.service.DownloadApkService");
        this.notificationManager = null;
        this.notification = null;
        this.emptyIntent = null;
        this.contentIntent = null;
        Log.e("JP", this + " is DownloadApkService constructed");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Kept in a field; onHandleIntent downloads from this field rather than from the intent it
        // receives.
        url = intent.getStringExtra("url");
        initNotification();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.e("JP", "begin onHandleIntent() in " + this);
        //下载完成之后的handler
        Message msg = progressHandler.obtainMessage();
        // Starts as success and becomes MSG_FAILED only if downloadFile throws. Success is sent
        // only when more than zero bytes arrived, so an empty body sends no message.
        msg.what = MSG_DONE;
        //判断下载目录是否存在，如果没有，自己创建
        if (storageDir != null && !storageDir.exists()) {
            storageDir.mkdirs();
        }
        if (apkFile != null && !apkFile.exists()) {
            try {
                // A failure here is only printed; downloadFile opens the file for writing on its
                // own.
                apkFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            if (downloadFile(url, apkFile) > 0) {
                progressHandler.sendMessage(msg);
            }
        } catch (Exception e) {
            msg.what = MSG_FAILED;
            progressHandler.sendMessage(msg);

        }
    }

    //初始化notification的配置
    private void initNotification() {
        String fileName = "beijingchuxing.apk";
        String path = downloadDirPath;//SD卡下的目录
        currentUrl = url;//给local设置url
        // storageDir and apkFile are set only when storage is mounted; otherwise they keep their
        // earlier values.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

            // This is the app's own folder on external storage, ending in files/beijingchuxing.
            storageDir = new File(getExternalFilesDir(null), path);//存放下载文件的目录
            // The app's own folder on external storage, not the shared one that other apps write to.
            apkFile = new File(storageDir.getPath(), fileName);//需要在SD卡创建的版本更新apk存放的文件

        }
        // The layout resource id also serves as the notification id, so each notify in
        // updateProgress replaces this notification instead of adding another one.
        notificationManager = (NotificationManager) GlobalContext.getInstance().getSystemService(GlobalContext.getInstance().NOTIFICATION_SERVICE);//实例化NotificationManager
        notification = new Notification(R.mipmap.app_logo, "正在下载...", System.currentTimeMillis());
        //设置标记
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        //notification加载的Intent
        emptyIntent = new Intent();
        contentIntent = PendingIntent.getActivity(GlobalContext.getInstance(), 0, emptyIntent, 0);
        notification.contentIntent = contentIntent;
        notificationView = new RemoteViews(this.getPackageName(), R.layout.layout_notification_update);
        // The bar starts out of 100, but updateProgress later uses the total byte count as the
        // maximum.
        notificationView.setProgressBar(R.id.progress,100, 0, false);//把进度条设为0
        notificationView.setTextViewText(R.id.tv_progress, "0%");//把进度文字设为0%
        notification.contentView = notificationView;//把view指向远程view
        notificationManager.notify(R.layout.layout_notification_update, notification);//指向通知
    }

    //更新notification
    private void updateProgress(long complete, long total) {
        // complete greater than total means failure. progressHandler sends (101, 100) for this, so
        // the percent shown is 100*101/100 = 101%.
        if (complete == total) {
            notificationView.setTextViewText(R.id.tv_txt, "下载完成");
        } else if (complete > total) {
            notificationView.setTextViewText(R.id.tv_txt, "下载失败，请检查网络连接");
        } else {
            notificationView.setTextViewText(R.id.tv_txt, "正在下载...");
        }
        // Uses integer division, for example 1,500,000 of 3,000,000 bytes gives 150,000,000 /
        // 3,000,000 = 50%.
        notificationView.setTextViewText(R.id.tv_progress, ((100 * complete) / total) + "%");
        notificationView.setProgressBar(R.id.progress, (int) total, (int) complete, false);//更新
        notification.contentView = notificationView;
        notificationManager.notify(R.layout.layout_notification_update, notification);//指向通知
    }


    //更新进度条
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // On success the installer is opened first, then the notification shows 100/100.
            switch (msg.what) {
                case MSG_DONE://下载完成
                    installApk(GlobalContext.getInstance(), apkFile);
                    updateProgress(100, 100);
                    break;
                case MSG_FAILED://下载失败
                    updateProgress(101, 100);
                    break;
            }
        }


    };

    /* 从服务器下载文件 */
    public long downloadFile(String urlString, File saveFile) throws Exception {
        URL url;
        HttpURLConnection urlConn = null;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            String PACIFIC_USER_AGENT = "PacificHttpClient";
            String CONNECTION_TIMEOUT = "200000";
            url = new URL(urlString);
            urlConn = (HttpURLConnection) url.openConnection();
            urlConn.setRequestProperty("User-Agent", PACIFIC_USER_AGENT);
            // The string parses to 200000 milliseconds, which is used for both the connect and the
            // read timeout.
            urlConn.setConnectTimeout(Integer.valueOf(CONNECTION_TIMEOUT));
            urlConn.setReadTimeout(Integer.valueOf(CONNECTION_TIMEOUT));
            // This is the divisor for the percent below.
            int contentLength = urlConn.getContentLength();
            if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                in = urlConn.getInputStream();
                out = new FileOutputStream(saveFile, false);
                // Each read fills up to 3 MiB of this buffer.
                byte[] b = new byte[3 * 1024 * 1024];
                long complete = 0;
                int irecord = 0;
                int charge = 0;
                int len = 0;
                while ((len = in.read(b)) != -1) {
                    out.write(b, 0, len);
                    complete += len;
                    /**下面是通知栏进度条的效率控制代码*/
                    charge = (int) ((complete * 100) / contentLength);
                    // Throttles notification updates. The first chunk always updates and sets
                    // irecord to 1. After that, a chunk updates only while the percent is above
                    // irecord, and each update raises irecord by one. Because the percent tops out
                    // at 100, there are at most 101 updates per download.
                    if (irecord == 0 || charge - 0 > irecord) {
                        irecord++;
                        updateProgress(complete, urlConn.getContentLength());
                    }
                    /**上面是通知栏进度条的效率控制代码*/
                }
                // Returns the number of bytes written; onHandleIntent treats a value above zero as
                // success.
                return complete;
            } else {
                // This is caught in onHandleIntent and reported as a download failure.
                throw new Exception("Unexpected response code:" + urlConn.getResponseCode());
            }
        } finally {
            // Runs on both success and failure, so the connection and streams are released either
            // way.
            if (urlConn != null) {
                urlConn.disconnect();
            }
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * 安装下载好的APK
     */
    public static void installApk(Context context, File file) {
        Intent mIntent = new Intent();
        // NEW_TASK is needed because the context passed in is not necessarily an activity.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.setAction(Intent.ACTION_VIEW);
        mIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(mIntent);
    }
}
