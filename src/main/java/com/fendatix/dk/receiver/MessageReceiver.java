/*
 * Handles JPush broadcasts for custom messages, tapped notifications and received notifications,
 * and opens screens or sends broadcasts to match. For custom messages, the raw JSON is forwarded
 * as a local broadcast. A tapped notification goes first through two special handlers, which
 * return true when they consumed it. If neither consumes it, routing is by the "flag" and "data"
 * fields of the notification extra, and every flagged payload also goes to CarPoolPushRouter.
 * withNewTaskFlags is applied to the intents started from the receiver's Context.
 */
package com.fendatix.dk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.MessageBean;
import com.fendatix.dk.bean.UnitOrderBean;
import com.fendatix.dk.util.GpsSettingsIntents;
import com.fendatix.dk.ui.activity.MainActivity;
import com.fendatix.dk.ui.bussiness.BussinessDkListActivity;
import com.fendatix.dk.ui.home.ApprovalDetailActivity;
import com.fendatix.dk.ui.home.MessageDetailActivity;
import com.fendatix.dk.ui.home.MessageListActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // This value is only logged; the branches below read the extras again themselves.
        String message = bundle.getString("cn.jpush.android.MESSAGE");

        Log.i("message","message == " +message +"  action = " +intent.getAction());
        //自定义消息
        if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {

            final String extra = bundle.getString("cn.jpush.android.MESSAGE");
            try {
                // The payload is parsed before the emptiness check. Parse errors land in the catch
                // below and are only printed.
                JSONObject jsonObject = new JSONObject(extra);
                if (!TextUtils.isEmpty(extra)) {
                    // Payloads with a "method" key go out as a "driverlocation" broadcast with the
                    // raw JSON under "drivermessage". All others open MainActivity and are
                    // broadcast as "penglong.specialsorder".
                    if (jsonObject.has("method")){
                        Intent locationIntent = new Intent("driverlocation");
                        locationIntent.putExtra("drivermessage", extra);
                        context.sendBroadcast(locationIntent);
                    }else {
                        context.startActivity(withNewTaskFlags(MainActivity.createTabOrderIntent(2,1)));
                        Intent specialsOrderIntent = new Intent("penglong.specialsorder");
                        specialsOrderIntent.putExtra("order_extra",extra);
                        context.sendBroadcast(specialsOrderIntent);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        //通知消息打开
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            // Order matters here: the expiring notice is checked first and the remind setting
            // second. Only payloads neither of them consumes reach the flag routing below. Each
            // handler parses the extra on its own.
            if (handleExpiringNotice(bundle, context)) return;

            //提醒设置推送
            if (handleRemindSetting(bundle, context)) return;

            try {
                final String extra = bundle.getString("cn.jpush.android.EXTRA");
                PackageManager pm = context.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                // This launch intent is used only when the app is not running and the payload has
                // no keys.
                Intent launchIntent = pm.getLaunchIntentForPackage(pi.packageName);
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Flag routing happens only while the app is running. Otherwise, only an empty
                // payload starts the app.
                if (GpsSettingsIntents.isAppRunning(context, pi.packageName)) {
                    JSONObject jsonObject = new JSONObject(extra);
                    // An object with no keys just opens MainActivity.
                    if (jsonObject == null || jsonObject.length() <= 0) {
                        context.startActivity(withNewTaskFlags(MainActivity.createIntent()));
                    } else {
                        // get throws JSONException if "flag" or "data" is missing, which aborts
                        // the routing. The data is kept as a JSON string and parsed again per
                        // flag.
                        String flag = jsonObject.get("flag").toString();
                        String data = jsonObject.get("data").toString();
                        //审批通知
                        if (flag.equals("order-audit")) {
                            JSONObject dataJson = new JSONObject(data);
                            UnitOrderBean unitOrderBean = new UnitOrderBean();
                            unitOrderBean.setId(dataJson.getLong("unitOrderId"));
                            unitOrderBean.setOrderId(0L);
                            context.startActivity(withNewTaskFlags(ApprovalDetailActivity.newIntent(unitOrderBean, false)));
                        }
                        //消息通知
                        if (flag.equals("order-message")) {
                            JSONObject dataJson = new JSONObject(data);
                            MessageBean messageBean = new MessageBean();
                            // getLong throws JSONException if "messageId" is missing or not
                            // numeric, and then no screen opens.
                            messageBean.setUnitOrderId(dataJson.get("unitOrderId").toString());
                            messageBean.setId(dataJson.getLong("messageId"));

                            //跳转到消息详情
                            context.startActivity(withNewTaskFlags(MessageDetailActivity.createIntent(messageBean, false)));
                        }

                        //取消订单
                        if (flag.equals("order-cancel")) {
                            context.startActivity(withNewTaskFlags(MainActivity.createTabOrderIntent(2, 1)));
                        }

                        //豆币审核通知
                        if (flag.equals("coin-audit")) {
                            context.startActivity(withNewTaskFlags(MessageListActivity.newIntentForItem(MessageListActivity.TAB_SYSTEM)));
                        }
                        CarPoolPushRouter.dispatchPushMessage(flag, data,true);
                    }
                } else {
                    // With a non-empty payload while the app is not running, nothing is started.
                    JSONObject jsonObject = new JSONObject(extra);
                    if (jsonObject == null || jsonObject.length() <= 0) {
                        context.startActivity(launchIntent);
                    } else {
                        jsonObject.toString();
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Any activity already started before an exception stays started; the exception is
                // only printed.
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        //通知消息收到
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            //通知没有携带数据，不做处理
            if (bundle == null) return;
            //如果当前用户未登录，不做处理
            if (TextUtils.isEmpty(GlobalContext.getInstance().getToken())) return;

            //提醒设置推送
            if (handleRemindSetting(bundle, context)) return;


            try {
                final String extra = bundle.getString("cn.jpush.android.EXTRA");
                PackageManager pm = context.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                // The router gets isOpened false here, so its invite case is skipped while the
                // other car-pool flags navigate on receipt.
                if (GpsSettingsIntents.isAppRunning(context, pi.packageName)) {
                    JSONObject jsonObject = new JSONObject(extra);
                    if (jsonObject == null || jsonObject.length() <= 0) {

                    } else {
                        String flag = jsonObject.get("flag").toString();
                        String data = jsonObject.get("data").toString();
                        CarPoolPushRouter.dispatchPushMessage(flag, data,false);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * 订单即将到期的通知跳转到首页，已处理时返回true
     */
    private boolean handleExpiringNotice(Bundle bundle, Context context) {
        // A missing or unparsable "flag" ends in the catch and returns false, so the payload falls
        // through to the next handler.
        final String extra = bundle.getString("cn.jpush.android.EXTRA");
        try {
            final JSONObject jsonObject = new JSONObject(extra);
            if("order_expiring_notice".equals(jsonObject.getString("flag"))){
                context.startActivity(withNewTaskFlags(MainActivity.createIntent()));
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 提醒设置推送，已处理时返回true
     */
    private boolean handleRemindSetting(Bundle bundle, Context context) {
        final String extra = bundle.getString("cn.jpush.android.EXTRA");
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(extra);
            // This reads the separate "remind_flag" key, not "flag". getString throws if it is
            // absent, giving false.
            if ("REMIND_SETTING".equals(jsonObject.getString("remind_flag"))) {

                // Both values are read before the intent is built. A missing key throws, so
                // nothing opens and false is returned.
                String taskId = jsonObject.getString("takeOutletsId");
                String mealId = jsonObject.getString("mealId");

                Intent it = new Intent(context,BussinessDkListActivity.class);
                it.putExtra("takeOutletsId",taskId);
                it.putExtra("mealId",mealId);
                it.putExtra("remind_flag","REMIND_SETTING");
                context.startActivity(withNewTaskFlags(it));
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Starting an activity from a receiver's non-Activity Context needs FLAG_ACTIVITY_NEW_TASK.
     * setFlags replaces any flags the intent already had.
     */
    private Intent withNewTaskFlags(Intent intent) {
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }
}
