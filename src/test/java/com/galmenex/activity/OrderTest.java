/*
 * Walks a purchase from the cart through order confirmation, coupon choice and the pay-type pop to
 * the order detail, checking the amounts on screen and the order row on the server; further tests
 * cover shop coupon paging and a submit with no address. State is set up through mall() calls to
 * server endpoints before the screens open, and screens are chained by reading the intent each one
 * started. The helpers read the last txtAmount, reach a private PopupWindow field by reflection,
 * and click a RecyclerView row found by its text.
 */
package com.galmenex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.braneza.newxfxz.login.bean.UserInfo;
import com.braneza.testutil.MallBuySupport;
import com.galmenex.R;
import com.google.gson.JsonObject;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From the cart to a confirmed order with the default address and a coupon; the payment stand-in leaves it unpaid. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest extends MallBuySupport {

    /** The order's total (the shop blocks above have their own txtAmount). */
    static String total(Activity c) {
        // Several views share this id, so the last one in the decor view tree is taken as the
        // order total.
        List<View> l = views(c.getWindow().getDecorView(), R.id.txtAmount);
        return ((android.widget.TextView) l.get(l.size() - 1)).getText().toString();
    }

    /** The content of the pop the object keeps in the field. */
    static View pop(Object o, String field) throws Exception {
        // getDeclaredField sees only fields declared on the object's own class, not inherited
        // ones, and throws NoSuchFieldException when the name does not match.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return ((android.widget.PopupWindow) f.get(o)).getContentView();
    }

    /** Clicks the list row that shows the text. */
    static void clickRow(Activity a, String text) {
        RecyclerView rv = a.findViewById(com.braneza.xfxz.R.id.recyclerView);
        // Retries inside await() until a child's texts contain the row text, then returns whether
        // that child handled the click; the assertion message names the text when no row ever
        // matches.
        assertTrue(text, await(() -> { for (int k = 0; k < rv.getChildCount(); k++) if (texts(rv.getChildAt(k)).contains(text)) return rv.getChildAt(k).performClick(); return false; }));
    }

    @Test
    public void orderWithAddressAndCouponStaysUnpaid() throws Exception {
        UserInfo u = loginAs(newPhone());
        // A default address is stored first so the confirm screen can fill in the consignee
        // without the user picking one.
        mall(u, "/User/addAddress", "name", "王五", "mobile", "13911112222", "province", "辽宁省", "province_id", "21", "city", "盘锦市", "city_id", "2111",
                "area", "兴隆台区", "area_id", "211103", "county", "兴隆街道", "county_id", "21110301", "addr", "石油大街8号", "isDefault", "1");
        mall(u, "/index.php/Coupon/receiveCoupon", "coupon_code", "GX2026");
        mall(u, "/index.php/cart/add", "goods_id", "801", "number", "2", "sku_path", "");
        ShoppingCartActivity cart = open(ShoppingCartActivity.class, null).get();
        // Two of goods 801 give a cart total of 90.0, and the confirm screen must show the same
        // total before any coupon is applied.
        assertTrue(await(() -> text(cart, R.id.txtAmount).contains("90.0")));
        click(cart, R.id.btnBuy);
        ConfirmOrderActivity c = open(ConfirmOrderActivity.class, awaitStarted(cart, ConfirmOrderActivity.class)).get();
        assertTrue(await(() -> "王五".equals(text(c, R.id.txtNickname))));
        assertTrue(total(c), total(c).contains("90.0"));

        List<View> coupons = views(c.getWindow().getDecorView(), R.id.rltRedPacket);
        // As with the total, the last of the rows sharing this id is the one clicked.
        assertTrue(coupons.get(coupons.size() - 1).performClick());
        // The coupon screen is started for a result, so its intent comes from the shadow's next
        // started-for-result entry rather than from awaitStarted.
        Intent pick = shadowOf(c).getNextStartedActivityForResult().intent;
        UseCouponActivity uc = open(UseCouponActivity.class, pick).get();
        clickRow(uc, "新人通用券");
        click(uc, R.id.btnSubmit);
        // The coupon screen's result intent is handed back to the confirm screen by hand with
        // result code 3; the chosen coupon then takes the total from 90.0 to 85.0.
        shadowOf(c).receiveResult(pick, 3, shadowOf(uc).getResultIntent());
        assertTrue(total(c), await(() -> total(c).contains("85.0")));

        click(c, R.id.btnSubmit);
        // Submitting only opens the pay-type pop; the pop's own submit button is what sends the
        // order.
        assertTrue(pop(c, "selectPayTypePop").findViewById(R.id.btnSubmit).performClick());
        // Checked right after the click, before the request finishes, so the confirm button must
        // already be disabled to prevent a second order.
        assertTrue("no second order while the first is sent", !c.findViewById(R.id.btnSubmit).isEnabled());
        Intent detail = awaitStarted(c, GoodsOrderDetailActivity.class);
        // The detail screen's intent carries the order number in an extra named after that
        // activity, and the server's detail endpoint is queried with it.
        JsonObject o = mall(u, "/index.php/orders/detail", "order_sn", detail.getStringExtra("GoodsOrderDetailActivity")).getAsJsonObject().getAsJsonObject("info");
        assertEquals("1", o.get("status").getAsString());
        assertEquals("85.00", o.get("actual_payment").getAsString());
        // A cart total of 0 shows that the ordered goods left the cart.
        assertEquals(0, mall(u, "/index.php/cart/getCart").getAsJsonObject().get("total").getAsInt());
        GoodsOrderDetailActivity d = open(GoodsOrderDetailActivity.class, detail).get();
        assertTrue(await(() -> "待付款".equals(text(d, R.id.txtStatus))));
        // The order is marked paid by its out_order_sn, not its order_sn; only a detail screen
        // opened after this shows the awaiting-shipment label.
        server.StandInControl.markPaid(o.get("out_order_sn").getAsString());
        GoodsOrderDetailActivity paid = open(GoodsOrderDetailActivity.class, detail).get();
        assertTrue(await(() -> "待发货".equals(text(paid, R.id.txtStatus))));
    }

    @Test
    public void loadingMoreShopCouponsKeepsTheScreen() throws Exception {
        loginAs(newPhone());
        com.galmenex.bean.UseCouponBean b = new com.galmenex.bean.UseCouponBean();
        b.setShop_id("501");
        b.setTotal_price("90");
        // The bean gives only a shop id and a price, so the coupon screen lists that shop's
        // coupons.
        UseCouponActivity uc = open(UseCouponActivity.class, extra(UseCouponActivity.class, b)).get();
        RecyclerView rv = uc.findViewById(com.braneza.xfxz.R.id.recyclerView);
        assertTrue(await(() -> rv.getAdapter() != null));
        // the shop's coupon list (no total price, no type) scrolled to its end
        uc.onLoadMore();
        assertTrue(!uc.isFinishing());
    }

    @Test
    public void submitWithoutAnAddressWarns() throws Exception {
        UserInfo u = loginAs(newPhone());
        mall(u, "/index.php/cart/add", "goods_id", "804", "number", "1", "sku_path", "");
        ShoppingCartActivity cart = open(ShoppingCartActivity.class, null).get();
        // With no address saved, only goods 804 at 68.0 is in the cart.
        assertTrue(await(() -> text(cart, R.id.txtAmount).contains("68.0")));
        click(cart, R.id.btnBuy);
        ConfirmOrderActivity c = open(ConfirmOrderActivity.class, awaitStarted(cart, ConfirmOrderActivity.class)).get();
        assertTrue(await(() -> shown(c, R.id.txtEmptyAddress)));
        click(c, R.id.btnSubmit);
        // The address check runs after the pay-type pop's submit and gives the warning toast
        // instead of placing an order.
        assertTrue(pop(c, "selectPayTypePop").findViewById(R.id.btnSubmit).performClick());
        awaitToast("请选择收货地址！");
        // The prompt is clicked by its words through the MallSupport helper, and started() then
        // requires the address screen to have been opened.
        com.braneza.testutil.MallSupport.click(c, "请选择收货地址");
        started(c, AddressActivity.class);
    }
}
