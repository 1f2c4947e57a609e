/*
 * Robolectric tests for the Orange Square screens: the square itself, its farm and takeout sides,
 * and their seckill lists, all filled from the store. side() builds a side screen's intent by
 * turning a map into an OrangeClassficationBean through Gson and putting it under the target
 * class's simple name. clickText() searches the view tree for a block by its label and taps that
 * block's more view. The first test starts from the comprehensive home with a fixed location, and
 * it clears that property itself because the class has no tearDown.
 */
package com.braneza.newxfxz.home.farm;

import static com.braneza.testutil.FarmSupport.awaitTexts;
import static com.braneza.testutil.FarmSupport.open;
import static com.braneza.testutil.FarmSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.braneza.newxfxz.home.OrangeFarmSekillGoodActivity;
import com.braneza.newxfxz.home.OrangeSquareActivity;
import com.braneza.newxfxz.home.OrangeSquareFarmActivity;
import com.braneza.newxfxz.home.OrangeSquareTakeoutActivity;
import com.braneza.newxfxz.home.OrangeTakeoutSekillGoodActivity;
import com.braneza.newxfxz.home.bean.OrangeClassficationBean;
import com.braneza.newxfxz.home.comprehensive.ComprehensiveHomeActivity;
import com.braneza.newxfxz.shop.ShopDetailActivity;
import com.braneza.testutil.HomeSupport;
import com.braneza.xfxz.R;
import com.braneza.xfxz.RunApp;
import com.google.gson.Gson;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Orange Square: its farm and takeout sides and their seckill goods, from the store. */
@RunWith(RobolectricTestRunner.class)
public class OrangeSquareTest {

    @Before
    public void fresh() throws Exception { HomeSupport.freshPreferences(); }

    private static Intent side(Class<?> c, int type, String title) {
        // The Map is written to JSON and read back as the bean, so type and title are set without
        // a constructor. For example, (OrangeSquareFarmActivity, 4, "农品") becomes a bean with type
        // 4 under the extra key "OrangeSquareFarmActivity".
        OrangeClassficationBean b = new Gson().fromJson(new Gson().toJson(Map.of("type", type, "title", title)), OrangeClassficationBean.class);
        return new Intent(RuntimeEnvironment.getApplication(), c).putExtra(c.getSimpleName(), b);
    }

    @Test
    public void theSquareShowsBothSidesSeckillGoodsAndOpensTheFarmSeckillList() {
        // the home a new user reaches from the splash (with a location): its top ad, tag 19 in the store, opens the square with the ad's title
        System.setProperty("amap.location", "41.1190,122.0701,盘锦市,兴隆台区,兴隆台501大院,振兴路");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ComprehensiveHomeActivity home = open(ComprehensiveHomeActivity.class, null);
        View ad = home.findViewById(R.id.lltHeader);
        // A width above zero means the top ad has been laid out, not just inflated.
        boolean shown = RunApp.idleUntil(() -> ad.findViewById(R.id.imgLeft) != null && ad.findViewById(R.id.imgLeft).getWidth() > 0, 10000);
        // The property is cleared before the assertion, so it is gone even when the ad never
        // showed.
        System.clearProperty("amap.location");
        assertTrue(shown && ad.findViewById(R.id.imgLeft).performClick());
        OrangeSquareActivity a = open(OrangeSquareActivity.class, started(home, OrangeSquareActivity.class));
        // the seckill tiles show the store's prices: 蟹田大米 (farm), 三鲜水饺 (takeout)
        awaitTexts(a, "桔子广场", "外卖商品", "生鲜商品", "49.00", "18.00");
        // The result of clickText is ignored; the started-activity lookup below shows whether the
        // tap worked.
        clickText(a.getWindow().getDecorView(), "生鲜商品");
        awaitTexts(open(OrangeFarmSekillGoodActivity.class, started(a, OrangeFarmSekillGoodActivity.class)), "蟹田大米 10斤");
    }

    @Test
    public void aTakeoutGroupBuyTileOpensItsOwnShop() {
        // as the home's tag-19 entry starts it; the store's takeout group-buy goods is 红富士苹果 of 兴隆台鲜果铺 (101)
        OrangeSquareActivity a = open(OrangeSquareActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrangeSquareActivity.class).putExtra("title", "桔子广场"));
        awaitTexts(a, "¥39.90");
        com.braneza.testutil.MallSupport.click(a, "¥39.90");
        // The shop id travels in the mShopId string extra; here it must be 101.
        assertEquals("101", started(a, ShopDetailActivity.class).getStringExtra("mShopId"));
    }

    /** The "more" of the block whose label is the text. */
    private static boolean clickText(View v, String label) {
        // Only ViewGroups can hold the label, so any other view ends the search with false.
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Direct children are checked first, so the innermost group that directly holds the
            // label wins over its ancestors. findViewById then searches this group's subtree for
            // the more view.
            for (int i = 0; i < g.getChildCount(); i++)
                if (g.getChildAt(i) instanceof TextView && label.contentEquals(((TextView) g.getChildAt(i)).getText()))
                    return g.findViewById(com.galmenex.R.id.more).performClick();
            // A depth-first search follows, and it stops at the first subtree whose click
            // succeeds.
            for (int i = 0; i < g.getChildCount(); i++) if (clickText(g.getChildAt(i), label)) return true;
        }
        return false;
    }

    @Test
    public void theFarmAndTakeoutSidesListTheStoresGoodsAndShops() {
        // Each side gets its own type number: 4 for the farm side, 1 for takeout, 2 for takeout
        // seckill.
        awaitTexts(open(OrangeSquareFarmActivity.class, side(OrangeSquareFarmActivity.class, 4, "农品")), "蟹田大米 10斤", "压榨豆油 5L");
        awaitTexts(open(OrangeSquareTakeoutActivity.class, side(OrangeSquareTakeoutActivity.class, 1, "外卖")), "兴隆台鲜果铺", "配送费 ¥0.00元");
        awaitTexts(open(OrangeTakeoutSekillGoodActivity.class, side(OrangeTakeoutSekillGoodActivity.class, 2, "外卖秒杀")), "三鲜水饺 一斤", "月售86");
    }
}
