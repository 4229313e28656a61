/*
 * Tests three record screens reached from the member tab. Each test seeds the server store with
 * rows for a fresh member through the static helpers at the bottom, taps the menu row, follows the
 * started activity and checks the text the screen derives from those rows. The violation and
 * parking tests also open a detail, a rules page and a history list reached through the right
 * button.
 */
package com.fendatix.dk.approval;

import android.content.Intent;
import android.webkit.WebView;

import com.fendatix.dk.R;
import com.fendatix.dk.app.BaseWebActivity;
import com.fendatix.dk.park.ParkDetailActivity;
import com.fendatix.dk.park.ParkListActivity;
import com.fendatix.dk.park.ParkWebActivity;
import com.fendatix.dk.ui.home.MyDriverTripActivity;
import com.fendatix.dk.ui.home.MyViolationDetailActivity;
import com.fendatix.dk.ui.home.MyViolationListActivity;
import com.fendatix.dk.ui.home.OrderBussinessDetailActivity;

import org.junit.Test;

import java.util.Map;

import standin.server.J;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J69 trip summary, J70 violations, J71 roadside parking, each from the "我的" tab. */
public class RecordsTest extends ApprovalTestBase {

    @Test
    public void j69_tripSummarySumsTheFinishedOrders() {
        Map<String, Object> m = member("13969000001", "赵六", 69);
        long t = System.currentTimeMillis() - 10 * DAY;
        finished(m, 0, t, 3 * HOUR, 45.5, 30);
        finished(m, 1, t + DAY, 2 * HOUR, 20, 12.5);
        unitOrder(m, t + 2 * DAY, "公务出行");

        tapRow(mine("13969000001"), "我的行程");
        MyDriverTripActivity trip = follow(MyDriverTripActivity.class);
        // Waiting on the count first lets the summary request finish; the other fields are
        // asserted only once it has.
        waitUntil("the summary", () -> "出行订单共计 2 单".equals(text(trip, R.id.tvTripAllCount)));
        assertEquals("公务出行有 1 单", text(trip, R.id.tvTripUnitCount));
        // The expected figures are sums over the two finished orders: 3 h + 2 h gives 5.0 hours
        // and 45.5 + 20 gives 65.50. The personal mileage is only the 30 km of the type 0 order,
        // not the 12.5 km of the type 1 one.
        assertEquals("行程时长共计 5.0 小时", text(trip, R.id.tvTripAllTime));
        assertEquals("个人出行有 30.0 公里", text(trip, R.id.tvTripPersonalMileage));
        assertEquals("花费金额共计 65.50 元", text(trip, R.id.tvTripAllMoney));
    }

