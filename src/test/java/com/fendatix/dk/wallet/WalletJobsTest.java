/*
 * Drives the wallet screens end to end against the server's in-memory store. Each test signs in a
 * new member with a chosen balance and seeds the rows the screen will read. It then walks the
 * screens by taps and typed text, and checks both the text shown and the rows the server changed.
 * The assertions read the balance and coupon values from the member map itself, so they rely on
 * the store handing back the row it keeps. Alipay payments never settle by themselves, so a test
 * that needs a paid trade marks it paid through Wallet and reopens a screen to see the result.
 */
package com.fendatix.dk.wallet;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.fendatix.dk.R;
import com.fendatix.dk.app.BaseWebActivity;
import com.fendatix.dk.ui.user.BeyondRedPacketsActivity;
import com.fendatix.dk.ui.user.BuyCouponActivity;
import com.fendatix.dk.ui.user.BuyCouponActivity1;
import com.fendatix.dk.ui.user.BuyCouponCheckoutActivity;
import com.fendatix.dk.ui.user.ConsumerRecordListActivity;
import com.fendatix.dk.ui.user.CouponActicity;
import com.fendatix.dk.ui.user.CouponExchangeActivity;
import com.fendatix.dk.ui.user.RechargeActivity;
import com.fendatix.dk.ui.user.RechargeCheckoutActivity;
import com.fendatix.dk.ui.user.RedPacketsActivity;
import com.fendatix.dk.ui.user.RedPacketsUseDetailActivity;
import com.fendatix.dk.ui.user.RefoundDetailActivity;
import com.fendatix.dk.ui.user.UserCouponActivity;
import com.fendatix.dk.ui.user.UserMoneyActivity;

import org.junit.Test;

import java.util.Map;

import standin.server.J;
import standin.server.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J61–J68: the wallet's jobs, from the "我的" tab's row "我的钱包". */
public class WalletJobsTest extends WalletTestBase {
    /**
     * One day in milliseconds (24 × 60 × 60 × 1000), used to place coupon and red packet validity
     * windows on either side of now.
     */
    static final long DAY = 86_400_000L;

    @Test
    public void j61_walletShowsBalanceCashCouponsRedPacketsAndHelp() {
        Map<String, Object> m = member("13961000001", 120);
        m.put("coupon", 30.0);
        long now = System.currentTimeMillis();
        // Two 10.0 coupons valid until tomorrow make the count line read 有2张可用优惠券. The coupon
        // field put on m is a separate cash coupon balance, shown as ¥30.00.
        for (int i = 0; i < 2; i++) server.store.insert("coupon", J.obj("member", m.get("id"), "price", 10.0, "endTime", now + DAY));
        // The window runs from yesterday to tomorrow, so the 6.5 remainder counts and shows with
        // two decimals as ¥6.50.
        server.store.insert("redPacket", J.obj("member", m.get("id"), "cscRemain", 6.5, "cscStartTime", now - DAY, "cscEndTime", now + DAY));
        UserMoneyActivity wallet = wallet();
        assertEquals("¥120.00", text(wallet, R.id.text_money));
        assertEquals("¥30.00", text(wallet, R.id.subvalue));
        assertEquals("¥6.50", text(wallet, R.id.tvSubvalueRedPackets));
        assertEquals("有2张可用优惠券", text(wallet, R.id.tvUsefulCoupon));
        // The help button opens a web screen; only a non-empty content extra is checked, not its
        // text.
        click(wallet, R.id.right_btn);
        assertTrue(follow(BaseWebActivity.class).getIntent().getStringExtra("content").length() > 0);
    }

    @Test
    public void j62_anAlipayRechargeStaysUnpaidUntilPaidThenTheBalanceGrows() {
        Map<String, Object> m = member("13961000002", 10);
        click(wallet(), R.id.btn_recharge);
        RechargeActivity amount = follow(RechargeActivity.class);
        type(amount, R.id.edit_amount, "50");
        click(amount, R.id.btn_submit);
        RechargeCheckoutActivity checkout = follow(RechargeCheckoutActivity.class);
        assertEquals("¥50.00", text(checkout, R.id.txt_item_total_fee));
        // The Alipay PayTask here always answers status 8000, so the app reports the result as
        // pending. The trade stays unpaid and the balance stays at 10.
        click(checkout, R.id.btn_submit);
        waitForToast("支付结果确认中");
        Map<String, Object> trade = last("trade", m);
        assertEquals("alipay", trade.get("channel"));
        assertEquals("unpaid", trade.get("status"));
        assertEquals(10.0, J.dbl(m.get("money")), 0);

        // Marking the trade paid on the server adds its 50 to the old 10. A freshly opened wallet
        // has to reload to show ¥60.00.
        Wallet.markPaid(server.store, (String) trade.get("id"));
        UserMoneyActivity again = open(UserMoneyActivity.class);
        waitUntil("the new balance", () -> "¥60.00".equals(text(again, R.id.text_money)));
    }

