/*
 * Robolectric tests of the community home, driven through NewMainActivity against a backend that
 * HomeSupport seeds, logs users into and can stop. Each test starts from fresh preferences and a
 * fresh event bus, with a fixed value in the amap.location system property and location, phone
 * state and storage permissions granted. start builds the activity and answers the permission
 * dialog. The click, popup and newUser helpers then walk shop lists, guide and red packet popups
 * and login redirects. tearDown clears the property and takes the activity through pause, stop and
 * destroy so its listeners leave the bus.
 */
package com.braneza.newxfxz.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.braneza.newxfxz.NewMainActivity;
import com.braneza.newxfxz.base.bean.BaseEventBusTypes;
import com.braneza.newxfxz.base.bean.MessageEvent;
import com.braneza.newxfxz.login.LoginActivity;
import com.braneza.testutil.HomeSupport;
import com.braneza.xfxz.R;
import com.braneza.xfxz.RunApp;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The community home (home type 2, the default): NewMainActivity and its home tab HomeDynamicActivitiesFragment. */
@RunWith(RobolectricTestRunner.class)
public class CommunityHomeTest {

    @Before
    public void setUp() throws Exception {
        HomeSupport.freshPreferences();
        HomeSupport.freshBus();
        // Tests may overwrite this value, as the refused-location test does. tearDown clears it so
        // it does not carry over into other tests.
        System.setProperty("amap.location", "41.1190,122.0701,盘锦市,兴隆台区,兴隆台501大院,振兴路");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Kept so tearDown can end the activity and the pull-to-refresh test can reach it after the
     * server lambda. It stays null if a test never calls start.
     */
    private ActivityController<NewMainActivity> home;

    @After
    public void tearDown() {
        System.clearProperty("amap.location");
        // the screen and its tabs leave the event bus, as when the user leaves the app
        if (home != null) home.pause().stop().destroy();
    }

    /** As the splash starts it for home type 2: startActivity(getHomeClass()), no extras; then "开启" on the permission question. */
    private Activity start() {
        // setup() takes the activity through create, start, resume and visible before its views
        // are read.
        home = Robolectric.buildActivity(NewMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class)).setup();
        Activity a = home.get();
        // Every dialog still showing gets a click on a "开启" text. If no dialog is up, nothing is
        // clicked.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) click(d.getWindow().getDecorView(), "开启");
        return a;
    }

