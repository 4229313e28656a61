/*
 * Carries one carpool trip per test from matching to rating, splitting it between a passenger and
 * a driver built by CarpoolPart2Support. Each test signs one side in with home(), opens that
 * side's screen through route() or a delivered push, and does the other side's steps straight
 * against the server with call(), publish(), order(), prepaid() and driveTo(). The screens are
 * read through their views, their AMap and the latest dialog, toast or popup. The server's store
 * is then checked for the order status, journeys, evaluations, red packets and pushes that result.
 * Each test uses its own phone numbers and time slot, so one test's journeys never match
 * another's.
 */
package com.fendatix.dk.carpool;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.fendatix.dk.R;
import com.fendatix.dk.carpool.activity.CarOwnerDiastanceRunActivity;
import com.fendatix.dk.carpool.activity.CarOwnerJourneyInfoActivity;
import com.fendatix.dk.carpool.activity.CarOwnerPublistJourneyListActivity;
import com.fendatix.dk.carpool.activity.ConfirmPrePayActivity;
import com.fendatix.dk.carpool.activity.PassengerDiastanceRunActivity;
import com.fendatix.dk.carpool.activity.PassengerJourneyInfoActivity;
import com.fendatix.dk.carpool.activity.PassengerPublishJourneyListActivity;
import com.fendatix.dk.carpool.widget.CouponDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One test a job of carpool part 2 (J53–J56, J58): a passenger and a driver carry a trip from
 * matching to rating, each test taking it on from where the one before leaves it.
 */
public class CarpoolPart2JobsTest extends CarpoolPart2Support {

    /**
     * Returns the AMap behind the screen's R.id.mapView; the tests count its polylines and screen
     * markers to tell when a route has been drawn.
     */
    private static AMap map(Activity a) {
        return ((MapView) a.findViewById(R.id.mapView)).getMap();
    }

    @Test
    public void j53_aPassengerSeesAMatchingDriverOnTheMapAndInvitesThem() {
        Map<String, Object> passenger = member("13913600001", "乘客甲"), driver = driver("13913600002");
        // The driver publishes first so the passenger's list has a match. Both use slot 1, which
        // starts 240 minutes ahead, and the driver's ends lie 0.002° aside.
        long d = publish(driver, DRIVER, 1), p = publish(passenger, PASSENGER, 1);
        home(passenger);
        // route() needs Long or Double extras, so the journey id goes in as the long p.
        PassengerPublishJourneyListActivity list = route(PassengerPublishJourneyListActivity.class, "journeyId", p);
        View row = firstRow(list);
        assertEquals("车主02", rowText(row, R.id.tvFullName));
        assertEquals("10.8", text(list, R.id.tvPrice));
        row.performClick();

        CarOwnerJourneyInfoActivity info = follow(CarOwnerJourneyInfoActivity.class);
        // The route is drawn after the screen opens, so the test waits for three polylines before
        // it counts markers.
        waitUntil("the driver's route", () -> map(info).getPolylines().size() == 3);
        assertEquals("车主02", text(info, R.id.tvFullName));
        assertEquals(4, map(info).getMapScreenMarkers().size());
        assertEquals("邀请同行", text(info, R.id.tv_hint));
        click(info, R.id.tv_hint);
        waitUntil("the invitation", () -> text(info, R.id.tv_hint).equals("已邀请"));
        // The invited list holds journey ids as strings, hence String.valueOf(d) and not the long
        // itself.
        assertTrue(((List<?>) server.store.row("journey", p).get("invited")).contains(String.valueOf(d)));
        assertTrue(pushed(driver, "carpool-passenger-invite"));
    }

