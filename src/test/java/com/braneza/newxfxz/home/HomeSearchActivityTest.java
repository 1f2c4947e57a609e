/*
 * Robolectric tests of the search screens. They cover the comprehensive home's HomeSearchActivity
 * with its tabs, the takeout SearchActivity, and the takeout and farm searches whose load-more
 * footer must collapse after an empty page. setUp gives fresh preferences and stores a city,
 * district and coordinates before any screen starts. The 2000 dp screen height lets every result
 * row be laid out, so RunApp.texts can see every row. start builds a screen from an intent and
 * runs it up to visible.
 */
package com.braneza.newxfxz.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import com.aspsine.irecyclerview.OnAllListener;
import com.braneza.newxfxz.shop.ShopDetailActivity;
import com.braneza.newxfxz.utils.SpUtils;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Search: the comprehensive home's search (all, goods, shops) and the takeout shop search (a tall screen shows all rows). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HomeSearchActivityTest {

    @Before
    public void setUp() throws Exception {
        HomeSupport.freshPreferences();
        // Fresh preferences hold no location, so the city, district, longitude and latitude are
        // written before each screen starts.
        SpUtils.saveStr("city", "盘锦");
        SpUtils.saveStr("district", "兴隆台");
        SpUtils.saveStr("longitude", "122.0701");
        SpUtils.saveStr("latitude", "41.1190");
    }

    private static <T extends Activity> T start(Class<T> c, Intent i) {
        // setClass replaces any component on the intent and keeps its extras, so tests can pass
        // extras only.
        return Robolectric.buildActivity(c, i.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
    }

    @Test
    public void aWordFindsTheStoresShopsAndGoods() {
        // as the comprehensive home's search box starts it
        HomeSearchActivity a = start(HomeSearchActivity.class, new Intent());
        ((EditText) a.findViewById(R.id.edtSearch)).setText("米");
        a.findViewById(R.id.txtSearch).performClick();
        HomeSupport.waitForText(a, "蟹田大米 10斤");
        List<String> texts = RunApp.texts(a);
        assertTrue(texts.contains("大洼稻田农场"));
        // A shop that does not match the word must not appear among the results.
        assertFalse(texts.contains("老街饺子馆"));
    }

    @Test
    public void aWordSearchedInTheShopsTabAfterARotationFindsOnlyShops() {
        // recreate() destroys and rebuilds the activity as a rotation does. The tab switch and
        // search then run on the rebuilt instance.
        HomeSearchActivity a = Robolectric.buildActivity(HomeSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeSearchActivity.class)).setup().recreate().get();
        // Tab index 2 is the one whose search must return shops only, not goods.
        a.<android.support.v4.view.ViewPager>findViewById(R.id.viewPager).setCurrentItem(2);
        ((EditText) a.findViewById(R.id.edtSearch)).setText("米");
        a.findViewById(R.id.txtSearch).performClick();
        HomeSupport.waitForText(a, "大洼稻田农场");
        assertFalse(RunApp.texts(a).contains("蟹田大米 10斤"));
    }

    @Test
    public void theSameWordSearchedAgainAfterAFailedSearchFindsTheGoods() throws Exception {
        HomeSearchActivity a = start(HomeSearchActivity.class, new Intent());
        ((EditText) a.findViewById(R.id.edtSearch)).setText("米");
        HomeSupport.withServerStopped(() -> {
            a.findViewById(R.id.txtSearch).performClick();
            // With the server down the search must show the network error view. The same word is
            // then searched again once the server is back.
            assertTrue(RunApp.idleUntil(() -> a.findViewById(R.id.viewNetError).isShown(), 10000));
            return null;
        });
        a.findViewById(R.id.txtSearch).performClick();
        HomeSupport.waitForText(a, "蟹田大米 10斤");
    }

    @Test
    public void aTakeoutShopsMenuItemIsFoundInItsShopsRowWhichOpensTheShop() {
        HomeSearchActivity a = start(HomeSearchActivity.class, new Intent());
        ((EditText) a.findViewById(R.id.edtSearch)).setText("草莓");
        a.findViewById(R.id.txtSearch).performClick();
        HomeSupport.waitForText(a, "丹东草莓 2斤");
        // The menu item must appear once, inside its shop's row, and not also as a separate goods
        // row.
        assertEquals(1, java.util.Collections.frequency(RunApp.texts(a), "丹东草莓 2斤"));
        com.braneza.testutil.MallSupport.click(a, "兴隆台鲜果铺");
        // The shop detail is started from the intent that the row click produced, and it must show
        // the shop's menu category.
        HomeSupport.waitForText(start(ShopDetailActivity.class, shadowOf(a).getNextStartedActivity()), "时令鲜果");

        // An empty cid and act_id, rather than missing extras, are how this entry starts the
        // takeout shop search.
        SearchActivity s = start(SearchActivity.class, new Intent().putExtra("cid", "").putExtra("act_id", ""));
        ((EditText) s.findViewById(R.id.et_search_shop)).setText("黄瓜");
        s.findViewById(R.id.txt_search).performClick();
        HomeSupport.waitForText(s, "拍黄瓜");
    }

    @Test
    public void theTakeoutAndFarmSearchesStopLoadingMoreAfterAnEmptyPage() {
        // as OrangeSquareTakeoutActivity and OrangeSquareFarmActivity start them
        stopsLoadingMoreAfterAnEmptyPage(start(OrangeTakeoutSearchActivity.class, new Intent()), "饺", "三鲜水饺 一斤");
        stopsLoadingMoreAfterAnEmptyPage(start(OrangeFarmSearchActivity.class, new Intent()), "米", "蟹田大米 10斤");
    }

    /**
     * T must be both an Activity and an OnAllListener so that onLoadMore can be called directly,
     * as a scroll to the end would.
     */
    private static <T extends Activity & OnAllListener> void stopsLoadingMoreAfterAnEmptyPage(T a, String word, String row) {
        ((EditText) a.findViewById(R.id.edtTxtSearch)).setText(word);
        a.findViewById(R.id.txtSearch).performClick();
        HomeSupport.waitForText(a, row);
        // The footer is taken before loading more; a layout height of 0 afterwards means the
        // screen stopped offering more pages.
        android.view.View footer = a.<com.aspsine.irecyclerview.IRecyclerView>findViewById(R.id.recyclerView).getLoadMoreFooterView();
        a.onLoadMore();
        assertTrue(RunApp.idleUntil(() -> footer.getLayoutParams().height == 0, 10000));
    }

    @Test
    public void anEmptyWordIsRefused() {
        HomeSearchActivity a = start(HomeSearchActivity.class, new Intent());
        // the box takes the row's room between the back icon and 搜索
        assertTrue(a.findViewById(R.id.edtSearch).getWidth() > a.findViewById(android.R.id.content).getWidth() / 2);
        ((EditText) a.findViewById(R.id.edtSearch)).setText("  ");
        a.findViewById(R.id.txtSearch).performClick();
        // The condition is always false, so this just runs the looper up to the 300 limit and lets
        // the toast post.
        RunApp.idleUntil(() -> false, 300);
        // A text of only spaces counts as empty here.
        assertEquals("请输入搜索内容!", ShadowToast.getTextOfLatestToast());
        assertFalse(RunApp.texts(a).contains("大洼稻田农场"));
    }

    @Test
    public void theShopSearchFindsTheDistrictsShopsByTheirGoods() {
        // as CommunityNextActivity starts it, with its category and activity ids
        SearchActivity a = start(SearchActivity.class, new Intent().putExtra("cid", "3").putExtra("act_id", ""));
        ((EditText) a.findViewById(R.id.et_search_shop)).setText("饺");
        a.findViewById(R.id.txt_search).performClick();
        HomeSupport.waitForText(a, "老街饺子馆");
        assertFalse(RunApp.texts(a).contains("兴隆台鲜果铺"));
        a.<android.support.v7.widget.RecyclerView>findViewById(R.id.rc_view_mall).getChildAt(0).performClick();
        Intent shop = shadowOf(a).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        // The first row's click must open ShopDetailActivity with that shop's id as the mShopId
        // extra.
        assertEquals("102", shop.getStringExtra("mShopId"));

        ((EditText) a.findViewById(R.id.et_search_shop)).setText("");
        a.findViewById(R.id.txt_search).performClick();
        // This screen refuses an empty word with a different toast text from the comprehensive
        // search.
        assertEquals("请输入要搜索的内容", ShadowToast.getTextOfLatestToast());
    }
}
