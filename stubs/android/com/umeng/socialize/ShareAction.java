// Stand-in for the Umeng share SDK's ShareAction (not served on Maven Central). Sharing goes
// through the WeChat app, an outside sign-in service that is not here: each share is recorded
// in SHARED and the listener hears onStart, then onError (WeChat is not installed). A share
// board (open) shares to the first platform of its display list: nothing is sent anywhere, and
// its listener hears onStart, then onResult.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShareAction {

    /** every share and share board asked for, in order */
    public static final List<ShareAction> SHARED = new CopyOnWriteArrayList<>();

    private List<SHARE_MEDIA> displayList = Collections.emptyList();
    private SHARE_MEDIA platform;
    private UMWeb media;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        displayList = Arrays.asList(platforms);
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        SHARED.add(this);
        if (listener != null) {
            listener.onStart(platform);
            listener.onError(platform, new IllegalStateException("未安装微信"));
        }
    }

    public void open() {
        platform = displayList.isEmpty() ? null : displayList.get(0);
        SHARED.add(this);
        if (listener != null) {
            listener.onStart(platform);
            listener.onResult(platform);
        }
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public UMWeb getMedia() {
        return media;
    }
}
