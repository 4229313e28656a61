/*
 * Helpers around the Umeng social SDK. shareWebPage wraps a URL, title, description and thumbnail
 * into a web media object and sends it to one chosen platform, attaching a listener built by
 * createShareListener. getWeixinInfo, an instance method, asks the SDK for WeChat platform info
 * with its own auth listener. requestStoragePermissions asks for a fixed set of ten runtime
 * permissions on API 23 and above.
 */
package com.fendatix.dk.carpool.utils;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Map;

public class ShareUtils {
    /**
     * 通过友盟分享网页
     *
     * @param url                待分享的网页地址
     * @param description        分享文字
     * @param title              分享标题
     * @param thumbUrl           缩略图地址
     * @param umShareMedia       分享平台，如QZONE,WEIXIN 等umeng sdk定义的枚举值
     * @param shareCallback      回调
     */
    public static void shareWebPage(
            Activity activity,
            String url,
            String description,
            String title,
            String thumbUrl,
            SHARE_MEDIA umShareMedia,
            ShareCallback shareCallback
    ) {
        // thumbUrl is wrapped as a UMImage and set as the web page's thumbnail.
        UMImage uMImage = new UMImage(activity, thumbUrl);
        UMWeb uMWeb = new UMWeb(url);
        uMWeb.setThumb(uMImage);
        uMWeb.setDescription(description);
        uMWeb.setTitle(title);

        // The builder sets media, target platform and listener before share() starts the share
        // flow for that platform.
        new ShareAction(activity).withMedia(uMWeb).setPlatform(umShareMedia).setCallback(createShareListener(shareCallback)).share();
    }


    //分享回调
    public static UMShareListener createShareListener(final ShareCallback callback) {
        return new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
            }
        };
    }


    /**
     * 获取微信的一些信息（昵称、性别、微信UnionID值）
     */
    public void getWeixinInfo(Activity activity) {
        //获取微信平台的登录授权及用户资料
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, createAuthListener());
    }

    private UMAuthListener createAuthListener() {
        return new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
            }
        };
    }


    /**
     * 请求所需的权限
     * @param activity      发起请求的Activity
     */
    public static void requestStoragePermissions(Activity activity) {
        // Below API 23 permissions are granted at install time, so nothing is requested; the
        // result returns to the activity's onRequestPermissionsResult with request code 123.
        if (Build.VERSION.SDK_INT >= 23) {
            // Besides the two storage permissions, the array asks for location, phone, log, debug,
            // overlay, account and APN permissions.
            ActivityCompat.requestPermissions(activity,
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.CALL_PHONE,
                            Manifest.permission.READ_LOGS,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.SET_DEBUG_APP,
                            Manifest.permission.SYSTEM_ALERT_WINDOW,
                            Manifest.permission.GET_ACCOUNTS,
                            Manifest.permission.WRITE_APN_SETTINGS},
                    123);
        }
    }
}
