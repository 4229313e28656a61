/*
 * Runs the car controls with no box in range and Bluetooth left off, so every button goes through
 * the server's remote commands. With a single current order, the controls sit on the main screen
 * itself rather than on a chosen order's screen. The order and car rows are read right after each
 * toast, without polling, and a return ends by starting the payment screen.
 */
package com.fendatix.dk.operate;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.activity.MainActivity;
import com.fendatix.dk.ui.home.BusinessOrderPayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * J41 over the network: the member's one current order fills the operate tab, whose buttons send
 * the server's remote commands.
 */
public class OperateNetworkTest extends OperateTestBase {

    @Test
    public void opensLocksWhistlesAndReturnsTheCarThroughTheServer() {
        Map<String, Object> order = bookedOrders("13941000001", 1).get(0);
        MainActivity main = operateTab("13941000001");
        assertEquals(car(order).get("carno"), text(main, R.id.tv_car_no));

        click(main, R.id.btn_operate_open);
        waitForToast("取车成功，车门已打开");
        // The asserts here and below show the status sequence: 1 once the car is taken, 2 once it
        // is returned.
        assertEquals(1, status(order));
        assertEquals(false, car(order).get("locked"));

        click(main, R.id.btn_operate_lock);
        waitForToast("车辆已锁好");
        assertEquals(true, car(order).get("locked"));

        click(main, R.id.btn_operate_whistle);
        waitForToast("车辆正在鸣笛");

        click(main, R.id.btn_return);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();
        waitForToast("还车成功");
        assertEquals(2, status(order));
        // After a return the app moves on to paying the order.
        assertEquals(BusinessOrderPayActivity.class.getName(), waitForStart().getComponent().getClassName());
    }
}
