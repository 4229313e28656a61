/*
 * Checks the input rules of the verification and registration screens: each refused submit must
 * show one specific toast and leave the screen open. Tests fill the form one field at a time, so
 * each refusal message is reached in turn, and this pins the order in which the screens check
 * their fields. Flags such as vreal or vdrive are asserted still 0 to show nothing was submitted.
 * Separate tests cover pre-set flags that make data read-only, a refusal from the server, and an
 * expired session.
 */
package com.fendatix.dk.member;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;

import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.ui.login.DepartmentForRegisterActivity;
import com.fendatix.dk.ui.login.IdentifyDriverActivity;
import com.fendatix.dk.ui.login.IdentifyUserBankActivity;
import com.fendatix.dk.ui.login.IdentifyUserCardActivity;
import com.fendatix.dk.ui.login.LoginActivity;
import com.fendatix.dk.ui.login.SelectDepartmentActivity;
import com.fendatix.dk.ui.user.JobApproveActivity;
import com.fendatix.dk.ui.widget.SimpleTextItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The checks the verification screens make before submitting, and the server's refusals. */
public class MemberRulesTest extends MemberTestBase {

    /** Taps the button and checks the toast it gives, nothing being sent. */
    static void refused(Activity a, int button, String toast) {
        // The toast record is cleared first so an earlier toast cannot satisfy the check. If the
        // click shows no toast, getTextOfLatestToast gives null and the assertion fails.
        ShadowToast.reset();
        click(a, button);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void idCardNeedsNameEighteenCharacterNumberAndBothPhotos() throws Exception {
        Map<String, Object> m = member("13905000401");
        IdentifyUserCardActivity card = open(IdentifyUserCardActivity.class);
        refused(card, R.id.btn_nextStep, "请输入姓名");
        type(card, R.id.et_real_name, "王五");
        refused(card, R.id.btn_nextStep, "请输入身份证号");
        // A 17-character number is refused as invalid. The 18-character form ending in X passes
        // that check and moves on to the photo check.
        type(card, R.id.et_user_carId, "11010519491231002");
        refused(card, R.id.btn_nextStep, "请输入有效的身份证号");
        type(card, R.id.et_user_carId, "11010519491231002X");
        refused(card, R.id.btn_nextStep, "请上传身份证人像面照片");
        click(card, R.id.img_user_idCard);
        dialog().findViewById(R.id.selectforlocal).performClick();
        int before = uploads();
        pickFromAlbum(card);
        waitForUpload(before);
        // With only the front photo uploaded, the back photo is still demanded. vreal stays 0
        // because nothing was submitted.
        refused(card, R.id.btn_nextStep, "请上传身份证国徽面照片");
        assertEquals(0, flag(m, "vreal"));
    }

    @Test
    public void licenceAndCardNeedTheirPhotoAndCardANineDigitNumber() {
        member("13905000402");
        refused(open(IdentifyDriverActivity.class), R.id.btn_nextStep, "请上传驾驶证照片");
        IdentifyUserBankActivity bank = open(IdentifyUserBankActivity.class);
        refused(bank, R.id.btn_nextStep, "请输入卡号");
        // Eight digits gives the minimum-length toast and nine digits gets past it, so nine is the
        // shortest accepted card number.
        type(bank, R.id.et_user_bank_card, "62220202");
        refused(bank, R.id.btn_nextStep, "卡号不能低于9位");
        type(bank, R.id.et_user_bank_card, "622202020");
        refused(bank, R.id.btn_nextStep, "请上传银行卡照片");
    }

    @Test
    public void employmentNeedsUnitDepartmentAndProofAndTakesATypedInUnit() throws Exception {
        Map<String, Object> m = member("13905000403");
        JobApproveActivity job = open(JobApproveActivity.class);
        refused(job, R.id.btn_submit, "请选择单位");
        // tv_no_unit switches the form to typed-in unit and department fields. Each of them is
        // then demanded in turn before the work proof.
        click(job, R.id.tv_no_unit);
        refused(job, R.id.btn_submit, "请输入所在单位的名称");
        type(job, R.id.et_unit_name, "区档案馆");
        refused(job, R.id.btn_submit, "请输入所在单位的部门");
        type(job, R.id.et_dept_name, "保管部");
        refused(job, R.id.btn_submit, "请先上传工作证明");
        click(job, R.id.iv_preview);
        dialog().findViewById(R.id.selectforlocal).performClick();
        int before = uploads();
        pickFromAlbum(job);
        waitForUpload(before);
        click(job, R.id.btn_submit);
        waitForToast("提交审核成功");
        assertEquals("区档案馆", m.get("unitName"));
        // A unit typed in by name is stored with unitInfoId 0.
        assertEquals(0, flag(m, "unitInfoId"));
        assertEquals(2, flag(m, "vwork"));
    }

    @Test
    public void verifiedOrPendingDataIsShownAndNotSentAgain() {
        Map<String, Object> m = member("13905000404");
        // The flags are changed in the store after member() cached the record. reloadMember copies
        // them into GlobalContext so the screens opened next see them: vreal 1 as verified, vwork
        // 2 as pending.
        m.put("vreal", 1);
        m.put("certifyNum", "11010519491231002X");
        m.put("vwork", 2);
        m.put("unitName", "市交通服务中心");
        m.put("deptName", "综合处");
        reloadMember();
        IdentifyUserCardActivity card = open(IdentifyUserCardActivity.class);
        assertEquals("11010519491231002X", text(card, R.id.et_user_carId));
        assertFalse(card.findViewById(R.id.et_user_carId).isEnabled());
        // Verified identity shows the number in a disabled field and hides the submit button. The
        // pending employment screen below hides its submit button too.
        assertEquals(View.GONE, card.findViewById(R.id.btn_nextStep).getVisibility());
        JobApproveActivity job = open(JobApproveActivity.class);
        assertEquals("市交通服务中心-综合处", ((SimpleTextItem) job.findViewById(R.id.sti_select_unit)).getSecondaryView().getText().toString());
        assertEquals(View.GONE, job.findViewById(R.id.btn_submit).getVisibility());
    }

    @Test
    public void registrationDataNeedsNameAndUnitAndShowsTheServersRefusal() {
        Map<String, Object> m = member("13905000405");
        DepartmentForRegisterActivity register = open(DepartmentForRegisterActivity.class);
        click(register, R.id.btn_nextStep);
        dialog().findViewById(R.id.btn_agree).performClick();
        // These first two refusals are read straight after the agreement tap. The department
        // refusal further down is awaited with waitForToast instead.
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_real_name, "赵六");
        click(register, R.id.btn_nextStep);
        dialog().findViewById(R.id.btn_agree).performClick();
        assertEquals("请选择区域信息", ShadowToast.getTextOfLatestToast());
        click(register, R.id.tv_area_unit);
        SelectDepartmentActivity select = EmploymentTest.pickUnitAndDepartment();
        back(register, select.getIntent(), select);
        click(register, R.id.btn_nextStep);
        dialog().findViewById(R.id.btn_agree).performClick();
        waitForToast("请选择部门");
        // No screen was started, and the stored name is still the one member() set, so the typed
        // name was not saved.
        assertNull("no next screen", nextStarted());
        assertEquals("王五", m.get("name"));
    }

    @Test
    public void anExpiredSessionLogsOutOnSubmitting() throws Exception {
        Map<String, Object> m = member("13905000406");
        IdentifyDriverActivity driver = open(IdentifyDriverActivity.class);
        click(driver, R.id.img_user_driveCard);
        dialog().findViewById(R.id.selectforlocal).performClick();
        int before = uploads();
        pickFromAlbum(driver);
        waitForUpload(before);
        // Closing the member's sessions after the upload makes the submit run with a dead token.
        // The app is expected to open LoginActivity and clear the token, while vdrive stays 0.
        server.store.closeSessions(m);
        click(driver, R.id.btn_nextStep);
        follow(LoginActivity.class);
        assertTrue(GlobalContext.getInstance().getToken() == null || GlobalContext.getInstance().getToken().isEmpty());
        assertEquals(0, flag(m, "vdrive"));
    }
}
