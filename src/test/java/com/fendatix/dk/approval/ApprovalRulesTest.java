/*
 * Checks the approval rules: a rejection moves an order from pending to the not-passed tab, only
 * an approver (checkflag 1) in the applicant's own unit sees the order, a change in the order's
 * state on the server is detected, and pages hold ten orders. Each test uses its own unit number
 * so orders from other tests stay out of its lists. Orders start START ms from now, far in the
 * future, and are spaced a day apart where a test needs several.
 */
package com.fendatix.dk.approval;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fendatix.dk.R;
import com.fendatix.dk.fragment.ApprovalPendingFragment;
import com.fendatix.dk.fragment.ApprovalPendingFragment2;
import com.fendatix.dk.ui.home.ApprovalDetailActivity;
import com.fendatix.dk.ui.home.ApprovalListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J27's rules: who sees what to approve, rejecting, orders handled meanwhile, paging. */
public class ApprovalRulesTest extends ApprovalTestBase {
    /**
     * 320 days ahead; the orders created from it are still to come.
     */
    static final long START = System.currentTimeMillis() + 320 * DAY;

    @Test
    public void aRejectedOrderLeavesPendingForNotPassed() {
        // checkflag 1 marks the approver; without it a member of the same unit sees nothing, as
        // onlyAnApproverOfTheOrdersUnitSeesIt shows.
        member("13927000011", "审批人", 31).put("checkflag", 1);
        Map<String, Object> o = unitOrder(member("13927000012", "申请人", 31), START, "会议接待");
        signIn("13927000011");
        ApprovalListActivity list = open(ApprovalListActivity.class);
        View pending = fragment(list, ApprovalPendingFragment.class).getView();
        list(pending, 1).getChildAt(0).performClick();
        // The detail is opened by hand from the captured intent so that the same intent can be
        // handed back to the list as a result later.
        Intent opened = waitForStart();
        ApprovalDetailActivity detail = open(ApprovalDetailActivity.class, opened);
        waitUntil("the order", () -> "申请人".equals(text(detail, R.id.approval_user)));
        click(detail, R.id.btn_disagree);
        waitForToast("不同意，提交成功！");
        // A rejection leaves state 3 and orderStatus 7, where an approval leaves 2 and 0.
        assertEquals(3, ((Number) o.get("state")).intValue());
        assertEquals(7, ((Number) o.get("orderStatus")).intValue());

        // Handing back RESULT_OK makes the list reload its pending page, which is now empty.
        shadowOf(list).receiveResult(opened, Activity.RESULT_OK, new Intent());
        list(pending, 0);
        assertEquals(View.VISIBLE, pending.findViewById(R.id.emptyView).getVisibility());
        assertEquals("暂无待审批", text(list, R.id.empty_text));
        ((ViewPager) list.findViewById(R.id.view_pager)).setCurrentItem(2);
        list(fragment(list, ApprovalPendingFragment2.class).getView(), 1);
    }

    @Test
    public void onlyAnApproverOfTheOrdersUnitSeesIt() {
        unitOrder(member("13927000021", "申请人", 32), START, "公务出行");
        member("13927000022", "同事", 32);
        member("13927000023", "外单位审批人", 33).put("checkflag", 1);
        // A same-unit colleague without checkflag and an approver of another unit both see zero
        // pending rows.
        for (String mobile : new String[]{"13927000022", "13927000023"}) {
            signIn(mobile);
            list(fragment(open(ApprovalListActivity.class), ApprovalPendingFragment.class).getView(), 0);
        }
    }

    @Test
    public void anOrderHandledOrWithdrawnMeanwhileIsNotApproved() {
        member("13927000031", "审批人", 34).put("checkflag", 1);
        Map<String, Object> applicant = member("13927000032", "申请人", 34);
        Map<String, Object> withdrawn = unitOrder(applicant, START, "公务出行");
        Map<String, Object> handled = unitOrder(applicant, START + DAY, "公务出行");
        signIn("13927000031");
        ApprovalListActivity list = open(ApprovalListActivity.class);
        View pending = fragment(list, ApprovalPendingFragment.class).getView();
        // The first row is expected to be the handled order; the detail is followed once its
        // buttons are visible.
        list(pending, 2).getChildAt(0).performClick();
        ApprovalDetailActivity detail = follow(ApprovalDetailActivity.class);
        waitUntil("the order", () -> detail.findViewById(R.id.layout_agreeButton).getVisibility() == View.VISIBLE);
        // The state is changed after the detail loaded, as if someone else approved it first; the
        // agree request is then refused and the detail stays open.
        handled.put("state", 2);
        click(detail, R.id.btn_agree);
        waitForToast("该订单已审批");
        assertFalse(detail.isFinishing());

        // Withdrawn before its detail opens, so the detail shows a dialog instead of buttons, and
        // confirming the dialog closes it.
        withdrawn.put("state", 4);
        list(pending, 2).getChildAt(1).performClick();
        ApprovalDetailActivity gone = follow(ApprovalDetailActivity.class);
        waitUntil("the dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("该订单已被用户取消，无需审批！", ((android.widget.TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        dialog.findViewById(R.id.btn_agree).performClick();
        assertTrue(gone.isFinishing());
    }

    @Test
    public void pendingOrdersComeTenAPage() {
        member("13927000041", "审批人", 35).put("checkflag", 1);
        Map<String, Object> applicant = member("13927000042", "申请人", 35);
        // Twelve orders, one day apart, so a first page of ten leaves two.
        for (int i = 0; i < 12; i++) unitOrder(applicant, START + i * DAY, "公务出行");
        signIn("13927000041");
        ApprovalPendingFragment pending = (ApprovalPendingFragment) fragment(open(ApprovalListActivity.class), ApprovalPendingFragment.class);
        list(pending.getView(), 10);
        // Loads the second page; the list must then show 10 + 2 = 12.
        pending.onLoadMore(null);
        list(pending.getView(), 12);
    }
}
