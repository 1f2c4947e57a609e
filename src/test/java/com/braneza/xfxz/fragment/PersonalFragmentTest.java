// The old mine tab shows the signed-in user and opens the orders; logging out ends the old session.
package com.braneza.xfxz.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.AdapterView;
import com.braneza.testutil.LegacyMallSupport;
import com.braneza.xfxz.R;
import com.braneza.xfxz.RunApp;
import com.braneza.xfxz.activity.A0_SigninActivity;
import com.braneza.xfxz.activity.EcmobileMainActivity;
import com.braneza.xfxz.activity.GoodsOrderActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest extends LegacyMallSupport {

    @Test
    public void theMineTabShowsTheUserAndLogsOut() {
        // signIn returns the user id used below to count that user's sessions.
        String uid = signIn("13800138000", "123456");
        EcmobileMainActivity home = open(EcmobileMainActivity.class, null).get();
        // The fifth tab shows the signed-in user's name.
        click(home, R.id.toolbar_tabfivebg);
        awaitText(home, "小站用户");
        AdapterView<?> grid = home.findViewById(R.id.frag_mine_scroll_content_body3_grideview);
        // Grid position 5 opens the orders; position 14 later logs out.
        grid.performItemClick(null, 5, 5);
        started(home, GoodsOrderActivity.class);
        int counted;
        // Counts, waits 500 ms (idleUntil on a constant false always runs the full time), and
        // counts again; the loop ends once two counts in a row agree.
        do { // the tab's own sign-in may still be on its way: count once the sessions stand still
            counted = sessions(uid);
            RunApp.idleUntil(() -> false, 500);
        } while (sessions(uid) != counted);
        // The settled count is the baseline for the logout check.
        int before = counted;
        grid.performItemClick(null, 14, 14);
        clickDialog("确定");
        awaitStarted(home, A0_SigninActivity.class);
        // The stored login flag must read false; its default of true makes a missing key fail too.
        assertFalse(home.getSharedPreferences("logininfo", Context.MODE_PRIVATE).getBoolean("login", true));
        // Logging out must remove exactly one server session: before − 1.
        RunApp.idleUntil(() -> sessions(uid) < before, 5000);
        assertEquals(before - 1, sessions(uid));
    }

    @Test
    public void theMineTabSignsInAgainWithAPasswordThatHoldsQueryCharacters() throws Exception {
        // The password holds & and +, which change a query value if sent unencoded.
        String uid = newUserSignedIn("ab&cd+12");
        // At least two sessions show that signing in again with this password also went through.
        assertTrue(sessions(uid) >= 2);
    }
}
