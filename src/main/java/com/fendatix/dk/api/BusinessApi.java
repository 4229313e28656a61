package com.fendatix.dk.api;

import com.fendatix.dk.bean.BaseResult;
import com.fendatix.dk.bean.BussinessDkContentBean;
import com.fendatix.dk.bean.BussinessMealTimeBean;
import com.fendatix.dk.bean.CarRecordResponse;
import com.fendatix.dk.bean.CarRemindDownTime;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.OrderParamsBean;
import com.fendatix.dk.bean.OtherBookOrderListRresultBean;
import com.fendatix.dk.bean.OutletsBean;
import com.fendatix.dk.bean.UnitCarsListResultBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * 分时租车业务: 网点、车辆、套餐、提醒、内容
 */
public interface BusinessApi {

    /**
     * 获取预约单位置
     *
     * @param accessToken accessToken
     * @param specialId   预约单ID
     */
    @GET(ApiPaths.SPECIAL_ORDER_LOCALE)
    Observable<CommonResultBean> getSpecialOrderLocale(@Query("access_token") String accessToken, @Query("specialId") String specialId);

    /**
     * 获取内容详情
     *
     * @param accessToken accessToken
     * @param flag        内容标识
     */
    @GET(ApiPaths.CONTENT_DETAIL)
    Observable<BaseResult<BussinessDkContentBean>> getContentByFlag(@Query("access_token") String accessToken, @Query("flag") String flag);

    /**
     * 获取车辆的内容详情
     *
     * @param accessToken accessToken
     * @param flag        内容标识
     * @param carId       车辆ID
     */
    @GET(ApiPaths.CONTENT_DETAIL)
    Observable<BaseResult<BussinessDkContentBean>> getContent(@Query("access_token") String accessToken, @Query("flag") String flag, @Query("carId") long carId);

    /**
     * 获取换车记录
     *
     * @param orderId 订单ID
     */
    @GET(ApiPaths.REPLACE_CAR_RECORD)
    Observable<BaseResult<CarRecordResponse>> getReplaceCarRecord(@Query("orderId") long orderId);

    /**
     * 代人预订订单
     *
     * @param accessToken accessToken
     * @param offset      偏移
     * @param lastId      最后一条ID
     * @param kind        类别
     */
    @GET(ApiPaths.OTHER_BOOK)
    Observable<OtherBookOrderListRresultBean> getOtherBookOrders(@Query("access_token") String accessToken, @Query("offset") int offset,
                                                                 @Query("lastId") long lastId, @Query("kind") String kind);

    /**
     * 获取集团车辆
     *
     * @param params access_token, page, takeTime, retTime 或 mealId, takeOutletsId, retOutletsId
     */
    @GET(ApiPaths.UNIT_CARS)
    Observable<UnitCarsListResultBean> getUnitCars(@QueryMap Map<String, String> params);

    /**
     * 获取还车网点
     *
     * @param accessToken   accessToken
     * @param takeOutletsId 取车网点ID
     */
    @GET(ApiPaths.RET_OUTLETS)
    Observable<CommonResultBean<List<OutletsBean>>> getRetOutlets(@Query("access_token") String accessToken, @Query("takeOutletsId") long takeOutletsId);

    /**
     * 获取取车网点
     *
     * @param accessToken accessToken
     * @param latitude    纬度
     * @param longitude   经度
     */
    @GET(ApiPaths.TAKE_OUTLETS)
    Observable<CommonResultBean<List<OutletsBean>>> getTakeOutlets(@Query("access_token") String accessToken, @Query("latitude") double latitude,
                                                                  @Query("longitude") double longitude);

    /**
     * 获取下单参数
     */
    @GET(ApiPaths.ORDER_PARAMS)
    Observable<BaseResult<OrderParamsBean>> getOrderParams();

    /**
     * 读取套餐时长
     *
     * @param accessToken accessToken
     * @param startTime   开始时间
     * @param mealId      套餐ID
     */
    @GET(ApiPaths.MEAL_TIME)
    Observable<BaseResult<BussinessMealTimeBean>> getMealTime(@Query("access_token") String accessToken, @Query("startTime") String startTime,
                                                             @Query("mealId") int mealId);

    /**
     * 设置提醒
     *
     * @param accessToken accessToken
     * @param mealId      套餐ID, 普通租车为0
     * @param outletsId   网点ID
     */
    @GET(ApiPaths.SET_REMIND_SETTING)
    Observable<BaseResult<CarRemindDownTime>> setRemindSetting(@Query("access_token") String accessToken, @Query("mealId") long mealId,
                                                              @Query("outletsId") String outletsId);

    /**
     * 修改提醒设置
     *
     * @param accessToken  accessToken
     * @param mealId       套餐ID
     * @param oldOutletsId 原网点ID
     * @param outletsId    新网点ID
     */
    @GET(ApiPaths.CHANGE_REMIND_SETTING)
    Observable<BaseResult<CarRemindDownTime>> changeRemindSetting(@Query("access_token") String accessToken, @Query("mealId") long mealId,
                                                                 @Query("oldOutletsId") String oldOutletsId, @Query("outletsId") String outletsId);

    /**
     * 关闭提醒
     *
     * @param accessToken accessToken
     * @param outletsId   网点ID
     */
    @GET(ApiPaths.CLOSE_REMIND_SETTING)
    Observable<BaseResult<CarRemindDownTime>> closeRemindSetting(@Query("access_token") String accessToken, @Query("outletsId") String outletsId);
}
