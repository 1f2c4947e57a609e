/*
 * Drives the order list and order detail screens against the shared server through the
 * MallBuySupport helpers, and checks both what the screens show and the order row the server holds
 * afterwards. Each test opens an activity with an intent extra built by extra(), waits with
 * await() for the asynchronous load, acts by clicking views, and reads the server state back with
 * order().
 */
package com.galmenex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braneza.newxfxz.login.bean.UserInfo;
import com.braneza.testutil.MallBuySupport;
import com.galmenex.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An unpaid order shows in the unpaid tab and is cancelled there; a shipped order's tracking shows and its receipt is confirmed. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest extends MallBuySupport {

    @Test
    public void unpaidOrderIsListedAndCancelled() throws Exception {
        UserInfo u = loginAs(newPhone());
        String sn = placeOrder(u, "802", "1");
        // The extra "1" opens the list on the tab where the order just placed is expected, since
        // the next wait looks for its number beside the unpaid label.
        GoodsOrderActivity a = open(GoodsOrderActivity.class, extra(GoodsOrderActivity.class, "1")).get();
        assertTrue(await(() -> shows(a, "订单号：" + sn) && shows(a, "待付款")));
        assertTrue(views(a.getWindow().getDecorView(), R.id.txtCancel).get(0).performClick());
        // Cancelling asks for confirmation first; if the alert is not accepted, the order stays
        // listed and the next assertion fails.
        confirmAlert();
        assertTrue(await(() -> !shows(a, "订单号：" + sn)));
        assertEquals("0", order(u, sn).get("status").getAsString());
    }

    @Test
    public void shippedOrderIsTrackedAndReceived() throws Exception {
        // A fixed account is used here because the order number below belongs to its existing
        // data, unlike the other tests, which make a fresh phone.
        UserInfo u = loginAs("13800138000");
        GoodsOrderDetailActivity d = open(GoodsOrderDetailActivity.class, extra(GoodsOrderDetailActivity.class, "GX20261125100002")).get();
        assertTrue(await(() -> "待收货".equals(text(d, R.id.txtStatus))));
        click(d, R.id.txtLogistics);
        LogisticsActivity l = open(LogisticsActivity.class, started(d, LogisticsActivity.class)).get();
        assertTrue(await(() -> "SF1029384756".equals(text(l, R.id.txtLogisticsNumber)) && shows(l, "快件已到达盘锦兴隆台营业点")));
        // Receipt is confirmed on the detail screen d, not on the tracking screen opened above.
        click(d, R.id.txtReceive);
        awaitToast("确认收货成功");
        // The server row moves to status "4", and the detail's label then changes to the
        // awaiting-review text, so the screen reloads after confirming.
        assertEquals("4", order(u, "GX20261125100002").get("status").getAsString());
        assertTrue(await(() -> "待评价".equals(text(d, R.id.txtStatus))));
    }

    @Test
    public void anUnknownOrderShowsTheErrorPage() throws Exception {
        // A fresh user owns no order with this number, so the server answers with the not-found
        // toast, and the screen shows the error view from the com.cn.draberex resources.
        loginAs(newPhone());
        GoodsOrderDetailActivity d = open(GoodsOrderDetailActivity.class, extra(GoodsOrderDetailActivity.class, "GX-NONE")).get();
        awaitToast("订单不存在");
        assertTrue(shown(d, com.cn.draberex.R.id.viewNetError));
    }
}
