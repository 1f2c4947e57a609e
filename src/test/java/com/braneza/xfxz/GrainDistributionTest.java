// From the delivery centre of "my little plot", grain of an adopted plot is applied for with an address and a
// weight (packs); the store keeps the application and the delivery record shows it; a paid pack stays unpaid under the
// payment stand-in; the form's checks.
package com.braneza.xfxz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import com.braneza.testutil.AdoptSupport;
import com.braneza.xfxz.activity.AddressManageActivity;
import com.braneza.xfxz.activity.DistributeActivity;
import com.braneza.xfxz.activity.GrainDistributeRecordActivity;
import com.braneza.xfxz.activity.GrainDistributionActivity;
import com.braneza.xfxz.activity.MySiteActivity;
import com.unionpay.UPPayActivity;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Extends AdoptSupport, which provides signedInUser, adoptPaid, addAddress, show, clickRow and
 * type, and runs under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public class GrainDistributionTest extends AdoptSupport {
    /**
     * Both are set only on the first centreEntry call, then used by the assertions. rid is the
     * record id that adoptPaid returns.
     */
    private String uid, rid;
    /**
     * Cached so that later centreEntry calls in the same test reuse one delivery centre instead of
     * adopting and adding an address again.
     */
    private DistributeActivity centre;

    /** A user with a paid plot and an address, in the delivery centre, choosing the dialog's entry for the plot. */
    private Intent centreEntry(int which) throws Exception {
        // The first call creates the user, a paid plot and an address, then reaches the centre
        // from grid item 9 of the my-site screen.
        if (centre == null) {
            uid = signedInUser();
            rid = adoptPaid(uid, "1", "1");
            addAddress(uid);
            MySiteActivity site = show(MySiteActivity.class, null);
            clickRow(site, R.id.gv_my_site, 9);
            centre = show(DistributeActivity.class, started(site, DistributeActivity.class));
        }
        // Row 0 of the apply list opens a chooser dialog. Item 0 leads to the application form and
        // item 1 to the delivery records, and the started intent is returned for the caller to
        // show.
        clickRow(centre, R.id.lv_distribute_apply, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
        return shadowOf(centre).getNextStartedActivity();
    }

    /** The application form with the user's address chosen in the address list. */
    private GrainDistributionActivity formWithAddress() throws Exception {
        GrainDistributionActivity form = show(GrainDistributionActivity.class, centreEntry(0));
        awaitText(form, "一号蟹田稻田");
        click(form, R.id.btn_grain_distribution_addressselect);
        // peek, unlike get, leaves the for-result request pending, so receiveResult can match it
        // by the same intent below.
        Intent pick = shadowOf(form).peekNextStartedActivityForResult().intent;
        AddressManageActivity addresses = show(AddressManageActivity.class, pick);
        awaitRows(addresses, R.id.address_manage_listview, 1);
        // The top-right text on the address list confirms the only address and sets the result
        // that is handed back to the form.
        click(addresses, R.id.top_right_text);
        shadowOf(form).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        return form;
    }

    private static void addPack(GrainDistributionActivity form, int position) {
        GridView packs = form.findViewById(R.id.grid_view_distribution_package);
        // The add button is clicked on a row view built from the adapter. performClick must return
        // true, which shows that a click listener ran.
        assertTrue(packs.getAdapter().getView(position, null, packs).findViewById(R.id.tv_distribute_package_add).performClick());
        // A short idle lets the form update its weight and fee before the next action.
        RunApp.idleUntil(() -> false, 100);
    }

    @Test
    public void anAppliedDeliveryIsStoredAndShownInTheRecords() throws Exception {
        GrainDistributionActivity form = formWithAddress();
        // Two taps on pack 0 give a stored weight (zhongliang) of "10" and a pack fee (bz_fee) of
        // "0", so this pack costs nothing.
        addPack(form, 0);
        addPack(form, 0);
        click(form, R.id.btn_grain_distribution_commit);
        awaitToast("申请成功");
        Map<String, Object> e = row("adopt_express", "user_id", uid);
        assertEquals("10", e.get("zhongliang"));
        assertEquals("李", e.get("consignee"));
        assertEquals("0", e.get("bz_fee"));
        // Item 1 of the same chooser opens the records, and it must pass the plot's rid.
        GrainDistributeRecordActivity records = show(GrainDistributeRecordActivity.class, centreEntry(1));
        assertEquals(rid, records.getIntent().getStringExtra("rid"));
        awaitRows(records, R.id.mlv_grain_record_activity_current, 1);
        assertTrue(shown(records, R.id.tv_grain_record_activity_current));
    }

    @Test
    public void aPaidPackLeavesTheDeliveryUnpaid() throws Exception {
        GrainDistributionActivity form = formWithAddress();
        // Pack 1 carries a fee of 15, so committing tries a payment. With the default method that
        // payment fails and the delivery is still stored.
        addPack(form, 1);
        click(form, R.id.btn_grain_distribution_commit);
        awaitToast("支付失败");
        Map<String, Object> e = row("adopt_express", "user_id", uid);
        assertEquals("15", e.get("bz_fee"));
        // The server's express list must report the delivery with pay_status "0".
        assertTrue(get("http://203.0.113.4/api/app/usercenter.php?act=express_list&user_id=" + uid).contains("\"pay_status\":\"0\""));
    }

    @Test
    public void aPackPaidByUnionPayTellsThePaymentFailed() throws Exception {
        GrainDistributionActivity form = formWithAddress();
        addPack(form, 1);
        form.findViewById(R.id.rb_grain_distribution_upay).performClick();
        click(form, R.id.btn_grain_distribution_commit);
        // The UnionPay choice starts an activity for result. Its request is polled for up to ten
        // seconds because it appears only after the order is sent.
        assertTrue(RunApp.idleUntil(() -> shadowOf(form).peekNextStartedActivityForResult() != null, 10000));
        Intent pay = shadowOf(form).peekNextStartedActivityForResult().intent;
        UPPayActivity bank = show(UPPayActivity.class, pay);
        // The bank screen's own result code and intent are fed back to the form, which must then
        // report the failure.
        shadowOf(form).receiveResult(pay, shadowOf(bank).getResultCode(), shadowOf(bank).getResultIntent());
        awaitToast("支付失败");
        assertTrue(get("http://203.0.113.4/api/app/usercenter.php?act=express_list&user_id=" + uid).contains("\"pay_status\":\"0\""));
    }

    @Test
    public void theFormNeedsAConsigneeAnAddressAndEnoughGrain() throws Exception {
        // Checks run in order: consignee name first, then the chosen address, then the weight.
        GrainDistributionActivity form = show(GrainDistributionActivity.class, centreEntry(0));
        click(form, R.id.btn_grain_distribution_commit);
        awaitToast("请输入收货人姓名");
        type(form, R.id.et_grain_distribution_name, "李");
        type(form, R.id.et_grain_distribution_phone, "13912345678");
        type(form, R.id.et_grain_distribution_address_detail, "兴隆台区9号");
        click(form, R.id.btn_grain_distribution_commit);
        // Typing the name, phone and street is not enough; an address must be picked from the
        // list.
        awaitToast("请输入地址信息");
        // A form with an address but no pack added is refused for being under the minimum weight.
        form = formWithAddress();
        click(form, R.id.btn_grain_distribution_commit);
        awaitToast("您申请的配送量低于配送最低标准，请增加申请量");
    }
}
