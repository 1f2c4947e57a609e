/*
 * Drives the farm shop, goods and confirm screens under Robolectric as user 1001, then checks the
 * store rows that the app's requests leave behind. Each test opens a screen and waits for seeded
 * text. It then taps through views, some reached directly and some through private fields or the
 * window manager's list of root views. Finally it reads rows to see what the server recorded. The
 * before hook empties the user's cart and orders and logs in. The after hook deletes wallet
 * coupons 303 and 311 and resets their stock numbers to 20 and 30, so the counts asserted here
 * start from the same values on every run.
 */
package com.braneza.newxfxz.shop;

import static com.braneza.testutil.FarmSupport.awaitTexts;
import static com.braneza.testutil.FarmSupport.awaitToast;
import static com.braneza.testutil.FarmSupport.open;
import static com.braneza.testutil.FarmSupport.rows;
import static com.braneza.testutil.FarmSupport.started;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.braneza.newxfxz.shop.farmcart.FarmCartActivity;
import com.braneza.newxfxz.shop.view.FarmGoodsDeliverTimePop;
import com.braneza.testutil.HomeSupport;
import com.braneza.xfxz.R;
import com.braneza.xfxz.RunApp;
import com.chad.library.adapter.base.BaseQuickAdapter;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Claiming a farm shop's coupon and a goods' coupon (they join the user's coupons), and a farm order's delivery time. */
@RunWith(RobolectricTestRunner.class)
public class FarmCouponAndDeliveryTimeTest {

    @Before
    public void fresh() throws Exception {
        HomeSupport.freshPreferences();
        // The cart and orders are emptied so that the delivery-time test's confirm screen, and its
        // get(0) on farm_orders, see only the order made in that test.
        HomeSupport.store("delete", "farm_cart", "owner", "1001");
        HomeSupport.store("delete", "farm_orders", "user_id", "1001");
        HomeSupport.logIn("1001");
    }

    @After
    public void restore() throws Exception {
        // Deleting the claimed wallet rows lets the next run claim the same two coupons again.
        for (String id : new String[]{"303", "311"}) HomeSupport.store("delete", "wallet_coupons", "coupon_id", id);
        // A claim of shop coupon 303 takes its number from 20 to 19, as asserted below, so it is
        // put back here.
        HomeSupport.update("coupons", "coupon_id", "303", Map.of("number", "20"));
        HomeSupport.update("farm_goods_coupons", "coupon_id", "311", Map.of("number", "30"));
    }

    /**
     * getDeclaredField looks only at the runtime class itself, not its superclasses, so the name
     * must be declared there or NoSuchFieldException is thrown.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** The root views of the windows on screen (the activity's and its pops'). */
    @SuppressWarnings("unchecked")
    private static List<View> windows() throws Exception {
        // WindowManagerGlobal is a hidden platform class, so it is reached by name; its mViews
        // list holds one root view per added window, in the order the windows were added.
        Class<?> g = Class.forName("android.view.WindowManagerGlobal");
        Field f = g.getDeclaredField("mViews");
        f.setAccessible(true);
        // getInstance is static, hence invoke(null); the returned list is the live one, so later
        // calls see new pops.
        return (List<View>) f.get(g.getMethod("getInstance").invoke(null));
    }

    @Test
    public void aShopCouponTakenInItsPopJoinsTheUsersCoupons() throws Exception {
        // The shop id 103 travels in an extra keyed by the activity's simple name.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FarmShopDetailNewActivity.class).putExtra("FarmShopDetailNewActivity", "103");
        FarmShopDetailNewActivity shop = open(FarmShopDetailNewActivity.class, i);
        // Waiting for the shop's coupon tag makes sure the coupon data has loaded before its row
        // is tapped.
        awaitTexts(shop, "满40.00减8.00");
        // The window count before the tap locates the coupon pop: it is the first window added
        // after it, at index before.
        int before = windows().size();
        ((View) shop.findViewById(R.id.tagCloudView).getParent()).performClick();
        RecyclerView[] list = new RecyclerView[1];
        // The one-element array carries the found list out of the lambda. Any exception while
        // windows change counts as not ready. The wait ends once the pop's list has a row, or
        // after 10 s.
        RunApp.idleUntil(() -> { try { list[0] = windows().size() > before ? windows().get(before).findViewById(R.id.recyclerView) : null; } catch (Exception e) { return false; }
            return list[0] != null && list[0].getChildCount() > 0; }, 10000);
        TextView take = list[0].getChildAt(0).findViewById(R.id.choose_img);
        // The first row's claim button still offers the claim, so the coupon is not yet in the
        // user's wallet.
        assertEquals("立即领取", take.getText().toString());
        take.performClick();
        // The claim is sent asynchronously, so the test polls the wallet table until the row
        // appears.
        RunApp.idleUntil(() -> { try { return !rows("wallet_coupons", "coupon_id", "303").isEmpty(); } catch (Exception e) { return false; } }, 10000);
        List<Map<String, Object>> mine = rows("wallet_coupons", "coupon_id", "303");
        assertEquals(1, mine.size());
        assertEquals("1001", mine.get(0).get("user_id"));
        // The restore hook starts the shop coupon's stock at 20, so one claim leaves 19.
        assertEquals("19", rows("coupons", "coupon_id", "303").get(0).get("number"));
    }

    @Test
    public void buyingAGoodsWithACouponTakesItFirst() throws Exception {
        // Reuses the goods-detail helpers so the goods is opened and added exactly as in that
        // test.
        FarmGoodsDetailNewActivity a = FarmGoodsDetailTest.detail("2005");
        awaitTexts(a, "压榨豆油 5L", "领券并加入购物车");
        // extra 0 submits the spec pop at its starting quantity, with no added taps.
        FarmGoodsDetailTest.addToCart(a, 0);
        awaitToast("添加成功，在购物车等亲哦～");
        // A single add leaves both rows: the goods coupon 311 in the wallet tied to goods 2005,
        // and the goods in the cart.
        assertEquals("2005", rows("wallet_coupons", "coupon_id", "311").get(0).get("goods_id"));
        assertEquals("2005", rows("farm_cart", "owner", "1001").get(0).get("goods_id"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theDeliveryTimeOfAShopsOrderIsChosenFromItsSlots() throws Exception {
        // The cart row is inserted directly, checked and at quantity 1, so the cart totals ¥49.00
        // and its buy includes it.
        HomeSupport.store("insert", "farm_cart", "cart_id", Map.of("owner", "1001", "supplier_id", "103", "goods_id", "2004", "spec_id", "", "num", "1", "checked", "1"));
        FarmCartActivity cart = open(FarmCartActivity.class, null);
        awaitTexts(cart, "¥49.00");
        cart.findViewById(R.id.btnBuy).performClick();
        ConfirmFarmOrderActivity c = open(ConfirmFarmOrderActivity.class, started(cart, ConfirmFarmOrderActivity.class));
        awaitTexts(c, "蟹田大米 10斤", "尽快送达");
        c.findViewById(R.id.lltDeliverTime).performClick();
        // The confirm screen keeps its delivery-time pops in this private map, keyed per shop; it
        // may still be empty right after the click, hence the wait.
        Map<?, FarmGoodsDeliverTimePop> pops = (Map<?, FarmGoodsDeliverTimePop>) field(c, "farmOrderShopInfoFarmGoodsDeliverTimePopMap");
        RunApp.idleUntil(() -> !pops.isEmpty(), 10000);
        FarmGoodsDeliverTimePop pop = pops.values().iterator().next();
        // onClick is called with the tomorrow view itself, as a tap on it would.
        pop.onClick(pop.getContentView().findViewById(R.id.txtTomorrow));
        BaseQuickAdapter<?, ?> slots = (BaseQuickAdapter<?, ?>) field(pop, "deliverTimeSelectAdp");
        assertEquals(3, slots.getItemCount());
        // Position 1 of the three slots is the second one; the screen shows it as tomorrow
        // 14:00-16:00, and the order row stores estimate_id "1_2".
        pop.onItemClick(slots, null, 1);
        awaitTexts(c, "明天 14:00-16:00");
        assertEquals("1_2", rows("farm_orders", "user_id", "1001").get(0).get("estimate_id"));
    }
}
