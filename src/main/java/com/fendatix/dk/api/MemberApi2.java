package com.fendatix.dk.api;

import com.fendatix.dk.bean.BaseResult;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.H5InfoBean;
import com.fendatix.dk.bean.IdentifyResultBean;
import com.fendatix.dk.bean.ParkListBean;
import com.fendatix.dk.bean.UserTripSummary;
import com.fendatix.dk.bean.ViolationAndSummaryResultBean;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface MemberApi2 {

    /**
     * 获取用户违章信息和总结
     * @param size 每页数量
     * @param page 页码
     * @param csvStatus 违章状态
     */
    @GET(ApiPaths.VIOLATION_LIST)
    Observable<BaseResult<ViolationAndSummaryResultBean>> getViolationList(@Query("size") int size,
                                                                  @Query("page")  int page,
                                                                  @Query("csvStatus")  int csvStatus);

    /**
     * 读取会员总结信息接口
     *
     * @param accessToken accessToken
     * @return CommonResultBean<UserTripSummary>
     */
    @GET(ApiPaths.MEMBER_SUMMARY)
    Observable<CommonResultBean<UserTripSummary>> getMemberSummary(@Query("access_token") String accessToken);

    /**
     * 获取线下会员信息
     *
     * @param accessToken accessToken
     * @param page        页码
     * @return IdentifyResultBean
     */
    @GET(ApiPaths.UNDERLINE_MEMBER)
    Observable<IdentifyResultBean> getUnderlineMembers(@Query("access_token") String accessToken, @Query("page") int page);

    /**
     * 保存基本信息(头像)
     *
     * @param userHeadImgUrl 头像链接
     * @param accessToken    accessToken
     * @return CommonResultBean
     */
    @GET(ApiPaths.SAVE_BASIC_INFO)
    Observable<CommonResultBean> saveBasicInfo(@Query("userHeadImgUrl") String userHeadImgUrl, @Query("access_token") String accessToken);

    /**
     * 提交在职证明
     * @param accessToken 用户token
     * @param company 所在企业
     * @param department 所在部门
     * @param proofOfEmployment 在职证明地址
     */
    @FormUrlEncoded
    @POST(ApiPaths.AUTH_WORK)
    Observable<BaseResult<Object>> authWork(@Field("access_token") String accessToken,
                               @Field("company") String company,
                               @Field("department") String department,
                               @Field("proofOfEmployment") String proofOfEmployment);

    /**
     * 提交驾照信息接口
     *
     * @param params 所需参数
     * @return CommonResultBean
     */
    @GET(ApiPaths.SAVE_DRIVER_INFO)
    Observable<CommonResultBean> saveDriverInfo(@QueryMap Map<String, String> params);


    /**
     * 获取用户路边停车列表接口
     *
     * @param size 每页数量
     * @param page 页码
     * @param csspPayStatus 支付状态
     */
    @GET(ApiPaths.SIDE_PARK_BY_MEMBER)
    Observable<BaseResult<ParkListBean>> getSideParkList(@Query("size") int size,
                                                  @Query("page") int page,
                                                  @Query("csspPayStatus") int csspPayStatus);

    /**
     * 获取H5页面基础信息
     * @param flag 标识
     */
    @GET(ApiPaths.H5_INFO)
    Observable<BaseResult<H5InfoBean>> getH5Info(@Query("flag") String flag);
}
