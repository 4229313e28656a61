/*
 * Covers employment verification and the registration details form. Both send the user through
 * SelectDepartmentActivity to choose a unit and then a department from a dialog.
 * pickUnitAndDepartment is shared with MemberRulesTest, so its row choices determine the unit and
 * department names those assertions expect. Each test hands the picker's result back to the
 * calling form with back(), then checks the form's displayed text and the fields the server stored
 * on the member record.
 */
package com.fendatix.dk.member;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.login.DepartmentForRegisterActivity;
import com.fendatix.dk.ui.login.IdentifyUserCardActivity;
import com.fendatix.dk.ui.login.SelectDepartmentActivity;
import com.fendatix.dk.ui.login.SelectUnitActivity;
import com.fendatix.dk.ui.user.AuthStatusActivity;
import com.fendatix.dk.ui.user.JobApproveActivity;
import com.fendatix.dk.ui.widget.SimpleTextItem;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J17, J21: verifying employment with a unit and department picked from the stand-in's lists (or
 * found by name) and a work proof; name, sex and unit entered after registering.
 */
public class EmploymentTest extends MemberTestBase {

    /** Taps a row of a list once it is filled. */
    static void pickRow(ListView list, int row) {
        // The adapter is filled after a server reply. The wait therefore needs an adapter holding
        // more than row items and a list that is shown, because tapping earlier would hit a
        // position that does not exist yet.
        waitUntil("the list rows", () -> list.getAdapter() != null && list.getAdapter().getCount() > row && list.isShown());
        list.performItemClick(null, row, row);
        step();
    }

    /** Picks area 0's second unit (市规划设计研究院) and its first department in the department screen. */
    static SelectDepartmentActivity pickUnitAndDepartment() {
        SelectDepartmentActivity select = follow(SelectDepartmentActivity.class);
        // listView2 may not exist until the screen has built its lists, hence the wait. Its row 1
        // is the second unit, and tapping it shows a department dialog that dialog() returns as
        // the latest one.
        waitUntil("the areas and units", () -> select.findViewById(R.id.listView2) != null);
        pickRow(select.findViewById(R.id.listView2), 1);
        Dialog depts = dialog();
        pickRow(depts.findViewById(R.id.list), 0);
        return select;
    }

    @Test
    public void verifiesEmploymentWithPickedUnitDepartmentAndWorkProof() throws Exception {
        Map<String, Object> m = member("13905000101");
        AuthStatusActivity auth = open(AuthStatusActivity.class);
        click(auth, R.id.sti_job_prove);
        JobApproveActivity job = follow(JobApproveActivity.class);

        click(job, R.id.sti_select_unit);
        SelectDepartmentActivity select = pickUnitAndDepartment();
        back(job, select.getIntent(), select);
        // The secondary text joins unit and department with '-', showing the picked pair reached
        // the form through the returned result.
        assertEquals("市规划设计研究院-规划一所", ((SimpleTextItem) job.findViewById(R.id.sti_select_unit))
                .getSecondaryView().getText().toString());

        click(job, R.id.iv_preview);
        // The photograph option makes the screen start the camera, which takePhoto answers. The
        // file count taken just before lets waitForUpload see the new upload.
        dialog().findViewById(R.id.photograph).performClick();
        int before = uploads();
        takePhoto(job);
        waitForUpload(before);
        click(job, R.id.btn_submit);
        waitForToast("提交审核成功");
        assertTrue(job.isFinishing());
        assertEquals("市规划设计研究院", m.get("unitName"));
        assertEquals("规划一所", m.get("deptName"));
        assertEquals(2, flag(m, "vwork"));
        assertTrue(((String) m.get("workImage")).startsWith(server.base() + "/files/"));
    }

    @Test
    public void searchesTheUnitByNameWhenPickingIt() {
        member("13905000102");
        JobApproveActivity job = open(JobApproveActivity.class);
        click(job, R.id.sti_select_unit);
        SelectDepartmentActivity select = follow(SelectDepartmentActivity.class);
        // Here it is focusing the search field, not clicking it, that starts SelectUnitActivity.
        select.findViewById(R.id.et_search).requestFocus();
        SelectUnitActivity search = follow(SelectUnitActivity.class);
        type(search, R.id.et_search, "滨海");
        click(search, R.id.tv_ok_search);
        RecyclerView units = search.findViewById(R.id.recyclerView);
        waitUntil("the units found", () -> units.getChildCount() > 0);
        // Exactly one unit in the server's data matches the typed text, so the adapter holds one
        // item.
        assertEquals(1, units.getAdapter().getItemCount());
        units.getChildAt(0).performClick();
        pickRow(dialog().findViewById(R.id.list), 0);
        // Choosing a department finishes both the search screen and the department screen beneath
        // it. The form therefore receives the department screen's original request with the search
        // screen's result code and data.
        assertTrue(search.isFinishing());
        assertTrue("the department screen closes too", select.isFinishing());
        back(job, select.getIntent(), search);
        assertEquals("滨海新区管理委员会-建设交通局", ((SimpleTextItem) job.findViewById(R.id.sti_select_unit))
                .getSecondaryView().getText().toString());
    }

    @Test
    public void entersNameSexAndUnitAfterRegistering() {
        Map<String, Object> m = member("13905000103");
        DepartmentForRegisterActivity register = open(DepartmentForRegisterActivity.class);
        type(register, R.id.et_real_name, "赵六");
        ((RadioButton) register.findViewById(R.id.rb_woman)).setChecked(true);
        click(register, R.id.tv_area_unit);
        SelectDepartmentActivity select = pickUnitAndDepartment();
        back(register, select.getIntent(), select);
        assertEquals("市规划设计研究院", text(register, R.id.tv_area_unit));
        type(register, R.id.et_user_unitName, "办公室");
        click(register, R.id.btn_nextStep);
        // The next step first shows an agreement dialog, and only btn_agree goes on to save and
        // start IdentifyUserCardActivity. That screen receives the typed name in its realName
        // extra.
        dialog().findViewById(R.id.btn_agree).performClick();
        IdentifyUserCardActivity card = follow(IdentifyUserCardActivity.class);
        assertEquals("赵六", card.getIntent().getStringExtra("realName"));
        assertEquals("赵六", m.get("name"));
        assertEquals(0, flag(m, "sex"));
        assertEquals("市规划设计研究院", m.get("unitName"));
        assertEquals("办公室", m.get("deptName"));
    }
}
