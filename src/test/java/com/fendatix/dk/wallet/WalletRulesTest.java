/*
 * Checks the rules the wallet jobs rest on: the input checks on each screen, the server's own
 * checks behind them, payment channels that leave a trade unpaid, the lock an open refund puts on
 * topping up and buying, and codes that can be redeemed only once. Each test makes its own
 * signed-in member. It asserts both the toast the app shows and what the store holds afterwards,
 * often that no trade row was written. The coupon shop is always reached through buyCoupons, which
 * waits until the shop has read the balance the wallet passes it.
 */
package com.fendatix.dk.wallet;

import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import com.fendatix.dk.R;
import com.fendatix.dk.app.RechargeWebActivity;
import com.fendatix.dk.ui.user.BuyCouponActivity;
import com.fendatix.dk.ui.user.CouponActicity;
import com.fendatix.dk.ui.user.CouponExchangeActivity;
import com.fendatix.dk.ui.user.RechargeActivity;
import com.fendatix.dk.ui.user.RechargeCheckoutActivity;
import com.fendatix.dk.ui.user.UserMoneyActivity;

import org.junit.Test;

import java.util.Map;

import standin.server.J;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules and error paths the wallet's jobs rest on. */
public class WalletRulesTest extends WalletTestBase {

    @Test
    public void rechargeAmountIsCheckedByTheScreenThenByTheServer() {
        Map<String, Object> m = member("13961000101", 0);
        RechargeActivity amount = open(RechargeActivity.class);
        // Empty input is refused by the screen before anything is sent.
        click(amount, R.id.btn_submit);
        waitForToast("请输入正确的金额");
        // A malformed number is also refused; no toast is checked here, only that no screen was
        // started.
        type(amount, R.id.edit_amount, "1.2.3");
        click(amount, R.id.btn_submit);
        assertNull(nextStarted());
        // Zero passes the screen's check and reaches checkout. There the server refuses it and
        // writes no trade.
        type(amount, R.id.edit_amount, "0");
        click(amount, R.id.btn_submit);
        click(follow(RechargeCheckoutActivity.class), R.id.btn_submit);
        waitForToast("请输入充值金额");
        assertNull(last("trade", m));
    }

