/*
 * Provides the seeding and navigation steps the carpool tests share. The seeders insert maps into
 * server.store and return them; tests later read statuses the app changed from those same maps, so
 * the store keeps the maps themselves. Navigation goes home, waits for ops configs, touches the
 * bottom dial's carpool sector and follows the carpool main screen. The trip helpers then pick a
 * destination through the address search and confirm the publisher's time dialog and seat popup,
 * in that order.
 */
package com.fendatix.dk.carpool;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fendatix.dk.AppTestBase;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.carpool.activity.AddressSearchActivity;
import com.fendatix.dk.carpool.activity.CarPoolMainActivity;
import com.fendatix.dk.carpool.activity.SchedulePublisherActivity;
import com.fendatix.dk.ui.activity.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import standin.server.Accounts;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the carpool part 1 tests: members, the way in from home, choosing a trip. */
abstract class CarpoolPart1Support extends AppTestBase {

    /** A signed-in member, all four verifications passed unless told otherwise. */
    static Map<String, Object> member(String mobile, boolean verified) {
        Map<String, Object> m = server.store.insert("member", Accounts.newMember(mobile, "123456"));
        // Flags are set on the returned row after the insert, and the member is then signed in;
        // tests may still override single flags afterwards.
        for (String flag : new String[]{"vreal", "vwork", "voffline", "vdrive"}) m.put(flag, verified ? 1 : 0);
        signIn(mobile);
        return m;
    }

    /** A member who takes no part in the test but as the other side of an order. */
    static Map<String, Object> other(String mobile) {
        // Unlike member, this one is never signed in.
        return server.store.insert("member", Accounts.newMember(mobile, "123456"));
    }

    /** A booked rental order, which makes the member a car owner. */
    static void rentCar(Map<String, Object> m) {
        Map<String, Object> o = new HashMap<>();
        // The member id is stored as a string here and in journeys, so comparisons with it go
        // through String.valueOf.
        o.put("member", String.valueOf(m.get("id")));
        o.put("orderStatus", 0);
        o.put("state", 0);
        o.put("car", 1);
        server.store.insert("rentalOrder", o);
    }

    /** A journey of a role (1 driver, 2 passenger) from Tiananmen to Guomao, in an hour. */
    static Map<String, Object> journey(Map<String, Object> m, int role) {
        Map<String, Object> j = new HashMap<>();
        j.put("member", String.valueOf(m.get("id")));
        j.put("role", role);
        j.put("status", 1);
        j.put("originAddress", "天安门");
        j.put("originLat", 39.908722);
        j.put("originLng", 116.397499);
        j.put("destAddress", "国贸");
        j.put("destLat", 39.908);
        j.put("destLng", 116.46);
        // Start time is an hour ahead, and seats and fee depend on role: role 1 gets 4 seats and
        // fee 0.0, role 2 gets one seat and fee 9.2.
        j.put("startTime", System.currentTimeMillis() + 3600_000L);
        j.put("carpoolNum", role == 1 ? 4 : 1);
        j.put("serviceFee", role == 1 ? 0.0 : 9.2);
        j.put("carId", 1);
        j.put("carNo", "京A12341");
        j.put("invited", new java.util.ArrayList<String>());
        return server.store.insert("journey", j);
    }

    /** An order between a driver's and a passenger's new journeys, in the given status. */
    static Map<String, Object> order(Map<String, Object> driver, Map<String, Object> passenger, int status) {
        Map<String, Object> d = journey(driver, 1), p = journey(passenger, 2), o = new HashMap<>();
        // Both journeys are moved to status 2 once paired. paid follows the order status, so
        // status 3 or more is paid and 2 is not.
        d.put("status", 2);
        p.put("status", 2);
        o.put("driverJourneyId", d.get("id"));
        o.put("passengerJourneyId", p.get("id"));
        o.put("driver", d.get("member"));
        o.put("passenger", p.get("member"));
        o.put("status", status);
        o.put("money", 9.2);
        o.put("carpoolNum", 1);
        o.put("carId", 1);
        o.put("paid", status >= 3);
        o.put("createTime", System.currentTimeMillis());
        o.put("statusTime", System.currentTimeMillis());
        server.store.insert("carpoolOrder", o);
        // orderNo uses the id the insert put into o, e.g. id 7 gives CP7, so it can only be set
        // after the insert.
        o.put("orderNo", "CP" + o.get("id"));
        return o;
    }

