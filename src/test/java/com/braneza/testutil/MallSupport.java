// Shared steps of the mall browsing tests: opening a screen as its caller does, waiting for its texts.
package com.braneza.testutil;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnAllListener;
import com.braneza.xfxz.RunApp;
import com.galmenex.BaseSearchActivity;
import com.galmenex.GalmeNexManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

public final class MallSupport {
    private MallSupport() { }

    /** Fresh preferences and no user (SpUtils and GalmeNexManager keep state in statics). */
    public static void fresh() throws Exception {
        HomeSupport.freshPreferences();
        GalmeNexManager.getInstance().setUserInfo(null);
    }

    public static Intent intent(Class<?> c) { return new Intent(RuntimeEnvironment.getApplication(), c); }

    /** gx BaseActivity.startActivity(data, class): the extra is named after the class. */
    public static Intent intent(Class<?> c, java.io.Serializable extra) { return intent(c).putExtra(c.getSimpleName(), extra); }

    public static <T extends Activity> T open(Class<T> c, Intent i) { return Robolectric.buildActivity(c, i).setup().get(); }

    /**
     * Opens the activity with the app's network answers held back until it is set up: a screen that asks the server while
     * binding its views could otherwise get the answer before its first layout here, which a device never does.
     */
    public static <T extends Activity> T openAnswersAfterSetup(Class<T> c, Intent i) {
        java.util.concurrent.CountDownLatch gate = new java.util.concurrent.CountDownLatch(1);
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(s -> io.reactivex.schedulers.Schedulers.from(r -> new Thread(() -> {
            try { gate.await(); } catch (InterruptedException e) { return; }
            r.run();
        }).start()));
        try {
            return open(c, i);
        } finally {
            gate.countDown();
            io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(null);
        }
    }

    /** Runs the main looper (its clock 100 ms a step: the screens post their loads delayed) until the condition holds. */
    public static boolean until(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (done.getAsBoolean()) return true;
            try { Thread.sleep(20); } catch (InterruptedException e) { return false; }
        } while (System.currentTimeMillis() < end);
        return false;
    }

    /** Waits until the activity (or its dialog) shows all the texts. */
    public static void await(Activity a, String... texts) {
        assertTrue(java.util.Arrays.toString(texts) + " in " + RunApp.texts(a), until(() -> RunApp.texts(a).containsAll(java.util.Arrays.asList(texts))));
    }

    /** A new store user, logged in as the app does; returns the user id. */
    @SuppressWarnings("unchecked")
    public static String newUser() throws Exception {
        Map<String, Object> u = (Map<String, Object>) HomeSupport.store("insert", "users", "user_id", Map.of("user_name", "商城测试", "mobile_phone", "",
                "password_md5", "", "is_vip", "0", "is_promotor", "0", "sex", "0"));
        HomeSupport.logIn((String) u.get("user_id"));
        return (String) u.get("user_id");
    }

    /** Clicks the shown text's nearest clickable view (itself or an ancestor); fails if none. */
    public static void click(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull("shown: " + text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        assertTrue(text, v.performClick());
    }

    private static View find(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** The views of a class under the root. */
    public static <T extends View> List<T> views(View v, Class<T> c) {
        List<T> out = new ArrayList<>();
        if (c.isInstance(v)) out.add(c.cast(v));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(views(((ViewGroup) v).getChildAt(i), c));
        return out;
    }

    /** The store's rows (copies) whose key equals the value. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> rows(String table, String key, String value) throws Exception {
        return (List<Map<String, Object>>) HomeSupport.store("where", table, key, value);
    }

    public static List<Map<String, Object>> rowsOrEmpty(String table, String key, String value) {
        try { return rows(table, key, value); } catch (Exception e) { throw new IllegalStateException(e); }
    }

    /** The intent the activity started last, for the class (null if another or none). */
    public static Intent started(Activity a, Class<?> c) {
        Intent i;
        while ((i = shadowOf(a).getNextStartedActivity()) != null) if (c.getName().equals(i.getComponent().getClassName())) return i;
        return null;
    }

    /** After the search shown, searches again (the new answer brings a new adapter), loads more once; the rows then listed. */
    public static int searchedThenMore(BaseSearchActivity a, Runnable again, String adapter, String rows) {
        IRecyclerView list = a.findViewById(com.braneza.xfxz.R.id.recyclerView);
        assertTrue(until(() -> ReflectionHelpers.getField(a, adapter) != null && list.getCurrentPage() > 1));
        Object shown = ReflectionHelpers.getField(a, adapter);
        again.run();
        assertTrue(until(() -> ReflectionHelpers.getField(a, adapter) != shown));
        int page = list.getCurrentPage();
        ((OnAllListener) a).onLoadMore();
        assertTrue(until(() -> list.getCurrentPage() > page));
        return ((List<?>) ReflectionHelpers.getField(a, rows)).size();
    }

    /** Once a paged list's first page is in, loads more once; the rows then listed. */
    public static int rowsAfterOneLoadMore(Activity a, String rows) {
        IRecyclerView list = ReflectionHelpers.getField(a, "recyclerView");
        assertTrue(until(() -> list.getCurrentPage() == 2));
        ((OnAllListener) a).onLoadMore();
        assertTrue(until(() -> list.getCurrentPage() == 3));
        return ((List<?>) ReflectionHelpers.getField(a, rows)).size();
    }
}
