/*
 * Collects the endpoint strings used by the Retrofit service interfaces. Most entries are relative
 * paths with no leading slash, so a service built with a base URL ending in "/", such as BASE_URL,
 * resolves them beneath that base. A few entries, REMOTE_OPERATE_URL, SETTLE_ORDER_CHECK_URL and
 * UPLOAD_URL, are absolute, and Retrofit uses absolute URLs as they are, ignoring the base.
 * Interfaces such as MemberApi2, OrderApi and PaymentApi put these names inside @GET and @POST
 * annotations. That only compiles because each one is a static final String initialised from a
 * literal, which makes it a compile-time constant. The nested CarpoolPaths holds the app/carpool/
 * endpoints apart from the app/official/ ones.
 */
package com.fendatix.dk.api;

/**
 * Holds only constants and has no instance state. OFFICIAL_PATH and ASHX_SUFFIX are the common
 * prefix and suffix of most full paths here; for example, OFFICIAL_PATH + "login" + ASHX_SUFFIX
 * yields exactly the value of LOGIN. Paths that add a subfolder, such as VIOLATION_LIST under
 * violation/ or LIST_ADVERS under adver/, keep the same prefix and suffix with one more segment in
 * between. Any new relative entry must also start without "/". Retrofit treats a leading slash as
 * host-relative, and that would drop the base URL's own path segments.
 */
public class ApiPaths {

    /**
     * 定位车辆
     */
    public static final String LOCATE_CAR = "app/official/locateCar.ashx";

    /**
     * 远程操作接口
     */
    public static final String REMOTE_OPERATE_URL = "https://app.pl.service.example/app/official/remoteOperate.ashx";

    /**
     * 获取预约单位置
     */
    public static final String SPECIAL_ORDER_LOCALE = "app/official/getSpecialOrderLocale.ashx";
    /**
     * 是否可结算订单
     */
    public static final String SETTLE_ORDER_CHECK_URL = "https://app.pl.service.example/app/official/isCanSettleOrder.ashx";

    /**
     * 登录
     */
    public static final String LOGIN = "app/official/login.ashx";

    /**
     * 忘记密码
     */
    public static final String FORGET_SMS_PATH = "app/official/forgetsms.ashx";

    /**
     * 忘记密码验证
     */
    public static final String FORGET_VALID = "app/official/forgetvalid.ashx";

    /**
     * 重置密码
     */
    public static final String RESET_PWD = "app/official/resetpwd.ashx";

    /**
     * 修改密码
     */
    public static final String MODIFY_PASS = "app/official/modifyPass.ashx";


    /**
     * 注册
     */
    public static final String REGISTER = "app/official/register.ashx";

    /**
     * 集团所在城市
     */
    public static final String AREAS_UNIT = "app/official/getAreasUnit.ashx";

    /**
     * 获取集团列表接口
     */
    public static final String UNIT_GROUP = "app/official/getUnitGroup.ashx";

    /**
     * 获取集团信息
     */
    public static final String QUERY_UNIT = "app/official/getQueryUnit.ashx";

    /**
     * 保存会员信息
     */
    public static final String PUT_MEMBER_INFO = "app/official/putMemberInfo.ashx";

    /**
     * 提交会员身份信息
     */
    public static final String AUTH_CERTIFY = "app/official/authCertify.ashx";

    /**
     * 提交会员驾照信息
     */
    public static final String AUTH_DRIVER_LICENSE = "app/official/authDriverLicense.ashx";

    /**
     * 提交会员信用卡信息
     */
    public static final String AUTH_CREDIT_CARD = "app/official/authCreditCard.ashx";

    /**
     * 获取会员信息
     */
    public static final String MEMBER_INFO = "app/official/getMemberInfo.ashx";

    /**
     * 获取会员账户金额信息
     */
    public static final String USER_AMOUNT = "app/official/getUserAmount.ashx";

    /**
     * 读取优惠券接口
     */
    public static final String PREF_COUPON = "app/official/getPrefCoupon.ashx";

    /**
     * 读取会员账单记录
     */
    public static final String USER_RECORD = "app/official/getUserRecord.ashx";

