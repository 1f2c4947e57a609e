/*
 * Checks the cart screen of the newer mall, with the goods put in the cart through the server
 * before the screen opens. Each test starts from a new phone number logged in, or from a user the
 * server does not know. The total, the row count and the server's quantities are read after each
 * step to see that screen and server agree.
 */
package com.galmenex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.braneza.newxfxz.login.bean.UserInfo;
import com.braneza.testutil.MallBuySupport;
import com.galmenex.GalmeNexManager;
import com.galmenex.R;
import com.google.gson.Gson;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cart of a logged-in user shows what was added; a quantity change reaches the server and the total follows. */
@RunWith(RobolectricTestRunner.class)
public class CartTest extends MallBuySupport {

    @Test
    public void quantityChangeFollowsTheTotal() throws Exception {
        UserInfo u = loginAs(newPhone());
        mall(u, "/index.php/cart/add", "goods_id", "801", "number", "1", "sku_path", "");
        mall(u, "/index.php/cart/add", "goods_id", "804", "number", "2", "sku_path", "");
        ShoppingCartActivity a = open(ShoppingCartActivity.class, null).get();
        // Goods 801 at 1 and 804 at 2 total 181.0; the message shows the amount actually read if
        // the wait times out.
        assertTrue(text(a, R.id.txtAmount), await(() -> text(a, R.id.txtAmount).contains("181.0")));
        // The subtitle is expected to carry a 2 once the cart loads.
        assertTrue(shows(a, "盘锦大米 5kg") && text(a, R.id.txtTitleSub).contains("2"));

        // One tap on the first row's plus raises the total from 181.0 to 226.0, one more unit
        // worth 45.0.
        views(a.getWindow().getDecorView(), R.id.imgBtnAdd).get(0).performClick();
        assertTrue(text(a, R.id.txtAmount), await(() -> text(a, R.id.txtAmount).contains("226.0")));
        // The server's first cart entry then holds number "2", so the plus went to the server and
        // not only to the screen.
        assertEquals("2", mall(u, "/index.php/cart/getCart").getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject()
                .getAsJsonArray("data").get(0).getAsJsonObject().get("number").getAsString());
    }

    @Test
    public void checkoutWithNothingSelectedWarns() throws Exception {
        UserInfo u = loginAs(newPhone());
        mall(u, "/index.php/cart/add", "goods_id", "801", "number", "1", "sku_path", "");
        // Posting select "2" for the only cart entry leaves nothing selected when the cart opens.
        mall(u, "/index.php/cart/selected", "select", "2", "cart_id", mall(u, "/index.php/cart/getCart").getAsJsonObject().getAsJsonArray("list")
                .get(0).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject().get("cart_id").getAsString());
        ShoppingCartActivity a = open(ShoppingCartActivity.class, null).get();
        assertTrue(await(() -> shows(a, "盘锦大米 5kg")));
        click(a, R.id.btnBuy);
        // Buying with nothing selected is refused with a toast.
        awaitToast("请选择结算的商品！");
    }

    @Test
    public void aUserTheServerDoesNotKnowIsLoggedOut() {
        // A user with an unknown id and token is set directly, without logging in.
        GalmeNexManager.getInstance().setUserInfo(new Gson().fromJson("{\"user_id\":\"999999\",\"user_online_token\":\"stale\"}", UserInfo.class));
        open(ShoppingCartActivity.class, null);
        // Opening the cart makes the app drop this user; the controller itself is not needed.
        assertTrue(await(() -> GalmeNexManager.getInstance().getUserInfo() == null));
    }
}
