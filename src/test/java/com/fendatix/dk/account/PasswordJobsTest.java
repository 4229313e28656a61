/*
 * Drives the password screens end to end, checking both the toasts and the member rows that
 * server.store keeps. Each test starts from the login screen or the home tab and moves between
 * screens with follow, which returns the activity just started. The recovery tests type back the
 * code read from server.store.lastSms, so a code must be requested before it can be typed. A
 * freshly created member is expected to have the password "123456", which the refusal tests check
 * is still in place.
 */
package com.fendatix.dk.account;

import android.content.Intent;

import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.ui.activity.MainActivity;
import com.fendatix.dk.ui.home.ModifyPwdActivity;
import com.fendatix.dk.ui.login.FindPwdActivity;
import com.fendatix.dk.ui.login.LoginActivity;
import com.fendatix.dk.ui.login.ResetPwdActivity;
import com.fendatix.dk.ui.login.SelectHelpActivity;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** J06 recover a forgotten password, J07 call customer service, J11 change the password. */
public class PasswordJobsTest extends AccountTestBase {

    /** Login → 登录遇到问题? → 找回密码. */
    private FindPwdActivity findPassword() {
        // Each screen has to be followed before its button is clicked, because click needs the
        // running activity that follow returns.
        tapOnce(loginScreen(), R.id.txt_loginHelp);
        click(follow(SelectHelpActivity.class), R.id.btn_findPwd);
        return follow(FindPwdActivity.class);
    }

    @Test
    public void recoverAForgottenPassword() {
        // m is the map that server.store holds for the member, so the final assertion sees the
        // reset without reading the member again.
        Map<String, Object> m = member("13904030001");
        FindPwdActivity find = findPassword();
        type(find, R.id.edit_userName, "13904030001");
        click(find, R.id.btn_getCode);
        // The code reaches the store asynchronously; waiting for a non-null value keeps the test
        // from typing null into the code field.
        waitUntil("the SMS code", () -> server.store.lastSms("13904030001") != null);
        type(find, R.id.edit_code, server.store.lastSms("13904030001"));
        click(find, R.id.btn_nextStep);
        ResetPwdActivity reset = follow(ResetPwdActivity.class);
        type(reset, R.id.edit_newPwd, "new12345");
        type(reset, R.id.edit_confirmPwd, "new12345");
        click(reset, R.id.btn_submit);
        follow(LoginActivity.class);
        assertEquals("new12345", m.get("password"));
    }

    @Test
    public void aWrongCodeOrPasswordPairIsRefused() {
        Map<String, Object> m = member("13904030002");
        FindPwdActivity find = findPassword();
        // Ten digits, one short of the real number, so the request is refused and no code is sent.
        type(find, R.id.edit_userName, "1390403000");
        click(find, R.id.btn_getCode);
        toasted("请输入正确的手机号");
        type(find, R.id.edit_userName, "13904030002");
        click(find, R.id.btn_getCode);
        waitUntil("the SMS code", () -> server.store.lastSms("13904030002") != null);
        String sent = server.store.lastSms("13904030002");
        // Picks a code that can never match the one sent: if "0000" was sent it types "1111",
        // otherwise "0000".
        type(find, R.id.edit_code, sent.equals("0000") ? "1111" : "0000");
        click(find, R.id.btn_nextStep);
        toasted("验证码错误");
        // The wrong attempt does not spoil the sent code; typing it on the same screen still moves
        // on.
        type(find, R.id.edit_code, sent);
        click(find, R.id.btn_nextStep);
        ResetPwdActivity reset = follow(ResetPwdActivity.class);
        type(reset, R.id.edit_newPwd, "new12345");
        // The confirmation differs in its last character, so the submit is refused and the stored
        // password stays "123456".
        type(reset, R.id.edit_confirmPwd, "new12346");
        click(reset, R.id.btn_submit);
        toasted("两次输入密码不一致");
        assertEquals("123456", m.get("password"));
    }

    @Test
    public void callCustomerService() {
        tapOnce(loginScreen(), R.id.txt_loginHelp);
        click(follow(SelectHelpActivity.class), R.id.btn_customerService);
        // The dial intent is only inspected, not handled; its action and number must match
        // exactly.
        Intent dial = waitForStart();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    /** 我的 → 修改密码. */
    private ModifyPwdActivity modifyPassword(String mobile) {
        member(mobile);
        signIn(mobile);
        MainActivity main = open(MainActivity.class);
        click(main, R.id.tab_main_home);
        // Gives the home tab time to build its menu, so the view tagged "106" exists before it is
        // clicked.
        pass(500);
        main.findViewById(R.id.homeModifyPwd).findViewWithTag("106").performClick();
        return follow(ModifyPwdActivity.class);
    }

    @Test
    public void changeThePassword() {
        ModifyPwdActivity modify = modifyPassword("13904030003");
        // The token is read before the change so the test can check afterwards that the server
        // dropped that session.
        String token = GlobalContext.getInstance().getToken();
        type(modify, R.id.edit_oldPwd, "123456");
        type(modify, R.id.edit_newPwd, "new12345");
        type(modify, R.id.edit_confirmPwd, "new12345");
        tapOnce(modify, R.id.btn_submit);
        toasted("密码修改成功");
        follow(LoginActivity.class);
        assertEquals("new12345", server.store.memberByMobile("13904030003").get("password"));
        // A successful change signs the member out both in GlobalContext and on the server.
        assertNull(GlobalContext.getInstance().getToken());
        assertNull(server.store.memberByToken(token));
    }

    @Test
    public void aWrongOldPasswordIsRefused() {
        ModifyPwdActivity modify = modifyPassword("13904030004");
        type(modify, R.id.edit_oldPwd, "654321");
        type(modify, R.id.edit_newPwd, "new12345");
        type(modify, R.id.edit_confirmPwd, "new12345");
        tapOnce(modify, R.id.btn_submit);
        toasted("原密码错误");
        assertEquals("123456", server.store.memberByMobile("13904030004").get("password"));
        // A refused change keeps the member signed in, so the current token still finds a member
        // in server.store.
        assertNotNull(server.store.memberByToken(GlobalContext.getInstance().getToken()));
    }
}
