/*
 * Uploads a list of files one after another through RetrofitUploadService and parses each JSON
 * reply into the listener's type argument. A Builder fixes the URL, part name, file name,
 * description, query parameters and an optional byte limit. upload first runs each file through
 * compress when a limit is set, then sends it with buildCall. Requests run synchronously on the
 * RxJava io scheduler, and results reach the OnUploadListener on the Android main thread. The
 * subscription is kept so that release can cancel the work.
 */
package com.fendatix.common.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.utils.android.ContextHolder;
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

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.Subscription;

public class RxUploadHelper {
    private Builder builder;
    private RetrofitUploadService service;
    /**
     * Holds only the subscription from the most recent upload call; a later call replaces it, so
     * release cancels only that one.
     */
    private Subscription subscription;
    private Gson gson;

    private RxUploadHelper(Builder builder) {
        this.builder = builder;
    }

    private RetrofitUploadService getService() {
        if (null == service) {
            service = ManagerFactory.getFactory().getManager(RetrofitUploadService.class);
        }
        return service;
    }

    private Gson getGson() {
        if (null == gson) {
            gson = new Gson();
        }
        return gson;
    }

    private Call<ResponseBody> buildCall(File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData(builder.fileKey, TextUtils.isEmpty(builder.fileName) ? file.getName() : builder.fileName, requestBody);
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), builder.description);
        // This always uses the variant with query parameters and passes an empty map when nothing
        // was appended, so one request shape serves both cases.
        return getService().uploadFileWithParams(builder.url, null == builder.params ? new HashMap<String, Object>() : builder.params, description, part);
    }

    /**
     * Reads the first type argument of the object's first generic interface, so an anonymous new
     * OnUploadListener<User>(){} yields User and Gson parses each reply into User. If that lookup
     * or cast fails, as for a lambda or a null listener, it tries the generic superclass and
     * finally falls back to Map.class.
     */
    private static Type getResultType(Object object) {
        try {
            Type[] types = object.getClass().getGenericInterfaces();
            ParameterizedType parameterizedType = (ParameterizedType) types[0];
            return parameterizedType.getActualTypeArguments()[0];
        } catch (Throwable e) {
            try {
                ParameterizedType pt = (ParameterizedType) object.getClass().getGenericSuperclass();
                return pt.getActualTypeArguments()[0];
            } catch (Throwable e2) {
                return Map.class;
            }
        }
    }

    public static void release(RxUploadHelper helper) {
        if (null != helper) {
            helper.release();
        }
    }

    public void release() {
        if (null != subscription) {
            subscription.unsubscribe();
        }
    }

    /**
     * Returns false for a null or empty list without starting anything; otherwise it wraps each
     * path in a File and defers to upload.
     */
    public <T> boolean uploadByPath(List<String> paths, OnUploadListener<T> listener) {
        if (null == paths || paths.isEmpty()) {
            return false;
        }
        List<File> files = new ArrayList<>();
        for (String path : paths) {
            files.add(new File(path));
        }
        return upload(files, listener);
    }

    /**
     * Returns true as soon as the work is subscribed, not when it finishes, so the outcome arrives
     * only through the listener. Files go in list order. The first exception, whether from
     * compression, a non-2xx code or I/O, ends the stream, so later files are skipped and
     * onUploadCompleted is not called.
     */
    public <T> boolean upload(List<File> files, final OnUploadListener<T> listener) {
        if (null == files || files.isEmpty()) {
            return false;
        }
        final List<T> allResults = new ArrayList<>();
        Observable observable = Observable.from(files);
        // A limit of zero or less skips compression entirely.
        if (builder.limitSize > 0) {
            observable = observable.map(new Func1<File, File>() {
                @Override
                public File call(File file) {
                    try {
                        return compress(ContextHolder.get(), file, builder.limitSize);
                    } catch (IOException e) {
                        // Wrapping the checked exception lets it leave the Func1 and reach the
                        // error callback.
                        throw new RuntimeException(e);
                    }
                }
            });
        }
        subscription = observable.map(new Func1<File, T>() {
            @Override
            public T call(File file) {
                Call<ResponseBody> call = buildCall(file);
                try {
                    // execute blocks the calling thread; subscribeOn below moves this work onto
                    // the io scheduler, so the main thread is not held.
                    Response<ResponseBody> response = call.execute();
                    if (!response.isSuccessful()) {
                        throw new RuntimeException("error response code:" + response.code());
                    }
                    // string() reads the whole body into memory and consumes it, so it can be read
                    // only once.
                    String json = response.body().string();
                    return getGson().fromJson(json, getResultType(listener));
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<T>() {
                    @Override
                    public void call(T t) {
                        allResults.add(t);
                        if (null != listener) {
                            listener.onUpload(t);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (null != listener) {
                            listener.onUploadError(throwable);
                        }
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        if (null != listener) {
                            listener.onUploadCompleted(allResults);
                        }
                    }
                });
        return true;
    }

    /**
     * Returns the source unchanged when it is strictly smaller than the limit. Otherwise it
     * decodes the image with a power-of-two sample size measured against 2048 pixels and writes
     * JPEG at falling quality, stopping at the first output within the limit. If quality 10 is
     * still too large, that last file is returned anyway.
     */
    public static File compress(Context context, File sourceFile, long maxSizeBytes) throws IOException {
        if (sourceFile.length() < maxSizeBytes) {
            return sourceFile;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sourceFile.getPath(), options);
        int maxLength = 2048;//限制最大宽或高的大小
        int calculateInSampleSize = calculateInSampleSize(options, maxLength, maxLength);
        BitmapFactory.Options optionsDecode = new BitmapFactory.Options();
        optionsDecode.inSampleSize = calculateInSampleSize;
        int qualityStep = 10;
        int currentQuality = 100;
        File file = generateCompressFile(context, sourceFile);
        while (true) {
            currentQuality -= qualityStep;
            // Because 10 is subtracted before each pass, quality runs 90, 80, down to 10; the next
            // step gives 0 and ends the loop, so at most nine encodings happen.
            if (currentQuality < qualityStep) {
                break;//若当前质量压缩值要小于下限，则不再继续压缩
            }
            //压缩
            Bitmap bitmap = BitmapFactory.decodeFile(sourceFile.getPath(), optionsDecode);
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                //尝试质量压缩
                bitmap.compress(Bitmap.CompressFormat.JPEG, currentQuality, fileOutputStream);
            } finally {
                fileOutputStream.close();
                bitmap.recycle();
            }
            //上一次压缩值已达限制值
            if (file.length() <= maxSizeBytes) {
                break;
            }
        }
        return file;
    }

    /**
     * Doubles the sample size while both halved dimensions stay above the request. For a 9000×6000
     * image and 2048, the halves are 4500 and 3000, so the size becomes 2; then 3000/2 = 1500 is
     * not above 2048, so 2 is returned.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        //原图片的宽、高
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        // 若原图大于需要的宽、高，则开始尝试压缩
        if (height > reqHeight || width > reqWidth) {

            int halfHeight = height / 2;
            int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Inserts "_compressed" before the last dot, so photo.jpg becomes photo_compressed.jpg in the
     * app cache directory. Each compression of that file name reuses the same output.
     */
    private static File generateCompressFile(Context context, File f) {
        StringBuilder sb = new StringBuilder(f.getName());
        int indexOfPoint = sb.lastIndexOf(".");
        if (indexOfPoint < 0) {
            sb.append("_compressed");
        } else {
            sb.insert(indexOfPoint, "_compressed");
        }
        return new File(context.getCacheDir(), sb.toString());
    }

    /**
     * onUpload fires for each file and onUploadCompleted fires once after all succeed, both on the
     * main thread; onUploadError fires at most once and ends the batch.
     */
    public interface OnUploadListener<T> {
        void onUpload(T result);

        void onUploadError(Throwable e);

        void onUploadCompleted(List<T> results);
    }

    public static class Builder {
        /**
         * Name of the multipart form field carrying the file; fileKey ignores null or empty
         * values, so the default "file" stays in that case.
         */
        private String fileKey = "file";
        private String fileName = "";
        private String description = "";
        private String url;
        private Map<String, Object> params;
        private long limitSize;

        public Builder(String url) {
            this.url = url;
        }

        public Builder fileKey(String name) {
            if (!TextUtils.isEmpty(name)) {
                this.fileKey = name;
            }
            return this;
        }

        public Builder limitSize(long maxByteSize) {
            this.limitSize = maxByteSize;
            return this;
        }

        public Builder fileName(String name) {
            if (!TextUtils.isEmpty(name)) {
                this.fileName = name;
            }
            return this;
        }

        public Builder description(String description) {
            if (null != description) {
                this.description = description;
            }
            return this;
        }

        /**
         * Creates the map on first use; a repeated key replaces the earlier value.
         */
        public Builder append(String key, Object value) {
            if (null == params) {
                params = new HashMap<>();
            }
            params.put(key, value);
            return this;
        }

        public RxUploadHelper build() {
            return new RxUploadHelper(this);
        }
    }
}
