/*
 * Covers the account screens against the server. A fresh phone logs in by SMS through
 * LoginTestSupport; the tests then drive the profile, nickname, old edit, feedback, message,
 * about, settings and log-out screens, and read rows of the users or feedback table with row() to
 * check what reached the server. Screens opened from another screen are built from the intent the
 * first one started, and changes shown after returning are checked by pausing and resuming the
 * earlier controller. The last test hosts MyFragment in a bare AppCompatActivity without logging
 * in.
 */
package com.galmenex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.TextView;
import com.braneza.newxfxz.login.LoginActivity;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.testutil.LoginTestSupport;
import com.braneza.xfxz.R;
import com.braneza.xfxz.RunApp;
import com.braneza.xfxz.XZApp;
import com.braneza.xfxz.activity.PersonalEditActivity;
import com.braneza.xfxz.activity.UserMessageActivity;
import com.galmenex.GalmeNexManager;
import com.galmenex.fragment.MyFragment;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Profile and nickname, feedback, about, log-out; the not-logged-in redirect to LoginActivity. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsTest extends LoginTestSupport {

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if the id
     * is not in the activity's layout.
     */
    private static String text(android.app.Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    @Test
    public void nicknameChangeShowsOnTheProfile() throws Exception {
        String phone = newPhone();
        smsLogin(phone);
        ActivityController<PersonalDataActivity> profile = open(PersonalDataActivity.class, null);
        PersonalDataActivity p = profile.get();
        // A new account's default name is "用户" followed by the phone's digits from index 7 on, and
        // the phone number is shown with the digits from index 3 up to 7 replaced by four
        // asterisks.
        assertEquals("用户" + phone.substring(7), text(p, R.id.name));
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(p, R.id.phone));
        click(p, R.id.name);
        EditNicknameActivity edit = open(EditNicknameActivity.class, started(p, EditNicknameActivity.class)).get();
        type(edit, R.id.nickname_edit, "新昵称");
        click(edit, R.id.submitBtn);
        awaitToast("修改成功");
        awaitFinish(edit);
        assertEquals("新昵称", row("users", "mobile_phone", phone).get("user_name"));
        // The new nickname is expected on the name view only after this pause and resume of the
        // profile screen.
        profile.pause().resume();
        assertEquals("新昵称", text(p, R.id.name));
    }

    @Test
    public void renamingOnTheOldEditScreenKeepsTheSexLastSaved() throws Exception {
        String phone = newPhone();
        smsLogin(phone);
        // The old edit screen receives the current name through the "name" extra.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PersonalEditActivity.class).putExtra("name", "旧名");
        PersonalEditActivity edit = open(PersonalEditActivity.class, i).get();
        type(edit, R.id.edit_content, "新名");
        click(edit, R.id.btn_enter);
        awaitToast("修改成功");
        // A rename alone leaves sex at "0".
        assertEquals("0", row("users", "mobile_phone", phone).get("sex"));
        edit = open(PersonalEditActivity.class, i).get();
        // Choosing man and saving sets sex; the third screen saves without touching the choice,
        // and the final assertion requires sex to stay "1" instead of falling back.
        edit.findViewById(R.id.man).performClick();
        click(edit, R.id.btn_enter);
        awaitFinish(edit);
        edit = open(PersonalEditActivity.class, i).get();
        click(edit, R.id.btn_enter);
        awaitFinish(edit);
        assertEquals("1", row("users", "mobile_phone", phone).get("sex"));
    }

    @Test
    public void feedbackReachesTheServer() throws Exception {
        smsLogin(newPhone());
        SettingActivity s = open(SettingActivity.class, null).get();
        click(s, R.id.feedback_layout);
        FeedbackActivity f = open(FeedbackActivity.class, started(s, FeedbackActivity.class)).get();
        // The nanoTime suffix makes the content unique, so row() finds this test's feedback row
        // and not an earlier one.
        String words = "希望增加夜间配送 " + System.nanoTime();
        type(f, R.id.edit, words);
        click(f, R.id.submit);
        awaitToast("成功");
        awaitFinish(f);
        Map<String, Object> row = row("feedback", "content", words);
        // The stored row must carry the logged-in user's id.
        assertEquals(XZApp.getInstance().getCurrentUserId(), row.get("user_id"));
    }

    @Test
    public void oldMessageFormReachesTheServer() throws Exception {
        // No login is done here; the old message form stores its name field as the feedback row's
        // title.
        UserMessageActivity m = open(UserMessageActivity.class, null).get();
        String words = "留言 " + System.nanoTime();
        type(m, R.id.et_user_message_name, "张三");
        type(m, R.id.et_user_message_content, words);
        click(m, R.id.btn_user_message_commit);
        awaitToast("留言成功！");
        assertEquals("张三", row("feedback", "content", words).get("title"));
    }

    @Test
    public void aboutUsShowsTheServersPage() {
        SettingActivity s = open(SettingActivity.class, null).get();
        click(s, R.id.about_us_layout);
        AboutUsActivity about = open(AboutUsActivity.class, started(s, AboutUsActivity.class)).get();
        click(about, R.id.about_us_layout);
        ServiceAgreementActivity page = open(ServiceAgreementActivity.class, started(about, ServiceAgreementActivity.class)).get();
        // idleUntil runs the looper until the page text appears or 10000 ms pass, because the page
        // content is loaded from the server.
        assertTrue(RunApp.idleUntil(() -> RunApp.texts(page).contains("关于我们"), 10000));
    }

    @Test
    public void settingsShowTheirRowsAndTheVersionAndOfferNoOlderUpdate() {
        SettingActivity s = open(SettingActivity.class, null).get();
        assertTrue(RunApp.texts(s).containsAll(List.of("意见反馈", "清除缓存", "关于我们", "版本更新", "v3.8.1")));
        click(s, R.id.update_layout);
        // Idles for a second with a condition that never holds, so that any update check can
        // finish; after that, no popup window may have been shown.
        RunApp.idleUntil(() -> false, 1000);
        assertNull(shadowOf(s.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void logOutForgetsTheUser() throws Exception {
        String phone = newPhone();
        smsLogin(phone);
        SettingActivity s = open(SettingActivity.class, null).get();
        assertTrue(shown(s, R.id.login_out_layout));
        click(s, R.id.login_out_layout);
        awaitFinish(s);
        // Log-out must clear the saved login flag, the current user id and the manager's user
        // info, and blank the token stored on the server.
        assertFalse(SpUtils.getBool("login"));
        assertTrue(TextUtils.isEmpty(XZApp.getInstance().getCurrentUserId()));
        assertNull(GalmeNexManager.getInstance().getUserInfo());
        assertEquals("", row("users", "mobile_phone", phone).get("user_online_token"));
        // Once no user is logged in, a freshly opened settings screen hides the log-out row.
        assertFalse(shown(open(SettingActivity.class, null).get(), R.id.login_out_layout));
    }

    @Test
    public void notLoggedInTheProfileEntryOpensLogin() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist for the click below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyFragment()).commitNow();
        click(host, R.id.lltUserInfo);
        started(host, LoginActivity.class);
    }
}
