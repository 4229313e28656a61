/*
 * Drives each carpool job end to end under Robolectric. A member is seeded in the server store,
 * and the screens are opened from home or directly by intent. Each test then checks either the
 * next activity's intent and extras or the rows the server wrote back. The seeding helpers return
 * the store's own row maps, so a test can read back a status the app changed.
 */
package com.fendatix.dk.carpool;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fendatix.dk.R;
import com.fendatix.dk.app.WebViewJsBridge;
import com.fendatix.dk.carpool.activity.AccountingRulesActivity;
import com.fendatix.dk.carpool.activity.CancelTravelActivity;
import com.fendatix.dk.carpool.activity.CarOwnerPublistJourneyListActivity;
import com.fendatix.dk.carpool.activity.CarPoolMainActivity;
import com.fendatix.dk.carpool.activity.CarpoolShareWebActivity;
import com.fendatix.dk.carpool.activity.PassengerDiastanceRunActivity;
import com.fendatix.dk.carpool.activity.PassengerPublishJourneyListActivity;
import com.fendatix.dk.carpool.activity.SchedulePublisherActivity;
import com.fendatix.dk.ui.activity.MainActivity;
import com.fendatix.dk.ui.bussiness.BussinessDkListActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One test a job of carpool part 1 (J40, J50, J51, J52, J57, J59, J60), from home where it begins there. */
public class CarpoolPart1JobsTest extends CarpoolPart1Support {

    /**
     * Returns the last row of the journey table, which the publish tests take to be the one just
     * written; an empty table makes get throw.
     */
    private static Map<String, Object> lastJourney() {
        List<Map<String, Object>> all = server.store.rows("journey");
        return all.get(all.size() - 1);
    }

    /** The number of the first order the list shows. */
    private static String firstOrderNo(RecyclerView list) {
        // Null when nothing is laid out yet, so the wait loops that compare it with an expected
        // orderNo simply try again.
        View first = firstRow(list);
        return first == null ? null : ((TextView) first.findViewById(R.id.order_id)).getText().toString();
    }

