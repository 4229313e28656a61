/*
 * Downloads a file from a URL to a local file on a background thread, reports progress, completion
 * and failure to a caller's Handler, and can launch the system package installer on a file. setup
 * must be called first, because the download thread reads targetFile, url and handler. downloadApk
 * then asks for write storage permission and starts the thread only if it is granted. The
 * Handler's own thread decides where the messages below are handled.
 */
package com.fendatix.dk.ui.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;

import com.permissions.rx.PermissionRequester;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 下载器
 */

public class ApkDownloader {

    /**
     * Progress message: arg1 is the percentage of bytes received against the content length, e.g.
     * 512 of 1024 bytes gives 50.
     */
    public static final int MSG_PROGRESS = 0x01;

    public static final int MSG_COMPLETE = 0x02;

    public static final int MSG_ERROR = 0x03;

    private File targetFile;

    private String url;

    private Handler handler;

    public void setup(File targetFile, String url, Handler handler) {
        this.targetFile = targetFile;
        this.url = url;
        this.handler = handler;
    }

    /**
     * If permission is denied, no thread starts and no message reaches the handler.
     */
    public void downloadApk(Activity activity) {
        PermissionRequester permissionRequester = new PermissionRequester(activity);
        permissionRequester.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        new DownloadThread().start();
                    }
                });
    }

    private class DownloadThread extends Thread {
        @Override
        public void run() {
            try {
                //判断SD卡是否存在
                if (Environment.getExternalStorageState()
                        .equals(Environment.MEDIA_MOUNTED)) {

                    URL sourceUrl = new URL(url);
                    //创建连接
                    HttpURLConnection conn = (HttpURLConnection) sourceUrl.openConnection();
                    // Connect and read timeouts are ten seconds each; a longer stall throws and
                    // ends in MSG_ERROR.
                    conn.setConnectTimeout(10 * 1000);
                    conn.setReadTimeout(10 * 1000);
                    conn.connect();

                    int length = conn.getContentLength();
                    InputStream is = conn.getInputStream();


                    File parentDir = targetFile.getParentFile();
                    // Creates missing parent directories first, since opening the output stream
                    // fails when the file's directory does not exist.
                    if (!targetFile.exists() && parentDir != null && !parentDir.exists()) {
                        parentDir.mkdirs();
                    }
                    FileOutputStream fos = new FileOutputStream(targetFile);

                    int count = 0;
                    byte[] buf = new byte[1024];
                    while (true) {
                        int numRead = is.read(buf);
                        count += numRead;
                        // A progress message goes out for every read, including the last one that
                        // reports end of stream, before the loop checks for completion.
                        Message message = handler.obtainMessage(MSG_PROGRESS);
                        message.arg1 = (int) ((float) count / length * 100);
                        handler.sendMessage(message);
                        if (numRead <= 0) {
                            //下载完成
                            handler.sendEmptyMessage(MSG_COMPLETE);
                            break;
                        }
                        fos.write(buf, 0, numRead);
                    }

                    fos.close();
                    is.close();
                } else {
                    Message message = handler.obtainMessage(MSG_ERROR);
                    message.obj = "没有SD卡";
                    handler.sendMessage(message);
                }

            } catch (Exception e) {
                // Any exception from connecting, reading or writing is reported as one general
                // download-failure message.
                e.printStackTrace();
                Message message = handler.obtainMessage(MSG_ERROR);
                message.obj = "下载失败";
                handler.sendMessage(message);
            }

        }
    }

    /**
     * 安装apk
     */
    public void installApk(Context context, File file) {
        if (file == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri fileUri = null;
        if (Build.VERSION.SDK_INT >= 24) {
            //兼容7.0provider的写法，7.0必须进行以下操作
            fileUri = FileProvider.getUriForFile(context, "com.fendatix.dkgw.fileProvider", file);
        } else {
            fileUri = Uri.fromFile(file);
        }
        intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        List<ResolveInfo> resInfoList = context.getPackageManager()
                .queryIntentActivities(intent,PackageManager.MATCH_DEFAULT_ONLY);
        // Grants every activity that can handle the install intent read and write access to the
        // Uri.
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent
                    .FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        context.startActivity(intent);
    }
}
