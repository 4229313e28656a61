/*
 * Shared setup for the operate tests, built on the in-process server's store. bookedOrders creates
 * a member and, for each order, a fresh copy of car 1 with its own plate, Bluetooth address, key
 * and name, then a current order on it. boxInRange turns such a car into the single CarBox the
 * Bluetooth library sees nearby. bluetoothOn, operateTab and operateFirstOrder then bring the app
 * to the car controls; they are called after the data exists, since the screens read it as they
 * open.
 */
package com.fendatix.dk.operate;

import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;

import com.fendatix.dk.AppTestBase;
import com.fendatix.dk.R;
import com.fendatix.dk.ui.activity.MainActivity;
import com.fendatix.dk.ui.opreate.OperateActivity;
import com.github.ixreno.blelibrary.CarBox;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.server.Accounts;
import standin.server.J;

import static org.robolectric.Shadows.shadowOf;

/**
 * The car-control tests' shared steps: a member whose orders are booked as a booking leaves them
 * (each on a car of its own, so no other test's booking meets it), and the operate tab.
 */
abstract class OperateTestBase extends AppTestBase {

    /** A new member with count personal orders, booked from a minute ago for two hours. */
    static List<Map<String, Object>> bookedOrders(String mobile, int count) {
        // Every member gets the same password; tests vary only the mobile number.
        Map<String, Object> member = server.store.insert("member", Accounts.newMember(mobile, "123456"));
        List<Map<String, Object>> orders = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (int i = 0; i < count; i++) {
            // A copy of car row 1 without its id, so insert gives it a new id, which the rest of
            // the loop reads back; the copy keeps car 1's outlet for taking and returning.
            Map<String, Object> car = new HashMap<>(server.store.row("car", 1));
            car.remove("id");
            server.store.insert("car", car);
            long carId = (Long) car.get("id");
            // Plate from the number's last four digits plus the index: a number ending 0011 with
            // index 0 gives 京B00110.
            car.put("carno", "京B" + mobile.substring(7) + i);
            // The id is appended and as many leading characters dropped as it has digits, keeping
            // 12 characters: id 10 gives C1B5D211111110, 0 becomes A giving C1B5D21111111A, then
            // B5D21111111A.
            car.put("bltMacAddr", ("C1B5D2111111" + carId).replace('0', 'A').substring(String.valueOf(carId).length())); // no 00 byte: the app cuts the scan record at "0000"
            // %05d pads the id to five digits, so id 10 gives dk-box-key-00010; boxInRange hands
            // the box this key unless given another.
            car.put("bltKey", String.format("dk-box-key-%05d", carId));
            car.put("bltName", "HELLO" + carId);
            // Cars start locked; the open and lock steps in the tests check this flag flip.
            car.put("locked", true);
            // Starting a minute ago (60000 ms) and finishing in two hours (7200000 ms) keeps the
            // order current; authCode is 200000 plus the car id, all digits, which boxInRange
            // parses.
            orders.add(server.store.insert("rentalOrder", J.obj("member", String.valueOf(member.get("id")), "unitOrderId", 0L,
                    "type", 0, "state", 0, "orderStatus", 0, "car", carId, "takeOutlets", car.get("outletsId"),
                    "retOutlets", car.get("outletsId"), "startTime", now - 60000, "finishTime", now + 7200000, "mealId", 0L,
                    "payNeed", 50.0, "addTime", now, "authCode", String.valueOf(200000 + carId))));
        }
        return orders;
    }

    /** The box of an order's car, in radio range, serving that order. */
    static CarBox boxInRange(Map<String, Object> order) {
        return boxInRange(order, (String) car(order).get("bltKey"));
    }

    static CarBox boxInRange(Map<String, Object> order, String key) {
        Map<String, Object> car = car(order);
        // Puts a colon after every pair except the last, so B5D21111111A becomes
        // B5:D2:11:11:11:1A.
        String mac = ((String) car.get("bltMacAddr")).replaceAll("(..)(?!$)", "$1:");
        CarBox box = new CarBox(mac, (String) car.get("bltName"), "1A2B3C4D", key);
        // The box serves the order by its id and numeric authCode; parseInt requires authCode to
        // be all digits, as bookedOrders makes it.
        box.assignOrder(((Long) order.get("id")).intValue(), Integer.parseInt((String) order.get("authCode")));
        // NEARBY is static and outlives a test, so it is emptied first to leave this box the only
        // one in range.
        CarBox.NEARBY.clear();
        CarBox.NEARBY.add(box);
        return box;
    }

    /**
     * Reads the car row from the store by the order's car id on every call, so changes made by the
     * server show.
     */
    static Map<String, Object> car(Map<String, Object> order) {
        return server.store.row("car", order.get("car"));
    }

    static int status(Map<String, Object> order) {
        return ((Number) order.get("orderStatus")).intValue();
    }

    /** A phone with Bluetooth LE, switched on (the screen keeps one BleManager for all its instances). */
    static void bluetoothOn() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        // The screen holds its BleManager in a static field; clearing it makes the next screen
        // build one against the switched-on adapter.
        OperateActivity.bleManager = null;
    }

    /** Signs the member in and opens the main screen's operate tab. */
    static MainActivity operateTab(String mobile) {
        signIn(mobile);
        MainActivity main = open(MainActivity.class);
        ((RadioButton) main.findViewById(R.id.tab_main_operate)).setChecked(true);
        // The fragment appears only after the tab change is processed; step() then runs the
        // pending main-thread work so its views are filled.
        waitUntil("the operate tab", () -> main.getSupportFragmentManager().findFragmentByTag(MainActivity.OPERATOR_FRAGMENT_TAG) != null);
        step();
        return main;
    }

    /** From the operate tab's list of orders, the first one's screen. */
    static OperateActivity operateFirstOrder(MainActivity main) {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerView);
        // Needs two rows, so this helper only fits orders made with a count of at least two.
        waitUntil("the orders", () -> list.getChildCount() >= 2);
        list.getChildAt(0).performClick();
        return follow(OperateActivity.class);
    }

    static void waitForToast(String text) {
        // Matches the latest toast only, so earlier toasts with other text neither block nor
        // satisfy it.
        waitUntil("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
