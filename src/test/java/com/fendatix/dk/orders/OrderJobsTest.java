/*
 * Covers the order tab's jobs. Each test builds its own member and orders in the server store
 * through the base class helpers, then checks both the screens and the stored rows. Listing and
 * search, details, cancelling and withdrawing, extending, car change records, paying and rating
 * are driven from the list or from an order's detail screen. Screens that start others are
 * followed with follow, and results from picker screens are handed back by hand. The money checks
 * are worked out from the amounts the tests insert, so changing a fee, balance or packet means
 * redoing those figures.
 */
package com.fendatix.dk.orders;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RatingBar;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.activity.MainActivity;
import com.fendatix.dk.ui.bussiness.CarChangeRecordActivity;
import com.fendatix.dk.ui.bussiness.SearchBusinessOrderActivity;
import com.fendatix.dk.ui.home.OrderBussinessContinueActivity;
import com.fendatix.dk.app.RechargeWebActivity;
import com.fendatix.dk.ui.home.BusinessOrderPayActivity;
import com.fendatix.dk.ui.home.OrderBussinessDetailActivity;
import com.fendatix.dk.ui.home.PayFailureGuideActivity;
import com.fendatix.dk.ui.home.PaySuccessActivity;
import com.fendatix.dk.ui.home.PromotionPickActivity;
import com.fendatix.dk.ui.opreate.OrderEvaluateActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import standin.server.J;
import standin.server.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** J32–J39: a member's rental orders from the order tab of the main screen. */
public class OrderJobsTest extends OrdersTestBase {

