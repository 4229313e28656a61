/*
 * Builds the people, journeys and other-side steps the carpool part 2 tests share, working
 * directly against the test server and its store. member() and driver() insert rows, and
 * publish(), order(), prepaid() and driveTo() post to the server's endpoints through call() as
 * that member. status() reads the order back from the store. home() signs a member in and waits
 * for the app to load. route() and arrive() open screens by intent or by replaying a stored push,
 * and firstRow(), ratingPopup(), stars(), tag() and confirm() read and work the screens. The usual
 * order is to build the members and orders, call home() for the side under test, then open its
 * screen.
 */
package com.fendatix.dk.carpool;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fendatix.dk.AppTestBase;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.carpool.widget.RatingBarView;
import com.fendatix.dk.ui.activity.MainActivity;
import com.fendatix.dk.util.SharedPrefs;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.PushDelivery;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.server.Accounts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the carpool part 2 tests: a passenger and a driver of the stand-in, the
 * journeys they publish (through the stand-in's endpoints, as the publish screen leaves them),
 * the other side's steps, and the pushes the stand-in sends them.
 */
abstract class CarpoolPart2Support extends AppTestBase {
    /**
     * Sent as userType on every endpoint. publish() also uses the role to pick the 0.002° offset
     * and the seat count.
     */
    static final int DRIVER = 1, PASSENGER = 2;

    /** A member with every verification passed (the carpool screens ask for voffline). */
    static Map<String, Object> member(String mobile, String name) {
        // The tests rely on this map being the stored row: they set money on it for the server to
        // spend, and read the server's deduction back from it.
        Map<String, Object> m = server.store.insert("member", Accounts.newMember(mobile, "123456"));
        for (String flag : new String[]{"vreal", "vwork", "voffline", "vdrive"}) m.put(flag, 1);
        m.put("name", name);
        return m;
    }

    /** A driver: a member driving the car of a rental order in use. */
    static Map<String, Object> driver(String mobile) {
        // The name ends in the mobile's last two digits, so 13913600002 gives 车主02, which is the
        // name the list rows show.
        Map<String, Object> m = member(mobile, "车主" + mobile.substring(9)), o = new HashMap<>();
        // The member id is stored as a string, the same way pushes and evaluations are compared
        // with String.valueOf(m.get("id")).
        o.put("member", String.valueOf(m.get("id")));
        o.put("orderStatus", 1);
        o.put("state", 0);
        o.put("car", 1);
        server.store.insert("rentalOrder", o);
        return m;
    }

    /**
     * A journey from 天安门 to 国贸 (a driver's a little aside) starting in time slot `slot` (3 hours
     * each, so that only the journeys of one test match); its id.
     */
    static long publish(Map<String, Object> m, int role, int slot) {
        // A slot is three hours past a one-hour lead. Slot 1 starts 60 + 180 = 240 minutes ahead,
        // and a driver's ends lie 0.002° off the passenger's.
        return publish(m, role, role == DRIVER ? 0.002 : 0, 60 + 180 * slot);
    }

    /** A journey whose ends lie `aside` degrees off 天安门 and 国贸, starting in `minutes`; its id. */
    static long publish(Map<String, Object> m, int role, double aside, int minutes) {
        // The start is sent as epoch milliseconds, and minutes × 60_000L keeps the product in long
        // arithmetic. A driver offers 3 seats and a passenger asks for 1.
        Map<?, ?> data = (Map<?, ?>) call(m, "app/carpool/publish/carpoolPublish.ashx", "userType", role,
                "originAddress", "北京市东城区天安门", "originLat", 39.908722 + aside, "originLng", 116.397499 + aside, "originDistrict", "东城区",
                "destAddress", "北京市朝阳区国贸", "destLat", 39.908 + aside, "destLng", 116.46 + aside, "destDistrict", "朝阳区",
                "startTime", System.currentTimeMillis() + minutes * 60_000L, "carpoolNum", role == DRIVER ? 3 : 1, "distance", 7000);
        // Gson reads untyped JSON numbers into a Map as Double, so the id is read through Number.
        return ((Number) data.get("journeyId")).longValue();
    }

    /** The two publish, the driver takes the passenger: the order, awaiting the prepayment (status 2). */
    static long order(Map<String, Object> passenger, Map<String, Object> driver, int slot) {
        // Both publish in the same slot so they match, and the driver then confirms the
        // passenger's journey against the driver's own with inviteConfirm.
        long p = publish(passenger, PASSENGER, slot), d = publish(driver, DRIVER, slot);
        Map<?, ?> data = (Map<?, ?>) call(driver, "app/carpool/publish/inviteConfirm.ashx", "journeyId", d, "inviteJourneyId", p, "userType", DRIVER);
        return ((Number) data.get("orderId")).longValue();
    }

    /** The passenger prepays the order from a balance of 50 (status 3). */
    static void prepaid(Map<String, Object> passenger, long orderId) {
        // The balance is reset to 50 on the live row so that payType 0 can draw the fare from it.
        passenger.put("money", 50.0);
        call(passenger, "app/carpool/pay/payOrder.ashx", "orderId", orderId, "payType", 0);
    }

    /** The driver's steps, through the stand-in, until the order has the given status. */
    static void driveTo(Map<String, Object> driver, long orderId, int status) {
        // The current status is read once and each pass sends confirmType s − 2. From 3 to 6 that
        // is types 1, 2 and 3; at or past the target, nothing is sent.
        for (int s = status(orderId); s < status; s++) {
            call(driver, "app/carpool/order/orderConfirm.ashx", "orderId", orderId, "confirmType", s - 2, "userType", DRIVER);
        }
    }

    static int status(long orderId) {
        // Reads the store row directly, so the value is the server's, whatever the screens show.
        return ((Number) server.store.row("carpoolOrder", orderId).get("status")).intValue();
    }

    /** An endpoint of the stand-in called as the member; its data (a failure answer fails the test). */
    static Object call(Map<String, Object> m, String path, Object... params) {
        // Each call opens a session for the member. The params alternate name and value, and every
        // value is sent as its String.valueOf.
        FormBody.Builder form = new FormBody.Builder().add("access_token", server.store.openSession(m));
        for (int i = 0; i < params.length; i += 2) form.add((String) params[i], String.valueOf(params[i + 1]));
        try {
            String body = new OkHttpClient().newCall(new Request.Builder().url(server.base() + "/" + path).post(form.build()).build())
                    .execute().body().string();
            Map<?, ?> answer = new Gson().fromJson(body, Map.class);
            // The answer's success must be exactly Boolean.TRUE, and the server's text is the
            // failure message.
            assertEquals(String.valueOf(answer.get("text")), Boolean.TRUE, answer.get("success"));
            return answer.get("data");
        } catch (java.io.IOException e) {
            // A network failure becomes an AssertionError, so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    /** Signs the member in and opens home, where the app listens for pushes and loads its switches and the member. */
    static MainActivity home(Map<String, Object> m) {
        signIn(String.valueOf(m.get("mobile")));
        MainActivity home = open(MainActivity.class);
        // Makes ActivityManager report one running task based on MainActivity to any code that
        // asks for the running tasks.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        // home() waits until the OPSLIMIT_TAG2 prefs key and the member are both loaded, so
        // screens opened next find them.
        waitUntil("the switches and the member", () -> SharedPrefs.contains2(RuntimeEnvironment.getApplication(), "OPSLIMIT_TAG2")
                && GlobalContext.getInstance().getMember() != null);
        return home;
    }

    /** A screen opened by its route, with the extras its caller gives. */
    static <T extends Activity> T route(Class<T> type, Object... extras) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            // Every extra value must be a Long or a Double, and any other type fails the cast. The
            // explicit primitive casts make getLongExtra and getDoubleExtra read them back.
            if (extras[i + 1] instanceof Long) in.putExtra((String) extras[i], (long) (Long) extras[i + 1]);
            else in.putExtra((String) extras[i], (double) (Double) extras[i + 1]);
        }
        return open(type, in);
    }

    /**
     * The newest push of that flag the stand-in sent the member arrives on this device; the screen
     * it opens. (Home and the manifest both listen, so a screen may be asked for twice.)
     */
    static <T extends Activity> T arrive(Map<String, Object> m, String flag, Class<T> screen) {
        // Screens started before the push are drained, so follow() only sees what the push opens.
        while (nextStarted() != null) {
            // what was started before the push is not what it opens
        }
        List<Map<String, Object>> all = server.store.rows("push");
        // The store's pushes are searched newest first, so a flag sent twice replays the latest
        // one.
        for (int i = all.size() - 1; i >= 0; i--) {
            Map<String, Object> p = all.get(i);
            // The flag is matched with its quotes, so a flag never matches inside a longer one.
            if (String.valueOf(m.get("id")).equals(p.get("member")) && String.valueOf(p.get("extras")).contains("\"" + flag + "\"")) {
                // Replays the stored title, alert and extras as a delivered notification on the
                // app.
                PushDelivery.notification(RuntimeEnvironment.getApplication(), (String) p.get("title"), (String) p.get("alert"), (String) p.get("extras"));
                T opened = follow(screen);
                // Home and the manifest both listen, so the same start may be queued twice;
                // draining it keeps the next arrive() or waitForStart() clean.
                while (nextStarted() != null) {
                    // the same screen asked for again
                }
                return opened;
            }
        }
        // Fails when no push of that flag was sent to the member.
        throw new AssertionError("no push " + flag + " for member " + m.get("id"));
    }

    /**
     * Unlike arrive(), this only checks that some push of the flag was sent to the member, and
     * replays nothing.
     */
    static boolean pushed(Map<String, Object> m, String flag) {
        return server.store.rows("push").stream().anyMatch(p -> String.valueOf(m.get("id")).equals(p.get("member"))
                && String.valueOf(p.get("extras")).contains("\"" + flag + "\""));
    }

    static String title(Activity a) {
        return text(a, R.id.title_text);
    }

    /** The first row of a list screen laid out on a phone-sized screen, once the stand-in answered. */
    static View firstRow(Activity a) {
        RecyclerView rows = a.findViewById(R.id.recyclerView);
        // A RecyclerView gets children only from a layout pass, so each poll measures and lays it
        // out at 1080×1920 to pick up rows that have just arrived.
        waitUntil("a row", () -> {
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 1920);
            return rows.getChildAt(0) != null;
        });
        return rows.getChildAt(0);
    }

    static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The rating popup the screen shows. */
    static PopupWindow ratingPopup() {
        // Waits until a popup exists and is showing, since an older popup, such as the sort menu,
        // may still be the latest one otherwise.
        waitUntil("the rating popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps star n (1..5) of the popup's rating bar. */
    static void stars(PopupWindow popup, int n) {
        ((RatingBarView) popup.getContentView().findViewById(R.id.rb_performance)).getChildAt(n - 1).performClick();
    }

    /** Taps tag row `position` of the popup's good (leftList) or bad (rightList) tags. */
    static void tag(PopupWindow popup, int list, int position) {
        ListView tags = popup.getContentView().findViewById(list);
        // getView with a null convertView builds a fresh row, and the tap goes to that row's own
        // click handling, not the ListView's item click.
        tags.getAdapter().getView(position, null, tags).performClick();
    }

    static void confirm(PopupWindow popup) {
        // The rules tests read the toast right after confirm() returns, with no waitUntil, so
        // step() runs before they look.
        popup.getContentView().findViewById(R.id.tvConfirm).performClick();
        step();
    }
}