    /**
     * 获取押金退款
     */
    public static final String REFUND = "app/official/getRefund.ashx";

    /**
     * 申请押金退款
     */
    public static final String APPLY_REFUND = "app/official/applyRefund.ashx";


    /**
     * 收回退款申请
     */
    public static final String CANCEL_REFUND = "app/official/cancelRefund.ashx";

    /**
     * 提交用户基本信息接口
     */
    public static final String SAVE_BASIC_INFO = "app/official/saveBasicInfo.ashx";

    /**
     * 提交用户驾照信息接口
     */
    public static final String SAVE_DRIVER_INFO = "app/official/saveDriverInfo.ashx";

    /**
     * base url
     */
    public static final String BASE_URL = "https://app.pl.service.example/";

    /**
     * 获取充值链接
     */
    public static final String PAY_URL = "app/official/getPayUrl.ashx";

    /**
     * 招行钱包充值
     */
    public static final String CMB_PAY_URL = "app/official/getCmbPayUrl.ashx";

    /**
     * 支付回调接口
     */
    public static final String CALLBACK_PAYMENT = "app/official/callbackPayment.ashx";


    /**
     * 充值接口
     */
    public static final String SUBMIT_BUY_COUPON = "app/official/submitBuyCoupon.ashx";

    /**
     * 现金购买接口
     */
    public static final String BUY_CASH = "app/official/buyCash.ashx";

    /**
     * 兑换券码接口
     */
    public static final String EXCHANGE_COUPON = "app/official/exchangeCoupon.ashx";

    /**
     * 兑换充值卡
     */
    public static final String EXCHANGE_RECHARGE_CARD = "app/official/exchangeRechargeCardByType.ashx";

    /**
     * 读取现金红包列表接口
     */
    public static final String COIN_LIST = "app/official/getCoinList.ashx";

    /**
     * 现金红包使用记录
     */
    public static final String COIN_RECORD = "app/official/getCoinRecord.ashx";

    /**
     * 读取充值套餐列表接口
     */
    public static final String MEALS = "app/official/getMeals.ashx";

    /**
     * 计算取消预约单信息
     */
    public static final String CALC_CANCEL_RENT_ORDER = "app/official/calcCancelRentOrder.ashx";

    /**
     * 取消预约单，对应上面calcCancelRentOrder接口
     */
    public static final String CANCEL_RENT_ORDER = "app/official/cancelRentOrder.ashx";

    /**
     * 获取内容详情
     */
    public static final String CONTENT_DETAIL = "app/official/getContent.ashx";

    /**
     * 获取下单参数
     */
    public static final String ORDER_PARAMS = "app/official/getOrderParams.ashx";

    /**
     * 读取套餐时长
     */
    public static final String MEAL_TIME = "app/official/getMealTime.ashx";

    /**
     * 设置提醒
     */
    public static final String SET_REMIND_SETTING = "app/official/setRemindSetting.ashx";

    /**
     * 修改提醒设置
     */
    public static final String CHANGE_REMIND_SETTING = "app/official/changeRemindSetting.ashx";

    /**
     * 关闭提醒
     */
    public static final String CLOSE_REMIND_SETTING = "app/official/closeRemindSetting.ashx";

    /**
     * 获取换车记录
     */
    public static final String REPLACE_CAR_RECORD = "app/official/getReplaceCarRecord.ashx";

    /**
     * 返现优惠券接口
     */
    public static final String CASH_COUPON_LIST = "app/official/cashCouponList.ashx";

    /**
     * 订单费用计算接口
     */
    public static final String CALCULATE_ORDER = "app/official/calculateOrder.ashx";

    /**
     * 查询支付订单状态
     */
    public static final String QUERY_ORDER_PAY_STATUS = "app/official/queryOrderPayStatus.ashx";

    /**
     *获取优惠券列表
     */
    public static final String COUPON_LIST = "app/official/getCouponList.ashx";

    /**
     * 支付接口
     */
    public static final String PAY_ORDER = "app/official/payOrder.ashx";