    /** Home, then the carpool sector of the index dial. */
    static MainActivity home() {
        MainActivity home = open(MainActivity.class);
        waitUntil("ops configs", () -> GlobalContext.getInstance().getOpsConfigs() != null);
        // pass(300) runs on after the configs arrive and before home is returned.
        pass(300);
        return home;
    }

    static void tapCarpool(MainActivity home) {
        View dial = home.findViewById(R.id.bottomView);
        // The dial is drawn once into an off-screen bitmap. Then a single ACTION_DOWN is sent at
        // 15% of its width and 80% of its height, e.g. (162, 480) on a 1080 by 600 dial. No
        // ACTION_UP follows, and step runs what the press posted.
        dial.draw(new Canvas(Bitmap.createBitmap(dial.getWidth(), dial.getHeight(), Bitmap.Config.ARGB_8888)));
        long t = SystemClock.uptimeMillis();
        dial.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, dial.getWidth() * 0.15f, dial.getHeight() * 0.8f, 0));
        step();
    }

    static CarPoolMainActivity openCarpool() {
        tapCarpool(home());
        CarPoolMainActivity main = follow(CarPoolMainActivity.class);
        // The main screen is ready only once its role fragment is attached.
        waitUntil("the role's tab", () -> !main.getSupportFragmentManager().getFragments().isEmpty());
        return main;
    }

    /** The fragment's start point is known (located and named). */
    static void waitForStart(Activity a) {
        // Start text still equal to the placeholder hint counts as not yet located.
        waitUntil("the start point", () -> a.findViewById(R.id.tvStartPoint) != null
                && text(a, R.id.tvStartPoint).length() > 0 && !text(a, R.id.tvStartPoint).equals("从哪出发"));
    }

    /** Searches a place in the address search the screen opened and picks the first one found. */
    static Intent pickPlace(Activity from, String word) {
        Intent search = waitForStart();
        AddressSearchActivity s = open(AddressSearchActivity.class, search);
        ((EditText) s.findViewById(R.id.etInput)).setText(word);
        ListView list = s.findViewById(R.id.mListView);
        // Plain string rows are skipped, so the wait lasts until the first row is a real place.
        // The picked place's result is then fed back by hand to the opening activity.
        waitUntil("places", () -> list.getAdapter().getCount() > 0 && !(list.getAdapter().getItem(0) instanceof String));
        list.performItemClick(null, 0, 0);
        shadowOf(from).receiveResult(search, Activity.RESULT_OK, shadowOf(s).getResultIntent());
        return shadowOf(s).getResultIntent();
    }

    /** From a role's tab: choose the destination, then the time and the seats the publish screen asks for. */
    static SchedulePublisherActivity chooseTrip(CarPoolMainActivity main, String destination) {
        waitForStart(main);
        click(main, R.id.tvEndPoint);
        pickPlace(main, destination);
        SchedulePublisherActivity p = follow(SchedulePublisherActivity.class);
        step();
        // The publisher opens a time dialog first and, after its confirm, a seat popup; both are
        // confirmed so the fare can be fetched.
        confirm(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvConfirm).performClick();
        step();
        return p;
    }

    /** The first row a list shows once laid out on a phone-sized screen, or null. */
    static View firstRow(RecyclerView list) {
        // A RecyclerView creates no child views until laid out, so it is measured and laid out at
        // 1080 by 1920 first. The result is null for an empty list.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }

    static void confirm(View root, String label) {
        // A missing label makes find return null, and this then throws NullPointerException.
        find(root, label).performClick();
        step();
    }

    static View find(View v, String label) {
        // Depth-first search by exact text, returning the first match in child order, or null.
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
