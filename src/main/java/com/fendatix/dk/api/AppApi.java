package com.fendatix.dk.api;

import com.fendatix.dk.bean.AgreementInfoBean;
import com.fendatix.dk.bean.BannerImageListResultBean;
import com.fendatix.dk.bean.BaseResult;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.ParkRuleBean;
import com.fendatix.dk.bean.RListBean;
import com.fendatix.dk.bean.TimeAndAppUpdateBean;
import com.fendatix.dk.bean.TopTipBean;
import com.fendatix.dk.carpool.bean.StaticResourcesResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * 应用: 配置、协议、内容、广告、投诉反馈、推送
 */
public interface AppApi {

    /**
     * 获取应用配置(时间间隔、版本更新)
     *
     * @param params access_token, appType, type, version
     */
    @GET(ApiPaths.APP_CONFIG)
    Observable<BaseResult<TimeAndAppUpdateBean>> getAppConfig(@QueryMap Map<String, Object> params);

    /**
     * 用户协议及租车条款
     *
     * @param accessToken accessToken
     */
    @GET(ApiPaths.APP_CONFIG + "?type=2")
    Observable<CommonResultBean<HashMap<String, String>>> getAppConfigType2(@Query("access_token") String accessToken);

    /**
     * 使用帮助
     *
     * @param accessToken accessToken
     */
    @GET(ApiPaths.APP_CONFIG + "?type=3")
    Observable<CommonResultBean<HashMap<String, String>>> getAppConfigType3(@Query("access_token") String accessToken);

    /**
     * 金币帮助
     *
     * @param accessToken accessToken
     */
    @GET(ApiPaths.APP_CONFIG + "?type=5")
    Observable<CommonResultBean<HashMap<String, String>>> getAppConfigType5(@Query("access_token") String accessToken);

    /**
     * 忘记密码短信(登录验证码)
     *
     * @param params mobile, type
     */
    @GET(ApiPaths.FORGET_SMS)
    Observable<BaseResult> forgetSms(@QueryMap Map<String, Object> params);

    /**
     * 设置推送ID
     *
     * @param params access_token, device, registerId
     */
    @GET(ApiPaths.SET_PUSH_ID)
    Observable<BaseResult> setPushId(@QueryMap Map<String, Object> params);

    /**
     * 获取应用协议
     */
    @GET(ApiPaths.APP_PROTOCOL)
    Observable<CommonResultBean<HashMap<String, String>>> getAppProtocol();

    /**
     * 获取隐私协议
     */
    @GET(ApiPaths.APP_PROTOCOL + "?type=privacy")
    Observable<CommonResultBean<HashMap<String, String>>> getAppProtocolPrivacy();

    /**
     * 获取主机地址(城市名称)
     *
     * @param accessToken accessToken
     */
    @GET(ApiPaths.HOST)
    Observable<CommonResultBean> getHost(@Query("access_token") String accessToken);

    /**
     * 获取集团用车选项
     *
     * @param accessToken accessToken
     */
    @GET(ApiPaths.UNIT_USE_OPTIONS)
    Observable<CommonResultBean> getUnitUseOptions(@Query("access_token") String accessToken);

    /**
     * 提交投诉(评价、反馈)
     *
     * @param accessToken accessToken
     * @param type        1 评价, 2 反馈
     * @param category    类别
     * @param content     内容
     * @param orderId     订单ID
     * @param score1      评分1
     * @param score2      评分2
     */
    @GET(ApiPaths.PUT_COMPLAIN)
    Observable<CommonResultBean> putComplain(@Query("access_token") String accessToken, @Query("type") String type,
                                             @Query("category") String category, @Query("content") String content,
                                             @Query("orderId") String orderId, @Query("score1") String score1,
                                             @Query("score2") String score2);

    /**
     * 获取首页广告图
     *
     * @param accessToken accessToken
     */
    @GET(ApiPaths.OFFICIAL_PATH + "getBannerImages.ashx")
    Observable<BannerImageListResultBean> getBannerImages(@Query("access_token") String accessToken);

    /**
     * 获取广告图
     */
    @GET(ApiPaths.OFFICIAL_PATH + "getBannerImages.ashx")
    Observable<BannerImageListResultBean> getAppBanners();

    /**
     * 获取首页提示
     *
     * @param accessToken accessToken
     */
    @GET(ApiPaths.HOME_TIP)
    Observable<BaseResult<RListBean<TopTipBean>>> getHomeTip(@Query("access_token") String accessToken);

    /**
     * 登录后获取协议列表
     *
     * @param accessToken accessToken
     * @param afterLogin  1 登录后, 0 否
     */
    @GET(ApiPaths.LIST_PROTOCOL_AFTER_LOGIN)
    Observable<BaseResult<List<AgreementInfoBean>>> listProtocolAfterLogin(@Query("access_token") String accessToken, @Query("afterLogin") int afterLogin);

    /**
     * 登录后同意协议
     *
     * @param accessToken accessToken
     * @param agree       1 同意, 0 不同意
     * @param protocolIds 协议ID
     */
    @GET(ApiPaths.AGREE_PROTOCOLS_AFTER_LOGIN)
    Observable<BaseResult> agreeProtocolsAfterLogin(@Query("access_token") String accessToken, @Query("agree") int agree, @Query("protocolIds") String protocolIds);

    /**
     * 获取内容
     *
     * @param params access_token, flag
     */
    @GET(ApiPaths.GET_CONTENT)
    Observable<BaseResult<StaticResourcesResponse>> getContent(@QueryMap Map<String, Object> params);

    /**
     * 路边停车规则
     */
    @GET(ApiPaths.GET_CONTENT + "?flag=SIDE_PARK_RULE")
    Observable<BaseResult<ParkRuleBean>> getParkRules();
}
