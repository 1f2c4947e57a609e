/*
 * Covers takeout food orders: the order list and detail, cancelling an unpaid order, what happens
 * when the order is marked paid on the server after the detail loaded, a finished pick-up order,
 * the plain order screen, the rider map and the logged-out placeholder. TakeoutSupport.order seeds
 * an order from field/value pairs and returns its id. The app shows that order's number as TOTEST
 * followed by the id. The tests that log in use TakeoutSupport.loggedIn first; the last test
 * starts from MallSupport.fresh and stays logged out.
 */
package com.braneza.newxfxz.order;

import static com.braneza.testutil.TakeoutSupport.await;
import static com.braneza.testutil.TakeoutSupport.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import com.braneza.newxfxz.order.detail.NewGoodsOrderDetailActivity;
import com.braneza.testutil.MallSupport;
import com.braneza.testutil.TakeoutSupport;
import com.braneza.xfxz.R;
import com.braneza.xfxz.RunApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FoodOrdersTest {

    /**
     * Opens the order detail for the given id and waits until every given text is shown.
     */
    private static NewGoodsOrderDetailActivity detail(String id, String... texts) {
        NewGoodsOrderDetailActivity d = MallSupport.open(NewGoodsOrderDetailActivity.class, MallSupport.intent(NewGoodsOrderDetailActivity.class).putExtra("id", id));
        await(d, texts);
        return d;
    }

    @Test
    public void foodOrdersListTheOrderAndItsDetail() throws Exception {
        TakeoutSupport.loggedIn();
        // An unpaid, unshipped order of 27.00, so the list row reads as unpaid and in progress.
        String id = TakeoutSupport.order("order_status", "0", "pay_status", "0", "shipping_status", "0", "psong_status", "0", "order_amount", "27.00");
        NewMyOrderActivity a = MallSupport.open(NewMyOrderActivity.class, MallSupport.intent(NewMyOrderActivity.class));
        await(a, "我的订单", "订单编号: TOTEST" + id, "¥27.00", "未支付", "进行中");
        clickText(a, "订单编号: TOTEST" + id);
        // Tapping the row must start the detail with the order id in its "id" extra.
        Intent i = MallSupport.started(a, NewGoodsOrderDetailActivity.class);
        assertEquals(id, i.getStringExtra("id"));

        NewGoodsOrderDetailActivity d = detail(id, "等待买家付款", "老街饺子馆", "实付¥27.00", "商品名称：三鲜水饺 一斤", "张小站");
        // The cancel button is found by its resource label. "确定" is the confirm dialog's button.
        clickText(d, d.getString(R.string.l_btn_cancel_payment));
        clickText(d, "确定");
        // The detail finishes itself once the cancel request succeeds, waiting up to 10 seconds.
        assertTrue(RunApp.idleUntil(d::isFinishing, 10000));
        // Cancelling stores order_status 2, which the reopened detail shows as cancelled.
        assertEquals("2", TakeoutSupport.row("takeout_orders", "order_id", id).get("order_status"));
        detail(id, "订单已取消", "感谢您的信任，期待再次光临");
    }

    @Test
    public void anOrderPaidMeanwhileIsNotCancelled() throws Exception {
        TakeoutSupport.loggedIn();
        String id = TakeoutSupport.order("order_status", "0", "pay_status", "0", "shipping_status", "0", "psong_status", "0");
        NewGoodsOrderDetailActivity d = detail(id, "等待买家付款");
        // The detail loaded while the order was unpaid, so it still offers cancel. The order is
        // marked paid on the server only now.
        server.StandInControl.markPaid("TOTEST" + id);
        clickText(d, d.getString(R.string.l_btn_cancel_payment));
        clickText(d, "确定");
        // The server refuses the cancel, and the toast tells the user to ask for a refund instead.
        assertTrue(RunApp.idleUntil(() -> "订单已付款，请申请退款".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The order keeps status 1 and is not cancelled.
        assertEquals("1", TakeoutSupport.row("takeout_orders", "order_id", id).get("order_status"));
    }

    @Test
    public void anOrderPaidMeanwhileShowsNoPayButtonsOnReturn() throws Exception {
        TakeoutSupport.loggedIn();
        String id = TakeoutSupport.order("order_status", "0", "pay_status", "0", "shipping_status", "0", "psong_status", "0");
        // Built through a controller, so the test can drive the lifecycle itself.
        ActivityController<NewGoodsOrderDetailActivity> c = Robolectric.buildActivity(NewGoodsOrderDetailActivity.class,
                MallSupport.intent(NewGoodsOrderDetailActivity.class).putExtra("id", id)).setup();
        NewGoodsOrderDetailActivity d = c.get();
        await(d, "等待买家付款");
        // the user leaves for the pay screen, pays there and comes back
        c.pause().stop();
        server.StandInControl.markPaid("TOTEST" + id);
        // The restart path must reload the order. If it did not, the screen would still show the
        // unpaid state with its pay and cancel buttons.
        c.restart().start().resume();
        await(d, "订单确认", "等待商家接单");
        // Both pay and cancel buttons are gone after the reload.
        assertEquals(View.GONE, d.findViewById(R.id.btn_go_payment).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.btn_cancel_payment).getVisibility());
    }

    @Test
    public void aFinishedPickUpOrderReadsAsFinished() throws Exception {
        TakeoutSupport.loggedIn();
        // the seeded order is finished (status 5, shipped, delivered) and its shop does not deliver itself
        String id = TakeoutSupport.order("is_pick_store", "1", "is_delivery", "0");
        detail(id, "自取订单已完成");
    }

    @Test
    public void theOrderScreenListsTheUsersOrders() throws Exception {
        TakeoutSupport.loggedIn();
        String id = TakeoutSupport.order("order_amount", "27.00");
        OrderActivity a = MallSupport.open(OrderActivity.class, MallSupport.intent(OrderActivity.class));
        await(a, "订单", "订单编号: TOTEST" + id, "¥27.00");
    }

    @Test
    public void theTakeoutOrderDetailsShowTheRiderOfThatOrder() throws Exception {
        TakeoutSupport.loggedIn();
        String id = TakeoutSupport.order("order_status", "1", "psong_status", "1", "rider_latitude", "41.12", "rider_longitude", "122.07");
        TakeOutOrderDetailsActivity d = MallSupport.open(TakeOutOrderDetailsActivity.class, MallSupport.intent(TakeOutOrderDetailsActivity.class, id));
        com.amap.api.maps.AMap map = ((com.amap.api.maps.MapView) d.findViewById(R.id.mapaa)).getMap();
        // Markers are added only once the order loads, so this waits up to 10 seconds for both.
        assertTrue(RunApp.idleUntil(() -> map.getMapScreenMarkers().size() == 2, 10000));
        // the delivery address (the seeded order's), then the rider
        assertEquals(41.117466, map.getMapScreenMarkers().get(0).getPosition().latitude, 0.000001);
        // The second marker is the rider, at the latitude set on this order.
        assertEquals(41.12, map.getMapScreenMarkers().get(1).getPosition().latitude, 0.000001);
    }

    @Test
    public void loggedOutFoodOrdersShowThePlaceholder() throws Exception {
        MallSupport.fresh();
        NewMyOrderActivity a = MallSupport.open(NewMyOrderActivity.class, MallSupport.intent(NewMyOrderActivity.class));
        // The condition never holds, so this idles 300 ms to let the list load.
        RunApp.idleUntil(() -> false, 300);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_placeholder).getVisibility());
        // The placeholder is shown and the adapter holds no items.
        assertEquals(0, ((android.support.v7.widget.RecyclerView) a.findViewById(R.id.recycler_order)).getAdapter().getItemCount());
    }
}
