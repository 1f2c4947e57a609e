/*
 * Drives the community home activity under Robolectric, opens its mine tab and checks three cases:
 * a member's name, expiry and red packet count; profile rows that ask to try again when the server
 * is stopped; and a guest being sent to the login screen. The tests share the store's user 1001,
 * so a test that edits that row puts it back in finally. setUp resets preferences first, so no
 * login carries over from an earlier test.
 */
package com.braneza.newxfxz.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import com.braneza.newxfxz.NewMainActivity;
import com.braneza.newxfxz.login.LoginActivity;
import com.braneza.testutil.FarmSupport;
import com.braneza.testutil.HomeSupport;
import com.braneza.xfxz.R;
import com.braneza.xfxz.RunApp;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The mine tab of the community home: the user and the member red packets from the store; a guest is sent to log in. */
@RunWith(RobolectricTestRunner.class)
public class NewMineFragmentTest {

    @Before
    public void setUp() throws Exception { HomeSupport.freshPreferences(); }

    /** The community home as the splash starts it (home type 2), on its last tab. */
    private static Activity mineTab() {
        // setup() runs create, start and resume, so the tab bar exists before the click below.
        Activity a = Robolectric.buildActivity(NewMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class)).setup().get();
        ((ViewGroup) a.findViewById(R.id.tabBar)).getChildAt(5).performClick();
        return a;
    }

    @Test
    public void showsTheMembersNameAndRedPacketCount() throws Exception {
        HomeSupport.logIn("1001");
        // A fixed far-off end date keeps the expiry text the same whenever the test runs.
        HomeSupport.update("users", "user_id", "1001", Map.of("is_vip", "1", "vip_end_time", "2099-12-31"));
        try {
            Activity a = mineTab();
            // The packet count comes from the profile load, so waiting for it means the name and
            // expiry texts checked next are already filled in.
            HomeSupport.waitForText(a, "还有 2 张会员红包");
            assertTrue(RunApp.texts(a).contains("小站用户"));
            assertTrue(RunApp.texts(a).contains("2099-12-31到期"));
            assertEquals(View.VISIBLE, a.findViewById(R.id.memberstatus3).getVisibility());
        } finally {
            // Puts user 1001 back to non-member, so the member state does not leak into other
            // tests that use the same row.
            HomeSupport.update("users", "user_id", "1001", Map.of("is_vip", "0", "vip_end_time", ""));
        }
    }

    @Test
    public void entriesThatNeedTheProfileWaitForItWhenItFailedToLoad() throws Exception {
        HomeSupport.logIn("1001");
        // The block runs while requests to the server fail, and its return value is not used.
        HomeSupport.withServerStopped(() -> {
            Activity a = mineTab();
            FarmSupport.awaitToast("网络请求数据加载错误，请稍后再试");
            HomeSupport.profileRowsAskToTryAgain(a);
            return null;
        });
    }

    @Test
    public void aGuestIsAskedToLogIn() {
        Activity a = mineTab();
        // The condition never holds, so this only idles for the full 500 ms and lets the start-up
        // work finish.
        RunApp.idleUntil(() -> false, 500);
        assertEquals(View.GONE, a.findViewById(R.id.memberLayout).getVisibility());
        // For a guest, a tap on a profile row starts the login screen instead of the collection.
        a.findViewById(R.id.layout_personal_collection).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
