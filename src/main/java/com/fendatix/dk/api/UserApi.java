package com.fendatix.dk.api;

import com.fendatix.dk.bean.BaseResult;
import com.fendatix.dk.bean.IdentifyResultBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * 用户: 线下会员、在职证明
 */
public interface UserApi {

    /**
     * 获取线下会员信息
     *
     * @param accessToken accessToken
     * @param page        页码
     */
    @GET(ApiPaths.UNDERLINE_MEMBER)
    Observable<IdentifyResultBean> getUnderlineMembers(@Query("access_token") String accessToken, @Query("page") int page);

    /**
     * 提交在职证明
     *
     * @param accessToken       用户token
     * @param company           所在企业
     * @param department        所在部门
     * @param proofOfEmployment 在职证明地址
     */
    @FormUrlEncoded
    @POST(ApiPaths.AUTH_WORK)
    Observable<BaseResult<Object>> authWork(@Field("access_token") String accessToken,
                                            @Field("company") String company,
                                            @Field("department") String department,
                                            @Field("proofOfEmployment") String proofOfEmployment);
}
