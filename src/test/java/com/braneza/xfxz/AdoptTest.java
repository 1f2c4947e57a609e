// J27: the old home's adoption tab lists the store's categories and plots; adopting one makes an order that the
// payment stand-in leaves unpaid, and the order list shows it waiting for payment; its rules and branches.
package com.braneza.xfxz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.RadioGroup;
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

@RunWith(RobolectricTestRunner.class)
public class AdoptTest extends AdoptSupport {

    /** The adoption tab, its first category's first kind of plot, and that kind's plots (AdoptActivity). */
    private AdoptActivity plotsOfTheTab() {
        EcmobileMainActivity home = show(EcmobileMainActivity.class, new Intent());
        click(home, R.id.toolbar_tabtwobg);
        assertTrue(RunApp.idleUntil(() -> home.findViewById(R.id.rg_adopt_classification) != null
                && ((RadioGroup) home.findViewById(R.id.rg_adopt_classification)).getChildCount() == 2, 10000));
        awaitText(home, "果蔬认养");
        android.widget.ListView kindsOfPlace = home.findViewById(R.id.lv_adopt_classification);
        assertEquals(2, kindsOfPlace.getAdapter().getCount());
        assertTrue("the list shows under the tab bar on this small (320x470 dp) screen", kindsOfPlace.getHeight() > 0);
        android.view.View place = kindsOfPlace.getAdapter().getView(0, null, kindsOfPlace);
        assertEquals("兴隆台区", ((android.widget.TextView) place.findViewById(R.id.tv_item_adopt_classification_lv_name)).getText().toString());
        GridView kinds = place.findViewById(R.id.gv_item_adopt_classification_lv);
        assertEquals(2, kinds.getAdapter().getCount());
        kinds.performItemClick(null, 0, 0);
        AdoptActivity plots = show(AdoptActivity.class, started(home, AdoptActivity.class));
        awaitRows(plots, R.id.lv_adopt, 1);
        awaitText(plots, "一号蟹田稻田");
        return plots;
    }

    @Test
    public void adoptingAPlotMakesAnOrderThatStaysUnpaid() throws Exception {
        String uid = signedInUser();
        AdoptActivity plots = plotsOfTheTab();
        clickRow(plots, R.id.lv_adopt, 0);
        InadaAdoptDetailActivity detail = show(InadaAdoptDetailActivity.class, started(plots, InadaAdoptDetailActivity.class));
        assertTrue(showsText(detail, "2000元/亩/年"));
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
        assertTrue(find(list.getWindow().getDecorView(), v -> v.getId() == R.id.btn_adopt_notpay_item_cancel).performClick());
        awaitToast("取消成功");
        assertEquals("0", row("adopt_orders", "user_id", uid).get("status"));
        assertTrue(get("http://203.0.113.4/api/app/nongye.php?act=daotian_list&cat_id=21").contains("\"daotian_shengyu\":\"50\""));
    }

    @Test
    public void aGuestIsSentToSignInAndAnAdoptionNeedsAnArea() throws Exception {
        AdoptActivity plots = plotsOfTheTab();
        clickRow(plots, R.id.lv_adopt, 0);
        started(plots, A0_SigninActivity.class);
        signedInUser();
        clickRow(plots, R.id.lv_adopt, 0);
        InadaAdoptDetailActivity detail = show(InadaAdoptDetailActivity.class, started(plots, InadaAdoptDetailActivity.class));
        click(detail, R.id.btn_inada_commit);
        awaitToast("请先选择认养亩数");
    }
}
