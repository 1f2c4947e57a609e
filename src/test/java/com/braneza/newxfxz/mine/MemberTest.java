/*
 * Robolectric tests of the super member screens for user 1001, checking each screen's texts and
 * the wallet_orders and users rows it leaves. setUp resets preferences and logs in. restore makes
 * the user a non-member again and deletes the member red packets, so each test starts from the
 * same state. member opens the member page with a status parsed from JSON, and payOnTheSheet
 * reaches the private pay sheet by reflection to tap its buy button. Orders stay unpaid until
 * server.StandInControl.markPaid marks them.
 */
package com.braneza.newxfxz.mine;

import static com.braneza.testutil.FarmSupport.awaitTexts;
import static com.braneza.testutil.FarmSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import com.braneza.newxfxz.mine.bean.MemberStatusBean;
import com.braneza.newxfxz.mine.supermembers.MemberActivity;
import com.braneza.newxfxz.mine.supermembers.MemberBuyingRecordsActivity;
import com.braneza.newxfxz.mine.supermembers.SuperMembersActivity;
import com.braneza.newxfxz.utils.CustomPopWindow;
import com.braneza.testutil.FarmSupport;
import com.braneza.testutil.HomeSupport;
import com.braneza.xfxz.R;
import com.braneza.xfxz.RunApp;
import com.google.gson.Gson;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Super members: the member page shows the store's status and red packets; buying (either screen's sheet) goes through the payment stand-ins and stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class MemberTest {

    @Before
    public void setUp() throws Exception { HomeSupport.freshPreferences(); HomeSupport.logIn("1001"); }

    @After
    public void restore() throws Exception {
        // Undoes both the membership that a paid order or a test grants and the red packets that
        // payment creates.
        HomeSupport.update("users", "user_id", "1001", Map.of("is_vip", "0", "vip_end_time", ""));
        HomeSupport.store("delete", "home_vip_redpackets", "title", "会员红包");
    }

    /** MemberActivity as the mine tab opens it: with the member status it read, under the activity's simple name. */
    private static Activity member(int status) {
        // Only info.vip_status is set: 1 gives the non-member page and 2 the member page in the
        // tests below.
        MemberStatusBean bean = new Gson().fromJson("{\"info\":{\"vip_status\":" + status + "}}", MemberStatusBean.class);
        // The bean travels under the activity's simple name as its key.
        return open(MemberActivity.class, new Intent(RuntimeEnvironment.getApplication(), MemberActivity.class).putExtra(MemberActivity.class.getSimpleName(), bean));
    }

    /** Opens the pay sheet with the screen's buy button and taps 立即支付 with the sheet's preselected way (支付宝). */
    private static void payOnTheSheet(Activity a, int buy) throws Exception {
        a.findViewById(buy).performClick();
        // The sheet is a private field set only once the buy click has been handled, so it is
        // polled.
        Field f = a.getClass().getDeclaredField("mListPopWindow");
        f.setAccessible(true);
        RunApp.idleUntil(() -> { try { return f.get(a) != null; } catch (IllegalAccessException e) { throw new AssertionError(e); } }, 10000);
        // Toasts are reset so a later toast check sees only what the payment shows.
        ShadowToast.reset();
        ((CustomPopWindow) f.get(a)).getPopupWindow().getContentView().findViewById(R.id.btn_to_buy).performClick();
    }

    @Test
    public void aNonMemberSeesThePackagesAndBuyingStaysUnpaidUntilPaid() throws Exception {
        Activity a = member(1);
        awaitTexts(a, "月卡会员", "年卡会员", "9.90");
        payOnTheSheet(a, R.id.buyBtn);
        // The order row is written asynchronously, so the test waits until one of kind vip exists.
        RunApp.idleUntil(() -> { try { return !FarmSupport.rows("wallet_orders", "kind", "vip").isEmpty(); } catch (Exception e) { throw new AssertionError(e); } }, 10000);
        Map<String, Object> order = FarmSupport.rows("wallet_orders", "kind", "vip").get(0);
        // The order belongs to user 1001, refers to package 1 at 9.90 and is unpaid.
        assertEquals(List.of("1001", "1", "9.90", "unpaid"), List.of(order.get("user_id"), order.get("ref"), order.get("money"), order.get("state")));
        // A wait that never succeeds, used only to run the app for 300 ms so any late change lands
        // before membership is checked.
        RunApp.idleUntil(() -> false, 300);
        assertEquals("0", FarmSupport.rows("users", "user_id", "1001").get(0).get("is_vip"));

        // Marking the order paid is what grants membership; the records screen then lists it as
        // paid.
        server.StandInControl.markPaid((String) order.get("order_sn"));
        awaitTexts(open(MemberBuyingRecordsActivity.class, null), "月卡会员", "已支付");
        assertEquals("1", FarmSupport.rows("users", "user_id", "1001").get(0).get("is_vip"));
        // Payment also creates five member red packets, which restore deletes.
        assertEquals(5, FarmSupport.rows("home_vip_redpackets", "title", "会员红包").size());
    }

    @Test
    public void aMemberSeesTheValidityAndTheStoresRedPackets() throws Exception {
        // The store makes the user a member, so the page shows the stored end date.
        HomeSupport.update("users", "user_id", "1001", Map.of("is_vip", "1", "vip_end_time", "2099-12-31"));
        Activity a = member(2);
        awaitTexts(a, "2099-12-31", "4.90");
        // Only the start of the used count and a digit in the total are checked.
        assertTrue(((TextView) a.findViewById(R.id.usetxt)).getText().toString().startsWith("2"));
        assertTrue(((TextView) a.findViewById(R.id.totaltxt)).getText().toString().contains("3"));
    }

    @Test
    public void aRedPacketSetOrderIsTakenAndStaysUnpaid() throws Exception {
        Activity a = open(SuperMembersActivity.class, null);
        awaitTexts(a, "银卡会员", "¥ 19.90");
        // Opening the screen alone makes a set order, before any buy tap.
        RunApp.idleUntil(() -> { try { return !FarmSupport.rows("wallet_orders", "kind", "set").isEmpty(); } catch (Exception e) { throw new AssertionError(e); } }, 10000);
        Map<String, Object> order = FarmSupport.rows("wallet_orders", "kind", "set").get(0);
        assertEquals(List.of("1001", "1", "unpaid"), List.of(order.get("user_id"), order.get("ref"), order.get("state")));

        payOnTheSheet(a, R.id.btn_super_buy);
        // Paying this order from the sheet ends in a failure toast, and the order is left unpaid.
        RunApp.idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }
}
