/*
 * Starts the app's libraries once per process and keeps the login session and server-fed data for
 * the rest of the app. onCreate first publishes the instance, then restores token and uid from
 * SharedPreferences. It then gives the network layer ApiPaths.BASE_URL and sets up routing, push,
 * the SDK keyed by BuildConfig.OAK, Realm and a thread that copies map style files. Every set of
 * token or uid is written to SharedPreferences, so the login survives a restart. Member, configs,
 * version, limit time, banners and city live only in memory and are null after a restart until set
 * again.
 */
package com.fendatix.dk.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.util.AppVersion;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.utils.android.ContextHolder;
import com.fendatix.dk.api.ApiPaths;
import com.fendatix.dk.bean.AppVersonBean;
import com.fendatix.dk.bean.BannerImageBean;
import com.fendatix.dk.bean.LimitTimeBean;
import com.fendatix.dk.bean.MemberInfoBean;
import com.fendatix.dk.carpool.bean.OpsConfigsBean;
import com.fendatix.dk.database.DatabaseHelper;
import com.fendatix.dk.service.StyleDataThread;
import com.fendatix.dkgw.BuildConfig;
import com.pelnovik.hezisdk.HzSDK;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import io.realm.Realm;

/**
 * Application: 应用级的初始化和登录会话数据. token和uid保存在SharedPreferences中, 重启后仍保持登录.
 */
public class GlobalContext extends Application {

    /**
     * The preference file and keys hold the persisted session. Renaming them loses every stored
     * login.
     */
    private static final String PREFS_NAME = "global_context";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_UID = "uid";

    /**
     * Null until onCreate runs, so getInstance and getContext return null before that.
     */
    private static GlobalContext instance;

    private SharedPreferences prefs;
    private String token;
    private String uid;
    private MemberInfoBean member;
    private OpsConfigsBean opsConfigs;
    private AppVersonBean appVersion;
    private LimitTimeBean limitTime;
    private List<BannerImageBean> banners;
    private String locationCity;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ContextHolder.init(this);
        // prefs must be assigned before the token and uid reads below. Every setter also writes
        // through it.
        prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        token = prefs.getString(KEY_TOKEN, null);
        uid = prefs.getString(KEY_UID, null);
        // Gives the API manager factory its base URL before any request can be built.
        ManagerFactory.init(ApiPaths.BASE_URL);
        initRouter();
        JPushInterface.init(this);
        HzSDK.getInstance().setAppkey(BuildConfig.OAK).init(this);
        Realm.setDefaultConfiguration(DatabaseHelper.getConfig(this));
        // 把地图样式文件复制到存储目录
        new StyleDataThread(this).start();
    }

    /**
     * ARouter在apk的dex文件中查找路由表, 这里没有dex: 把路由表类名写入ARouter自己的路由表缓存,
     * 它即按缓存加载(与非首次启动相同). 含本应用的路由表和arouter-api自带的服务路由表.
     */
    private void initRouter() {
        // The current version name and code are stored next to the route class set, so the cache
        // matches the running build and ARouter.init below takes this set.
        getSharedPreferences("SP_AROUTER_CACHE", MODE_PRIVATE).edit()
                .putStringSet("ROUTER_MAP", new HashSet<>(Arrays.asList(
                        "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
                        "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
                        "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi")))
                .putString("LAST_VERSION_NAME", AppVersion.getVersionName())
                .putInt("LAST_VERSION_CODE", AppVersion.getVersionCode())
                .apply();
        // Runs after the edit above. apply updates the in-memory preferences at once, even though
        // the file is written later.
        ARouter.init(this);
    }

    public static GlobalContext getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static int getVersionCode() {
        return AppVersion.getVersionCode();
    }

    public static String getAppPackageName() {
        return AppVersion.getPackageName();
    }

    public String getToken() {
        return token;
    }

    /**
     * The field changes at once, while apply writes the file asynchronously. Passing null has the
     * same effect as removing the key.
     */
    public void setToken(String token) {
        this.token = token;
        prefs.edit().putString(KEY_TOKEN, token).apply();
    }

    /**
     * 退出登录: 清除token
     */
    public void clearToken() {
        // Only the token is removed; uid stays both in memory and in preferences.
        this.token = null;
        prefs.edit().remove(KEY_TOKEN).apply();
    }

    /**
     * 接口用token识别当前用户
     */
    public String getPid() {
        // Returns the token itself, so it is null whenever the user is logged out.
        return token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
        prefs.edit().putString(KEY_UID, uid).apply();
    }

    /**
     * getMember, getMemberInfo and getCity all return this one field, and both setters replace it.
     */
    public MemberInfoBean getMember() {
        return member;
    }

    public void setMember(MemberInfoBean member) {
        this.member = member;
    }

    public MemberInfoBean getMemberInfo() {
        return member;
    }

    public void setMemberInfo(MemberInfoBean member) {
        this.member = member;
    }

    /**
     * 会员信息中带有所在城市(getCityname)
     */
    public MemberInfoBean getCity() {
        return member;
    }

    public String getMobile() {
        // Returns null when no member has been set yet, instead of throwing.
        return member == null ? null : member.getMobile();
    }

    public OpsConfigsBean getOpsConfigs() {
        return opsConfigs;
    }

    public void setOpsConfigs(OpsConfigsBean opsConfigs) {
        this.opsConfigs = opsConfigs;
    }

    public AppVersonBean getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(AppVersonBean appVersion) {
        this.appVersion = appVersion;
    }

    public LimitTimeBean getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(LimitTimeBean limitTime) {
        this.limitTime = limitTime;
    }

    public List<BannerImageBean> getBanners() {
        return banners;
    }

    public void setBanners(List<BannerImageBean> banners) {
        this.banners = banners;
    }

    public String getLocationCity() {
        return locationCity;
    }

    public void setLocationCity(String locationCity) {
        this.locationCity = locationCity;
    }
}
