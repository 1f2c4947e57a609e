// The old home's adoption tab lists the store's categories and plots; adopting one makes an order that the
// payment stand-in leaves unpaid, and the order list shows it waiting for payment; its rules and branches.
package com.braneza.xfxz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.braneza.testutil.AdoptSupport;
import com.braneza.xfxz.activity.A0_SigninActivity;
import com.braneza.xfxz.activity.AdoptActivity;
import com.braneza.xfxz.activity.CommitOrderActivity;
import com.braneza.xfxz.activity.EcmobileMainActivity;
import com.braneza.xfxz.activity.InadaAdoptDetailActivity;
import com.braneza.xfxz.activity.OrderInfoActivity;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdoptTest extends AdoptSupport {

    /** The adoption tab, its first category's first kind of plot, and that kind's plots (AdoptActivity). */
    private AdoptActivity plotsOfTheTab() {
        EcmobileMainActivity home = show(EcmobileMainActivity.class, new Intent());
        click(home, R.id.toolbar_tabtwobg);
        // The categories arrive from the network, so this waits until the classification group
        // holds its two radio buttons before reading the list beside it.
        assertTrue(RunApp.idleUntil(() -> home.findViewById(R.id.rg_adopt_classification) != null
                && ((RadioGroup) home.findViewById(R.id.rg_adopt_classification)).getChildCount() == 2, 10000));
        awaitText(home, "果蔬认养");
        android.widget.ListView kindsOfPlace = home.findViewById(R.id.lv_adopt_classification);
        assertEquals(2, kindsOfPlace.getAdapter().getCount());
        // A height of zero would mean the list was never laid out under the tab bar, so its rows
        // could not be tapped on the device.
        assertTrue("the list shows under the tab bar on this small (320x470 dp) screen", kindsOfPlace.getHeight() > 0);
        // The first row is built straight from the adapter rather than taken from the laid-out
        // children, so its name and grid can be read whether or not it has been drawn.
        android.view.View place = kindsOfPlace.getAdapter().getView(0, null, kindsOfPlace);
        assertEquals("兴隆台区", ((android.widget.TextView) place.findViewById(R.id.tv_item_adopt_classification_lv_name)).getText().toString());
        GridView kinds = place.findViewById(R.id.gv_item_adopt_classification_lv);
        assertEquals(2, kinds.getAdapter().getCount());
        // Tapping the grid's first kind starts AdoptActivity from the home screen; started takes
        // that intent and fails if the next started activity is anything else.
        kinds.performItemClick(null, 0, 0);
        AdoptActivity plots = show(AdoptActivity.class, started(home, AdoptActivity.class));
        awaitRows(plots, R.id.lv_adopt, 1);
        awaitText(plots, "一号蟹田稻田");
        return plots;
    }

    /** The first plot's detail, tapped in the tab's plot list (InadaAdoptDetailActivity). */
    private InadaAdoptDetailActivity firstPlot() {
        AdoptActivity plots = plotsOfTheTab();
        clickRow(plots, R.id.lv_adopt, 0);
        return show(InadaAdoptDetailActivity.class, started(plots, InadaAdoptDetailActivity.class));
    }

    /** Taps the radio button (a tap toggles it; it has no click listener of its own). */
    private static void choose(android.app.Activity a, int id) {
        // Forgets earlier toasts so a later awaitToast sees only this tap's answer.
        ShadowToast.reset();
        // The result of performClick is not asserted because the button has no click listener of
        // its own, so performClick returns false even though the tap toggles it.
        a.findViewById(id).performClick();
    }

    @Test
    public void adoptingAPlotMakesAnOrderThatStaysUnpaid() throws Exception {
        String uid = signedInUser();
        InadaAdoptDetailActivity detail = firstPlot();
        assertTrue(showsText(detail, "2000元/亩/年"));
        // Two taps on the plus give an area of 1, which the order row below checks as mianji "1".
        click(detail, R.id.tv_paddy_jia);
        click(detail, R.id.tv_paddy_jia);
        click(detail, R.id.btn_inada_commit);
        CommitOrderActivity pay = show(CommitOrderActivity.class, awaitStarted(detail, CommitOrderActivity.class));
        Map<String, Object> order = row("adopt_orders", "user_id", uid);
        assertEquals("1", order.get("mianji"));
        click(pay, R.id.btn_order_commit);
        awaitToast("支付失败");
        awaitFinish(pay);
        OrderInfoActivity list = show(OrderInfoActivity.class, null);
        awaitText(list, "一号蟹田稻田");
        assertEquals("待付款", ((android.widget.TextView) list.findViewById(R.id.tv_adopt_notpay_item_statue)).getText().toString());
        assertEquals("0", row("adopt_orders", "user_id", uid).get("paid"));
    }

    @Test
    public void anUnpaidAdoptionCanBeCancelledAndFreesItsArea() throws Exception {
        String uid = signedInUser();
        get("http://203.0.113.4/api/app/todo.php?payment_id=1&user_id=" + uid + "&daotian_id=4&mianji=1&price=3000&xfb=0&coupon=0&coupon_id=");
        assertTrue(get("http://203.0.113.4/api/app/nongye.php?act=daotian_list&cat_id=21").contains("\"daotian_shengyu\":\"49\""));
        OrderInfoActivity list = show(OrderInfoActivity.class, null);
        awaitText(list, "草莓大棚");
        org.robolectric.shadows.ShadowToast.reset();
        // The click goes straight to the first cancel button found under the window, so the toasts
        // are reset by hand just before it, as click does.
        assertTrue(find(list.getWindow().getDecorView(), v -> v.getId() == R.id.btn_adopt_notpay_item_cancel).performClick());
        awaitToast("取消成功");
        assertEquals("0", row("adopt_orders", "user_id", uid).get("status"));
        // Cancelling gives the area back, so the remaining count returns from 49 to 50.
        assertTrue(get("http://203.0.113.4/api/app/nongye.php?act=daotian_list&cat_id=21").contains("\"daotian_shengyu\":\"50\""));
    }

    @Test
    public void aGuestIsSentToSignInAndAnAdoptionNeedsAnArea() throws Exception {
        AdoptActivity plots = plotsOfTheTab();
        clickRow(plots, R.id.lv_adopt, 0);
        // started also takes the sign-in intent off the queue, so the started check after signing
        // in sees only the detail screen.
        started(plots, A0_SigninActivity.class);
        signedInUser();
        clickRow(plots, R.id.lv_adopt, 0);
        InadaAdoptDetailActivity detail = show(InadaAdoptDetailActivity.class, started(plots, InadaAdoptDetailActivity.class));
        click(detail, R.id.btn_inada_commit);
        // Committing with no area chosen is refused by a toast, and no screen is started.
        awaitToast("请先选择认养亩数");
    }

    @Test
    public void anOnlineCouponLowersThePriceAndAWrongOfflineCardIsRefused() throws Exception {
        String uid = signedInUser();
        get("http://203.0.113.4/api/app/coupon.php?act=get_coupon&face_value=5&type=1&user_id=" + uid);
        InadaAdoptDetailActivity detail = firstPlot();
        RadioGroup coupon = detail.findViewById(R.id.rg_paddy_adopt_coupon);
        TextView pay = detail.findViewById(R.id.tv_paddy_adopt_pay_money);
        choose(detail, R.id.rb_paddy_adopt_coupon_online);
        // Choosing the online coupon before an area is set is refused, and the group falls back to
        // no coupon.
        awaitToast("请先选择认养亩数");
        assertEquals(R.id.rb_paddy_adopt_coupon_none, coupon.getCheckedRadioButtonId());
        click(detail, R.id.tv_paddy_jia);
        click(detail, R.id.tv_paddy_jia);
        choose(detail, R.id.rb_paddy_adopt_coupon_online);
        awaitToast("已匹配到最合适的优惠券");
        // With the 5-yuan coupon matched, the screen shows this pay total and a saving of 5.0.
        assertEquals("1990.00", pay.getText().toString());
        assertTrue(showsText(detail, "已优惠5.0元"));
        choose(detail, R.id.rb_paddy_adopt_coupon_outline);
        awaitText(detail, "线下推荐");
        Dialog card = ShadowDialog.getLatestDialog();
        ((TextView) card.findViewById(R.id.et_outline_discount_dialog_num)).setText((String) row("legacy_user_coupons", "user_id", uid).get("card_id"));
        ((TextView) card.findViewById(R.id.et_outline_discount_dialog_pwd)).setText("000000");
        // The search starts at the dialog's own window, because its OK text is not under the
        // activity's view tree.
        clickText(card.getWindow().getDecorView(), "确定");
        awaitToast("优惠券账号或密码错误");
        // After a refused card the dialog stays open so the user can retry.
        assertTrue(card.isShowing());
    }

    @Test
    public void aCouponLetGoBeforePayingStaysUnused() throws Exception {
        String uid = signedInUser();
        get("http://203.0.113.4/api/app/coupon.php?act=get_coupon&face_value=5&type=1&user_id=" + uid);
        InadaAdoptDetailActivity detail = firstPlot();
        click(detail, R.id.tv_paddy_jia);
        click(detail, R.id.tv_paddy_jia);
        choose(detail, R.id.rb_paddy_adopt_coupon_online);
        awaitToast("已匹配到最合适的优惠券");
        choose(detail, R.id.rb_paddy_adopt_coupon_none);
        click(detail, R.id.btn_inada_commit);
        awaitStarted(detail, CommitOrderActivity.class);
        // String.valueOf compares the stored value as text, whatever type the store keeps it in,
        // so an unused coupon reads "0".
        assertEquals("0", String.valueOf(row("legacy_user_coupons", "user_id", uid).get("use_status")));
    }

    @Test
    public void weChatRequestsItsOrderAndUnionPayIsNotOpenYet() throws Exception {
        String uid = signedInUser();
        InadaAdoptDetailActivity detail = firstPlot();
        click(detail, R.id.tv_paddy_jia);
        click(detail, R.id.tv_paddy_jia);
        choose(detail, R.id.inada_upay);
        click(detail, R.id.btn_inada_commit);
        awaitToast("银联支付暂未开通，请先选择其他支付方式");
        choose(detail, R.id.inada_weix);
        // The two payment buttons share one RadioGroup, so choosing WeChat unchecks UnionPay.
        assertFalse(((RadioButton) detail.findViewById(R.id.inada_upay)).isChecked());
        click(detail, R.id.btn_inada_commit);
        // row throws a checked exception, which the lambda cannot pass on, so a failed lookup
        // counts as not yet and the wait continues.
        RunApp.idleUntil(() -> { try { return row("adopt_orders", "user_id", uid) != null; } catch (Exception e) { return false; } }, 10000);
        assertEquals("2", row("adopt_orders", "user_id", uid).get("payment_id"));
        // A WeChat commit only records the order with payment_id 2 and opens no payment screen of
        // its own.
        assertNull(shadowOf(detail).peekNextStartedActivity());
    }
}
