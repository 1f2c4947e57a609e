// ConfirmAdoptActivity, opened from a farm shop's plot: its coupon choices (the best online coupon of the
// plot's category lowers the amount to pay, a wrong offline card is refused, the right one taken) and its payment choices (微信 2, 银联 5).
package com.braneza.xfxz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import com.braneza.testutil.AdoptSupport;
import com.braneza.testutil.HomeSupport;
import com.braneza.xfxz.activity.AdoptPayActivity;
import com.braneza.xfxz.activity.ConfirmAdoptActivity;
import com.braneza.xfxz.activity.FarmingHotelActivity;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Extends AdoptSupport, which provides show, click, clickRow, awaitToast, row and signedInUser,
 * and runs under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmAdoptTest extends AdoptSupport {

    /** The first shop's first plot (一号蟹田稻田) tapped, as FarmingShopActivity opens the shop; raised to 1 亩 (2000.00). */
    private ConfirmAdoptActivity oneMu() {
        FarmingHotelActivity shop = show(FarmingHotelActivity.class, new Intent(RuntimeEnvironment.getApplication(), FarmingHotelActivity.class)
                .putExtra("sid", "1").putExtra("logo", "coop1.png").putExtra("name", "兴隆台稻蟹合作社").putExtra("news", "稻蟹共生基地"));
        // Row 0 of the shop's plot list is tapped. The intent that the shop started for
        // ConfirmAdoptActivity is then shown, so the confirm screen receives the shop's own
        // extras.
        clickRow(shop, R.id.lv_shop_hotel_type, 0);
        ConfirmAdoptActivity a = show(ConfirmAdoptActivity.class, started(shop, ConfirmAdoptActivity.class));
        // One tap on the increase control sets the base price of 2000.00 that every amount in
        // these tests is measured from.
        click(a, R.id.tv_paddy_jia);
        return a;
    }

    /**
     * Polls the pay label for up to ten seconds, because the amount changes only after the coupon
     * lookup returns. On failure the message shows the last text seen.
     */
    private static void awaitPay(ConfirmAdoptActivity a, String amount) {
        TextView pay = a.findViewById(R.id.tv_paddy_adopt_pay_money);
        assertTrue("pays " + amount + ", not " + pay.getText(), RunApp.idleUntil(() -> amount.equals(pay.getText().toString()), 10000));
    }

    @Test
    public void theBestOnlineCouponLowersThePriceAndAWrongOfflineCardIsRefused() throws Exception {
        String uid = signedInUser();
        // Two unused coupons of category 11, worth 100 and 200, are stored, each with more_price
        // 1000. Appending the user id keeps the card ids unique for each user.
        for (String face : new String[] {"100", "200"})
            HomeSupport.store("insert", "legacy_user_coupons", "id", Map.of("user_id", uid, "card_id", "A" + face + uid, "card_pass", "k" + face,
                    "face_value", face, "more_price", "1000", "cat_id", "11", "stop_time", "2099-12-31",
                    "use_status", 0, "set_status", 1));
        ConfirmAdoptActivity a = oneMu();
        a.findViewById(R.id.rb_paddy_adopt_coupon_online).performClick();
        // The online choice takes the larger coupon: 2000.00 − 200 = 1800.00.
        awaitPay(a, "1800.00");
        a.findViewById(R.id.rb_paddy_adopt_coupon_outline).performClick();
        // Choosing the offline option opens a dialog, which is fetched as the latest dialog and
        // identified by its title.
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("线下推荐", ((TextView) d.findViewById(R.id.top_view_text)).getText().toString());
        ((TextView) d.findViewById(R.id.et_outline_discount_dialog_num)).setText("A200" + uid);
        ((TextView) d.findViewById(R.id.et_outline_discount_dialog_pwd)).setText("wrong");
        // The card number exists but the password does not match, so the card is refused.
        clickDialog("确定");
        awaitToast("优惠券账号或密码错误");
        // the right card of the plot's category is taken
        ((TextView) d.findViewById(R.id.et_outline_discount_dialog_num)).setText("A100" + uid);
        ((TextView) d.findViewById(R.id.et_outline_discount_dialog_pwd)).setText("k100");
        clickDialog("确定");
        // The right card gives 2000.00 − 100 = 1900.00. The offline card replaces the online
        // discount instead of adding to it, which would have given 1700.00.
        awaitPay(a, "1900.00");
    }

    @Test
    public void aCouponTakenBackIsNotSpentByTheOrder() throws Exception {
        String uid = signedInUser();
        HomeSupport.store("insert", "legacy_user_coupons", "id", Map.of("user_id", uid, "card_id", "B100" + uid, "card_pass", "k100",
                "face_value", "100", "more_price", "1000", "cat_id", "11", "stop_time", "2099-12-31", "use_status", 0, "set_status", 1));
        ConfirmAdoptActivity a = oneMu();
        a.findViewById(R.id.rb_paddy_adopt_coupon_online).performClick();
        awaitPay(a, "1900.00");
        // Switching to no coupon drops the discount again, bringing 1900.00 back to 2000.00.
        a.findViewById(R.id.rb_paddy_adopt_coupon_none).performClick();
        awaitPay(a, "2000.00");
        click(a, R.id.btn_inada_commit);
        awaitStarted(a, AdoptPayActivity.class);
        // use_status is compared as a string so that the check holds whether the store returns a
        // number or text. Staying 0 shows the dropped coupon was not marked spent.
        assertEquals("0", String.valueOf(row("legacy_user_coupons", "card_id", "B100" + uid).get("use_status")));
    }

    @Test
    public void weChatAndUnionPaySendTheOrderWithTheirPaymentIdAndItStaysUnpaid() throws Exception {
        String uid = signedInUser();
        // Each pair holds a radio button id and the payment_id the order must carry: WeChat stores
        // "2" and UnionPay stores "5".
        for (Object[] choice : new Object[][] {{R.id.inada_weix, "2"}, {R.id.inada_upay, "5"}}) {
            // Each round builds a fresh confirm screen from the shop, so the two payment choices
            // do not share state.
            ConfirmAdoptActivity a = oneMu();
            a.findViewById((int) choice[0]).performClick();
            click(a, R.id.btn_inada_commit);
            AdoptPayActivity pay = show(AdoptPayActivity.class, awaitStarted(a, AdoptPayActivity.class));
            click(pay, R.id.btn_order_commit);
            awaitFinish(pay);
            Map<String, Object> order = row("adopt_orders", "user_id", uid);
            // List.equals compares both fields at once. paid stays "0" because the payment is
            // never completed.
            assertEquals(List.of(choice[1], "0"), List.of(order.get("payment_id"), order.get("paid")));
        }
    }
}