    @Test
    public void j63_appliesForARefundViewsItAndWithdrawsIt() {
        Map<String, Object> m = member("13961000003", 80);
        UserMoneyActivity wallet = wallet();
        // With a balance of 80 a refund is allowed. Agreeing in the dialog files a refund row with
        // status 0 and flags the member as refunding.
        click(wallet, R.id.btn_refound);
        tapDialog(R.id.btn_agree);
        waitForToast("退款申请提交成功");
        RefoundDetailActivity detail = follow(RefoundDetailActivity.class);
        Map<String, Object> refund = last("refund", m);
        assertEquals(0, J.num(refund.get("status")));
        assertEquals(Boolean.TRUE, m.get("isRefunding"));
        assertTrue(text(detail, R.id.finish_time).startsWith("预计退款时间："));

        // While the refund is open the same button leads to the detail screen again, not to a new
        // application. The cancel is then tapped on the first detail screen.
        click(wallet, R.id.btn_refound);
        follow(RefoundDetailActivity.class);
        click(detail, R.id.btn_cancel);
        tapDialog(R.id.btn_agree);
        waitForToast("取消退款申请成功");
        assertTrue(detail.isFinishing());
        // Withdrawing sets status 2 and clears the flag, and the balance ends at 80 either way.
        assertEquals(2, J.num(refund.get("status")));
        assertEquals(Boolean.FALSE, m.get("isRefunding"));
        assertEquals(80.0, J.dbl(m.get("money")), 0);
    }

    @Test
    public void j64_buysCashCouponsFromTheBalance() {
        Map<String, Object> m = member("13961000004", 300);
        click(wallet(), R.id.tabview_coupon);
        BuyCouponActivity buy = follow(BuyCouponActivity.class);
        GridView grid = buy.findViewById(R.id.gridView);
        waitUntil("the tiers", () -> grid.getAdapter().getCount() == 4);
        // The tier is picked by clicking the view the adapter builds for position 1, without
        // laying out the grid.
        grid.getAdapter().getView(1, null, grid).performClick();
        click(buy, R.id.btn_submit);
        waitForToast("购买成功");
        // The figures imply that tier 1 costs 200 and credits 210: 300 − 200 leaves a balance of
        // 100, and the coupon balance goes from 0 to 210.
        waitUntil("the coupon balance", () -> "210.00".equals(text(buy, R.id.text_money)));
        assertEquals(100.0, J.dbl(m.get("money")), 0);
        assertEquals(210.0, J.dbl(m.get("coupon")), 0);
    }

    @Test
    public void j65_recordsListTheBalancesAndTheCashCouponsMoves() {
        Map<String, Object> m = member("13961000005", 100);
        // The setup bypasses the screens. Paying 30 from the balance of 100 leaves 70, and a 100
        // Alipay cash coupon trade is marked paid with a credit of 110.
        Wallet.payFromBalance(server.store, m, 30, "订单支付");
        Wallet.markPaid(server.store, (String) Wallet.newTrade(server.store, m, "cashCoupon", 100, "alipay",
                J.obj("subject", "购买抵用券", "credit", 110.0)).get("id"));
        UserMoneyActivity wallet = wallet();
        click(wallet, R.id.money_view);
        // The balance records hold one row only, the balance payment; the cash coupon trade paid
        // by Alipay does not appear there.
        View rows = list(follow(ConsumerRecordListActivity.class), 1);
        assertTrue(shows(rows, "订单支付") && shows(rows, "-30.0") && shows(rows, "余额：70.0元"));

        click(wallet, R.id.tabview_coupon);
        // The shop's detail button reuses the records screen, titled 现金券明细, which lists the 110
        // credit as its one row.
        click(follow(BuyCouponActivity.class), R.id.btn_detail);
        ConsumerRecordListActivity coupons = follow(ConsumerRecordListActivity.class);
        assertTrue(shows(list(coupons, 1), "+110.0"));
        assertTrue(shows(coupons.findViewById(R.id.view_title), "现金券明细"));
    }

