/*
 * Covers applying to become a promoter, the promoter page with its withdrawal and share code, the
 * withdrawal record list, and the promoter page when its figures cannot load. setUp resets
 * preferences and logs in user 1001 before each test. Tests that write to the store undo their
 * rows in finally, so later tests see the seeded state: the user's promoter flag and parent,
 * pending withdrawals, and the withdrawal link on promo logs 2 and 3. Each next screen is opened
 * from the intent the previous screen started, as `started` returns it.
 */
package com.braneza.newxfxz.mine;

import static com.braneza.testutil.FarmSupport.awaitTexts;
import static com.braneza.testutil.FarmSupport.awaitToast;
import static com.braneza.testutil.FarmSupport.open;
import static com.braneza.testutil.FarmSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import com.braneza.newxfxz.mine.applypromoters.ApplyPromotersActivity;
import com.braneza.newxfxz.mine.promoters.CashWithdrawalRecordActivity;
import com.braneza.newxfxz.mine.promoters.PromotersActivity;
import com.braneza.newxfxz.mine.promoters.SharePromoCodeActivity;
import com.braneza.testutil.FarmSupport;
import com.braneza.testutil.HomeSupport;
import com.braneza.xfxz.R;
import com.braneza.xfxz.RunApp;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Promoters: applying is stored, the promoter page shows the store's figures, a withdrawal is recorded. */
@RunWith(RobolectricTestRunner.class)
public class PromotersTest {

    @Before
    public void setUp() throws Exception { HomeSupport.freshPreferences(); HomeSupport.logIn("1001"); }

    /** ApplyPromotersActivity once its agreement has loaded (which fills in the code the user was invited with). */
    private static Activity applyScreen() {
        Activity a = open(ApplyPromotersActivity.class, null);
        TextView code = a.findViewById(R.id.edit_promotion_code);
        // The code field is filled only after the agreement request returns, so this waits up to
        // 10 seconds for the exact code before the screen is used.
        RunApp.idleUntil(() -> "XZ0001".contentEquals(code.getText()), 10000);
        assertEquals("XZ0001", code.getText().toString());
        return a;
    }

    @Test
    public void applyingIsStoredAndThePromoterPageShowsTheStoresFiguresAndWithdraws() throws Exception {
        try {
            Activity a = applyScreen();
            ((CheckBox) a.findViewById(R.id.checkbox_is)).setChecked(true);
            a.findViewById(R.id.txt_enter).performClick();
            // The promoter page is built from the intent the apply screen started, so the extras
            // it gets are the ones the app really sends.
            Activity p = open(PromotersActivity.class, started(a, PromotersActivity.class));
            // The application has already been written to user 1001's row by the time the promoter
            // page is open.
            assertEquals("1", FarmSupport.rows("users", "user_id", "1001").get(0).get("is_promotor"));
            // The page must show user 1001's own code and the figures held in the store, including
            // 3.75 available to withdraw.
            awaitTexts(p, "推荐码 XZ1001", "7.35", "¥ 3.75", "普通推广员：每单奖励3%");
            p.findViewById(R.id.btn_super_buy).performClick();
            awaitToast("已申请提现,请耐心等待审核");
            // The withdrawal is stored as pending review, for the whole available 3.75.
            assertEquals("3.75", FarmSupport.rows("wallet_withdrawals", "is_withdrawal_msg", "审核中").get(0).get("money"));
            p.findViewById(R.id.txt_promoter_number).performClick();
            // The share screen gets the promoter's code as its "code" extra.
            assertEquals("XZ1001", started(p, SharePromoCodeActivity.class).getStringExtra("code"));
            p.findViewById(R.id.txt_cash_withdrawal_record).performClick();
            // The record list shows the new 3.75 withdrawal together with an earlier 3.60 one from
            // the seeded store.
            awaitTexts(open(CashWithdrawalRecordActivity.class, started(p, CashWithdrawalRecordActivity.class)), "共提现¥3.75", "共提现¥3.60");
        } finally {
            // Makes 1001 a non-promoter with no parent again, so
            // theAgreementMustBeTickedAndTheCodeKnown can expect "0".
            HomeSupport.update("users", "user_id", "1001", Map.of("is_promotor", "0", "promo_parent", ""));
            HomeSupport.store("delete", "wallet_withdrawals", "is_withdrawal_msg", "审核中");
            // Clears the withdrawal link on promo logs 2 and 3, so they count as not yet withdrawn
            // again.
            for (String id : new String[]{"2", "3"}) HomeSupport.update("wallet_promo_logs", "log_id", id, Map.of("withdrawal_id", ""));
        }
    }

