/*
 * Covers the message list and a message's detail screen against messages inserted straight into
 * the server store. message and unitOrder write the rows, and rows and fragment find a tab's
 * RecyclerView through the list activity's fragment manager. shown then picks out the rows that
 * carry a message title. Tests reach the list from the 我的 tab or open the list or detail activity
 * directly with its intent factory. They then assert on shown rows, on started screens and on the
 * stored rows, whose readStatus the app updates.
 */
package com.fendatix.dk.home;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fendatix.dk.R;
import com.fendatix.dk.carpool.activity.PassengerJourneyInfoActivity;
import com.fendatix.dk.ui.activity.MainActivity;
import com.fendatix.dk.ui.bussiness.BussinessDkListActivity;
import com.fendatix.dk.ui.home.MessageDetailActivity;
import com.fendatix.dk.ui.home.MessageListActivity;

import com.fendatix.dk.fragment.MessageBroadcastFragment;
import com.fendatix.dk.fragment.MessageListFragment;
import com.fendatix.dk.fragment.SystemMessageFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.server.J;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J26: my messages (approval, system, notices) and one message's detail. */
public class MessagesTest extends HomeTestBase {

    @Test
    public void readAnApprovalMessageAndItsOrder() {
        Map<String, Object> m = member("13966000201", true);
        // A type 1 message tied to a freshly inserted unit order, whose car, user and purpose the
        // detail screen shows.
        Map<String, Object> msg = message(m, 1, "用车申请已通过", null, unitOrder(m));
        MainActivity main = mine("13966000201");
        click(main, R.id.btn_msg);
        MessageListActivity list = follow(MessageListActivity.class);
        // Tab 0 is the approval list.
        RecyclerView rows = rows(list, 0);
        waitUntil("the approval message", () -> shown(rows).size() == 1);
        assertEquals("用车申请已通过", ((TextView) shown(rows).get(0).findViewById(R.id.msg_title)).getText().toString());
        shown(rows).get(0).performClick();
        MessageDetailActivity detail = follow(MessageDetailActivity.class);
        waitUntil("the order", () -> "京A12341".equals(text(detail, R.id.approval_carno)));
        assertEquals("王五", text(detail, R.id.approval_user));
        assertEquals("市区公务", text(detail, R.id.approval_profile));
        // The app marks the message read on the server, which shows on the returned row.
        assertEquals(1, J.num(msg.get("readStatus")));
    }

    @Test
    public void systemMessagesOpenWhatTheyTellOf() {
        Map<String, Object> m = member("13966000202", true);
        // carpoolData holds a flag and a data field that is itself JSON encoded as a string, hence
        // the doubled escapes; its passengerJourneyId of 8 is what the go button must forward.
        Map<String, Object> carpool = message(m, 2, "收到合乘邀请", "{\"flag\":\"carpool-passenger-invite\",\"data\":"
                + "\"{\\\"userType\\\":2,\\\"orderType\\\":1,\\\"driverJourneyId\\\":7,\\\"passengerJourneyId\\\":8}\"}", null);
        signIn("13966000202");
        // Opens the list straight on the system tab through newIntentForItem, so rows asks for tab
        // 1 to match.
        MessageListActivity list = open(MessageListActivity.class, MessageListActivity.newIntentForItem(MessageListActivity.TAB_SYSTEM));
        RecyclerView rows = rows(list, 1);
        // Two rows: the inserted message and a welcome message. The inserted one is stamped one
        // second ahead of now, and the test expects it on top.
        waitUntil("the system messages", () -> shown(rows).size() == 2);
        TextView go = shown(rows).get(0).findViewById(R.id.tv_go_use);
        assertEquals("去查看", go.getText().toString());
        go.performClick();
        assertEquals(8L, started(PassengerJourneyInfoActivity.class).getLongExtra("passengerJourneyId", 0));
        // Reading is recorded through the server, so the test waits instead of asserting at once.
        waitUntil("the message read", () -> J.num(carpool.get("readStatus")) == 1);
        // the welcome message tells of renting
        shown(rows).get(1).findViewById(R.id.tv_go_use).performClick();
        started(BussinessDkListActivity.class);

        ((ViewPager) list.findViewById(R.id.view_pager)).setCurrentItem(MessageListActivity.TAB_BROADCAST);
        step();
        // The notices fragment may not be there yet right after the pager switch, hence the wait.
        waitUntil("the notices", () -> fragment(list, 2) != null);
        // No notices were inserted, so the empty text must show.
        assertEquals("暂无消息", ((TextView) fragment(list, 2).getView().findViewById(R.id.empty_text)).getText().toString());
    }