    @Test
    public void j66_redPacketsTheExpiredOnesAndTheirUse() {
        String id = String.valueOf(member("13961000006", 0).get("id"));
        long now = System.currentTimeMillis();
        // One packet is live with 12.5 and one ended yesterday after starting nine days ago. Only
        // the live one is listed, its amount drawn as 12 and .50 in separate text views, and the
        // link to expired packets is shown.
        server.store.insert("redPacket", J.obj("member", id, "cscRemain", 12.5, "cscStartTime", now - DAY, "cscEndTime", now + DAY));
        server.store.insert("redPacket", J.obj("member", id, "cscRemain", 3.0, "cscStartTime", now - 9 * DAY, "cscEndTime", now - DAY));
        // This coin record is the packet's use. The use detail shows it by its profile text and as
        // -5.0.
        server.store.insert("coinRecord", J.obj("member", id, "orderId", 88, "addTime", now, "profile", "订单88支付抵扣", "count", 5));
        click(wallet(), R.id.linearlayoutRedPackets);
        RedPacketsActivity packets = follow(RedPacketsActivity.class);
        View rows = list(packets, 1);
        assertTrue(shows(rows, "12") && shows(rows, ".50"));
        assertEquals(View.VISIBLE, packets.findViewById(R.id.tvBeyondRedPacketsBottom).getVisibility());

        click(packets, R.id.tvBeyondRedPacketsBottom);
        assertTrue(shows(list(follow(BeyondRedPacketsActivity.class), 1), "3"));
        click(packets, R.id.right_btn);
        View used = list(follow(RedPacketsUseDetailActivity.class), 1);
        assertTrue(shows(used, "订单88支付抵扣") && shows(used, "-5.0"));
    }

    @Test
    public void j67_redeemsARechargeCardForCoupons() {
        Map<String, Object> m = member("13961000007", 0);
        click(wallet(), R.id.linearCouponTicket);
        CouponActicity coupons = follow(CouponActicity.class);
        // Waiting for the empty list first means the two rows checked later come from the reload
        // after redemption.
        list(coupons, 0);
        click(coupons, R.id.btn_right);
        ((TextView) inDialog(R.id.et_card_no)).setText("RC880001");
        tapDialog(R.id.btn_confirm);
        waitForToast("兑换成功");
        assertTrue(shows(list(coupons, 2), "充值卡赠券"));
        // The card row records the redeeming member's id as a string.
        assertEquals(String.valueOf(m.get("id")), server.store.rows("rechargeCard").get(0).get("usedBy"));
    }

    @Test
    public void j68_theOlderCouponScreensBuyByQuantityAndExchangeANumber() {
        Map<String, Object> m = member("13961000008", 100);
        // The older coupon screens are opened directly, not from the wallet.
        UserCouponActivity balance = open(UserCouponActivity.class, UserCouponActivity.newIntent());
        click(balance, R.id.btn_buy);
        BuyCouponActivity1 quantity = follow(BuyCouponActivity1.class);
        // Each coupon costs 9.50 and, as the dialog says, is worth 10.
        waitUntil("the item", () -> "¥9.50".equals(text(quantity, R.id.txt_item_total_fee)));
        assertTrue(((TextView) inDialog(R.id.dialog_content)).getText().toString().contains("每张抵用10元"));
        tapDialog(R.id.umeng_update_frame);
        // After the dialog is closed one coupon is added, which doubles the fee to 2 × 9.50 =
        // 19.00.
        click(quantity, R.id.img_count_add);
        waitUntil("two coupons", () -> "¥19.00".equals(text(quantity, R.id.txt_item_total_fee)));
        click(quantity, R.id.btn_submit);
        BuyCouponCheckoutActivity checkout = follow(BuyCouponCheckoutActivity.class);
        waitUntil("the balance", () -> "账户余额（100.0元）".equals(text(checkout, R.id.subtitle)));
        click(checkout, R.id.btn_submit);
        waitForToast("购买成功");
        follow(UserCouponActivity.class);
        // Paying 19 from 100 leaves 81, and two coupons worth 10 each make the coupon balance 20.
        assertEquals(81.0, J.dbl(m.get("money")), 0);
        assertEquals(20.0, J.dbl(m.get("coupon")), 0);

        // The exchange screen is reached from the balance screen opened at the start of the test.
        click(balance, R.id.money_view);
        CouponExchangeActivity exchange = follow(CouponExchangeActivity.class);
        type(exchange, R.id.edit_coupon_number, "DKQ20240001");
        type(exchange, R.id.edit_valid_code, "8391");
        click(exchange, R.id.btn_submit);
        waitForToast("兑换成功");
        assertTrue(exchange.isFinishing());
        // An exchanged number becomes a coupon row whose couponSource is 兑换优惠券.
        assertEquals("兑换优惠券", last("coupon", m).get("couponSource"));
    }
}
