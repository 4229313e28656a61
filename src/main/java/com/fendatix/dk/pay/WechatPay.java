/*
 * Wraps the WeChat Open SDK to start an in-app payment. init creates one shared instance
 * registered under APP_ID. pay checks a JSON parameter string and sends a PayReq. handleResult
 * later maps the SDK's response code onto the callback that pay stored. Because that callback is
 * held between the two calls, a new pay call replaces any pending callback. Failures found before
 * sending reach the callback synchronously.
 */
package com.fendatix.dk.pay;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fendatix.dk.app.GlobalContext;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付管理类
 *
 */

public class WechatPay {

    public static final String NOT_INSTALLED_MSG = "未安装微信或微信版本过低";
    public static final String PARAM_ERROR_MSG = "参数错误";

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * 微信支付管理实例
     */
    private static WechatPay instance;


    /**
     * 微信API接口
     */
    private IWXAPI api;

    /**
     * This is the callback of the pending payment. pay sets it, and handleResult clears it after
     * delivering one result.
     */
    private PayCallback callback;

    private String payParams;

    /**
     * 构造函数，并向微信注册
     */
    public WechatPay(Context context, String appId) {

        // No app id is given at creation. registerApp below registers the actual id.
        api = WXAPIFactory.createWXAPI(context, null);
        // 注册
        api.registerApp(appId);
    }

    public static void init() {
        if (instance != null) {
            return;
        }
        // Uses the GlobalContext instance as the Context. getInstance returns null until init has
        // run.
        instance = new WechatPay(GlobalContext.getInstance(), APP_ID);
    }

    /**
     * 获取微信支付实例
     *
     * @return 微信支付实例
     */
    public static WechatPay getInstance() {
        return instance;
    }


    /**
     * 获取微信Api
     *
     * @return Api
     */
    public IWXAPI getApi() {
        return api;
    }


    /**
     * 微信支付
     */
    public void pay(String payParams, PayCallback callback) {
        // The callback is stored first, so handleResult can find it once the payment app answers.
        this.payParams = payParams;
        this.callback = callback;
        // 微信版本不支持，直接回调
        if (!isWxSupported()) {
            if (this.callback != null) {
                this.callback.onFailure(NOT_INSTALLED_MSG);
            }
            return;
        }
        // 解析参数
        JSONObject json;
        try {
            // Malformed JSON is reported to the callback as PARAM_ERROR_MSG instead of being
            // thrown.
            json = new JSONObject(this.payParams);
        } catch (JSONException e) {
            e.printStackTrace();
            if (this.callback != null) {
                this.callback.onFailure(PARAM_ERROR_MSG);
            }
            return;
        }
        // optString yields an empty string for a missing key, so a missing field fails this check
        // as well. For example, a payload without "sign" reports PARAM_ERROR_MSG and sends no
        // request.
        if (TextUtils.isEmpty(json.optString("appid"))
                || TextUtils.isEmpty(json.optString("partnerid"))
                || TextUtils.isEmpty(json.optString("prepayid"))
                || TextUtils.isEmpty(json.optString("packageValue"))
                || TextUtils.isEmpty(json.optString("noncestr"))
                || TextUtils.isEmpty(json.optString("timestamp"))
                || TextUtils.isEmpty(json.optString("sign"))) {
            if (this.callback != null) {
                this.callback.onFailure(PARAM_ERROR_MSG);
            }
            return;
        }
        // 构造支付请求
        PayReq request = new PayReq();
        request.appId = json.optString("appid");
        request.partnerId = json.optString("partnerid");
        request.prepayId = json.optString("prepayid");
        request.packageValue = json.optString("packageValue");
        request.nonceStr = json.optString("noncestr");
        request.timeStamp = json.optString("timestamp");
        request.sign = json.optString("sign");
        // 发送支付请求
        api.sendReq(request);
    }

    /**
     * Code 0 reports success. Code -1 reports failure with the message appended. Code -2 reports a
     * cancel. Any other code delivers nothing but still clears the callback. A call with no
     * pending callback is ignored.
     */
    public void handleResult(int errorCode, String message) {
        if (callback == null) {
            return;
        }
        Log.i("onresp", " code  = " + errorCode);
        if (errorCode == 0) { // 支付成功
            callback.onSuccess();
        } else if (errorCode == -1) { // 错误
            callback.onFailure("支付失败 " + message);
        } else if (errorCode == -2) { // 用户取消
            callback.onCancel();
        }
        // Clearing the callback means a second result for the same payment reaches it at most
        // once.
        callback = null;
    }

    /**
     * 判断微信是否支持微信支付
     *
     * @return true 支持，false 不支持
     */
    private boolean isWxSupported() {
        // 判断是否有微信或微信版本过低不支持微信支付
        return api.isWXAppInstalled() && api.getWXAppSupportAPI() >= 0x22000001;
    }

    /**
     * 支付回调接口
     */
    public interface PayCallback {

        /**
         * 支付成功后回调
         */
        void onSuccess();

        /**
         * 支付失败后回调
         *
         * @param msg 错误信息
         */
        void onFailure(String msg);

        /**
         * 取消支付后回调
         */
        void onCancel();
    }
}
