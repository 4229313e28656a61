/*
 * Opens older screens by their intents and walks them. It goes from an empty operate-order list to
 * the single-screen car list and its duration dialog, and from there to checkout. It then fetches
 * the car list through BusinessApi directly to build the intent for the car detail screen. The
 * detail's TimeProgress is drawn into a bitmap so that drawing the busy hours runs.
 */
package com.fendatix.dk.rental;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.dk.R;
import com.fendatix.dk.api.BusinessApi;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.OrderTimeBean;
import com.fendatix.dk.bean.UnitCarsBean;
import com.fendatix.dk.ui.bussiness.BussinessCheckoutActivity;
import com.fendatix.dk.ui.bussiness.BussinessDetailActivity;
import com.fendatix.dk.ui.bussiness.BussinessListActivity;
import com.fendatix.dk.ui.opreate.OperateOrderListActivity;
import com.fendatix.dk.ui.widget.DateTimePicker;
import com.fendatix.dk.ui.widget.TimeProgress;

import org.junit.Test;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J43: the older screens open by their intents: the empty list of usable cars leads to the
 * one-screen car list (its duration dialog on its own picker; the night option ends tomorrow at
 * 08:40), and the car detail draws the car's busy hours.
 */
public class OlderScreensTest extends RentalTestBase {

    @Test
    public void theOlderCarScreensOpen() {
        Map<String, Object> car = car("沪A50001", 1);
        Map<String, Object> m = member("13928000041", true);
        home();
        OperateOrderListActivity operate = open(OperateOrderListActivity.class, OperateOrderListActivity.newIntent());
        // No orders exist for this member, so the empty layout shows, and tapping it leads to the
        // car list.
        waitUntil("the empty list", () -> operate.findViewById(R.id.empty_layout).isShown());
        click(operate, R.id.empty_layout);
        BussinessListActivity list = follow(BussinessListActivity.class);
        waitUntil("the outlet", () -> text(list, R.id.txt_outlets_take).equals("人民广场网点"));
        click(list, R.id.unit_dur);
        assertTrue(dialog().findViewById(R.id.timepicker) instanceof DateTimePicker);
        dialog().findViewById(R.id.radio_night).performClick();
        // The night option's end is expected at tomorrow 08:40. Seconds are left unset, since the
        // compared format shows only minutes.
        Calendar night = Calendar.getInstance();
        night.add(Calendar.DATE, 1);
        night.set(Calendar.HOUR_OF_DAY, 8);
        night.set(Calendar.MINUTE, 40);
        assertEquals(BookingRulesTest.time(night.getTimeInMillis()), dialogText(R.id.unit_end_time));
        dialog().findViewById(R.id.radio_1h).performClick();
        dialog().findViewById(R.id.btn_dialog_sure).performClick();
        tapRow(list, "沪A50001");
        // The one-hour option makes the checkout intent carry type 1.
        assertEquals(1, follow(BussinessCheckoutActivity.class).getIntent().getIntExtra("type", 0));

        long now = System.currentTimeMillis();
        // Holds the car from one to two hours ahead, so it has busy hours to draw.
        held(m, car, now + 3600000L, now + 7200000L);
        Map<String, String> query = new HashMap<>();
        query.put("access_token", GlobalContext.getInstance().getToken());
        query.put("page", "0");
        query.put("takeTime", String.valueOf(now + 3 * 3600000L));
        query.put("retTime", String.valueOf(now + 4 * 3600000L));
        // Blocks for the API's first answer for a window three to four hours ahead. get() throws
        // if the car is missing from that list.
        UnitCarsBean bean = ManagerFactory.getFactory().getManager(BusinessApi.class).getUnitCars(query).toBlocking().first().getData().getList()
                .stream().filter(c -> c.getCarno().equals("沪A50001")).findFirst().get();
        OrderTimeBean time = new OrderTimeBean();
        time.setStart(now);
        time.setFinish(now + 1800000L);
        BussinessDetailActivity detail = open(BussinessDetailActivity.class, BussinessDetailActivity.createIntent(bean, time));
        assertEquals("沪A50001", text(detail, R.id.detail_carno_oil));
        TimeProgress progress = detail.findViewById(R.id.timeProgress);
        // The view may not be laid out, so each side is at least 1 px. The test needs only that
        // drawing completes.
        progress.draw(new Canvas(Bitmap.createBitmap(Math.max(1, progress.getWidth()), Math.max(1, progress.getHeight()), Bitmap.Config.ARGB_8888)));
    }
}
