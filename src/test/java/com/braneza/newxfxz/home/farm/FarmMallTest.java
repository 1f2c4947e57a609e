package com.braneza.newxfxz.home.farm;

import static com.braneza.testutil.FarmSupport.awaitTexts;
import static com.braneza.testutil.FarmSupport.awaitToast;
import static com.braneza.testutil.FarmSupport.open;
import static com.braneza.testutil.FarmSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;
import com.aspsine.irecyclerview.IRecyclerView;
import com.braneza.newxfxz.home.bean.FarmClassificationInfo;
import com.braneza.newxfxz.shop.FarmGoodsDetailActivity;
import com.braneza.newxfxz.shop.FarmShopListActivity;
import com.google.gson.Gson;
import com.braneza.newxfxz.home.ClassificationFarmGoodsListActivity;
import com.braneza.newxfxz.home.FarmSearchActivity;
import com.braneza.newxfxz.shop.FarmShopDetailNewActivity;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.testutil.HomeSupport;
import com.braneza.xfxz.R;
import com.braneza.xfxz.RunApp;
import java.time.Duration;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The farm-produce mall: the farm home (home type 3), a classification's and a shop's goods. */
@RunWith(RobolectricTestRunner.class)
public class FarmMallTest {

    @Before
    public void fresh() throws Exception { HomeSupport.freshPreferences(); }

    @Test
    public void fromTheStartWithHomeType3TheFarmHomeShowsTheStoresBannersClassificationsAndGoods() throws Exception {
        SpUtils.saveBool("initUm", true);
        HomeSupport.update("home_types", "city_name", "盘锦", Map.of("type", "3"));
        Intent home;
        try {
            Activity splash = RunApp.start();
            View skip = splash.findViewById(R.id.txtSkip);
            RunApp.idleUntil(() -> skip.getVisibility() == View.VISIBLE && ((android.widget.TextView) skip).getText().length() > 0, 10000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            home = started(splash, FarmHomeActivity.class);
        } finally {
            HomeSupport.update("home_types", "city_name", "盘锦", Map.of("type", "1"));
            HomeSupport.update("home_types", "qy_name", "大洼", Map.of("type", "3"));
        }
        FarmHomeActivity a = open(FarmHomeActivity.class, home);
        // the seed's categories of the top level and the goods of the farm shop (大洼稻田农场)
        awaitTexts(a, "水果", "粮油", "美食", "热门推荐", "蟹田大米 10斤", "压榨豆油 5L");
        // the banner block is added only for a non-empty lbt (the seed's farm banner)
        assertNotNull(a.findViewById(R.id.banner_guide_content));
        // a classification of the header lists its goods, those of its sub-classifications too (大米 under 粮油)
        assertTrue(parentOf(a.getWindow().getDecorView(), "粮油").performClick());
        ClassificationFarmGoodsListActivity c = open(ClassificationFarmGoodsListActivity.class, started(a, ClassificationFarmGoodsListActivity.class));
        awaitTexts(c, "粮油", "蟹田大米 10斤", "压榨豆油 5L");
        // a goods of the home opens its detail
        assertTrue(parentOf(a.getWindow().getDecorView(), "压榨豆油 5L").performClick());
        awaitTexts(open(FarmGoodsDetailActivity.class, started(a, FarmGoodsDetailActivity.class)), "压榨豆油 5L", "大洼稻田农场");
    }

    /** The clickable classification item that holds the name. */
    private static View parentOf(View v, String text) {
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View c = ((ViewGroup) v).getChildAt(i);
            if (c instanceof TextView && text.contentEquals(((TextView) c).getText()) && v.hasOnClickListeners()) return v;
            View f = parentOf(c, text);
            if (f != null) return f;
        }
        return null;
    }

    @Test
    public void theNearbyShopsAndAShopListTheStoresFarmGoods() {
        FarmShopListActivity l = open(FarmShopListActivity.class, null);
        awaitTexts(l, "大洼稻田农场");
        // the shop page takes the supplier id under its simple name, as the order rows and goods details start it
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FarmShopDetailNewActivity.class).putExtra("FarmShopDetailNewActivity", "103");
        FarmShopDetailNewActivity shop = open(FarmShopDetailNewActivity.class, i);
        awaitTexts(shop, "大洼稻田农场", "蟹田大米 10斤", "压榨豆油 5L");
        // the title's search opens the farm search, which searches on the keyboard's enter (an action, not a new line)
        assertTrue(shop.findViewById(R.id.imgSearchTransparent).performClick());
        FarmSearchActivity search = open(FarmSearchActivity.class, started(shop, FarmSearchActivity.class));
        EditText edit = search.findViewById(R.id.edtTxtSearch);
        edit.requestFocus();
        edit.setText("大米");
        EditorInfo keyboard = new EditorInfo();
        InputConnection input = edit.onCreateInputConnection(keyboard);
        assertEquals(0, keyboard.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        input.performEditorAction(keyboard.imeOptions & EditorInfo.IME_MASK_ACTION);
        awaitTexts(search, "蟹田大米 10斤", "月销量35");
    }

    @Test
    public void pullingAShopPageToRefreshShowsItsHeaderOnce() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FarmShopDetailNewActivity.class).putExtra("FarmShopDetailNewActivity", "103");
        FarmShopDetailNewActivity shop = open(FarmShopDetailNewActivity.class, i);
        awaitTexts(shop, "大洼稻田农场", "蟹田大米 10斤");
        IRecyclerView list = shop.findViewById(R.id.recyclerView);
        View header = list.getHeaderContainer().getChildAt(0);
        // a pull released past the refresh header starts the refresh
        list.setRefreshing(true);
        assertTrue(RunApp.idleUntil(() -> list.getHeaderContainer().getChildCount() > 1 || list.getHeaderContainer().getChildAt(0) != header, 10000));
        assertEquals(1, list.getHeaderContainer().getChildCount());
    }

    @Test
    public void anUnknownClassificationShowsTheServersError() {
        FarmClassificationInfo none = new Gson().fromJson("{\"cat_id\":\"99\",\"cat_name\":\"无\"}", FarmClassificationInfo.class);
        open(ClassificationFarmGoodsListActivity.class, new Intent(RuntimeEnvironment.getApplication(), ClassificationFarmGoodsListActivity.class)
                .putExtra("ClassificationFarmGoodsListActivity", none));
        awaitToast("分类不存在");
    }
}
