/*
 * Robolectric tests of the carpool trip rules: the passenger's waiting list and how it sorts, the
 * driver's button following the order status, trip screens with no order or a replaced one, the
 * question asked before a passenger ends a trip, prepayment through each pay type, and the checks
 * in the rating popup. Each test creates members, journeys and orders through the
 * CarpoolPart2Support helpers, opens a screen with route, works its views and then checks the
 * order status in the store and the latest toast. The statuses seen are 2 while unpaid, 3 once
 * paid, 4 after the driver's next step, 7 on arrival, 8 when ended and 9 when cancelled.
 */
package com.fendatix.dk.carpool;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fendatix.dk.R;
import com.fendatix.dk.app.RechargeWebActivity;
import com.fendatix.dk.carpool.activity.CarOwnerDiastanceRunActivity;
import com.fendatix.dk.carpool.activity.ConfirmPrePayActivity;
import com.fendatix.dk.carpool.activity.PassengerDiastanceRunActivity;
import com.fendatix.dk.carpool.activity.PassengerPublishJourneyListActivity;
import com.fendatix.dk.carpool.widget.CancelDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

import standin.server.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules of carpool part 2 the screens and presenters keep, and the stand-in's failure answers. */
public class CarpoolPart2RulesTest extends CarpoolPart2Support {

    @Test
    public void theWaitingListKeepsLookingUntilADriverPublishesAndSortsByStart() {
        Map<String, Object> passenger = member("13913600101", "乘客庚"), near = driver("13913600102"), soon = driver("13913600103");
        long p = publish(passenger, PASSENGER, 0, 60 + 180 * 6);
        home(passenger);
        PassengerPublishJourneyListActivity list = route(PassengerPublishJourneyListActivity.class, "journeyId", p);
        pass(300);
        // No driver has published yet, so the list shows its empty text.
        assertEquals("未匹配到行程,下拉重新获取", text(list, R.id.empty_text));
        // near differs from the passenger's journey only in the last argument, and soon only in
        // the fourth.
        publish(near, DRIVER, 0, 60 + 180 * 6 + 50);
        publish(soon, DRIVER, 0.01, 60 + 180 * 6);
        // The list picks up the new journeys without a pull to refresh. The default order puts
        // 车主02 (near) first.
        assertEquals("车主02", rowText(firstRow(list), R.id.tvFullName));

        click(list, R.id.tvDefaultSort);
        // Chooses the time sort from the popup, after which 车主03 (soon) moves to the top.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvThridary).performClick();
        assertEquals("时间最近", text(list, R.id.tvDefaultSort));
        waitUntil("the soonest driver first", () -> rowText(firstRow(list), R.id.tvFullName).equals("车主03"));
    }

