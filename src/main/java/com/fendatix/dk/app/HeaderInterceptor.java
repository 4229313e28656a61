/*
 * Adds a fixed set of client-description headers and the current access token to every outgoing
 * OkHttp request. The single instance fills its header map once, in the private constructor, so
 * the device model, OS release and screen size are captured when the class first loads and are
 * never refreshed. Only the token is read on each request. intercept copies the request, applies
 * each pair through addHeader, then passes the rebuilt request down the chain.
 */
package com.fendatix.dk.app;

import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    public static final String appName = "appName";
    public static final String appPlatform = "appPlatform";
    public static final String appOsVersion = "appOsVersion";
    public static final String appInnerVersion = "appInnerVersion";
    public static final String appPublishVersion = "appPublishVersion";
    public static final String appBuildId = "appBuildId";
    public static final String appModel = "appModel";
    public static final String appChannel = "appChannel";
    public static final String appDisplaySize = "appDisplaySize";
    public static final String appDeviceId = "appDeviceId";
    public static final String appSign = "appSign";

    public static final String accessTokenKey = "access_token";

    /**
     * Creating INSTANCE during class initialization calls getDisplaySize. GlobalContext must
     * therefore already return an instance with resources before anything first touches this
     * class.
     */
    public static final HeaderInterceptor INSTANCE = new HeaderInterceptor();

    private HeaderInterceptor() {
        headers.put(appName, "BeijingTravel");
        headers.put(appModel, android.os.Build.MODEL);
        headers.put(appPlatform, String.valueOf(1));
        headers.put(appBuildId, "7d5b360");
        headers.put(appInnerVersion, String.valueOf(292));
        headers.put(appPublishVersion, "2.9.2");
        headers.put(appDisplaySize, getDisplaySize());
        headers.put(appOsVersion, Build.VERSION.RELEASE);
    }

    /**
     * This initializer runs before the constructor body even though it appears later, so the puts
     * in the constructor see a non-null map.
     */
    private Map<String, String> headers = new HashMap<String, String>();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();
        Set<Map.Entry<String, String>> entries = headers.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            // HashMap iteration order is unspecified, so the order of these headers on the wire is
            // not fixed.
            addHeader(requestBuilder, entry.getKey(), entry.getValue());

        }

        // The token is fetched on every call, so a new login takes effect on the next request. An
        // empty or null token removes any access_token header the caller had set.
        addHeader(requestBuilder, accessTokenKey, GlobalContext.getInstance().getToken());
        return chain.proceed(requestBuilder.build());
    }

    /**
     * An empty key is ignored and an empty value removes every header of that name. Any other
     * value is appended, so a request that already carried the same name ends up with both values.
     */
    private void addHeader(@NonNull Request.Builder requestBuilder, String key, String value) {
        if (TextUtils.isEmpty(key)) return;
        if (TextUtils.isEmpty(value)) {
            requestBuilder.removeHeader(key);
        } else {
            requestBuilder.addHeader(key, value);
        }
    }

    private String getDisplaySize() {
        DisplayMetrics displayMetrics = GlobalContext.getInstance().getResources().getDisplayMetrics();
        // Locale.US keeps the digits ASCII; a 1080 by 1920 display gives "1080x1920".
        return String.format(Locale.US, "%dx%d", displayMetrics.widthPixels, displayMetrics.heightPixels);
    }
}
