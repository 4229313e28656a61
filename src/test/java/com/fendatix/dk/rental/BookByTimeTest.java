/*
 * Books a car through the list and checkout screens and then finds the order in the main screen's
 * order tab. The result is checked both as shown text and as the stored order row.
 */
package com.fendatix.dk.rental;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.activity.MainActivity;
import com.fendatix.dk.ui.bussiness.BussinessCheckoutActivity;
import com.fendatix.dk.ui.bussiness.BussinessDkListActivity;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;

/** J28: a verified member books a car of the nearest outlet for the coming half hour and finds the order. */
public class BookByTimeTest extends RentalTestBase {

    @Test
    public void booksACarForATimeWindow() {
        Map<String, Object> car = car("沪A10001", 1);
        Map<String, Object> m = member("13928000001", true);
        // Taps the row of the car just created, which is the only car at outlet 1.
        tapRow(rentalList(BussinessDkListActivity.createIntent()), "沪A10001");
        BussinessCheckoutActivity checkout = follow(BussinessCheckoutActivity.class);
        waitUntil("the price", () -> text(checkout, R.id.checkout_fee).equals("¥15.00"));
        assertEquals("人民广场网点", text(checkout, R.id.checkout_take_outlets));

        submitConfirmed(checkout);
        MainActivity main = follow(MainActivity.class);
        // Checkout leads to MainActivity, whose order tab must list the car's plate.
        waitUntil("the order in the order tab", () -> shows(main, "沪A10001"));
        Map<String, Object> order = orders(m).get(0);
        assertEquals(String.valueOf(car.get("id")), String.valueOf(order.get("car")));
        // The default window is half an hour: finishTime minus startTime is 1,800,000 ms.
        assertEquals(1800000L, (Long) order.get("finishTime") - (Long) order.get("startTime"));
    }
}
