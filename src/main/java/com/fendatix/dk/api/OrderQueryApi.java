package com.fendatix.dk.api;

import com.fendatix.dk.bean.BaseResult;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.UnitOrdersListResultBean;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * 当前订单与远程控车
 */
public interface OrderQueryApi {

    /**
     * 获取个人订单列表
     *
     * @param accessToken accessToken
     */
    @GET(ApiPaths.PERSON_ORDERS)
    Observable<UnitOrdersListResultBean> getPersonOrders(@Query("access_token") String accessToken);

    /**
     * 远程操作接口
     *
     * @param accessToken accessToken
     * @param orderId     订单ID
     * @param type        1 开门取车, 2 锁车, 3 鸣笛, 4 还车
     */
    @GET(ApiPaths.REMOTE_OPERATE_URL)
    Observable<CommonResultBean<Integer>> remoteOperate(@Query("access_token") String accessToken, @Query("orderId") String orderId, @Query("type") String type);

    /**
     * 是否可结算订单
     *
     * @param accessToken accessToken
     * @param orderId     订单ID
     */
    @GET(ApiPaths.SETTLE_ORDER_CHECK_URL)
    Observable<BaseResult<HashMap<String, Integer>>> isCanSettleOrder(@Query("access_token") String accessToken, @Query("orderId") String orderId);

    /**
     * 定位车辆
     *
     * @param accessToken accessToken
     * @param carId       车辆ID
     * @param orderId     订单ID
     */
    @GET(ApiPaths.LOCATE_CAR)
    Observable<CommonResultBean> locateCar(@Query("access_token") String accessToken, @Query("carId") String carId, @Query("orderId") String orderId);
}
