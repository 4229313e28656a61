// Stand-in for the HeZi ad SDK's HzSDKListener (the SDK's missing parts).
package com.pelnovik.hezisdk.listener;

import android.content.Context;

import com.pelnovik.hezisdk.views.HzSDKTriggerView;

public interface HzSDKListener {

    void requestSuccess();

    void requestError(String error);

    boolean onWebViewOpen(Context context, String url);

    void onWebViewFinish();

    boolean dismissWithTrigger(boolean canceled, HzSDKTriggerView triggerView);

    void onWebViewShareClick(Context context, String url, String title, String description, String imageUrl, String shareId);
}
