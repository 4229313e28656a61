/*
 * Sends pushes through PushDelivery and checks what the app does with them. Pushes come as a
 * tapped notification, a notification that only arrives, or a custom message the app rebroadcasts.
 * extras builds the flag and data payload, and tap delivers and opens a notification after
 * discarding anything its arrival started. appRunning sets the running tasks, which decide whether
 * a tap routes into the app or only starts it. Started screens are checked in order with started
 * and nextStarted.
 */
package com.fendatix.dk.home;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.fendatix.dk.carpool.activity.PassengerDiastanceRunActivity;
import com.fendatix.dk.carpool.activity.PassengerJourneyInfoActivity;
import com.fendatix.dk.ui.activity.MainActivity;
import com.fendatix.dk.ui.home.MessageDetailActivity;
import com.fendatix.dk.ui.home.MessageListActivity;
import com.fendatix.dk.ui.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.PushDelivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J75: pushes reach MessageReceiver and CarPoolPushRouter routes them. */
public class PushTest extends HomeTestBase {

    @Test
    public void openedNotificationsOpenTheirScreens() {
        Map<String, Object> m = member("13966000301", true);
        home("13966000301");
        // A running task lets taps route to their screens instead of only starting the app.
        appRunning(true);
        String unitOrderId = MessagesTest.unitOrder(m);
        Map<String, Object> msg = MessagesTest.message(m, 1, "用车申请已通过", null, unitOrderId);
        // The payload names the unit order and the message; opening it shows the detail with the
        // order's car.
        tap(extras("order-message", "{\"unitOrderId\":" + unitOrderId + ",\"messageId\":" + msg.get("id") + "}"));
        MessageDetailActivity detail = follow(MessageDetailActivity.class);
        waitUntil("the order", () -> "京A12341".equals(text(detail, com.fendatix.dk.R.id.approval_carno)));

        tap(extras("coin-audit", "{}"));
        // A coin-audit tap opens the message list on the system tab.
        assertEquals(MessageListActivity.TAB_SYSTEM, started(MessageListActivity.class).getIntExtra("currentItem", 0));

        // The journey ids in data become long extras of the journey screen.
        tap(extras("carpool-passenger-invite", "{\"orderType\":1,\"driverJourneyId\":5,\"passengerJourneyId\":6}"));
        Intent journey = started(PassengerJourneyInfoActivity.class);
        assertEquals(5L, journey.getLongExtra("driverJourneyId", 0));
        assertEquals(6L, journey.getLongExtra("passengerJourneyId", 0));
    }

    @Test
    public void receivedNotificationsRouteOnlyWhatNeedsNoTap() {
        member("13966000302", true);
        home("13966000302");
        appRunning(true);
        Application app = RuntimeEnvironment.getApplication();
        // An invite that only arrives must start nothing within 300 ms.
        PushDelivery.notification(app, "合乘邀请", "有车主邀请您合乘", extras("carpool-passenger-invite", "{\"orderType\":1}"));
        pass(300);
        assertNull(nextStarted());
        // An arrival notice starts the journey-run screen on arrival alone, with the order id from
        // data.
        PushDelivery.notification(app, "车主已到达", "车主已到达上车点", extras("carpool-arrive-origin", "{\"orderId\":9,\"orderType\":1}"));
        assertEquals(9L, started(PassengerDiastanceRunActivity.class).getLongExtra("orderId", 0));
    }

    @Test
    public void customMessagesAreRebroadcast() {
        member("13966000303", true);
        home("13966000303");
        List<Intent> heard = new ArrayList<>();
        // Records every broadcast for the two actions the app rebroadcasts custom messages under.
        BroadcastReceiver ear = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        };
        Application app = RuntimeEnvironment.getApplication();
        IntentFilter filter = new IntentFilter("driverlocation");
        filter.addAction("penglong.specialsorder");
        app.registerReceiver(ear, filter);
        // A message with a method field is rebroadcast unchanged as driverlocation under
        // drivermessage.
        PushDelivery.message(app, "", "{\"method\":\"location\",\"lat\":39.9}", "{}");
        step();
        assertEquals("{\"method\":\"location\",\"lat\":39.9}", heard(heard, "driverlocation").getStringExtra("drivermessage"));
        // A message without one starts the main screen on tab 2 and is rebroadcast as
        // penglong.specialsorder under order_extra.
        PushDelivery.message(app, "", "{\"orderId\":12}", "{}");
        step();
        assertEquals(2, started(MainActivity.class).getIntExtra("tabIndex", 0));
        assertEquals("{\"orderId\":12}", heard(heard, "penglong.specialsorder").getStringExtra("order_extra"));
    }

    @Test
    public void aTapWhileTheAppIsNotRunningOnlyStartsItWithoutAFlag() {
        member("13966000304", true);
        signIn("13966000304");
        appRunning(false);
        // With no task running, a flagged tap starts nothing, a tap with no flag starts the splash
        // screen, and an order_expiring_notice flag starts the main screen.
        tap(extras("coin-audit", "{}"));
        assertNull(nextStarted());
        tap("{}");
        started(SplashActivity.class);
        tap("{\"flag\":\"order_expiring_notice\"}");
        started(MainActivity.class);
    }

    static Intent heard(List<Intent> heard, String action) {
        // First intent heard with the action, or null when none was.
        return heard.stream().filter(i -> action.equals(i.getAction())).findFirst().orElse(null);
    }

    static String extras(String flag, String data) {
        // data is a JSON string, not an object, quoted by JSONObject.quote; extras("coin-audit",
        // "{}") gives {"flag":"coin-audit","data":"{}"}.
        return "{\"flag\":\"" + flag + "\",\"data\":" + org.json.JSONObject.quote(data) + "}";
    }

    /** A notification with these extras arrives and the user taps it. */
    static void tap(String extras) {
        Application app = RuntimeEnvironment.getApplication();
        // The returned id is what open needs further down.
        int id = PushDelivery.notification(app, "公务用车", "您有一条新通知", extras);
        step();
        // Drains every screen the arrival started, so a caller's started sees only what opening
        // starts.
        while (nextStarted() != null) {
            // what only arriving started is not what this tap opens
        }
        PushDelivery.open(app, id);
        step();
    }

    static void appRunning(boolean running) {
        // A single task whose base activity is MainActivity counts as running; an empty task list
        // counts as not running.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(running ? Collections.singletonList(task) : Collections.emptyList());
    }
}
