/*
 * Covers the mall home reached as home type 4. The splash runs while the store's row is switched
 * to type 4. The test waits for the app to pick up that type, and the intent the splash starts
 * then opens MainActivity with its banners, shops and goods. The other tests open MainActivity
 * directly to check the category grid on a phone-sized screen, a lucky-draw pop, the login that
 * the cart tab needs, and a themed goods page.
 */
package com.galmenex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import cn.bingoogolapple.bgabanner.BGABanner;
import com.braneza.newxfxz.login.LoginActivity;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.newxfxz.utils.Util;
import com.braneza.testutil.HomeSupport;
import com.braneza.testutil.MallSupport;
import com.braneza.xfxz.RunApp;
import com.galmenex.bean.BannerInfo;
import com.galmenex.bean.LuckDrawBean;
import com.galmenex.view.pop.DirectsLuckDrawPop;
import java.util.List;
import java.time.Duration;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The mall home (home type 4): the store's banners, shops, sections and goods. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class MallHomeTest {
    @Before
    public void setUp() throws Exception { MallSupport.fresh(); }

    @Test
    public void homeTypeFourOpensTheMallWithTheStoresGoods() throws Exception {
        SpUtils.saveBool("initUm", true);
        // the store's home type of 盘锦 (where the start locates the user) becomes 4 for this test
        String row = "https://www.shop.example/images/splash-panjin.png", type = (String) MallSupport.rows("home_types", "img", row).get(0).get("type");
        HomeSupport.update("home_types", "img", row, Map.of("type", "4"));
        Activity splash;
        try {
            splash = RunApp.start();
            // Waits, within the 10000 limit, until the app's home type becomes "4" after the
            // splash has read it from the store.
            assertTrue(RunApp.idleUntil(() -> "4".equals(Util.getHomeType()), 10000));
            // Six more seconds of main-looper time let the splash go on and start the home screen.
            org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        } finally {
            // The type is restored in finally, so the changed row can't affect later tests even if
            // the wait fails.
            HomeSupport.update("home_types", "img", row, Map.of("type", type));
        }
        android.content.Intent home = MallSupport.started(splash, MainActivity.class);
        assertNotNull("the splash opens the mall", home);
        Activity a = MallSupport.open(MainActivity.class, home);
        MallSupport.await(a, "为你推荐", "盘锦鲜果直供", "长白山特产", "盘锦大米 5kg", "长白山松子 500g");
        BGABanner banner = MallSupport.views(a.getWindow().getDecorView(), BGABanner.class).get(0);
        // BGABanner keeps its models in a private field, which is read by reflection to count the
        // banners and check the first one's value.
        java.lang.reflect.Field f = BGABanner.class.getDeclaredField("models");
        f.setAccessible(true);
        List<?> banners = (List<?>) f.get(banner);
        assertEquals("the store's two home banners", 2, banners.size());
        assertEquals("801", ((BannerInfo) banners.get(0)).getValue());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneTheBannerLeavesRoomForTheCategories() {
        MainActivity a = MallSupport.open(MainActivity.class, MallSupport.intent(MainActivity.class));
        MallSupport.await(a, "为你推荐");
        android.view.View grid = a.findViewById(com.braneza.xfxz.R.id.recyclerViewCate);
        // On the 640dp-high screen the banner must not take all the room, so the category grid has
        // to get a height above zero.
        assertTrue("the category grid has a height", MallSupport.until(() -> grid.getHeight() > 0));
    }

    @Test
    public void aLuckyDrawUsesItsChanceWhenTheGiftHasNoPicture() throws Exception {
        String user = MallSupport.newUser();
        // The new user is logged in both through the store and in the app before the draw is made.
        HomeSupport.store("login", user);
        HomeSupport.logIn(user);
        MainActivity a = MallSupport.open(MainActivity.class, MallSupport.intent(MainActivity.class));
        // one chance; the first draw of activity 1 is 谢谢参与, a gift without a picture
        DirectsLuckDrawPop pop = new DirectsLuckDrawPop(a, new com.google.gson.Gson().fromJson("{\"frequency\":1}", LuckDrawBean.class));
        // create_id is set on the pop's field, apart from the bean.
        pop.create_id = "1";
        // The pop is shown on the activity's base view before its buttons are clicked.
        pop.showOnAnchor(a.getBaseView(), 0, 0);
        View v = pop.getContentView();
        // The draw button is clicked before the card, and the card then shows the result.
        v.findViewById(com.galmenex.R.id.luckDrawBtn).performClick();
        v.findViewById(com.galmenex.R.id.card_view1).performClick();
        assertTrue(MallSupport.until(() -> HomeSupport.texts(v).contains("谢谢参与")));
        // the chance is used and the opened card can't draw again
        assertEquals("0", ((TextView) v.findViewById(com.galmenex.R.id.opportunity)).getText().toString());
        assertFalse(v.findViewById(com.galmenex.R.id.card_view1).isClickable());
    }

    @Test
    public void cartTabNeedsLogin() {
        MainActivity a = MallSupport.open(MainActivity.class, MallSupport.intent(MainActivity.class));
        // The test waits for a current fragment, so the tab bar is ready before the tab is
        // switched.
        assertTrue(MallSupport.until(() -> a.getCurrentFragment() != null));
        // Tab index 2 is the cart, which starts LoginActivity when no user is logged in.
        a.changeTabBar(2);
        assertNotNull(MallSupport.started(a, LoginActivity.class));
    }

    @Test
    public void themedPageListsItsGoods() {
        // as an ad of type 14 opens it: startActivity(title, TescoHomeActivity.class)
        TescoHomeActivity t = MallSupport.open(TescoHomeActivity.class, MallSupport.intent(TescoHomeActivity.class, "团购节"));
        // The title passed as the extra is shown together with the page's goods.
        MallSupport.await(t, "团购节", "盘锦大米 5kg", "红富士苹果 5斤", "长白山松子 500g");
    }
}
