/*
 * Covers the verification status screen and the identity, driving licence and offline-point
 * screens it opens. Tests set flags on the member record, open the screens, and check both the
 * status texts and the record after submitting. The identity test shortens the server's review
 * delay through the dk.server.reviewMs system property, and the @After method clears it so other
 * tests get the usual delay. That test sees status changes by pausing and resuming the status
 * activity.
 */
package com.fendatix.dk.member;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.login.IdentifyDriverActivity;
import com.fendatix.dk.ui.login.IdentifyUserCardActivity;
import com.fendatix.dk.ui.user.IdentifyActivity;
import com.fendatix.dk.ui.user.AuthStatusActivity;
import com.fendatix.dk.ui.widget.SimpleTextItem;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J14, J15, J16, J18: the verification status list; verifying identity with the ID card's two photos;
 * the driving licence; the offline verification points.
 */
public class VerificationTest extends MemberTestBase {

    /**
     * Reads the right-hand text of a status row, the same secondary view the employment tests read
     * for the picked unit.
     */
    static String status(AuthStatusActivity a, int row) {
        return ((SimpleTextItem) a.findViewById(row)).getSecondaryView().getText().toString();
    }

    @After
    public void reviewAsUsual() {
        System.clearProperty("dk.server.reviewMs");
    }

    @Test
    public void statusListShowsEachVerificationAndOpensItsScreen() {
        Map<String, Object> m = member("13905000001");
        // The flags are changed after member() cached the record, so the status screen must fetch
        // them itself. 1 shows "已认证", 2 shows "等待认证", 3 shows "认证失败", and the untouched offline
        // row shows "未认证".
        m.put("vreal", 1);
        m.put("vdrive", 2);
        m.put("vwork", 3);
        click(profile(), R.id.tv_has_identify);
        AuthStatusActivity auth = follow(AuthStatusActivity.class);
        waitUntil("the member's statuses", () -> status(auth, R.id.sti_id_card).equals("已认证"));
        assertEquals("等待认证", status(auth, R.id.sti_drive_card));
        assertEquals("认证失败", status(auth, R.id.sti_job_prove));
        assertEquals("未认证", status(auth, R.id.sti_offline_prove));

        // rows and screens are parallel arrays. Each click must start the screen at the same
        // index, checked by the class name's ending.
        int[] rows = {R.id.sti_id_card, R.id.sti_drive_card, R.id.sti_job_prove, R.id.sti_offline_prove};
        String[] screens = {"IdentifyUserCardActivity", "IdentifyDriverActivity", "JobApproveActivity", "IdentifyActivity"};
        for (int i = 0; i < rows.length; i++) {
            click(auth, rows[i]);
            assertTrue(waitForStart().getComponent().getClassName().endsWith(screens[i]));
        }
    }

    @Test
    public void verifiesIdentityWithIdCardPhotosAndSeesTheStatusChange() throws Exception {
        // A 3000 ms review time, matched by pass(3000) below, lets the test see the pending status
        // before it turns to verified.
        System.setProperty("dk.server.reviewMs", "3000");
        Map<String, Object> m = member("13905000002");
        // Built with a controller instead of open() so the test can pause and resume the same
        // instance later.
        ActivityController<AuthStatusActivity> controller = Robolectric.buildActivity(AuthStatusActivity.class).setup();
        AuthStatusActivity auth = controller.get();
        waitUntil("the status", () -> status(auth, R.id.sti_id_card).equals("未认证"));
        click(auth, R.id.sti_id_card);
        IdentifyUserCardActivity card = follow(IdentifyUserCardActivity.class);
        Intent request = card.getIntent();

        type(card, R.id.et_real_name, "王五");
        type(card, R.id.et_user_carId, "11010519491231002X");
        // Front and back photos each go through the chooser dialog, the album and an upload wait.
        // Each upload is awaited before the next, so every count taken with uploads() already
        // includes the previous file.
        for (int image : new int[]{R.id.img_user_idCard, R.id.img_user_idCardBack}) {
            click(card, image);
            dialog().findViewById(R.id.selectforlocal).performClick();
            int before = uploads();
            pickFromAlbum(card);
            waitForUpload(before);
        }
        click(card, R.id.btn_nextStep);
        waitForToast("实名认证提交成功");
        assertEquals("11010519491231002X", m.get("certifyNum"));
        assertTrue(((String) m.get("onCertifyImage")).startsWith(server.base() + "/files/"));
        assertEquals(2, flag(m, "vreal"));

        back(auth, request, card);
        // Resuming makes the screen fetch the status again. Right after submitting it is pending,
        // and a second resume after the review time shows verified.
        controller.pause().resume();
        waitUntil("等待认证", () -> status(auth, R.id.sti_id_card).equals("等待认证"));
        pass(3000);
        controller.pause().resume();
        waitUntil("已认证", () -> status(auth, R.id.sti_id_card).equals("已认证"));
    }

    @Test
    public void verifiesTheDrivingLicenceWithACameraPhoto() throws Exception {
        Map<String, Object> m = member("13905000003");
        IdentifyDriverActivity driver = open(IdentifyDriverActivity.class);
        click(driver, R.id.img_user_driveCard);
        dialog().findViewById(R.id.photograph).performClick();
        int before = uploads();
        takePhoto(driver);
        waitForUpload(before);
        click(driver, R.id.btn_nextStep);
        waitForToast("驾驶证提交成功");
        assertTrue(driver.isFinishing());
        assertTrue(((String) m.get("driverImage")).startsWith(server.base() + "/files/"));
        assertEquals(2, flag(m, "vdrive"));
    }

    @Test
    public void listsTheOfflineVerificationPointsByArea() {
        member("13905000004");
        AuthStatusActivity auth = open(AuthStatusActivity.class);
        click(auth, R.id.sti_offline_prove);
        IdentifyActivity offline = follow(IdentifyActivity.class);
        RecyclerView list = offline.findViewById(R.id.recyclerView);
        // The rows come from the server, so the wait makes sure one area is bound before child 0
        // is read. The first area is expected to show two contact rows.
        waitUntil("the areas", () -> list.getChildCount() > 0);
        TextView area = list.getChildAt(0).findViewById(R.id.tvAreaName);
        assertEquals("北京市", area.getText().toString());
        LinearLayout contacts = list.getChildAt(0).findViewById(R.id.llConcat);
        assertEquals(2, contacts.getChildCount());
        assertEquals("010-66000001", ((TextView) contacts.getChildAt(0).findViewById(R.id.secondary)).getText().toString());
    }
}
