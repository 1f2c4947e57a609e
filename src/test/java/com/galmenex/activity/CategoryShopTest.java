/*
 * Checks category lists, the shop list, a shop's page and a city's shops, and taking a shop coupon
 * first as a guest and then logged in. It has no support base class: each step goes through the
 * static helpers of MallSupport, and fresh() runs before every test. The qualifier gives a
 * 4000dp-high screen, so long lists lay out many rows at once.
 */
package com.galmenex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.braneza.newxfxz.login.LoginActivity;
import com.braneza.testutil.MallSupport;
import com.braneza.xfxz.RunApp;
import com.galmenex.bean.ClassificationInfo;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Categories, shop lists and a shop's page; taking a shop coupon. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class CategoryShopTest {
    /**
     * Each test starts from fresh() so data from an earlier test does not show.
     */
    @Before
    public void setUp() throws Exception { MallSupport.fresh(); }

    @Test
    public void categoryShopListAndShopShowTheStoresData() {
        // as a category icon opens it (AdInfo type 3: id and name of the category)
        ClassificationInfo info = new ClassificationInfo();
        // Id 12 with its name, the two values a category icon passes.
        info.setId("12");
        info.setName("粮油副食");
        ClassificationActivity c = MallSupport.open(ClassificationActivity.class, MallSupport.intent(ClassificationActivity.class, info));
        MallSupport.await(c, "粮油副食", "盘锦大米 5kg", "压榨豆油 5L");
        // Goods of other categories must not show.
        assertFalse(RunApp.texts(c).contains("红富士苹果 5斤"));

        ShopListActivity list = MallSupport.open(ShopListActivity.class, MallSupport.intent(ShopListActivity.class));
        MallSupport.await(list, "盘锦鲜果直供", "辽河粮油", "沈阳老字号", "长白山特产");
        // Clicking the shop by its name opens its page.
        MallSupport.click(list, "辽河粮油");
        ShopDetailActivity shop = MallSupport.open(ShopDetailActivity.class, MallSupport.started(list, ShopDetailActivity.class));
        MallSupport.await(shop, "辽河粮油", "压榨豆油 5L");
        // The shop's page lists only its own goods.
        assertFalse(RunApp.texts(shop).contains("盘锦大米 5kg"));

        // a city's shops, as the life pavilion opens them: startActivity(cityId, ShopListWithThreeActivity.class)
        ShopListWithThreeActivity city = MallSupport.open(ShopListWithThreeActivity.class, MallSupport.intent(ShopListWithThreeActivity.class, "2"));
        MallSupport.await(city, "沈阳老字号");
        assertFalse(RunApp.texts(city).contains("辽河粮油"));
    }

    @Test
    public void shopCouponNeedsLoginAndIsTakenOnce() throws Exception {
        ShopDetailActivity shop = MallSupport.open(ShopDetailActivity.class, MallSupport.intent(ShopDetailActivity.class, "501"));
        MallSupport.await(shop, "盘锦鲜果直供", "满50减8", "领取");
        MallSupport.click(shop, "领取");
        // As a guest, 领取 opens the login screen instead of taking the coupon.
        assertNotNull("not logged in: the log-in opens", MallSupport.started(shop, LoginActivity.class));

        // newUser returns the user id used to find the stored coupon.
        String user = MallSupport.newUser();
        shop = MallSupport.open(ShopDetailActivity.class, MallSupport.intent(ShopDetailActivity.class, "501"));
        MallSupport.await(shop, "满50减8", "领取");
        MallSupport.click(shop, "领取");
        // The button changes to 已领取 and the success toast follows.
        MallSupport.await(shop, "已领取");
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // The stored row carries coupon id "61".
        assertEquals("61", MallSupport.rows("mall_shop_coupons", "user_id", user).get(0).get("coupon_id"));
        // the next visit shows it taken (the server says so)
        MallSupport.await(MallSupport.open(ShopDetailActivity.class, MallSupport.intent(ShopDetailActivity.class, "501")), "满50减8", "已领取");
    }
}