    /**
     * 折扣提交
     */
    public static final String DISCOUNT_CHOICE = "app/official/discountChoice.ashx";

    /**
     * 设置推送ID
     */
    public static final String SET_PUSH_ID = "app/official/setPushId.ashx";

    /**
     * 获取用户总结信息
     */
    public static final String MEMBER_SUMMARY = "app/official/getMemberSumm.ashx";

    /**
     * 获取违章列表
     */
    public static final String VIOLATION_LIST = "app/official/violation/getViolationList.ashx";

    /**
     * 返回用户认证的状态
     */
    public static final String AUTH_STATUS = "app/official/getAuthStatus.ashx";

    /**
     * 验证在职证明
     */
    public static final String AUTH_WORK = "app/official/authWork.ashx";

    /**
     * 获取用户线下用户的信息
     */
    public static final String UNDERLINE_MEMBER = "app/official/getUnderlineMember.ashx";

    /**
     * 消息列表分页
     */
    public static final String MESSAGES = "app/official/getMessages.ashx";

    /**
     * 已读消息
     */
    public static final String READ_MESSAGES = "app/official/readMessages.ashx";

    /**
     * 检测集团取车时用车人信息是否匹配
     */
    public static final String CHECK_ORDER = "app/official/checkOrder.ashx";

    /**
     * 提交个人订单
     */
    public static final String SUBMIT_PERSONAL_ORDER = "app/official/submitPersonalOrder.ashx";

    /**
     * 续订个人订单
     */
    public static final String RENEW_PERSONAL_ORDER = "app/official/renewPersonalOrder.ashx";

    /**
     * 取消个人订单
     */
    public static final String CANCEL_PERSONAL_ORDER = "app/official/cancelPersonalOrder.ashx";


    /* ===============  集团订单 ===============*/

    /**
     * 提交预约单申请
     */
    public static final String SUBMIT_UNIT_ORDER = "app/official/submitUnitOrder.ashx";

    /**
     * 获取集团订单列表
     */
    public static final String UNIT_ORDERS = "app/official/getUnitOrders.ashx";

    /**
     * 读取预约单列表
     */
    public static final String SPECIALS = "app/official/getSpecials.ashx";

    /**
     * 第三方下单
     */
    public static final String THIRD_PARTY_ORDER = "app/official/thirdPartyOrder.ashx";

    /**
     * 提交即时租车申请预约
     */
    public static final String SUBMIT_RENT_ORDER = "app/official/submitRentOrder.ashx";

    /**
     * 获取目的地地址
     */
    public static final String RENT_GOAL_ADDRESS = "app/official/getRentGoalAddress.ashx";


    /**
     * 获取集团下单配置信息
     */
    public static final String RENT_CONFIG = "app/official/getRentConfig.ashx";

    /**
     * 取消用车
     */
    public static final String CANCEL_SPECIAL_ORDER = "app/official/cancelSpecialOrder.ashx";

    /**
     * 获取订单详情
     */
    public static final String ORDER_BY_ID = "app/official/getOrderById.ashx";

    /**
     * 续订集团订单接口
     */
    public static final String RENEW_UNIT_ORDER = "app/official/renewUnitOrder.ashx";

    /**
     * 提交集团订单取消
     */
    public static final String CANCEL_UNIT_ORDER_SUBMIT = "app/official/cancelUnitOrderSubmit.ashx";

    /**
     * 取消集团用车
     */
    public static final String CANCEL_ORDER = "app/official/cancelOrder.ashx";

    /**
     * 用户评价提交
     */
    public static final String SUBMIT_ASSESS = "app/official/submitAssess.ashx";

    /**
     * 获取集团订单详情
     */
    public static final String UNIT_ORDER_BY_ID = "app/official/getUnitOrderById.ashx";

    /**
     * 获取个人订单详情
     */
    public static final String PERSONAL_ORDER_BY_ID = "app/official/getPersonalOrderById.ashx";

    /**
     * 后缀名
     */
    public static final String ASHX_SUFFIX = ".ashx";

    /**
     * 微信充值
     */
    public static final String WEIXIN_PAY_PARAM = "app/official/getWeixinPayParam.ashx";

