/*
 * Drives the identity and driver edit forms end to end. Each test opens a form and taps a row or
 * image to start a child screen, works that screen, then hands its result back with back() before
 * submitting. It then checks the member record the server store holds. Photos come from the shared
 * album and camera helpers, each followed by an empty answer to the crop request the chooser
 * starts next. The last test opens the two framed card cameras through their createIntent
 * factories and checks each finishes with RESULT_OK and a non-empty photo file.
 */
package com.fendatix.dk.member;

import android.app.Activity;
import android.content.Context;
import android.widget.ListView;

import com.alrano.photopicker.RectCameraActivity;
import com.alrano.photopicker.TakePhotoForDriveCardActivity;
import com.fendatix.dk.R;
import com.fendatix.dk.ui.home.DriverInfoActivity;
import com.fendatix.dk.ui.home.IdentityInfoActivity;
import com.fendatix.dk.ui.home.IdentityNumberEditActivity;
import com.fendatix.dk.ui.home.ImageChooserActivity;
import com.fendatix.dk.ui.home.SelectIdentityTypeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J22, J23 (screens nothing starts, opened by their intents): the identity and driver edit forms
 * with their pickers; the framed card cameras.
 */
public class EditFormsTest extends MemberTestBase {

    /**
     * Rows of the form's table are found by view tag, not by id. step() then lets the screen the
     * click started settle so that follow() can pick it up. Tag "106" opens the type picker on the
     * identity form but the number editor on the driver form, as the two tests show.
     */
    static void row(Activity form, String tag) {
        form.findViewById(R.id.tableView_identity).findViewWithTag(tag).performClick();
        step();
    }

    @Test
    public void editsTheIdentityDocumentWithTypeNumberAndPhoto() throws Exception {
        Map<String, Object> m = member("13905000301");
        IdentityInfoActivity form = open(IdentityInfoActivity.class);

        row(form, "106");
        SelectIdentityTypeActivity types = follow(SelectIdentityTypeActivity.class);
        ListView list = types.findViewById(R.id.listview_selectIdentityType);
        // Position 1 is picked here, and after submitting, the record's certifyType is checked as
        // 2.
        list.performItemClick(null, 1, 1);
        back(form, types.getIntent(), types);

        row(form, "107");
        IdentityNumberEditActivity number = follow(IdentityNumberEditActivity.class);
        type(number, R.id.edit_identityNumber, "110105199001011234");
        click(number, R.id.btn_submit);
        back(form, number.getIntent(), number);

        click(form, R.id.identityImgView);
        ImageChooserActivity chooser = follow(ImageChooserActivity.class);
        click(chooser, R.id.btn_fromphoto);
        pickFromAlbum(chooser);
        answer(chooser, null); // the crop
        back(form, chooser.getIntent(), chooser);

        // The server's stored files are counted before submitting, so the assertion below proves
        // the submit itself added at least one new file, apart from files left by earlier steps.
        int before = uploads();
        click(form, R.id.btn_submit);
        waitForToast("修改成功！");
        assertTrue(uploads() > before);
        assertEquals(2, flag(m, "certifyType"));
        assertEquals("110105199001011234", m.get("certifyNum"));
        assertEquals(2, flag(m, "vreal"));
        assertUploaded(m.get("certifyImage"));
    }

    /** The URL the stand-in gave a file it holds. */
    static void assertUploaded(Object url) {
        // Takes the text after the last '/' as the file name, so ".../files/abc.jpg" gives
        // "abc.jpg". It then checks that the URL is exactly the one the store builds for that name
        // and that the file exists in its files directory.
        String name = String.valueOf(url).substring(String.valueOf(url).lastIndexOf('/') + 1);
        assertEquals(server.store.fileUrl(name), url);
        assertTrue(new File(server.store.filesDir, name).isFile());
    }

    @Test
    public void editsTheDriverNumberWithACameraPhoto() throws Exception {
        Map<String, Object> m = member("13905000302");
        DriverInfoActivity form = open(DriverInfoActivity.class);
        row(form, "106");
        IdentityNumberEditActivity number = follow(IdentityNumberEditActivity.class);
        type(number, R.id.edit_identityNumber, "110105199001015678");
        click(number, R.id.btn_submit);
        back(form, number.getIntent(), number);

        click(form, R.id.identityImgView);
        ImageChooserActivity chooser = follow(ImageChooserActivity.class);
        click(chooser, R.id.btn_camera);
        takePhoto(chooser);
        answer(chooser, null); // the crop
        back(form, chooser.getIntent(), chooser);
        click(form, R.id.btn_submit);
        waitForToast("修改成功！");
        assertEquals("110105199001015678", m.get("driverNum"));
        assertEquals(2, flag(m, "vdrive"));
        assertUploaded(m.get("driverImage"));
    }

    @Test
    public void theCardCamerasHandBackTheirPhoto() {
        Context app = RuntimeEnvironment.getApplication();
        // i = 0 runs the rect camera with a prompt and third argument 1. i = 1 runs the
        // driving-card camera with an empty prompt and third argument 2. Both are expected to
        // return their photo list under RectCameraActivity's SELECT_RESULT_KEY.
        for (int i = 0; i < 2; i++) {
            Activity camera = i == 0 ? open(RectCameraActivity.class, RectCameraActivity.createIntent(app, "请将身份证放入框内", 1))
                    : open(TakePhotoForDriveCardActivity.class, TakePhotoForDriveCardActivity.createIntent(app, "", 2));
            click(camera, R.id.btn_capture);
            // Capture ends asynchronously, so the test polls until the activity is finishing
            // before it reads the result code and intent.
            waitUntil("the photo", camera::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
            List<String> photos = shadowOf(camera).getResultIntent().getStringArrayListExtra(RectCameraActivity.SELECT_RESULT_KEY);
            assertTrue(new File(photos.get(0)).length() > 0);
        }
    }
}
