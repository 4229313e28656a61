/*
 * Covers the two-step registration and the one-screen registration that is opened directly by its
 * intent. verifiedMobile takes a new mobile through the SMS-code step and returns the second step,
 * where the agreement and password checks run. Refusals are checked through toasts, and the store
 * is checked to confirm a member exists only after a successful registration.
 */
package com.fendatix.dk.account;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fendatix.dk.R;
import com.fendatix.dk.app.BaseWebActivity;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.ui.activity.MainActivity;
import com.fendatix.dk.ui.login.RegistFirstStep1Activity;
import com.fendatix.dk.ui.login.RegistFirstStepActivity;
import com.fendatix.dk.ui.login.RegistSecondStepActivity;
import com.fendatix.dk.util.SharedPrefs;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J05 register in two steps, J13 the one-screen registration (nothing starts it: opened by its intent). */
public class RegisterJobsTest extends AccountTestBase {

    /** Login → 新用户注册 → the mobile verified by an SMS code → the second step. */
    private RegistSecondStepActivity verifiedMobile(String mobile) {
        click(loginScreen(), R.id.btn_register);
        RegistFirstStep1Activity first = follow(RegistFirstStep1Activity.class);
        type(first, R.id.edit_userName, mobile);
        // The success toast is awaited before reading lastSms, so the code is already in the store
        // and no waitUntil is needed here.
        click(first, R.id.tvGetCode);
        toasted("验证码发送成功");
        type(first, R.id.edit_code, server.store.lastSms(mobile));
        click(first, R.id.btn_nextStep);
        return follow(RegistSecondStepActivity.class);
    }

    @Test
    public void registerAfterReadingTheAgreement() {
        RegistSecondStepActivity second = verifiedMobile("13904020001");
        TextView agreement = (TextView) second.findViewById(R.id.tvUserAgreement);
        ((Spanned) agreement.getText()).getSpans(0, 5, ClickableSpan.class)[0].onClick(agreement);
        Intent page = waitForStart();
        assertEquals(BaseWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("用户服务协议", page.getStringExtra("title"));

        ((CheckBox) second.findViewById(R.id.cbUserAgreement)).setChecked(true);
        type(second, R.id.primaryPassword, "abc12345");
        type(second, R.id.secondaryPassword, "abc12345");
        click(second, R.id.btn_nextStep);
        follow(MainActivity.class);
        Map<String, Object> m = server.store.memberByMobile("13904020001");
        assertEquals("abc12345", m.get("password"));
        // Registration also signs in: the token now in GlobalContext belongs to the new member.
        assertEquals(m, server.store.memberByToken(GlobalContext.getInstance().getToken()));
        // The default true is passed so that a missing "install" key fails the check; only a
        // stored false passes.
        assertEquals(false, SharedPrefs.get(GlobalContext.getInstance(), "install", true));
    }

    @Test
    public void theFirstStepWantsAValidFreeMobileAndTheRightCode() {
        member("13904020002");
        click(loginScreen(), R.id.btn_register);
        RegistFirstStep1Activity first = follow(RegistFirstStep1Activity.class);
        // A leading 2 makes the number invalid, so it is refused before the server is asked.
        type(first, R.id.edit_userName, "23904020002");
        click(first, R.id.tvGetCode);
        toasted("请输入正确的手机号");
        type(first, R.id.edit_userName, "13904020002");
        click(first, R.id.tvGetCode);
        toasted("该手机号已注册");
        // The already-registered refusal leaves the get-code button enabled, so that number never
        // started a countdown.
        assertTrue(first.findViewById(R.id.tvGetCode).isEnabled());
        type(first, R.id.edit_userName, "13904020003");
        click(first, R.id.tvGetCode);
        toasted("验证码发送成功");
        String sent = server.store.lastSms("13904020003");
        // Same rule as elsewhere: "1111" if "0000" was sent, otherwise "0000", so the code can
        // never match.
        type(first, R.id.edit_code, sent.equals("0000") ? "1111" : "0000");
        click(first, R.id.btn_nextStep);
        toasted("验证码错误");
        // No screen was started, so the wrong code kept the user on the first step.
        assertNull(nextStarted());
    }

    @Test
    public void theSecondStepWantsTheAgreementAndAValidPasswordPair() {
        RegistSecondStepActivity second = verifiedMobile("13904020004");
        type(second, R.id.primaryPassword, "abc12345");
        type(second, R.id.secondaryPassword, "abc12345");
        click(second, R.id.btn_nextStep);
        // The checks run in the order agreement, then matching pair, then length; each step fixes
        // only the previous fault so that the next toast shows.
        toasted("请同意并勾选协议");
        ((CheckBox) second.findViewById(R.id.cbUserAgreement)).setChecked(true);
        type(second, R.id.secondaryPassword, "abc12346");
        click(second, R.id.btn_nextStep);
        toasted("两次输入密码不一致");
        type(second, R.id.primaryPassword, "abc12");
        // "abc12" is five characters, below the six the toast asks for.
        type(second, R.id.secondaryPassword, "abc12");
        click(second, R.id.btn_nextStep);
        toasted("密码为6-16位");
        // None of the refused submits created a member.
        assertNull(server.store.memberByMobile("13904020004"));
    }

    @Test
    public void theOneScreenRegistrationSendsTheCodeAndWantsTheAgreement() {
        // Opened with its own createIntent because no other screen starts it.
        RegistFirstStepActivity screen = open(RegistFirstStepActivity.class, RegistFirstStepActivity.createIntent());
        type(screen, R.id.edit_userName, "13904020005");
        click(screen, R.id.btn_getCode);
        waitUntil("the SMS code", () -> server.store.lastSms("13904020005") != null);
        type(screen, R.id.edit_code, server.store.lastSms("13904020005"));
        click(screen, R.id.btn_nextStep);
        // Nothing ticks the agreement box, so a correct code is still refused at the next step.
        toasted("请同意并勾选协议");
    }
}