    @Test
    public void j32_listsUnitAndPersonalOrdersAndFindsOneByPlate() {
        Map<String, Object> m = member("13932000001", 0);
        long t = start(40);
        // One unit order and two personal ones, a day apart, so both lists and their order can be
        // told apart.
        Map<String, Object> unit = order(m, 1, true, t, t + 2 * HOUR);
        Map<String, Object> mine = order(m, 3, false, t + DAY, t + DAY + 2 * HOUR);
        Map<String, Object> mine2 = order(m, 5, false, t + 2 * DAY, t + 2 * DAY + 2 * HOUR);

        MainActivity main = open(MainActivity.class);
        click(main, R.id.tab_main_order);
        View list = main.findViewById(R.id.btn_personal).getRootView();
        // The tab opens on unit orders, where only the unit order appears.
        waitShown(list, unit);
        assertEquals(Collections.singletonList(no(unit)), shown(list));
        // Gives the unit list time to settle before switching to the personal list.
        pass(500);
        click(main, R.id.btn_personal);
        waitUntil("the personal orders", () -> shown(list).size() == 2);
        // Newest first: the order two days out comes before the one a day out.
        assertEquals(Arrays.asList(no(mine2), no(mine)), shown(list));

        list.getRootView().findViewById(R.id.tv_search_order).performClick();
        SearchBusinessOrderActivity search = follow(SearchBusinessOrderActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("A35672");
        click(search, R.id.tv_ok_search);
        View found = search.findViewById(android.R.id.content);
        waitUntil("the search result", () -> !shown(found).isEmpty());
        assertEquals(Collections.singletonList(no(mine)), shown(found));
    }

    @Test
    public void j33_showsStateCarTimesFeesAndRating() {
        Map<String, Object> m = member("13932000002", 0);
        Map<String, Object> o = returned(m, 1, start(-3));
        // Marks the returned order completed and paid 60.0 in the store; status 4 shows as 已完成.
        o.putAll(J.obj("orderStatus", 4, "paid", true, "payReal", 60.0));
        // A rating row linked to the order by its number; score1 shows on rb_neat and score2 on
        // rb_performance, as the asserts below check.
        server.store.insert("complain", J.obj("member", String.valueOf(m.get("id")), "type", "1", "category", "4",
                "content", "车很干净", "orderId", no(o), "score1", "5", "score2", "4"));

        OrderBussinessDetailActivity d = detail(o);
        assertEquals("已完成", text(d, R.id.order_status));
        assertEquals("大众朗逸", text(d, R.id.order_carModel));
        assertEquals("京A12341", text(d, R.id.order_carNo));
        assertEquals("天安门东网点", text(d, R.id.order_carOutlets));
        assertEquals("¥60.00", text(d, R.id.order_payNeed));
        // The 60.00 splits into a 50.00 fee and a 10.00 overtime fee: 50 + 10 = 60.
        assertEquals("¥50.00", text(d, R.id.tv_order_fee));
        assertEquals("¥10.00", text(d, R.id.tv_order_timeout_fee));
        assertEquals(5f, ((RatingBar) d.findViewById(R.id.rb_neat)).getRating(), 0);
        assertEquals(4f, ((RatingBar) d.findViewById(R.id.rb_performance)).getRating(), 0);
        assertEquals("车很干净", text(d, R.id.tv_evaluate_order_content));
        // A completed, paid order shows no action buttons.
        assertEquals(View.GONE, d.findViewById(R.id.ll_btn_parent).getVisibility());
    }

    @Test
    public void j34_cancelsABookingAndWithdrawsAnApprovalRequest() {
        Map<String, Object> m = member("13932000003", 0);
        long t = start(41);
        Map<String, Object> booked = order(m, 1, false, t, t + 2 * HOUR);
        Map<String, Object> asked = order(m, 3, true, t, t + 2 * HOUR);

        OrderBussinessDetailActivity d = detail(booked);
        click(d, R.id.btn_cancel);
        // The cancel only goes out once the dialog's btn_agree confirms it.
        inDialog(R.id.btn_agree);
        // The detail screen closes once the server accepts.
        waitUntil("the cancel", d::isFinishing);
        assertEquals("取消订单成功", toast());
        // Cancelling a booking sets orderStatus to 3.
        assertEquals(3, J.num(booked.get("orderStatus")));

        d = detail(asked);
        // The unit order waits for approval, so its button withdraws the request instead of
        // cancelling.
        assertEquals("等待审批", text(d, R.id.order_status));
        click(d, R.id.btn_cancel_approval);
        inDialog(R.id.btn_agree);
        waitUntil("the withdrawal", d::isFinishing);
        // Withdrawing sets state to 4, and orderStatus to 3 like a cancel.
        assertEquals(4, J.num(asked.get("state")));
        assertEquals(3, J.num(asked.get("orderStatus")));
    }

    @Test
    public void j35_extendsARentalByTwoHours() {
        Map<String, Object> m = member("13932000004", 0);
        long t = start(42);
        Map<String, Object> o = order(m, 1, false, t, t + 2 * HOUR);

        OrderBussinessDetailActivity d = detail(o);
        click(d, R.id.btn_continue);
        OrderBussinessContinueActivity c = follow(OrderBussinessContinueActivity.class);
        // radio_2h chooses an extension of two hours.
        click(c, R.id.radio_2h);
        click(c, R.id.btn_continue);
        inDialog(R.id.btn_agree);
        waitUntil("the extension", c::isFinishing);
        assertEquals("订单续订成功", toast());
        // Two hours added to the original finish at t + 2h gives t + 4h.
        assertEquals(t + 4 * HOUR, (long) J.dbl(o.get("finishTime")));
    }

    @Test
    public void j36_showsTheCarChangeRecordOfAPackageOrder() {
        Map<String, Object> m = member("13932000005", 0);
        long t = start(-1);
        Map<String, Object> o = order(m, 2, false, t, t + 3 * HOUR);
        // mealId 1 makes it a package order, and status 1 with a take time makes it in use, which
        // is when the change record is shown here.
        o.putAll(J.obj("mealId", 1L, "orderStatus", 1, "takeTime", t));
        // The record is linked to the order by its number.
        server.store.insert("replaceRecord", J.obj("orderId", no(o), "title", "车辆故障更换",
                "originalCarNo", "京AD23456", "replaceCarNo", "京AD45678", "replaceTime", "2024-12-01 10:30"));

        OrderBussinessDetailActivity d = detail(o);
        click(d, R.id.tv_change_record);
        CarChangeRecordActivity r = follow(CarChangeRecordActivity.class);
        View root = r.findViewById(android.R.id.content);
        // Waits for more than one laid-out row before reading the record's fields.
        waitUntil("the record", () -> laidOut(rows(root)) > 1);
        assertEquals("京AD23456", text(r, R.id.tv_original_num_value));
        assertEquals("京AD45678", text(r, R.id.tv_change_num_value));
        assertEquals("车辆故障更换", text(r, R.id.tv_title));
    }

    @Test
    public void j37_paysAReturnedOrderWithRedPacketsAndTheBalanceThenRatesIt() {
        // A balance of 100 covers what the packets leave: 100 - 46.20 leaves the 53.80 asserted
        // later.
        Map<String, Object> m = member("13932000006", 100);
        Map<String, Object> o = returned(m, 1, start(-2));
        // A coupon of price 10, which the pay screen applies at first, giving the opening -10.00.
        server.store.insert("coupon", J.obj("member", String.valueOf(m.get("id")), "price", 10, "priceType", 1, "available", 20,
                "endTime", start(30), "couponSource", "新用户优惠券"));
        // Two red packets of 5.00 and 8.80, which later replace the coupon.
        Map<String, Object> p1 = server.store.insert("redPacket", J.obj("member", String.valueOf(m.get("id")), "cscRemain", 5.0,
                "cscStartTime", start(-1), "cscEndTime", start(30)));
        Map<String, Object> p2 = server.store.insert("redPacket", J.obj("member", String.valueOf(m.get("id")), "cscRemain", 8.8,
                "cscStartTime", start(-1), "cscEndTime", start(30)));

        View list = orderList(true);
        waitShown(list, o);
        tapRow(list, no(o));
        BusinessOrderPayActivity pay = follow(BusinessOrderPayActivity.class);
        // At first nothing is left to pay: the 60.00 fee less the 10.00 coupon leaves 50.00, all
        // taken from the balance.
        waitUntil("the fee", () -> text(pay, R.id.tv_amount).contains("¥0.00"));
        assertEquals("-10.00元", text(pay, R.id.tvUseCoinOfMoney));
        assertEquals("-50.00元", text(pay, R.id.cbUseAmountOfLeftMoney));

        click(pay, R.id.llPromotion);
        PromotionPickActivity pick = follow(PromotionPickActivity.class);
        View packets = pick.findViewById(R.id.recycler);
        // Waits for four laid-out rows before picking rows 1 and 2.
        waitUntil("the red packets", () -> laidOut(packets) == 4);
        for (int row = 1; row <= 2; row++) {
            // Lays the list out again before each click, so the child about to be clicked exists.
            laidOut(packets);
            ((ViewGroup) packets).getChildAt(row).performClick();
        }
        click(pick, R.id.btn_confirm);
        // Robolectric does not return the picker's result by itself, so it is handed to the pay
        // screen by hand.
        shadowOf(pay).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        // The packets give 5.00 + 8.80 = 13.80 in place of the coupon, so the balance covers 60 -
        // 13.80 = 46.20.
        assertEquals("-13.80元", text(pay, R.id.tvUseCoinOfMoney));
        assertEquals("-46.20元", text(pay, R.id.cbUseAmountOfLeftMoney));

        click(pay, R.id.btn_confirm);
        PaySuccessActivity done = follow(PaySuccessActivity.class);
        // 100 - 46.20 leaves 53.80, and both packets are used up.
        assertEquals(53.8, J.dbl(m.get("money")), 1e-9);
        assertEquals(0.0, J.dbl(p1.get("cscRemain")) + J.dbl(p2.get("cscRemain")), 1e-9);
        assertEquals(4, J.num(o.get("orderStatus")));
        // payReal holds the balance part, 46.20, without the packets.
        assertEquals(46.2, J.dbl(o.get("payReal")), 1e-9);

        ((RatingBar) done.findViewById(R.id.rb_neat)).setRating(5);
        ((RatingBar) done.findViewById(R.id.rb_performance)).setRating(4);
        click(done, R.id.btn_confirm);
        waitUntil("the rating", done::isFinishing);
        // The stored rating keeps the scores as strings: score1 from rb_neat and score2 from
        // rb_performance.
        Map<String, Object> rating = rating(o);
        assertEquals("5", rating.get("score1"));
        assertEquals("4", rating.get("score2"));
    }

    @Test
    public void j38_aBankPaymentLeftUnpaidIsQueriedUntilItIsPaid() {
        Map<String, Object> m = member("13932000007", 0);
        Map<String, Object> o = returned(m, 3, start(-2));

        View list = orderList(true);
        waitShown(list, o);
        tapRow(list, no(o));
        BusinessOrderPayActivity pay = follow(BusinessOrderPayActivity.class);
        waitUntil("the fee", () -> text(pay, R.id.tv_amount).contains("¥60.00"));
        ((ViewGroup) pay.findViewById(R.id.pay_type)).getChildAt(1).performClick();
        click(pay, R.id.btn_confirm);
        RechargeWebActivity bank = follow(RechargeWebActivity.class);
        String page = bank.getIntent().getStringExtra("url");
        // The web view loads exactly the url passed in the intent.
        assertEquals(page, shadowOf((WebView) bank.findViewById(R.id.progress_webview)).getLastLoadedUrl());

        // The bank's page answers unpaid; its link back to the app leads to the callback.
        WebView web = (WebView) bank.findViewById(R.id.progress_webview);
        // Calls the web view client as if the page had navigated to callbackUrl, the link back to
        // the app.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, bank.getIntent().getStringExtra("callbackUrl"));
        PayFailureGuideActivity guide = follow(PayFailureGuideActivity.class);
        assertEquals("订单尚未支付", toast());
        // Clears the toasts so the next wait needs a fresh 订单尚未支付, not the earlier one.
        ShadowToast.reset();
        click(guide, R.id.btn_query);
        waitUntil("the answer", () -> "订单尚未支付".equals(toast()));
        // While the payment is unpaid, the guide stays open and the order stays at status 2.
        assertFalse(guide.isFinishing());
        assertEquals(2, J.num(o.get("orderStatus")));

        // Marks paid in the store the payment named by the page URL's last path segment.
        Wallet.markPaid(server.store, page.substring(page.lastIndexOf('/') + 1));
        click(guide, R.id.btn_query);
        // The query now finds the payment paid, moves to the success screen, and the order reaches
        // status 4.
        follow(PaySuccessActivity.class);
        assertEquals(4, J.num(o.get("orderStatus")));
    }

    @Test
    public void j39_ratesACompletedOrderFromItsDetail() {
        Map<String, Object> m = member("13932000008", 0);
        Map<String, Object> o = returned(m, 5, start(-4));
        // Completed and paid, so the detail screen offers rating.
        o.putAll(J.obj("orderStatus", 4, "paid", true, "payReal", 60.0));

        OrderBussinessDetailActivity d = detail(o);
        click(d, R.id.tv_go_evaluate_order);
        OrderEvaluateActivity e = follow(OrderEvaluateActivity.class);
        ((RatingBar) e.findViewById(R.id.rb_neat)).setRating(3);
        ((RatingBar) e.findViewById(R.id.rb_performance)).setRating(4);
        ((EditText) e.findViewById(R.id.et_content)).setText("空调不太凉");
        click(e, R.id.btn_submit);
        waitUntil("the rating", e::isFinishing);
        assertEquals("感谢您的评价", toast());
        Map<String, Object> rating = rating(o);
        assertEquals("3", rating.get("score1"));
        assertEquals("4", rating.get("score2"));
        // The written text is stored as the rating's content, alongside the two scores.
        assertEquals("空调不太凉", rating.get("content"));
    }
}
