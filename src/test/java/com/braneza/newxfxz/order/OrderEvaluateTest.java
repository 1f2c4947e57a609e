/*
 * Evaluating a delivered takeout order. A rider category, a rider label, a shop label and shop
 * stars are picked and submitted. The test then checks the stored evaluation, the order's
 * evaluation_status and the detail page afterwards. A second test shows that switching the rider
 * category clears what made the form submittable. TakeoutSupport.order() with no overrides seeds
 * an order that the detail shows as delivered.
 */
package com.braneza.newxfxz.order;

import static com.braneza.testutil.TakeoutSupport.await;
import static com.braneza.testutil.TakeoutSupport.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import com.braneza.newxfxz.order.detail.NewGoodsOrderDetailActivity;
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
public class OrderEvaluateTest {

    @Test
    public void evaluatesADeliveredOrder() throws Exception {
        TakeoutSupport.loggedIn();
        String id = TakeoutSupport.order();
        NewGoodsOrderDetailActivity d = MallSupport.open(NewGoodsOrderDetailActivity.class, MallSupport.intent(NewGoodsOrderDetailActivity.class).putExtra("id", id));
        // A delivered order not yet evaluated shows the evaluate button.
        await(d, "订单已送达", "去评价");
        clickText(d, "去评价");
        OrderEvaluateActivity a = MallSupport.open(OrderEvaluateActivity.class, MallSupport.started(d, OrderEvaluateActivity.class));
        // Each rider category shows its vote count, zero for the seeded order.
        await(a, "老街饺子馆", "满意(0人)", "味道好");
        clickText(a, "满意(0人)");
        // One rider label is picked here, and the next line picks one shop label.
        clickText(a, "准时送达");
        clickText(a, "味道好");
        // Category and labels alone are not enough: submit stays disabled until stars are chosen.
        assertFalse("no stars yet", a.findViewById(R.id.submit_btn).isEnabled());
        ((ViewGroup) a.findViewById(R.id.shop_xlhratingbar)).getChildAt(3).performClick();
        assertTrue(a.findViewById(R.id.submit_btn).isEnabled());
        clickText(a, a.getString(R.string.l_submit_btn));
        assertTrue(RunApp.idleUntil(a::isFinishing, 10000));

        // Reads the evaluation row stored for this order.
        Map<String, Object> e = TakeoutSupport.row("takeout_evaluations", "order_id", id);
        assertEquals(4.0, e.get("supplier_star_class"));
        // Both picked labels are stored in the order they were tapped.
        assertEquals(List.of("准时送达", "味道好"), e.get("labels"));
        // Submitting marks the order as evaluated, so the reopened detail shows it and disables
        // the evaluate button.
        assertEquals("1", TakeoutSupport.row("takeout_orders", "order_id", id).get("evaluation_status"));
        NewGoodsOrderDetailActivity again = MallSupport.open(NewGoodsOrderDetailActivity.class, MallSupport.intent(NewGoodsOrderDetailActivity.class).putExtra("id", id));
        await(again, "已评价");
        assertFalse(again.findViewById(R.id.btn_go_evaluate).isEnabled());
    }

    @Test
    public void switchingTheRiderCategoryAsksForItsItemsAgain() throws Exception {
        TakeoutSupport.loggedIn();
        String id = TakeoutSupport.order();
        // Opened straight from an intent carrying the order id under
        // OrderEvaluateActivity.ORDER_ID, without going through the detail page.
        OrderEvaluateActivity a = MallSupport.open(OrderEvaluateActivity.class, MallSupport.intent(OrderEvaluateActivity.class).putExtra(OrderEvaluateActivity.ORDER_ID, id));
        await(a, "满意(0人)", "一般(0人)", "味道好");
        clickText(a, "满意(0人)");
        clickText(a, "准时送达");
        clickText(a, "味道好");
        ((ViewGroup) a.findViewById(R.id.shop_xlhratingbar)).getChildAt(3).performClick();
        assertTrue(a.findViewById(R.id.submit_btn).isEnabled());
        // nothing is checked under the other category, so there is nothing to send for the rider
        clickText(a, "一般(0人)");
        // Switching the category loads that category's own items.
        await(a, "稍有延迟");
        // None of the new category's items is checked, so submit is disabled again even though
        // stars are still set.
        assertFalse(a.findViewById(R.id.submit_btn).isEnabled());
    }
}
