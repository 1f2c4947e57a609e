/*
 * Takes a farm order from the cart through confirm, address, coupon, red packet and payment. It
 * then checks the order list, detail, cancel and return screens against the rows the server
 * stores. The before hook gives user 1001 one checked cart row of goods 2004 at quantity 1 and no
 * orders, so each test's order is row 0 and totals 49.00 before discounts. placed builds on
 * confirmScreen: it confirms the screen that confirmScreen opened and waits for the payment
 * screen. The after hook resets red packets 1 and 2 and the goods' stock of 500, which these tests
 * change.
 */
package com.braneza.newxfxz.shop;

import static com.braneza.testutil.FarmSupport.awaitTexts;
import static com.braneza.testutil.FarmSupport.awaitToast;
import static com.braneza.testutil.FarmSupport.open;
import static com.braneza.testutil.FarmSupport.rows;
import static com.braneza.testutil.FarmSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.braneza.newxfxz.mine.red.UseFarmCouponActivty;
import com.braneza.newxfxz.order.FarmGoodsOrderActivity;
import com.braneza.newxfxz.order.FarmGoodsOrderDetailActivity;
import com.braneza.newxfxz.order.ReturnFarmGoodsOrderActivity;
import com.braneza.newxfxz.order.bean.FarmOrderInfo;
import com.braneza.newxfxz.shop.bean.PayDoneInfo;
import com.braneza.newxfxz.shop.farmcart.FarmCartActivity;
import com.braneza.testutil.HomeSupport;
import com.braneza.testutil.TakeoutSupport;
import com.braneza.xfxz.R;
import com.braneza.xfxz.RunApp;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import java.lang.reflect.Field;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Order and pay, farm orders, return: from the farm cart to an order the server totals, unpaid until marked paid. */
@RunWith(RobolectricTestRunner.class)
public class FarmOrderTest {

    @Before
    public void fresh() throws Exception {
        HomeSupport.freshPreferences();
        HomeSupport.store("delete", "farm_cart", "owner", "1001");
        HomeSupport.store("delete", "farm_orders", "user_id", "1001");
        // Inserted checked at quantity 1, so the cart shows ¥49.00 and its buy includes this row.
        HomeSupport.store("insert", "farm_cart", "cart_id", Map.of("owner", "1001", "supplier_id", "103", "goods_id", "2004", "spec_id", "", "num", "1", "checked", "1"));
        HomeSupport.logIn("1001");
    }

    /** The shared seed rows these orders change: the red packets and the rice's stock. */
    @After
    public void restore() throws Exception {
        // Both packets go back to unused so the first row is free to be chosen on the next run.
        for (String id : new String[]{"1", "2"}) HomeSupport.update("home_vip_redpackets", "id", id, Map.of("is_used", "0"));
        HomeSupport.update("goods", "goods_id", "2004", Map.of("goods_number", "500"));
    }

