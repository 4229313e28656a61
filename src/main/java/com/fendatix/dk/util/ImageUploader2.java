/*
 * Uploads one or more local files as multipart requests and parses each JSON response into the
 * callback's type argument. UploadBuilder collects the request path, form field, file name,
 * description, extra params and a size threshold, and build() hands it to a new uploader.
 * uploadFiles() can shrink each file into the cache directory with compressImage(), then sends the
 * files one after another on the io scheduler and delivers on the main thread. Each file gets
 * onResult and the list gets onResults at the end, unless onError stops the rest; cancel()
 * unsubscribes the running chain.
 */
package com.fendatix.dk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.dk.api.MultipartUploadApi;
import com.fendatix.dk.app.GlobalContext;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ImageUploader2 {

    private Gson gson;
    private UploadBuilder builder;
    /**
     * Holds only the chain of the most recent uploadFiles call; a second call replaces it, so
     * cancel() stops only the latest.
     */
    private Subscription subscription;
    private MultipartUploadApi api;

    private ImageUploader2(UploadBuilder builder) {
        this.builder = builder;
    }

    /**
     * Created on first use and reused for later uploads.
     */
    private MultipartUploadApi getApi() {
        if (api == null) {
            api = ManagerFactory.getFactory().getManager(MultipartUploadApi.class);
        }
        return api;
    }

    private Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    private Call<ResponseBody> buildUploadCall(File file) {
        RequestBody imgFileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);// 你的照片文件
        // Part name is builder.fieldName; the filename is builder.fileName unless empty, else the
        // file's own name, which after compression carries the "_compressed" suffix.
        MultipartBody.Part imgPart = MultipartBody.Part.createFormData(builder.fieldName, TextUtils.isEmpty(builder.fileName) ? file.getName() : builder.fileName, imgFileBody);
        RequestBody imgDesBody = RequestBody.create(MediaType.parse("multipart/form-data"), builder.description);// 你的照片描述

        // builder.params stays null unless addParam() was called.
        return getApi().uploadWithParams(builder.path, builder.params, imgDesBody, imgPart);
    }

    /**
     * 在类中获取泛型类型
     */
    private static Type resolveResponseType(Object callback) {
        Type returnType;
        try {
            // For an anonymous new UploadCallback<Result>() {}, the first generic interface is
            // UploadCallback<Result>, giving Result; a null callback or a non-parameterized
            // interface throws here and falls to the next try.
            returnType = ((ParameterizedType) callback.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
        } catch (Throwable ignored) {
            try {
                returnType = ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            } catch (Throwable ignored2) {
                returnType = Map.class;
            }
        }
        return returnType;
    }

    public static void cancelSafely(ImageUploader2 imageUploader) {
        if (imageUploader != null) {
            imageUploader.cancel();
        }
    }

    public void cancel() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    public <T> boolean upload(List<String> path, final UploadCallback<T> callback) {
        // Null or empty input returns false and leaves any earlier chain running.
        if (path == null || path.isEmpty()) {
            return false;
        }
        List<File> files = new ArrayList<>();
        for (String p : path) {
            files.add(new File(p));
        }
        return uploadFiles(files, callback);
    }

    public <T> boolean uploadFiles(List<File> files, final UploadCallback<T> callback) {
        if (files == null || files.isEmpty()) {
            return false;
        }
        final List<T> results = new ArrayList<>();
        Observable<File> observable;
        // A threshold of 0 (the default) or below skips compression.
        if (builder.compressThreshold > 0) {
            observable = Observable.from(files).map(new Func1<File, File>() {
                @Override
                public File call(File file) {
                    try {
                        return compressImage(GlobalContext.getInstance(), file, builder.compressThreshold);
                    } catch (IOException e) {
                        // Wrapping lets the checked IOException leave the Func1; Rx then delivers
                        // it to onError.
                        throw new RuntimeException(e);
                    }
                }
            });
        } else {
            observable = Observable.from(files);
        }
        // subscribeOn(io) also covers the compression map upstream, so blocking compression and
        // execute() run off the main thread, one file at a time in list order.
        subscription = observable.map(new Func1<File, T>() {
            @Override
            public T call(File file) {
                Call<ResponseBody> call = buildUploadCall(file);
                try {
                    Response<ResponseBody> response = call.execute();
                    if (response.isSuccessful()) {
                        String result =  response.body().string();
                        return getGson().fromJson(result, resolveResponseType(callback));
                    } else {
                        // A non-2xx code becomes an error: the chain stops, later files are not
                        // sent and onResults is never called.
                        throw new RuntimeException("error response code:"+response.code());
                    }
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<T>() {
                    @Override
                    public void call(T t) {
                        // Filled on the main thread in list order and handed whole to onResults.
                        results.add(t);
                        if (callback != null) {
                            callback.onResult(t);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (callback != null) {
                            callback.onError(throwable);
                        }
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        if (callback != null) {
                            callback.onResults(results);
                        }
                    }
                });

        // True means the chain started; outcomes arrive only through the callback.
        return true;
    }

    /**
     * 压缩图片, 小于阈值时直接返回原文件
     */
    public static File compressImage(Context context, File file, long compressThreshold) throws IOException {
        // Strictly smaller files pass through untouched; a file exactly at the threshold is
        // recompressed.
        if (file.length() < compressThreshold) {
            return file;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int width = 2048;
        int height = 2048;
        int inSampleSize = calculateInSampleSize(options, width, height);
        options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;
        int quality = 100;
        File compressedFile = buildCompressedFile(context, file);
        boolean success;
        // Quality runs 90, 80, … 10; the loop stops once the output is at or below the threshold
        // or after the write at 10, so there are at most nine writes and the result can still be
        // larger than the threshold.
        do {
            quality -= 10;
            if(quality<10) {
                success = false;
            }else{
                // 每次从原图解码, 以更低的质量重新写入压缩文件
                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
                FileOutputStream fos = new FileOutputStream(compressedFile);
                try {
                    // Output is always JPEG, whatever the source format or suffix.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
                }finally {
                    fos.close();
                    // finally closes the stream and frees the bitmap even when compress throws.
                    bitmap.recycle();
                }
                success = compressedFile.length() > compressThreshold;
            }
        }while (success);

        return compressedFile;
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Both halves must exceed the target to double. 8000 wide by 6000 high: halves 4000
            // and 3000 pass at 1, at 2 the height gives 1500 and fails, so 2. 6000 by 4000: half
            // height 2000 is not above 2048, so 1.
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * "photo.jpg" becomes "photo_compressed.jpg" and "photo" becomes "photo_compressed", in the
     * cache directory; the same source name always maps to the same file, which is overwritten.
     */
    private static File buildCompressedFile(Context context, File file) {
        String fileName = file.getName();
        StringBuilder fileNameBuild = new StringBuilder(fileName);
        int suffixPos = fileNameBuild.lastIndexOf(".");
        if (suffixPos < 0) {
            fileNameBuild.append("_compressed");
        } else {
            fileNameBuild.insert(suffixPos, "_compressed");
        }
        return new File(context.getCacheDir(), fileNameBuild.toString());
    }


    public static class UploadBuilder {
        public UploadBuilder(String path) {
            this.path = path;
        }

        private Map<String, Object> params;
        private String path;
        /**
         * Defaults: form field "file", empty fileName so the file's own name is used, and an empty
         * description.
         */
        private String fieldName = "file";
        private String fileName = "";
        private String description = "";
        private long compressThreshold; //压缩阈值(字节), 只能对图片压缩


        public UploadBuilder setFieldName(String fieldName) {
            // Null or empty names are ignored, keeping the previous value.
            if (!TextUtils.isEmpty(fieldName)) {
                this.fieldName = fieldName;
            }
            return this;
        }

        public UploadBuilder setCompressThreshold(long size) {
            this.compressThreshold = size;
            return this;
        }

        public UploadBuilder setFileName(String fileName) {
            if (!TextUtils.isEmpty(fileName)) {
                this.fileName = fileName;
            }
            return this;
        }

        public UploadBuilder setDescription(String description) {
            if (description != null) {
                this.description = description;
            }
            return this;
        }

        public UploadBuilder addParam(String param, Object val) {
            if (params == null) {
                params = new HashMap<>();
            }
            params.put(param, val);
            return this;
        }

        public ImageUploader2 build() {
            return new ImageUploader2(this);
        }
    }

    /**
     * Per upload: onResult for each file on the main thread, then either one onResults with every
     * result or one onError.
     */
    public interface UploadCallback<T> {
        void onResult(T result);
        void onError(Throwable e);
        void onResults(List<T> results);
    }

}