    @Test
    public void weChatAndBankRechargesStayUnpaid() {
        Map<String, Object> m = member("13961000102", 5);
        // Checkout is opened directly for 30, so neither the wallet nor the amount screen is
        // involved.
        RechargeCheckoutActivity checkout = open(RechargeCheckoutActivity.class, RechargeCheckoutActivity.newIntent(30f));
        click(checkout, R.id.layout_weixinpay);
        // The trade row is written with channel wechat even though the app then reports that
        // WeChat is missing; the trade stays unpaid.
        click(checkout, R.id.btn_submit);
        waitForToast("未安装微信或微信版本过低");
        assertEquals("wechat", last("trade", m).get("channel"));
        assertEquals("unpaid", last("trade", m).get("status"));

        click(checkout, R.id.layout_cmb);
        click(checkout, R.id.btn_submit);
        RechargeWebActivity bank = follow(RechargeWebActivity.class);
        WebView web = bank.findViewById(R.id.progress_webview);
        // The page must be loaded from the url extra, whatever that extra holds.
        assertEquals(bank.getIntent().getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
        // The bank's page answers unpaid; its link back to the app leads to the callback.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, bank.getIntent().getStringExtra("callbackUrl"));
        waitForToast("未支付");
        // Reaching the callback ends the bank screen. The trade stays unpaid and the balance stays
        // at 5.
        assertTrue(bank.isFinishing());
        assertEquals("unpaid", last("trade", m).get("status"));
        assertEquals(5.0, J.dbl(m.get("money")), 0);
    }

    @Test
    public void noRefundWithoutBalanceAndNeitherTopUpNorCouponsWhileARefundIsOpen() throws Exception {
        member("13961000103", 0);
        UserMoneyActivity empty = open(UserMoneyActivity.class);
        waitUntil("the balance", () -> "¥0.00".equals(text(empty, R.id.text_money)));
        // With a balance of 0 there is nothing to refund, so the application is refused at once.
        click(empty, R.id.btn_refound);
        waitForToast("您的可退款余额不足，暂不能申请退款");

        Map<String, Object> m = member("13961000104", 50);
        long now = System.currentTimeMillis();
        // An open refund is inserted directly, with status 0 (the status a new application gets),
        // for the whole balance of 50 and due back a day later.
        server.store.insert("refund", J.obj("member", String.valueOf(m.get("id")), "amount", 50.0, "addTime", now, "backTime", now + 86_400_000L, "status", 0));
        UserMoneyActivity wallet = open(UserMoneyActivity.class);
        // Top-up and coupon purchase are then both refused on screen, and no trade is written.
        click(wallet, R.id.btn_recharge);
        waitForToast("正在退款中，不能进行账户余额充值");
        click(buyCoupons(wallet), R.id.btn_submit);
        waitForToast("正在退款中，不能进行购买现金券");
        assertNull(last("trade", m));
    }

    @Test
    public void buyingCouponsPicksThePayMethodByTheBalanceAndShowsTheTiersReward() throws Exception {
        Map<String, Object> m = member("13961000105", 300);
        BuyCouponActivity buy = buyCoupons(open(UserMoneyActivity.class));
        CheckBox balance = buy.findViewById(R.id.cbExtraPay), alipay = buy.findViewById(R.id.cbAliPay);
        EditText amount = buy.findViewById(R.id.etRechargeDeposition);
        // 250 fits within the balance of 300, so the shop picks paying from the balance; the
        // reward shown for this amount is 10.
        amount.setText("250");
        assertTrue(balance.isChecked());
        assertEquals("送10元优惠券", text(buy, R.id.tvSendCoupon));
        // 600 exceeds 300, so Alipay is picked and the reward rises to 40.
        amount.setText("600");
        assertTrue(alipay.isChecked());
        assertEquals("送40元优惠券", text(buy, R.id.tvSendCoupon));
        // Choosing the balance by hand for 600 is refused and the box stays unchecked.
        click(buy, R.id.cbExtraPay);
        waitForToast("余额不足");
        assertFalse(balance.isChecked());

        // By Alipay the purchase stays unpaid: no coupons.
        click(buy, R.id.btn_submit);
        waitForToast("支付结果确认中");
        assertEquals("cashCoupon", last("trade", m).get("purpose"));
        assertEquals("unpaid", last("trade", m).get("status"));

        // The server refuses a balance it no longer has.
        amount.setText("120");
        assertTrue(balance.isChecked());
        // The store's balance drops to 20 behind the screen, which still holds 300. The screen
        // lets 120 through, the server refuses it, and no coupons are credited.
        m.put("money", 20.0);
        click(buy, R.id.btn_submit);
        waitForToast("账户余额不足");
        assertEquals(0.0, J.dbl(m.get("coupon")), 0);
    }

    /** The coupon shop, opened from the wallet once it shows the balance (the shop reads it from there). */
    private static BuyCouponActivity buyCoupons(UserMoneyActivity wallet) throws Exception {
        waitUntil("the balance", () -> text(wallet, R.id.text_money).startsWith("¥"));
        click(wallet, R.id.tabview_coupon);
        BuyCouponActivity buy = follow(BuyCouponActivity.class);
        // Both the four tiers and the shown balance are awaited, because the shop picks its pay
        // method from that balance.
        waitUntil("the tiers and balance", () -> ((GridView) buy.findViewById(R.id.gridView)).getAdapter().getCount() == 4
                && buy.findViewById(R.id.text_money).isShown());
        settle(); // the refund query's answer too
        return buy;
    }

    @Test
    public void aCodeIsRedeemedOnce() {
        Map<String, Object> m = member("13961000106", 0);
        CouponActicity coupons = open(CouponActicity.class);
        list(coupons, 0);
        // The same code is tried twice: the first try redeems it, and the second is told it is
        // already used.
        for (String answer : new String[]{"兑换成功", "该券码已兑换"}) {
            click(coupons, R.id.btn_right);
            ((EditText) inDialog(R.id.et_card_no)).setText("RC880002");
            tapDialog(R.id.btn_confirm);
            waitForToast(answer);
        }
        // The refused attempt leaves the dialog open, so its field is reused for an unknown code.
        // After that code is refused the dialog is still showing.
        EditText code = (EditText) inDialog(R.id.et_card_no);
        code.setText("RC000000");
        tapDialog(R.id.btn_confirm);
        waitForToast("兑换码无效");
        assertTrue(code.isShown());
        // Of the three attempts only the first made a coupon row for this member.
        assertEquals(1, server.store.rows("coupon").stream().filter(c -> String.valueOf(m.get("id")).equals(c.get("member"))).count());
    }

    @Test
    public void theOlderExchangeAsksForNumberAndCodeAndTheServerChecksThem() {
        member("13961000107", 0);
        CouponExchangeActivity exchange = open(CouponExchangeActivity.class);
        // The screen requires each field in turn. A number with a wrong code reaches the server,
        // which refuses it, and the screen stays open for another try.
        click(exchange, R.id.btn_submit);
        waitForToast("请输入卡号");
        type(exchange, R.id.edit_coupon_number, "DKQ20240002");
        click(exchange, R.id.btn_submit);
        waitForToast("请输入验证码");
        type(exchange, R.id.edit_valid_code, "0000");
        click(exchange, R.id.btn_submit);
        waitForToast("券码或验证码错误");
        assertFalse(exchange.isFinishing());
    }
}
