/*
 * Checks the farm goods detail screen in four cases. It shows the seeded goods and its coupon. It
 * adds the goods to the farm cart through its spec pop when logged in. It sends a guest to log-in.
 * It shows the server's error for an unknown id. detail and addToCart are package-visible so that
 * FarmCouponAndDeliveryTimeTest opens and buys a goods the same way.
 */
package com.braneza.newxfxz.shop;

import static com.braneza.testutil.FarmSupport.awaitTexts;
import static com.braneza.testutil.FarmSupport.awaitToast;
import static com.braneza.testutil.FarmSupport.open;
import static com.braneza.testutil.FarmSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import com.braneza.newxfxz.login.LoginActivity;
import com.braneza.newxfxz.shop.view.SelectFarmFoodSpecPop;
import com.braneza.testutil.HomeSupport;
import com.braneza.xfxz.R;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** A farm goods' detail: shown from the store, added to the farm cart. */
@RunWith(RobolectricTestRunner.class)
public class FarmGoodsDetailTest {

    @Before
    public void fresh() throws Exception {
        HomeSupport.freshPreferences();
        // The cart is emptied so that the add below is its only row.
        HomeSupport.store("delete", "farm_cart", "owner", "1001");
    }

    static FarmGoodsDetailNewActivity detail(String goodsId) {
        // the farm cart's rows and the coupons start it with the goods id under the class's simple name
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FarmGoodsDetailNewActivity.class).putExtra("FarmGoodsDetailNewActivity", goodsId);
        return open(FarmGoodsDetailNewActivity.class, i);
    }

    /**
     * Tapping add-to-cart must hit a click listener, since performClick returns true only then.
     * The spec pop is then read from a private field, its plus is tapped extra times and the pop
     * is submitted, so extra 1 gives quantity 2.
     */
    static void addToCart(FarmGoodsDetailNewActivity a, int extra) throws Exception {
        assertTrue(a.findViewById(R.id.txtAddCart).performClick());
        Field f = FarmGoodsDetailNewActivity.class.getDeclaredField("selectFarmFoodSpecPop");
        f.setAccessible(true);
        View pop = ((SelectFarmFoodSpecPop) f.get(a)).getContentView();
        for (int i = 0; i < extra; i++) pop.findViewById(R.id.imgBtnAdd).performClick();
        pop.findViewById(R.id.btnSubmit).performClick();
    }

    @Test
    public void theDetailShowsTheGoodsAndAddsItToTheFarmCart() throws Exception {
        HomeSupport.logIn("1001");
        FarmGoodsDetailNewActivity a = detail("2004");
        // Waits for the name, the farm, the price 49.00 and the shop coupon before buying.
        awaitTexts(a, "蟹田大米 10斤", "大洼稻田农场", "49.00", "满40.00减8.00");
        addToCart(a, 1);
        awaitToast("添加成功，在购物车等亲哦～");
        List<Map<String, Object>> cart = rows("farm_cart", "owner", "1001");
        assertEquals(1, cart.size());
        assertEquals("2004", cart.get(0).get("goods_id"));
        // The quantity is 2: the pop's starting 1 plus the one extra tap.
        assertEquals("2", cart.get(0).get("num"));
        // the bottom bar follows the cart: two checked
        awaitTexts(a, "￥98.00");
    }

    @Test
    public void addingWithoutLogInOpensTheLogIn() throws Exception {
        FarmGoodsDetailNewActivity a = detail("2004");
        awaitTexts(a, "蟹田大米 10斤");
        addToCart(a, 0);
        // With no logIn, submitting starts LoginActivity instead of adding, and the cart table
        // stays empty.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(rows("farm_cart", "owner", "1001").isEmpty());
    }

    @Test
    public void anUnknownGoodsShowsTheServersError() {
        detail("9999");
        // Goods 9999 is not seeded, so the server's error message comes back as a toast.
        awaitToast("商品不存在");
    }
}
