/*
 * Wraps ImageUploader2 in a single shared instance that posts one file with extra parameters and
 * reduces the outcome to an int code and a string. Callers set the one UploadCallback and then
 * call upload or uploadFile. The callback current at that moment is captured, so a later setter
 * affects only later uploads.
 */
package com.fendatix.dk.util;

import com.google.gson.JsonElement;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Uploads one image file through {@link ImageUploader2} and reports the server's JSON reply as
 * text: result code 1 with the reply on success, 0 with the error message otherwise.
 */
public class ImageUploader {

    private static final ImageUploader INSTANCE = new ImageUploader();

    /**
     * Shared by every caller of getInstance, so setting it replaces the callback any other screen
     * set.
     */
    private UploadCallback callback;

    public static ImageUploader getInstance() {
        return INSTANCE;
    }

    public void setUploadCallback(UploadCallback callback) {
        this.callback = callback;
    }

    /**
     * Same effect as setUploadCallback, since both write this one field.
     */
    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    public void uploadFile(String filePath, String fieldName, String url, Map<String, String> params) {
        upload(filePath, fieldName, url, params);
    }

    /**
     * The callback set at call time gets the result on the main thread.
     */
    public void upload(String filePath, String fieldName, String url, Map<String, String> params) {
        // Captured now, so a callback set while this upload runs never receives its result.
        final UploadCallback target = callback;
        ImageUploader2.UploadBuilder builder = new ImageUploader2.UploadBuilder(url).setFieldName(fieldName);
        // params must not be null. An empty map adds nothing besides the file.
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.addParam(param.getKey(), param.getValue());
        }
        builder.build().upload(Collections.singletonList(filePath), new ImageUploader2.UploadCallback<JsonElement>() {
            @Override
            public void onResult(JsonElement result) {
                if (target != null) {
                    target.onResult(1, result.toString());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (target != null) {
                    // String.valueOf gives the text "null" when the exception has no message, so
                    // the callback never receives a null string.
                    target.onResult(0, String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onResults(List<JsonElement> results) {
            }
        });
    }

    /**
     * Screens implement the methods under the names they use; the result reaches onResult, which
     * by default passes it on to onUploadResult. The start, progress and finish hooks are kept
     * for them and stay unused: the upload reports no progress.
     */
    public interface UploadCallback {

        /**
         * Implementers may override either onResult or onUploadResult. Overriding onResult without
         * calling this default leaves onUploadResult silent.
         */
        default void onResult(int resultCode, String message) {
            onUploadResult(resultCode, message);
        }

        default void onUploadResult(int resultCode, String message) {
        }

        default void onUploadStart(int resultCode) {
        }

        default void onStatusChanged(int status) {
        }

        default void onProgress(int progress) {
        }

        default void onProgressChanged(int progress) {
        }

        default void onUploadProgress(int progress) {
        }

        default void onFinish(int resultCode) {
        }
    }
}
