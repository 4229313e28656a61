package com.fendatix.dk.api;

import com.fendatix.dk.bean.BaseResult;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.CouponBean;
import com.fendatix.dk.bean.DiscountChoiceBean;
import com.fendatix.dk.bean.OrderPayParamsBean;
import com.fendatix.dk.bean.PackBean;
import com.fendatix.dk.bean.RListBean;
import com.fendatix.dk.bean.RedPacketsListResultBean;
import com.fendatix.dk.bean.RedPacketsUseDetailListResultBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface PaymentApi {

    /**
     * 兑换充值卡
     */
    @GET(ApiPaths.EXCHANGE_RECHARGE_CARD)
    Observable<CommonResultBean> exchangeRechargeCardByType(@QueryMap Map<String,Object> params);

    /**
     * 兑换券码
     */
    @GET(ApiPaths.EXCHANGE_COUPON)
    Observable<CommonResultBean> exchangeCoupon(@QueryMap Map<String,String> params);

    /**
     * 现金购买
     * @param param 请求参数
     */
    @GET(ApiPaths.BUY_CASH)
    Observable<CommonResultBean> buyCash(@QueryMap Map<String,Object> param);

    /**
     * 提交折扣选择
     * @param param 请求参数
     */
    @POST(ApiPaths.DISCOUNT_CHOICE)
    Observable<BaseResult<DiscountChoiceBean>> discountChoice(@QueryMap HashMap<String, Object> param);

    /**
     * 支付接口
     * @param params 支付所需参数
     */
    @POST(ApiPaths.PAY_ORDER)
    Observable<BaseResult<OrderPayParamsBean>> payOrder(@QueryMap HashMap<String,Object> params);

    /**
     * 充值接口
     * @param params 请求参数
     */
    @GET(ApiPaths.SUBMIT_BUY_COUPON)
    Observable<CommonResultBean> submitBuyCoupon(@QueryMap Map<String, String> params);

    /**
     * 支付回调接口
     *
     * @param accessToken accessToken
     * @param resultInfo  resultInfo
     */
    @GET(ApiPaths.CALLBACK_PAYMENT)
    Observable<CommonResultBean> callbackPayment(@Query("access_token") String accessToken, @Query("resultInfo") String resultInfo);


    /**
     * 微信充值接口
     *
     * @param amount        充值金额
     */
    @POST(ApiPaths.WEIXIN_PAY_PARAM)
    Observable<CommonResultBean> getWeixinPayParam(@Query("amount") double amount);

    /**
     * 读取充值套餐列表接口
     *
     * @param accessToken accessToken
     * @return CommonResultBean<List<PackBean>>
     */
    @GET(ApiPaths.MEALS)
    Observable<CommonResultBean<List<PackBean>>> getMeals(@Query("access_token") String accessToken);

    /**
     * 现金红包使用记录
     *
     * @param accessToken accessToken
     * @param page        页码
     * @return RedPacketsUseDetailListResultBean
     */
    @GET(ApiPaths.COIN_RECORD)
    Observable<RedPacketsUseDetailListResultBean> getCoinRecord(@Query("access_token") String accessToken, @Query("page") int page);

    /**
     * 获取充值链接
     *
     * @param accessToken accessToken
     * @param amount      充值金额
     * @return CommonResultBean
     */
    @GET(ApiPaths.PAY_URL)
    Observable<CommonResultBean> getPayUrl(@Query("access_token") String accessToken, @Query("app") String app, @Query("amount") String amount);

    /**
     * 招商充值接口
     *
     * @param accessToken accessToken
     * @return CommonResultBean
     */
    @GET(ApiPaths.CMB_PAY_URL)
    Observable<CommonResultBean> getCmbPayUrl(@Query("access_token") String accessToken, @Query("amount") String amount, @Query("app") String app);

    /**
     * 获取现金红包列表
     * @param accessToken accessToken
     * @param resultType  resultType
     * @return RedPacketsListResultBean
     */
    @GET(ApiPaths.COIN_LIST)
    Observable<RedPacketsListResultBean> getCoinPage(@Query("access_token") String accessToken, @Query("type") String resultType);

    /**
     * 读取优惠券列表接口
     * @param accessToken accessToken
     * @param page        页码
     * @return BaseResult<RListBean<CouponBean>>
     */
    @GET(ApiPaths.COUPON_LIST)
    Observable<BaseResult<RListBean<CouponBean>>> getCouponPage(@Query("access_token") String accessToken, @Query("page") int page);

}
