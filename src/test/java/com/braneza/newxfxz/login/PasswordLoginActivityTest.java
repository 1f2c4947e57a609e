/*
 * Robolectric tests that drive the login screens end to end through LoginTestSupport helpers,
 * against a server whose SMS codes and database rows the tests read directly. The first test
 * registers by SMS, logs out, and goes from login to password login to forgot password. There it
 * sets a password with the SMS code, then checks that a wrong password is refused and the right
 * one restores the same user. The second test checks that recovery with no password typed changes
 * nothing. The third covers the old sign-up and sign-in screens.
 */
package com.braneza.newxfxz.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.testutil.LoginTestSupport;
import com.braneza.xfxz.R;
import com.braneza.xfxz.XZApp;
import com.braneza.xfxz.activity.A0_SigninActivity;
import com.braneza.xfxz.activity.A1_SignupActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** A user registered by SMS sets a password through "forgot password", then logs in with it; a wrong one is refused; the old sign-up and sign-in. */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginActivityTest extends LoginTestSupport {

    @Test
    public void passwordSetByRecoveryLogsIn() throws Exception {
        // newPhone gives a fresh number, so each run creates its own account through smsLogin.
        String phone = newPhone();
        smsLogin(phone);
        // The id is kept from before logout so the final assertion proves the password login
        // reached the same account, not a new one.
        String id = XZApp.getInstance().getCurrentUserId();
        XZApp.getInstance().logout();

        LoginActivity login = open(LoginActivity.class, null).get();
        click(login, R.id.txtLoginPwd);
        // started returns the intent the previous activity launched, so each screen opens as it
        // would through real navigation.
        PasswordLoginActivity pwdLogin = open(PasswordLoginActivity.class, started(login, PasswordLoginActivity.class)).get();
        click(pwdLogin, R.id.txtForgetPwd);
        FindPwdActivity find = open(FindPwdActivity.class, started(pwdLogin, FindPwdActivity.class)).get();
        type(find, R.id.edtPhone, phone);
        click(find, R.id.btnGetCode);
        awaitToast(find.getString(R.string.success_send_msg_code));
        // The code is read straight from the server's control side, not from any screen.
        type(find, R.id.edtCode, server.StandInControl.smsCode(phone));
        type(find, R.id.edtPwd, "pass2026");
        type(find, R.id.edtRePwd, "pass2026");
        click(find, R.id.txtLogin);
        awaitToast("密码修改成功!");
        awaitFinish(find);

        // The recovery screen has finished, and the test carries on in the password-login screen,
        // which stayed open underneath.
        type(pwdLogin, R.id.edtPhone, phone);
        type(pwdLogin, R.id.edtPwd, "wrong-pass");
        click(pwdLogin, R.id.txtLogin);
        awaitToast("手机号或密码错误");
        // A refused login must leave the "login" flag false.
        assertFalse(SpUtils.getBool("login"));

        type(pwdLogin, R.id.edtPwd, "pass2026");
        click(pwdLogin, R.id.txtLogin);
        awaitFinish(pwdLogin);
        assertTrue(SpUtils.getBool("login"));
        assertEquals(id, XZApp.getInstance().getCurrentUserId());
    }

    @Test
    public void recoveryWithNoPasswordTypedIsRefused() throws Exception {
        String phone = newPhone();
        smsLogin(phone);
        XZApp.getInstance().logout();
        FindPwdActivity find = open(FindPwdActivity.class, null).get();
        type(find, R.id.edtPhone, phone);
        click(find, R.id.btnGetCode);
        awaitToast(find.getString(R.string.success_send_msg_code));
        type(find, R.id.edtCode, server.StandInControl.smsCode(phone));
        click(find, R.id.txtLogin);
        awaitToast("请输入密码!");
        assertFalse(find.isFinishing());
        // An empty password_md5 in the user's row shows that the refused recovery wrote nothing.
        assertEquals("", row("users", "mobile_phone", phone).get("password_md5"));
    }

    @Test
    public void oldSignUpThenSignIn() throws Exception {
        // The time modulo 100000 adds at most 5 digits, so the name is at most 8 characters and
        // fits the 2–20 limit.
        String name = "老用户" + System.nanoTime() % 100000;
        A1_SignupActivity up = open(A1_SignupActivity.class, null).get();
        type(up, R.id.register_name, name);
        type(up, R.id.register_password1, "abc123");
        type(up, R.id.register_password2, "abc123");
        click(up, R.id.register_register);
        awaitToast("注册成功");
        awaitFinish(up);
        // the password goes in the form body, not in the address
        String sent = ShadowLog.getLogsForTag("OkGo").stream().map(l -> l.msg).filter(m -> m.contains("act=register")).findFirst().orElse("");
        // The second space-separated token after "POST" is the request address, and the password
        // must not appear in it.
        assertTrue(sent, sent.startsWith("POST ") && !sent.split(" ")[1].contains("abc123"));
        A0_SigninActivity a = open(A0_SigninActivity.class, null).get();
        type(a, R.id.login_name, name);
        type(a, R.id.login_password, "abc123");
        click(a, R.id.login_login);
        awaitFinish(a);
        // The old sign-in keeps its state in the "logininfo" preferences, and its stored userid
        // must match the user_id column of the registered row.
        SharedPreferences p = a.getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        assertTrue(p.getBoolean("login", false));
        assertEquals(row("users", "user_name", name).get("user_id"), p.getString("userid", null));
    }
}
