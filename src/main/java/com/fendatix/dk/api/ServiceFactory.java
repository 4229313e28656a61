/*
 * Builds a Retrofit proxy for any API interface against the given base URL. Gson handles the
 * bodies, and the RxJava adapter lets methods return Observable.
 */
package com.fendatix.dk.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceFactory {
    public static <T> T createService(Class<T> serviceClass, String baseUrl) {
        // Each call builds a new Retrofit and client, so services share no connection pool.
        // baseUrl must end in "/", or Retrofit throws.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(buildHttpClient())
                .build();

        return retrofit.create(serviceClass);
    }

    private static OkHttpClient buildHttpClient() {
        // A connect over 10 seconds, or a read idle over 15, fails the call, and Observable
        // subscribers receive it through onError.
        return new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
    }
}
