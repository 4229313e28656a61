/*
 * Tests pickup reminders when an outlet's only car is held by another member. The member sets a
 * reminder and gets a countdown. The holder then cancels through OrderApi, which puts a push row
 * in the store. That push is delivered as a notification and opened, and the intent it starts is
 * handed to the list screen. A second test covers the notification-permission prompt and moving a
 * reminder set at another outlet.
 */
package com.fendatix.dk.rental;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.dk.R;
import com.fendatix.dk.api.OrderApi;
import com.fendatix.dk.ui.bussiness.BussinessDkListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.android.api.PushDelivery;
import standin.server.J;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J30: the outlet's only car is out; the member asks to be told and sees the countdown; when the
 * car comes back early, the push brings the list back to that outlet, car and all. Reminders
 * need notifications, and one set at another outlet moves here when the member agrees.
 */
public class RemindTest extends RentalTestBase {

    @Test
    public void remindsTheMemberWhenACarBecomesFree() {
        Map<String, Object> car = car("沪A30001", 1), other = member("13928000021", true);
        // The other member holds the only car for two hours, so the list offers a reminder
        // instead.
        Map<String, Object> held = held(other, car, System.currentTimeMillis(), System.currentTimeMillis() + 7200000L);
        // A session for the holder, used below to cancel as that member.
        String otherToken = server.store.openSession(other);
        Map<String, Object> m = member("13928000022", true);
        BussinessDkListActivity list = rentalList(BussinessDkListActivity.createIntent());
        waitUntil("the reminder offer", () -> list.findViewById(R.id.ll_remind_setting).isShown());
        assertEquals("设置提醒", text(list, R.id.tv_remind_setting));
        click(list, R.id.tv_remind_setting);
        // The countdown is expected to read 29 minutes and some seconds.
        waitUntil("the countdown", () -> text(list, R.id.tv_car_remind_title).matches("00:29:\\d\\d后提醒取车"));
        assertEquals("关闭提醒", text(list, R.id.tv_remind_setting));
        // The stored reminder names the current outlet.
        assertEquals(String.valueOf(outlet.get("id")), String.valueOf(server.store.rows("remind").stream()
                .filter(x -> x.get("member").equals(String.valueOf(m.get("id")))).findFirst().get().get("outlets")));

        Map<String, String> cancel = new HashMap<>();
        cancel.put("access_token", otherToken);
        cancel.put("orderId", String.valueOf(held.get("id")));
        // Cancelling the held order is expected to free the car and queue a push for the waiting
        // member.
        ManagerFactory.getFactory().getManager(OrderApi.class).cancelPersonalOrder(cancel).toBlocking().first();
        Map<String, Object> push = server.store.rows("push").stream().filter(x -> x.get("member").equals(String.valueOf(m.get("id")))).findFirst().get();
        PushDelivery.open(RuntimeEnvironment.getApplication(), PushDelivery.notification(RuntimeEnvironment.getApplication(),
                (String) push.get("title"), (String) push.get("alert"), (String) push.get("extras")));
        Intent opened = waitForStart();
        // The opened push marks its intent with remind_flag so the list returns to the reminder's
        // outlet.
        assertEquals("REMIND_SETTING", opened.getStringExtra("remind_flag"));
        listScreen.newIntent(opened);
        waitUntil("the free car", () -> shows(list, "沪A30001"));
    }

    @Test
    public void aReminderNeedsNotificationsAndMovesFromAnotherOutlet() {
        Map<String, Object> car = car("沪A30002", 1), other = member("13928000023", true);
        held(other, car, System.currentTimeMillis(), System.currentTimeMillis() + 7200000L);
        Map<String, Object> m = member("13928000024", true);
        // A reminder at outlet 4, valid ten more minutes, for the move prompt below.
        Map<String, Object> remind = server.store.insert("remind", J.obj("member", String.valueOf(m.get("id")), "mealId", 0L,
                "outlets", 4L, "expire", System.currentTimeMillis() + 600000L));
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // With notifications off, setting a reminder asks for them and leads to the app's
        // notification settings.
        shadowOf(notifications).setNotificationsEnabled(false);
        BussinessDkListActivity list = rentalList(BussinessDkListActivity.createIntent());
        waitUntil("the reminder offer", () -> list.findViewById(R.id.ll_remind_setting).isShown());
        click(list, R.id.tv_remind_setting);
        assertEquals("请开启通知权限，以便车辆到位时及时提醒您", dialogText(R.id.tv_content));
        dialog().findViewById(R.id.tv_sure).performClick();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, waitForStart().getAction());

        // With notifications on, the existing reminder elsewhere triggers the move prompt, and
        // agreeing switches it to this outlet.
        shadowOf(notifications).setNotificationsEnabled(true);
        click(list, R.id.tv_remind_setting);
        assertEquals("您已在中关村网点设置了取车提醒，是否改为提醒当前网点？", dialogText(R.id.tv_content));
        dialog().findViewById(R.id.tv_sure).performClick();
        waitUntil("the countdown", () -> text(list, R.id.tv_remind_setting).equals("关闭提醒"));
        assertEquals(outlet.get("id"), ((Number) server.store.rows("remind").stream()
                .filter(x -> x.get("member").equals(String.valueOf(m.get("id")))).findFirst().get().get("outlets")).longValue());
    }
}
