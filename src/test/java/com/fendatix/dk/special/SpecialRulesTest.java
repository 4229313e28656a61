/*
 * Tests three sets of rules on the booking screens: the order in which a booking form rejects
 * missing or bad fields, the cancel fee (or refusal) that grows with the order's third argument,
 * and the address-history list on the address picker. Each test first sets up a member, then
 * drives activities through SpecialTestBase helpers that open screens, click views, press dialog
 * buttons and read the latest toast or dialog text. Later checks read that member's orders,
 * balance and order statuses.
 */
package com.fendatix.dk.special;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.cab.CabActivity;
import com.fendatix.dk.ui.cab.SelectAddressActivity;
import com.fendatix.dk.ui.home.OrderCabOnwayActivity;
import com.fendatix.dk.ui.yue.YueActivity;
import com.fendatix.dk.ui.yue.YueDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.server.J;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The checks the booking screens make, the cancel fee as the driver comes closer (or a refusal), the address history. */
public class SpecialRulesTest extends SpecialTestBase {

    @Test
    public void bookingsAskForTimeThenPlacesMilesAndPhone() {
        Map<String, Object> m = member("13945000011", 0);
        CabActivity cab = open(CabActivity.class, CabActivity.createIntent());
        click(cab, R.id.btn_submit);
        // With nothing filled in, the departure time is checked before the start and end
        // addresses.
        assertEquals("请选择出发时间", toast());
        // a pick that was cancelled is no time
        click(cab, R.id.booking_btn_show_time_picker);
        inDialog(R.id.btn_dialog_cancel);
        click(cab, R.id.btn_submit);
        assertEquals("请选择出发时间", toast());
        click(cab, R.id.booking_btn_show_time_picker);
        inDialog(R.id.btn_dialog_sure);
        click(cab, R.id.btn_submit);
        assertEquals("请选择从哪里出发", toast());
        pick(cab, R.id.booking_btn_start_address_picker, "国贸");
        click(cab, R.id.btn_submit);
        assertEquals("请选择到哪里去", toast());
        // This choice is refused with a toast, and the check below shows the selection staying on
        // btn_choice_05.
        click(cab, R.id.btn_choice_07);
        assertEquals("专业车队正在组建中，敬请期待。", toast());
        assertTrue(((RadioButton) cab.findViewById(R.id.btn_choice_05)).isChecked());

        YueActivity yue = open(YueActivity.class, YueActivity.newIntent());
        click(yue, R.id.booking_btn_show_time_picker);
        inDialog(R.id.btn_dialog_cancel);
        click(yue, R.id.btn_submit);
        assertEquals("请选择出发时间", toast());
        click(yue, R.id.booking_btn_show_time_picker);
        inDialog(R.id.btn_dialog_sure);
        pick(yue, R.id.booking_btn_start_address_picker, "国贸");
        click(yue, R.id.btn_submit);
        assertEquals("请选择到哪里去", toast());
        ((TextView) yue.findViewById(R.id.booking_btn_end_address_picker)).setText("北京南站");
        click(yue, R.id.btn_submit);
        assertEquals("请选择预计里程", toast());
        click(yue, R.id.order_miles);
        inDialog(R.id.btn_dialog_sure);
        ((TextView) yue.findViewById(R.id.order_mobile)).setText("1394500");
        click(yue, R.id.btn_submit);
        assertEquals("请输入正确的乘车人电话", toast());
        // None of the rejected submits on either screen created an order for this member.
        assertTrue(mine(m).isEmpty());

        // the car type the fleet's choice falls back to is the one booked
        pick(cab, R.id.booking_btn_end_address_picker, "西单");
        click(cab, R.id.btn_submit);
        waitUntil("the booking", () -> "特急专送订单提交成功，等待审核".equals(toast()));
        // The submitted order records car model 2, not the refused choice.
        assertEquals(2, J.num(mine(m).get(0).get("carModel")));
    }

    @Test
    public void cancellingCostsMoreTheCloserTheDriverIs() {
        Map<String, Object> m = member("13945000012", 12);
        Map<String, Object> booked = order(false, "取消路1号", 0);
        YueDetailActivity detail = open(YueDetailActivity.class, YueDetailActivity.newIntent(bean(booked)));
        // Waits for the dialog opened while loading to close, so the click below reaches the
        // screen.
        waitUntil("the fee", () -> !ShadowDialog.getLatestDialog().isShowing());
        click(detail, R.id.button);
        // The order placed with 0 as its last argument costs nothing to cancel.
        assertEquals("当前取消订单需要手续费0.0元", dialogText());
        inDialog(R.id.btn_agree);
        waitUntil("the cancel", () -> "取消行程成功".equals(toast()));

        Map<String, Object> coming = order(false, "取消路2号", 1.5);
        Map<String, Object> waiting = order(false, "取消路3号", 2.5);
        // An order made with 1.5 costs 5.0 to cancel and one made with 2.5 costs 10.0. After
        // paying 5.0, the member's 12 leaves the 7.0 checked next, which is too little for the
        // 10.0 fee.
        assertEquals("取消行程成功！", cancelOnTheWay(coming, "5.0"));
        assertEquals(7.0, J.dbl(m.get("money")), 0.001);
        assertEquals("账户余额不足，无法支付取消手续费", cancelOnTheWay(waiting, "10.0"));
        // The paid cancel and the refused one leave their orders in different statuses, 5 and 8.
        assertEquals(5, status(coming));
        assertEquals(8, status(waiting));
    }

    /** Cancels from the on-the-way screen after checking the fee it names; what the user is told. */
    private static String cancelOnTheWay(Map<String, Object> order, String fee) {
        OrderCabOnwayActivity onway = open(OrderCabOnwayActivity.class, OrderCabOnwayActivity.newIntent(bean(order)));
        waitUntil("the answers", () -> !ShadowDialog.getLatestDialog().isShowing());
        pass(300);
        onway.findViewById(R.id.right_btn).performClick();
        assertEquals("当前取消订单需要手续费" + fee + "元", dialogText());
        // Clearing old toasts lets the wait below see only the answer to this cancel.
        ShadowToast.reset();
        inDialog(R.id.btn_agree);
        waitUntil("the answer", () -> toast() != null);
        return toast();
    }

    @Test
    public void historyKeepsAPlaceOnceUntilCleared() {
        member("13945000014", 0);
        // One intent is reused, so every opening shows the same history.
        Intent intent = SelectAddressActivity.newIntentWithTitle("目的地", "到哪里去", "北京市");
        find(open(SelectAddressActivity.class, intent), "国贸");
        find(open(SelectAddressActivity.class, intent), "国贸");
        ListView history = (ListView) open(SelectAddressActivity.class, intent).findViewById(R.id.history_result_list_view);
        // After the same place is searched twice, the list holds three rows.
        assertEquals(3, history.getAdapter().getCount());
        // Clicking the row at index 2 leaves one row. The reopened screen below still shows one,
        // so the clearing outlasts the screen.
        history.getAdapter().getView(2, null, history).performClick();
        assertEquals(1, history.getAdapter().getCount());
        pass(300);
        assertEquals(1, ((ListView) open(SelectAddressActivity.class, intent).findViewById(R.id.history_result_list_view)).getAdapter().getCount());
    }
}
