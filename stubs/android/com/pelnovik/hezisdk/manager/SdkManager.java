// Stand-in for the HeZi ad SDK's SdkManager (the SDK's missing parts). The ad server is not here:
// an event's campaign comes from the small data file campaigns.json beside this class (keyed by
// event name) and shows in an HzSDKTriggerView; an event with none hears requestError and nothing
// is shown. Share reports are kept in shareReports. Banner lists are empty, and requests get no
// answer (null).
package com.pelnovik.hezisdk.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.pelnovik.hezisdk.bean.BannerBean2;
import com.pelnovik.hezisdk.bean.HzSDKBean;
import com.pelnovik.hezisdk.utils.LogUtils2;
import com.pelnovik.hezisdk.views.HzSDKTriggerView;
import com.pelnovik.hezisdk.web.H5;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

public class SdkManager {

    public static int backIcon;
    public static int barBackground;
    public static int rightIcon;
    public static int barTitleColor;

    private static final SdkManager instance = new SdkManager();
    private static final String NO_CAMPAIGN = "没有可展示的活动";

    private final Map<String, String> localBanners = new HashMap<>();

    /** every share report sent: {id, shared link} */
    public final List<String[]> shareReports = new CopyOnWriteArrayList<>();

    private HzSDKTriggerView shown;

    public static SdkManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        LogUtils2.log("HzSDK", "init");
    }

    public void trigger(Activity activity, HzSDKBean bean, ViewGroup viewGroup) {
        Map<String, String> campaign = campaign(bean);
        if (campaign != null) {
            ViewGroup parent = viewGroup != null ? viewGroup : (ViewGroup) activity.findViewById(android.R.id.content);
            shown = new HzSDKTriggerView(activity, campaign, bean.getHzSDKListener());
            parent.addView(shown, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** opens the event's campaign page on a screen of its own */
    public void openActivityWithToken(Context context, HzSDKBean bean) {
        Map<String, String> campaign = campaign(bean);
        if (campaign != null) {
            context.startActivity(new Intent(context, H5.class).putExtra("url", campaign.get("url"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** the event's campaign from campaigns.json, or null; the listener hears which */
    private Map<String, String> campaign(HzSDKBean bean) {
        Map<String, String> campaign = null;
        try (InputStream in = SdkManager.class.getResourceAsStream("campaigns.json")) {
            JSONObject found = new JSONObject(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next())
                    .optJSONObject(String.valueOf(bean.getEvent()));
            if (found != null) {
                campaign = new HashMap<>();
                for (String key : new String[]{"title", "description", "url", "imageUrl", "shareId"}) {
                    campaign.put(key, found.optString(key));
                }
            }
        } catch (Exception e) {
            LogUtils2.log("HzSDK", "campaigns.json unreadable: " + e);
        }
        LogUtils2.log("HzSDK", "event " + bean.getEvent() + ": " + (campaign == null ? NO_CAMPAIGN : campaign.get("title")));
        if (bean.getHzSDKListener() != null) {
            if (campaign == null) {
                bean.getHzSDKListener().requestError(NO_CAMPAIGN);
            } else {
                bean.getHzSDKListener().requestSuccess();
            }
        }
        return campaign;
    }

    /** takes down the campaign shown last */
    public void release() {
        if (shown != null && shown.getParent() != null) {
            shown.dismiss(true);
        }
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
        LogUtils2.log("HzSDK", "share " + id + " (" + shareType + ") reported");
        shareReports.add(new String[]{id, shareType});
    }

    public String getAppkey(Context context, HashMap<String, String> data) {
        return null;
    }

    public String doRequest(String encode, HashMap<String, String> params, boolean post) {
        return null;
    }
}
