// The mine tab's site mail shows the user's messages from the store; opening one shows it and marks it read; a
// guest sees the empty notice; the old customer-service list shows its rows.
package com.braneza.xfxz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;
import com.braneza.testutil.CommunityOldSupport;
import com.braneza.xfxz.activity.EcmobileMainActivity;
import com.braneza.xfxz.activity.HtmlWebViewActivity;
import com.braneza.xfxz.activity.NativeInfoActivity;
import com.braneza.xfxz.activity.OnlineActivity;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OldMessagesTest extends CommunityOldSupport {

    @Test
    public void siteMailShowsAndAnOpenedMessageIsRead() throws Exception {
        EcmobileMainActivity home = signInOld("13800138000", "123456");
        click(home, R.id.native_info_button);
        NativeInfoActivity a = follow(home, NativeInfoActivity.class);
        // The list must reach as many rows as the store holds for user 1001 before any row is
        // read.
        ListView lv = (ListView) awaitRows(a, R.id.native_info_list, rows("legacy_site_mail", "user_id", "1001").size());
        // The message with article_id 2 is expected at the top of the list as the newest.
        Map<String, Object> newest = rows("legacy_site_mail", "article_id", "2").get(0);
        assertEquals(newest.get("title"), ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.native_info_title)).getText());
        lv.performItemClick(null, 0, 0);
        HtmlWebViewActivity d = follow(a, HtmlWebViewActivity.class);
        awaitText(d, newest.get("title").toString());
        // The row is read again after opening, so the check sees the is_read flag as the server
        // wrote it, not the copy from before the click.
        assertEquals("1", rows("legacy_site_mail", "article_id", "2").get(0).get("is_read"));
    }

    @Test
    public void aGuestSeesTheEmptyNotice() {
        NativeInfoActivity a = start(NativeInfoActivity.class, null);
        // A condition that is never true makes idleUntil pump the main looper for the full second,
        // letting the guest's load finish before the empty notice is checked.
        RunApp.idleUntil(() -> false, 1000);
        assertTrue(shown(a, R.id.tv_native_inf_none));
        assertEquals(0, ((ListView) a.findViewById(R.id.native_info_list)).getAdapter().getCount());
        // The customer-service list must show four rows.
        awaitRows(start(OnlineActivity.class, null), R.id.lv_online_activity, 4);
    }
}
