/*
 * Robolectric tests of what follows a login: the agreements dialog, the offer to update the app
 * and its download and install, and logging out. keep and unpublish save the published version of
 * the first appVersion row and put it back after each test, because the tests rewrite that row to
 * make an update offer appear or not. Each test drives the screens through the base-class helpers
 * and then checks the dialogs, the started intents, the stored preferences and the rows in
 * server.store.
 */
package com.fendatix.dk.account;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.ui.activity.MainActivity;
import com.fendatix.dk.ui.dialog.UpdateProgressDialog;
import com.fendatix.dk.ui.login.LoginActivity;
import com.fendatix.dk.ui.login.LogoutActivity;
import com.fendatix.dk.ui.setting.SettingAboutActivity;
import com.fendatix.dk.service.DownloadApkService;
import com.fendatix.dk.util.SharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J08 accept the agreements after login, J09 update the app, J10 log out. */
public class SessionJobsTest extends AccountTestBase {
    /**
     * The row object itself is edited, so changes made in a test are seen through server.store.
     */
    private Map<String, Object> latest;
    private Object published;
    private MainActivity main;

    @Before
    public void keep() {
        latest = server.store.rows("appVersion").get(0);
        published = latest.get("version");
    }

    @After
    public void unpublish() {
        // Also clears upgradeFlag, which the forced-update test sets to 1.
        latest.put("version", published);
        latest.put("upgradeFlag", 0);
    }

    /** The agreements dialog the main screen shows after a login through the login screen. */
    private Dialog agreementsAfterLogin(String mobile) {
        member(mobile);
        logIn(loginScreen(), mobile, "123456");
        main = follow(MainActivity.class);
        // A one-element array, because the lambda can only capture effectively final locals.
        Dialog[] shown = new Dialog[1];
        waitUntil("the agreements", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView title = (TextView) d.findViewById(R.id.title);
                // Finds the dialog by its title text. When more than one matches, the last one in
                // the shown list is kept.
                if (title != null && "温馨提示".equals(title.getText().toString())) shown[0] = d;
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    @Test
    public void acceptTheAgreements() throws Exception {
        Dialog agreements = agreementsAfterLogin("13904050001");
        String text = ((TextView) agreements.findViewById(R.id.message)).getText().toString();
        assertTrue(text, text.contains("《用户服务协议》、《隐私政策》"));
        agreements.findViewById(R.id.positive).performClick();
        Map<String, Object> m = server.store.memberByMobile("13904050001");
        // Accepting records the protocol ids "1" and "2" on the member's row.
        waitUntil("the agreement", () -> Arrays.asList("1", "2").equals(m.get("agreedProtocolIds")));
        assertFalse(agreements.isShowing());
        // The default of true means a missing key would also fail, so the preference must really
        // have been written as false.
        assertEquals(false, SharedPrefs.get(GlobalContext.getInstance(), "install", true));

        int before = ShadowDialog.getShownDialogs().size();
        open(MainActivity.class);
        settle();
        // Reopening the main screen shows no new dialog, so the acceptance is remembered.
        assertEquals(before, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void declineTheAgreements() {
        Dialog agreements = agreementsAfterLogin("13904050002");
        agreements.findViewById(R.id.negative).performClick();
        // Declining closes the main screen instead of leaving the member inside the app.
        assertTrue(main.isFinishing());
    }

    /** The last update dialog shown. */
    private static MaterialDialog offer() {
        MaterialDialog[] offer = new MaterialDialog[1];
        waitUntil("the update offer", () -> {
            // The loop does not stop at the first match, so the latest MaterialDialog shown is
            // returned.
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof MaterialDialog) offer[0] = (MaterialDialog) d;
            return offer[0] != null;
        });
        return offer[0];
    }

    @Test
    public void updateToTheNewVersion() throws Exception {
        allowStorage();
        // One above the installed version code, which is enough for an offer to appear.
        latest.put("version", GlobalContext.getVersionCode() + 1);
        loginScreen();
        MaterialDialog offer = offer();
        assertEquals("更新提示", offer.getTitleView().getText().toString());
        offer.getActionButton(DialogAction.POSITIVE).performClick();
        Intent install = waitForStart();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateProgressDialog);
        // The progress dialog has reached 100% by the time the install intent is started.
        assertEquals("100%", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_progress)).getText().toString());
        // kept in the app's own folder, where no other app can replace it before the install
        File[] apks = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "beijing/apk").listFiles();
        // Expects exactly the downloaded package to be in that folder, byte for byte the same as
        // the served file.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/static/update.apk")), Files.readAllBytes(apks[0].toPath()));
    }

    @Test
    public void updateLaterFromTheAboutScreen() throws Exception {
        allowStorage();
        latest.put("version", GlobalContext.getVersionCode() + 1);
        member("13904050004");
        signIn("13904050004");
        main = open(MainActivity.class);
        // Declining the offer at start-up does not stop the about screen from offering it again.
        offer().getActionButton(DialogAction.NEGATIVE).performClick();
        click(main, R.id.tab_main_home);
        pass(500);
        main.findViewById(R.id.homeSetting).findViewWithTag("107").performClick();
        SettingAboutActivity about = follow(SettingAboutActivity.class);
        about.findViewById(R.id.settingAbout).findViewWithTag("102").performClick();
        step();
        offer().getActionButton(DialogAction.POSITIVE).performClick();
        // Robolectric records a started service but does not run it, so the test builds
        // DownloadApkService from that intent and runs startCommand itself.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(DownloadApkService.class, download).create().startCommand(0, 1);
        Intent install = waitForStart();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install points into the app's external files folder, as in the previous test.
        assertTrue(install.getData().getPath().startsWith(RuntimeEnvironment.getApplication().getExternalFilesDir(null).getPath()));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/static/update.apk")),
                Files.readAllBytes(Paths.get(install.getData().getPath())));
    }

    @Test
    public void anUpdateIsOfferedOnlyForANewerVersionAndAForcedOneCannotBeDeclined() {
        latest.put("version", GlobalContext.getVersionCode());
        loginScreen();
        // With the installed version equal to the published one, no dialog appears even after a
        // second.
        pass(1000);
        assertNull(ShadowDialog.getLatestDialog());
        latest.put("version", GlobalContext.getVersionCode() + 1);
        latest.put("upgradeFlag", 1);
        loginScreen();
        MaterialDialog offer = offer();
        // A forced update (upgradeFlag 1) hides the decline button, and pressing back leaves the
        // dialog showing.
        assertFalse(offer.getActionButton(DialogAction.NEGATIVE).isShown());
        offer.onBackPressed();
        assertTrue(offer.isShowing());
    }

    @Test
    public void logOut() {
        member("13904050003");
        signIn("13904050003");
        String token = GlobalContext.getInstance().getToken();
        main = open(MainActivity.class);
        click(main, R.id.tab_main_home);
        pass(500);
        click(main, R.id.btn_loginOut);
        click(follow(LogoutActivity.class), R.id.btn_clear);
        follow(LoginActivity.class);
        // The token is cleared on the device at once, while the server's session is checked by
        // polling below.
        assertNull(GlobalContext.getInstance().getToken());
        waitUntil("the session to end", () -> server.store.memberByToken(token) == null);
    }
}
