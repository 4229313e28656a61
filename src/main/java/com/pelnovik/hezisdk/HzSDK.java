/*
 * Singleton entry point that an app configures and then initializes to drive the SDK's pages,
 * banners, push handling and statistics. The chained setters write shared static state here and in
 * LogUtils2, ServerConfig and SdkManager, so they must run before init. init stores the
 * application context, resolves the appkey and domain, optionally starts the X5 web engine, and
 * then initializes SdkManager. Most other methods forward to SdkManager or StatisticsManager with
 * the stored context. Notification intents are parsed here: a push click is recorded, then the
 * JSON payload opens either an H5 page or a token-based activity.
 */
package com.pelnovik.hezisdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.pelnovik.hezisdk.applinks.DeepLinkManager;
import com.pelnovik.hezisdk.bean.BannerBean2;
import com.pelnovik.hezisdk.bean.HzSDKBean;
import com.pelnovik.hezisdk.database.DatabaseHelper2;
import com.pelnovik.hezisdk.enums.HzSDKPushType;
import com.pelnovik.hezisdk.httpClient.HzSDKHttpRequest;
import com.pelnovik.hezisdk.listener.HzSDKAppLinksListener;
import com.pelnovik.hezisdk.manager.SdkManager;
import com.pelnovik.hezisdk.statistics.analysis.StatisticsManager;
import com.pelnovik.hezisdk.utils.AppUtils;
import com.pelnovik.hezisdk.utils.CrashHandler;
import com.pelnovik.hezisdk.utils.LogUtils2;
import com.pelnovik.hezisdk.utils.ServerConfig;
import com.pelnovik.hezisdk.web.H5;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * function: sdk core Class
 * 功能:sdk 的核心类
 */
public class HzSDK {

    /**
     * Serves both as the GeTui notification action and as the extra key under which
     * dealWithNotifyMessage reads the JSON payload, for LeanCloud intents as well.
     */
    public static final String HZSDK_EXTRAS_MSG = "com.huodonghezi.GeTui.MESSAGE_OPEN";

    public static final String HZSDK_EXTRAS_MSG_OPEN = "com.huodonghezi.GeTui.MESSAGE_OPEN";

    public static final String HZSDK_LEANCLOUD_EXTRAS_MSG_OPEN = "com.huodonghezi.LeanCloud.MESSAGE_OPEN";

    /**
     * Same string as HZSDK_LEANCLOUD_EXTRAS_MSG_OPEN, and used as the extra key from which the
     * push id is read.
     */
    public static final String HZSDK_PUSH_MSG_ID = "com.huodonghezi.LeanCloud.MESSAGE_OPEN";

    private static final HzSDK hzDSKInstance = new HzSDK();

    /**
     * Application context set by init or crashException; it is null until one of them runs, and
     * the statistics methods pass it on unchanged.
     */
    private Context context;

    /**
     * Starts empty and is filled by setAppkey or configAppkey, or lazily by getAppkey(Context).
     */
    private String appkey = "";

    /**
     * Static and read inside init, so useTencentX5 must be called before init to take effect.
     */
    public static boolean useX5;

    public static String channelId;

    private HzSDK() {
    }

    public static HzSDK getInstance() {
        return hzDSKInstance;
    }

    public HzSDK openDebug(boolean enable) {

        LogUtils2.isDebug = enable;

        return this;
    }

    /**
     * An empty or null domain is ignored and the current ServerConfig.domain is kept. init later
     * passes the value through HzSDKHttpRequest.resolveDomain, so call this before init.
     */
    public HzSDK configDomain(String domain) {
        if (!TextUtils.isEmpty(domain)) {
            ServerConfig.domain = domain;
        }
        return this;
    }

    /**
     * Fills the stored context only when none is set yet, while CrashHandler receives the caller's
     * context unchanged.
     */
    public void crashException(Context context) {
        if (this.context == null)
            this.context = context.getApplicationContext();
        CrashHandler.getInstance().init(context);
    }

    /**
     * Empty or null keys are ignored, so a key set earlier cannot be cleared through this method.
     */
    public HzSDK setAppkey(String appkey) {
        if (!TextUtils.isEmpty(appkey)) {
            this.appkey = appkey;
        }
        return this;
    }

    public String getAppkey() {
        // Runs the lazy lookup first, so a key from manifest metadata or the database is found
        // even when none was set. With no stored context, the field is returned as is.
        getAppkey(context);
        return appkey;
    }

    public void setChannelId(String channelId) {
        if (!TextUtils.isEmpty(channelId)) {
            this.channelId = channelId;
        }
    }

