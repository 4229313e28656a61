/*
 * Callback for a finished third-party share, with one no-argument hook.
 */
package com.fendatix.dk.carpool.utils;

/**
 * 第三方分享回调接口
 */
public interface ShareCallback {
    void onComplete();
}
