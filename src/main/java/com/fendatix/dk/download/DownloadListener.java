/*
 * Callbacks for start, progress, finish and error. Every body is empty, so subclasses override
 * only what they need.
 */
package com.fendatix.dk.download;

public abstract class DownloadListener {
    public void onFinish(int notificationId, String tag) {
    }

    public void onProgress(int notificationId, String tag, long progress, long totalSize) {
    }

    public void onError(Throwable throwable) {
    }

    public void onStart(int notificationId, String tag) {
    }
}