    /**
     * The field is looked up on c rather than on o's class, so a field declared in a superclass,
     * such as BaseQuickAdapter's listener, can be read.
     */
    private static Object field(Object o, Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** The adapter's item click at the position, as a tap on the row does. */
    private static void tapRow(BaseQuickAdapter<?, ?> adp, RecyclerView list, int position) throws Exception {
        // Waits until the adapter has the position and the list has at least one child, so the
        // listener gets a real row view; it gives up after 10 s.
        RunApp.idleUntil(() -> adp.getItemCount() > position && list.getChildCount() > 0, 10000);
        ((BaseQuickAdapter.OnItemClickListener) field(adp, BaseQuickAdapter.class, "mOnItemClickListener")).onItemClick(adp, list.getChildAt(0), position);
    }

    /** The cart's buy: the order the server makes, on the confirm screen. */
    private static ConfirmFarmOrderActivity confirmScreen() {
        FarmCartActivity cart = open(FarmCartActivity.class, null);
        // The cart's total must be shown before buy is tapped, or the tap would act on an empty
        // cart.
        awaitTexts(cart, "¥49.00");
        cart.findViewById(R.id.btnBuy).performClick();
        ConfirmFarmOrderActivity c = open(ConfirmFarmOrderActivity.class, started(cart, ConfirmFarmOrderActivity.class));
        // The default address line is part of the wait, so callers may tap it at once.
        awaitTexts(c, "蟹田大米 10斤", "张小站   13800138000", "¥49.00");
        return c;
    }

    @Test
    public void anOrderWithAddressCouponAndRedPacketIsTotalledByTheServerAndStaysUnpaid() throws Exception {
        ConfirmFarmOrderActivity c = confirmScreen();
        // Opening the confirm screen has already created this order row, so its ids can feed the
        // red packet and detail screens below.
        Map<String, Object> order = rows("farm_orders", "user_id", "1001").get(0);
        String orderId = (String) order.get("order_id"), sn = (String) order.get("order_sn"), out = (String) order.get("out_order_sn");
        // the address: the second of the user's addresses
        TakeoutSupport.clickText(c, "张小站   13800138000");
        FarmAddressCanUseActivity addr = open(FarmAddressCanUseActivity.class, started(c, FarmAddressCanUseActivity.class));
        tapRow((BaseQuickAdapter<?, ?>) field(addr, FarmAddressCanUseActivity.class, "useAddressAdapter"), addr.findViewById(R.id.recycler), 1);
        awaitTexts(c, "辽宁省盘锦市大洼区田家街道稻香里8号");
        // the shop's coupon (8 off from 40)
        TakeoutSupport.clickText(c, "店铺优惠券");
        UseFarmCouponActivty coupon = open(UseFarmCouponActivty.class, started(c, UseFarmCouponActivty.class));
        awaitTexts(coupon, "农场新人券");
        // The coupon's select image comes from another module's R class.
        coupon.findViewById(com.cn.draberex.R.id.img).performClick();
        TakeoutSupport.clickText(coupon, "确定");
        // 49.00 less the shop coupon's 8.00 gives 41.00.
        awaitTexts(c, "¥41.00");
        // a red packet of the user's (5.00)
        Intent ri = new Intent(c, FarmPayRedCanUseActivity.class).putExtra(FarmPayRedCanUseActivity.RED_PACKET_ORDER_ID, orderId)
                .putExtra(FarmPayRedCanUseActivity.RED_PACKET_OUT_ORDER_SN, out);
        // The red packet screen is opened directly, with the order's id and outer order number
        // passed under the activity's own extra keys.
        FarmPayRedCanUseActivity red = open(FarmPayRedCanUseActivity.class, ri);
        tapRow((BaseQuickAdapter<?, ?>) field(red, FarmPayRedCanUseActivity.class, "payRedAdapter"), (RecyclerView) field(red, FarmPayRedCanUseActivity.class, "mRecyclerView"), 0);
        // 41.00 less the 5.00 packet leaves 36.00, and the first packet's row is now marked used.
        awaitTexts(c, "¥36.00");
        assertEquals("1", rows("home_vip_redpackets", "id", "1").get(0).get("is_used"));
        // confirm, then pay with the payment stand-in: it answers unpaid
        TakeoutSupport.clickText(c, "提交订单(1)");
        Intent payIntent = started(c, PayOrderNewActivity.class);
        // The amount handed to the payment screen is the discounted total.
        assertEquals("36.00", payIntent.getStringExtra(PayOrderNewActivity.ORDER_MONEY));
        PayOrderNewActivity pay = open(PayOrderNewActivity.class, payIntent);
        awaitTexts(pay, "支付宝");
        // The pay button must have a listener; the payment comes back failed, so the order stays
        // unpaid.
        assertTrue(pay.findViewById(R.id.order_pay_btn).performClick());
        awaitToast("支付失败");
        // the order shows unpaid in the farm orders and in the pay-done polling
        FarmGoodsOrderActivity orders = open(FarmGoodsOrderActivity.class, null);
        awaitTexts(orders, "订单号：" + sn, "待付款", "应付金额¥36.00");
        FarmGoodsOrderDetailActivity detail = open(FarmGoodsOrderDetailActivity.class, new Intent(c, FarmGoodsOrderDetailActivity.class).putExtra("FarmGoodsOrderDetailActivity", orderId));
        awaitTexts(detail, sn, "待付款");
        // The farm order carries no packing fee.
        assertEquals("¥0.00", ((TextView) detail.findViewById(R.id.txtPackFee)).getText().toString());
        // PayDoneActivity gets a PayDoneInfo naming this farm order and the payment method, and it
        // polls the order's state.
        PayDoneActivity done = open(PayDoneActivity.class, new Intent(c, PayDoneActivity.class).putExtra("PayDoneActivity", new PayDoneInfo("farm_order", orderId, "alipay")));
        // Idles 2.5 s on a condition that never holds, giving the polling time to run before the
        // test checks that it reported no success.
        RunApp.idleUntil(() -> false, 2500);
        assertTrue(RunApp.texts(done).stream().noneMatch(t -> t.contains("支付已完成")));
        // Marking the order paid on the server lets the next poll show that the payment is done.
        server.StandInControl.markPaid(sn);
        awaitTexts(done, "支付宝支付已完成");
    }

    @Test
    public void confirmingWithoutAnAddressIsRefused() throws Exception {
        // the user has no address: the order comes without one and the confirm screen asks for it
        HomeSupport.update("addresses", "user_id", "1001", Map.of("user_id", "moved-1001"));
        // The finally moves the addresses back even if an assertion fails, because the other tests
        // rely on user 1001 having them.
        try {
            FarmCartActivity cart = open(FarmCartActivity.class, null);
            awaitTexts(cart, "¥49.00");
            cart.findViewById(R.id.btnBuy).performClick();
            ConfirmFarmOrderActivity c = open(ConfirmFarmOrderActivity.class, started(cart, ConfirmFarmOrderActivity.class));
            awaitTexts(c, "蟹田大米 10斤");
            assertEquals(View.VISIBLE, c.findViewById(R.id.address_empty).getVisibility());
            // confirm is the submit handler, called directly with no view.
            c.confirm(null);
            awaitToast("请选择收货地址！");
            // The refused submit leaves the order in state new.
            assertEquals("new", rows("farm_orders", "user_id", "1001").get(0).get("state"));
        } finally {
            HomeSupport.update("addresses", "user_id", "moved-1001", Map.of("user_id", "1001"));
        }
    }

    /** An order placed through the cart and the confirm screen (unpaid). */
    private static Map<String, Object> placed() throws Exception {
        // Opens the confirm screen and submits it. Waiting for the payment screen to start shows
        // the submit went through before the row is read.
        ConfirmFarmOrderActivity c = confirmScreen();
        c.confirm(null);
        started(c, PayOrderNewActivity.class);
        return rows("farm_orders", "user_id", "1001").get(0);
    }

    @Test
    public void anUnpaidOrderCanBeCancelledFromTheFarmOrders() throws Exception {
        Map<String, Object> o = placed();
        FarmGoodsOrderActivity orders = open(FarmGoodsOrderActivity.class, null);
        awaitTexts(orders, "订单号：" + o.get("order_sn"), "应付金额¥49.00");
        // shown picks the cancel button that is actually visible, because list rows can hold
        // hidden views with the same id.
        assertTrue(shown(orders.getWindow().getDecorView(), R.id.txtCancel).performClick());
        // Cancelling asks for confirmation in a dialog; its confirm text is clicked inside the
        // dialog's own window.
        Dialog d = ShadowDialog.getLatestDialog();
        clickText(d.getWindow().getDecorView(), "确定");
        awaitToast("取消成功！");
        // The cancel is recorded on the order's own row.
        assertEquals("cancelled", rows("farm_orders", "order_id", (String) o.get("order_id")).get(0).get("state"));
    }

    /**
     * Depth-first search for the first view that has the id and is shown. A view under a hidden
     * ancestor is not shown, so it is skipped. Returns null when nothing matches.
     */
    private static View shown(View v, int id) {
        if (v.getId() == id && v.isShown()) return v;
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View f = shown(((android.view.ViewGroup) v).getChildAt(i), id);
            if (f != null) return f;
        }
        return null;
    }

