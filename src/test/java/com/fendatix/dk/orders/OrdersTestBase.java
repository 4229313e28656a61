/*
 * Helpers shared by the order tests. They create member and rentalOrder rows directly in
 * server.store, compute booking times, and drive the main screen's order tab and its RecyclerView.
 * The rows returned are the stored maps, so callers change an order's state by putting fields on
 * them. List helpers force a fixed-size layout before reading rows, since the RecyclerView has no
 * children until measured. detail() chains orderList, waitShown, tapRow and follow to reach a
 * loaded detail screen.
 */
package com.fendatix.dk.orders;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fendatix.dk.AppTestBase;
import com.fendatix.dk.R;
import com.fendatix.dk.fragment.OrderBussinessFragment;
import com.fendatix.dk.fragment.OrderListFragment;
import com.fendatix.dk.ui.activity.MainActivity;
import com.fendatix.dk.ui.home.OrderBussinessDetailActivity;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.server.Accounts;
import standin.server.J;

/**
 * Orders as a booking leaves them in the stand-in (rows of its rentalOrder table), a verified
 * member of unit 1 signed in, and the order tab of the main screen.
 */
abstract class OrdersTestBase extends AppTestBase {
    /**
     * DAY works out to 86,400,000 ms. Both are long, so multiples such as days * DAY don't
     * overflow int.
     */
    static final long HOUR = 3_600_000L, DAY = 24 * HOUR;

    /** A verified member of unit 1 with a balance, signed in. */
    static Map<String, Object> member(String mobile, double money) {
        // The name uses mobile.substring(7), so mobile needs at least seven characters; an
        // 11-digit number gives its last four. signIn comes last, so the new member becomes the
        // current session.
        Map<String, Object> m = server.store.insert("member", Accounts.newMember(mobile, "123456"));
        m.putAll(J.obj("name", "测试" + mobile.substring(7), "vreal", 1, "vdrive", 1, "vwork", 1, "unitInfoId", 1, "unitName", "市交通服务中心", "money", money));
        signIn(mobile);
        return m;
    }

    /** A personal order (unit false) or a unit order waiting for approval, as submitted. */
    static Map<String, Object> order(Map<String, Object> m, long car, boolean unit, long start, long finish) {
        // The member id is stored as a String. A unit order gets a fresh unitOrder id, type 1,
        // state 1 and orderStatus 5; a personal order gets 0 for all four. detail() tells the two
        // apart by unitOrderId being 0.
        return server.store.insert("rentalOrder", J.obj("member", String.valueOf(m.get("id")),
                "unitOrderId", unit ? server.store.nextId("unitOrder") : 0L, "host", 1L, "type", unit ? 1 : 0,
                "state", unit ? 1 : 0, "orderStatus", unit ? 5 : 0, "car", car, "takeOutlets", 1L, "retOutlets", 1L,
                "startTime", start, "finishTime", finish, "mealId", 0L, "profile", unit ? "公务出行" : "",
                "payNeed", 30.0, "payReal", 0.0, "addTime", System.currentTimeMillis()));
    }

    /** A personal order whose car came back: 60.00 to pay (time 50.00, overtime 10.00). */
    static Map<String, Object> returned(Map<String, Object> m, long car, long start) {
        // Booked for two hours, taken at start, and returned 20 minutes late. payNeed 60 is
        // orderFee 50 plus timeoutFee 10.
        Map<String, Object> o = order(m, car, false, start, start + 2 * HOUR);
        o.putAll(J.obj("orderStatus", 2, "takeTime", start, "retTime", start + 2 * HOUR + 20 * 60_000L,
                "orderFee", 50.0, "mealpFee", 0.0, "timeoutFee", 10.0, "payNeed", 60.0));
        return o;
    }

    /** A whole minute some days from now (negative: in the past). */
    static long start(int days) {
        // Integer division drops the seconds. For example, 90,061,000 ms becomes 90,060,000. A
        // negative day count gives a past minute.
        return (System.currentTimeMillis() + days * DAY) / 60_000L * 60_000L;
    }

