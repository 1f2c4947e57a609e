// Shared steps of the takeout tests: a logged-in user, orders in the stand-in's store, clicks that wait for the screen.
package com.braneza.testutil;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.braneza.xfxz.RunApp;
import java.util.Map;
import org.robolectric.shadows.ShadowDialog;

public final class TakeoutSupport {
    private TakeoutSupport() { }

    public static final String USER = "1001", SHOP = "102";

    /** Fresh preferences, no user and an empty cart in the shop. */
    public static void fresh() throws Exception {
        MallSupport.fresh();
        HomeSupport.store("delete", "takeout_cart", "shop_id", SHOP);
    }

    /** As fresh, with the store's user 1001 logged in as a log-in leaves it. */
    public static void loggedIn() throws Exception {
        fresh();
        HomeSupport.logIn(USER);
    }

    /** A new order of user 1001 in the store, a copy of the seeded one with these changes; returns its order_id. */
    @SuppressWarnings("unchecked")
    public static String order(Object... changes) throws Exception {
        Map<String, Object> o = (Map<String, Object>) HomeSupport.store("row", "takeout_orders", "order_id", "9001");
        o.remove("order_id");
        o.putAll(server.Json.obj(changes));
        String id = (String) ((Map<String, Object>) HomeSupport.store("insert", "takeout_orders", "order_id", o)).get("order_id");
        HomeSupport.update("takeout_orders", "order_id", id, server.Json.obj("order_sn", "TOTEST" + id));
        return id;
    }

    public static Map<String, Object> row(String table, String key, String value) throws Exception { return LoginTestSupport.row(table, key, value); }

    /** Clicks the shown view (of the activity or its top dialog) whose text is this, or its nearest ancestor that takes clicks. */
    public static void clickText(Activity a, String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        View v = find(d != null && d.isShowing() ? d.getWindow().getDecorView() : a.getWindow().getDecorView(), text);
        if (v == null) v = find(a.getWindow().getDecorView(), text);
        while (v != null && !v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        assertTrue("no view shows " + text + " in " + RunApp.texts(a), v != null);
        v.performClick();
        RunApp.idleUntil(() -> false, 100);
    }

    /** A finger on the window at the middle of the view, moved by dy px before it is lifted (0: a tap; it misses a view that is off screen or covered). */
    public static void touch(Activity a, View v, float dy) {
        int[] l = new int[2];
        v.getLocationInWindow(l);
        float x = l[0] + v.getWidth() / 2f, y = l[1] + v.getHeight() / 2f;
        View d = a.getWindow().getDecorView();
        long t = android.os.SystemClock.uptimeMillis();
        d.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; dy != 0 && i <= 10; i++) d.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20 * i, android.view.MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        d.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 300, android.view.MotionEvent.ACTION_UP, x, y + dy, 0));
        RunApp.idleUntil(() -> false, 100);
    }

    /** The shown TextView under v whose text is this, or null. */
    public static View find(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Waits (running the main looper's due tasks) until the activity or its dialog shows all the texts. */
    public static void await(Activity a, String... texts) {
        java.util.List<String> want = java.util.Arrays.asList(texts);
        assertTrue(want + " in " + RunApp.texts(a), RunApp.idleUntil(() -> RunApp.texts(a).containsAll(want), 10000));
    }

    /** Waits until the view's text is this. */
    public static void awaitText(Activity a, int id, String text) {
        TextView t = a.findViewById(id);
        assertTrue(id + " shows " + text + ", not " + t.getText(), RunApp.idleUntil(() -> text.equals(t.getText().toString()), 10000));
    }
}
