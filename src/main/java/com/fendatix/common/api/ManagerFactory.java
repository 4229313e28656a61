/*
 * Builds Retrofit services that all share one OkHttpClient. Its interceptors run in the order
 * added: HeaderInterceptor first, then a step that may change each request's target. init must run
 * first, because getFactory returns null until it has. getManager with no converter reuses the
 * Gson-backed Retrofit; passing a converter builds a fresh Retrofit around the same client and
 * base URL.
 */
package com.fendatix.common.api;

import com.fendatix.dk.app.HeaderInterceptor;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络接口工厂: 由Application以接口根地址初始化, 所有接口共用一个OkHttpClient.
 * 设置了系统属性dk.server(如 http://127.0.0.1:43210)时, 每个请求都改发到该地址, 路径和参数不变.
 */
public class ManagerFactory {

    private static ManagerFactory factory;

    private final String baseUrl;
    private final OkHttpClient client;
    private final Retrofit retrofit;

    private ManagerFactory(String baseUrl) {
        this.baseUrl = baseUrl;
        this.client = new OkHttpClient.Builder()
                .addInterceptor(HeaderInterceptor.INSTANCE)
                .addInterceptor(chain -> chain.proceed(redirect(chain.request())))
                .build();
        this.retrofit = newRetrofit(GsonConverterFactory.create());
    }

    public static void init(String baseUrl) {
        factory = new ManagerFactory(baseUrl);
    }

    public static ManagerFactory getFactory() {
        return factory;
    }

    public <T> T getManager(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * 使用指定的数据转换器, 如返回纯文本的接口
     */
    public <T> T getManager(Class<T> service, Converter.Factory converterFactory) {
        // A new Retrofit is built per call, but its requests still go through the shared client
        // and its interceptors.
        return newRetrofit(converterFactory).create(service);
    }

    private Retrofit newRetrofit(Converter.Factory converterFactory) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    private static Request redirect(Request request) {
        // The property is read on every request, so setting or clearing it takes effect without
        // rebuilding the client.
        String server = System.getProperty("dk.server");
        if (server == null) return request;
        HttpUrl to = HttpUrl.parse(server);
        // Only scheme, host and port come from the override; a request for path /a with query b=1
        // keeps /a?b=1 on the new host.
        HttpUrl url = request.url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
        return request.newBuilder().url(url).build();
    }
}
