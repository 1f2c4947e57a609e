/*
 * Tests the scan-to-pay screen under Robolectric against the test store. Each test opens
 * SweepPayActivity with a scanned shop code, waits for the shop's name and offers, and checks the
 * total shown on the pay button. The first test starts from the home's scan button, goes through
 * the red packet picker and ends with the order row that the pay click writes. The second checks
 * the total when the amount changes after a packet is chosen, and the third covers a guest, an
 * empty amount and a missing code.
 */
package com.braneza.newxfxz.sweep;

import static com.braneza.testutil.FarmSupport.awaitTexts;
import static com.braneza.testutil.FarmSupport.open;
import static com.braneza.testutil.FarmSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import cn.bertsir.zbar.QrManager;
import com.braneza.newxfxz.login.LoginActivity;
import com.braneza.newxfxz.mine.red.PayRedActivity;
import com.braneza.testutil.FarmSupport;
import com.braneza.testutil.HomeSupport;
import com.braneza.xfxz.R;
import com.braneza.xfxz.RunApp;
import com.galmenex.activity.MainActivity;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Scan to pay: the scanned shop from the store, the total with its offer and a red packet, the order stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class SweepPayTest {

    /**
     * SpUtils keeps its preferences in a static, so it is rebound here to each test's new
     * application.
     */
    @Before
    public void setUp() throws Exception { HomeSupport.freshPreferences(); }

    /** SweepPayActivity as the home's scan hands over a shop's code. */
    private static Activity scanned(String code) {
        // The "result" extra carries the scanned code, the same way the home's scan passes it on.
        return open(SweepPayActivity.class, new Intent(RuntimeEnvironment.getApplication(), SweepPayActivity.class).putExtra("result", code));
    }

    private static String button(Activity a) { return ((TextView) a.findViewById(R.id.btn_pay)).getText().toString(); }

    @Test
    public void anAmountWithTheShopsOfferAndARedPacketGivesTheTotalAndAnUnpaidOrder() throws Exception {
        HomeSupport.logIn("1001");
        // the mall home's scan button; the scanner stand-in hands over the shop's code
        Activity home = open(MainActivity.class, null);
        // Camera and storage are granted before the click, so no permission request comes between
        // the click and the scan.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        QrManager.setScanResult("{\"xfxz\":\"101\"}");
        // The scan result is cleared in finally, so later tests never receive a scan they did not
        // make.
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            home.findViewById(R.id.imgQC).performClick();
        } finally {
            QrManager.setScanResult(null);
        }
        // started fails unless the next intent the home started is for SweepPayActivity, and open
        // builds that screen from the intent.
        Activity a = open(SweepPayActivity.class, started(home, SweepPayActivity.class));
        awaitTexts(a, "兴隆台鲜果铺", "满50减5，满100减15");
        ((TextView) a.findViewById(R.id.edit_pay_money)).setText("120");
        // 120 reaches the 满100减15 tier, so the total is 120 − 15 = 105.
        assertEquals("¥105.00 立即支付", button(a));
        a.findViewById(R.id.layout_is_redpacket).performClick();
        Activity red = open(PayRedActivity.class, started(a, PayRedActivity.class));
        awaitTexts(red, "¥5.00元", "¥10.00元", "有效期至2030-12-31");
        RecyclerView list = red.findViewById(R.id.recycler_vip);
        // Clicks the row that shows ¥10.00元, choosing it over the ¥5.00 packet.
        for (int i = 0; i < list.getChildCount(); i++)
            if (HomeSupport.texts(list.getChildAt(i)).contains("¥10.00元")) list.getChildAt(i).performClick();
        // 105 − 10 = 95.
        assertEquals("¥95.00 立即支付", button(a));
        a.findViewById(R.id.btn_pay).performClick();
        // The order is written off the main thread, so this waits up to 10 s for a sweep row to
        // appear.
        RunApp.idleUntil(() -> { try { return !FarmSupport.rows("wallet_orders", "kind", "sweep").isEmpty(); } catch (Exception e) { throw new AssertionError(e); } }, 10000);
        Map<String, Object> o = FarmSupport.rows("wallet_orders", "kind", "sweep").get(0);
        // The order keeps the entered 120.00 as yingfu_money and the discounted 95.00 as money.
        assertEquals(List.of("1001", "101", "120.00", "95.00", "2", "unpaid"),
                List.of(o.get("user_id"), o.get("ref"), o.get("yingfu_money"), o.get("money"), o.get("redpacket_id"), o.get("state")));
        // While the order stays unpaid, the packet is not yet marked used.
        assertEquals("0", FarmSupport.rows("home_vip_redpackets", "id", "2").get(0).get("is_used"));
    }

    @Test
    public void changingTheAmountAfterChoosingARedPacketShowsTheNewTotal() throws Exception {
        // Screens left by earlier tests are still subscribed to the static bus, so they must not
        // receive this test's packet choice.
        HomeSupport.freshBus();
        HomeSupport.logIn("1001");
        Activity a = scanned("{\"xfxz\":\"101\"}");
        awaitTexts(a, "兴隆台鲜果铺");
        ((TextView) a.findViewById(R.id.edit_pay_money)).setText("120");
        a.findViewById(R.id.layout_is_redpacket).performClick();
        Activity red = open(PayRedActivity.class, started(a, PayRedActivity.class));
        awaitTexts(red, "¥10.00元");
        RecyclerView list = red.findViewById(R.id.recycler_vip);
        for (int i = 0; i < list.getChildCount(); i++)
            if (HomeSupport.texts(list.getChildAt(i)).contains("¥10.00元")) list.getChildAt(i).performClick();
        assertEquals("¥95.00 立即支付", button(a));
        ((TextView) a.findViewById(R.id.edit_pay_money)).setText("60");
        // At 60 the 100 tier no longer applies, so the chosen packet is dropped and a toast asks
        // for a new one.
        assertEquals("重新选取优惠红包", ShadowToast.getTextOfLatestToast());
        // Only the 满50减5 tier remains, so 60 − 5 = 55 with no packet deducted.
        assertEquals("¥55.00 立即支付", button(a));
    }

    @Test
    public void aGuestIsSentToLogInAndAnEmptyAmountOrNoCodeIsRefused() throws Exception {
        // No logIn here, so the user is a guest.
        Activity a = scanned("{\"xfxz\":\"102\"}");
        awaitTexts(a, "老街饺子馆", "商家促销商品9折");
        a.findViewById(R.id.btn_pay).performClick();
        // As a guest, the pay click starts LoginActivity.
        started(a, LoginActivity.class);
        HomeSupport.logIn("1001");
        a.findViewById(R.id.btn_pay).performClick();
        // Once logged in, an empty amount is refused with a toast.
        assertEquals("请您输入付款金额", ShadowToast.getTextOfLatestToast());
        // Opened without a result extra, the screen shows a toast and finishes.
        Activity none = open(SweepPayActivity.class, null);
        assertEquals("请使用示例支付收款码", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
    }
}
