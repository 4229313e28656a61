/*
 * Shared helpers for the approval and records tests: creating verified members of a given unit,
 * adding pending unit orders straight into server.store, reaching the "我的" tab and its menu rows,
 * and waiting for lists, fragments and toasts. Each wait goes through waitUntil, so a helper
 * returns only once the screen actually shows what it needs.
 */
package com.fendatix.dk.approval;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fendatix.common.widget.loadmore.RxRecyclerView;
import com.fendatix.dk.AppTestBase;
import com.fendatix.dk.R;
import com.fendatix.dk.fragment.HomeFragment;
import com.fendatix.dk.ui.activity.MainActivity;

import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.server.Accounts;
import standin.server.J;

/**
 * Members of units of their own (other tests' orders stay out of their lists), unit orders as a
 * booking leaves them in the stand-in, the "我的" tab of the main screen and its rows, list rows.
 */
abstract class ApprovalTestBase extends AppTestBase {
    /**
     * Milliseconds, matching the epoch times used for startTime and finishTime.
     */
    static final long HOUR = 3_600_000L, DAY = 24 * HOUR;

    /** A verified member of a unit. */
    static Map<String, Object> member(String mobile, String name, int unit) {
        // The member starts with the password "123456", then is marked as verified three ways and
        // placed in the given unit; the unit name is the same for all units.
        Map<String, Object> m = server.store.insert("member", Accounts.newMember(mobile, "123456"));
        m.putAll(J.obj("name", name, "vreal", 1, "vdrive", 1, "vwork", 1, "unitInfoId", unit, "unitName", "市交通服务中心"));
        return m;
    }

    /** A unit order of the member waiting for approval, as submitUnitOrder leaves it. */
    static Map<String, Object> unitOrder(Map<String, Object> m, long start, String profile) {
        // State 1 with orderStatus 5 is the pending state; host is the member's unit, the member
        // id is stored as a string, and the order ends two hours after it starts, with a fresh
        // unitOrderId from the store.
        return server.store.insert("rentalOrder", J.obj("member", String.valueOf(m.get("id")),
                "unitOrderId", server.store.nextId("unitOrder"), "host", m.get("unitInfoId"), "type", 1, "state", 1, "orderStatus", 5,
                "car", 1L, "takeOutlets", 1L, "retOutlets", 1L, "startTime", start, "finishTime", start + 2 * HOUR,
                "mealId", 0L, "profile", profile, "payNeed", 30.0, "payReal", 0.0, "addTime", System.currentTimeMillis()));
    }

    /** Signs the member in and opens the "我的" tab of the main screen. */
    static MainActivity mine(String mobile) {
        signIn(mobile);
        MainActivity main = open(MainActivity.class);
        // The first step lets the main screen settle before the tab is switched; the second lets
        // HomeFragment draw its rows.
        step();
        ((RadioButton) main.findViewById(R.id.tab_main_home)).setChecked(true);
        waitUntil("the 我的 tab", () -> main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()) != null);
        step();
        return main;
    }

    /** Taps the menu row with this title. */
    static void tapRow(Activity a, String title) {
        waitUntil("the row " + title, () -> row(a.getWindow().getDecorView(), title) != null);
        row(a.getWindow().getDecorView(), title).performClick();
        step();
    }

    private static View row(View v, String title) {
        // Searches depth first for a TextView with exactly this text. On the way back up, every
        // enclosing ViewGroup with a tag replaces the result, so the outermost tagged ancestor is
        // returned. If no ancestor has a tag, the TextView itself is returned, and if the text is
        // not found at all, null is returned.
        if (v instanceof TextView && title.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = row(((ViewGroup) v).getChildAt(i), title);
                if (found != null) return v.getTag() != null ? v : found;
            }
        }
        return null;
    }

    /** The list under root, laid out, once it shows n rows. */
    static RxRecyclerView list(View root, int n) {
        RxRecyclerView rv = root.findViewById(R.id.recyclerView);
        // Waits for exactly n items, so a list that grows past n keeps waiting until waitUntil
        // gives up.
        waitUntil(n + " rows", () -> rv.getIAdapter() != null && rv.getIAdapter().getItemCount() == n);
        // The list is measured and laid out at 1080 by 5000 so that it creates child views;
        // without this, getChildAt has no rows to click.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        return rv;
    }

    static Fragment fragment(FragmentActivity a, Class<?> type) {
        Fragment[] f = new Fragment[1];
        waitUntil(type.getSimpleName(), () -> {
            // Keeps the last matching fragment and also waits for its view, since callers use
            // getView straight away.
            for (Fragment x : a.getSupportFragmentManager().getFragments()) if (type.isInstance(x)) f[0] = x;
            return f[0] != null && f[0].getView() != null;
        });
        return f[0];
    }

    static void waitForToast(String text) {
        // Only the latest toast counts, so an earlier toast with the same text does not satisfy
        // the wait.
        waitUntil("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
