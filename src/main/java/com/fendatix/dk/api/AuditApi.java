package com.fendatix.dk.api;

import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.UnitOrdersListResultBean;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * 审批
 */
public interface AuditApi {

    /**
     * 获取审核信息
     *
     * @param accessToken accessToken
     * @param type        1 待审批, 2 已通过, 3 已驳回
     * @param page        页码
     */
    @GET(ApiPaths.AUDIT_INFO)
    Observable<UnitOrdersListResultBean> getAuditInfo(@Query("access_token") String accessToken, @Query("type") String type, @Query("page") String page);

    /**
     * 提交审核
     *
     * @param accessToken accessToken
     * @param orderId     订单ID
     * @param type        2 同意, 3 不同意
     */
    @GET(ApiPaths.SUBMIT_AUDIT)
    Observable<CommonResultBean<String>> submitAudit(@Query("access_token") String accessToken, @Query("orderId") String orderId, @Query("type") String type);
}