    @Test
    public void j50_opensCarpoolFromHomeLocatedInTheAreaOnThePassengerTab() {
        Map<String, Object> waiting = journey(member("13912500001", true), 2);
        CarPoolMainActivity main = openCarpool();
        // The passenger tab is the default for a member without a rental order; the driver test
        // further down sees the owner tab chosen once one exists.
        assertTrue(((RadioButton) main.findViewById(R.id.rbPrimary)).isChecked());
        waitForStart(main);
        assertEquals("东城区东长安街天安门", text(main, R.id.tvStartPoint));
        RecyclerView trips = main.findViewById(R.id.recyclerView);
        // The row appears only after a server answer, so it is polled for before the click.
        waitUntil("my waiting trip", () -> firstRow(trips) != null);
        firstRow(trips).performClick();
        Intent next = waitForStart();
        assertEquals(PassengerPublishJourneyListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(((Number) waiting.get("id")).longValue(), next.getLongExtra("journeyId", 0));
    }

    @Test
    public void j51_publishesAPassengerTripWithTheEstimatedFare() {
        Map<String, Object> m = member("13912500002", true);
        SchedulePublisherActivity p = chooseTrip(openCarpool(), "国贸");
        waitUntil("the fare", () -> text(p, R.id.tvTotalFee).length() > 0);
        assertEquals("1人", text(p, R.id.tvPassengerNum));
        click(p, R.id.tvPublish);
        Intent next = waitForStart();
        assertEquals(PassengerPublishJourneyListActivity.class.getName(), next.getComponent().getClassName());
        Map<String, Object> j = lastJourney();
        // The journey's member is stored as a string, so both sides go through String.valueOf.
        assertEquals(String.valueOf(m.get("id")), String.valueOf(j.get("member")));
        assertEquals(2, ((Number) j.get("role")).intValue());
        // The fee the screen showed must match the stored serviceFee as text, e.g. 9.2 on both; a
        // formatting change on either side breaks this.
        assertEquals(text(p, R.id.tvTotalFee), String.valueOf(j.get("serviceFee")));
        assertEquals(((Number) j.get("id")).longValue(), next.getLongExtra("journeyId", 0));
    }

    @Test
    public void j51_publishesADriverTripFromTheCarOwnerTab() {
        Map<String, Object> m = member("13912500003", true);
        rentCar(m);
        CarPoolMainActivity main = openCarpool();
        assertTrue(((RadioButton) main.findViewById(R.id.rbSecondary)).isChecked());
        SchedulePublisherActivity p = chooseTrip(main, "望京");
        // Drivers see no fare section. The published driver journey carries four seats and the
        // rented car's number.
        assertEquals(View.GONE, p.findViewById(R.id.llInfoService).getVisibility());
        click(p, R.id.tvPublish);
        Intent next = waitForStart();
        assertEquals(CarOwnerPublistJourneyListActivity.class.getName(), next.getComponent().getClassName());
        Map<String, Object> j = lastJourney();
        assertEquals(1, ((Number) j.get("role")).intValue());
        assertEquals(4, ((Number) j.get("carpoolNum")).intValue());
        assertEquals("京A12341", j.get("carNo"));
    }

    @Test
    public void j52_readsTheFareRuleAndTheAgreementFromThePublishScreen() {
        member("13912500004", true);
        SchedulePublisherActivity p = chooseTrip(openCarpool(), "国贸");
        waitUntil("the fare", () -> text(p, R.id.tvTotalFee).length() > 0);
        click(p, R.id.tvTotalFee);
        AccountingRulesActivity rule = follow(AccountingRulesActivity.class);
        // The rule page loads its HTML as data after a request, so the shadow's last load data
        // stays null until then.
        waitUntil("the rule", () -> shadowOf((WebView) rule.findViewById(R.id.webView)).getLastLoadData() != null);
        assertNotNull(find(rule.findViewById(R.id.ct_title), "合乘计费规则"));
        assertTrue(shadowOf((WebView) rule.findViewById(R.id.webView)).getLastLoadData().data.contains("合乘费用"));
        // The agreement is opened from the publisher again, not from the rule page, and reuses the
        // same activity class with another title.
        click(p, R.id.tv_agreement);
        AccountingRulesActivity agreement = follow(AccountingRulesActivity.class);
        waitUntil("the agreement", () -> find(agreement.findViewById(R.id.ct_title), "隐私政策") != null);
    }

    @Test
    public void j57_cancelsAnOrderWithAReasonAndAWaitingJourney() {
        Map<String, Object> me = member("13912500005", true);
        // Status 3 counts as paid in the support order helper. The cancel page is opened directly
        // by intent with userType 2 and cancelType 2.
        Map<String, Object> o = order(other("13912500055"), me, 3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CancelTravelActivity.class)
                .putExtra("userType", 2).putExtra("cancelType", 2).putExtra("orderId", (long) o.get("id"));
        CancelTravelActivity page = open(CancelTravelActivity.class, intent);
        ListView reasons = page.findViewById(R.id.listView);
        waitUntil("the reasons", () -> reasons.getAdapter().getCount() == 4);
        ((EditText) page.findViewById(R.id.etDivide)).setText("临时开会");
        click(page, R.id.tvSubmit);
        waitUntil("the answer", page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The server moves the order to status 9. The stored description joins a passenger prefix,
        // the reason that was selected without a tap, and the typed text, separated by commas.
        assertEquals(9, ((Number) o.get("status")).intValue());
        assertEquals("乘客已取消行程：行程有变，不需要了，临时开会", o.get("cancelerDesc"));

        // The second half cancels a journey that has no order yet, through a confirm dialog; that
        // moves the journey to status 4 and closes the list.
        Map<String, Object> waiting = journey(me, 2);
        PassengerPublishJourneyListActivity list = open(PassengerPublishJourneyListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PassengerPublishJourneyListActivity.class).putExtra("journeyId", (long) waiting.get("id")));
        waitUntil("the cancel button", () -> find(list.getWindow().getDecorView(), "取消行程") != null);
        confirm(list.getWindow().getDecorView(), "取消行程");
        latestDialog().findViewById(R.id.btnConfirm).performClick();
        waitUntil("the journey to end", list::isFinishing);
        assertEquals(4, ((Number) waiting.get("status")).intValue());
    }

    @Test
    public void j59_opensAPassengerBannerSharesItAndGoesOnFromThePage() {
        member("13912500006", true);
        CarPoolMainActivity main = openCarpool();
        waitUntil("the banner", () -> main.findViewById(R.id.ivBanner) != null);
        ((View) main.findViewById(R.id.ivBanner).getParent()).performClick();
        CarpoolShareWebActivity page = follow(CarpoolShareWebActivity.class);
        WebView web = page.findViewById(R.id.progress_webview);
        assertNotNull(find(page.findViewById(R.id.ct_title), "同事顺路，合乘出行"));
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/app/carpool/ad/page/1"));
        confirm(page.getWindow().getDecorView(), "分享");
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_weixin_friend).performClick();
        // SHARED records each ShareAction sent, so the last entry is the one from this tap. The
        // shared link is the loaded page with ?isWeb=true appended.
        ShareAction shared = ShareAction.SHARED.get(ShareAction.SHARED.size() - 1);
        assertEquals(SHARE_MEDIA.WEIXIN, shared.getPlatform());
        assertEquals(shadowOf(web).getLastLoadedUrl() + "?isWeb=true", shared.getMedia().toUrl());
        ((WebViewJsBridge) shadowOf(web).getJavascriptInterface("JsBridge")).findFn();
        step();
        Intent next = waitForStart();
        assertEquals(CarPoolMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("tag", 0));
    }