    @Test
    public void aMessageOpenedFromAPushGoesBackToTheMyTab() {
        Map<String, Object> m = member("13966000203", true);
        Map<String, Object> msg = message(m, 1, "用车申请已通过", null, unitOrder(m));
        signIn("13966000203");
        com.fendatix.dk.bean.MessageBean bean = new com.fendatix.dk.bean.MessageBean();
        // Builds the bean a push would hand over, with only the message id and unit order id set.
        bean.setId((Long) msg.get("id"));
        bean.setUnitOrderId((String) msg.get("unitOrderId"));
        MessageDetailActivity detail = open(MessageDetailActivity.class, MessageDetailActivity.createIntent(bean, false));
        waitUntil("the message read", () -> J.num(msg.get("readStatus")) == 1);
        detail.findViewById(R.id.left_btn).performClick();
        // Leaving a detail opened this way starts the main screen with tabIndex 3, and the detail
        // is not yet finishing at that point.
        assertEquals(3, started(MainActivity.class).getIntExtra("tabIndex", 0));
        assertTrue(!detail.isFinishing());
    }

    @Test
    public void moreMessagesLoadTheNextPage() {
        Map<String, Object> m = member("13966000204", true);
        // Twelve approval messages with no unit order.
        for (int i = 0; i < 12; i++) message(m, 1, "审批消息" + i, null, null);
        signIn("13966000204");
        RecyclerView rows = rows(open(MessageListActivity.class), 0);
        // Counts are the adapter's item counts; the test expects 11 after the first load and 13
        // once scrolling near the end has loaded the next page.
        waitUntil("the first page", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 11);
        step();
        rows.smoothScrollToPosition(10);
        waitUntil("the second page", () -> rows.getAdapter().getItemCount() == 13);
        // Waits a further 500 ms and checks that no extra load changed the count.
        pass(500);
        assertEquals(13, rows.getAdapter().getItemCount());
    }

    static Map<String, Object> message(Map<String, Object> m, int type, String title, String carpoolData, String unitOrderId) {
        // addTime is one second past now and readStatus 0 leaves it unread; unitOrderId and
        // carpoolData may be null.
        return server.store.insert("message", J.obj("member", String.valueOf(m.get("id")), "type", type, "title", title,
                "content", title, "addTime", System.currentTimeMillis() + 1000, "readStatus", 0,
                "unitOrderId", unitOrderId, "carpoolData", carpoolData));
    }

    /** An approved unit order of the member; its unit order id. */
    static String unitOrder(Map<String, Object> m) {
        // Takes an id from the store's unitOrder sequence and uses it only on this rental order.
        // The order starts in one hour and ends in two, and its profile is what the detail screen
        // shows as purpose.
        long now = System.currentTimeMillis(), unitOrderId = server.store.nextId("unitOrder");
        server.store.insert("rentalOrder", J.obj("member", String.valueOf(m.get("id")), "unitOrderId", unitOrderId, "host", 1,
                "type", 1, "state", 2, "orderStatus", 0, "car", 1L, "takeOutlets", 1L, "retOutlets", 1L, "startTime", now + 3600000,
                "finishTime", now + 7200000, "mealId", 0L, "profile", "市区公务", "payNeed", 50.0, "addTime", now));
        // Returned as a string because message rows and MessageBean hold the unit order id as one.
        return String.valueOf(unitOrderId);
    }

    static Fragment fragment(MessageListActivity list, int tab) {
        // Tab 0 maps to the approval fragment, 1 to system, and any other value to notices.
        Class<?> type = tab == 0 ? MessageListFragment.class : tab == 1 ? SystemMessageFragment.class : MessageBroadcastFragment.class;
        // Returns the first fragment of that class the manager holds, or null before one is added.
        for (Fragment f : list.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f;
        return null;
    }

    static RecyclerView rows(MessageListActivity list, int tab) {
        // Waits for both the fragment and its view, since the RecyclerView is looked up inside
        // that view.
        waitUntil("the tab's list", () -> fragment(list, tab) != null && fragment(list, tab).getView() != null);
        return fragment(list, tab).getView().findViewById(R.id.recyclerView);
    }

    /** The list's message rows, top first. */
    static List<View> shown(RecyclerView rows) {
        List<View> shown = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Children without a msg_title view are left out, so other row kinds in the list do
            // not count.
            if (rows.getChildAt(i).findViewById(R.id.msg_title) != null) shown.add(rows.getChildAt(i));
        }
        return shown;
    }
}
