/*
 * Checks the group-buy screens after MallSupport.fresh() runs before each test. It covers the list
 * opened with "1" and its rule header, both detail screens, searching by a word, and paging of a
 * refreshed search. The paging test inserts its own goods and group buys. It deletes them in a
 * finally block, so later tests see the store as it was before.
 */
package com.galmenex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.braneza.testutil.HomeSupport;
import com.braneza.testutil.MallSupport;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Group buy: the classic and ladder lists, their details with the open groups; searching group buys. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class GroupBuyTest {
    @Before
    public void setUp() throws Exception { MallSupport.fresh(); }

    @Test
    public void listsAndDetailsShowTheStoresGroupBuys() {
        // as the home's group section opens it: startActivity("1", SpellGroupNewActivity.class)
        SpellGroupNewActivity a = MallSupport.open(SpellGroupNewActivity.class, MallSupport.intent(SpellGroupNewActivity.class, "1"));
        MallSupport.await(a, "红富士苹果 5斤");
        // the ladder list's header shows the store's ladder rules
        assertTrue(MallSupport.until(() -> ((TextView) a.findViewById(com.braneza.xfxz.R.id.rule)).getText().toString().startsWith("1.阶梯团按成团件数分档定价")));
        // Tapping the goods row starts SpellGroupDetailActivity, which is opened from that intent
        // and shows the goods and a member's masked name.
        MallSupport.click(a, "红富士苹果 5斤");
        SpellGroupDetailActivity d = MallSupport.open(SpellGroupDetailActivity.class, MallSupport.started(a, SpellGroupDetailActivity.class));
        MallSupport.await(d, "红富士苹果 5斤", "王**");

        // The detail of group buy 902 lists the tiers with their price and their refunds.
        LadderGroupDetailActivity l = MallSupport.open(LadderGroupDetailActivity.class, MallSupport.intent(LadderGroupDetailActivity.class, "902"));
        MallSupport.await(l, "盘锦大米 5kg", "参团人数越多价格越低", "¥44.00", "返还¥2.00", "返还¥5.00");
    }

    @Test
    public void searchFindsGroupBuysByTheWord() {
        SearchSpellGroupActivity s = MallSupport.open(SearchSpellGroupActivity.class, MallSupport.intent(SearchSpellGroupActivity.class, "0"));
        ((android.widget.TextView) s.findViewById(com.braneza.xfxz.R.id.edtTxtSearch)).setText("苹果");
        // The word is set in the box before the search button is clicked.
        s.findViewById(com.braneza.xfxz.R.id.txtSearch).performClick();
        MallSupport.await(s, "红富士苹果 5斤");
        MallSupport.click(s, "红富士苹果 5斤");
        assertNotNull(MallSupport.started(s, SpellGroupDetailActivity.class));
    }

    @Test
    public void aGroupBuySearchRefreshedLoadsItsSecondPageNext() throws Exception {
        // seventeen classic group buys of one goods: a page of sixteen, then one
        String goods = (String) ((Map<?, ?>) HomeSupport.store("insert", "mall_goods", "id", Map.of("name", "分页拼团",
                "cover_path", "http://selfmall.example/images/paged.png", "present_price", "1.00"))).get("id");
        // All seventeen rows share the inserted goods, so a search by its name can find each of
        // them.
        for (int i = 0; i < 17; i++)
            HomeSupport.store("insert", "mall_purch", "id", Map.of("goods_id", goods, "purch_type", "0", "purch_price", "1.00", "one_purch_nums", "2",
                    "purch_stock_sum", "10", "purch_sales_sum", "0", "purch_max_num", "1", "end_time", 4102444800L, "stair", List.of()));
        // The try makes sure the inserted rows are deleted even when the assertion fails.
        try {
            SearchSpellGroupActivity s = MallSupport.open(SearchSpellGroupActivity.class, MallSupport.intent(SearchSpellGroupActivity.class, "0"));
            ((TextView) s.findViewById(com.braneza.xfxz.R.id.edtTxtSearch)).setText("分页拼团");
            s.findViewById(com.braneza.xfxz.R.id.txtSearch).performClick();
            // searchedThenMore refreshes through onRefresh and then loads more. A total of 17
            // means the next page added its one row and did not repeat the first sixteen.
            assertEquals(17, MallSupport.searchedThenMore(s, s::onRefresh, "spellGroupAdp", "spellGroupInfoList"));
        } finally {
            // Group buys are deleted first because they point at the goods by goods_id.
            HomeSupport.store("delete", "mall_purch", "goods_id", goods);
            HomeSupport.store("delete", "mall_goods", "id", goods);
        }
    }
}
