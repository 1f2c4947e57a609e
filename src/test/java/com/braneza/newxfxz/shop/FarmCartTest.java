/*
 * Covers the farm cart. Before each test the store holds exactly one checked cart line for user
 * 1001: goods 2004 from supplier 103, quantity 1. Changes to quantity and check state must update
 * both the shown total and the store row. Buying with nothing checked is refused. The sticky cart
 * event 1013 opens the farm home on its cart tab, but first sends a guest to log in.
 */
package com.braneza.newxfxz.shop;

import static com.braneza.testutil.FarmSupport.awaitTexts;
import static com.braneza.testutil.FarmSupport.open;
import static com.braneza.testutil.FarmSupport.rows;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import com.braneza.newxfxz.base.bean.MessageEvent;
import com.braneza.newxfxz.home.farm.FarmHomeActivity;
import com.braneza.newxfxz.login.LoginActivity;
import com.braneza.newxfxz.shop.farmcart.FarmCartActivity;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import static com.braneza.testutil.FarmSupport.started;
import com.braneza.testutil.HomeSupport;
import com.braneza.xfxz.R;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The farm cart: the store's cart by shop, quantity changes and checking change the total. */
@RunWith(RobolectricTestRunner.class)
public class FarmCartTest {

    @Before
    public void fresh() throws Exception {
        HomeSupport.freshPreferences();
        // Deletes the owner's earlier cart rows, so the insert below leaves exactly one line.
        HomeSupport.store("delete", "farm_cart", "owner", "1001");
        HomeSupport.store("insert", "farm_cart", "cart_id", Map.of("owner", "1001", "supplier_id", "103", "goods_id", "2004", "spec_id", "", "num", "1", "checked", "1"));
    }

    /**
     * Depth-first search from v, including v itself. Returns the first view with the id, or null
     * when there is none.
     */
    static View find(View v, int id) {
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), id);
            if (f != null) return f;
        }
        return null;
    }

    @Test
    public void theTotalFollowsQuantityAndChecks() throws Exception {
        HomeSupport.logIn("1001");
        FarmCartActivity a = open(FarmCartActivity.class, null);
        awaitTexts(a, "大洼稻田农场", "蟹田大米 10斤", "¥49.00");
        // One add tap raises the quantity from 1 to 2, so the total goes from 49.00 to 98.00.
        find(a.getWindow().getDecorView(), R.id.imgBtnAdd).performClick();
        awaitTexts(a, "¥98.00");
        assertEquals("2", rows("farm_cart", "owner", "1001").get(0).get("num"));
        // unchecking the goods leaves nothing to pay
        find(a.getWindow().getDecorView(), R.id.chkBoxAll).performClick();
        awaitTexts(a, "¥0.00", "未选择商品");
        assertEquals("0", rows("farm_cart", "owner", "1001").get(0).get("checked"));
    }

    @Test
    public void buyingWithNothingCheckedIsRefused() throws Exception {
        HomeSupport.logIn("1001");
        // The line is unchecked in the store before the screen opens, so the cart loads with
        // nothing selected.
        HomeSupport.update("farm_cart", "owner", "1001", Map.of("checked", "0"));
        FarmCartActivity a = open(FarmCartActivity.class, null);
        awaitTexts(a, "蟹田大米 10斤");
        a.findViewById(R.id.btnBuy).performClick();
        com.braneza.testutil.FarmSupport.awaitToast("请选择后再进行操作！");
    }

    @Test
    public void theStickyCartEventOpensTheFarmHomesCartTabAndItNeedsALogIn() throws Exception {
        // as the goods detail's cart bar does: the farm home with select 1, and the sticky event 1013
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FarmHomeActivity.class).putExtra("select", 1);
        // Posted as a sticky event before the activity opens, so the event is already waiting when
        // the activity starts.
        EventBus.getDefault().postSticky(new MessageEvent(1013, null));
        FarmHomeActivity h = open(FarmHomeActivity.class, i);
        // Without a login, the cart tab starts the login screen.
        assertEquals(LoginActivity.class.getName(), started(h, LoginActivity.class).getComponent().getClassName());
        HomeSupport.logIn("1001");
        // The event is posted again for the second open, this time logged in.
        EventBus.getDefault().postSticky(new MessageEvent(1013, null));
        h = open(FarmHomeActivity.class, i);
        assertEquals(View.VISIBLE, h.findViewById(R.id.fragmentFarmCart).getVisibility());
        // The seeded line is the one selected item, and the delivery fee is 0.00.
        awaitTexts(h, "已选1件，另需配送费¥0.00");
    }
}
