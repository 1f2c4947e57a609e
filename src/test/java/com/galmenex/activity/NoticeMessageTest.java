/*
 * Checks the notice screens: the types with their latest message, a type's messages opened and
 * marked read, a log-in the server rejects, and paging that adds no type twice.
 * MallSupport.fresh() runs before each test. The types that the paging test adds are deleted in a
 * finally block.
 */
package com.galmenex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.braneza.newxfxz.login.bean.UserInfo;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.testutil.HomeSupport;
import com.braneza.testutil.MallSupport;
import com.braneza.xfxz.XZApp;
import com.galmenex.GalmeNexManager;
import com.google.gson.Gson;
import com.braneza.xfxz.RunApp;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Notices: each type with its latest message; a type opens its messages, which marks them read. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class NoticeMessageTest {
    @Before
    public void setUp() throws Exception { MallSupport.fresh(); }

    @Test
    public void aNoticeOpensItsDetail() throws Exception {
        String user = MallSupport.newUser();
        NoticeMessageActivity a = MallSupport.open(NoticeMessageActivity.class, MallSupport.intent(NoticeMessageActivity.class));
        // The list shows each type's name together with its latest message.
        MallSupport.await(a, "系统通知", "商城将于12月20日凌晨维护两小时", "活动消息");
        MallSupport.click(a, "系统通知");
        NoticeMessageDeatilsActivity d = MallSupport.open(NoticeMessageDeatilsActivity.class, MallSupport.started(a, NoticeMessageDeatilsActivity.class));
        MallSupport.await(d, "系统通知", "商城将于12月20日凌晨维护两小时", "2026-12-10 09:00");
        // The detail lists only this user's messages, so a message addressed to another user is
        // absent.
        assertFalse("another user's message", RunApp.texts(d).contains("您的账户已开通商城功能"));
        // Opening the detail records the last read message id, here 1, in mall_message_read for
        // the user.
        assertEquals("1", String.valueOf(MallSupport.rows("mall_message_read", "user_id", user).get(0).get("last_id")));
    }

    @Test
    public void aStaleLogInIsLoggedOutAndTheErrorShown() {
        // a user the server does not know (its log-in has gone): the mall answers code -1
        XZApp.getInstance().saveUserInfo(new Gson().fromJson("{\"user_id\":\"99999\",\"user_online_token\":\"gone\"}", UserInfo.class));
        NoticeMessageActivity a = MallSupport.open(NoticeMessageActivity.class, MallSupport.intent(NoticeMessageActivity.class));
        // After the rejected call the app drops its user info and clears the "login" flag, and
        // then it shows the error view.
        assertTrue(MallSupport.until(() -> GalmeNexManager.getInstance().getUserInfo() == null));
        assertFalse(SpUtils.getBool("login"));
        assertTrue(MallSupport.until(() -> a.findViewById(com.braneza.xfxz.R.id.viewNetError).getVisibility() == View.VISIBLE));
    }

    @Test
    public void loadingMoreAddsNoTypeTwice() throws Exception {
        MallSupport.newUser();
        // eleven types: more than the ten rows the list reckons a page, so it loads more
        String[] ids = new String[8];
        // Eight inserted types plus the three already in the store make eleven.
        for (int i = 0; i < 8; i++)
            ids[i] = (String) ((Map<?, ?>) HomeSupport.store("insert", "mall_message_types", "id", Map.of("name", "通知" + i, "image", "", "type_id", 1))).get("id");
        try {
            // Eleven rows after one load more means the next page added only the type that was not
            // on the first page.
            assertEquals(11, MallSupport.rowsAfterOneLoadMore(MallSupport.open(NoticeMessageActivity.class, MallSupport.intent(NoticeMessageActivity.class)), "noticeMessageInfoList"));
        } finally {
            // The types are deleted even if the assertion fails, so later tests see only the
            // store's usual types.
            for (String id : ids) HomeSupport.store("delete", "mall_message_types", "id", id);
        }
    }
}
