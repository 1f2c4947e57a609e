// A goods searched in the store shows in detail (its 评价 tabs filter the comments by rating), goes into the cart, shows there, and the order
// confirmed from the cart gets the total of its goods and stays unpaid under the payment stand-in; the shop street's types list their shops.
package com.braneza.xfxz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.RadioButton;
import com.braneza.testutil.LegacyMallSupport;
import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.GoodsCommmentBean;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest extends LegacyMallSupport {

    @Test
    public void aGoodsAddedToTheCartIsOrderedUnpaid() throws Exception {
        String uid = newUserSignedIn();
        // An address is needed: without one, checkout sends the user to the address screen instead
        // (see checkingOutWithoutAnAddressSendsToTheAddresses).
        addAddress(uid);
        // a search for the word lists the store's goods; the one chosen opens in detail
        SearchGoodsActivity search = open(SearchGoodsActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchGoodsActivity.class).putExtra("flag", 0)).get();
        // searchClick is called directly with the search icon view; with the field still empty it
        // gives the prompt toast and starts no list.
        search.searchClick(search.findViewById(R.id.iv_search_content));
        awaitToast("请输入要搜索的内容");
        type(search, R.id.et_search_content, "苹果");
        search.searchClick(search.findViewById(R.id.iv_search_content));
        GoodsListActivity list = open(GoodsListActivity.class, started(search, GoodsListActivity.class)).get();
        // performItemClick on position 0 opens the first goods found.
        awaitRows(list, R.id.gv_goods_list, 1).performItemClick(null, 0, 0);
        GoodsDetailActivity detail = open(GoodsDetailActivity.class, started(list, GoodsDetailActivity.class)).get();
        awaitText(detail, "红富士苹果 5斤");
        // its 评价 page lists the goods' comments; each rating tab shows only its rows
        tap(detail, "评价");
        // At least three comment rows under the 评价 tab, one per rating checked below.
        awaitRows(detail, R.id.lv_goodcommmond_list, 3);
        assertEquals(List.of("脆甜多汁，还会再买"), commentsUnder(detail, "好评"));
        assertEquals(List.of("个头偏小，味道一般"), commentsUnder(detail, "中评"));
        assertEquals(List.of("到货磕坏了几个"), commentsUnder(detail, "差评"));
        // The 全部 tab lists all three comments again.
        assertEquals(3, commentsUnder(detail, "全部").size());
        clickText(detail.getWindow().getDecorView(), "加入购物车");
        // Adding to the cart first asks for confirmation in a dialog.
        clickDialog("确定");
        awaitToast("加入购物车成功");
        clickText(detail.getWindow().getDecorView(), "立即购买");
        // 立即购买 only opens the choice screen; the test goes on through the cart tab with the goods
        // already added.
        started(detail, GoodsChooseActivity.class);

        EcmobileMainActivity home = open(EcmobileMainActivity.class, new Intent()).get();
        // The fourth tab holds the cart.
        click(home, R.id.toolbar_tabfourbg);
        awaitRows(home, R.id.lv_shop_car, 1);
        // Selecting all rows makes the total show; the cart shows ￥29.9 while the confirm screen
        // formats the same sum as ￥29.90.
        click(home, R.id.cb_shop_car_bottom);
        awaitText(home, "￥29.9");
        click(home, R.id.btn_shop_car_bottom_pay);
        ConfirmMallOrderActivity confirm = open(ConfirmMallOrderActivity.class, awaitStarted(home, ConfirmMallOrderActivity.class)).get();
        awaitText(confirm, "￥29.90");
        // The Alipay radio is clicked directly; its selection is acknowledged by toast before
        // confirming.
        confirm.findViewById(R.id.rd_pay_zhifb).performClick();
        awaitToast("选择成功");
        click(confirm, R.id.btn_confirm_goods_order_yes);
        GoodsPayActivity pay = open(GoodsPayActivity.class, awaitStarted(confirm, GoodsPayActivity.class)).get();
        // The stored order amount must equal the total on screen, both "29.90".
        Map<String, Object> order = row("legacy_orders", "user_id", uid);
        assertEquals("29.90", order.get("order_amount"));
        awaitText(pay, "￥29.90");
        click(pay, R.id.btn_order_commit);
        awaitToast("支付失败");
        // The payment fails, so pay_status stays "0".
        assertEquals("0", row("legacy_orders", "user_id", uid).get("pay_status"));
        // Placing the order leaves no cart row for this user.
        assertEquals(null, row("legacy_cart", "user_id", uid));
    }

    @Test
    public void twoQuickPlusTapsInTheCartKeepTheServersCount() throws Exception {
        String uid = newUserSignedIn();
        // One unit of goods 2002 is stored straight into the server's cart for this user before
        // the cart opens.
        com.braneza.testutil.HomeSupport.store("insert", "legacy_cart", "rec_id", server.Json.obj("user_id", uid, "goods_id", "2002", "goods_number", "1", "buy_now", "0"));
        EcmobileMainActivity home = open(EcmobileMainActivity.class, new Intent()).get();
        click(home, R.id.toolbar_tabfourbg);
        android.widget.ListView l = (android.widget.ListView) awaitRows(home, R.id.lv_shop_car, 1);
        android.view.View add = l.getAdapter().getView(0, null, l).findViewById(R.id.tv_head_lv_item_add);
        // Two taps right after each other on the same row's plus button, before any answer
        // arrives.
        add.performClick();
        add.performClick();
        // Waits until the app's OkGo client has no running calls, then idles the main looper so
        // the answers are handled on screen.
        com.braneza.xfxz.RunApp.idleUntil(() -> com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0, 10000);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // 1 + 1 tap = 2 on the server; the test requires "2" there and not a higher count.
        assertEquals("2", row("legacy_cart", "user_id", uid).get("goods_number"));
        // A fresh row view from the adapter shows what its data now holds, which must match the
        // server's 2.
        assertEquals("2", ((android.widget.TextView) l.getAdapter().getView(0, null, l).findViewById(R.id.tv_head_lv_item_count)).getText().toString());
    }

    @Test
    public void aShopStreetTypeListsItsShops() {
        CommunityMallActivity mall = open(CommunityMallActivity.class, new Intent()).get();
        click(mall, R.id.txt_choose_shop);
        // Choosing a shop starts the street screen for a result; the intent is taken from the
        // shadow so the street can be opened with it.
        Intent i = org.robolectric.Shadows.shadowOf(mall).getNextStartedActivityForResult().intent;
        ShopStreetActivity street = open(ShopStreetActivity.class, i).get();
        // Needs at least two shop types and picks the second one (position 1).
        awaitRows(street, R.id.gv_shopstreet_goodslist, 2).performItemClick(null, 1, 1);
        // The street's result intent is handed back to the mall under request code 10, as the
        // platform would on return.
        org.robolectric.Shadows.shadowOf(mall).receiveResult(i, 10, org.robolectric.Shadows.shadowOf(street).getResultIntent());
        awaitText(mall, "大洼稻田农场");
    }

    @Test
    public void aGuestPayingInTheCartIsSentToSignIn() {
        EcmobileMainActivity home = open(EcmobileMainActivity.class, new Intent()).get();
        click(home, R.id.toolbar_tabfourbg);
        // The pay button may not be inflated right after the tab switch, so the click waits for
        // it.
        com.braneza.xfxz.RunApp.idleUntil(() -> home.findViewById(R.id.btn_shop_car_bottom_pay) != null, 5000);
        click(home, R.id.btn_shop_car_bottom_pay);
        awaitToast("请先登录");
        started(home, A0_SigninActivity.class);
    }

    @Test
    public void checkingOutWithoutAnAddressSendsToTheAddresses() throws Exception {
        newUserSignedIn();
        // A new user without any address buys goods 2002 at once.
        GoodsChooseActivity choose = open(GoodsChooseActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoodsChooseActivity.class)
                .putExtra("goodsid", "2002")).get();
        click(choose, R.id.btn_buy_now);
        awaitToast("请先创建地址");
        started(choose, AddressManageActivity.class);
    }

    @Test
    public void aGoodsNoLongerSoldShowsAMessageOnItsChoiceScreen() {
        // Goods 9999 is not known to the server, so loading fails with a toast.
        open(GoodsChooseActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoodsChooseActivity.class).putExtra("goodsid", "9999")).get();
        awaitToast("数据加载失败，请稍后再试");
    }

    @Test
    public void thirteenOfAGoodsAtDecimalPriceTotalExactlyInTheCart() throws Exception {
        newUserSignedIn();
        // Adds 13 units of goods 2001 through the app's own OkGo client; the expected ￥388.70 is
        // 13 × 29.90, which must show to the cent.
        okhttp3.Request add = new okhttp3.Request.Builder().url("http://203.0.113.10/api.php?act=AppOther&type=Cart&method=AddCart&Number=13&GoodsId=2001").build();
        assertTrue(com.lzy.okgo.OkGo.getInstance().getOkHttpClient().newCall(add).execute().body().string().contains("加入购物车成功"));
        EcmobileMainActivity home = open(EcmobileMainActivity.class, new Intent()).get();
        click(home, R.id.toolbar_tabfourbg);
        awaitRows(home, R.id.lv_shop_car, 1);
        click(home, R.id.cb_shop_car_bottom);
        awaitText(home, "￥388.70");
    }

    @Test
    public void sharingAGoodsThatFailedToLoadDoesNotCrash() {
        // A goods bean built from JSON with only goods_id 9999, whose detail fails to load.
        Object goods = new com.google.gson.Gson().fromJson("{\"goods_id\":\"9999\"}", com.braneza.xfxz.bean.GoodsListBean.GoodslistBean.class);
        GoodsDetailActivity detail = open(GoodsDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
                .putExtra("data", (java.io.Serializable) goods)).get();
        awaitToast("数据加载失败，请稍后再试");
        // The test passes if sharing the half-loaded goods throws nothing.
        detail.findViewById(R.id.btn_goodsfrg_share).performClick();
    }

    /** Taps the radio button with this word (it has no click listener of its own, so performClick answers false). */
    private static void tap(GoodsDetailActivity detail, String word) {
        // Finds the RadioButton by its text anywhere under the decor view; performClick's false
        // answer is ignored.
        find(detail.getWindow().getDecorView(), v -> v instanceof RadioButton && word.equals(((RadioButton) v).getText().toString())).performClick();
    }

    /** Taps the goods comments' tab with this word; returns the contents of the rows it lists. */
    private static List<String> commentsUnder(GoodsDetailActivity detail, String tab) {
        // The tab is tapped before reading, so the adapter holds only that tab's rows.
        tap(detail, tab);
        Adapter rows = ((AdapterView<?>) detail.findViewById(R.id.lv_goodcommmond_list)).getAdapter();
        List<String> l = new ArrayList<>();
        // Each item is a comment bean; its content text is what the asserts compare.
        for (int i = 0; i < rows.getCount(); i++) l.add(((GoodsCommmentBean.InfoBean.ItemListBean) rows.getItem(i)).getContent());
        return l;
    }
}
