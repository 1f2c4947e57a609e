/*
 * Exercises the goods detail and the screens it leads to, after MallSupport.fresh() runs before
 * each test. It covers the shown goods, shop and comments, the cart's login and stock checks,
 * collecting, the spec pop, the share pop and an unknown goods. Screens are opened through
 * MallSupport and checked by awaiting their texts. Server effects are read back as store rows.
 */
package com.galmenex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.braneza.newxfxz.login.LoginActivity;
import com.braneza.testutil.MallSupport;
import com.braneza.xfxz.R;
import com.galmenex.bean.VideoInfo;
import org.robolectric.shadows.ShadowToast;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Goods detail: the store's goods, shop and comments; all comments; a goods the store lacks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class GoodsDetailTest {
    @Before
    public void setUp() throws Exception { MallSupport.fresh(); }

    @Test
    public void showsTheGoodsShopAndComments() throws Exception {
        // the seed stock: other tests' orders of this goods take from it
        com.braneza.testutil.HomeSupport.update("mall_goods", "id", "801", java.util.Map.of("stock", "200"));
        GoodsDetailActivity a = MallSupport.open(GoodsDetailActivity.class, MallSupport.intent(GoodsDetailActivity.class, "801"));
        // Name, price, shop, stock and one comment are all awaited on the one screen.
        MallSupport.await(a, "盘锦大米 5kg", "45.00", "盘锦鲜果直供", "库存：200件", "米香浓郁，回购了");
        a.findViewById(R.id.rltShop).performClick();
        // The shop row's click is checked only by the intent it starts; the shop screen itself is
        // not opened.
        assertNotNull(MallSupport.started(a, ShopDetailActivity.class));

        GoodsCommentListActivity c = MallSupport.open(GoodsCommentListActivity.class, MallSupport.intent(GoodsCommentListActivity.class, "801"));
        MallSupport.await(c, "米香浓郁，回购了", "包装结实");

        // a goods with a video: its banner's first item opens the player with the goods' video
        VideoPlayActivity v = MallSupport.open(VideoPlayActivity.class, MallSupport.intent(VideoPlayActivity.class,
                new VideoInfo("http://selfmall.example/video/802.mp4", "http://selfmall.example/images/mgoods-802-v.png", "红富士苹果 5斤")));
        // The player is polled until it is prepared, and it must not finish on its own.
        assertTrue(MallSupport.until(v::isPrepared));
        assertFalse(v.isFinishing());
    }

    @Test
    public void cartNeedsLoginAndStockAndCollectIsKept() throws Exception {
        // Goods 805 has no stock. With no user logged in, the cart button still leads to login
        // rather than a stock message.
        GoodsDetailActivity a = MallSupport.open(GoodsDetailActivity.class, MallSupport.intent(GoodsDetailActivity.class, "805"));
        MallSupport.await(a, "老式熏肉 500g", "库存：0件");
        a.findViewById(R.id.imgBtnAddShoppingCart).performClick();
        assertNotNull(MallSupport.started(a, LoginActivity.class));

        // With a user now made, the same cart button gives the stock toast instead of starting
        // login.
        String user = MallSupport.newUser();
        a = MallSupport.open(GoodsDetailActivity.class, MallSupport.intent(GoodsDetailActivity.class, "805"));
        MallSupport.await(a, "老式熏肉 500g");
        a.findViewById(R.id.imgBtnAddShoppingCart).performClick();
        // The toast is read straight after the click, without waiting.
        assertEquals("商品库存不足！", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.txtCollect).performClick();
        // Collecting is checked by polling buy_collect until a row for this user appears.
        assertTrue(MallSupport.until(() -> !MallSupport.rowsOrEmpty("buy_collect", "user_id", user).isEmpty()));
        // the bottom bar's customer service opens the chat
        MallSupport.click(a, "客服");
        // The variable a was reassigned, so it is copied into d because the lambda needs an
        // effectively final variable.
        GoodsDetailActivity d = a;
        assertTrue(MallSupport.until(() -> MallSupport.started(d, CustomerServiceActivity.class) != null));
    }

    @Test
    public void aSpecShowsItsPriceAndStock() throws Exception {
        // A user is made first, so the cart button opens the spec pop rather than login.
        MallSupport.newUser();
        GoodsDetailActivity a = MallSupport.open(GoodsDetailActivity.class, MallSupport.intent(GoodsDetailActivity.class, "801"));
        MallSupport.await(a, "盘锦大米 5kg");
        a.findViewById(R.id.imgBtnAddShoppingCart).performClick();
        // The test holds no reference to the pop, so it takes the latest popup window shown in the
        // application.
        android.widget.PopupWindow w = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.view.View pop = w.getContentView();
        // submitting before a spec is chosen warns and keeps the pop open for the choice
        pop.findViewById(com.galmenex.R.id.txtSubmit).performClick();
        // The pop is still showing after the submit, which proves it was not closed without a
        // spec.
        assertTrue(w.isShowing());
        // Picking the "10kg" spec by its text must switch the pop's price and stock to that spec's
        // values.
        MallSupport.views(pop, android.widget.TextView.class).stream().filter(t -> "10kg".contentEquals(t.getText())).findFirst().get().performClick();
        assertTrue(com.braneza.testutil.HomeSupport.texts(pop).containsAll(java.util.List.of("¥85.00", "库存：80件")));
    }

    @Test
    public void theShareCodePopShowsTheGoods() throws Exception {
        GoodsDetailActivity a = MallSupport.open(GoodsDetailActivity.class, MallSupport.intent(GoodsDetailActivity.class, "801"));
        MallSupport.await(a, "盘锦大米 5kg");
        // goodsDetailPageInfo is private, so reflection reads the loaded page info to build the
        // share pop directly.
        java.lang.reflect.Field f = GoodsDetailActivity.class.getDeclaredField("goodsDetailPageInfo");
        f.setAccessible(true);
        android.view.View pop = new com.galmenex.view.pop.ShareDistinguishPop(a, (com.galmenex.bean.GoodsDetailPageInfo) f.get(a)).getContentView();
        assertTrue(com.braneza.testutil.HomeSupport.texts(pop).containsAll(java.util.List.of("盘锦大米 5kg", "¥45.00", "¥59.90")));
        // The city image arrives after the texts, so it is polled rather than checked at once.
        assertTrue(MallSupport.until(() -> ((android.widget.ImageView) pop.findViewById(com.galmenex.R.id.imgCity)).getDrawable() != null));
    }

    @Test
    public void aGoodsTheStoreLacksShowsSoldOut() {
        // Goods 999 is not in the store, so the detail shows the sold-out text in place of the
        // goods.
        MallSupport.await(MallSupport.open(GoodsDetailActivity.class, MallSupport.intent(GoodsDetailActivity.class, "999")), "商品已下架");
    }
}
