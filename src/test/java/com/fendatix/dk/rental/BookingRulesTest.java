/*
 * Checks booking rules through the car list's pickers and through refusals at checkout. The
 * limitTime and pack rows are changed in server.store and restored in finally blocks, so later
 * tests see the default rows. Refusals show up as a MaterialDialog whose content text is compared.
 * checkoutFor and refusal run the shared path from list to submission.
 */
package com.fendatix.dk.rental;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fendatix.common.utils.java.DateTimeUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.ui.bussiness.BussinessCheckoutActivity;
import com.fendatix.dk.ui.bussiness.BussinessDkListActivity;
import com.fendatix.dk.ui.widget.TimePicker5;
import com.fendatix.dk.ui.widget.TimePickerForTakeTime;

import org.junit.Test;

import java.util.Date;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * The rules booking rests on: the take time lies within 20 minutes of now and resets the rental
 * to an hour; a rental below the configured minimum snaps back to it; the stand-in refuses a
 * window booked meanwhile, and members not yet verified.
 */
public class BookingRulesTest extends RentalTestBase {

    @Test
    public void thePickersKeepTheTakeTimeNearAndTheRentalAboveTheMinimum() {
        car("沪A60001", 1);
        member("13928000051", true);
        // The first limitTime row holds the minimum rental, read by the app into GlobalContext.
        Map<String, Object> limits = server.store.rows("limitTime").get(0);
        limits.put("orderTimeMin", 120);
        try {
            home();
            waitUntil("the limit times", () -> GlobalContext.getInstance().getLimitTime().getOrderTimeMin() == 120);
        } finally {
            limits.put("orderTimeMin", 30);
        }
        BussinessDkListActivity list = list(BussinessDkListActivity.createIntent());
        waitUntil("the car list", () -> shows(list, "沪A60001"));

        click(list, R.id.unit_start_time);
        TimePickerForTakeTime take = dialog().findViewById(R.id.timepicker);
        // Reads the take picker's preselected date, hour and minute and adds 1,200,000 ms (20
        // minutes). This is the latest take time the test expects.
        long start = DateTimeUtils.getDateTime(take.getmDate().value + " " + take.getmHour().value + ":" + take.getmMin().value).getTime() + 1200000L;
        // Selects the last entry of each wheel, which is expected to land on that 20-minute limit.
        pick(take.getmWheelDate(), take.getmWheelDate().getListSize() - 1);
        pick(take.getmWheelHour(), take.getmWheelHour().getListSize() - 1);
        pick(take.getmWheelMin(), take.getmWheelMin().getListSize() - 1);
        dialog().findViewById(R.id.btn_dialog_sure).performClick();
        step();
        assertEquals(time(start), text(list, R.id.unit_start_time));
        // Choosing a take time resets the end to one hour later, shown in the dialog that opens
        // next.
        assertEquals(time(start + 3600000L), dialogText(R.id.unit_end_time));

        TimePicker5 end = dialog().findViewById(R.id.timepicker);
        // Re-selects the current minute to make the end picker validate. The one-hour rental is
        // below the 120-minute minimum, so it is expected to snap back.
        pick(end.getmWheelMin(), end.getmWheelMin().getItemList().indexOf(end.getmMin()));
        waitForToast("起租时长为：120分钟");
        dialog().findViewById(R.id.btn_dialog_sure).performClick();
        step();
        // After the snap, the duration view shows start + 7,200,000 ms (two hours).
        assertEquals(time(start + 7200000L), text(list, R.id.unit_dur));
    }

    @Test
    public void theStandInRefusesAWindowBookedMeanwhile() {
        Map<String, Object> car = car("沪A60002", 1);
        Map<String, Object> first = member("13928000052", true), m = member("13928000053", true);
        BussinessCheckoutActivity checkout = checkoutFor("沪A60002");
        // The car is booked for another member after checkout has loaded, so the window is free
        // when priced but taken when submitted.
        held(first, car, System.currentTimeMillis(), System.currentTimeMillis() + 3600000L);
        assertEquals("该车辆在所选时间段已被预订", refusal(checkout));
        assertEquals(0, orders(m).size());
    }

    @Test
    public void theStandInRefusesAMemberNotYetVerified() {
        car("沪A60003", 1);
        Map<String, Object> m = member("13928000054", false);
        assertEquals("请先完成实名、驾照和工作认证", refusal(checkoutFor("沪A60003")));
        assertEquals(0, orders(m).size());
    }

    @Test
    public void withFewerThanThreePackagesTheLastOneIsTheDefault() {
        member("13928000055", true);
        // Removing pack "3" leaves fewer than three packages, and the list's default should become
        // the last of those left.
        Map<String, Object> day = server.store.table("pack").remove("3");
        try {
            BussinessDkListActivity list = rentalList(BussinessDkListActivity.createIntent(null, null, 0, 3, true, true));
            waitUntil("the default package", () -> text(list, R.id.txt_pack).equals("夜间套餐"));
        } finally {
            server.store.table("pack").put("3", day);
        }
    }

    static BussinessCheckoutActivity checkoutFor(String carno) {
        tapRow(rentalList(BussinessDkListActivity.createIntent()), carno);
        BussinessCheckoutActivity checkout = follow(BussinessCheckoutActivity.class);
        waitUntil("the price", () -> text(checkout, R.id.checkout_fee).startsWith("¥"));
        return checkout;
    }

    static String refusal(BussinessCheckoutActivity checkout) {
        submitConfirmed(checkout);
        // Polls until the top dialog is a MaterialDialog, which carries the refusal text.
        waitUntil("the refusal", () -> dialog() instanceof MaterialDialog);
        return ((MaterialDialog) dialog()).getContentView().getText().toString();
    }

    static String time(long t) {
        // The same month-day, hour-minute pattern the pickers display, so times compare as shown.
        return DateTimeUtils.formatDate(new Date(t), "MM月dd日 HH:mm");
    }
}
