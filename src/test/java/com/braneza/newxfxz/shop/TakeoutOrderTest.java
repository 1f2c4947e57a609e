/*
 * Exercises the takeout shop in several paths. It adds food from the shop's menu. It follows the
 * cart bar from below the minimum order to checkout. It checks out to a confirm screen whose order
 * the server stores unpaid. It also covers search inside the shop, reaching the shop from the
 * community list, and a guest being sent to log in. Screens are opened and driven with MallSupport
 * and TakeoutSupport. Results are read either from views or from the store's takeout_orders rows.
 */
package com.braneza.newxfxz.shop;

import static com.braneza.testutil.TakeoutSupport.awaitText;
import static com.braneza.testutil.TakeoutSupport.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.braneza.newxfxz.login.LoginActivity;
import com.braneza.testutil.MallSupport;
import com.braneza.testutil.TakeoutSupport;
import com.braneza.xfxz.R;
import com.braneza.xfxz.RunApp;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TakeoutOrderTest {

    /**
     * The shop id comes from TakeoutSupport.SHOP under the mShopId extra.
     */
    private static ShopDetailActivity openShop() {
        ShopDetailActivity a = MallSupport.open(ShopDetailActivity.class, MallSupport.intent(ShopDetailActivity.class).putExtra("mShopId", TakeoutSupport.SHOP));
        // Waits until both menu categories and foods are shown before touching anything.
        TakeoutSupport.await(a, "招牌水饺", "三鲜水饺 一斤", "凉菜", "饮品");
        // Drags on the app bar with an offset of -500 before the menu is used.
        TakeoutSupport.touch(a, a.findViewById(R.id.appbar), -500);
        return a;
    }

    /** Taps the food's category, then the add button of its row in the menu. */
    private static void add(Activity a, String category, String food) {
        // The category is touched first so the menu shows the food's section.
        TakeoutSupport.touch(a, TakeoutSupport.find(a.findViewById(R.id.orderFoodDoubleRecycler), category), 0);
        View name = TakeoutSupport.find(a.findViewById(R.id.orderFoodDoubleRecycler), food);
        assertNotNull(food, name);
        while (name.findViewById(R.id.imgAdd) == null) name = (View) name.getParent();
        TakeoutSupport.touch(a, name.findViewById(R.id.imgAdd), 0);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void ordersFoodFromTheShop() throws Exception {
        TakeoutSupport.loggedIn();
        ShopDetailActivity a = openShop();
        add(a, "饮品", "酸梅汤");
        // The drink alone is under the shop's minimum, so the bar shows how much is still missing
        // instead of checkout.
        awaitText(a, R.id.car_limit, "差¥10.0起送");
        add(a, "招牌水饺", "三鲜水饺 一斤");
        awaitText(a, R.id.car_limit, "去结算");
        // The two foods total 24.0 in the cart, and the badge counts both.
        assertEquals("¥24.0", ((TextView) a.findViewById(R.id.tv_amount)).getText().toString());
        assertEquals("2", ((TextView) a.findViewById(R.id.car_badge)).getText().toString());

        clickText(a, "去结算");
        Intent[] confirm = new Intent[1];
        // The confirm screen's start is polled for up to 10 s and captured through the array,
        // since a lambda cannot assign a local.
        assertTrue(RunApp.idleUntil(() -> (confirm[0] = MallSupport.started(a, ConfirmOrderActivity.class)) != null, 10000));
        // The confirm screen and the stored order both say 27.00, which is 3.00 above the cart's
        // 24.0.
        TakeoutSupport.await(MallSupport.open(ConfirmOrderActivity.class, confirm[0]), "老街饺子馆", "酸梅汤", "三鲜水饺 一斤", "¥27.00");
        List<Map<String, Object>> mine = (List<Map<String, Object>>) com.braneza.testutil.HomeSupport.store("where", "takeout_orders", "user_id", TakeoutSupport.USER);
        // Orders are not cleared between runs, so the last row of the user's orders is the one
        // just made.
        Map<String, Object> order = mine.get(mine.size() - 1);
        assertEquals("27.00", order.get("order_amount"));
        // pay_status "0" means the order is not yet paid, and its two goods are stored with it.
        assertEquals("0", order.get("pay_status"));
        assertEquals(2, ((List<?>) order.get("goods")).size());
    }

    @Test
    public void searchInTheShopFindsTheFoodByWord() throws Exception {
        TakeoutSupport.loggedIn();
        ShopDetailActivity shop = openShop();
        clickText(shop, "搜索店内商品");
        FoodSearchInShopActivity a = MallSupport.open(FoodSearchInShopActivity.class, MallSupport.started(shop, FoodSearchInShopActivity.class));
        android.widget.EditText edit = a.findViewById(R.id.viewSearchCenter);
        // Enter with an empty field is refused with a toast before any search is made.
        edit.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
        assertEquals("请输入要搜索的内容!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        edit.setText("水饺");
        edit.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
        TakeoutSupport.await(a, "三鲜水饺 一斤", "猪肉白菜水饺");
        // Only foods matching the word are listed; the drink is not.
        assertFalse(RunApp.texts(a).contains("酸梅汤"));
    }

    @Test
    public void theCommunityShopListOpensTheTakeoutShop() throws Exception {
        TakeoutSupport.loggedIn();
        Class<com.braneza.xfxz.activity.CommunityNextActivity> c = com.braneza.xfxz.activity.CommunityNextActivity.class;
        // The category, activity and title extras pick the food category's shop list.
        Activity a = MallSupport.open(c, MallSupport.intent(c).putExtra("cid", "1").putExtra("act_id", "").putExtra("title", "美食"));
        TakeoutSupport.await(a, "美食", "老街饺子馆", "¥15起送");
        clickText(a, "老街饺子馆");
        // Clicking the shop's name starts the shop screen with the same id that openShop uses.
        assertEquals(TakeoutSupport.SHOP, MallSupport.started(a, ShopDetailActivity.class).getStringExtra("mShopId"));
    }

    @Test
    public void aGuestGoesToLogInInsteadOfOrdering() throws Exception {
        // fresh leaves no user logged in.
        TakeoutSupport.fresh();
        ShopDetailActivity a = openShop();
        add(a, "招牌水饺", "三鲜水饺 一斤");
        awaitText(a, R.id.car_limit, "去结算");
        clickText(a, "去结算");
        assertNotNull(MallSupport.started(a, LoginActivity.class));
        // Waits 500 ms for a confirm start that must not come; idleUntil returns false when the
        // time runs out.
        assertFalse(RunApp.idleUntil(() -> MallSupport.started(a, ConfirmOrderActivity.class) != null, 500));
    }
}
