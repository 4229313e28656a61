/*
 * Drives the Bluetooth path end to end: two booked orders make the operate tab show a list, and
 * the first row opens that order's own control screen. With the box placed in range and Bluetooth
 * switched on before the screen opens, the screen authenticates before any button is pressed. Each
 * button's toast comes from the box, but the order and car rows change only once the box's report
 * reaches the server, so those checks poll with waitUntil instead of asserting at once.
 */
package com.fendatix.dk.operate;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.activity.MainActivity;
import com.fendatix.dk.ui.opreate.OperateActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * J41 over Bluetooth: with two current orders the operate tab lists them; the chosen one's screen
 * finds the car's box, authenticates with the order's key, and its buttons command the box, which
 * reports to the server.
 */
public class OperateBleTest extends OperateTestBase {

    @Test
    public void opensLocksWhistlesAndReturnsTheCarOverBluetooth() {
        // Two orders, so the tab lists them to choose from; operateFirstOrder waits for at least
        // two rows.
        List<Map<String, Object>> orders = bookedOrders("13941000011", 2);
        Map<String, Object> order = orders.get(0);
        // Box and Bluetooth are set up before the screen opens, because authentication happens
        // without any click.
        boxInRange(order);
        bluetoothOn();
        MainActivity main = operateTab("13941000011");
        OperateActivity op = operateFirstOrder(main);
        assertEquals(car(order).get("carno"), text(op, R.id.tv_car_no));
        waitForToast("认证成功");

        click(op, R.id.btn_operate_open);
        waitForToast("开门成功");
        waitUntil("the box's report of the taken car", () -> status(order) == 1 && Boolean.FALSE.equals(car(order).get("locked")));

        click(op, R.id.btn_operate_lock);
        waitForToast("锁车成功");
        waitUntil("the box's report of the lock", () -> Boolean.TRUE.equals(car(order).get("locked")));

        click(op, R.id.btn_operate_whistle);
        waitForToast("鸣笛成功");

        click(op, R.id.btn_return);
        // Returning first asks for confirmation; the dialog's agree button sends the command.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();
        waitForToast("还车成功");
        waitUntil("the box's report of the return", () -> status(order) == 2);
    }
}
