/*
 * Checks the guards around the carpool jobs rather than the successful paths. Each test sets up a
 * state the app must refuse: a location outside the operating area, a closed white list, missing
 * verifications, incomplete publish input, or an order already under way. It then asserts the
 * toast shown and that no next screen started or the current one stayed open. Location comes from
 * system properties, which the After method clears; store rows changed in place are put back in a
 * finally block.
 */
package com.fendatix.dk.carpool;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.fendatix.dk.R;
import com.fendatix.dk.carpool.activity.AddressSearchActivity;
import com.fendatix.dk.carpool.activity.CancelTravelActivity;
import com.fendatix.dk.carpool.activity.CarPoolMainActivity;
import com.fendatix.dk.carpool.activity.ChooseCityActivity;
import com.fendatix.dk.carpool.activity.LocationPickerActivity;
import com.fendatix.dk.carpool.activity.SchedulePublisherActivity;
import com.fendatix.dk.ui.activity.MainActivity;
import com.fendatix.dk.util.SharedPrefs;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The rules the carpool part 1 jobs rest on: operating area, white list, verification, publish checks, server refusals. */
public class CarpoolPart1RulesTest extends CarpoolPart1Support {

    @After
    public void backToBeijing() {
        // Clearing the three properties returns later tests to the default location; without it
        // the outside-area setup would carry over into them.
        System.clearProperty("dk.location.lat");
        System.clearProperty("dk.location.lng");
        System.clearProperty("dk.location.city");
    }

    private static Map<String, Object> opsLimit(int modelType) {
        // Linear search of carpoolOpsLimit by modelType; a missing row fails the test with
        // AssertionError instead of returning null.
        for (Map<String, Object> x : server.store.rows("carpoolOpsLimit")) {
            if (((Number) x.get("modelType")).intValue() == modelType) return x;
        }
        throw new AssertionError("no ops limit " + modelType);
    }

