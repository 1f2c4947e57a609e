// The friend list comes from the store and opening a friend starts a conversation with the chat stand-in; a
// friend found by name and asked accepts in the request screen, and both lists then hold each other; a guest has none;
// the older friend list (MyFriendActivity) opens with its rows.
package com.braneza.xfxz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import com.braneza.testutil.CommunityOldSupport;
import com.braneza.xfxz.activity.ConversationListActivity;
import com.braneza.xfxz.activity.MyFriendActivity;
import com.braneza.xfxz.activity.RequestMessageActivity;
import com.braneza.xfxz.activity.SearchFriendActivity;
import com.braneza.xfxz.bean.ConversationFriendBean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs under Robolectric, so activities, views, toasts and log lines are simulated in the JVM; the
 * unqualified helpers such as start, awaitRows, rows and signInOld are inherited from
 * CommunityOldSupport.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends CommunityOldSupport {

    @Test
    public void theFriendListShowsTheStoresFriendsAndOpensAChat() throws Exception {
        signInOld("13800138000", "123456");
        ConversationListActivity a = start(ConversationListActivity.class, null);
        // The expected row count is read from the oldcom_friends table for user 1001. The list
        // therefore has to match whatever the store holds for that user, not a fixed number.
        ListView friends = (ListView) awaitRows(a, R.id.lv_conversation_friend, rows("oldcom_friends", "user_id", "1001").size());
        // Position 0 is tapped and the RongIM log is then searched for a line holding the
        // conversation type, the friend's id and the friend's name. So the first row must be
        // friend 1002.
        friends.performItemClick(null, 0, 0);
        assertTrue(ShadowLog.getLogsForTag("RongIM").stream().anyMatch(l -> l.msg.contains("PRIVATE 1002 稻香邻居")));
    }

    @Test
    public void aFriendFoundByNameAcceptsTheRequest() throws Exception {
        // The user id is read from the "userid" key of the logininfo preferences, which
        // newOldUser's sign-in fills; it is needed later to check the asker's stored friend row.
        String me = newOldUser().getSharedPreferences("logininfo", Context.MODE_PRIVATE).getString("userid", null);
        ConversationListActivity list = start(ConversationListActivity.class, null);
        // A brand-new user is expected to have zero rows. Waiting for them first also lets the
        // list finish its load before the search button is used.
        awaitRows(list, R.id.lv_conversation_friend, 0);
        click(list, R.id.top_view_search);
        SearchFriendActivity search = follow(list, SearchFriendActivity.class);
        ((EditText) find(search.getWindow().getDecorView(), v -> v instanceof EditText)).setText("老王");
        // The search button is found by its label rather than by an id.
        find(search.getWindow().getDecorView(), v -> v instanceof Button && "搜索".equals(((Button) v).getText().toString())).performClick();
        // Two results are awaited and position 1 is asked, so the second row must be the friend
        // who later answers as 1003.
        ListView found = (ListView) awaitRows(search, R.id.lv_request_message, 2);
        // Earlier toasts are cleared before the tap, so the wait that follows is satisfied by the
        // toast this request raises.
        org.robolectric.shadows.ShadowToast.reset();
        found.performItemClick(null, 1, 1);
        awaitToast("好友请求已发送");

        // the request reaches 1003, whose notification opens the request screen with the asker
        String myName = (String) rows("users", "user_id", me).get(0).get("user_name");
        // Signing in as the receiver switches the current user. Later checks treat that user as id
        // "1003".
        signInOld("13900001003", "123456");
        ConversationFriendBean.InfoBean asker = new ConversationFriendBean.InfoBean();
        asker.setUser_id(me);
        asker.setUser_name(myName);
        RequestMessageActivity req = start(RequestMessageActivity.class, new Intent().putExtra("data", asker));
        ListView lv = req.findViewById(R.id.lv_request_message);
        org.robolectric.shadows.ShadowToast.reset();
        // The row view is built fresh from the adapter for position 0, and its agree button is
        // clicked there, without waiting for the list to lay out.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.btn_conversation_request_friend_agree).performClick();
        awaitToast("添加成功");
        // Once the request is accepted it leaves the adapter, so the count drops from 1 to 0.
        assertEquals(0, lv.getAdapter().getCount());
        // The asker's first friend row must now point at 1003. The next line checks the other
        // direction, since 1003's list must show as many rows as its own friend rows.
        assertEquals("1003", rows("oldcom_friends", "user_id", me).get(0).get("friend_id"));
        awaitRows(start(ConversationListActivity.class, null), R.id.lv_conversation_friend, rows("oldcom_friends", "user_id", "1003").size());
    }

    @Test
    public void theOldFriendListOpens() {
        // Exactly six rows are expected even though this test signs nobody in.
        awaitRows(start(MyFriendActivity.class, null), R.id.myfriend_listview, 6);
    }

    @Test
    public void aGuestHasNoFriendsAndSearchesNoEmptyName() {
        ConversationListActivity a = start(ConversationListActivity.class, null);
        // The condition is never true, so this just runs the loopers for a second; an asynchronous
        // load would have had time to add rows before the count is checked.
        RunApp.idleUntil(() -> false, 1000);
        assertEquals(0, ((ListView) a.findViewById(R.id.lv_conversation_friend)).getAdapter().getCount());
        SearchFriendActivity s = start(SearchFriendActivity.class, null);
        // The search is pressed with the name field left empty, and the latest toast must be the
        // prompt for a user name.
        find(s.getWindow().getDecorView(), v -> v instanceof Button && "搜索".equals(((Button) v).getText().toString())).performClick();
        assertEquals("请输入好友用户名", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
