// Shared steps of the log-in and profile tests: fresh preferences, driving the screens, the stand-in's store.
package com.braneza.testutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import com.braneza.newxfxz.login.LoginActivity;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.xfxz.R;
import com.braneza.xfxz.RunApp;
import com.galmenex.GalmeNexManager;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public abstract class LoginTestSupport {

    @Before
    public void freshUser() throws Exception {
        // SpUtils and GalmeNexManager keep the first application's state in statics; each test has a new application
        Field f = SpUtils.class.getDeclaredField("spUtils");
        f.setAccessible(true);
        f.set(null, null);
        SpUtils.newInstance(RuntimeEnvironment.getApplication());
        GalmeNexManager.getInstance().setUserInfo(null);
    }

    /** A phone number the stand-in has not seen. */
    public static String newPhone() { return "139" + (10_000_000 + ThreadLocalRandom.current().nextInt(89_999_999)); }

    public static <T extends Activity> ActivityController<T> open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i == null ? new Intent(RuntimeEnvironment.getApplication(), c) : i).setup();
    }

    /** The intent the activity started last (and takes it), failing unless it is for the class. */
    public static Intent started(Activity a, Class<?> c) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull("started " + c.getSimpleName(), i);
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    public static void type(Activity a, int id, String text) { ((TextView) a.findViewById(id)).setText(text); }

    /** Clicks the view; toasts shown before are forgotten, so awaitToast waits for this click's answer. */
    public static void click(Activity a, int id) {
        ShadowToast.reset();
        assertTrue(a.findViewById(id).performClick());
    }

    /** Waits (running the main looper) until the toast shows the text. */
    public static void awaitToast(String text) {
        RunApp.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    public static void awaitFinish(Activity a) { assertTrue(a + " finishes", RunApp.idleUntil(a::isFinishing, 10000)); }

    /** LoginActivity: agree, ask for the code, type the code the stand-in sent, log in. */
    public static LoginActivity smsLogin(String phone) throws Exception {
        LoginActivity a = open(LoginActivity.class, null).get();
        ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
        codeLogin(a, phone);
        return a;
    }

    /** A log-in screen: ask for the code, type the code the stand-in sent, log in, wait for the screen to close. */
    public static void codeLogin(Activity a, String phone) throws Exception {
        type(a, R.id.edtPhone, phone);
        click(a, R.id.btnGetCode);
        awaitToast(a.getString(R.string.success_send_msg_code));
        type(a, R.id.edtCode, server.StandInControl.smsCode(phone));
        click(a, R.id.txtLogin);
        awaitFinish(a);
    }

    /** A copy of the stand-in's row (the server runs outside Robolectric's class loader, in this JVM). */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> row(String table, String key, String value) throws Exception {
        List<Map<String, Object>> l = (List<Map<String, Object>>) HomeSupport.store("where", table, key, value);
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    public static boolean shown(Activity a, int id) { View v = a.findViewById(id); return v != null && v.getVisibility() == View.VISIBLE; }
}
