package com.fendatix.dk.api;

import com.fendatix.dk.bean.BaseResult;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.CouponBean;
import com.fendatix.dk.bean.OrderPayBean;
import com.fendatix.dk.bean.RListBean;
import com.fendatix.dk.bean.RedPacketsBean;
import com.fendatix.dk.bean.SpecialsOrderResultBean;
import com.fendatix.dk.bean.UnitOrderBean;
import com.fendatix.dk.bean.UnitOrdersListResultBean;
import com.fendatix.dk.bean.YueAddressAreaBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface OrderApi {

    /**
     * 获取目的地地址
     *
     * @param accessToken 用户token
     */
    @GET(ApiPaths.RENT_GOAL_ADDRESS)
    Observable<CommonResultBean<List<YueAddressAreaBean>>> getRentGoalAddress(@Query("access_token") String accessToken);

    /**
     * 获取查询条件对应的订单列表
     *
     * @param accessToken accessToken
     * @param queryParam  查询类型
     * @return CommonResultBean<List<UnitOrderBean>>
     */
    @GET(ApiPaths.QUERY_ORDERS)
    Observable<CommonResultBean<List<UnitOrderBean>>> queryOrders(@Query("access_token") String accessToken, @Query("query_param") String queryParam);

    /**
     * 获取集团订单列表
     *
     * @param accessToken accessToken
     * @param page        页码
     * @param type        类型
     */
    @GET(ApiPaths.UNIT_ORDERS)
    Observable<UnitOrdersListResultBean> getUnitOrders(@Query("access_token") String accessToken, @Query("page") String page, @Query("type") String type);

    /**
     * 检测集团取车时用车人信息是否匹配
     *
     * @param params 请求参数
     */
    @GET(ApiPaths.CHECK_ORDER)
    Observable<CommonResultBean> checkOrder(@QueryMap Map<String, String> params);

    /**
     * 获取集团下单配置信息
     *
     * @param accessToken 用户token
     */
    @GET(ApiPaths.RENT_CONFIG)
    Observable<CommonResultBean> getRentConfig(@Query("access_token") String accessToken);

    /**
     * 读取预约单列表
     *
     * @param accessToken accessToken
     * @param page        页码
     * @return SpecialsOrderResultBean
     */
    @GET(ApiPaths.SPECIALS)
    Observable<SpecialsOrderResultBean> getSpecials(@Query("access_token") String accessToken, @Query("page") String page);

    /**
     * 续订集团订单接口
     *
     * @param accessToken   accessToken
     * @param unitOrderId   集团订单ID
     * @param newFinishTime 新的结束时间
     * @return CommonResultBean
     */
    @GET(ApiPaths.RENEW_UNIT_ORDER)
    Observable<CommonResultBean> renewUnitOrder(@Query("access_token") String accessToken, @Query("unitOrderId") String unitOrderId, @Query("newFinishTime") String newFinishTime);

    /**
     * 计算取消预约单信息
     *
     * @param accessToken accessToken
     * @param specialId   预约单Id
     * @return CommonResultBean
     */
    @GET(ApiPaths.CALC_CANCEL_RENT_ORDER)
    Observable<CommonResultBean> calcCancelRentOrder(@Query("access_token") String accessToken, @Query("specialId") String specialId);

    /**
     * 提交个人订单
     *
     * @param params 请求参数
     */
    @POST(ApiPaths.SUBMIT_PERSONAL_ORDER)
    Observable<CommonResultBean> submitPersonalOrder(@QueryMap Map<String, Object> params);

    /**
     * 续订个人订单接口
     *
     * @param params 续订所需参数
     */
    @POST(ApiPaths.RENEW_PERSONAL_ORDER)
    Observable<CommonResultBean> renewPersonalOrder(@QueryMap Map<String, String> params);

    /**
     * 获取订单详情
     *
     * @param accessToken access_token
     * @param orderId     订单id
     */
    @GET(ApiPaths.ORDER_BY_ID)
    Observable<CommonResultBean<UnitOrderBean>> getOrderById(@Query("access_token") String accessToken, @Query("orderId") String orderId);

    /**
     * 取消个人订单接口
     *
     * @param params 取消所需参数
     */
    @POST(ApiPaths.CANCEL_PERSONAL_ORDER)
    Observable<CommonResultBean> cancelPersonalOrder(@QueryMap Map<String, String> params);

    /**
     * 提交集团订单取消
     *
     * @param accessToken accessToken
     * @param unitOrderId 集团订单ID
     * @return CommonResultBean
     */
    @GET(ApiPaths.CANCEL_UNIT_ORDER_SUBMIT)
    Observable<CommonResultBean> cancelUnitOrderSubmit(@Query("access_token") String accessToken, @Query("unitOrderId") String unitOrderId);

    /**
     * 提交预约单申请
     *
     * @param params 请求参数
     */
    @POST(ApiPaths.SUBMIT_UNIT_ORDER)
    Observable<CommonResultBean> submitUnitOrder(@QueryMap Map<String, Object> params);

    /**
     * 取消集团用车
     *
     * @param accessToken accessToken
     * @param unitOrderId 集团订单id
     * @return CommonResultBean
     */
    @GET(ApiPaths.CANCEL_ORDER)
    Observable<CommonResultBean> cancelOrder(@Query("access_token") String accessToken,@Query("unitOrderId") String unitOrderId);

    /**
     * 第三方下单
     *
     * @param params 请求参数
     */
    @GET(ApiPaths.THIRD_PARTY_ORDER)
    Observable<CommonResultBean> thirdPartyOrder(@QueryMap Map<String, String> params);

    /**
     * 获取集团订单详情
     *
     * @param accessToken accessToken
     * @param orderId     订单id
     */
    @GET(ApiPaths.UNIT_ORDER_BY_ID)
    Observable<CommonResultBean<UnitOrderBean>> getUnitOrderById(@Query("access_token") String accessToken, @Query("orderId") String orderId);

    /**
     * 提交即时租车申请预约
     *
     * @param params 请求参数
     */
    @GET(ApiPaths.SUBMIT_RENT_ORDER)
    Observable<CommonResultBean> submitRentOrder(@QueryMap Map<String, String> params);

    /**
     * 获取个人订单详情
     *
     * @param accessToken accessToken
     * @param orderId     订单id
     */
    @GET(ApiPaths.PERSONAL_ORDER_BY_ID)
    Observable<CommonResultBean<UnitOrderBean>> getPersonalOrderById(@Query("access_token") String accessToken, @Query("orderId") String orderId);

    /**
     * 取消即时租车订单
     *
     * @param params 请求参数
     */
    @GET(ApiPaths.CANCEL_RENT_ORDER)
    Observable<CommonResultBean> cancelRentOrder(@QueryMap Map<String, String> params);

    /**
     * 取消预约单
     *
     * @param params 请求参数
     */
    @GET(ApiPaths.CANCEL_SPECIAL_ORDER)
    Observable<CommonResultBean<String>> cancelSpecialOrder(@QueryMap Map<String, String> params);

    /**
     * 用户评价提交
     *
     * @param params 请求参数
     */
    @GET(ApiPaths.SUBMIT_ASSESS)
    Observable<CommonResultBean> submitAssess(@QueryMap Map<String, String> params);

    /**
     * 订单费用计算
     *
     * @param params 请求参数
     */
    @GET(ApiPaths.CALCULATE_ORDER)
    Observable<BaseResult<OrderPayBean>> calculateOrder(@QueryMap Map<String, String> params);

    /**
     * 查询支付订单状态
     *
     * @param params 请求参数
     */
    @GET(ApiPaths.QUERY_ORDER_PAY_STATUS)
    Observable<BaseResult<HashMap<String, Object>>> queryOrderPayStatus(@QueryMap Map<String, String> params);

    /**
     * 获取现金红包列表
     *
     * @param params 请求参数
     */
    @GET(ApiPaths.COIN_LIST)
    Observable<BaseResult<RListBean<RedPacketsBean>>> getCoinList(@QueryMap Map<String, String> params);

    /**
     * 获取优惠券列表
     *
     * @param params 请求参数
     */
    @GET(ApiPaths.COUPON_LIST)
    Observable<BaseResult<RListBean<CouponBean>>> getCouponList(@QueryMap Map<String, Object> params);
}
