/*
 * Robolectric tests of NoticeActivity, which is started with no extras. The tests cover a
 * logged-in user, a guest and a stopped server. They check the row texts and their order, the
 * visibility of the placeholder text against the list, and that the list and its rows fill the
 * screen's width.
 */
package com.braneza.newxfxz.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import com.braneza.testutil.HomeSupport;
import com.braneza.xfxz.R;
import com.braneza.xfxz.RunApp;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Notices: the user's notices and those for everyone, newest first; a failed request shows the placeholder. */
@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

    @Before
    public void setUp() throws Exception { HomeSupport.freshPreferences(); }

    /** As the community home's and Orange Square's message icons start it: no extras. */
    private static Activity start() {
        return Robolectric.buildActivity(NoticeActivity.class, new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class)).setup().get();
    }

    @Test
    public void showsTheUsersNoticesWithTheirText() throws Exception {
        // Logs in the seeded user 1001, whose own order notice is shown next to the notices for
        // everyone.
        HomeSupport.logIn("1001");
        Activity a = start();
        HomeSupport.waitForText(a, "订单消息");
        List<String> texts = RunApp.texts(a);
        assertTrue(texts.contains("您在兴隆台鲜果铺的订单已送达，欢迎评价"));
        // Newest first means the member notice, then the order notice, then the platform notice.
        assertTrue(texts.indexOf("会员福利") < texts.indexOf("订单消息") && texts.indexOf("订单消息") < texts.indexOf("平台公告"));
        // The placeholder is hidden once notices have loaded.
        assertEquals(View.GONE, a.findViewById(R.id.notice_text).getVisibility());
        // the list and its rows take the screen's width
        android.view.ViewGroup list = a.findViewById(R.id.recyclerview);
        int w = a.findViewById(android.R.id.content).getWidth();
        assertEquals(w, list.getWidth());
        // Checking the first row as well as the list catches rows that wrap their content instead
        // of matching the parent's width.
        assertEquals(w, list.getChildAt(0).getWidth());
    }

    @Test
    public void aGuestSeesOnlyTheNoticesForEveryone() {
        Activity a = start();
        HomeSupport.waitForText(a, "平台公告");
        // Without a login only the notices for everyone are fetched, so the user's order notice is
        // absent.
        assertFalse(RunApp.texts(a).contains("订单消息"));
    }

    @Test
    public void aFailedRequestShowsThePlaceholder() throws Exception {
        HomeSupport.withServerStopped(() -> {
            Activity a = start();
            // The failure toast is awaited first; by then the placeholder must be visible and the
            // list hidden.
            assertTrue(RunApp.idleUntil(() -> "获取消息失败,请稍后重试".equals(ShadowToast.getTextOfLatestToast()), 10000));
            assertEquals(View.VISIBLE, a.findViewById(R.id.notice_text).getVisibility());
            assertEquals(View.GONE, a.findViewById(R.id.recyclerview).getVisibility());
            return null;
        });
    }
}