    @Test
    public void j70_violationsTheirDetailTheOrderAndTheGuide() {
        Map<String, Object> m = member("13970000001", "孙七", 70);
        Map<String, Object> o = finished(m, 0, System.currentTimeMillis() - 5 * DAY, HOUR, 10, 5);
        violation(m, o, 0, 200, 3, "机动车违反禁令标志指示");
        violation(m, o, 1, 150, 6, "超速行驶");

        tapRow(mine("13970000001"), "我的违章");
        MyViolationListActivity list = follow(MyViolationListActivity.class);
        // Only the status 0 violation is listed, so one row is expected. Its click opens the
        // detail followed below, after the list's count and money are checked against that single
        // 200.0 fine.
        list(list.findViewById(android.R.id.content), 1).getChildAt(0).performClick();
        assertEquals("共1条", text(list, R.id.tv_violation_count));
        assertEquals("200.0元", text(list, R.id.tv_violation_money));
        MyViolationDetailActivity detail = follow(MyViolationDetailActivity.class);
        assertEquals("机动车违反禁令标志指示", text(detail, R.id.tv_violation_decipt));
        click(detail, R.id.tv_violation_orderId);
        OrderBussinessDetailActivity order = follow(OrderBussinessDetailActivity.class);
        waitUntil("the order", () -> String.valueOf(o.get("id")).equals(text(order, R.id.order_id)));

        click(list, R.id.tv_rule);
        Intent guide = waitForStart();
        assertEquals(BaseWebActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("违章处理指南", guide.getStringExtra("title"));
        click(list, R.id.right_btn);
        // The right button reopens the same list class for the other status, which holds only the
        // status 1 entry and hides ll_look.
        MyViolationListActivity history = follow(MyViolationListActivity.class);
        list(history.findViewById(android.R.id.content), 1);
        assertEquals("违章：超速行驶", text(history, R.id.tv_violation_decipt));
        assertEquals(android.view.View.GONE, history.findViewById(R.id.ll_look).getVisibility());
    }

    @Test
    public void j71_parkingRecordsADetailAndTheFeeRules() {
        Map<String, Object> m = member("13971000001", "周八", 71);
        long t = System.currentTimeMillis() - 3 * DAY;
        park(m, t, 90, 20.0, 0);
        park(m, t + DAY, 30, 10.5, 0);
        park(m, t - DAY, 60, 16.0, 1);

        tapRow(mine("13971000001"), "我的停车");
        ParkListActivity list = follow(ParkListActivity.class);
        // Two unpaid records are listed and the 16.0 paid one is not, so the sum is 20.0 + 10.5 =
        // 30.5. The second row is the 90-minute record, which the detail shows as 1时30分, so the
        // later entry at t + DAY sits first.
        list(list.findViewById(android.R.id.content), 2).getChildAt(1).performClick();
        assertEquals("共2条", text(list, R.id.tv_sum));
        assertEquals("合计30.5元", text(list, R.id.tv_money));
        ParkDetailActivity detail = follow(ParkDetailActivity.class);
        assertEquals("1时30分", text(detail, R.id.tv_park_time));
        assertEquals("未支付", text(detail, R.id.tv_status));

        click(list, R.id.tv_rule);
        ParkWebActivity rules = follow(ParkWebActivity.class);
        assertEquals("路侧停车收费规则", text(rules, R.id.title_text));
        // The rules page loads its text as data rather than a URL, so the shadow's last loaded
        // data holds the fee wording.
        assertTrue(shadowOf((WebView) rules.findViewById(R.id.progress_webview)).getLastLoadData().data.contains("每15分钟"));
        click(list, R.id.right_btn);
        ParkListActivity history = follow(ParkListActivity.class);
        list(history.findViewById(android.R.id.content), 1);
        assertEquals("已支付", text(history, R.id.tv_status));
    }

    /** A finished order (completed) of a type (0 personal, 1 unit): hours of use, amount paid, km. */
    static Map<String, Object> finished(Map<String, Object> m, int type, long start, long used, double paid, double km) {
        // Starts from a unitOrder row and overwrites its fields. A personal order (type 0) gets
        // unitOrderId 0 and state 0; a unit order keeps its unitOrderId and gets state 2; both get
        // orderStatus 4. used is a duration in milliseconds, so retTime is start + used, e.g. 3 *
        // HOUR after takeTime.
        Map<String, Object> o = unitOrder(m, start, "");
        o.putAll(J.obj("type", type, "unitOrderId", type == 0 ? 0L : o.get("unitOrderId"), "state", type == 0 ? 0 : 2, "orderStatus", 4,
                "takeTime", start, "retTime", start + used, "payReal", paid, "mileage", km));
        return o;
    }

    static void violation(Map<String, Object> m, Map<String, Object> o, int status, double money, int score, String what) {
        // The same fresh id serves as both id and csvId. The happening time is copied from the
        // order's startTime, and csvOrder links the violation to that order.
        long id = server.store.nextId("violation");
        server.store.insert("violation", J.obj("id", id, "member", m.get("id"), "csvId", id, "csvAddress", "长安街", "csvMoney", money,
                "csvOrder", o.get("id"), "csvScore", score, "csvBehavior", what, "csvStatus", status, "csvHappenTime", o.get("startTime")));
    }

    static void park(Map<String, Object> m, long enter, long minutes, double fee, int paid) {
        long id = server.store.nextId("sidePark");
        // Exit time is enter plus minutes in milliseconds, e.g. 90 minutes gives enter +
        // 5,400,000. paid is 0 for unpaid and 1 for paid.
        server.store.insert("sidePark", J.obj("id", id, "csspId", id, "csspMember", m.get("id"), "csspParkingOrderNo", "P" + id,
                "csspCarNo", "京A12345", "csspDistrict", "西城区", "csspParkingName", "金融街路侧停车场", "csspEnterTime", enter,
                "csspExitTime", enter + minutes * 60_000L, "csspParkingFee", fee, "csspPayStatus", paid));
    }
}