    @Test
    public void outsideTheOperatingAreaTheStartMustBePickedInsideIt() {
        System.setProperty("dk.location.lat", "31.230416");
        System.setProperty("dk.location.lng", "121.473701");
        System.setProperty("dk.location.city", "上海市");
        member("13912510001", true);
        // Coarse location is granted so the picker can locate. The outside position then shows the
        // area notice and refuses the confirm, leaving the picker open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        CarPoolMainActivity main = openCarpool();
        click(main, R.id.tvStartPoint);
        Intent pickerIntent = waitForStart();
        LocationPickerActivity picker = open(LocationPickerActivity.class, pickerIntent);
        waitUntil("the area notice", () -> picker.findViewById(R.id.tvNotice).getVisibility() == View.VISIBLE);
        click(picker, R.id.tvButton);
        assertEquals("不在运营区域内", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        click(picker, R.id.tvCity);
        Intent cityIntent = waitForStart();
        ChooseCityActivity cities = open(ChooseCityActivity.class, cityIntent);
        RecyclerView list = cities.findViewById(R.id.recyclerView);
        firstRow(list).performClick();
        // Results are not passed back on their own here, so the city screen's result intent is
        // handed to the picker by hand. The same is done below for the picker's result to the main
        // screen.
        shadowOf(picker).receiveResult(cityIntent, android.app.Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        // After the city change the picker must both hide the notice and show an address with the
        // expected latitude text before it can be confirmed.
        waitUntil("an address inside the area", () -> picker.findViewById(R.id.tvNotice).getVisibility() == View.GONE
                && text(picker, R.id.tvSearchedAddress).contains("北纬39.90872"));
        click(picker, R.id.tvButton);
        shadowOf(main).receiveResult(pickerIntent, android.app.Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(text(picker, R.id.tvSearchedAddress), text(main, R.id.tvStartPoint));

        click(main, R.id.tvEndPoint);
        AddressSearchActivity search = open(AddressSearchActivity.class, waitForStart());
        ((EditText) search.findViewById(R.id.etInput)).setText("外滩");
        ListView places = search.findViewById(R.id.mListView);
        // Rows that are plain strings are skipped, so the wait lasts until a real place result
        // comes first. The destination check then refuses that place, and the search stays open.
        waitUntil("places", () -> places.getAdapter().getCount() > 0 && !(places.getAdapter().getItem(0) instanceof String));
        places.performItemClick(null, 0, 0);
        assertEquals("不在运营区域内", ShadowToast.getTextOfLatestToast());
        assertFalse(search.isFinishing());
    }

    private static MainActivity homeWithTheSwitchOn() {
        MainActivity home = home();
        // The switch reaches shared preferences only after home's requests answer, so the test
        // waits for it to read true.
        waitUntil("the white-list switch", () -> (Boolean) SharedPrefs.get(home, "OPSLIMIT_TAG1", false));
        return home;
    }

    @Test
    public void whileCarpoolIsForTheWhiteListOthersAreTurnedAway() {
        Map<String, Object> m = member("13912510002", true);
        @SuppressWarnings("unchecked") List<Object> white = (List<Object>) server.store.rows("carpoolConfig").get(0).get("whiteMembers");
        // Opening limit 1 makes carpool white-list only. The member is first refused with a toast
        // and no started activity, then let in once its id is added to whiteMembers.
        opsLimit(1).put("open", true);
        try {
            tapCarpool(homeWithTheSwitchOn());
            waitUntil("the refusal", () -> "正在内测，敬请期待".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(nextStarted());

            white.add(m.get("id"));
            tapCarpool(homeWithTheSwitchOn());
            assertEquals(CarPoolMainActivity.class.getName(), waitForStart().getComponent().getClassName());
        } finally {
            // Both rows are changed in place, so they are restored even when an assertion fails.
            opsLimit(1).put("open", false);
            white.remove(m.get("id"));
        }
    }

    @Test
    public void anUnverifiedMemberSeesWhatIsLeftToVerifyInsteadOfTheTripPicker() {
        Map<String, Object> m = member("13912510003", false);
        // These flags override the zeros member set: 1 shows as verified and 2 as waiting, while
        // the flags left at 0 show as not verified.
        m.put("vreal", 1);
        m.put("vwork", 2);
        CarPoolMainActivity main = openCarpool();
        waitUntil("the verification rows", () -> main.findViewById(R.id.llPassengerUnAuto).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.llNormal).getVisibility());
        assertEquals("已认证", text(main, R.id.tvIdentityStatus));
        assertEquals("等待认证", text(main, R.id.tvWorkStatus));
        assertEquals("未认证", text(main, R.id.tvLineStatus));
        click(main, R.id.tvEndPoint);
        // The trip picker is hidden, so tapping the end point starts nothing.
        assertNull(nextStarted());
    }

    @Test
    public void publishingChecksTimeSeatsAndAgreementThenTheServerRefusesASecondTrip() throws Exception {
        Map<String, Object> m = member("13912510004", true);
        CarPoolMainActivity main = openCarpool();
        waitForStart(main);
        click(main, R.id.tvEndPoint);
        pickPlace(main, "国贸");
        SchedulePublisherActivity p = follow(SchedulePublisherActivity.class);
        step();
        // Dismissing the time dialog instead of confirming it leaves no departure time, which is
        // the first check publishing makes.
        ShadowDialog.getLatestDialog().dismiss();
        click(p, R.id.tvPublish);
        assertEquals("请选择出发时间", ShadowToast.getTextOfLatestToast());

        click(p, R.id.tvPublishTime);
        confirm(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        click(p, R.id.tvPublish);
        assertEquals("请选择同行人数", ShadowToast.getTextOfLatestToast());

        click(p, R.id.tvPassengerNum);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvConfirm).performClick();
        waitUntil("the fare", () -> text(p, R.id.tvTotalFee).length() > 0);
        // Seats chosen again wait for their own fare.
        click(p, R.id.tvPassengerNum);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvConfirm).performClick();
        // performClick on the view itself runs the check before the new fare is answered, giving
        // the fetching toast; settle then lets the fare arrive.
        p.findViewById(R.id.tvPublish).performClick();
        assertEquals("正在获取服务费，请稍后", ShadowToast.getTextOfLatestToast());
        settle();
        ((CheckBox) p.findViewById(R.id.cbProtocol)).setChecked(false);
        click(p, R.id.tvPublish);
        assertEquals("请阅读并同意服务协议", ShadowToast.getTextOfLatestToast());

        // A waiting passenger journey inserted only now lets every local check pass, so the
        // refusal comes from the server.
        journey(m, 2);
        ((CheckBox) p.findViewById(R.id.cbProtocol)).setChecked(true);
        click(p, R.id.tvPublish);
        waitUntil("the refusal", () -> "您已有进行中的乘客行程".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted());
        assertFalse(p.isFinishing());
    }

    @Test
    public void aStartedTripCannotBeCancelled() {
        Map<String, Object> me = member("13912510005", true);
        // Status 5 is past what can be cancelled: the page shows a failure toast and stays open,
        // and the order keeps status 5.
        Map<String, Object> o = order(other("13912510055"), me, 5);
        CancelTravelActivity page = open(CancelTravelActivity.class, new Intent(RuntimeEnvironment.getApplication(), CancelTravelActivity.class)
                .putExtra("userType", 2).putExtra("cancelType", 2).putExtra("orderId", (long) o.get("id")));
        ListView reasons = page.findViewById(R.id.listView);
        waitUntil("the reasons", () -> reasons.getAdapter().getCount() > 0);
        click(page, R.id.tvSubmit);
        waitUntil("the refusal", () -> "取消失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        assertEquals(5, ((Number) o.get("status")).intValue());
    }
}