    /* ===============  路边停车 ===============*/

    /**
     * 查询会员路边停车列表
     */
    public static final String SIDE_PARK_BY_MEMBER = "app/official/sidePark/getSideParkByMember.ashx";

    /**
     * 获取广告栏
     */
    public static final String LIST_ADVERS ="app/official/adver/listAdvers.ashx";


    /**
     * 广告点击统计
     */
    public static final String CLICK_ADVERS ="app/official/adver/clickAdvers.ashx";

    /**
     * H5页面所需基本信息
     */
    public static final String H5_INFO = "app/official/content/getH5Info.ashx";

    /**
     * 登出
     */
    public static final String LOGOUT = "app/official/logout.ashx";

    /**
     * 接口路径
     */
    public static final String OFFICIAL_PATH = "app/official/";

    /**
     * Unlike BASE_URL, this value has no scheme and already contains the app/official/ segment
     * that the relative constants in this class begin with. Retrofit's baseUrl accepts only http
     * or https URLs, so a scheme has to be prefixed before this value is passed to
     * ServiceFactory.createService.
     */
    public static final String DEV_BASE_URL = "192.168.3.38:8080/app/official/";

    /**
     * 通用上传
     */
    public static final String UPLOAD_URL = "http://pic.service.example/commonUpload.do";

    /**
     * 获取主机地址
     */
    public static final String HOST = "app/official/getHost.ashx";

    /**
     * Relative like its neighbours, so with BASE_URL as the base it resolves to getAppConfig.ashx
     * under app/official/.
     */
    public static final String APP_CONFIG = "app/official/getAppConfig.ashx";

    /**
     * 登录后获取协议列表
     */
    public static final String LIST_PROTOCOL_AFTER_LOGIN = "app/official/memberProtocol/listProtocolAfterLogin.ashx";

    /**
     * 登录后同意协议
     */
    public static final String AGREE_PROTOCOLS_AFTER_LOGIN = "app/official/memberProtocol/agreeProtocolsAfterLogin.ashx";

    /**
     * 获取内容
     */
    public static final String GET_CONTENT = "app/official/getContent.ashx";

    /**
     * 忘记密码短信
     */
    public static final String FORGET_SMS = "app/official/forgetsms.ashx";

    /**
     * 获取应用协议
     */
    public static final String APP_PROTOCOL = "app/official/getAppProtocol.ashx";

    /**
     * 获取集团用车选项
     */
    public static final String UNIT_USE_OPTIONS = "app/official/getUnitUseOptions.ashx";

    /**
     * 提交投诉
     */
    public static final String PUT_COMPLAIN = "app/official/putComplain.ashx";

    /**
     * 获取首页提示
     */
    public static final String HOME_TIP = "app/official/getHomeTip.ashx";

    /**
     * 获取常用地址
     */
    public static final String FAVORITE_ADDRESS = "app/official/getFavoriteAddress.ashx";

    /**
     * 保存常用地址
     */
    public static final String SAVE_FAVORITE_ADDRESS = "app/official/saveFavoriteAddress.ashx";

    /**
     * 删除常用地址
     */
    public static final String DELETE_FAVORITE_ADDRESS = "app/official/deleteFavoriteAddressById.ashx";

    /**
     * 获取审核信息
     */
    public static final String AUDIT_INFO = "app/official/getAuditInfo.ashx";

    /**
     * 提交审核
     */
    public static final String SUBMIT_AUDIT = "app/official/submitAudit.ashx";

    /**
     * 获取集团车辆
     */
    public static final String UNIT_CARS = "app/official/getUnitCars.ashx";

    /**
     * 查询订单
     */
    public static final String QUERY_ORDERS = "app/official/queryOrders.ashx";

    /**
     * 获取取车网点
     */
    public static final String TAKE_OUTLETS = "app/official/getTakeOutlets.ashx";

    /**
     * 获取还车网点
     */
    public static final String RET_OUTLETS = "app/official/getRetOutlets.ashx";

    /**
     * 代人预订
     */
    public static final String OTHER_BOOK = "app/official/otherBook.ashx";

