/*
 * Drives the order screens under Robolectric against the in-memory server.store. Each test inserts
 * member and order rows through the OrdersTestBase helpers, then edits those rows directly to set
 * a status, opens a screen by its intent, and checks shown text, toasts and store rows. actions
 * reduces a detail screen to "status:action,action" so that one string covers each order state.
 * The rows are the live stored maps, so putting a field changes what the app loads next. member()
 * signs in as it creates, so the last member made decides whose session the screens use.
 */
package com.fendatix.dk.orders;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.RatingBar;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.activity.MainActivity;
import com.fendatix.dk.ui.home.BusinessOrderPayActivity;
import com.fendatix.dk.ui.home.PayFailureGuideActivity;
import com.fendatix.dk.ui.home.OrderBussinessContinueActivity;
import com.fendatix.dk.ui.home.OrderBussinessDetailActivity;
import com.fendatix.dk.ui.opreate.OrderEvaluateActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.server.J;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The rules and error paths the rental order jobs rest on. */
public class OrderRulesTest extends OrdersTestBase {

    /** The detail screen of an order, loaded, and the actions it offers. */
    private static String actions(Map<String, Object> order) {
        // Opens the detail by order id directly rather than through the order list as detail()
        // does.
        OrderBussinessDetailActivity d = open(OrderBussinessDetailActivity.class, OrderBussinessDetailActivity.intentForOrderId(num(order)));
        // Waits until the shown number matches this order, so the views read below reflect the
        // loaded order and not the empty layout.
        waitUntil("the order's detail", () -> text(d, R.id.order_id).equals(no(order)));
        List<String> offered = new ArrayList<>();
        // right_btn's label changes with the state, so its text is taken as shown rather than from
        // the fixed names below.
        if (d.findViewById(R.id.right_btn).isShown()) offered.add(text(d, R.id.right_btn));
        // names[i] labels ids[i]. btn_continue and btn_continue2 share a label, so either one
        // showing adds the same word. The array order fixes the order of the words in the result.
        String[] names = {"取消", "续订", "撤回申请", "续订", "评价"};
        int[] ids = {R.id.btn_cancel, R.id.btn_continue, R.id.btn_cancel_approval, R.id.btn_continue2, R.id.linear_order_evaluate};
        for (int i = 0; i < ids.length; i++) if (d.findViewById(ids[i]).isShown()) offered.add(names[i]);
        // Example: a personal booking showing right_btn, btn_cancel and btn_continue yields the
        // status, a colon, and those three labels joined by commas. With nothing offered, the
        // string ends at the colon, as the rejected case expects.
        return text(d, R.id.order_status) + ":" + String.join(",", offered);
    }

    @Test
    public void eachOrderStateOffersItsActions() {
        Map<String, Object> m = member("13932000101", 0);
        // Fifty days ahead, rounded to a minute, so these bookings lie in the future and clear of
        // the other tests' windows.
        long t = start(50);
        // Started a day ago. orderStatus is set afterwards because order() always writes 0 for a
        // personal order.
        Map<String, Object> inUse = order(m, 2, false, start(-1), start(-1) + 3 * HOUR);
        inUse.put("orderStatus", 1);
        Map<String, Object> pack = order(m, 3, false, t + DAY, t + DAY + 3 * HOUR);
        // A non-zero mealId makes this a package order, whose expected actions below lack the
        // extension.
        pack.put("mealId", 1L);
        Map<String, Object> rejected = order(m, 4, true, t, t + 2 * HOUR);
        // Replaces the state 1 and orderStatus 5 that order() gives a unit order.
        rejected.putAll(J.obj("state", 3, "orderStatus", 7));
        Map<String, Object> done = returned(m, 5, start(-5));
        // returned() leaves orderStatus 2 (to pay). Setting 4 marks the order completed.
        done.put("orderStatus", 4);

        assertEquals("已预订:开关门,取消,续订", actions(order(m, 1, false, t, t + 2 * HOUR)));
        assertEquals("使用中:开关门,续订", actions(inUse));
        assertEquals("已预订:开关门,取消", actions(pack));
        // A fresh unit order keeps order()'s state 1 and orderStatus 5.
        assertEquals("等待审批:撤回申请", actions(order(m, 6, true, t, t + 2 * HOUR)));
        assertEquals("审批未通过:", actions(rejected));
        assertEquals("已完成:评价", actions(done));

        // After three cancels in a day neither a booking nor an approval request can be cancelled.
        Map<String, Object> busy = member("13932000102", 0);
        // Three orders cancelled now, each a day apart so they don't overlap. putAll on the
        // returned row edits the stored row itself.
        for (int i = 0; i < 3; i++) order(busy, 1, false, t + i * DAY, t + i * DAY + HOUR).putAll(J.obj("orderStatus", 3, "cancelTime", System.currentTimeMillis()));
        assertEquals("已预订:开关门,续订", actions(order(busy, 1, false, t + 5 * DAY, t + 5 * DAY + HOUR)));
        assertEquals("等待审批:", actions(order(busy, 2, true, t + 5 * DAY, t + 5 * DAY + HOUR)));
    }

