// The user's coupons show by state, a coupon is taken once a day; points and coin records show; a coin recharge stays unpaid.
package com.braneza.xfxz.activity;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import com.braneza.testutil.LegacyMallSupport;
import com.braneza.xfxz.R;
import com.braneza.xfxz.RunApp;
import com.braneza.xfxz.fragment.Favorable_Notuse_Fragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest extends LegacyMallSupport {

    @Test
    public void couponsShowByState() {
        signIn("13800138000", "123456");
        CouponActivity a = open(CouponActivity.class, null).get();
        ViewPager pager = a.findViewById(R.id.favorable_view);
        // Page order matters here: the loop below sets the pager to index 0..3 and matches each
        // count to the same index in this array, so page 2 (used) must hold exactly 1 row.
        int[] expected = {3, 1, 1, 1}; // all, not used, used, past due (stubs/server/data/legacy_user_coupons.json)
        for (int page = 0; page < 4; page++) {
            // Switching the page does not fill its list at once; the wait below polls until the
            // page's fragment has a view and its adapter holds the expected count.
            pager.setCurrentItem(page);
            // The lambda needs an effectively final copy of the loop index, since page changes on
            // each pass.
            int p = page;
            // While no fragment for this page has a view yet, rows() answers -1, so polling goes
            // on until the count matches or 10 s pass.
            RunApp.idleUntil(() -> rows(a, p) == expected[p], 10000);
            // Checked again after the wait so a timeout fails with the page index and the real
            // count in the message.
            assertEquals("page " + page, expected[page], rows(a, page));
        }
    }

    @Test
    public void aCouponIsTakenOnceADay() throws Exception {
        String uid = newUserSignedIn();
        PreferentialActivity a = open(PreferentialActivity.class, null).get();
        ListView l = (ListView) awaitRows(a, R.id.mylv_preferential_coupon, 2);
        // getView(0, null, l) builds a fresh row view from the adapter rather than using one on
        // screen; its button still runs the adapter's click handling, and both clicks below use
        // this same view.
        android.view.View item = l.getAdapter().getView(0, null, l);
        item.findViewById(R.id.tv_preferential_coupon_item_get).performClick();
        // row() may throw while the coupon row does not exist yet; that counts as not there and
        // polling goes on for up to 10 s.
        RunApp.idleUntil(() -> { try { return row("legacy_user_coupons", "user_id", uid) != null; } catch (Exception e) { return false; } }, 10000);
        assertEquals("5", row("legacy_user_coupons", "user_id", uid).get("face_value"));
        // Clears earlier toasts so the toast awaited next can only come from the second click.
        org.robolectric.shadows.ShadowToast.reset();
        item.findViewById(R.id.tv_preferential_coupon_item_get).performClick();
        // A second click on the same day brings the refusal toast instead of a second coupon.
        awaitToast("您今日已经领取,请明日再来");
    }

    @Test
    public void pointsAndCoinRecordsShow() {
        signIn("13800138000", "123456");
        MyIntegralActivity a = open(MyIntegralActivity.class, null).get();
        awaitRows(a, R.id.lv_my_integral_record, 3); // the two records and the list's footer
        awaitText(a, "700");
    }

    @Test
    public void aCoinRechargeStaysUnpaid() throws Exception {
        String uid = newUserSignedIn();
        RechargeDetailActivity a = open(RechargeDetailActivity.class, null).get();
        // The amount typed here reaches the server: the recharge row stored for this user carries
        // amount "50" even though the payment itself fails.
        type(a, R.id.et_recharge_detail_money, "50");
        ((android.widget.RadioGroup) a.findViewById(R.id.rg_recharge_detail_pay_mode)).check(R.id.rb_recharge_detail_zhifubao);
        // The pay mode has to be checked before this click; the recharge then ends on the failure
        // toast.
        click(a, R.id.btn_recharge_detail_recharge);
        awaitToast("支付失败");
        assertEquals("50", row("legacy_recharges", "user_id", uid).get("amount"));
        // The records screen is opened fresh so it lists the new unpaid recharge.
        RechargeActivity records = open(RechargeActivity.class, null).get();
        awaitRows(records, R.id.lv_recharge_record, 1);
        awaitText(records, "未支付");
    }

    /**
     * Looks for the Favorable_Notuse_Fragment whose "coupon" argument equals the page index and
     * whose view exists, and returns its list's adapter count; for page 2 that is the fragment
     * made with coupon = 2.
     */
    private static int rows(CouponActivity a, int page) {
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof Favorable_Notuse_Fragment && f.getArguments().getInt("coupon") == page && f.getView() != null)
                return ((ListView) f.getView().findViewById(R.id.listview_unused_frag)).getAdapter().getCount();
        // -1 stands for "not shown yet" and never equals an expected count, so the caller keeps
        // waiting.
        return -1;
    }
}
