/*
 * Tests the goods and shop search screens through MallSupport, which resets state before each
 * test, opens activities and waits for texts. The word is set in the edit text and the search
 * button is clicked; results are judged by which texts are shown and which are not. The paging
 * tests insert seventeen rows of one name through HomeSupport.store, run the search, trigger a
 * refresh or an image search, count the items after the next page loads, and delete the rows in a
 * finally block.
 */
package com.galmenex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import com.braneza.testutil.HomeSupport;
import com.braneza.testutil.MallSupport;
import com.braneza.xfxz.R;
import com.braneza.xfxz.RunApp;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Searching goods and shops by the word typed; an empty word searches nothing and shows the history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class SearchGoodsTest {
    @Before
    public void setUp() throws Exception { MallSupport.fresh(); }

    @Test
    public void findsGoodsAndShopsByTheWord() {
        SearchGoodsActivity a = MallSupport.open(SearchGoodsActivity.class, MallSupport.intent(SearchGoodsActivity.class));
        ((TextView) a.findViewById(R.id.edtTxtSearch)).setText("苹果");
        a.findViewById(R.id.txtSearch).performClick();
        MallSupport.await(a, "红富士苹果 5斤");
        // The match must be shown, and goods without the word must not be.
        assertFalse(RunApp.texts(a).contains("盘锦大米 5kg"));

        SearchShopActivity s = MallSupport.open(SearchShopActivity.class, MallSupport.intent(SearchShopActivity.class));
        ((TextView) s.findViewById(R.id.edtTxtSearch)).setText("特产");
        s.findViewById(R.id.txtSearch).performClick();
        MallSupport.await(s, "长白山特产");
        assertFalse(RunApp.texts(s).contains("辽河粮油"));
    }

    @Test
    public void anEmptyWordShowsTheHistoryInstead() {
        SearchGoodsActivity a = MallSupport.open(SearchGoodsActivity.class, MallSupport.intent(SearchGoodsActivity.class));
        ((TextView) a.findViewById(R.id.edtTxtSearch)).setText("大米");
        a.findViewById(R.id.txtSearch).performClick();
        MallSupport.await(a, "盘锦大米 5kg");
        ((TextView) a.findViewById(R.id.edtTxtSearch)).setText("  ");
        a.findViewById(R.id.txtSearch).performClick();
        assertTrue(MallSupport.until(() -> a.findViewById(R.id.lltHistory).getVisibility() == View.VISIBLE));
        // The word searched before is kept in the history list.
        assertTrue("the last word is in the history", RunApp.texts(a).contains("大米"));
        assertEquals(View.GONE, a.findViewById(R.id.lltSearchContent).getVisibility());
    }

    @Test
    public void aShopSearchRefreshedLoadsItsSecondPageNext() throws Exception {
        // seventeen shops of one word: a page of sixteen, then one
        String[] ids = new String[17];
        for (int i = 0; i < ids.length; i++)
            ids[i] = (String) ((Map<?, ?>) HomeSupport.store("insert", "mall_shops", "id", Map.of("name", "分页小店" + i, "city_id", "1", "coupon_list", List.of()))).get("id");
        try {
            SearchShopActivity s = MallSupport.open(SearchShopActivity.class, MallSupport.intent(SearchShopActivity.class));
            ((TextView) s.findViewById(R.id.edtTxtSearch)).setText("分页小店");
            s.findViewById(R.id.txtSearch).performClick();
            // 17 is the sixteen of the first page plus the one of the second, so a refresh
            // followed by loading more must neither repeat nor skip a page.
            assertEquals(17, MallSupport.searchedThenMore(s, s::onRefresh, "shopAdp", "shopInfoList"));
        } finally {
            for (String id : ids) HomeSupport.store("delete", "mall_shops", "id", id);
        }
    }

    @Test
    public void aGoodsSearchRefreshedOrByImageLoadsItsSecondPageNext() throws Exception {
        // Every inserted goods gets this cover path, and the image search below is given the same
        // path.
        String img = "http://selfmall.example/images/paged.png";
        String[] ids = new String[17];
        for (int i = 0; i < ids.length; i++)
            ids[i] = (String) ((Map<?, ?>) HomeSupport.store("insert", "mall_goods", "id", Map.of("name", "分页好货" + i, "shop_id", "501", "cover_path", img,
                    "price", "2.00", "present_price", "1.00", "is_promotion", "0"))).get("id");
        try {
            SearchGoodsActivity a = MallSupport.open(SearchGoodsActivity.class, MallSupport.intent(SearchGoodsActivity.class));
            ((TextView) a.findViewById(R.id.edtTxtSearch)).setText("分页好货");
            a.findViewById(R.id.txtSearch).performClick();
            assertEquals(17, MallSupport.searchedThenMore(a, a::onRefresh, "goodsGridAdp", "goodsInfoList"));
            // The image search must page in the same way and again end with all 17 goods.
            assertEquals(17, MallSupport.searchedThenMore(a, () -> a.onImgSearch(img), "goodsGridAdp", "goodsInfoList"));
        } finally {
            for (String id : ids) HomeSupport.store("delete", "mall_goods", "id", id);
        }
    }
}
