/*
 * Checks the home tab of the main screen for members put straight into the server store. It covers
 * which of the bottom view's three entry regions opens which screen, what the tips list shows and
 * where its rows lead, and how banners and the carpool limit react. Each test makes its own
 * member, signs in through home and waits for the app's state to settle. It then taps in a fixed
 * order and checks each started screen with started, in that same order. The one test that changes
 * shared store data puts it back in a finally block.
 */
package com.fendatix.dk.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.carpool.activity.CarPoolMainActivity;
import com.fendatix.dk.ui.activity.MainActivity;
import com.fendatix.dk.ui.bussiness.BussinessDkListActivity;
import com.fendatix.dk.ui.home.ApprovalListActivity;
import com.fendatix.dk.ui.home.BusinessOrderPayActivity;
import com.fendatix.dk.ui.home.MessageListActivity;
import com.fendatix.dk.ui.home.PaySuccessActivity;
import com.fendatix.dk.ui.user.AuthStatusActivity;
import com.fendatix.dk.ui.widget.SlideShowView;
import com.fendatix.dk.util.SharedPrefs;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import standin.server.J;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** J24: the home tab (banners, top tips, the three entry regions). */
public class HomeTabTest extends HomeTestBase {
    /**
     * Angles in degrees for tapRegion, on a half disc centred at the bottom middle of the view.
     * Screen y grows downward, so negative angles point up: -150 is upper left, -90 straight up
     * and -30 upper right.
     */
    private static final double LEFT = -150, MIDDLE = -90, RIGHT = -30;

    @Test
    public void bannersAndTheThreeEntriesOfAVerifiedApprover() {
        // The stored row is returned, so checkflag set here is what the app loads. Here the right
        // region leads to approvals, while in anUnverifiedMemberIsSentToVerification it leads to
        // the message list.
        member("13966000001", true).put("checkflag", 1);
        MainActivity main = home("13966000001");
        waitUntil("the banners", () -> banners(main).size() == 3);
        waitUntil("the member", () -> GlobalContext.getInstance().getMember() != null);
        // With no orders of this member in the store, the test expects the tips list to be gone
        // entirely rather than empty.
        waitUntil("no tips", () -> main.findViewById(R.id.recycler_tip).getVisibility() == View.GONE);

        View bottom = main.findViewById(R.id.bottomView);
        tapRegion(bottom, MIDDLE);
        // Each started call checks the next screen the app started, so taps must be asserted in
        // the order they were made.
        started(BussinessDkListActivity.class);
        tapRegion(bottom, RIGHT);
        started(ApprovalListActivity.class);
        tapRegion(bottom, LEFT);
        started(CarPoolMainActivity.class);
    }

    @Test
    public void anUnverifiedMemberIsSentToVerification() {
        member("13966000002", false);
        MainActivity main = home("13966000002");
        RecyclerView tips = main.findViewById(R.id.recycler_tip);
        waitUntil("the tips", () -> tips.getChildCount() == 1);
        // For an unverified member the one tip is the verification prompt, and tapping it opens
        // the verification status screen.
        assertEquals("完成实名、驾照和工作认证后即可用车", ((TextView) tips.getChildAt(0)).getText().toString());
        tips.getChildAt(0).performClick();
        started(AuthStatusActivity.class);

        View bottom = main.findViewById(R.id.bottomView);
        tapRegion(bottom, MIDDLE);
        // The middle region is gated on verification too, while the right region without checkflag
        // opens the message list.
        started(AuthStatusActivity.class);
        tapRegion(bottom, RIGHT);
        started(MessageListActivity.class);

        waitUntil("the banners", () -> banners(main).size() == 3);
        // For this unverified member the campaign gives a toast and redirects to verification
        // instead of running.
        banners(main).get(2).performClick(); // the campaign (type 1)
        waitForToast("实名认证未通过，请认证后参加活动");
        started(AuthStatusActivity.class);
    }

    @Test
    public void orderTipsLeadToPayingAndRating() {
        Map<String, Object> m = member("13966000003", true);
        // One order in status 2 and one in status 4. The test expects the first's tip at position
        // 0 leading to payment and the second's at position 1 leading to the paid screen, each
        // carrying its order id as a string extra.
        Map<String, Object> unpaid = order(m, 2), done = order(m, 4);
        MainActivity main = home("13966000003");
        RecyclerView tips = main.findViewById(R.id.recycler_tip);
        waitUntil("the tips", () -> tips.getChildCount() == 2);
        tips.getChildAt(0).performClick();
        assertEquals(String.valueOf(unpaid.get("id")), started(BusinessOrderPayActivity.class).getStringExtra("orderId"));
        tips.getChildAt(1).performClick();
        assertEquals(String.valueOf(done.get("id")), started(PaySuccessActivity.class).getStringExtra("orderId"));
    }

    @Test
    public void carpoolIsClosedToMembersOffTheWhiteListWhileItIsLimited() {
        member("13966000004", true);
        // Finds the carpool limit row whose modelType is 1 and opens it; the store is shared by
        // the tests, so the finally block closes it again whatever happens.
        Map<String, Object> limit = server.store.rows("carpoolOpsLimit").stream()
                .filter(x -> J.num(x.get("modelType")) == 1).findFirst().get();
        limit.put("open", true);
        try {
            MainActivity main = home("13966000004");
            // Waits for both the ops configs in GlobalContext and the OPSLIMIT_TAG1 preference, so
            // the tap below meets the loaded limit rather than racing its load.
            waitUntil("the carpool limits", () -> GlobalContext.getInstance().getOpsConfigs() != null
                    && (boolean) SharedPrefs.get(main, "OPSLIMIT_TAG1", false));
            tapRegion(main.findViewById(R.id.bottomView), LEFT);
            waitForToast("正在内测，敬请期待");
            // Besides the toast, no screen at all may start.
            assertNull(nextStarted());
        } finally {
            limit.put("open", false);
        }
    }

    @SuppressWarnings("unchecked")
    static List<ImageView> banners(MainActivity main) {
        try {
            Field pages = SlideShowView.class.getDeclaredField("imageViews");
            pages.setAccessible(true);
            return (List<ImageView>) pages.get(main.findViewById(R.id.slide));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static Map<String, Object> order(Map<String, Object> m, int orderStatus) {
        // A rental order of the member in the given status that ran from two hours ago to one hour
        // ago (7200000 and 3600000 ms) and costs 50.0; callers read its id from the returned row.
        long now = System.currentTimeMillis();
        return server.store.insert("rentalOrder", J.obj("member", String.valueOf(m.get("id")), "unitOrderId", 0L, "type", 0,
                "state", 0, "orderStatus", orderStatus, "car", 1L, "takeOutlets", 1L, "retOutlets", 1L,
                "startTime", now - 7200000, "finishTime", now - 3600000, "mealId", 0L, "payNeed", 50.0, "addTime", now));
    }
}
