/*
 * Gives JavaScript in a WebView page methods that steer the host activity. The navigation methods
 * parse a JSON string or inspect HTML sent by the page, start the matching screen and then finish
 * the host activity. findFn and rentFn instead report back through a callback that setCallBack
 * must have installed beforehand.
 */
package com.fendatix.dk.app;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.fendatix.dk.log.LogUtils2;
import com.fendatix.dk.ui.bussiness.BussinessDkListActivity;
import com.fendatix.dk.ui.user.BuyCouponActivity;
import com.fendatix.dk.ui.user.UserMoneyActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewJsBridge {
    private Activity activity;
    private JsCallback callBack;

    public WebViewJsBridge(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void startChinaNewYearBussiness(String bean) {
        try {
            JSONObject obj = new JSONObject(bean);
            // All four keys are required. If any is missing or has the wrong type, the
            // JSONException is caught and printed, and no screen is started or finished.
            Intent intent = BussinessDkListActivity.createIntent(obj.getString("startTime"),obj.getString("finishTime"),obj.getInt("type"),obj.getInt("btnValue"));
            activity.startActivity(intent);
            activity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到对应的租车界面，没有 startTime 时打开默认列表
     */
    @JavascriptInterface
    public void showRentalPage(String bean) {
        try {
            Log.e("拒绝雾霾:",bean);
            JSONObject obj = new JSONObject(bean);
            if (!obj.has("startTime")) {
                Intent intent = BussinessDkListActivity.createIntent();
                activity.startActivity(intent);
                activity.finish();
                return;
            }
            // When startTime is present, all six keys must be present too, or the catch below
            // skips navigation entirely.
            Intent intent = BussinessDkListActivity.createIntent(obj.getString("startTime"),obj.getString("finishTime"),obj.getInt("type"),obj.getInt("btnValue"),obj.getBoolean("isPack"),obj.getBoolean("isFreeFloating"));
            activity.startActivity(intent);
            activity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 和H5 页面交互
     */
    @JavascriptInterface
    public void getSelectedCar(String bean) {
        LogUtils2.warning(bean);
    }

    @JavascriptInterface
    public void showHtmlSource(String html,int type) {
        LogUtils2.warning(html);
        /**
         * 页面含有 respcod 时，按 type 返回对应界面
         */
        if(html.indexOf("respcod")>-1){
            // type 0 opens the user money screen and type 1 the coupon purchase screen. Any other
            // type leaves the page open.
            switch (type){
                case 0:
                    activity.startActivity(UserMoneyActivity.newIntent());
                    activity.finish();
                    break;
                case 1:
                    activity.startActivity(BuyCouponActivity.newIntent());
                    activity.finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     *
     * 设置寻车(findFn)和租车(rentFn)的回调
     */
    public void setCallBack(JsCallback callBack){
        this.callBack = callBack;
    }
    /**
     * callBack is used with no null check, so setCallBack has to run before the page calls findFn
     * or rentFn.
     */
    @JavascriptInterface
    public void findFn() {
        // findFn reports 2 and rentFn reports 1 to the same callback, so the receiver tells the
        // two apart only by this value.
        callBack.onResult(2);
    }

    @JavascriptInterface
    public void rentFn() {
        callBack.onResult(1);
    }

    /**
     * onResult takes Object, so the receiver has to cast; the values passed by this class are
     * boxed Integers.
     */
    public interface JsCallback{
        void onResult(Object state);
    }
}
