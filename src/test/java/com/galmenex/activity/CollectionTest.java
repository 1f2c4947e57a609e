package com.galmenex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braneza.newxfxz.login.bean.UserInfo;
import com.braneza.testutil.HomeSupport;
import com.braneza.testutil.MallBuySupport;
import com.braneza.testutil.MallSupport;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A goods collected (as the goods detail does) shows in favourites and opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest extends MallBuySupport {

    @Test
    public void collectedGoodsShowsInFavourites() throws Exception {
        UserInfo u = loginAs(newPhone());
        mall(u, "/user/addGoodsCollect", "to_id", "806");
        assertEquals("1", mall(u, "/user/getGoodsCollectStatus", "to_id", "806").getAsJsonObject().getAsJsonObject("info").get("status").getAsString());
        MyCollectionActivity a = open(MyCollectionActivity.class, null).get();
        assertTrue(await(() -> shows(a, "长白山松子 500g")));
        tapItem((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) field(a, "myCollectionAdpAdp"), "长白山松子 500g");
        assertEquals("806", started(a, GoodsDetailActivity.class).getStringExtra("GoodsDetailActivity"));
    }

    @Test
    public void loadingMoreAddsTheNextPageNotTheFirstAgain() throws Exception {
        UserInfo u = loginAs(newPhone());
        // eleven rows (the store has six goods, so some twice): more than the ten the list reckons a page, so it loads more
        for (int i = 0; i < 11; i++) HomeSupport.store("insert", "buy_collect", "id", Map.of("user_id", u.getUser_id(), "goods_id", "80" + (1 + i % 6), "add_time", "0"));
        assertEquals(11, MallSupport.rowsAfterOneLoadMore(open(MyCollectionActivity.class, null).get(), "myCollectionInfoList"));
    }
}
