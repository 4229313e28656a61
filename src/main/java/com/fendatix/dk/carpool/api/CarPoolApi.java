/*
 * Declares the carpool service's HTTP endpoints for Retrofit, each returning an RxJava Observable
 * that emits the server's BaseResult wrapper around a typed payload. Retrofit builds the
 * implementation from the annotations. @Query values go into the URL query string, and @QueryMap
 * spreads each map entry as a query parameter. @Field values are form-encoded into the request
 * body, which is why the methods using them also carry @FormUrlEncoded. Many calls send the
 * caller's token as access_token, and many take a userType that separates the driver and passenger
 * views of the same data.
 */
package com.fendatix.dk.carpool.api;

import com.fendatix.dk.bean.BaseResult;
import com.fendatix.dk.bean.CarPoolOrderListBean;
import com.fendatix.dk.bean.ConfigIsOpen;
import com.fendatix.dk.bean.DriverRewardBean;
import com.fendatix.dk.carpool.bean.AllCityBean;
import com.fendatix.dk.carpool.bean.AwaitOrderBean;
import com.fendatix.dk.carpool.bean.BannerBean;
import com.fendatix.dk.carpool.bean.CancelListBean;
import com.fendatix.dk.carpool.bean.CarpoolPublishResponse;
import com.fendatix.dk.carpool.bean.CouponItemCarpoolData;
import com.fendatix.dk.carpool.bean.EvaliationTagBean;
import com.fendatix.dk.carpool.bean.GetOpsAreaResponse;
import com.fendatix.dk.carpool.bean.InvitationJourneyBean;
import com.fendatix.dk.carpool.bean.JourneyListBean;
import com.fendatix.dk.carpool.bean.LatLngItem;
import com.fendatix.dk.carpool.bean.OpsConfigsBean;
import com.fendatix.dk.carpool.bean.OrderDetailbean;
import com.fendatix.dk.carpool.bean.PayOrderBean;
import com.fendatix.dk.carpool.bean.TotalFeeBean;
import com.fendatix.dk.carpool.bean.UserAutoTypeBean;
import com.fendatix.dk.carpool.bean.WhiteListBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Several POST methods here, such as getOrderList, carry every parameter in the URL query string
 * rather than a body. getDriverRewardList and getDriverRewardListByJourney call the same path but
 * decode different payload shapes: a CouponItemCarpoolData versus a bare list of DriverRewardBean.
 * They also differ in whether orderId is sent and in whether journeyId is a long or an int.
 */
public interface CarPoolApi {

    /**
     * 得到全部城市.
     */
    @POST("app/carpool/common/getCity.ashx")
    Observable<BaseResult<AllCityBean>> getCity();

    /**
     * 检测用户类型：用于检测用户该进入哪种界面.
     */
    @GET("app/carpool/common/checkUserType.ashx")
    Observable<BaseResult<UserAutoTypeBean>> checkUserType(@Query("access_token") String accessToken);

    /**
     * 获取用户待评价的订单以及待支付的订单.
     */
    @FormUrlEncoded
    @POST("app/carpool/order/getAwaitOrder.ashx")
    Observable<BaseResult<AwaitOrderBean>> getAwaitOrder(@Field("access_token") String accessToken, @Field("userType") int userType);

    /**
     * 获取车主或者乘客订单列表.
     */
    @POST("app/carpool/order/getOrderList.ashx")
    Observable<BaseResult<CarPoolOrderListBean>> getOrderList(
            @Query("access_token") String accessToken, @Query("page") int page,
            @Query("userType") int userType
    );


    /**
     * 获取订单评价详情.
     */
    @POST("app/carpool/order/getEvaluationDetail.ashx")
    Observable<BaseResult<EvaliationTagBean>> getEvaluationDetail(
            @Query("access_token") String accessToken,
            @Query("userType") int userType,
            @Query("orderId") long orderId
    );


    /**
     * 获取车辆最新位置.
     */
    @GET("app/carpool/common/getCarState.ashx")
    Observable<BaseResult<LatLngItem>> getCarState(
            @Query("access_token") String accessToken,
            @Query("carId") long carId
    );


    /**
     * 支付该订单.
     *
     * @param app      支付方式
     * @param orderId  订单号
     * @param payType  支付来源
     */
    @GET("app/carpool/pay/payOrder.ashx")
    Observable<BaseResult<PayOrderBean>> payOrder(
            @Query("app") String app,
            @Query("orderId") long orderId,
            @Query("payType") int payType
    );


    /**
     * 发单列表.
     */
    @GET("app/carpool/publish/publishJourneyList.ashx")
    Observable<BaseResult<JourneyListBean>> publishJourneyList(
            @Query("access_token") String accessToken,
            @Query("journeyId") long journeyId,
            @Query("page") int pageIndex,
            @Query("sort") int sort,
            @Query("userType") int userType
    );