    /**
     * 获取个人订单列表
     */
    public static final String PERSON_ORDERS = "app/official/getPersonOrders.ashx";

    /**
     * Fields of an interface are implicitly public static final, so these are compile-time
     * constants just like the outer ones and can be used in annotations as
     * ApiPaths.CarpoolPaths.NAME. CARPOOL_PATH is the shared prefix. The endpoints sit in the
     * common/, publish/, order/, pay/ and ad/ subfolders beneath it, and they resolve against the
     * base URL the same way as the app/official/ paths.
     */
    public interface CarpoolPaths {

        /**
         * 拼车接口路径
         */
        String CARPOOL_PATH = "app/carpool/";

        /**
         * 坐标所属城市
         */
        String CITY = "app/carpool/common/getCity.ashx";

        /**
         * 购票页车辆状态查询接口
         */
        String CAR_STATE = "app/carpool/common/getCarState.ashx";

        /**
         * 预下单接口
         */
        String PRE_CALC = "app/carpool/publish/preCalc.ashx";

        /**
         * 购票页提交接口
         */
        String ORDER_CONFIRM = "app/carpool/order/orderConfirm.ashx";

        /**
         * 获取待处理订单
         */
        String AWAIT_ORDER = "app/carpool/order/getAwaitOrder.ashx";

        /**
         * 获取用户类型
         * 平台校验接口
         */
        String CHECK_USER_TYPE = "app/carpool/common/checkUserType.ashx";

        /**
         * 平台白名单校验接口
         */
        String CHECK_WHITE_LIST = "app/carpool/common/checkWhiteList.ashx";

        /**
         * 订单详情接口
         */
        String ORDER_DETAIL = "app/carpool/order/getOrderDetail.ashx";

        /**
         * 平台运营区域接口
         */
        String OPS_AREA = "app/carpool/common/getOpsArea.ashx";

        /**
         * 顺风车发布接口
         */
        String CARPOOL_PUBLISH = "app/carpool/publish/carpoolPublish.ashx";

        /**
         * 待发布行程列表
         */
        String PUBLISH_JOURNEY_LIST = "app/carpool/publish/publishJourneyList.ashx";


        /**
         * 购票页支付接口
         */
        String CARPOOL_PAY_ORDER = "app/carpool/pay/payOrder.ashx";

        /**
         * 行程确认接口
         * 行程详情页提交接口
         */
        String INVITE_CONFIRM = "app/carpool/publish/inviteConfirm.ashx";

        /**
         * 行程取消接口
         */
        String CANCEL_JOURNEY = "app/carpool/publish/cancelJourney.ashx";

        /**
         * 评价标签接口
         */
        String EVALUATION_TAG = "app/carpool/common/getEvaluationTag.ashx";

        /**
         * 获取评价详情
         * 评价页面
         */
        String EVALUATION_DETAIL = "app/carpool/order/getEvaluationDetail.ashx";

        /**
         * 提交评价
         * 评价页面
         */
        String EVALUATION_COMMIT = "app/carpool/order/evaluationCommit.ashx";

        /**
         * 广告轮播接口
         */
        String AD_GET = "app/carpool/ad/get.ashx";

        /**
         * 运营配置接口
         */
        String OPS_CONFIG = "app/carpool/common/getOpsConfig.ashx";


        /**
         * 设置里程及悬赏界面接口
         */
        String DRIVER_REWARD_LIST_ALT = "app/carpool/publish/getDriverRewardList.ashx";

        /**
         * 取消原因接口
         * 通用接口
         */
        String CANCEL_REASON = "app/carpool/common/getCancelReason.ashx";

        /**
         * 设置里程及悬赏界面接口
         */
        String DRIVER_REWARD_LIST = "app/carpool/publish/getDriverRewardList.ashx";

        /**
         * 订单列表接口
         */
        String ORDER_LIST = "app/carpool/order/getOrderList.ashx";

        /**
         * 获取运营限制接口
         */
        String OPS_LIMIT = "app/carpool/common/getOpsLimit.ashx";

    }
}
