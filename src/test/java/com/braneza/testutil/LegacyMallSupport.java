// Shared steps of the old-generation mall tests: a new old-API user signed in through A0_SigninActivity
// (session cookie and "logininfo" prefs as the app keeps them), views found in a screen.
package com.braneza.testutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import com.braneza.xfxz.R;
import com.braneza.xfxz.RunApp;
import com.braneza.xfxz.activity.A0_SigninActivity;
import com.braneza.xfxz.activity.EcmobileMainActivity;
import java.util.Map;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.Predicate;

public abstract class LegacyMallSupport extends LoginTestSupport {

    /**
     * Signs in through the old sign-in screen (a session on 203.0.113.10), then shows the mine tab, whose
     * PersonalFragment signs in again on 203.0.113.4 (the cookie jar keeps a session per host); returns the user id.
     */
    public static String signIn(String name, String password) {
        A0_SigninActivity a = open(A0_SigninActivity.class, null).get();
        type(a, R.id.login_name, name);
        type(a, R.id.login_password, password);
        click(a, R.id.login_login);
        awaitFinish(a);
        EcmobileMainActivity home = open(EcmobileMainActivity.class, null).get();
        click(home, R.id.toolbar_tabfivebg);
        String uid = a.getSharedPreferences("logininfo", Context.MODE_PRIVATE).getString("userid", null);
        RunApp.idleUntil(() -> sessions(uid) >= 2, 10000);
        return uid;
    }

    /** How many old-API sessions the stand-in keeps for the user. */
    public static int sessions(String uid) {
        try {
            Class<?> c = Class.forName("server.StandIn", true, org.junit.Test.class.getClassLoader());
            Object store = c.getField("store").get(c.getMethod("shared").invoke(null));
            Map<?, ?> conf = (Map<?, ?>) readField(store, "config");
            synchronized (store) { return (int) conf.entrySet().stream().filter(e -> e.getKey().toString().startsWith("session.") && uid.equals(String.valueOf(((Map.Entry<?, ?>) e).getValue()))).count(); }
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    private static Object readField(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** A user the stand-in has not seen (old sign-up, a plain request through the proxy), signed in. */
    public static String newUserSignedIn() throws Exception {
        return newUserSignedIn("abc123");
    }

    /** The same, with the given password. */
    public static String newUserSignedIn(String password) throws Exception {
        String name = "旧商城" + System.nanoTime() % 1_000_000;
        assertTrue(get("http://203.0.113.4/api/app/user.php?act=register&password=" + URLEncoder.encode(password, StandardCharsets.UTF_8)
                + "&username=" + URLEncoder.encode(name, StandardCharsets.UTF_8)).contains("\"status\":1"));
        return signIn(name, password);
    }

    /** A plain request through the proxy (no session cookie); returns the body. */
    public static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }
    }

    /** Gives the user a delivery address (Liaoning, Panjin, Xinglongtai) through the address endpoint. */
    public static void addAddress(String uid) throws Exception {
        assertTrue(get("http://203.0.113.1/api/app/address.php?act=user_address_add_save&user_id=" + uid
                + "&name=%E6%9D%8E&sheng=21&shi=2111&xian=211103&address=9&phone=13912345678").contains("\"code\":200"));
    }

    /** Clicks the button with this text in the dialog on top. */
    public static void clickDialog(String text) { clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), text); }

    /** Clicks the view with this text under root. */
    public static void clickText(View root, String text) {
        View b = find(root, v -> v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString()));
        org.robolectric.shadows.ShadowToast.reset();
        assertTrue(b.performClick());
    }

    /** Waits (running the main looper) until the activity starts another, which must be of the class. */
    public static android.content.Intent awaitStarted(Activity a, Class<?> c) {
        RunApp.idleUntil(() -> org.robolectric.Shadows.shadowOf(a).peekNextStartedActivity() != null, 10000);
        return started(a, c);
    }

    /** Waits until the adapter view shows n rows. */
    public static AdapterView<?> awaitRows(Activity a, int id, int n) {
        RunApp.idleUntil(() -> a.findViewById(id) != null && ((AdapterView<?>) a.findViewById(id)).getAdapter() != null
                && ((AdapterView<?>) a.findViewById(id)).getAdapter().getCount() == n, 10000);
        AdapterView<?> v = a.findViewById(id);
        assertEquals(n, v.getAdapter().getCount());
        return v;
    }

    /** The first view under root that passes the test, or null. */
    public static View find(View root, Predicate<View> p) {
        if (p.test(root)) return root;
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), p);
            if (v != null) return v;
        }
        return null;
    }

    public static boolean showsText(Activity a, String text) { return RunApp.texts(a).stream().anyMatch(t -> t.contains(text)); }

    public static void awaitText(Activity a, String text) { assertTrue("shows " + text, RunApp.idleUntil(() -> showsText(a, text), 10000)); }
}
