package com.fendatix.dk.api;

import com.fendatix.dk.bean.AdverseInfoBean;
import com.fendatix.dk.bean.AreaBean;
import com.fendatix.dk.bean.BaseResult;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.DepartmentBean;
import com.fendatix.dk.bean.RListBean;
import com.fendatix.dk.bean.UnitBean;
import com.fendatix.dk.bean.UserLoginMessageBean;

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
 * 账户: 登录、注册、密码、认证、广告
 */
public interface AccountApi {

    /**
     * 登录
     *
     * @param mobile   手机号
     * @param password 密码, type 为 1 时是短信验证码
     * @param type     0 密码登录, 1 验证码登录
     */
    @FormUrlEncoded
    @POST(ApiPaths.LOGIN)
    Observable<BaseResult<UserLoginMessageBean>> login(@Field("mobile") String mobile, @Field("password") String password, @Field("type") int type);

    /**
     * 发送短信验证码
     *
     * @param mobile 手机号
     * @param type   0 忘记密码, 2 注册
     */
    @GET(ApiPaths.FORGET_SMS_PATH)
    Observable<CommonResultBean> sendForgetSms(@Query("mobile") String mobile, @Query("type") int type);

    /**
     * 忘记密码验证
     *
     * @param mobile 手机号
     * @param code   验证码
     */
    @GET(ApiPaths.FORGET_VALID)
    Observable<CommonResultBean> forgetValid(@Query("mobile") String mobile, @Query("code") String code);

    /**
     * 验证码验证(按类型)
     *
     * @param mobile 手机号
     * @param code   验证码
     * @param type   类型, 2 注册
     */
    @GET(ApiPaths.FORGET_VALID)
    Observable<CommonResultBean> forgetValidWithType(@Query("mobile") String mobile, @Query("code") String code, @Query("type") int type);

    /**
     * 重置密码
     *
     * @param mobile      手机号
     * @param password    新密码
     * @param repassword  确认密码
     * @param forgetToken 验证通过后返回的 forget_token
     */
    @FormUrlEncoded
    @POST(ApiPaths.RESET_PWD)
    Observable<CommonResultBean> resetPassword(@Field("mobile") String mobile, @Field("password") String password,
                                               @Field("repassword") String repassword, @Field("forget_token") String forgetToken);

    /**
     * 修改密码
     *
     * @param accessToken     accessToken
     * @param oldPassword     原密码
     * @param password        新密码
     * @param repassword      确认密码
     */
    @FormUrlEncoded
    @POST(ApiPaths.MODIFY_PASS)
    Observable<CommonResultBean> modifyPass(@Field("access_token") String accessToken, @Field("oldPassword") String oldPassword,
                                            @Field("password") String password, @Field("repassword") String repassword);

    /**
     * 注册
     *
     * @param appType    应用类型
     * @param mobile     手机号
     * @param password   密码
     * @param repassword 确认密码
     * @param code       验证码或 forget_token
     * @param inviteCode 邀请码
     * @param type       注册方式
     * @param deviceId   设备号
     * @param version    版本号
     */
    @FormUrlEncoded
    @POST(ApiPaths.REGISTER)
    Observable<CommonResultBean> register(@Field("appType") int appType, @Field("mobile") String mobile, @Field("password") String password,
                                          @Field("repassword") String repassword, @Field("code") String code, @Field("inviteCode") String inviteCode,
                                          @Field("type") int type, @Field("deviceId") String deviceId, @Field("version") String version);

    /**
     * 集团所在城市
     */
    @GET(ApiPaths.AREAS_UNIT)
    Observable<CommonResultBean<List<AreaBean>>> getAreas();

    /**
     * 获取集团信息
     *
     * @param community 集团名称关键字
     */
    @GET(ApiPaths.QUERY_UNIT)
    Observable<CommonResultBean<List<UnitBean>>> getQueryUnit(@Query("community") String community);

    /**
     * 获取集团部门列表
     *
     * @param unitId 集团ID
     */
    @GET(ApiPaths.UNIT_GROUP)
    Observable<BaseResult<RListBean<DepartmentBean>>> getUnitGroup(@Query("unitId") int unitId);

    /**
     * 保存会员信息
     *
     * @param mobile   登录手机号
     * @param name     姓名
     * @param sex      性别
     * @param unitId   集团ID
     * @param deptName 部门
     */
    @GET(ApiPaths.PUT_MEMBER_INFO)
    Observable<CommonResultBean> putMemberInfo(@Query("mobile") String mobile, @Query("name") String name, @Query("sex") int sex,
                                               @Query("unitId") int unitId, @Query("deptName") String deptName);

    /**
     * 提交会员身份信息
     *
     * @param args access_token, realName, certifyNum, onCertifyImage, certifyImage
     */
    @GET(ApiPaths.AUTH_CERTIFY)
    Observable<CommonResultBean> authCertify(@QueryMap Map<String, Object> args);

    /**
     * 提交会员驾照信息
     *
     * @param accessToken accessToken
     * @param driverImage 驾照图片地址
     */
    @GET(ApiPaths.AUTH_DRIVER_LICENSE)
    Observable<CommonResultBean> authDriverLicense(@Query("access_token") String accessToken, @Query("driverImage") String driverImage);

    /**
     * 提交会员信用卡信息
     *
     * @param accessToken accessToken
     * @param cardNo      卡号
     * @param cardImage   卡片图片地址
     */
    @GET(ApiPaths.AUTH_CREDIT_CARD)
    Observable<CommonResultBean> authCreditCard(@Query("access_token") String accessToken, @Query("cardNo") String cardNo, @Query("cardImage") String cardImage);

    /**
     * 获取广告栏
     *
     * @param params 请求参数(csaId)
     */
    @GET(ApiPaths.LIST_ADVERS)
    Observable<BaseResult<AdverseInfoBean>> listAdvers(@QueryMap Map<String, Object> params);

    /**
     * 广告点击统计
     *
     * @param csaId        广告ID
     * @param exposureSign 曝光标识
     */
    @GET(ApiPaths.CLICK_ADVERS)
    Observable<BaseResult> clickAdvers(@Query("csaId") int csaId, @Query("exposureSign") String exposureSign);

    /**
     * 登出
     *
     * @param accessToken accessToken
     */
    @GET(ApiPaths.LOGOUT)
    Observable<CommonResultBean> logout(@Query("access_token") String accessToken);
}
