/*
 * Applies for a return on an existing order of a fixed account, then follows it into the returns
 * screens. It waits for the detail to show the awaiting-shipment label, fills in the reason on the
 * apply screen, checks the server row, and then opens the returns overview and its application
 * record list from the intents they start.
 */
package com.galmenex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braneza.newxfxz.login.bean.UserInfo;
import com.braneza.testutil.MallBuySupport;
import com.galmenex.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A return is applied for from a paid order's detail; it shows in the return applications of the returns screen. */
@RunWith(RobolectricTestRunner.class)
public class ReturnTest extends MallBuySupport {

    @Test
    public void returnAppliedShowsInTheApplications() throws Exception {
        UserInfo u = loginAs("13800138000");
        GoodsOrderDetailActivity d = open(GoodsOrderDetailActivity.class, extra(GoodsOrderDetailActivity.class, "GX20261120100001")).get();
        assertTrue(await(() -> "待发货".equals(text(d, R.id.txtStatus))));
        click(d, R.id.txtReturn);
        ReturnApplyActivity r = open(ReturnApplyActivity.class, started(d, ReturnApplyActivity.class)).get();
        assertTrue(await(() -> "GX20261120100001".equals(text(r, R.id.txtOrderNumber))));
        // Typing text and then clearing it checks that the submit button returns to disabled when
        // the reason is empty again.
        type(r, R.id.edtTxtContent, "x");
        type(r, R.id.edtTxtContent, "");
        assertFalse(r.findViewById(R.id.btnSubmit).isEnabled());
        type(r, R.id.edtTxtContent, "买多了");
        click(r, R.id.btnSubmit);
        awaitToast("退单申请已提交");
        // After submitting, the order's status on the server is "5" and the reason is stored in
        // refund_reason.
        assertEquals("5", order(u, "GX20261120100001").get("status").getAsString());
        assertEquals("买多了", order(u, "GX20261120100001").get("refund_reason").getAsString());

        ReturnChangeGoodsActivity g = open(ReturnChangeGoodsActivity.class, null).get();
        // The overview must count exactly one application and show the service phone.
        assertTrue(await(() -> "1".equals(text(g, R.id.txtMsgCountOrderApply)) && "400-800-1234".equals(text(g, R.id.txtPhone))));
        click(g, R.id.rltOrderApply);
        ReturnApplyRecordActivity rec = open(ReturnApplyRecordActivity.class, started(g, ReturnApplyRecordActivity.class)).get();
        assertTrue(await(() -> shows(rec, "订单号：GX20261120100001")));
    }
}