    /**
     * 获取红包
     */
    @POST("app/carpool/publish/getDriverRewardList.ashx")
    Observable<BaseResult<CouponItemCarpoolData>> getDriverRewardList(
            @Query("access_token") String accessToken,
            @Query("journeyId") long journeyId,
            @Query("orderId") long orderId

    );

    @FormUrlEncoded
    @POST("app/carpool/publish/carpoolPublish.ashx")
    Observable<BaseResult<CarpoolPublishResponse>> carpoolPublish(
            @Field("access_token") String accessToken
            , @Field("destAddress") String destAddr
            , @Field("destLat") double dest_lat
            , @Field("destLng") double dest_lng
            , @Field("originAddress") String originAddress
            , @Field("originLat") double origin_lat
            , @Field("originLng") double origin_lng
            , @Field("serviceFee") double serviceFee
            , @Field("startTime") String startTime
            , @Field("duration") float duration
            , @Field("userType") int userType
            , @Field("distance") float distance
            , @Field("originDistrict") String originDistrict
            , @Field("destDistrict") String destDistrict
            , @Field("carpoolNum") int carpoolNum
    );

    /**
     * 计算总价.
     */
    @POST("app/carpool/publish/preCalc.ashx")
    Observable<BaseResult<TotalFeeBean>> preCalc(
            @QueryMap Map<String, Object> map
    );

    /**
     * Fetches the operating area for the token's holder. It is a GET, and the token travels in the
     * query string like the other lookups.
     */
    @GET("app/carpool/common/getOpsArea.ashx")
    Observable<BaseResult<GetOpsAreaResponse>> getOpsArea(
            @Query("access_token") String accessToken
    );


    /**
     * 获取评价时标签内容
     */
    @GET("app/carpool/common/getEvaluationTag.ashx")
    Observable<BaseResult<EvaliationTagBean>> getEvaluationTag(
            @Query("access_token") String accessToken,
            @Query("userType") int userType
    );


    /**
     * 获取订单详情.
     */
    @POST("app/carpool/order/getOrderDetail.ashx")
    Observable<BaseResult<OrderDetailbean>> getOrderDetail(
            @QueryMap Map<String, Object> map
    );


    /**
     * 检测当前用户是否在白名单.
     */
    @POST("app/carpool/common/checkWhiteList.ashx")
    Observable<BaseResult<WhiteListBean>> checkWhiteList(
            @Query("access_token") String accessToken
    );


    /**
     * 获取行程的车主奖励列表.
     */
    @POST("app/carpool/publish/getDriverRewardList.ashx")
    Observable<BaseResult<List<DriverRewardBean>>> getDriverRewardListByJourney(
            @Query("access_token") String accessToken,
            @Query("journeyId") int journeyId
    );


    /**
     * 确认订单.
     */
    @POST("app/carpool/order/orderConfirm.ashx")
    Observable<BaseResult> orderConfirm(
            @QueryMap Map<String, Object> map
    );

    /**
     * 获取业务开关配置
     */
    @GET("app/carpool/common/getOpsConfig.ashx")
    Observable<BaseResult<OpsConfigsBean>> getOpsConfig(@Query("access_token")String access_token);


    /**
     * The payload is a bare list of BannerBean rather than a wrapper bean. adType is passed
     * through unchanged, so its allowed values come from the server.
     */
    @GET("app/carpool/ad/get.ashx")
    Observable<BaseResult<List<BannerBean>>> getAds(
            @Query("access_token") String access_token,
            @Query("adType") int adType
    );

    /**
     * 评价车主或乘客.
     */
    @POST("app/carpool/order/evaluationCommit.ashx")
    Observable<BaseResult> evaluationCommit(
            @QueryMap Map<String, Object> map
    );


    /**
     * 获取取消理由列表.
     */
    @POST("app/carpool/common/getCancelReason.ashx")
    Observable<BaseResult<CancelListBean>> getCancelReason(
            @Query("access_token") String accessToken,
            @Query("userType") int userType
    );


    /**
     * 发单邀请确认.
     */
    @POST("app/carpool/publish/inviteConfirm.ashx")
    Observable<BaseResult<InvitationJourneyBean>> inviteConfirm(
            @QueryMap Map<String, Object> map
    );


    /**
     * 获取业务限制配置.
     */
    @POST("app/carpool/common/getOpsLimit.ashx")
    Observable<BaseResult<ConfigIsOpen>> getOpsLimit(
            @Query("access_token") String accessToken,
            @Query("modelType") int modelType
    );


    /**
     * 取消发单.
     */
    @POST("app/carpool/publish/cancelJourney.ashx")
    Observable<BaseResult<Object>> cancelJourney(@QueryMap Map<String, Object> map);
}
