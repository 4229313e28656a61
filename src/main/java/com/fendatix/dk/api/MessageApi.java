package com.fendatix.dk.api;

import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.MessageListResultBean;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * 消息
 */
public interface MessageApi {

    /**
     * 消息列表分页
     *
     * @param params access_token, type, page, readStatus
     */
    @GET(ApiPaths.MESSAGES)
    Observable<MessageListResultBean> getMessages(@QueryMap Map<String, String> params);

    /**
     * 已读消息
     *
     * @param accessToken accessToken
     * @param id          消息ID
     */
    @GET(ApiPaths.READ_MESSAGES)
    Observable<CommonResultBean<String>> readMessage(@Query("access_token") String accessToken, @Query("id") String id);
}