    @Test
    public void tappingAWithdrawalOpensAllItsEntries() throws Exception {
        // Inserts a pending 3.75 withdrawal for user 1001 and gets back the row, including the
        // generated "id" used below.
        Map<?, ?> w = (Map<?, ?>) HomeSupport.store("insert", "wallet_withdrawals", "id",
                Map.of("user_id", "1001", "money", "3.75", "is_withdrawal", "0", "is_withdrawal_msg", "审核中", "add_time", "2026-11-21 09:00"));
        try {
            // Links promo logs 2 and 3 to the new withdrawal, so they appear as its two entries.
            for (String id : new String[]{"2", "3"}) HomeSupport.update("wallet_promo_logs", "log_id", id, Map.of("withdrawal_id", w.get("id")));
            Activity a = open(CashWithdrawalRecordActivity.class, null);
            awaitTexts(a, "共提现¥3.75");
            RecyclerView list = a.findViewById(R.id.recyclerViewCash);
            // records come open: the first tap on the header closes it, the second opens it again
            for (int tap = 0; tap < 2; tap++) {
                // Child 0 is the header of the only withdrawal record.
                list.getChildAt(0).performClick();
                // Idles the main looper for one second so the collapse or expand animation ends
                // before the next tap or measurement.
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the row animations end
            }
            // its child row and footer are back at their full height
            for (String entry : new String[]{"消费80.00元的推广奖励", "消费45.00元的推广奖励"}) {
                View row = null;
                for (int i = 0; i < list.getChildCount(); i++)
                    if (entry.contentEquals(((TextView) list.getChildAt(i).findViewById(com.galmenex.R.id.txtDesc)).getText())) row = list.getChildAt(i);
                // A WRAP_CONTENT height means the row was expanded back to full size after the
                // collapse. The entry text serves as the failure message.
                assertEquals(entry, ViewGroup.LayoutParams.WRAP_CONTENT, row.findViewById(R.id.rltContent).getLayoutParams().height);
            }
        } finally {
            HomeSupport.store("delete", "wallet_withdrawals", "is_withdrawal_msg", "审核中");
            for (String id : new String[]{"2", "3"}) HomeSupport.update("wallet_promo_logs", "log_id", id, Map.of("withdrawal_id", ""));
        }
    }

    @Test
    public void withTheFiguresNotLoadedWithdrawingAndTheCodeDoNothing() throws Exception {
        HomeSupport.withServerStopped(() -> {
            Activity p = open(PromotersActivity.class, null);
            // The condition never holds, so this idles 500 ms and lets the failed figures request
            // settle.
            RunApp.idleUntil(() -> false, 500);
            p.findViewById(R.id.btn_super_buy).performClick();
            p.findViewById(R.id.txt_promoter_number).performClick();
            // Neither the withdraw tap nor the code tap started any activity, because no figures
            // were loaded.
            assertNull(shadowOf(p).getNextStartedActivity());
            return null;
        });
    }

    @Test
    public void theAgreementMustBeTickedAndTheCodeKnown() throws Exception {
        Activity a = applyScreen();
        // Clicking enter without the agreement ticked shows the toast at once, so it can be read
        // straight away without waiting.
        a.findViewById(R.id.txt_enter).performClick();
        assertEquals("请阅读推广员定义并同意", ShadowToast.getTextOfLatestToast());
        ((CheckBox) a.findViewById(R.id.checkbox_is)).setChecked(true);
        ((TextView) a.findViewById(R.id.edit_promotion_code)).setText("NOSUCH");
        a.findViewById(R.id.txt_enter).performClick();
        awaitToast("推荐码不存在");
        // The failed application leaves user 1001 still not a promoter.
        assertEquals("0", FarmSupport.rows("users", "user_id", "1001").get(0).get("is_promotor"));
    }
}
