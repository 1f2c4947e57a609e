// Shared steps of the adoption tests: old-API users, adoptions made and marked paid through the
// stand-in, screens opened and destroyed again after each test (they stay subscribed to the static EventBus otherwise).
package com.braneza.testutil;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.AdapterView;
import com.braneza.xfxz.R;
import com.braneza.xfxz.RunApp;
import com.braneza.xfxz.activity.A0_SigninActivity;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public abstract class AdoptSupport extends LegacyMallSupport {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void destroyScreens() { for (ActivityController<?> c : opened) try { c.pause().stop().destroy(); } catch (RuntimeException ignored) { } }

    /** Opens the screen as the app starts it (null: a plain intent) and destroys it after the test. */
    public <T extends Activity> T show(Class<T> c, Intent i) {
        ActivityController<T> a = Robolectric.buildActivity(c, i == null ? new Intent(RuntimeEnvironment.getApplication(), c) : i).setup();
        opened.add(a);
        return a.get();
    }

    /** A new old-API user (sign-up through the proxy); returns the user id from the old sign-in. */
    public static String newUser(String name) throws Exception {
        String q = "username=" + URLEncoder.encode(name, StandardCharsets.UTF_8) + "&password=abc123";
        assertTrue(get("http://203.0.113.4/api/app/user.php?act=register&" + q).contains("\"status\":1"));
        return get("http://203.0.113.4/api/app/user.php?act=login&" + q).replaceFirst("(?s).*\"user_id\":\"(\\d+)\".*", "$1");
    }

    /** A new user signed in through the old sign-in screen (the "logininfo" preferences the app reads). */
    public String signedInUser() throws Exception {
        String name = "认养" + System.nanoTime() % 1_000_000;
        newUser(name);
        A0_SigninActivity a = show(A0_SigninActivity.class, null);
        type(a, R.id.login_name, name);
        type(a, R.id.login_password, "abc123");
        click(a, R.id.login_login);
        awaitFinish(a);
        return a.getSharedPreferences("logininfo", Context.MODE_PRIVATE).getString("userid", null);
    }

    /** An adoption of the plot made through todo.php and marked paid by the test; returns its rid. */
    public static String adoptPaid(String uid, String plot, String mianji) throws Exception {
        String rid = get("http://203.0.113.4/api/app/todo.php?payment_id=1&user_id=" + uid + "&daotian_id=" + plot + "&mianji=" + mianji
                + "&price=100.00&fenxiao_code=&xfb=0&coupon=0&coupon_id=").replaceFirst("(?s).*\"log_id\":\"(\\d+)\".*", "$1");
        server.StandInControl.markPaid((String) row("adopt_orders", "rid", rid).get("order_sn"));
        return rid;
    }

    /** Clicks the row of the adapter view once it has that many rows. */
    public static void clickRow(Activity a, int id, int position) {
        AdapterView<?> v = a.findViewById(id);
        assertTrue("row " + position, RunApp.idleUntil(() -> v.getAdapter() != null && v.getAdapter().getCount() > position, 10000));
        v.performItemClick(v.getChildAt(position), position, v.getAdapter().getItemId(position));
    }
}
