/*
 * Checks the red packet and coupon screens against the coupons and packets the store holds for
 * user 1001. The cases are: which items are usable and which expired, exchanging coupon 1 for a
 * red packet, hiding a coupon slot after a refresh returns fewer coupons, and marking a coupon
 * that is about to expire. The h2000dp qualifier gives a tall screen, so lists lay out enough rows
 * for the child walks below. Tests that edit wallet_coupons or home_vip_redpackets put the seeded
 * values back in finally.
 */
package com.braneza.newxfxz.mine;

import static com.braneza.testutil.FarmSupport.awaitTexts;
import static com.braneza.testutil.FarmSupport.awaitToast;
import static com.braneza.testutil.FarmSupport.open;
import static com.braneza.testutil.FarmSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.braneza.newxfxz.mine.red.CouponActivity;
import com.braneza.newxfxz.mine.red.MyCouponActivity;
import com.braneza.newxfxz.mine.red.MyPayRedActivity;
import com.braneza.newxfxz.mine.red.MyRedAndCouponActivity;
import com.braneza.testutil.FarmSupport;
import com.braneza.testutil.HomeSupport;
import com.braneza.xfxz.R;
import com.braneza.xfxz.RunApp;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Red packets and coupons (new generation): the store's coupons and packets, split into usable and expired; exchanging a coupon. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RedPacketCouponTest {

    @Before
    public void setUp() throws Exception { HomeSupport.freshPreferences(); }

    @Test
    public void showsTheUsersUsableCouponsAndPacketsAndTheExpiredOnTheirTab() throws Exception {
        HomeSupport.logIn("1001");
        Activity a = open(MyRedAndCouponActivity.class, null);
        awaitTexts(a, "平台通用券", "鲜果铺满减券", "8.5折", "会员红包", "10.00");
        // An item from the expired set must not appear on the usable overview.
        assertFalse(RunApp.texts(a).contains("新人专享券"));
        CouponActivity cards = open(CouponActivity.class, null);
        awaitTexts(cards, "通用券", "店铺券", "折扣券");
        // Switches the coupon list to its unusable tab. That tab must then show the expired
        // coupons and none of the usable ones.
        cards.findViewById(R.id.cannot_use_text).performClick();
        awaitTexts(cards, "新人专享券", "饺子馆代金券");
        assertFalse(RunApp.texts(cards).contains("平台通用券"));
    }

    @Test
    public void aCouponExchangedForARedPacketShowsInMyRedPackets() throws Exception {
        HomeSupport.logIn("1001");
        try {
            Activity a = open(MyRedAndCouponActivity.class, null);
            awaitTexts(a, "平台通用券");
            // Taps the convert button inside the first coupon slot, which holds coupon 1.
            a.findViewById(R.id.coupon1).findViewById(R.id.coupon_convertible).performClick();
            // The exchange dialog appears only after its request returns. This waits up to 10
            // seconds for the latest dialog to contain the exchange button.
            RunApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnExchange) != null, 10000);
            Dialog d = ShadowDialog.getLatestDialog();
            // Waits for the offered packet and its count to load before the exchange is confirmed.
            awaitTexts(a, "通用红包", "1张");
            d.findViewById(R.id.btnExchange).performClick();
            // A confirmed exchange starts the red packet list, which must show the new packet
            // beside the seeded member packet.
            Activity packets = open(MyPayRedActivity.class, started(a, MyPayRedActivity.class));
            awaitTexts(packets, "通用红包", "3.00", "会员红包");
            // The exchange stores status 2 on coupon 1.
            assertEquals("2", FarmSupport.rows("wallet_coupons", "id", "1").get(0).get("status"));
        } finally {
            HomeSupport.update("wallet_coupons", "id", "1", Map.of("status", "0"));
            // Removes the packet the exchange created and resets coupon 1 to status 0, so the
            // first test still sees it as usable.
            HomeSupport.store("delete", "home_vip_redpackets", "title", "通用红包");
        }
    }

    @Test
    public void aRefreshWithFewerCouponsHidesTheSlotsLeftOver() throws Exception {
        HomeSupport.logIn("1001");
        try {
            Activity a = open(MyRedAndCouponActivity.class, null);
            awaitTexts(a, "平台通用券", "鲜果铺满减券", "8.5折");
            // Marks coupon 3 with status 1 while the screen is open. The refresh then loads one
            // coupon fewer than there are slots.
            HomeSupport.update("wallet_coupons", "id", "3", Map.of("status", "1"));
            ((SmartRefreshLayout) a.findViewById(R.id.refreshLayout)).autoRefresh();
            // The third slot has no coupon left to show, so it must be hidden and not keep its old
            // text.
            RunApp.idleUntil(() -> a.findViewById(R.id.coupon3).getVisibility() == View.GONE, 10000);
            assertEquals(View.GONE, a.findViewById(R.id.coupon3).getVisibility());
            assertFalse(RunApp.texts(a).contains("8.5折"));
        } finally {
            HomeSupport.update("wallet_coupons", "id", "3", Map.of("status", "0"));
        }
    }

    @Test
    public void aCouponAboutToExpireIsMarked() throws Exception {
        HomeSupport.logIn("1001");
        try {
            // Tomorrow's date is computed from today, so coupon 2 always counts as about to expire
            // whenever the test runs.
            HomeSupport.update("wallet_coupons", "id", "2", Map.of("end_time", LocalDate.now().plusDays(1).toString()));
            Activity a = open(MyCouponActivity.class, null);
            awaitTexts(a, "平台通用券", "鲜果铺满减券");
            RecyclerView list = a.findViewById(R.id.recyclerView);
            List<Integer> marks = new ArrayList<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                View mark = list.getChildAt(i).findViewById(R.id.expire_img);
                // Rows without an expiry mark view are skipped, so the list holds one entry per
                // coupon row, in screen order.
                if (mark != null) marks.add(mark.getVisibility());
            }
            // Only the second coupon row, which holds coupon 2 with tomorrow's end date, shows its
            // mark.
            assertEquals(List.of(View.GONE, View.VISIBLE, View.GONE), marks);
        } finally {
            // Puts coupon 2's end date back to the far-off seeded value.
            HomeSupport.update("wallet_coupons", "id", "2", Map.of("end_time", "2099-12-31"));
        }
    }

    @Test
    public void aGuestIsToldToLogIn() {
        // No login is made, so opening the screen must show the log-in toast.
        open(MyRedAndCouponActivity.class, null);
        awaitToast("请先登录");
    }
}
