/*
 * Helpers for the special-car tests. Before the class, a system property sets the dispatcher step
 * to STEP; afterwards it is cleared. member() stores and signs in a verified member and loads its
 * profile into GlobalContext. order() books through the same OrderApi calls the screens use and
 * backdates the stored row. mine() and bean() call the order list so the server refreshes its
 * rows; the UI helpers pick addresses, relay activity results, press dialog buttons and lay out
 * lists to read them.
 */
package com.fendatix.dk.special;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.dk.AppTestBase;
import com.fendatix.dk.R;
import com.fendatix.dk.api.MemberApi;
import com.fendatix.dk.api.OrderApi;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.SpecialsOrderBean;
import com.fendatix.dk.ui.cab.SelectAddressActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.server.Accounts;
import standin.server.J;

import static org.robolectric.Shadows.shadowOf;

/** Special-car orders as the stand-in keeps them, its dispatcher slowed to a step a minute so orders stay put. */
abstract class SpecialTestBase extends AppTestBase {
    /**
     * One dispatcher step in milliseconds; order() multiplies it by a step count to backdate
     * orders.
     */
    static final long STEP = 60_000L;

    @BeforeClass
    public static void slowDispatcher() {
        System.setProperty("dk.server.specialStepMs", String.valueOf(STEP));
    }

    @AfterClass
    public static void dispatcherBack() {
        System.clearProperty("dk.server.specialStepMs");
    }

    /** A verified member with a balance, signed in, its profile loaded as the 我的 tab does. */
    static Map<String, Object> member(String mobile, double money) {
        // Unit 1 and all three verification flags are set; the money argument becomes the balance
        // used for fees and kilometres.
        Map<String, Object> m = server.store.insert("member", Accounts.newMember(mobile, "123456"));
        m.putAll(J.obj("name", "测试", "vreal", 1, "vdrive", 1, "vwork", 1, "unitInfoId", 1, "money", money));
        signIn(mobile);
        // The profile is fetched over MemberApi with the new token and stored, the way the app's
        // own tab would do it; screens read the member from here.
        GlobalContext.getInstance().setMember(ManagerFactory.getFactory().getManager(MemberApi.class)
                .getMemberInfo(GlobalContext.getInstance().getToken()).toBlocking().first().getData().get("map"));
        return m;
    }

    static OrderApi api() {
        return ManagerFactory.getFactory().getManager(OrderApi.class);
    }

    /** An order sent as the booking screens send it (third: 特急专送, else 约租车 30 km), then put back in time by some dispatcher steps. */
    static Map<String, Object> order(boolean third, String fromAddr, double steps) {
        // Every value put into J.obj must be a String, because each one is cast while copying into
        // p.
        Map<String, String> p = new HashMap<>();
        J.obj("access_token", GlobalContext.getInstance().getToken(), "startTime", "2030-01-01 08:00:00",
                "fromLatitude", "39.908722", "fromLongitude", "116.397499", "toLatitude", "39.865195", "toLongitude", "116.378516",
                "fromAddr", fromAddr, "toAddr", "北京南站", "type", "1", third ? "carLevel" : "milage", third ? "1" : "30").forEach((k, v) -> p.put(k, (String) v));
        // Third orders send carLevel 1 through thirdPartyOrder, others send milage 30 through
        // submitRentOrder; the returned specialId selects the stored row.
        Map<String, Object> o = server.store.row("special", (third ? api().thirdPartyOrder(p) : api().submitRentOrder(p)).toBlocking().first().getData().get("specialId"));
        // Both addTime and startTime move back by steps × STEP; for example 2.5 steps is 150 000
        // ms.
        long at = System.currentTimeMillis() - (long) (steps * STEP);
        o.putAll(J.obj("addTime", at, "startTime", at));
        return o;
    }

    /** The member's orders, newest first, after the app's list call brought them up to date. */
    static List<Map<String, Object>> mine(Map<String, Object> m) {
        // The lookup with null never matches and is called only for its list request.
        bean(null);
        List<Map<String, Object>> rows = new ArrayList<>();
        // Each matching row goes to the front, so the result is the store's order reversed.
        for (Map<String, Object> o : server.store.rows("special")) if (o.get("member").equals(String.valueOf(m.get("id")))) rows.add(0, o);
        return rows;
    }

    /** The order as the order list hands it to a screen. */
    static SpecialsOrderBean bean(Map<String, Object> order) {
        // Fetches the list with type 0 and compares ids as strings; null when the order is absent
        // or null.
        for (SpecialsOrderBean b : api().getSpecials(GlobalContext.getInstance().getToken(), "0").toBlocking().first().getData().getList()) {
            if (order != null && String.valueOf(b.getSpecialId()).equals(String.valueOf(order.get("id")))) return b;
        }
        return null;
    }

    static int status(Map<String, Object> order) {
        return J.num(order.get("status"));
    }

    /** Types the word into an address picker and takes the first place found. */
    static void find(Activity picker, String word) {
        ((TextView) picker.findViewById(R.id.edit_searchWord)).setText(word);
        ListView found = (ListView) picker.findViewById(R.id.search_result_list_view);
        // The result list becomes visible once places are found; position 0 is the first place.
        waitUntil("the places found", () -> found.getVisibility() == View.VISIBLE);
        found.performItemClick(null, 0, 0);
    }

    /** Opens the address picker from the button and takes the first place found for the word. */
    static void pick(Activity screen, int button, String word) {
        // The picker is opened from the intent the button started, and its result is relayed back.
        click(screen, button);
        Intent request = waitForStart();
        SelectAddressActivity picker = open(SelectAddressActivity.class, request);
        find(picker, word);
        returned(screen, request, picker);
    }

    /** Hands the finished screen's result back to the screen that asked for it. */
    static void returned(Activity parent, Intent request, Activity child) {
        // Passes the child's result code and intent to the parent as an answer to the request,
        // then steps so the parent handles it.
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        step();
    }

    static void inDialog(int button) {
        // Always the latest dialog; a test must open the right dialog just before calling this.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        step();
    }

    static String dialogText() {
        // Reads dialog_content of the latest dialog, so it fails if there is no dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString();
    }

    static String toast() {
        // Null when no toast has been shown since the last reset.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of a laid-out list's rows' text view, top down. */
    static List<String> rows(RecyclerView list, int textId) {
        // An exact 1080 × 5000 measure and layout make the RecyclerView create a child for each
        // row that fits.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without the text view are skipped, so the list can be shorter than the child
            // count.
            TextView t = (TextView) list.getChildAt(i).findViewById(textId);
            if (t != null) texts.add(t.getText().toString());
        }
        return texts;
    }
}
