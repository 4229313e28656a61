package com.fendatix.dk.api;

import com.fendatix.dk.bean.AddressFavListResultBean;
import com.fendatix.dk.bean.CommonResultBean;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * 常用地址
 */
public interface FavoriteAddressApi {

    /**
     * 获取常用地址
     *
     * @param accessToken accessToken
     */
    @GET(ApiPaths.FAVORITE_ADDRESS)
    Observable<AddressFavListResultBean> getFavoriteAddresses(@Query("access_token") String accessToken);

    /**
     * 保存常用地址
     *
     * @param params access_token, csfaAddress, csfaLatitude, csfaLongitude, csfaType, csfaDescription
     */
    @GET(ApiPaths.SAVE_FAVORITE_ADDRESS)
    Observable<CommonResultBean> saveFavoriteAddress(@QueryMap Map<String, String> params);

    /**
     * 删除常用地址
     *
     * @param accessToken accessToken
     * @param csfaId      地址ID
     */
    @GET(ApiPaths.DELETE_FAVORITE_ADDRESS)
    Observable<CommonResultBean> deleteFavoriteAddress(@Query("access_token") String accessToken, @Query("csfaId") String csfaId);
}
