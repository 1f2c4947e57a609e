/*
 * Robolectric tests of the phone log-in screens, built on LoginTestSupport's helpers for opening
 * screens, typing, clicking, waiting for toasts or finishes, and reading rows of the backing
 * store's users table. Each test takes a fresh number from newPhone so users from other tests
 * cannot match. Follow-on screens are opened from the intent the previous screen started, and
 * outcomes are checked in the store, in preferences and in the app's current user.
 */
package com.braneza.newxfxz.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.newxfxz.login.bean.UserInfo;
import com.braneza.testutil.HomeSupport;
import com.braneza.testutil.LoginTestSupport;
import com.braneza.xfxz.R;
import com.braneza.xfxz.XZApp;
import com.galmenex.GalmeNexManager;
import com.google.gson.Gson;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Log in by SMS code (a first log-in registers), the promotion code, WeChat and binding it to an existing phone; empty phone and wrong code. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends LoginTestSupport {

    @Test
    public void firstSmsLoginRegistersAndTheAppKnowsTheUser() throws Exception {
        String phone = newPhone();
        LoginActivity login = smsLogin(phone);
        // The users row found by phone is the one a first SMS log-in created, and its id and token
        // must be the ones the app now holds.
        Map<String, Object> user = row("users", "mobile_phone", phone);
        assertEquals(user.get("user_id"), XZApp.getInstance().getCurrentUserId());
        assertTrue(SpUtils.getBool("login"));
        assertEquals(phone, SpUtils.getStr("userphone"));
        assertEquals(user.get("user_online_token"), GalmeNexManager.getInstance().getUserInfo().getToken());

        // a new user has no promotion code yet: the app asks for one, and the owner's code binds
        InputExtensionCodeActivity promo = open(InputExtensionCodeActivity.class, started(login, InputExtensionCodeActivity.class)).get();
        type(promo, R.id.edtTxtCode, "XZ1001");
        click(promo, R.id.txtSubmit);
        awaitFinish(promo);
        // Submitting stores the typed code on the user's row, and the screen finishes.
        assertEquals("XZ1001", row("users", "mobile_phone", phone).get("bound_promo"));
    }

    @Test
    public void emptyPhoneIsRefusedBeforeAnyRequest() {
        LoginActivity a = open(LoginActivity.class, null).get();
        ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
        click(a, R.id.txtLogin);
        assertEquals(a.getString(R.string.error_plz_input_correct_phone), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The screen stays open after the refusal.
        assertFalse(a.isFinishing());
    }

    @Test
    public void wrongCodeIsRefusedWithTheServersMessage() throws Exception {
        String phone = newPhone();
        LoginActivity a = open(LoginActivity.class, null).get();
        ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
        type(a, R.id.edtPhone, phone);
        click(a, R.id.btnGetCode);
        awaitToast(a.getString(R.string.success_send_msg_code));
        // Picks a code that surely differs from the one issued for this phone: "111111" if the
        // issued code is "000000", else "000000".
        type(a, R.id.edtCode, "000000".equals(server.StandInControl.smsCode(phone)) ? "111111" : "000000");
        click(a, R.id.txtLogin);
        awaitToast("验证码错误");
        assertFalse(a.isFinishing());
        assertFalse(SpUtils.getBool("login"));
        // A refused first log-in registers nobody, so no row exists for the phone.
        assertNull(row("users", "mobile_phone", phone));
    }

    @Test
    public void aWeChatUserBindsAnExistingPhone() throws Exception {
        String phone = newPhone();
        // An existing user with this phone and an empty password, which the account below is bound
        // to.
        HomeSupport.store("insert", "users", "user_id", Map.of("mobile_phone", phone, "password_md5", ""));
        // The openid and unionid embed the phone, so the bound row can be told apart from other
        // tests' rows.
        UserInfo weChat = new Gson().fromJson("{\"openid\":\"o" + phone + "\",\"unionid\":\"u" + phone + "\"}", UserInfo.class);
        BindPhoneActivity bind = open(BindPhoneActivity.class, new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class)
                .putExtra(BindPhoneActivity.class.getSimpleName(), weChat)).get();
        click(bind, R.id.lltBindExistsPhone);
        // codeLogin completes the SMS log-in on the screen the bind screen started.
        codeLogin(open(BindExistsPhoneActivity.class, started(bind, BindExistsPhoneActivity.class)).get(), phone);
        Map<String, Object> user = row("users", "mobile_phone", phone);
        // The existing row now holds the openid, and that user is the one logged in.
        assertEquals("o" + phone, user.get("openid"));
        assertEquals(user.get("user_id"), XZApp.getInstance().getCurrentUserId());
    }

    @Test
    public void weChatLoginSaysWeChatIsMissing() {
        LoginActivity a = open(LoginActivity.class, null).get();
        ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
        click(a, R.id.imgLoginWechat);
        awaitToast("您还没有安装微信!");
        // Nothing is started after the toast.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