    /**
     * Searches depth first and clicks the first TextView whose whole text equals the given text.
     * performClick returns false when that view has no click listener, so the search then goes on
     * to later views.
     */
    static boolean click(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v.performClick();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (click(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    static View popup() {
        // Only the most recent popup is checked. The assertion fails when none was shown or it has
        // been dismissed.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("a popup shows", p != null && p.isShowing());
        return p.getContentView();
    }

    /** A user of the store who has taken no packet yet, logged in as the app does. */
    static String newUser() throws Exception {
        // The store returns the inserted row as a map, and the generated user_id is read from it
        // before logging in.
        Map<?, ?> u = (Map<?, ?>) HomeSupport.store("insert", "users", "user_id", Map.of("user_name", "新邻居", "mobile_phone", "13700000000", "is_vip", "0", "is_promotor", "0"));
        String id = (String) u.get("user_id");
        HomeSupport.logIn(id);
        return id;
    }

    @Test
    public void showsTheStoresHomeForTheCityAndTheNewUserTakesHisPacket() throws Exception {
        String uid = newUser();
        HomeSupport.store("insert", "shops", "supplier_id", Map.of("supplier_name", "营口海鲜馆", "shop_type", "1", "city_name", "营口", "is_show", "1"));
        try {
            Activity a = start();
            RecyclerView shops = a.findViewById(R.id.rc_home_shangpu);
            // Polls with a limit of 10000 until the shop adapter has rows; the assertion fails if
            // it times out.
            assertTrue(RunApp.idleUntil(() -> shops.getAdapter().getItemCount() > 0, 10000));
            // Advances the main looper clock by one second so delayed posts run before the texts
            // are collected.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            List<String> texts = RunApp.texts(a);
            // Each expected string must equal one whole text on screen; a partial match does not
            // count.
            for (String t : new String[]{"兴隆台区振兴路", "水果", "粮油", "最美社区志愿者", "社区好声音", "兴隆台鲜果铺", "配送费 ¥3元", "¥15起送", "月销量 326"}) assertTrue(t + " in " + texts, texts.contains(t));
            // the store's three shops of 盘锦, not the one of 营口
            assertEquals(3, shops.getAdapter().getItemCount());
        } finally {
            // Deleting in finally restores the seed even when an assertion above fails, so later
            // tests see only the seeded shops.
            HomeSupport.store("delete", "shops", "supplier_name", "营口海鲜馆");
        }
        // the guide page first, then the city's new-user packet, taken with "去领取"
        popup().findViewById(R.id.close_btn).performClick();
        View red = popup();
        assertEquals("20元红包", ((TextView) red.findViewById(R.id.red_envelope_title)).getText().toString());
        red.findViewById(R.id.red_got_btn).performClick();
        // Taking the packet goes through the server, so the test waits for the second layout
        // before checking that the first is hidden.
        assertTrue(RunApp.idleUntil(() -> red.findViewById(R.id.layout_red_two).getVisibility() == View.VISIBLE, 10000));
        assertEquals(View.GONE, red.findViewById(R.id.first_page_layout).getVisibility());
        List<?> packets = (List<?>) HomeSupport.store("where", "community_redpackets", "user_id", uid);
        // Taking the packet stores four rows for the user, and the first of them holds 5.
        assertEquals(4, packets.size());
        assertEquals("5", ((Map<?, ?>) packets.get(0)).get("money"));
    }

    @Test
    public void aGuestTakingThePacketIsSentToLogIn() {
        // No user is logged in here, yet the guide and packet popups still appear once the shops
        // load.
        Activity a = start();
        assertTrue(RunApp.idleUntil(() -> ((RecyclerView) a.findViewById(R.id.rc_home_shangpu)).getAdapter().getItemCount() > 0, 10000));
        popup().findViewById(R.id.close_btn).performClick();
        popup().findViewById(R.id.red_got_btn).performClick();
        Intent login = shadowOf(a).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void theStickyLiveEventSwitchesToTheLiveTab() {
        // Posted before start so the activity finds the sticky event when it registers on the bus.
        EventBus.getDefault().postSticky(new MessageEvent(BaseEventBusTypes.CHANGE_ITEM_TO_LIVE, null));
        Activity a = start();
        assertEquals(1, ((ViewPager) a.findViewById(com.galmenex.R.id.viewPager)).getCurrentItem());
        // The event must have been removed once handled; otherwise any later start would switch to
        // the live tab again.
        assertEquals(null, EventBus.getDefault().getStickyEvent(MessageEvent.class));
    }

    @Test
    public void aLocationTheSystemRefusesStillLoadsTheHome() {
        // AMap's error 12: the location permission is missing
        System.setProperty("amap.location", "12");
        // The error value replaces the location set in setUp for this test only.
        Activity a = start();
        assertTrue(RunApp.idleUntil(() -> ((RecyclerView) a.findViewById(R.id.rc_home_shangpu)).getAdapter().getItemCount() > 0, 10000));
    }

    @Test
    public void aServerThatCannotBeReachedShowsTheError() throws Exception {
        // The body is a callable, hence the return null. The server is back once withServerStopped
        // returns.
        HomeSupport.withServerStopped(() -> {
            Activity a = start();
            assertTrue(RunApp.idleUntil(() -> a.findViewById(R.id.error_text).getVisibility() == View.VISIBLE, 10000));
            assertEquals("服务器正在维护,程序猿努力修复ing...", ShadowToast.getTextOfLatestToast());
            // The error path must leave the shop list empty rather than showing stale rows.
            assertEquals(0, ((RecyclerView) a.findViewById(R.id.rc_home_shangpu)).getAdapter().getItemCount());
            return null;
        });
    }

    @Test
    public void aPullToRefreshAfterTheServerIsBackHidesTheError() throws Exception {
        HomeSupport.withServerStopped(() -> {
            Activity a = start();
            assertTrue(RunApp.idleUntil(() -> a.findViewById(R.id.error_text).getVisibility() == View.VISIBLE, 10000));
            return null;
        });
        // The same activity that showed the error is reused after the server returns. Only the
        // refresh, not a restart, must clear the error.
        Activity a = home.get();
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) a.findViewById(R.id.refreshLayout)).autoRefresh();
        assertTrue(RunApp.idleUntil(() -> ((RecyclerView) a.findViewById(R.id.rc_home_shangpu)).getAdapter().getItemCount() > 0, 10000));
        assertEquals(View.GONE, a.findViewById(R.id.error_text).getVisibility());
    }
}
