/*
 * Drives the group-buy screens end to end. It covers the main tab and its search, a goods' detail
 * and open groups, and joining a group through its buy pop. It also covers the confirm screen with
 * its address choice, and the user's group orders with detail, pick-up code, taking over and
 * deleting. Results are checked on screen and in the spell_orders rows of the store, read through
 * rows and status. The class runs on a very tall screen so long pages lay out every row; one test
 * narrows it to a phone size.
 */
package com.braneza.newxfxz.spellgroup;

import static com.braneza.testutil.FarmSupport.awaitTexts;
import static com.braneza.testutil.FarmSupport.awaitToast;
import static com.braneza.testutil.FarmSupport.open;
import static com.braneza.testutil.FarmSupport.rows;
import static com.braneza.testutil.FarmSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.braneza.newxfxz.NewMainActivity;
import com.braneza.newxfxz.spellgroup.address.SpellAddressActivity;
import com.braneza.newxfxz.spellgroup.buy.SpellSureOrderActivity;
import com.braneza.newxfxz.spellgroup.code.SpellGroupCodeActivity;
import com.braneza.newxfxz.spellgroup.details.SpellDetailsActivity;
import com.braneza.newxfxz.spellgroup.order.MineSpellOrderActivity;
import com.braneza.newxfxz.spellgroup.order.details.PurchingDetalisActivity;
import com.braneza.newxfxz.spellgroup.purching.PurchingActivity;
import com.braneza.newxfxz.spellgroup.search.SpellSearchActivity;
import com.braneza.newxfxz.spellgroup.shop.SpellGroupShopActivity;
import com.braneza.newxfxz.utils.CustomPopWindow;
import com.braneza.testutil.HomeSupport;
import com.braneza.xfxz.R;
import com.braneza.xfxz.RunApp;
import com.braneza.xfxz.activity.A0_SigninActivity;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Group buy (pt.* hosts): the tab and its search, a goods' groups, joining one with an address (unpaid), the user's group orders. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class SpellGroupTest {

    @Before
    public void fresh() throws Exception { HomeSupport.freshPreferences(); }

    /** Clicks the view of the list's row (the row itself when id is 0) once the list shows it. */
    private static void tapRow(View list, int row, int id) {
        // A RecyclerView has children only for rows it has laid out, so the wait ends when the row
        // exists, or fails the assert after 10 s.
        RecyclerView r = (RecyclerView) list;
        assertTrue("row " + row, RunApp.idleUntil(() -> r.getChildCount() > row, 10000));
        View v = id == 0 ? r.getChildAt(row) : r.getChildAt(row).findViewById(id);
        // performClick returns true only when the view has a click listener, so a row without one
        // fails here.
        assertTrue(v.performClick());
    }

    /** The order's state in the stand-in's store (null when it is gone). */
    private static Object status(String id) {
        try {
            // Wraps the checked exception so that status can be called inside idleUntil's lambdas.
            List<Map<String, Object>> l = rows("spell_orders", "id", id);
            return l.isEmpty() ? null : l.get(0).get("order_status");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns the content view of the activity's CustomPopWindow held in the named field; the
     * field must be declared on the activity's own class.
     */
    private static View popup(Activity a, String field) throws Exception {
        Field f = a.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return ((CustomPopWindow) f.get(a)).getPopupWindow().getContentView();
    }

    /** On a phone-sized screen the tab's search and orders entries and the details page's buy bar are on screen, each with a word. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theTabsEntriesAndTheBuyBarShowOnAPhoneScreen() {
        NewMainActivity main = open(NewMainActivity.class, null);
        ((android.support.v4.view.ViewPager) main.findViewById(com.galmenex.R.id.viewPager)).setCurrentItem(2, false);
        // The group tab is found among the fragments by its type, not by its position.
        View tab = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SpellGroupFragment).findFirst().get().getView();
        SpellDetailsActivity details = open(SpellDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), SpellDetailsActivity.class).putExtra("id", "71"));
        awaitTexts(details, "1个团正在拼");
        // getGlobalVisibleRect is false for a view laid out beyond the 640dp screen. A word counts
        // if the view has a content description or any text inside it.
        for (View v : List.<View>of(tab.findViewById(R.id.search_shop), tab.findViewById(R.id.img_order), details.findViewById(R.id.layout_contact_merchant),
                details.findViewById(R.id.layout_single_purchase), details.findViewById(R.id.layout_all_purchase)))
            assertTrue(v + " on screen with a word", v.getGlobalVisibleRect(new android.graphics.Rect()) && (v.getContentDescription() != null || !HomeSupport.texts(v).isEmpty()));
    }

    /**
     * Subscriber exceptions caught on the bus; JUnit makes one instance per test, so the list
     * starts empty each time.
     */
    private final List<Throwable> faults = new java.util.ArrayList<>();

    /**
     * With EventBus's default settings a throwing subscriber makes the bus post a
     * SubscriberExceptionEvent, so a throw in the tab's handlers lands here.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onFault(org.greenrobot.eventbus.SubscriberExceptionEvent e) { faults.add(e.throwable); }

    @Test
    public void anAddressChosenBeforeTheTabOpensReachesTheTabWithoutAFault() throws Exception {
        // Called before registering, and again at the end, around this test's registration and
        // sticky post.
        HomeSupport.freshBus();
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        com.braneza.newxfxz.utils.SpUtils.saveStr("address", "稻香里8号");
        // The address is saved and the event posted sticky before the main screen exists, so the
        // tab receives it when it registers rather than from a live post.
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new com.braneza.xfxz.bean.MyEventBus());
        NewMainActivity main = open(NewMainActivity.class, null);
        View tab = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SpellGroupFragment).findFirst().get().getView();
        assertEquals("稻香里8号", ((TextView) tab.findViewById(R.id.txt_title)).getText().toString());
        // Any handler that threw would have left its exception here.
        assertEquals(List.of(), faults);
        HomeSupport.freshBus();
    }

    @Test
    public void theTabListsTheGroupGoodsAndSearchFindsThemByWord() {
        NewMainActivity main = open(NewMainActivity.class, null);
        // Both the three-person group and the stepped and super group kinds are listed on the tab.
        awaitTexts(main, "盘锦蟹田大米 5kg 三人团", "3人团", "¥39.90", "阶梯团", "寒富苹果 10斤 超级团");
        View tab = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SpellGroupFragment).findFirst().get().getView();
        tab.findViewById(R.id.search_shop).performClick();
        SpellSearchActivity search = open(SpellSearchActivity.class, started(main, SpellSearchActivity.class));
        ((TextView) search.findViewById(R.id.et_search_shop)).setText("苹果");
        search.findViewById(R.id.txt_search).performClick();
        awaitTexts(search, "寒富苹果 10斤 超级团", "¥29.90");
        // The search for apple leaves out goods that do not match.
        assertFalse(RunApp.texts(search).contains("盘锦河蟹礼盒 阶梯团"));
        tapRow(search.findViewById(R.id.recycler_search), 0, 0);
        // Row 0 of the result opens goods 73's detail.
        assertEquals("73", started(search, SpellDetailsActivity.class).getStringExtra("id"));
    }

    @Test
    public void joiningAGroupConfirmsAnOrderWithAnAddressThatStaysUnpaid() throws Exception {
        HomeSupport.logIn("1001");
        SpellDetailsActivity details = open(SpellDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), SpellDetailsActivity.class).putExtra("id", "71"));
        // The goods has one open group, started by one member and two short of its three.
        awaitTexts(details, "盘锦蟹田大米 5kg 三人团", "盘锦蟹田合作社", "1个团正在拼", "李大伯", "还差2人拼成");
        details.findViewById(R.id.layout_shop).performClick();
        SpellGroupShopActivity shop = open(SpellGroupShopActivity.class, started(details, SpellGroupShopActivity.class));
        awaitTexts(shop, "盘锦蟹田合作社", "还差2人", "盘锦河蟹礼盒 阶梯团", "5人团");
        // Tapping row 0's layout_view in the groups list opens that group, 81.
        tapRow(details.findViewById(R.id.layout_recyclerView), 0, R.id.layout_view);
        Intent join = started(details, PurchingActivity.class);
        assertEquals("81", join.getStringExtra("purching_id"));
        PurchingActivity group = open(PurchingActivity.class, join);
        awaitTexts(group, "/3", "¥39.90");
        // One member has joined before this user.
        assertEquals("1", ((TextView) group.findViewById(R.id.txt_purch_nums)).getText().toString());
        group.findViewById(R.id.layout_all_purchase).performClick();
        View pop = popup(group, "buyWindow");
        pop.findViewById(R.id.pop_sub).performClick();
        // Minus at quantity 1 is refused with a toast, leaving 1.
        awaitToast("不可以小于一个");
        // Plus takes the quantity to 2 before buying.
        pop.findViewById(R.id.pop_add).performClick();
        pop.findViewById(R.id.txt_ok_buy).performClick();
        Intent buy = started(group, SpellSureOrderActivity.class);
        // A join sends type 2 to the confirm screen.
        assertEquals("2", buy.getStringExtra("type"));
        SpellSureOrderActivity sure = open(SpellSureOrderActivity.class, buy);
        // Two units, with a total of 87.80.
        awaitTexts(sure, "x2", "87.80");
        sure.findViewById(R.id.layout_add_address).performClick();
        SpellAddressActivity address = open(SpellAddressActivity.class, started(sure, SpellAddressActivity.class));
        // Row 1 is the user's second address; choosing it finishes the address screen and fills
        // the confirm screen.
        tapRow(address.findViewById(R.id.recycler), 1, 0);
        assertTrue(address.isFinishing());
        awaitTexts(sure, "辽宁省盘锦市大洼区田家街道稻香里8号");
        ((RadioGroup) sure.findViewById(R.id.rg_paymode)).check(R.id.rd_pay_zhifb);
        sure.findViewById(R.id.btn_yes).performClick();
        // The payment comes back failed, so the order is left unpaid.
        awaitToast("支付失败");
        List<Map<String, Object>> mine = rows("spell_orders", "purching_id", "81");
        Map<String, Object> order = mine.get(mine.size() - 1);
        // The newest row for group 81 holds the user, address 502, unpaid, 2 bought and 87.80.
        assertEquals(List.of("1001", "502", "0", "2", "87.80"), List.of(order.get("user_id"), order.get("address_id"), order.get("pay_status"), order.get("buy_nums"), order.get("real_price")));
        server.StandInControl.markPaid((String) order.get("order_sn"));
        PurchingActivity again = open(PurchingActivity.class, join);
        awaitTexts(again, "/3");
        // Once the order is paid, the group's joined count goes from 1 to 2; the wait covers the
        // reopened screen's load.
        RunApp.idleUntil(() -> "2".equals(((TextView) again.findViewById(R.id.txt_purch_nums)).getText().toString()), 10000);
        assertEquals("2", ((TextView) again.findViewById(R.id.txt_purch_nums)).getText().toString());
    }

    @Test
    public void theUsersOrdersShowByStateWithDetailAndCodeAndTakingOverAndDeletingChangeTheStore() throws Exception {
        HomeSupport.logIn("1001");
        MineSpellOrderActivity orders = open(MineSpellOrderActivity.class, null);
        awaitTexts(orders, "我的拼团", "待发货", "待收货", "已完成", "盘锦河蟹礼盒 阶梯团", "确认收货", "删除订单");
        RecyclerView list = orders.findViewById(R.id.recycler);
        // newest first: 93 done, 92 to receive, 91 to ship
        tapRow(list, 1, R.id.layout_linear_view);
        PurchingDetalisActivity detail = open(PurchingDetalisActivity.class, started(orders, PurchingDetalisActivity.class));
        awaitTexts(detail, "待收货", "物流公司:顺丰速运\n物流单号:SF1029384756", "确认收货");
        // On a to-receive detail btn_delete is the take-over button, and it moves order 92 to
        // status 3.
        detail.findViewById(R.id.btn_delete).performClick();
        RunApp.idleUntil(() -> "3".equals(status("92")), 10000);
        assertEquals("3", status("92"));
        // Row 0 is the done order 93; deleting it removes its row from the store.
        tapRow(list, 0, R.id.txt_again_delete);
        RunApp.idleUntil(() -> status("93") == null, 10000);
        assertEquals(null, status("93"));
        // the order to ship: its pick-up code
        PurchingDetalisActivity toShip = open(PurchingDetalisActivity.class, new Intent(orders, PurchingDetalisActivity.class).putExtra("id", "91").putExtra("type", "1"));
        awaitTexts(toShip, "待发货", "订单编号: PT2026120191", "支付方式: 微信", "张小站", "总计¥87.80(邮费¥6.00)");
        toShip.findViewById(R.id.layout_code).performClick();
        Intent code = started(toShip, SpellGroupCodeActivity.class);
        // The code's url is JSON that carries the order id, checked as text.
        assertTrue(code.getStringExtra("url"), code.getStringExtra("url").contains("\"order_id\":\"91\""));
        SpellGroupCodeActivity qr = open(SpellGroupCodeActivity.class, code);
        // The code screen draws a bitmap into img_code.
        assertNotNull(((BitmapDrawable) ((ImageView) qr.findViewById(R.id.img_code)).getDrawable()).getBitmap());
    }

    @Test
    public void theBuyPopupsTakeTheStatedLimitAndNoMore() throws Exception {
        HomeSupport.logIn("1001");
        SpellDetailsActivity details = open(SpellDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), SpellDetailsActivity.class).putExtra("id", "71"));
        awaitTexts(details, "盘锦蟹田大米 5kg 三人团");
        details.findViewById(R.id.layout_single_purchase).performClick();
        // The group screen is opened directly for goods 71 and group 81.
        PurchingActivity group = open(PurchingActivity.class, new Intent(RuntimeEnvironment.getApplication(), PurchingActivity.class).putExtra("id", "71").putExtra("purching_id", "81"));
        awaitTexts(group, "/3");
        group.findViewById(R.id.layout_all_purchase).performClick();
        // The details' single-buy pop and the group's pop keep the same limit of 5.
        for (View pop : List.of(popup(details, "buyWindow"), popup(group, "buyWindow"))) {
            assertTrue(HomeSupport.texts(pop).contains("(最多购买5个)"));
            // Four taps of plus from 1 reach the limit of 5.
            for (int i = 0; i < 4; i++) pop.findViewById(R.id.pop_add).performClick();
            assertEquals("5", ((TextView) pop.findViewById(R.id.pop_goods_num)).getText().toString());
            // A fifth tap is refused with a toast, and the count stays at 5.
            pop.findViewById(R.id.pop_add).performClick();
            awaitToast("最多购买5个");
            assertEquals("5", ((TextView) pop.findViewById(R.id.pop_goods_num)).getText().toString());
        }
    }

    @Test
    public void confirmingWithoutAnAddressAsksForOneAndPlacesNoOrder() throws Exception {
        HomeSupport.logIn("1001");
        // The user's order count before, to compare after the refused submit.
        int orders = rows("spell_orders", "user_id", "1001").size();
        // The extras carry every order field the confirm screen reads, and no address is chosen.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SpellSureOrderActivity.class).putExtra("type", "1").putExtra("supplier_id", "61")
                .putExtra("purch_id", "71").putExtra("goods_num", "1").putExtra("goods_money", "49.90").putExtra("shipping_fee", "6.00")
                .putExtra("is_upstairs", "0").putExtra("upstairs_fee", "0.00").putExtra("purching_id", "");
        SpellSureOrderActivity sure = open(SpellSureOrderActivity.class, i);
        sure.findViewById(R.id.btn_yes).performClick();
        awaitToast("请选择收货地址");
        // Idles 500 ms with no condition so that a late order request would have time to add a
        // row.
        RunApp.idleUntil(() -> false, 500);
        assertEquals(orders, rows("spell_orders", "user_id", "1001").size());
    }

    @Test
    public void takingOverOrDeletingAnOrderLeavesTheScreensUpToDate() throws Exception {
        HomeSupport.freshBus();
        HomeSupport.logIn("1001");
        // a copy of the seed's order 91, sent and so to be received
        Map<String, Object> o = new java.util.HashMap<>(rows("spell_orders", "id", "91").get(0));
        // Removing id lets the store give the copy a new one, read back from the insert's result.
        o.remove("id");
        // Status 2 makes the copy show as to be received, with the take-over button.
        o.put("order_status", "2");
        String id = String.valueOf(((Map<?, ?>) HomeSupport.store("insert", "spell_orders", "id", o)).get("id"));
        PurchingDetalisActivity detail = open(PurchingDetalisActivity.class, new Intent(RuntimeEnvironment.getApplication(), PurchingDetalisActivity.class).putExtra("id", id).putExtra("type", "1"));
        awaitTexts(detail, "待收货", "确认收货");
        detail.findViewById(R.id.btn_delete).performClick();
        awaitToast("确认收货成功");
        // A successful take-over closes the detail screen.
        assertTrue(detail.isFinishing());
        MineSpellOrderActivity orders = open(MineSpellOrderActivity.class, null);
        RecyclerView list = orders.findViewById(R.id.recycler);
        awaitTexts(orders, "删除订单");
        // The row count before the delete, so the drop by exactly one can be checked.
        int shown = list.getAdapter().getItemCount();
        // newest first: the copy, now done, is the top row
        tapRow(list, 0, R.id.txt_again_delete);
        awaitToast("删除成功");
        // The list reloads after the delete; the wait ends once it has one row fewer.
        RunApp.idleUntil(() -> list.getAdapter().getItemCount() == shown - 1, 10000);
        assertEquals(shown - 1, list.getAdapter().getItemCount());
        assertEquals(null, status(id));
    }

    @Test
    public void anAddressOutsideTheSuppliersAreaCannotBeChosen() throws Exception {
        HomeSupport.logIn("1001");
        // The addresses are listed for supplier 62, whose area the first address is outside.
        SpellAddressActivity address = open(SpellAddressActivity.class, new Intent(RuntimeEnvironment.getApplication(), SpellAddressActivity.class).putExtra("supplier_id", "62"));
        tapRow(address.findViewById(R.id.recycler), 0, 0);
        // The screen stays open because the out-of-area row is refused.
        assertFalse(address.isFinishing());
    }

    @Test
    public void notLoggedInTheAddressStepSendsToSignIn() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SpellSureOrderActivity.class).putExtra("goods_num", "1").putExtra("goods_money", "39.90")
                .putExtra("shipping_fee", "6.00").putExtra("is_upstairs", "0").putExtra("upstairs_fee", "0.00");
        SpellSureOrderActivity sure = open(SpellSureOrderActivity.class, i);
        sure.findViewById(R.id.layout_add_address).performClick();
        // With no user logged in, the address step starts the sign-in screen instead.
        started(sure, A0_SigninActivity.class);
    }

    @Test
    public void aSearchWithTheServerDownShowsTheError() throws Exception {
        SpellSearchActivity search = open(SpellSearchActivity.class, null);
        // The search runs while the server is stopped, so its request fails and the error toast is
        // shown.
        HomeSupport.withServerStopped(() -> {
            search.findViewById(R.id.txt_search).performClick();
            awaitToast("数据加载失败，请稍后再试");
            return null;
        });
    }

    @Test
    public void aPullOnTheTabWithTheServerDownEndsTheRefresh() throws Exception {
        NewMainActivity main = open(NewMainActivity.class, null);
        ((android.support.v4.view.ViewPager) main.findViewById(com.galmenex.R.id.viewPager)).setCurrentItem(2, false);
        awaitTexts(main, "盘锦蟹田大米 5kg 三人团");
        View list = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SpellGroupFragment).findFirst().get().getView().findViewById(R.id.recycler);
        HomeSupport.withServerStopped(() -> {
            // A 400-pixel downward drag pulls the list, which starts a refresh that cannot reach
            // the server.
            com.braneza.testutil.TakeoutSupport.touch(main, list, 400);
            // Waits up to 5 s for the failed refresh to bring the list back to no offset.
            RunApp.idleUntil(() -> list.getTranslationY() == 0, 5000);
            return null;
        });
        // the list springs back from the pulled-down refresh
        assertEquals(0f, list.getTranslationY(), 0f);
    }
}