    @Test
    public void j60_ownerWithoutACarGetsTheRentalLandingPage() {
        member("13912500007", true);
        CarPoolMainActivity main = openCarpool();
        ((RadioButton) main.findViewById(R.id.rbSecondary)).performClick();
        waitUntil("the landing page", () -> main.findViewById(R.id.progress_webview) != null
                && shadowOf((WebView) main.findViewById(R.id.progress_webview)).getLastLoadedUrl() != null);
        WebView web = main.findViewById(R.id.progress_webview);
        // Without a rental order the owner tab shows a web page in place of the trip picker. Its
        // rent call through the bridge opens the rental list and finishes the carpool screen.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/app/carpool/ad/page/4"));
        ((WebViewJsBridge) shadowOf(web).getJavascriptInterface("JsBridge")).rentFn();
        step();
        assertEquals(BussinessDkListActivity.class.getName(), waitForStart().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void j40_listsMyCarpoolOrdersInEachRoleAndReopensOne() {
        Map<String, Object> me = member("13912500008", true), mate = other("13912500088");
        // Two orders with the roles swapped: as passenger in status 3, and as driver in status 9,
        // the status that cancelling sets in j57.
        Map<String, Object> asPassenger = order(mate, me, 3), asDriver = order(me, mate, 9);
        MainActivity home = home();
        click(home, R.id.tab_main_order);
        click(home, R.id.tab_order_cab);
        // Both role buttons share one list, found two levels above btnPassenger. It shows the
        // driver's orders first, then the passenger's after the switch.
        RecyclerView list = ((View) home.findViewById(R.id.btnPassenger).getParent().getParent()).findViewById(R.id.recyclerView);
        waitUntil("my orders as car owner", () -> asDriver.get("orderNo").equals(firstOrderNo(list)));
        click(home, R.id.btnPassenger);
        waitUntil("my orders as passenger", () -> asPassenger.get("orderNo").equals(firstOrderNo(list)));
        list.getChildAt(0).performClick();
        Intent next = waitForStart();
        assertEquals(PassengerDiastanceRunActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(((Number) asPassenger.get("id")).longValue(), next.getLongExtra("orderId", 0));
    }
}
