/*
 * Helpers for the account tests: create a member in the server's store, open the login screen,
 * type into fields, tap controls and wait for a toast.
 */
package com.fendatix.dk.account;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.widget.TextView;

import com.fendatix.dk.AppTestBase;
import com.fendatix.dk.R;
import com.fendatix.dk.ui.login.LoginActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.server.Accounts;

import static org.robolectric.Shadows.shadowOf;

/** Steps the account tests share. Their members have mobiles 13904xxxxxx. */
abstract class AccountTestBase extends AppTestBase {

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Waits until the app toasts this text. */
    static void toasted(String text) {
        // Only the latest toast is compared, so a toast shown and then replaced between steps is
        // missed.
        waitUntil("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A new member of the stand-in with the password 123456. */
    static Map<String, Object> member(String mobile) {
        // The inserted row is returned, so tests can read its id and any fields the server writes
        // to it later.
        return server.store.insert("member", Accounts.newMember(mobile, "123456"));
    }

    /** The user allows storage on a device whose storage is mounted. */
    static void allowStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Taps a control that ignores a tap within a second of the one before (ViewUtils.isFastClick). */
    static void tapOnce(Activity a, int id) {
        // Lets at least a second of looper time pass first, so the tap is not ignored as a repeat.
        pass(1000);
        click(a, id);
    }

    static LoginActivity loginScreen() {
        return open(LoginActivity.class, LoginActivity.newIntent());
    }

    /** Types the mobile and password into the login screen and taps 登录. */
    static void logIn(LoginActivity login, String mobile, String password) {
        // Fields are set directly, so text watchers run but no keyboard input is simulated.
        type(login, R.id.edit_userName, mobile);
        type(login, R.id.edit_userPwd, password);
        click(login, R.id.btn_login);
    }
}
