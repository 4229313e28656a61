/*
 * Four scenarios on the limits of car control. The first uses one order, so the main screen's
 * controls reach the server, and it changes the order row between clicks to show that the server
 * checks the state on every command. The others use two orders and the chosen order's screen. They
 * vary whether Bluetooth LE exists and whether the box accepts the key; in each fallback the open
 * command still succeeds through the server.
 */
package com.fendatix.dk.operate;

import android.widget.TextView;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.activity.MainActivity;
import com.fendatix.dk.ui.opreate.OperateActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * The rules car control rests on: what the server allows in each order state, and what the
 * screen does when Bluetooth is missing or the box refuses.
 */
public class OperateRulesTest extends OperateTestBase {

    /** A booked car must be taken before it is locked; an order no longer current can't operate the car. */
    @Test
    public void theServerRefusesCommandsTheOrdersStateDoesNotAllow() {
        Map<String, Object> order = bookedOrders("13941000031", 1).get(0);
        MainActivity main = operateTab("13941000031");
        click(main, R.id.btn_operate_lock);
        waitForToast("请先取车");
        // The order map is the server's stored row, so writing to it changes what the next command
        // sees; status 3 is one the server refuses.
        order.put("orderStatus", 3);
        click(main, R.id.btn_operate_open);
        waitForToast("当前订单不能操作车辆");
        // Neither refused command changed the car's lock or the order's status.
        assertEquals(true, car(order).get("locked"));
        assertEquals(3, status(order));
    }

    /** A phone without Bluetooth LE is told so, and the buttons go to the server. */
    @Test
    public void withoutBluetoothTheCommandsGoToTheServer() {
        Map<String, Object> order = bookedOrders("13941000032", 2).get(0);
        OperateActivity op = operateFirstOrder(operateTab("13941000032"));
        // bluetoothOn is not called, so the screen reports that Bluetooth is unavailable in a
        // dialog as soon as it opens.
        assertEquals("蓝牙不可用", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString());
        click(op, R.id.btn_operate_open);
        waitForToast("取车成功，车门已打开");
        assertEquals(1, status(order));
    }

    /** A box that refuses the key is reported, and the commands go to the server instead. */
    @Test
    public void aBoxRefusingTheKeyLeavesTheCommandsToTheServer() {
        Map<String, Object> order = bookedOrders("13941000033", 2).get(0);
        // This key differs from the car's bltKey, so the box rejects authentication.
        boxInRange(order, "another-box-key!");
        bluetoothOn();
        OperateActivity op = operateFirstOrder(operateTab("13941000033"));
        waitForToast("认证失败，远端设备拒绝了您的认证请求");
        // With authentication failed, the open still succeeds, through the server.
        click(op, R.id.btn_operate_open);
        waitForToast("取车成功，车门已打开");
        assertEquals(1, status(order));
    }

    /** The box keeps an unlocked car: its refusal is shown and the order stays in use. */
    @Test
    public void theBoxRefusesToTakeBackAnUnlockedCar() {
        Map<String, Object> order = bookedOrders("13941000034", 2).get(0);
        boxInRange(order);
        bluetoothOn();
        OperateActivity op = operateFirstOrder(operateTab("13941000034"));
        waitForToast("认证成功");
        click(op, R.id.btn_operate_open);
        waitForToast("开门成功");
        click(op, R.id.btn_return);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();
        waitForToast("还车失败，车门未关好");
        // Gives any late report time to arrive before checking that the order is still at 1, in
        // use.
        pass(500);
        assertEquals(1, status(order));
    }
}
