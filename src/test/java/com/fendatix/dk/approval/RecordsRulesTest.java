/*
 * Covers paging and totals in the records screens. Violations come seven per page, while the
 * header totals cover all records. The parking list shows an empty hint when there is nothing to
 * list, and its history screen hides the totals. Records are inserted through RecordsTest's
 * helpers for members of their own units.
 */
package com.fendatix.dk.approval;

import android.view.View;

import com.fendatix.dk.R;
import com.fendatix.dk.park.ParkListActivity;
import com.fendatix.dk.ui.home.MyViolationListActivity;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;

/** J70/J71's rules: seven records a page with the totals of all, the empty and history screens of the parking list. */
public class RecordsRulesTest extends ApprovalTestBase {

    @Test
    public void violationsComeSevenAPageUnderTheTotalsOfAll() {
        Map<String, Object> m = member("13970000011", "吴九", 70);
        Map<String, Object> o = RecordsTest.finished(m, 0, System.currentTimeMillis() - 5 * DAY, HOUR, 10, 5);
        // Eight identical violations; the expected totals of 8分 and 800.0元 mean one point and 100
        // each.
        for (int i = 0; i < 8; i++) RecordsTest.violation(m, o, 0, 100, 1, "违规停车");
        signIn("13970000011");
        MyViolationListActivity list = open(MyViolationListActivity.class);
        View root = list.findViewById(android.R.id.content);
        // The first page holds seven rows, while the totals already count all eight.
        list(root, 7);
        assertEquals("共8条", text(list, R.id.tv_violation_count));
        assertEquals("8分", text(list, R.id.tv_violation_score));
        assertEquals("800.0元", text(list, R.id.tv_violation_money));
        // Loading more adds the eighth row, for 7 + 1 = 8.
        list.onLoadMore(list.findViewById(R.id.recyclerView));
        list(root, 8);
    }

    @Test
    public void anEmptyParkingListSaysSoAndHistoryHasNoTotals() {
        member("13971000011", "郑十", 71);
        signIn("13971000011");
        ParkListActivity current = open(ParkListActivity.class);
        // Gives the empty result time to arrive before the hidden content and the empty hint are
        // checked.
        pass(1000);
        assertEquals(View.GONE, current.findViewById(R.id.fl_content).getVisibility());
        assertEquals("暂无停车记录", text(current, R.id.tv_empty_hint));

        // Inserted after the current list came up empty, so only the history screen opened next
        // shows it.
        RecordsTest.park(server.store.memberByMobile("13971000011"), System.currentTimeMillis() - DAY, 60, 8, 1);
        click(current, R.id.right_btn);
        ParkListActivity history = follow(ParkListActivity.class);
        list(history.findViewById(android.R.id.content), 1);
        assertEquals("历史记录", text(history, R.id.title_text));
        // History hides both the totals bar and the pay bar, even with a record in the list.
        assertEquals(View.GONE, history.findViewById(R.id.ll_sum).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.ll_pay).getVisibility());
    }
}
