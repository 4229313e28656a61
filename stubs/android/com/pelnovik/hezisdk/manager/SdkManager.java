// Stand-in for the HeZi ad SDK's SdkManager (the SDK's missing parts). Campaigns, banners, app
// keys and share reports come from or go to the ad server, which is not here: an event finds no
// campaign (its listener hears requestError and nothing is shown), banner lists are empty, and
// requests get no answer (null).
package com.pelnovik.hezisdk.manager;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.pelnovik.hezisdk.bean.BannerBean2;
import com.pelnovik.hezisdk.bean.HzSDKBean;
import com.pelnovik.hezisdk.utils.LogUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SdkManager {

    public static int backIcon;
    public static int barBackground;
    public static int rightIcon;
    public static int barTitleColor;

    private static final SdkManager instance = new SdkManager();
    private static final String NO_CAMPAIGN = "没有可展示的活动";

    private final Map<String, String> localBanners = new HashMap<>();

    public static SdkManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        LogUtils2.log("HzSDK", "init");
    }

    public void trigger(Activity activity, HzSDKBean bean, ViewGroup viewGroup) {
        noCampaign(bean);
    }

    public void openActivityWithToken(Context context, HzSDKBean bean) {
        noCampaign(bean);
    }

    private void noCampaign(HzSDKBean bean) {
        LogUtils2.log("HzSDK", "event " + bean.getEvent() + ": " + NO_CAMPAIGN);
        if (bean.getHzSDKListener() != null) {
            bean.getHzSDKListener().requestError(NO_CAMPAIGN);
        }
    }

    /** nothing is shown, so there is nothing to take down */
    public void release() {
    }

    /** the push registration would go to the ad server */
    public void configPushRegister(String registerId, int platform) {
        LogUtils2.log("HzSDK", "push register id " + registerId + " (platform " + platform + ") not sent: no ad server");
    }

    public List<BannerBean2> getBannerData(Context context, HzSDKBean bean) {
        return new ArrayList<>();
    }

    /** the event's banners as JSON, also kept for getLocalBanner under the event's name */
    public synchronized String getBanner(Context context, HzSDKBean bean) {
        String banners = getBannerList(context);
        localBanners.put(bean.getEvent(), banners);
        return banners;
    }

    public synchronized String getLocalBanner(Context context, String key) {
        return localBanners.get(key);
    }

    public String getBannerList(Context context) {
        return "[]";
    }

    public void requestShareCallBack(Context context, String id, String shareType) {
        LogUtils2.log("HzSDK", "share " + id + " (" + shareType + ") not reported: no ad server");
    }

    public String getAppkey(Context context, HashMap<String, String> data) {
        return null;
    }

    public String doRequest(String encode, HashMap<String, String> params, boolean post) {
        return null;
    }
}
