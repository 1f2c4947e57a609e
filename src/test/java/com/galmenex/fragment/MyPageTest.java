/*
 * Places two orders for a fresh user, opens the main screen on its fourth tab, and checks the
 * unpaid count and the order list that the count's entry opens; without a login, the same tab
 * starts LoginActivity.
 */
package com.galmenex.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braneza.newxfxz.login.LoginActivity;
import com.braneza.newxfxz.login.bean.UserInfo;
import com.braneza.testutil.MallBuySupport;
import com.galmenex.R;
import com.galmenex.activity.GoodsOrderActivity;
import com.galmenex.activity.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The mall's mine tab counts the user's orders by state and opens the unpaid ones; without log-in it sends to log-in. */
@RunWith(RobolectricTestRunner.class)
public class MyPageTest extends MallBuySupport {

    @Test
    public void mineTabCountsUnpaidOrders() throws Exception {
        UserInfo u = loginAs(newPhone());
        placeOrder(u, "801", "1");
        placeOrder(u, "804", "1");
        MainActivity m = open(MainActivity.class, null).get();
        // changeTabBar is called only after isPrepared() turns true.
        assertTrue(await(() -> m.isPrepared()));
        m.changeTabBar(3);
        // The two orders just placed are both unpaid, so the count shows "2".
        assertTrue(await(() -> "2".equals(text(m, R.id.txtMsgCountWaitPay))));
        click(m, R.id.txtWaitPay);
        // The unpaid entry starts the order list with "1" in the extra named after the activity,
        // the same value OrderListTest uses to open the unpaid tab.
        assertEquals("1", started(m, GoodsOrderActivity.class).getStringExtra("GoodsOrderActivity"));
    }

    @Test
    public void mineTabNeedsLogIn() {
        MainActivity m = open(MainActivity.class, null).get();
        assertTrue(await(() -> m.isPrepared()));
        m.changeTabBar(3);
        started(m, LoginActivity.class);
    }
}