    @Test
    public void anExtensionIntoAnotherBookingIsRefusedByTheServer() {
        // This member holds the same car from t+3h to t+5h. Extending m's t to t+2h booking by two
        // hours would reach t+4h and overlap it.
        Map<String, Object> other = member("13932000103", 0);
        long t = start(51);
        order(other, 1, false, t + 3 * HOUR, t + 5 * HOUR);
        // Created last, so m is the member signed in for the screens below.
        Map<String, Object> m = member("13932000104", 0);
        Map<String, Object> o = order(m, 1, false, t, t + 2 * HOUR);

        OrderBussinessDetailActivity d = open(OrderBussinessDetailActivity.class, OrderBussinessDetailActivity.intentForOrderId(num(o)));
        waitUntil("the order's detail", () -> d.findViewById(R.id.btn_continue).isShown());
        click(d, R.id.btn_continue);
        OrderBussinessContinueActivity c = follow(OrderBussinessContinueActivity.class);
        click(c, R.id.radio_2h);
        click(c, R.id.btn_continue);
        // Agrees in the confirmation dialog that follows the extension request.
        inDialog(R.id.btn_agree);
        waitUntil("the answer", () -> "该车辆在续订时间段已被预订".equals(toast()));
        // After the refusal the extension screen stays open, and the stored finishTime is still
        // t+2h.
        assertFalse(c.isFinishing());
        assertEquals(t + 2 * HOUR, (long) J.dbl(o.get("finishTime")));
    }

    @Test
    public void aRemainderMustGoToAChosenChannelAndThirdPartyPaymentsStayUnpaid() {
        // The member has a balance of 20 against returned()'s payNeed of 60, so the screen is
        // expected to show the 40.00 remainder.
        Map<String, Object> m = member("13932000105", 20);
        Map<String, Object> o = returned(m, 6, start(-2));
        BusinessOrderPayActivity pay = open(BusinessOrderPayActivity.class, BusinessOrderPayActivity.newIntent(no(o), 0));
        waitUntil("the fee", () -> text(pay, R.id.tv_amount).contains("¥40.00"));

        // Confirming with no channel picked only gives a toast and creates no trade row.
        click(pay, R.id.btn_confirm);
        assertEquals("请选择一种支付方式", toast());
        assertEquals(0, trades(m).size());

        // Indexes are child positions in pay_type. Each attempt clicks the channel and then
        // confirm.
        choose(pay, 0); // Alipay
        waitUntil("Alipay's answer", () -> "支付结果确认中".equals(toast()));
        // Alipay's pending answer is followed by the failure-guide screen being started.
        assertEquals(PayFailureGuideActivity.class.getName(), nextStarted().getComponent().getClassName());
        choose(pay, 2); // WeChat
        waitUntil("WeChat's answer", () -> "未安装微信或微信版本过低".equals(toast()));

        // Each channel attempt leaves one unpaid trade of 40. The order stays at status 2 and the
        // balance at 20.
        List<Map<String, Object>> trades = trades(m);
        assertEquals(2, trades.size());
        for (Map<String, Object> trade : trades) {
            assertEquals("unpaid", trade.get("status"));
            assertEquals(40.0, J.dbl(trade.get("amount")), 1e-9);
        }
        assertEquals(2, J.num(o.get("orderStatus")));
        assertEquals(20.0, J.dbl(m.get("money")), 1e-9);
        assertFalse(pay.isFinishing());
    }

    @Test
    public void aRatingNeedsStarsAndTheMainScreensDialogSendsOne() {
        Map<String, Object> m = member("13932000106", 0);
        Map<String, Object> o = returned(m, 2, start(-6));
        // Marks the order completed and paid, so it can be rated.
        o.putAll(J.obj("orderStatus", 4, "paid", true));

        OrderEvaluateActivity e = open(OrderEvaluateActivity.class, OrderEvaluateActivity.newIntent(num(o), 0L));
        ((RatingBar) e.findViewById(R.id.rb_neat)).setRating(4);
        // Only one RatingBar has stars, so submission is refused and no complain row is written.
        click(e, R.id.btn_submit);
        assertEquals("请为我们点亮适当星星，非常感谢!", toast());
        assertNull(rating(o));

        // setup() runs the main screen through create, start and resume. newIntent then delivers
        // the evaluate intent to that running screen, which opens the rating dialog.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.newIntent(MainActivity.createTabEvaluateIntent(2, "YES", num(o)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.rbStar)).setRating(4);
        inDialog(R.id.btn_submit_evaluate);
        waitUntil("the rating", () -> "感谢您的评价".equals(toast()));
        // score1 of the stored complain row holds the star count as the string "4".
        assertEquals("4", rating(o).get("score1"));

        // The order's detail shows the one rating given.
        OrderBussinessDetailActivity d = open(OrderBussinessDetailActivity.class, OrderBussinessDetailActivity.intentForOrderId(num(o)));
        // The detail screen shows the stored rating block and fills rb_neat from it.
        waitUntil("the order's detail", () -> d.findViewById(R.id.linear_has_order_evaluate).isShown());
        assertEquals(4f, ((RatingBar) d.findViewById(R.id.rb_neat)).getRating(), 0);
    }

    /**
     * Selects the pay_type child at the given index, then presses confirm. The index is the
     * position in the layout.
     */
    private static void choose(Activity pay, int channel) {
        ((ViewGroup) pay.findViewById(R.id.pay_type)).getChildAt(channel).performClick();
        click(pay, R.id.btn_confirm);
    }

    /**
     * Matches trade rows whose member field equals the member id as a String; a row holding the id
     * as a number would not match.
     */
    private static List<Map<String, Object>> trades(Map<String, Object> m) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> t : server.store.rows("trade")) if (String.valueOf(m.get("id")).equals(t.get("member"))) mine.add(t);
        return mine;
    }
}
