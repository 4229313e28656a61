package com.fendatix.dk.api;

import com.fendatix.dk.bean.BaseResult;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.ConsumerRecordListResultBean;
import com.fendatix.dk.bean.CouponItemBean;
import com.fendatix.dk.bean.CouponListBean;
import com.fendatix.dk.bean.MemberInfoBean;
import com.fendatix.dk.bean.RefoundBean;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * 会员: 会员信息、押金退款、优惠券、账单
 */
public interface MemberApi {

    /**
     * 获取会员信息
     *
     * @param accessToken accessToken
     */
    @GET(ApiPaths.MEMBER_INFO)
    Observable<CommonResultBean<MemberInfoBean>> getMemberInfo(@Query("access_token") String accessToken);

    /**
     * 获取押金退款
     *
     * @param accessToken accessToken
     */
    @GET(ApiPaths.REFUND)
    Observable<CommonResultBean<RefoundBean>> getRefund(@Query("access_token") String accessToken);

    /**
     * 申请押金退款
     *
     * @param accessToken accessToken
     */
    @GET(ApiPaths.APPLY_REFUND)
    Observable<CommonResultBean<RefoundBean>> applyRefund(@Query("access_token") String accessToken);

    /**
     * 收回退款申请
     *
     * @param accessToken accessToken
     */
    @GET(ApiPaths.CANCEL_REFUND)
    Observable<CommonResultBean> cancelRefund(@Query("access_token") String accessToken);

    /**
     * 返现优惠券列表
     *
     * @param accessToken accessToken
     */
    @GET(ApiPaths.CASH_COUPON_LIST)
    Observable<BaseResult<CouponListBean>> getCashCouponList(@Query("access_token") String accessToken);

    /**
     * 读取优惠券接口
     *
     * @param accessToken accessToken
     * @param count       购买数量
     */
    @GET(ApiPaths.PREF_COUPON)
    Observable<CommonResultBean<CouponItemBean>> getPrefCoupon(@Query("access_token") String accessToken, @Query("count") String count);

    /**
     * 读取会员账单记录
     *
     * @param params access_token, type, page
     */
    @GET(ApiPaths.USER_RECORD)
    Observable<ConsumerRecordListResultBean> getUserRecord(@QueryMap Map<String, String> params);
}
