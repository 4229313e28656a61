/*
 * Saves, loads and measures image files in one folder. getCacheDirectory picks that folder on
 * every call, either on external storage or in the app cache, and appends "/ccclubsdk". The
 * internal path comes from a static field that only the constructor sets, so when external storage
 * is missing an instance must exist before the static methods are used. Loading decodes in two
 * passes, first bounds and then pixels with a sample size, to keep bitmaps near a target size.
 * decodeBitmapFromFile does the same with a size and pixel format chosen by the caller.
 */
package com.fendatix.dk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * <p>
 * 图片工具类
 * </p>
 * 本地图片保存，读取，删除
 */
public class ImageFileCache {
    // 外部存储器路径
    private static String externalDir = Environment.getExternalStorageDirectory().getPath();
    // 内部存储器路径
    private static String cacheDir;
    // 存储路径后缀
    private static final String CACHE_SUFFIX = "/ccclubsdk";

    //构造方法获取存储路径
    public ImageFileCache(Context context) {
        // Overwrites the static cacheDir, so the last instance created sets the internal path for
        // all callers.
        cacheDir = context.getCacheDir().getPath();
    }

    /**
     * 获取图片的存储地址
     *
     * @return 图片的存储地址
     */
    public static String getCacheDirectory() {
        // 判断SD卡是否存在，存在存入SD卡并返回地址
        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            // The mounted check runs on every call, so the same file name can resolve to different
            // folders if storage state changes between a save and a load.
            return externalDir + CACHE_SUFFIX;
        }
        // 否则存入内存，返回地址
        else {
            return cacheDir + CACHE_SUFFIX;
        }
    }

    /**
     * 保存图片到存储目录
     *
     * @param fileName 文件名
     * @param bit      要保存的图片Bitmap
     * @throws IOException IO异常
     */
    public void saveBitmap(String fileName, Bitmap bit) throws IOException {
        // 如果图片为空
        if (bit == null) {
            // A null bitmap is ignored, and no folder or file is created.
            return;
        } else {
            // 获取存储地址
            String path = getCacheDirectory();
            // The file is always written as JPEG at quality 100, whatever extension fileName has.
            File folderFile = new File(path);
            // 如果文件夹不存在则创建
            if (!folderFile.exists()) {
                // mkdir creates only the last folder level, so its parent must already exist.
                folderFile.mkdir();
            }
            // 生成目标文件
            File file = new File(path + File.separator + fileName);
            // 创建新文件，无则创建
            file.createNewFile();
            // 创建文件流
            FileOutputStream fos = new FileOutputStream(file);
            // 压缩图片，jpeg格式，100%存储
            bit.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            // 刷新流
            fos.flush();
            // 关闭流
            fos.close();
        }
    }

    /**
     * 从存储目录读取图片
     *
     * @param fileName 文件名
     */
    public Bitmap loadBitmap(String fileName) {
        String path = getCacheDirectory();
        path = path + File.separator + fileName;
        // Goes through decodeSampledBitmap, so the result is reduced toward 300x300 rather than
        // kept at full size. A file that cannot be decoded gives null.
        return decodeSampledBitmap(path);
    }

    /**
     * 根据给定的宽和高进行拉伸
     *
     * @param pathName 图片地址
     * @return 执行拉伸之后的图片
     */
    public Bitmap decodeSampledBitmap(String pathName) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first pass fills in only outWidth and outHeight and allocates no pixels.
        BitmapFactory.decodeFile(pathName, options);
        int outHeight = 300;
        int outWidth = 300;
        int sampleSize = calculateInSampleSize(options, outWidth, outHeight);
        options.inJustDecodeBounds = false;
        // The decoder rounds inSampleSize down to a power of 2, so a factor of 3 decodes at half
        // size.
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(pathName, options);
    }

    /**
     * 计算将图片压缩（拉伸）
     *
     * @param options   参数
     * @param reqWidth  目标的宽度
     * @param reqHeight 目标的高度
     * @return 拉伸的倍数
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // Images within the requested size keep factor 1. Otherwise each side's ratio is rounded
        // and the smaller one is used: 1200x900 against 300x300 gives ratios 4 and 3, so the
        // factor is 3.
        if (height > reqHeight || width > reqWidth) {
            int heightRatio = Math.round(height * 1.0f / reqHeight);
            int widthRatio = Math.round(width * 1.0f / reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * 返回文件是否存在
     *
     * @param fileName 文件名
     * @return boolean
     */
    public boolean fileExists(String fileName) {
        return new File(getCacheDirectory() + File.separator + fileName).exists();
    }

    /**
     * 返回文件的大小
     *
     * @param fileName 文件名
     * @return 文件大小
     */
    public long getFileSize(String fileName) {
        // File.length gives 0 for a missing file, so 0 does not tell an empty file from an absent
        // one.
        return new File(getCacheDirectory() + File.separator + fileName).length();
    }

    /**
     * 设置合适的压缩参数
     *
     * @param path               图片地址
     * @param partWantedWidth    想要显示的宽度
     * @param partWantedHeight   想要显示的高度
     * @param prefered_bitmap_rt 最终得到的 bitmap 的类型：1 为 ALPHA_8，2 为 RGB_565，3 为 ARGB_8888，其余为 RGB_565
     * @return bitmap
     */
    public static Bitmap decodeBitmapFromFile(String path,
                                              int partWantedWidth, int partWantedHeight,
                                              int prefered_bitmap_rt) {
        final BitmapFactory.Options options = new BitmapFactory.Options();

        // @step1 设置只是解码图片的边距，此操作目的是度量图片的实际宽度和高度
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int actualWidth = options.outWidth;
        int actualHeight = options.outHeight;

        // @step2 Determine how much to scale down the image
        int inSampleSize = 1;
        // Integer division picks the smaller whole ratio: 1000x800 wanted as 300x300 gives 3 and
        // 2, so 2. An image smaller than wanted gives 0, which the decoder treats as 1. A wanted
        // size of 0 throws ArithmeticException.
        inSampleSize = actualWidth / partWantedWidth < actualHeight
                / partWantedHeight ? actualWidth / partWantedWidth
                : actualHeight / partWantedHeight;

        // @step3
        // --设置解码图片的尺寸信息，就是压缩图片
        options.inSampleSize = inSampleSize;
        // --设置解码图片的像素信息
        switch (prefered_bitmap_rt) {
            case 1:
                options.inPreferredConfig = Bitmap.Config.ALPHA_8;
                break;
            case 2:
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                break;
            case 3:
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                break;
            default:
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                break;
        }

        options.inJustDecodeBounds = false;
        // Decode bitmap with inSampleSize set
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 清空缓存的图片
     */
    public static void clearCache() {
        // Deletes each direct child and then the folder itself. The last delete succeeds only if
        // the folder is now empty.
        File dir = new File(getCacheDirectory());
        // 如果文件夹不存在
        if (!dir.exists()) {
            return;
        }
        // 如果是文件夹
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                new File(dir, children[i]).delete();
            }
        }
        dir.delete();
    }

    /**
     * 在指定目录下创建一个文件，返回此文件
     *
     * @param filename 文件名
     * @param filedir  文件夹路径
     * @return File
     */
    public static File createFile(String filename, String filedir) {
        File newFile = null;
        try {
            File fileDirectory = new File(filedir);
            if (!fileDirectory.exists() || !fileDirectory.isDirectory()) {
                // mkdirs also creates any missing parent folders.
                fileDirectory.mkdirs();
            }
            if (!TextUtils.isEmpty(filename)) {
                newFile = new File(fileDirectory, filename);
                if (newFile.exists())
                    newFile.delete();
                newFile.createNewFile();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        // An empty or null name gives null. If createNewFile throws, the exception is printed and
        // the File object is still returned.
        return newFile;
    }
}
