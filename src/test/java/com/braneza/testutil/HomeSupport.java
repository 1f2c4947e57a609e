package com.braneza.testutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.braneza.newxfxz.login.bean.UserInfo;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.xfxz.R;
import com.braneza.xfxz.RunApp;
import com.braneza.xfxz.XZApp;
import com.google.gson.Gson;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Test helpers of the home and mine tests: fresh preferences, logging in as the app does, the stand-in's store. */
public final class HomeSupport {
    private HomeSupport() { }

    /** SpUtils keeps the preferences of the first application in a static; each test has a new application. */
    public static void freshPreferences() throws Exception {
        Field f = SpUtils.class.getDeclaredField("spUtils");
        f.setAccessible(true);
        f.set(null, null);
        SpUtils.newInstance(RuntimeEnvironment.getApplication());
    }

    /** Screens of earlier tests stay subscribed to the static bus; this test's application starts with a bus of its own. */
    public static void freshBus() throws Exception {
        Field f = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Saves the store's user as a log-in does (XZApp.saveUserInfo with the UserInfo the server answers). */
    public static void logIn(String userId) throws Exception {
        Object row = store("row", "users", "user_id", userId);
        XZApp.getInstance().saveUserInfo(new Gson().fromJson(new Gson().toJson(row), UserInfo.class));
    }

    /** Calls a method of the stand-in's store (the server runs outside Robolectric's class loader). */
    public static Object store(String method, Object... args) throws Exception {
        Class<?> c = standIn();
        Object store = c.getField("store").get(c.getMethod("shared").invoke(null));
        for (java.lang.reflect.Method m : store.getClass().getMethods())
            if (m.getName().equals(method) && m.getParameterCount() == args.length) return m.invoke(store, args);
        throw new NoSuchMethodException(method);
    }

    /** Runs the body with the stand-in stopped, then starts it again. */
    public static void withServerStopped(java.util.concurrent.Callable<?> body) throws Exception {
        Class<?> c = standIn();
        c.getMethod("close").invoke(c.getMethod("shared").invoke(null));
        try {
            body.call();
        } finally {
            c.getMethod("shared").invoke(null);
        }
    }

    private static Class<?> standIn() throws ClassNotFoundException {
        return Class.forName("server.StandIn", true, Test.class.getClassLoader());
    }

    public static void update(String table, String key, String value, Map<String, Object> changes) throws Exception {
        store("update", table, key, value, changes);
    }

    /** With no profile loaded, the mine page's promoter, vip and service rows each ask to try again and open nothing. */
    public static void profileRowsAskToTryAgain(android.app.Activity a) {
        for (int id : new int[]{R.id.layout_personal_promoters, R.id.layout_personal_vip, R.id.layout_personal_service}) {
            ShadowToast.reset();
            a.findViewById(id).performClick();
            assertEquals("网络不佳，请稍后再试", ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** Idles the main looper until the activity shows the text (network answers arrive from other threads). */
    public static void waitForText(android.app.Activity a, String text) {
        if (!RunApp.idleUntil(() -> RunApp.texts(a).contains(text), 10000)) throw new AssertionError("no \"" + text + "\" in " + RunApp.texts(a));
    }

    /** The shown texts under a view. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
