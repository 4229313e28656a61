/*
 * Exercises the profile screen opened from the main screen's tab. One test changes the avatar
 * through an album pick followed by a crop. The other verifies a credit card through the photo
 * picker. Each test ends by checking the member record in the server store, and the card test also
 * returns to the profile and waits for its status text to update.
 */
package com.fendatix.dk.member;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.alrano.photopicker.PhotoPickerActivity;
import com.fendatix.dk.R;
import com.fendatix.dk.ui.login.IdentifyUserBankActivity;
import com.fendatix.dk.ui.user.UserInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J19, J20: the profile from the "我的" tab, verifying a credit card, and changing the avatar. */
public class ProfileTest extends MemberTestBase {

    @Test
    public void changesTheAvatarWithACroppedAlbumPhoto() throws Exception {
        Map<String, Object> m = member("13905000201");
        UserInfoActivity info = profile();
        assertEquals("王五", text(info, R.id.tv_user_username));
        assertEquals("13905000201", text(info, R.id.tv_user_phone));

        click(info, R.id.linear_headview_avatar);
        dialog().findViewById(R.id.selectforlocal).performClick();
        pickFromAlbum(info);
        // After the album answer the screen starts a crop request, and the test checks that
        // request's action before answering it.
        Intent crop = waitForStart();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // Robolectric's graphics make no image decoder from a file descriptor: the screen's preview
        // reads the crop's output as a stream instead, which the crop app writes at that moment.
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(info.getContentResolver()).registerInputStreamSupplier(output, () -> {
            try {
                return new FileInputStream(photo(new File(output.getPath())));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        // Null data is given, so the preview comes from the crop's output Uri, served by the
        // supplier registered above.
        shadowOf(info).receiveResult(crop, UserInfoActivity.RESULT_OK, null);
        waitForToast("修改成功！");
        assertTrue(((String) m.get("headerImg")).startsWith(server.base() + "/files/"));
    }

    @Test
    public void verifiesACreditCardFromTheProfile() {
        Map<String, Object> m = member("13905000202");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the photo's copy goes to the SD card
        UserInfoActivity info = profile();
        assertEquals("未认证", text(info, R.id.tv_has_identify_bank));
        click(info, R.id.tv_has_identify_bank);
        IdentifyUserBankActivity bank = follow(IdentifyUserBankActivity.class);
        type(bank, R.id.et_user_bank_card, "6222020200112233");
        click(bank, R.id.img_user_bank_card);
        Intent pick = waitForStart();
        int before = uploads();
        // The photo picker is really built from the app's own request intent. It must have
        // finished during create, as back() requires, and its result goes to the card screen
        // unchanged.
        back(bank, pick, Robolectric.buildActivity(PhotoPickerActivity.class, pick).create().get());
        waitForUpload(before);
        click(bank, R.id.btn_nextStep);
        waitForToast("信用卡认证提交成功");
        assertEquals("6222020200112233", m.get("cardNo"));
        assertEquals(2, flag(m, "cardStatus"));

        back(info, bank.getIntent(), bank);
        // The profile updates the card status asynchronously after the result comes back, so the
        // test waits for the pending text.
        waitUntil("the card's status", () -> text(info, R.id.tv_has_identify_bank).equals("等待认证"));
    }
}