    public void init(Context context) {
        init(context, false);
    }

    /**
     * 初始化
     * @param boo 已经过时
     */
    @Deprecated
    public void init(Context context, boolean boo) {
        this.context = context.getApplicationContext();
        String passName = context.getPackageName();
        // Returns early in any process whose name differs from the package name, because
        // Application.onCreate also runs in an app's secondary processes; nothing else is
        // initialized there.
        if (!passName.equals(AppUtils.getProcessName(context))) //注意第三方库的回掉application
            return;

        // Throws NullPointerException when the setter, the manifest metadata and the database all
        // yield no appkey.
        if (TextUtils.isEmpty(getAppkey()))
            throw new NullPointerException("The 'HzSDK init' method did not find appkey");


        if (useX5) {
            // NoClassDefFoundError is caught because the TBS library may be absent at runtime; in
            // that case only a log line is written and init continues.
            try {
                QbSdk.initX5Environment(context, new QbSdk.PreInitCallback() {

                    @Override
                    public void onViewInitFinished(boolean arg0) {
                        LogUtils2.log("tentxun tbs init==>", " onViewInitFinished is " + arg0);
                    }

                    @Override
                    public void onCoreInitFinished() {
                    }
                });
            } catch (NoClassDefFoundError e1) {
                LogUtils2.log("tentxun tbs init error==>", "are you sure had add TBS's library file to your project");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        ServerConfig.domain = HzSDKHttpRequest.resolveDomain(ServerConfig.domain);
        SdkManager.getInstance().init(context);
    }

    /**
     * 初始化统计
     */
    public void initAnalysis(Context context) {
        StatisticsManager.getInstance(context).init();
    }

    /**
     * <b>使用腾讯x5内核</b>
     */
    public HzSDK useTencentX5(Boolean use) {
        useX5 = use;
        return this;
    }

    /**
     * 触发
     * @param activity
     * @param hzSDKBean
     */
    public void trigger(Activity activity, HzSDKBean hzSDKBean) {
        triggerWithViewGroup(activity, null, hzSDKBean);
    }

    /**
     * A null viewGroup is allowed and forwarded as null. Otherwise it must be a FrameLayout or a
     * RelativeLayout, or a subclass of either, since the check uses instanceof.
     */
    public void triggerWithViewGroup(Activity activity, ViewGroup viewGroup, HzSDKBean hzSDKBean) {

        if (hzSDKBean == null) {
            throw new NullPointerException("HzSDKBean is null");
        }

        if (viewGroup != null
                && !(viewGroup instanceof FrameLayout
                || viewGroup instanceof RelativeLayout)) {
            throw new IllegalArgumentException("ViewGroup must be FrameLayout or RelativeLayout");
        }

        SdkManager.getInstance().trigger(activity, hzSDKBean, viewGroup);
    }

    /**
     * 配置推送的注册id和所对应的平台也就是码
     *
     * @param registerId 注册ID
     * @param platform   平台
     */
    public void configWithPushRegisterIdAndPlatform(String registerId, int platform) {

        // An empty or null registration id is dropped silently and never reaches SdkManager.
        if (TextUtils.isEmpty(registerId)) return;

        SdkManager.getInstance().configPushRegister(registerId, platform);
    }

    /**
     * 推送到达统计
     *
     * @param msgId    推送中的msgId
     * @param pushType 每种推送对应的type {@link HzSDKPushType#getType()}
     */
    public void statisticPushMsg(String msgId, int pushType) {
        // Records a "received" event, unlike dealWithNotifyMessage, which records "click"; this
        // uses the stored context.
        StatisticsManager.getInstance(context).recordPush(msgId, pushType, "received");
    }

    /**
     * 处理推送时间, 在未启动页面里调用
     *
     * @param context
     * @param intent      application 或者 baseActivity 的onNewIntent 回掉中的
     *                    intent 参数
     * @param hzSDKBean 非必传,可以自定义右上角样式
     * @return 返回true, 说明推送消息已被处理
     */
    public boolean dealWithNotifyMessage(Context context,
                                         Intent intent, HzSDKBean hzSDKBean) {

        // Only a null context throws. A null intent, a missing or unknown action, or missing
        // extras all return false without recording any statistics.
        if (context == null) throw new NullPointerException("context is null");

        if (intent == null) return false;

        String intentAction = intent.getAction();

        if (TextUtils.isEmpty(intentAction)) return false;

        // For example, a JPush open intent carrying MSG_ID and EXTRA records a click for that id
        // with the JPush type, then hands the EXTRA JSON to dealWithMsg.
        if (intentAction.equals("cn.jpush.android.intent.NOTIFICATION_OPENED")) { /** 极光推送 */

            Bundle bundle = intent.getExtras();

            if (bundle != null) {
                String msgId = bundle.getString("cn.jpush.android.MSG_ID");

                StatisticsManager.getInstance(context) //
                        .recordPush(msgId, HzSDKPushType.JPush.getType(), "click");

                String msg = bundle.getString("cn.jpush.android.EXTRA");

                return dealWithMsg(context, msg, hzSDKBean);
            }
        } else if (intentAction.equals(HZSDK_EXTRAS_MSG) || intentAction.equals(HZSDK_LEANCLOUD_EXTRAS_MSG_OPEN)) { /** 个推 / LeanCloud 推送 */

            Bundle bundle = intent.getExtras();

            if (bundle != null) {
                String pushId = null;
                int type = -1;
                /** LeanCloud 的附加参数 */
                if(bundle.containsKey(HZSDK_PUSH_MSG_ID)){ //客户端传过来的附加参数
                    // This key equals the LeanCloud action name, so the push id comes from the
                    // extra named after that action. If that extra is absent, pushId stays null
                    // and a click is still recorded.
                    pushId = bundle.getString(HZSDK_PUSH_MSG_ID);
                }

                if(intentAction.equals(HZSDK_EXTRAS_MSG) ){
                    type = HzSDKPushType.GeTui.getType();
                }else if(intentAction.equals(HZSDK_LEANCLOUD_EXTRAS_MSG_OPEN)){
                    type = HzSDKPushType.LeanCloud.getType();
                }

                StatisticsManager.getInstance(context) //
                        .recordPush(pushId, type, "click");

                // The JSON payload is read under the GeTui key for both GeTui and LeanCloud
                // intents.
                String msg = bundle.getString(HZSDK_EXTRAS_MSG);

                return dealWithMsg(context, msg, hzSDKBean);
            }
        }
        return false;
    }

    /**
     * Returns true only when an activity was opened. A custom link takes precedence, so a payload
     * holding both hzsdk_iscustome_link and hzsdk_activity_token opens the H5 page. optString
     * turns missing keys into empty strings, and malformed JSON is printed and yields false.
     */
    private boolean dealWithMsg(Context context, String msg, HzSDKBean hzSDKBean) {
        if (!TextUtils.isEmpty(msg)) {
            try {
                JSONObject jsonObject = new JSONObject(msg);

                String event = jsonObject.optString("hzsdk_activity_token");

                /**
                 * 自定义的url, 直接用 H5 页面打开
                 */
                String url = jsonObject.optString("hzsdk_iscustome_link");

                if (!TextUtils.isEmpty(url)) {

                    if (hzSDKBean != null) {

                        // Each styling value from the bean overwrites the static SdkManager field
                        // only when it is nonzero, so 0 keeps the earlier setting; the change
                        // persists beyond this call.
                        if (hzSDKBean.getHzBackIcon() != 0)
                            SdkManager.backIcon = hzSDKBean.getHzBackIcon();
                        if (hzSDKBean.getHzBarBackground() != 0)
                            SdkManager.barBackground = hzSDKBean.getHzBarBackground();
                        if (hzSDKBean.getHzRightIcon() != 0)
                            SdkManager.rightIcon = hzSDKBean.getHzRightIcon();
                        if (hzSDKBean.getHzBarTitleColor() != 0)
                            SdkManager.barTitleColor = hzSDKBean.getHzBarTitleColor();
                    }

                    Intent intent = new Intent(context, H5.class);

                    // The push index extra is attached only while automatic statistics are off.
                    if (!StatisticsManager.autoStatisticsEnabled.get()) {
                        intent.putExtra("hzsdk_push_index", AppUtils.getPushIndex(context));
                    }

                    intent.putExtra("url", url);

                    // NEW_TASK is required because the context may be an Application rather than
                    // an Activity. CLEAR_TOP drops any activities above an existing H5 instance in
                    // the task.
                    intent.setFlags( //
                            Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    context.startActivity(intent);
                    return true;
                }

                if (!TextUtils.isEmpty(event)) {

                    // The token path needs a bean whose userName and mobile are both non-empty;
                    // otherwise the event is ignored and false is returned.
                    if (hzSDKBean != null
                            && !TextUtils.isEmpty(hzSDKBean.getUserName())
                            && !TextUtils.isEmpty(hzSDKBean.getMobile())) {

                        // Writes the payload's event into the caller's bean, so that bean still
                        // carries it on later calls.
                        hzSDKBean.setEvent(event);

                        SdkManager.getInstance().openActivityWithToken(context, hzSDKBean);
                        return true;
                    }
                }

            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 停止展示
     */
    public void stopShow() {
        SdkManager.getInstance().release();
    }

    public void onDestroy() {
        SdkManager.getInstance().release();
    }

    public List<BannerBean2> getBannerData(Context activity, HzSDKBean hzSDKBean) {
        return SdkManager.getInstance().getBannerData(activity, hzSDKBean);
    }

    public String getBanner(Context activity, HzSDKBean hzSDKBean) {
        return SdkManager.getInstance().getBanner(activity, hzSDKBean);
    }

    /**
     * 获取加载到本地的Banner数据
     *
     * @param activity 上下文
     * @param key      数据的检索key
     * @return 数据
     */
    public String getLocalBanner(Context activity, String key) {
        return SdkManager.getInstance().getLocalBanner(activity, key);
    }

    public String getSDKVersion() {
        return "2.6.8";
    }

    public void initDeepLinks(Context context, HzSDKAppLinksListener listener) {
        new DeepLinkManager().init(context, listener);
    }

    public void openActivityWithToken(Context context, HzSDKBean hzSDKBean) {
        if (hzSDKBean == null)
            throw new NullPointerException("hzSDKBean or event must not null");

        SdkManager.getInstance().openActivityWithToken(context, hzSDKBean);
    }

    public void requestShareCallBack(Context context, String id, String shareType) {
        SdkManager.getInstance().requestShareCallBack(context, id, shareType);
    }

    @Deprecated
    public String getAppkey(Context context, HashMap<String, String> data) {
        return SdkManager.getInstance().getAppkey(context, data);
    }

    /**
     * 直接配置appkey 可通过获取 {@link #getAppkey()}
     * @param appkey  控制台的唯一性标识
     */
    @Deprecated
    public void configAppkey(String appkey) {
        if (!TextUtils.isEmpty(appkey)) {
            this.appkey = appkey;
            // Re-initializes SdkManager with the context stored by init or crashException. It
            // skips the process check and the domain resolution that init performs.
            SdkManager.getInstance().init(this.context);
        }
    }

    public void onActivityPause(Context activity) {
    }

    public void onActivityResume(Context activity) {
    }

    public String getBannerList(Context context) {
        return SdkManager.getInstance().getBannerList(context);
    }

    public String doHzSDKRequest(String encode, HashMap<String, String> map) {
        return SdkManager.getInstance().doRequest(encode, map, true);
    }

    /* ------------------------------------------内部方法-------------------------------------------------------------- */
    private String getAppkey(Context context) {
        // Lookup order is the stored field, then manifest metadata, then the "appKey" entry of the
        // map from DatabaseHelper2.query. Each later step runs only while the key is still empty,
        // and a non-empty result is cached in the field. With a null context the field is returned
        // even when it is empty.
        if (context == null) return appkey;
        if (TextUtils.isEmpty(appkey)) {
            appkey = AppUtils.getMetaAppkey(context);
        }
        if (TextUtils.isEmpty(appkey)) {
            Map<String, String> map = DatabaseHelper2.getInstance(context).query(null, null);
            if (map != null)
                appkey = map.get("appKey");
        }
        return appkey;
    }

    /* ------------------------------------------埋点统计-------------------------------------------------------------- */

    /**
     * 开始页面观察 关联页面结束方法{@link #onPageEnd(String)} ，统计方法须为同一个页面 <br>
     * 例如：HzSDK.getInstance().onPageStart("main") 与
     * HzSDK.getInstance().onPageEnd("main")
     *
     * @param pageName 页面界面名称
     */
    public void onPageStart(String pageName) {
        StatisticsManager.getInstance(context).onPageStart(pageName);
    }

    /**
     * 结束页面观察 关联页面开始方法{@link #onPageStart(String)} ，统计方法须为同一个页面 <br>
     * 例如：HzSDK.getInstance().onPageStart("main") 与
     * HzSDK.getInstance().onPageEnd("main")
     *
     * @param pageName 页面界面名称
     */
    public void onPageEnd(String pageName) {
        StatisticsManager.getInstance(context).onPageEnd(pageName);
    }

    /**
     * 结束app 方法
     */
    public void onAppExit() {
        StatisticsManager.getInstance(context).onAppExit();
    }

    /**
     *  自动采集
     * @param flag true 开启自动采集 false 关闭自动采集
     */
    public void setAutoStatistics(boolean flag) {
        StatisticsManager.getInstance(context).setAutoStatistics(flag);
    }

}