    /** The order's number (its orderId) as the screens show it. */
    static String no(Map<String, Object> order) {
        return String.valueOf(num(order));
    }

    static long num(Map<String, Object> order) {
        // The id must be a Number, or the cast throws ClassCastException.
        return ((Number) order.get("id")).longValue();
    }

    /** Login done, the main screen opened on its order tab (as a booking leaves it): unit or personal rental orders. */
    static View orderList(boolean personal) {
        MainActivity main = open(MainActivity.class, MainActivity.createTabOrderTypeIntent(2, 0, personal ? 0 : 1));
        // A one-element array lets the polling lambda hand the found fragment out.
        OrderBussinessFragment[] list = new OrderBussinessFragment[1];
        waitUntil("the order list", () -> {
            Fragment tab = main.getSupportFragmentManager().findFragmentByTag(OrderListFragment.class.getName());
            // The tab may not be added yet, so a null tab just retries. If several child fragments
            // qualify, the last one wins.
            if (tab != null) for (Fragment f : tab.getChildFragmentManager().getFragments()) if (f instanceof OrderBussinessFragment) list[0] = (OrderBussinessFragment) f;
            // It also waits for the fragment's view, since callers search views inside it.
            return list[0] != null && list[0].getView() != null;
        });
        return list[0].getView();
    }

    static void waitShown(View root, Map<String, Object> order) {
        // Each poll goes through shown(), which lays the list out again, so rows loaded late are
        // seen.
        waitUntil("order " + order.get("id") + " in the list", () -> shown(root).contains(no(order)));
    }

    /** From the order tab to the order's detail screen, loaded. */
    static OrderBussinessDetailActivity detail(Map<String, Object> order) {
        // unitOrderId 0 means a personal order, matching what order() writes.
        View list = orderList(((Number) order.get("unitOrderId")).longValue() == 0);
        waitShown(list, order);
        tapRow(list, no(order));
        OrderBussinessDetailActivity d = follow(OrderBussinessDetailActivity.class);
        waitUntil("the order's detail", () -> text(d, R.id.order_id).equals(no(order)));
        return d;
    }

    /** Taps a button of the dialog on top. */
    static void inDialog(int button) {
        // Clicks on the latest dialog, so a dialog must be showing. step() follows, as in tapRow.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        step();
    }

    static RecyclerView rows(View root) {
        return (RecyclerView) root.findViewById(R.id.recyclerView);
    }

    /** Lays out a list so that its rows exist; how many it shows. */
    static int laidOut(View list) {
        // Exact 1080 by 5000 sizes make rows lay out and exist. Rows past 5000 px are not created,
        // so shown() and tapRow() only see rows within that height. The cast below requires a
        // RecyclerView.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return ((RecyclerView) list).getChildCount();
    }

    /** The member's last rating of the order, as the stand-in keeps it. */
    static Map<String, Object> rating(Map<String, Object> order) {
        Map<String, Object> found = null;
        // Keeps scanning, so the last matching complain row wins. It returns null when the order
        // has none.
        for (Map<String, Object> c : server.store.rows("complain")) if (no(order).equals(c.get("orderId"))) found = c;
        return found;
    }

    /** The order numbers the list shows, top down. */
    static List<String> shown(View root) {
        RecyclerView rv = rows(root);
        laidOut(rv);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView id = (TextView) rv.getChildAt(i).findViewById(R.id.order_id);
            // Rows without an order_id view are skipped.
            if (id != null) ids.add(id.getText().toString());
        }
        return ids;
    }

    /** Taps the row showing the order number. */
    static void tapRow(View root, String orderId) {
        int i = shown(root).indexOf(orderId);
        // Fails the test rather than clicking a wrong row when the number is absent.
        if (i < 0) throw new AssertionError("no row for order " + orderId);
        rows(root).getChildAt(i).performClick();
        step();
    }

    static String toast() {
        // The text of the latest toast, or null if none has been shown.
        return ShadowToast.getTextOfLatestToast();
    }
}
