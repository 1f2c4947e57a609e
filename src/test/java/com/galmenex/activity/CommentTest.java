/*
 * Drives one order evaluation end to end against the mall server. The seeded user opens an order
 * detail and goes on to the comment screen. A submit is refused while the ratings are unset, and
 * then three full ratings and a text are sent. The test then reads the server back and checks the
 * order's status and the goods' evaluation list, not just the screen.
 */
package com.galmenex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RatingBar;
import com.braneza.newxfxz.login.bean.UserInfo;
import com.braneza.testutil.MallBuySupport;
import com.galmenex.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A received order is evaluated from its detail; the comment reaches the goods' comments. Ratings are required. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest extends MallBuySupport {

    @Test
    public void receivedOrderIsEvaluated() throws Exception {
        UserInfo u = loginAs("13800138000");
        GoodsOrderDetailActivity d = open(GoodsOrderDetailActivity.class, extra(GoodsOrderDetailActivity.class, "GX20261101100003")).get();
        assertTrue(await(() -> "待评价".equals(text(d, R.id.txtStatus))));
        click(d, R.id.txtComment);
        CommentActivity c = open(CommentActivity.class, started(d, CommentActivity.class)).get();
        click(c, R.id.btnSubmit);
        // A submit with untouched rating bars must raise this toast before any text is typed.
        awaitToast("请评价商品！");
        for (int id : new int[]{R.id.ratingBarGoods, R.id.ratingBarLogistics, R.id.ratingBarManner}) ((RatingBar) c.findViewById(id)).setRating(5);
        type(c, R.id.edtTxtComment, "蟹很肥，包装完好");
        click(c, R.id.btnSubmit);
        awaitToast("评价成功");
        awaitFinish(c);
        // Status "9" is read from the server's order, not from the screen, so it shows that the
        // submit reached the server.
        assertEquals("9", order(u, "GX20261101100003").get("status").getAsString());
        assertTrue(mall(u, "/Goods/getGoodsEvaluateList", "id", "803", "page", "1").toString().contains("蟹很肥，包装完好"));
    }
}
