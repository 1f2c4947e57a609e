/*
 * Redeems coupons through the get-coupon screen for a new user. A known code is accepted, and the
 * coupon then shows in the still-open list once that list is paused and resumed. An unknown code
 * only gives a refusal toast.
 */
package com.galmenex.activity;

import static org.junit.Assert.assertTrue;

import com.braneza.newxfxz.login.bean.UserInfo;
import com.braneza.testutil.MallBuySupport;
import com.galmenex.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A coupon received with a redemption code shows in my coupons; an unknown code is refused. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest extends MallBuySupport {

    @Test
    public void redeemedCouponShowsInMyCoupons() throws Exception {
        loginAs(newPhone());
        ActivityController<MyCouponActivity> c = open(MyCouponActivity.class, null);
        // The list's right title button starts the redeem screen, and started() picks up that
        // intent so the screen can be opened.
        c.get().onTextRightPressed();
        GetCouponActivity g = open(GetCouponActivity.class, started(c.get(), GetCouponActivity.class)).get();
        type(g, R.id.edit, "WINTER20");
        click(g, R.id.submitBtn);
        awaitToast("兑换成功");
        awaitFinish(g);
        // Pausing and resuming the list makes it load again, so the new coupon can appear without
        // reopening the screen.
        c.pause().resume();
        assertTrue(await(() -> shows(c.get(), "冬季满减券") && shows(c.get(), "满150.00可用")));
    }

    @Test
    public void anUnknownCodeIsRefused() throws Exception {
        loginAs(newPhone());
        GetCouponActivity g = open(GetCouponActivity.class, null).get();
        type(g, R.id.edit, "NO-SUCH-CODE");
        click(g, R.id.submitBtn);
        awaitToast("兑换码无效");
    }
}
