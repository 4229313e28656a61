package com.fendatix.dk.api;

import retrofit2.http.GET;
import retrofit2.http.Url;
import rx.Observable;

/**
 * 按服务器返回的完整地址请求, 结果为文本
 */
public interface DynamicUrlApi {

    /**
     * @param url 完整地址
     */
    @GET
    Observable<String> getByUrl(@Url String url);
}
