/*
 * Shows the full approval path from the "我的" tab: an approver opens the approval list, opens a
 * colleague's pending unit order and agrees. The check covers the detail's shown applicant and
 * purpose, the success toast, the detail closing itself, and the state fields it leaves on the
 * order in server.store.
 */
package com.fendatix.dk.approval;

import android.view.View;

import com.fendatix.dk.R;
import com.fendatix.dk.fragment.ApprovalPendingFragment;
import com.fendatix.dk.ui.home.ApprovalDetailActivity;
import com.fendatix.dk.ui.home.ApprovalListActivity;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J27: an approver of the unit approves or rejects a colleague's unit order. */
public class ApprovalTest extends ApprovalTestBase {

    @Test
    public void j27_approverAgreesToAColleaguesOrder() {
        // Both members are in unit 27, and only the approver has checkflag 1.
        member("13927000001", "审批人", 27).put("checkflag", 1);
        Map<String, Object> o = unitOrder(member("13927000002", "申请人", 27), System.currentTimeMillis() + 300 * DAY, "执法检查");

        // Reached through the menu row instead of opening the list directly, so the row's wiring
        // is tested too.
        tapRow(mine("13927000001"), "我来审批");
        ApprovalListActivity list = follow(ApprovalListActivity.class);
        View pending = fragment(list, ApprovalPendingFragment.class).getView();
        list(pending, 1).getChildAt(0).performClick();
        ApprovalDetailActivity detail = follow(ApprovalDetailActivity.class);
        waitUntil("the order", () -> "申请人".equals(text(detail, R.id.approval_user)));
        assertEquals("执法检查", text(detail, R.id.approval_profile));
        click(detail, R.id.btn_agree);
        waitForToast("同意，提交成功！");
        assertTrue(detail.isFinishing());
        // Agreeing leaves state 2 and orderStatus 0 on the stored order.
        assertEquals(2, ((Number) o.get("state")).intValue());
        assertEquals(0, ((Number) o.get("orderStatus")).intValue());
    }
}
