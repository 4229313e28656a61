/*
 * Books a package with a coupon and two red packets in store. The checkout screen opens the
 * promotion picker, the picker's result is fed back by hand, and the final price and the stored
 * order and red-packet rows are checked. The prices trace as follows: 109.00 with the 20 coupon
 * applied means a base of 129. Taking 8.80 plus 5.00 in red packets instead gives 129 − 13.80 =
 * 115.20.
 */
package com.fendatix.dk.rental;

import android.content.Intent;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.activity.MainActivity;
import com.fendatix.dk.ui.bussiness.BussinessDkListActivity;
import com.fendatix.dk.ui.bussiness.BussinessPackCheckoutActivity;
import com.fendatix.dk.ui.home.PromotionPickActivity;

import org.junit.Test;

import java.util.Map;

import standin.server.J;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J29: a member books the day package; the best coupon comes preselected, and they take their
 * two red packets instead.
 */
public class BookPackageTest extends RentalTestBase {

    @Test
    public void booksAPackageWithRedPacketsInsteadOfTheOfferedCoupon() {
        Map<String, Object> m = member("13928000011", true);
        long now = System.currentTimeMillis(), day = 86400000L;
        // A coupon worth 20 for all models and all day, valid for thirty days. The checkout is
        // expected to preselect it.
        server.store.insert("coupon", J.obj("member", String.valueOf(m.get("id")), "price", 20, "priceType", 1, "available", 0,
                "maxDiscount", 0, "endTime", now + 30 * day, "couponSource", "新用户优惠券", "carModel", "全部车型", "canUseTime", "全天"));
        // Two red packets, valid from a day ago to a day ahead, so both can be picked now.
        Map<String, Object> p1 = server.store.insert("redPacket", J.obj("member", String.valueOf(m.get("id")), "cscRemain", 8.8,
                "cscStartTime", now - day, "cscEndTime", now + day));
        Map<String, Object> p2 = server.store.insert("redPacket", J.obj("member", String.valueOf(m.get("id")), "cscRemain", 5.0,
                "cscStartTime", now - day, "cscEndTime", now + day));
        car("沪AD20001", 2);

        // The 3 here matches the mealId 3 the stored order is expected to carry.
        BussinessDkListActivity list = rentalList(BussinessDkListActivity.createIntent(null, null, 0, 3, true, true));
        tapRow(list, "沪AD20001");
        assertEquals("白天套餐", text(list, R.id.txt_pack));
        BussinessPackCheckoutActivity checkout = follow(BussinessPackCheckoutActivity.class);
        waitUntil("the coupon offered", () -> text(checkout, R.id.tvCouponFee).equals("已优惠20.00元"));
        assertEquals("¥109.00", text(checkout, R.id.checkout_fee));

        click(checkout, R.id.tvCouponFee);
        // The picker is started but not run by Robolectric, so its intent is captured and the
        // activity opened from it by hand.
        Intent pickIntent = waitForStart();
        PromotionPickActivity pick = open(PromotionPickActivity.class, pickIntent);
        tapRow(pick, "8.80");
        tapRow(pick, "5.00");
        click(pick, R.id.btn_confirm);
        // Hands the picker's result code and intent back to checkout, as the system would on
        // return.
        shadowOf(checkout).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("¥115.20", text(checkout, R.id.checkout_fee));

        submitConfirmed(checkout);
        follow(MainActivity.class);
        Map<String, Object> order = orders(m).get(0);
        assertEquals(3L, ((Number) order.get("mealId")).longValue());
        // Each chosen red packet stores the new order's id in reservedOrder.
        assertEquals(order.get("id"), p1.get("reservedOrder"));
        assertEquals(order.get("id"), p2.get("reservedOrder"));
    }
}