    /**
     * Depth-first, clicks a TextView whose text equals text exactly and returns performClick's
     * result. When a match has no listener, false comes back and the parent's loop goes on to
     * later siblings.
     */
    private static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v.performClick();
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) if (clickText(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    @Test
    public void aPaidOrderIsReturnedAndAnUnpaidOneIsNot() throws Exception {
        Map<String, Object> o = placed();
        // Round-tripping a one-key map through Gson gives a FarmOrderInfo with only order_id set.
        FarmOrderInfo info = new Gson().fromJson(new Gson().toJson(Map.of("order_id", o.get("order_id"))), FarmOrderInfo.class);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ReturnFarmGoodsOrderActivity.class).putExtra("ReturnFarmGoodsOrderActivity", info);
        ReturnFarmGoodsOrderActivity r = open(ReturnFarmGoodsOrderActivity.class, i);
        // The return screen loads the order and shows it unpaid.
        awaitTexts(r, "待付款");
        ((TextView) r.findViewById(R.id.edtTxtContent)).setText("不想要了");
        r.findViewById(R.id.btnSubmit).performClick();
        // Submitting a return for an unpaid order is refused with the server's message.
        awaitToast("该订单不能退款");
        server.StandInControl.markPaid((String) o.get("order_sn"));
        // After the order is marked paid, the same intent reopens the screen, which now loads the
        // order as to be received.
        r = open(ReturnFarmGoodsOrderActivity.class, i);
        awaitTexts(r, "待收货");
        ((TextView) r.findViewById(R.id.edtTxtContent)).setText("不想要了");
        r.findViewById(R.id.btnSubmit).performClick();
        awaitToast("申请退款成功，请留意查看退款进度！");
        Map<String, Object> back = rows("farm_orders", "order_id", (String) o.get("order_id")).get(0);
        // The accepted return keeps the reason typed into the form on the order's row.
        assertEquals("不想要了", back.get("back_reason"));
        FarmGoodsOrderActivity orders = open(FarmGoodsOrderActivity.class, null);
        awaitTexts(orders, "退款中");
    }
}
