/*
 * Refund and complaint screens for takeout orders. A paid order's refund request is stored with
 * the reason and the order's consignee, and the detail then shows it refunding. An empty reason is
 * refused and nothing is stored. A complaint is refused until a name is given, and then stored
 * with its text.
 */
package com.braneza.newxfxz.order;

import static com.braneza.testutil.TakeoutSupport.await;
import static com.braneza.testutil.TakeoutSupport.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import com.braneza.newxfxz.order.detail.NewGoodsOrderDetailActivity;
import com.braneza.testutil.MallSupport;
import com.braneza.testutil.TakeoutSupport;
import com.braneza.xfxz.R;
import com.braneza.xfxz.RunApp;
import com.braneza.xfxz.activity.RefundActivity;
import com.braneza.xfxz.adapter.ComplainActivity;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RefundTest {

    private static NewGoodsOrderDetailActivity detail(String id, String... texts) {
        NewGoodsOrderDetailActivity d = MallSupport.open(NewGoodsOrderDetailActivity.class, MallSupport.intent(NewGoodsOrderDetailActivity.class).putExtra("id", id));
        await(d, texts);
        return d;
    }

    @Test
    public void refundsAPaidOrder() throws Exception {
        TakeoutSupport.loggedIn();
        // The order is seeded unpaid and marked paid on the server, so the detail shows the
        // awaiting-acceptance state with the refund button.
        String id = TakeoutSupport.order("order_status", "0", "pay_status", "0", "shipping_status", "0", "psong_status", "0");
        server.StandInControl.markPaid("TOTEST" + id);
        NewGoodsOrderDetailActivity d = detail(id, "订单确认", "等待商家接单");
        clickText(d, d.getString(R.string.l_btn_apply_a_refund));
        // The refund screen is built from the intent the detail started.
        RefundActivity a = MallSupport.open(RefundActivity.class, MallSupport.started(d, RefundActivity.class));
        await(a, "订单编号：TOTEST" + id, "店铺名称：老街饺子馆");
        ((TextView) a.findViewById(R.id.ed_refund_question)).setText("送错了");
        clickText(a, a.getString(R.string.l_btn_refund_enter));
        // The screen finishes once the request succeeds, then the success toast is read.
        assertTrue(RunApp.idleUntil(a::isFinishing, 10000));
        assertEquals("退款申请已提交", ShadowToast.getTextOfLatestToast());
        Map<String, Object> back = TakeoutSupport.row("takeout_refunds", "order_id", id);
        assertEquals("送错了", back.get("back_reason"));
        // The consignee comes from the order, not from anything typed on this screen.
        assertEquals("张小站", back.get("back_consignee"));
        detail(id, "订单退款中");
    }

    @Test
    public void anEmptyReasonIsRefused() throws Exception {
        TakeoutSupport.loggedIn();
        String id = TakeoutSupport.order("order_status", "1", "pay_status", "2", "shipping_status", "0", "psong_status", "0");
        // Opened directly with the three extras the screen reads: "id", "orderId" and "sn".
        RefundActivity a = MallSupport.open(RefundActivity.class, MallSupport.intent(RefundActivity.class).putExtra("id", id).putExtra("orderId", id).putExtra("sn", "TOTEST" + id));
        await(a, "订单编号：TOTEST" + id);
        clickText(a, a.getString(R.string.l_btn_refund_enter));
        assertTrue(RunApp.idleUntil(() -> "请填写退款原因".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The refused request leaves no refund row for the order.
        assertNull(TakeoutSupport.row("takeout_refunds", "order_id", id));
    }

    @Test
    public void complainsAboutAnOrder() throws Exception {
        TakeoutSupport.loggedIn();
        // The complaint is for order id 9001, passed in the "id" extra.
        ComplainActivity a = MallSupport.open(ComplainActivity.class, MallSupport.intent(ComplainActivity.class).putExtra("id", "9001"));
        clickText(a, "提交");
        // The name is checked first, so the toast shows straight away and no request is sent.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((TextView) a.findViewById(R.id.et_user_message_name)).setText("张小站");
        ((TextView) a.findViewById(R.id.et_user_message_content)).setText("饺子凉了");
        clickText(a, "提交");
        assertTrue(RunApp.idleUntil(a::isFinishing, 10000));
        // The complaint row is stored under the order id given in the extra.
        assertEquals("饺子凉了", TakeoutSupport.row("takeout_complaints", "order", "9001").get("text"));
    }
}