    @Test
    public void j54_aDriverFindsAPassengerSeesTheRewardAndTakesThem() {
        Map<String, Object> passenger = member("13913600011", "乘客乙"), driver = driver("13913600012");
        // Here the passenger publishes first, in slot 2, and the driver searches from the driver's
        // own journey d.
        long p = publish(passenger, PASSENGER, 2), d = publish(driver, DRIVER, 2);
        home(driver);
        CarOwnerPublistJourneyListActivity list = route(CarOwnerPublistJourneyListActivity.class, "journeyId", d);
        View row = firstRow(list);
        assertEquals("乘客乙", rowText(row, R.id.tvFullName));
        // Tapping the price cell opens the CouponDialog instead of the info screen. The dialog is
        // dismissed before the row is tapped, so the next follow() meets the journey screen.
        row.findViewById(R.id.tvPrice).performClick();
        waitUntil("the reward", () -> ShadowDialog.getLatestDialog() instanceof CouponDialog);
        Dialog reward = ShadowDialog.getLatestDialog();
        assertEquals(2, ((RecyclerView) reward.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        reward.dismiss();
        row.performClick();

        PassengerJourneyInfoActivity info = follow(PassengerJourneyInfoActivity.class);
        waitUntil("the passenger's route", () -> map(info).getPolylines().size() == 3);
        assertEquals("10.8", text(info, R.id.tvPrice));
        assertEquals("确认同行", text(info, R.id.tv_hint));
        assertTrue(info.findViewById(R.id.tv_hint).isSelected());
        click(info, R.id.tv_hint);
        CarOwnerDiastanceRunActivity run = follow(CarOwnerDiastanceRunActivity.class);
        // Reads the order id the run screen was opened with. Status 2 is the state order() also
        // leaves, awaiting the passenger's prepayment.
        long o = run.getIntent().getLongExtra("orderId", 0);
        assertEquals(2, status(o));
        assertEquals(p, ((Number) server.store.row("carpoolOrder", o).get("passengerJourneyId")).longValue());
        waitUntil("the order", () -> title(run).equals("待乘客确认"));
        assertEquals("您已接单成功，请等待乘客确认", text(run, R.id.tvEvaluateText));
        assertTrue(pushed(passenger, "carpool-driver-receipt"));
    }

    @Test
    public void j55_aPassengerPrepaysFollowsTheCarConfirmsArrivalAndRatesTheDriver() {
        Map<String, Object> passenger = member("13913600021", "乘客丙"), driver = driver("13913600022");
        // order() publishes both journeys in slot 3 and lets the driver take the passenger,
        // leaving status 2.
        long o = order(passenger, driver, 3);
        home(passenger);
        PassengerDiastanceRunActivity run = arrive(passenger, "carpool-driver-receipt", PassengerDiastanceRunActivity.class);
        waitUntil("the fare to prepay", () -> text(run, R.id.tvHintInfo).equals("预付车费"));
        assertEquals("10.8", text(run, R.id.tvPayment));
        click(run, R.id.tvHintInfo);
        // ConfirmPrePayActivity is only checked as an intent and never run. prepaid() pays through
        // the server, and receiveResult then hands the run screen RESULT_OK as if the pay screen
        // had finished.
        Intent prepay = waitForStart();
        assertEquals(ConfirmPrePayActivity.class.getName(), prepay.getComponent().getClassName());
        assertEquals(o, prepay.getLongExtra("orderId", 0));
        assertEquals(10.8, prepay.getDoubleExtra("prepayMoney", 0), 0);
        prepaid(passenger, o);
        shadowOf(run).receiveResult(prepay, Activity.RESULT_OK, null);
        waitUntil("the wait for the driver", () -> title(run).equals("待车主开始行程"));

        // driveTo(o, 4) from status 3 sends one confirm with confirmType 1, which is what pushes
        // carpool-start-journey to the passenger.
        driveTo(driver, o, 4);
        PassengerDiastanceRunActivity coming = arrive(passenger, "carpool-start-journey", PassengerDiastanceRunActivity.class);
        // Five markers, one more than the four on the journey screen of j53, mark that the car has
        // been put on the map.
        waitUntil("the car on the map", () -> map(coming).getMapScreenMarkers().size() == 5);
        assertEquals("待车主抵达", title(coming));
        // From status 4 up to 6, driveTo sends confirmType 2 and then 3; the second produces the
        // boarding push.
        driveTo(driver, o, 6);
        PassengerDiastanceRunActivity riding = arrive(passenger, "carpool-confirm-boarding", PassengerDiastanceRunActivity.class);
        waitUntil("the ride", () -> title(riding).equals("行程中"));
        click(riding, R.id.tvHintInfo);
        // The passenger taps the hint on the riding screen to confirm arrival, and the order
        // reaches status 8 with no driver step.
        waitUntil("the end", () -> status(o) == 8);

        PopupWindow popup = ratingPopup();
        stars(popup, 5);
        tag(popup, R.id.leftList, 0);
        confirm(popup);
        waitUntil("the rating", () -> text(riding, R.id.tvEvaluateText).startsWith("您的评价已提交"));
        // The passenger's evaluation is found by member id as a string; get() fails the test if
        // none was stored.
        Map<String, Object> rating = server.store.rows("carpoolEvaluation").stream()
                .filter(e -> String.valueOf(passenger.get("id")).equals(e.get("member"))).findFirst().get();
        assertEquals(5.0, ((Number) rating.get("score")).doubleValue(), 0);
        assertEquals(String.valueOf(driver.get("id")), rating.get("target"));
        assertTrue(pushed(driver, "carpool-order-complete"));

        // Once the rating is submitted, tapping llEvalute shows it again; the first tag row of its
        // grid holds the tag picked above.
        click(riding, R.id.llEvalute);
        AdapterView<?> shown = ratingPopup().getContentView().findViewById(R.id.gridView);
        assertEquals("驾驶平稳", rowText(shown.getAdapter().getView(0, null, shown), R.id.ctPrimary));
    }

    @Test
    public void j56_aDriverConfirmsEachStepNavigatesCollectsAndRatesThePassenger() {
        Map<String, Object> passenger = member("13913600031", "乘客丁"), driver = driver("13913600032");
        // Slot 4 keeps this trip apart. After prepaid() the order is at status 3, and the
        // carpool-confirm-payment push reopens the driver's run screen.
        long o = order(passenger, driver, 4);
        prepaid(passenger, o);
        home(driver);
        CarOwnerDiastanceRunActivity run = arrive(driver, "carpool-confirm-payment", CarOwnerDiastanceRunActivity.class);
        String[] steps = {"前往乘客起点", "到达乘客起点", "确认乘客上车", "确认到达终点"};
        // s is the status before each tap. At s = 3 the hint must read the first step, and the tap
        // takes the order to 4; at s = 6 it takes it to 7. step and next are copied into locals
        // because the lambdas cannot capture the changing s.
        for (int s = 3; s <= 6; s++) {
            String step = steps[s - 3];
            waitUntil(step, () -> text(run, R.id.tvHintInfo).equals(step));
            click(run, R.id.tvHintInfo);
            int next = s + 1;
            waitUntil("status " + next, () -> status(o) == next);
        }
        assertTrue(pushed(passenger, "carpool-start-journey") && pushed(passenger, "carpool-arrive-origin") && pushed(passenger, "carpool-confirm-boarding"));
        PopupWindow popup = ratingPopup();
        stars(popup, 4);
        tag(popup, R.id.leftList, 0);
        confirm(popup);
        // The driver's rating closes the popup, and the hint then goes back to waiting for the
        // passenger's confirm.
        waitUntil("the wait for the passenger", () -> !popup.isShowing() && text(run, R.id.tvHintInfo).equals("待乘客确认"));
        assertTrue(server.store.rows("carpoolEvaluation").stream().anyMatch(e -> String.valueOf(passenger.get("id")).equals(e.get("target"))
                && ((Number) e.get("score")).doubleValue() == 4));

        // The guide dialog's primary button offers outside navigation; under Robolectric no map
        // app is installed, so the toast is expected.
        click(run, R.id.tvGuide);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPrimary).performClick();
        assertEquals("暂未安装任何地图应用", ShadowToast.getTextOfLatestToast());

        // The passenger's own confirm, confirmType 4 as PASSENGER, is what sends the driver
        // carpool-order-complete.
        call(passenger, "app/carpool/order/orderConfirm.ashx", "orderId", o, "confirmType", 4, "userType", PASSENGER);
        CarOwnerDiastanceRunActivity end = arrive(driver, "carpool-order-complete", CarOwnerDiastanceRunActivity.class);
        waitUntil("the end", () -> title(end).equals("行程结束"));
        // Completing the trip credits the driver a red packet whose cscRemain equals the 10.8
        // fare.
        assertTrue(server.store.rows("redPacket").stream().anyMatch(r -> String.valueOf(driver.get("id")).equals(r.get("member"))
                && ((Number) r.get("cscRemain")).doubleValue() == 10.8));
        click(end, R.id.llMoney);
        waitUntil("the reward", () -> ShadowDialog.getLatestDialog() instanceof CouponDialog);
        ShadowDialog.getLatestDialog().dismiss();

        // The driver already rated the passenger before the end, so the finished screen shows the
        // rating as submitted and tapping it reopens it.
        assertTrue(text(end, R.id.tvEvaluateText).startsWith("您的评价已提交"));
        click(end, R.id.tvEvaluateText);
        AdapterView<?> shown = ratingPopup().getContentView().findViewById(R.id.gridView);
        assertEquals("准时守约", rowText(shown.getAdapter().getView(0, null, shown), R.id.ctPrimary));
    }

    @Test
    public void j58_aPassengerPrepaysFromTheBalance() {
        Map<String, Object> passenger = member("13913600041", "乘客戊"), driver = driver("13913600042");
        long o = order(passenger, driver, 5);
        // Sets the balance on the member's stored row before home() loads the member, so the pay
        // screen can draw on 50.
        passenger.put("money", 50.0);
        home(passenger);
        ConfirmPrePayActivity pay = route(ConfirmPrePayActivity.class, "orderId", o, "prepayMoney", 10.8);
        assertEquals("确认支付10.8元", text(pay, R.id.tvPaySure));
        ListView types = pay.findViewById(R.id.payListView);
        // The pay screen lists four pay types, and with enough balance the first row is checked
        // from the start.
        assertEquals(4, types.getCount());
        assertTrue(((Checkable) types.getAdapter().getView(0, null, types)).isChecked());
        click(pay, R.id.tvPaySure);
        // The screen finishes itself once the server accepts the payment, so isFinishing() is the
        // signal that it is done.
        waitUntil("the prepayment", () -> pay.isFinishing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertEquals(3, status(o));
        // The balance drops from 50 to 50 − 10.8 = 39.2; the tolerance absorbs binary rounding of
        // the doubles.
        assertEquals(39.2, ((Number) passenger.get("money")).doubleValue(), 1e-9);
        assertTrue(pushed(driver, "carpool-confirm-payment"));
    }
}
