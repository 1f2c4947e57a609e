/*
 * Robolectric tests for ComprehensiveHomeActivity, started as the splash starts it, covering its
 * list and header, the update pop and its failed download, ad and row clicks, a refresh with the
 * server down, and the "my" tab for a guest and for a logged-in user. setUp and tearDown share one
 * state across all tests: fresh preferences, a fixed location in the amap.location system
 * property, location permission and an enabled GPS provider. Tests that change the store through
 * HomeSupport do it before start() and undo it in a finally block, so later tests see the seed
 * data again.
 */
package com.braneza.newxfxz.home.comprehensive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import com.braneza.newxfxz.home.bean.HomeAdInfo;
import com.braneza.newxfxz.home.bean.HomeListDataInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braneza.newxfxz.home.FarmSearchActivity;
import com.braneza.newxfxz.login.LoginActivity;
import com.braneza.newxfxz.shop.FarmGoodsByClassificationActivity;
import com.braneza.newxfxz.shop.ShopDetailActivity;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.testutil.HomeSupport;
import com.braneza.xfxz.R;
import com.braneza.xfxz.RunApp;
import com.braneza.newxfxz.home.view.ClassicsGifHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The comprehensive home (home type other than 2, 3, 4) and its "my" tab. */
@RunWith(RobolectricTestRunner.class)
public class ComprehensiveHomeActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, ahead of the location setup, so no activity is built on
        // preferences left by an earlier test.
        HomeSupport.freshPreferences();
        // The location comes from this system property; tearDown clears it so the value does not
        // outlive the test.
        System.setProperty("amap.location", "41.1190,122.0701,盘锦市,兴隆台区,兴隆台501大院,振兴路");
        // Granting fine location and enabling the GPS provider on the shadow LocationManager means
        // location is both permitted and available when the home asks for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /**
     * Runs even when a test fails, so the property never reaches the next test.
     */
    @After
    public void tearDown() { System.clearProperty("amap.location"); }

    /** As the splash starts it: startActivity(getHomeClass()), no extras. */
    private static Activity start() {
        // No extras are put on the intent, so the activity sees exactly what a plain start from
        // the splash gives it.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ComprehensiveHomeActivity.class);
        // setup() drives create, start, resume and visible; the network loads are still pending,
        // so callers poll with RunApp.idleUntil.
        return Robolectric.buildActivity(ComprehensiveHomeActivity.class, i).setup().get();
    }

    @Test
    public void listsTheStoresItemsOfTheCityAndOffersTheNewVersion() throws Exception {
        // The inserted shop has a different city_name than the location, and it is absent from the
        // expected titles below, which shows the list keeps only the current city's shops.
        HomeSupport.store("insert", "shops", "supplier_id", Map.of("supplier_name", "营口海鲜馆", "shop_type", "1", "city_name", "营口", "is_show", "1"));
        // A store version of 400 is above the app's own 381, so the update pop has to appear.
        HomeSupport.store("conf", "version_code", "400");
        // The finally block puts the version back to 310 and deletes the inserted shop whether or
        // not the assertions pass.
        try {
            Activity a = start();
            RecyclerView list = a.findViewById(R.id.recyclerView);
            // idleUntil returns false once the 10000 ms limit passes without the condition
            // holding, and assertTrue then fails the test.
            assertTrue(RunApp.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 10000));
            List<String> titles = new ArrayList<>();
            // Each adapter row is cast to HomeListDataInfo, so the titles come out in adapter
            // order.
            for (Object row : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) titles.add(((HomeListDataInfo) row).getTitle());
            // The order is checked exactly: three shops first, then five goods.
            assertEquals(List.of("兴隆台鲜果铺", "老街饺子馆", "大洼稻田农场", "红富士苹果 5斤", "丹东草莓 2斤", "三鲜水饺 一斤", "蟹田大米 10斤", "压榨豆油 5L"), titles);
            // The location property gives 盘锦市, but the city saved to preferences is 盘锦.
            assertEquals("盘锦", SpUtils.getStr("city"));
            // the header: categories, shops nearby and the recommended goods of the city
            List<String> texts = HomeSupport.texts(a.findViewById(R.id.lltHeader));
            // contains is used because the header holds many more texts; the message prints the
            // full list when one is missing.
            for (String t : new String[]{"大洼稻田农场", "红富士苹果 5斤", "¥29.90"}) assertTrue(t + " in " + texts, texts.contains(t));
            List<?> cats = ((BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.lltHeader).findViewById(R.id.recyclerViewCate)).getAdapter()).getData();
            assertEquals("水果", ((HomeAdInfo.AdInfo) cats.get(0)).getTitle());
            // The category grid holds exactly three entries, with 水果 first.
            assertEquals(3, cats.size());
            // the version check: the store's version (code 400) is newer than the app's 381, the update pop lists what it brings
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(pop != null && pop.isShowing());
            assertTrue(HomeSupport.texts(pop.getContentView()).contains("新增直播带货"));
        } finally {
            HomeSupport.store("conf", "version_code", "310");
            HomeSupport.store("delete", "shops", "supplier_name", "营口海鲜馆");
        }
    }

    @Test
    public void anUpdateWhoseDownloadFailsSaysSo() throws Exception {
        // External storage is marked mounted before any update is tried.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        HomeSupport.store("conf", "version_code", "400");
        try {
            // the download host can't be reached; then it answers that it has no such apk (404)
            for (boolean stopped : new boolean[]{true, false}) {
                Activity a = start();
                // The Supplier re-reads the latest popup on every poll, because the pop only
                // appears after the version check returns.
                java.util.function.Supplier<PopupWindow> pop = () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                assertTrue(RunApp.idleUntil(() -> pop.get() != null && pop.get().isShowing(), 10000));
                View update = pop.get().getContentView().findViewById(com.galmenex.R.id.update_text);
                // Resetting the toasts means showedToast can only match a toast raised by this
                // tap.
                ShadowToast.reset();
                // tap is true only when the click has a listener and the failure toast appears
                // within 10000 ms.
                java.util.concurrent.Callable<Boolean> tap = () -> update.performClick() && RunApp.idleUntil(() -> ShadowToast.showedToast("下载失败"), 10000);
                if (stopped) HomeSupport.withServerStopped(() -> { assertTrue(tap.call()); return null; }); else assertTrue(tap.call());
                // getNextStartedActivity returns null because no activity was started after the
                // failure.
                assertNull("no installer opens", shadowOf(a).getNextStartedActivity());
            }
        } finally {
            HomeSupport.store("conf", "version_code", "310");
        }
    }

    @Test
    public void aListRowWithoutATagOpensNothing() {
        Activity a = start();
        // Gson fills only title and supplier_id, so the row has no tag field when onClick receives
        // the activity as a BaseActivity.
        new com.google.gson.Gson().fromJson("{\"title\":\"兴隆台鲜果铺\",\"supplier_id\":\"101\"}", HomeListDataInfo.class)
                .onClick((com.braneza.newxfxz.base.cn.BaseActivity) a);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void aMallAdOfGoodsOpensItsGoodsOverThisHome() {
        Activity a = start();
        // this home (the new base activity) is on top when a mall ad of code 1 (goods) is clicked
        new com.google.gson.Gson().fromJson("{\"id\":\"1\",\"type\":\"1\",\"value\":\"801\"}", com.galmenex.bean.AdInfo.class).onClick();
        // The ad's onClick takes no activity argument, yet the start is recorded on this home.
        assertEquals(com.galmenex.activity.GoodsDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCategoryGridLaysOutAndItsTileAndTheShopAndGoodsTilesOpen() {
        Activity a = start();
        View h = a.findViewById(R.id.lltHeader);
        // Children exist only once the grid is laid out, so the test waits for all three tiles
        // rather than for the adapter.
        assertTrue(RunApp.idleUntil(() -> h.findViewById(R.id.recyclerViewCate) != null && ((ViewGroup) h.findViewById(R.id.recyclerViewCate)).getChildCount() == 3, 10000));
        ViewGroup cats = h.findViewById(R.id.recyclerViewCate);
        // The tile clicked is the one whose descendant texts include 粮油.
        for (int i = 0; i < cats.getChildCount(); i++) if (HomeSupport.texts(cats.getChildAt(i)).contains("粮油")) cats.getChildAt(i).performClick();
        // Building the activity from the recorded intent gives it exactly the extras the tile
        // passed.
        Activity goods = Robolectric.buildActivity(FarmGoodsByClassificationActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        HomeSupport.waitForText(goods, "蟹田大米 10斤");
        goods.findViewById(R.id.txtSearch).performClick();
        assertEquals(FarmSearchActivity.class.getName(), shadowOf(goods).getNextStartedActivity().getComponent().getClassName());
        // the nearby shops' and the recommended goods' tiles hold their texts, so a tap on them opens the item
        for (int id : new int[]{R.id.lltTopLeft, R.id.lltGoodsLeft}) {
            // performClick returns true only when the tile has a click listener, and the text
            // check confirms that the tile was filled.
            assertTrue(HomeSupport.texts(h.findViewById(id)).size() > 0 && h.findViewById(id).performClick());
            // getNextStartedActivity removes the intent it returns, so each pass checks only the
            // start caused by its own tap.
            assertEquals(ShopDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aPullToRefreshThatCannotReachTheServerEndsAndKeepsTheList() throws Exception {
        Activity a = start();
        // The list and its refresh layout sit in the ComprehensiveHomeFragment's view, not in the
        // activity's root layout.
        View home = ((FragmentActivity) a).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ComprehensiveHomeFragment).findFirst().get().getView();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        assertTrue(RunApp.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 10000));
        SmartRefreshLayout refresh = home.findViewById(R.id.refreshLayout);
        View header = null;
        // If more than one child is a ClassicsGifHeader, the last one found is kept.
        for (int i = 0; i < refresh.getChildCount(); i++) if (refresh.getChildAt(i) instanceof ClassicsGifHeader) header = refresh.getChildAt(i);
        // a pull-to-refresh while the server can't be reached: the connection is refused at once
        HomeSupport.withServerStopped(() -> {
            // autoRefresh starts the refresh in code, without a drag gesture.
            refresh.autoRefresh();
            // The result of this wait is not asserted; it only gives the failed request time to
            // land.
            RunApp.idleUntil(() -> home.findViewById(R.id.viewNetError).getVisibility() == View.VISIBLE, 2000);
            // Advancing the main looper by one second lets delayed tasks, such as closing the
            // refresh header, run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return null;
        });
        // Once the server is back, the content shows and the error view is hidden again.
        assertEquals(View.VISIBLE, home.findViewById(R.id.fltContent).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.viewNetError).getVisibility());
        // the refresh header has gone back up
        assertTrue(header.getVisibility() != View.VISIBLE);
    }

    @Test
    public void myTabWhoseProfileFailedAsksToTryAgain() throws Exception {
        // Logs in as user 1001 before the activity starts, so the "my" tab loads a profile instead
        // of asking the user to log in.
        HomeSupport.logIn("1001");
        HomeSupport.withServerStopped(() -> {
            Activity a = start();
            ((ViewGroup) a.findViewById(R.id.tabBar)).getChildAt(1).performClick();
            // the profile request has failed when its wait dialog closes; the rows that read the profile ask to try again
            assertTrue(RunApp.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000));
            // HomeSupport checks that the rows that read the profile now ask to try again.
            HomeSupport.profileRowsAskToTryAgain(a);
            return null;
        });
    }

    @Test
    public void myTabAsksAGuestToLogIn() {
        // Without a login, tapping the "my" tab starts LoginActivity.
        Activity a = start();
        ((ViewGroup) a.findViewById(R.id.tabBar)).getChildAt(1).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myTabShowsTheUserFromTheStore() throws Exception {
        HomeSupport.logIn("1001");
        // The stored user_name is changed first, and the finally block restores it.
        HomeSupport.update("users", "user_id", "1001", Map.of("user_name", "盘锦小站"));
        try {
            Activity a = start();
            ((ViewGroup) a.findViewById(R.id.tabBar)).getChildAt(1).performClick();
            // A logged-in user starts no login screen.
            assertNull(shadowOf(a).getNextStartedActivity());
            HomeSupport.waitForText(a, "盘锦小站");
            assertTrue(RunApp.texts(a).contains("0427-2800365"));
            // The name shown on screen is also saved to preferences under user_name.
            assertEquals("盘锦小站", SpUtils.getStr("user_name"));
        } finally {
            HomeSupport.update("users", "user_id", "1001", Map.of("user_name", "小站用户"));
        }
    }
}