    @Test
    public void theDriversButtonFollowsTheOrderStatusAndTheServerHasTheLastWord() {
        Map<String, Object> passenger = member("13913600111", "乘客辛"), driver = driver("13913600112");
        long o = order(passenger, driver, 8);
        home(driver);
        CarOwnerDiastanceRunActivity awaiting = route(CarOwnerDiastanceRunActivity.class, "orderId", o);
        waitUntil("the order", () -> title(awaiting).equals("待乘客确认"));
        // Before prepayment the state panel is hidden and the right button offers to cancel.
        assertEquals(View.GONE, awaiting.findViewById(R.id.llStateInfo).getVisibility());
        assertEquals("取消行程", text(awaiting, R.id.right_btn));

        prepaid(passenger, o);
        driveTo(driver, o, 7);
        CarOwnerDiastanceRunActivity arrived = route(CarOwnerDiastanceRunActivity.class, "orderId", o);
        waitUntil("the arrival", () -> text(arrived, R.id.tvHintInfo).equals("待乘客确认"));
        // After arrival the driver has no right button, and tapping the hint leaves the status at
        // 7 until the passenger confirms.
        assertEquals("", text(arrived, R.id.right_btn));
        click(arrived, R.id.tvHintInfo);
        pass(300);
        assertEquals(7, status(o));

        Map<String, Object> leaving = member("13913600113", "乘客壬"), other = driver("13913600114");
        long cancelled = order(leaving, other, 9);
        prepaid(leaving, cancelled);
        home(other);
        CarOwnerDiastanceRunActivity run = route(CarOwnerDiastanceRunActivity.class, "orderId", cancelled);
        waitUntil("the way to the passenger", () -> text(run, R.id.tvHintInfo).equals("前往乘客起点"));
        // The passenger cancels outside the driver's screen, so the driver's next tap is refused
        // with a toast and the status stays 9.
        call(leaving, "app/carpool/publish/cancelJourney.ashx", "orderId", cancelled, "userType", PASSENGER, "cancelType", 2);
        click(run, R.id.tvHintInfo);
        waitUntil("the answer", () -> "订单状态已变化，请刷新后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(9, status(cancelled));
    }

    @Test
    public void theTripScreensWaitForTheDetailAndActOnTheOrderTheyWereLastGiven() {
        Map<String, Object> passenger = member("13913600151", "乘客寅"), driver = driver("13913600152");
        home(driver);
        // no such order: the detail never comes, and its views do nothing
        CarOwnerDiastanceRunActivity none = route(CarOwnerDiastanceRunActivity.class, "orderId", 0L);
        pass(500);
        // With no detail loaded these clicks must do nothing. The test only needs them not to
        // throw.
        for (int id : new int[]{R.id.tvHintInfo, R.id.tvEvaluateText, R.id.tvPercentage, R.id.tvGuide}) click(none, id);
        PassengerDiastanceRunActivity nothing = route(PassengerDiastanceRunActivity.class, "orderId", 0L);
        pass(500);
        for (int id : new int[]{R.id.tvHintInfo, R.id.llEvalute, R.id.tvPercentage}) click(nothing, id);

        long first = order(passenger, driver, 13);
        prepaid(passenger, first);
        driveTo(driver, first, 7);
        call(passenger, "app/carpool/order/orderConfirm.ashx", "orderId", first, "confirmType", 4, "userType", PASSENGER);
        Map<String, Object> another = member("13913600153", "乘客卯");
        long second = order(another, driver, 14);
        prepaid(another, second);
        // Built through a controller so the same activity can later be given a new intent.
        ActivityController<CarOwnerDiastanceRunActivity> run = Robolectric.buildActivity(CarOwnerDiastanceRunActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarOwnerDiastanceRunActivity.class).putExtra("orderId", first)).setup();
        waitUntil("the first order", () -> title(run.get()).equals("行程结束"));
        // The screen switches to the second order, so the next tap moves that order, not the
        // first, to status 4.
        run.newIntent(new Intent(RuntimeEnvironment.getApplication(), CarOwnerDiastanceRunActivity.class).putExtra("orderId", second));
        waitUntil("the second order", () -> text(run.get(), R.id.tvHintInfo).equals("前往乘客起点"));
        click(run.get(), R.id.tvHintInfo);
        waitUntil("the second order's next step", () -> status(second) == 4);
    }

    @Test
    public void aPassengerIsAskedBeforeEndingATripTheDriverHasNotStarted() {
        Map<String, Object> passenger = member("13913600121", "乘客癸"), driver = driver("13913600122");
        long o = order(passenger, driver, 10);
        prepaid(passenger, o);
        home(passenger);
        PassengerDiastanceRunActivity run = route(PassengerDiastanceRunActivity.class, "orderId", o);
        waitUntil("the wait for the driver", () -> title(run).equals("待车主开始行程"));
        assertEquals("取消行程", text(run, R.id.right_btn));
        click(run, R.id.tvHintInfo);
        // Tapping the hint before the driver starts opens a CancelDialog. Cancel keeps status 3,
        // and confirm ends the trip at 8.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof CancelDialog);
        assertEquals("车主还未开启行程，您确认已到达终点?", ((android.widget.TextView) ask.findViewById(R.id.content)).getText().toString());
        ask.findViewById(R.id.btnCancel).performClick();
        pass(300);
        assertEquals(3, status(o));
        click(run, R.id.tvHintInfo);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        waitUntil("the end", () -> status(o) == 8 && title(run).equals("行程结束"));
        assertEquals("", text(run, R.id.right_btn));
    }

