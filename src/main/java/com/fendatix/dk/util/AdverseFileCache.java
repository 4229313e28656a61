/*
 * Stores remote images as files in an app-specific folder. cacheImage builds the file name from
 * the MD5 of the URL and passes it to downloadImage. downloadImage works on its own thread: Glide
 * fetches the file into its cache, and copyFileContent then copies it to that name.
 * getCachedFilePath rebuilds the same folder-plus-name path for readers, and clearCache empties
 * the folder. cacheImage returns before the file exists, and the exceptions caught along the way
 * are only printed, so callers get no result back.
 */
package com.fendatix.dk.util;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.fendatix.common.utils.java.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.ExecutionException;

/**
 * <p>
 * 图片文件缓存
 * </p>
 */

public class AdverseFileCache {

    // 存储路径后缀
    private static final String DIR_NAME = "/beijing";

    static void copyFile(String oldPath, String newPath) {
        copyFileContent(oldPath, newPath);
    }

    /**
     * 缓存图片
     *
     * @param context 上下文
     * @param url     图片地址
     */
    public static void cacheImage(final Context context, final String url) {
        String cachedFilePath;
        // A URL ending in "png" or "jpg" is saved with a ".png" suffix and any other URL with
        // ".gif". For example, "a/b.jpg" becomes "<md5>.png".
        if (url.endsWith("png") || url.endsWith("jpg")) {
            cachedFilePath = getCacheDirectory(context) + File.separator + StringUtils.MD5(url) + ".png";
        } else {
            cachedFilePath = getCacheDirectory(context) + File.separator + StringUtils.MD5(url) + ".gif";
        }
        downloadImage(context, url, cachedFilePath);
    }

    /**
     * 下载并缓存图片
     *
     * @param context 上下文
     * @param url     图片地址
     * @param path    图片保存路径
     */
    private static void downloadImage(final Context context, final String url, final String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FutureTarget<File> futureTarget;
                    // get() blocks until Glide has the file, so this has to stay off the caller's
                    // thread. The 200x200 pair is the size passed to downloadOnly.
                    futureTarget = Glide.with(context)
                            .load(url)
                            .downloadOnly(200, 200);
                    String sourcePath = futureTarget.get().getAbsolutePath();
                    // Glide hands back a file in its own cache. Copying it gives the image the
                    // MD5-based name that getCachedFilePath can rebuild.
                    AdverseFileCache.copyFile(sourcePath, path);
                } catch (InterruptedException interruptedException) {
                    interruptedException.printStackTrace();
                } catch (ExecutionException exception) {
                    exception.printStackTrace();
                }
            }
        }).start();
    }

    private static void copyFileContent(String oldPath, String newPath) {
        try {
            int byteSum;
            int byteRead;
            File oldFile = new File(oldPath);
            // If the source is missing, nothing is written and the method returns quietly.
            if (oldFile.exists()) {
                InputStream inputStream = new FileInputStream(oldPath);
                FileOutputStream fileOutputStream = new FileOutputStream(newPath);
                // Copies in 1000-byte chunks. byteSum only feeds the running total printed after
                // each chunk.
                byte[] buffer = new byte[1000];
                byteSum = 0;
                while ((byteRead = inputStream.read(buffer)) != -1) {
                    byteSum += byteRead;
                    System.out.println(byteSum);
                    fileOutputStream.write(buffer, 0, byteRead);
                }
                inputStream.close();
                fileOutputStream.close();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 返回存储的路径
     *
     * @param fileName 文件名
     * @return path 保存路径
     */
    public static String getCachedFilePath(Context context, String fileName) {
        // To find a downloaded image, the name must match what cacheImage wrote: the URL's MD5
        // plus ".png" or ".gif".
        return getCacheDirectory(context) + File.separator + fileName;
    }

    /**
     * 获取图片的存储地址
     *
     * @return 图片的存储地址
     */
    public static String getCacheDirectory(Context context) {
        // When external storage is not mounted, the folder sits under internal files. Otherwise
        // the app-specific external folder named by DIR_NAME is used, and getExternalFilesDir
        // creates it if it is missing.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return context.getFilesDir() + File.separator + DIR_NAME;
        } else {
            return context.getExternalFilesDir(DIR_NAME).getPath();
        }
    }

    /**
     * 清空缓存的图片
     */
    public static void clearCache(Context context) {
        // Deletes each direct child and then the folder itself. The last delete succeeds only if
        // the folder is now empty.
        File dir = new File(getCacheDirectory(context));
        if (!dir.exists()) {
            return;
        }
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                new File(dir, children[i]).delete();
            }
        }
        dir.delete();
    }


}
