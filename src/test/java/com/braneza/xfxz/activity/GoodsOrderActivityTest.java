// Bought at once from the goods' choice screen, the order shows unpaid in the orders and its detail until paid; an unpaid order is cancelled there.
package com.braneza.xfxz.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import com.braneza.testutil.LegacyMallSupport;
import com.braneza.xfxz.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GoodsOrderActivityTest extends LegacyMallSupport {

    @Test
    public void anOrderShowsUnpaidInTheOrdersUntilPaid() throws Exception {
        String uid = newUserSignedIn();
        buyNow(uid);
        GoodsOrderActivity orders = open(GoodsOrderActivity.class, null).get();
        // The new order must show as one row in the list of unpaid orders.
        ListView l = (ListView) awaitRows(orders, R.id.listview_indent_notpay, 1);
        // 待付款 marks the order as awaiting payment.
        assertEquals("待付款", status(l));
        l.getAdapter().getView(0, null, l).findViewById(R.id.rl_goods_order_list).performClick();
        // The row click starts the order detail; that intent opens it next.
        Intent i = started(orders, com.braneza.xfxz.fragment.GoodsOrderDetailActivity.class);
        // The order number is read from the server's order row, so the detail screen is checked
        // against the stored value.
        String sn = (String) row("legacy_orders", "user_id", uid).get("order_sn");
        awaitText(open(com.braneza.xfxz.fragment.GoodsOrderDetailActivity.class, i).get(), "订单编号：" + sn);
        // paid only by the test's own call: the orders then show it paid
        server.StandInControl.markPaid(sn);
        // A newly opened orders screen reloads the list, where the same order now reads 已付款.
        assertEquals("已付款", status((ListView) awaitRows(open(GoodsOrderActivity.class, null).get(), R.id.listview_indent_notpay, 1)));
    }

    private static String status(ListView l) {
        // Reads the status text of the first row from a fresh adapter view.
        return ((android.widget.TextView) l.getAdapter().getView(0, null, l).findViewById(R.id.tv_adopt_notpay_item_statue)).getText().toString();
    }

    @Test
    public void anUnpaidOrderIsCancelledFromTheOrders() throws Exception {
        String uid = newUserSignedIn();
        buyNow(uid);
        GoodsOrderActivity orders = open(GoodsOrderActivity.class, null).get();
        ListView l = (ListView) awaitRows(orders, R.id.listview_indent_notpay, 1);
        l.getAdapter().getView(0, null, l).findViewById(R.id.btn_adopt_notpay_item_cancel).performClick();
        awaitToast("取消成功");
        // After cancelling, the stored order_status is "2".
        assertEquals("2", row("legacy_orders", "user_id", uid).get("order_status"));
    }

    private void buyNow(String uid) throws Exception {
        // Gives the user an address first; checkout refuses without one.
        addAddress(uid);
        GoodsChooseActivity choose = open(GoodsChooseActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoodsChooseActivity.class)
                .putExtra("goodsid", "2002")).get();
        // After layout_add is clicked the confirm screen shows ￥90.00 for goods 2002.
        click(choose, R.id.layout_add);
        click(choose, R.id.btn_buy_now);
        ConfirmMallOrderActivity confirm = open(ConfirmMallOrderActivity.class, awaitStarted(choose, ConfirmMallOrderActivity.class)).get();
        awaitText(confirm, "￥90.00");
        click(confirm, R.id.btn_confirm_goods_order_yes);
        // Confirming before choosing a pay mode is refused with a toast.
        awaitToast("请先选择支付方式");
        ((android.widget.RadioGroup) confirm.findViewById(R.id.rg_paymode)).check(R.id.rd_pay_weix);
        // The pay mode set on the radio group is acknowledged by toast before the second confirm.
        awaitToast("选择成功");
        click(confirm, R.id.btn_confirm_goods_order_yes);
        // The order is placed when the payment screen starts; it is left unpaid.
        awaitStarted(confirm, GoodsPayActivity.class);
    }
}