    @Test
    public void billingServicesLeaveThePrepaymentUnpaidUntilTheyReportIt() {
        Map<String, Object> passenger = member("13913600131", "乘客子"), driver = driver("13913600132");
        long o = order(passenger, driver, 11);
        // The balance of 5.0 is below the prepayment of 10.8.
        passenger.put("money", 5.0);
        home(passenger);
        ConfirmPrePayActivity pay = route(ConfirmPrePayActivity.class, "orderId", o, "prepayMoney", 10.8);
        ListView types = pay.findViewById(R.id.payListView);
        types.getAdapter().getView(0, null, types).performClick();
        // After the first row is clicked, the second row is the checked one.
        assertTrue(((Checkable) types.getAdapter().getView(1, null, types)).isChecked());

        click(pay, R.id.tvPaySure);
        // WeChat and Alipay each answer with a toast. The bank row opens RechargeWebActivity, and
        // none of the three changes the status or the balance.
        waitUntil("WeChat", () -> "未安装微信或微信版本过低".equals(ShadowToast.getTextOfLatestToast()));
        types.getAdapter().getView(2, null, types).performClick();
        click(pay, R.id.tvPaySure);
        waitUntil("Alipay", () -> "支付结果确认中".equals(ShadowToast.getTextOfLatestToast()));
        types.getAdapter().getView(3, null, types).performClick();
        click(pay, R.id.tvPaySure);
        Intent bank = waitForStart();
        assertEquals(RechargeWebActivity.class.getName(), bank.getComponent().getClassName());
        assertEquals(2, status(o));
        assertEquals(5.0, ((Number) passenger.get("money")).doubleValue(), 0);

        String trade = String.valueOf(server.store.row("carpoolOrder", o).get("tradeNo"));
        // The bank page address is built from the order's tradeNo.
        assertEquals(server.base() + "/mockpay/" + trade, bank.getStringExtra("url"));
        // Marking the trade paid moves the order to 3 and pushes a payment confirmation to the
        // driver. Paying again is then refused.
        Wallet.markPaid(server.store, trade);
        assertEquals(3, status(o));
        assertTrue(pushed(driver, "carpool-confirm-payment"));
        click(pay, R.id.tvPaySure);
        waitUntil("the answer", () -> "该订单无需支付".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRatingNeedsStarsAndTagsOfOneKind() {
        Map<String, Object> passenger = member("13913600141", "乘客丑"), driver = driver("13913600142");
        long o = order(passenger, driver, 12);
        prepaid(passenger, o);
        driveTo(driver, o, 7);
        call(passenger, "app/carpool/order/orderConfirm.ashx", "orderId", o, "confirmType", 4, "userType", PASSENGER);
        home(passenger);
        PassengerDiastanceRunActivity run = route(PassengerDiastanceRunActivity.class, "orderId", o);
        waitUntil("the end", () -> title(run).equals("行程结束"));
        assertEquals("评价车主", text(run, R.id.tvEvaluateText));
        click(run, R.id.llEvalute);
        PopupWindow popup = ratingPopup();
        confirm(popup);
        // Confirming without stars asks for a score, and with stars but no tag it asks for a tag.
        assertEquals("请选择评分", ShadowToast.getTextOfLatestToast());
        stars(popup, 3);
        confirm(popup);
        assertEquals("请选择评价标签", ShadowToast.getTextOfLatestToast());
        tag(popup, R.id.leftList, 0);
        // Only one tag id is stored, so the tag from the right list replaces the one from the
        // left.
        tag(popup, R.id.rightList, 0);
        confirm(popup);
        waitUntil("the rating", () -> text(run, R.id.tvEvaluateText).startsWith("您的评价已提交"));
        Map<String, Object> rating = server.store.rows("carpoolEvaluation").stream()
                .filter(e -> String.valueOf(passenger.get("id")).equals(e.get("member"))).findFirst().get();
        assertEquals(Collections.singletonList(204L), rating.get("tagIds"));
        assertEquals(3.0, ((Number) rating.get("score")).doubleValue(), 0);
    }
}
