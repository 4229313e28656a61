/*
 * Starts the camera, the image picker and the crop activity with startActivityForResult, and finds
 * or adds media store rows for image files. The camera and crop calls first pick a new timestamped
 * file in the external cache dir, then return where it is. The caller must keep that value,
 * because it is how the image is found when the result for the request code arrives.
 */
package com.fendatix.common.utils.android;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Camera, album and system crop. Results come back to the activity as request 1001 (photo
 * taken), 1002 (crop done) and 1003 (album image picked).
 */
public class TakePhotoUtil {

    /**
     * Must match the authority of a FileProvider declared for the app. Otherwise getUriForFile
     * throws IllegalArgumentException. The same happens if the file lies outside the paths that
     * provider shares.
     */
    private static final String AUTHORITY = "com.fendatix.dkgw.fileProvider";

    /**
     * Starts the camera writing into a new file in the external cache dir and returns its path.
     */
    public static String takePhoto(Activity activity) {
        File file = new File(activity.getExternalCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(activity, AUTHORITY, file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The grant flags let the camera app write the photo through the content URI, which it
        // could not reach as a plain app file path.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, 1001);
        // With EXTRA_OUTPUT set, the photo goes into this file instead of the result intent.
        return file.getAbsolutePath();
    }

    public static void openAlbum(Activity activity) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1003);
    }

    /**
     * Crops the image to a size x size square; returns the file URI the crop is written to.
     */
    public static Uri cropPhotoBySystem(Activity activity, Uri source, int size) {
        Uri output = Uri.fromFile(new File(activity.getExternalCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg"));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        // With return-data false, the crop is written to the output URI instead of coming back as
        // a bitmap extra in the result.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        activity.startActivityForResult(intent, 1002);
        return output;
    }

    /**
     * The media store URI of the image file, adding the file to the store when it is not there.
     */
    public static Uri getImageContentUri(Context context, File file) {
        String path = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?", new String[]{path}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                // The _ID of the first matching row is appended to the images table URI; id 42
                // gives that URI followed by /42. The finally block still closes the cursor after
                // this return.
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getLong(0)));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // No row has this path, so a new row holding only the DATA column is inserted, and that
        // row's URI is returned.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}
