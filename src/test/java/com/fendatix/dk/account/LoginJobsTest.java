/*
 * Runs the login screen against the test backend: password and SMS-code sign-in, when the login
 * button is enabled, rejected credentials, and a session the server has closed. Each test uses its
 * own mobile, so the members it creates do not clash with those of other tests in the shared
 * store.
 */
package com.fendatix.dk.account;

import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.ui.activity.MainActivity;
import com.fendatix.dk.ui.login.LoginActivity;
import com.fendatix.dk.util.SharedPrefs;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J03 log in with a password, J04 with an SMS code, J12 code "100" sends the user back to log in. */
public class LoginJobsTest extends AccountTestBase {

    @Test
    public void logInWithPassword() {
        Map<String, Object> m = member("13904010001");
        logIn(loginScreen(), "13904010001", "123456");
        follow(MainActivity.class);
        GlobalContext app = GlobalContext.getInstance();
        assertEquals(String.valueOf(m.get("id")), app.getUid());
        // The token the app keeps must map to a session for this same member row.
        assertEquals(m, server.store.memberByToken(app.getToken()));
        assertEquals("13904010001", SharedPrefs.get(app, "userName", ""));
        // the device's push id reached the member
        waitUntil("the push id", () -> m.get("pushRegisterId") != null);
    }

    @Test
    public void logInWithSmsCode() {
        Map<String, Object> m = member("13904010002");
        LoginActivity login = loginScreen();
        // The switch now offers password login, which shows that SMS mode is on.
        click(login, R.id.txt_identifyLogin);
        assertEquals("密码登录", text(login, R.id.txt_identifyLogin));
        type(login, R.id.edit_userName, "13904010002");
        click(login, R.id.tvGetCode);
        toasted("验证码已发送");
        // The code typed is the one the server recorded as sent, not a fixed value.
        type(login, R.id.etPhoneCode, server.store.lastSms("13904010002"));
        click(login, R.id.btn_login);
        follow(MainActivity.class);
        assertEquals(m, server.store.memberByToken(GlobalContext.getInstance().getToken()));
    }

    @Test
    public void theSmsLoginButtonWantsAnElevenDigitMobileAndAFourDigitCode() {
        LoginActivity login = loginScreen();
        click(login, R.id.txt_identifyLogin);
        // Ten digits, one short, keep the button disabled even with a four-digit code.
        type(login, R.id.edit_userName, "1390401000");
        type(login, R.id.etPhoneCode, "1234");
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        type(login, R.id.edit_userName, "13904010003");
        type(login, R.id.etPhoneCode, "123");
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        // Only an 11-digit mobile together with a 4-digit code enables the button.
        type(login, R.id.etPhoneCode, "1234");
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
    }

    @Test
    public void wrongCredentialsKeepTheUserOnTheLoginScreen() {
        member("13904010004");
        LoginActivity login = loginScreen();
        logIn(login, "13904010004", "654321");
        toasted("手机号或密码错误");
        logIn(login, "13904010099", "123456");
        toasted("该手机号未注册");
        click(login, R.id.txt_identifyLogin);
        type(login, R.id.edit_userName, "13904010004");
        click(login, R.id.tvGetCode);
        toasted("验证码已发送");
        String sent = server.store.lastSms("13904010004");
        // Picks a code that always differs from the one sent.
        type(login, R.id.etPhoneCode, sent.equals("0000") ? "1111" : "0000");
        click(login, R.id.btn_login);
        toasted("验证码错误");
        // After the error, time passes to show that no screen starts late.
        pass(500);
        assertNull(nextStarted());
        assertNull(GlobalContext.getInstance().getToken());
    }

    @Test
    public void anExpiredSessionClearsTheTokenAndOpensLogin() {
        member("13904010005");
        Map<String, Object> m = signIn("13904010005");
        // The token is still stored on the device, but the server no longer accepts it.
        server.store.closeSessions(m);
        open(MainActivity.class);
        // follow fails unless the app starts LoginActivity.
        follow(LoginActivity.class);
        assertNull(GlobalContext.getInstance().getToken());
    }
}
