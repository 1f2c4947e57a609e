/*
 * Robolectric tests of the vote screens. They cover the vote list opening VoteActivity, one vote a
 * day with its red packet, a guest sent to log in, detail buttons that do nothing after a failed
 * load, and enrolment with an SMS code, a required extra field and picked pictures. newUser seeds
 * and logs in a user. Helpers open screens through ActivityController, pop started intents, wait
 * for rows and popups, and read vote_num and sign rows back from the store to compare with the
 * screens.
 */
package com.braneza.newxfxz.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.braneza.newxfxz.login.LoginActivity;
import com.braneza.newxfxz.mine.VoteListActivity;
import com.braneza.testutil.HomeSupport;
import com.braneza.xfxz.R;
import com.braneza.xfxz.RunApp;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Votes and enrolment: the vote list, voting (one vote a day), enrolment with SMS code and photos, the entry's details. */
@RunWith(RobolectricTestRunner.class)
public class VoteTest {

    @Before
    public void setUp() throws Exception { HomeSupport.freshPreferences(); }

    /** A user of the store who has not voted or enrolled yet, logged in as the app does. */
    private static String newUser() throws Exception {
        // The inserted row comes back as a map, and its user_id is both logged in and returned.
        Map<?, ?> u = (Map<?, ?>) HomeSupport.store("insert", "users", "user_id", Map.of("user_name", "投票人", "mobile_phone", "13600000000", "is_vip", "0"));
        HomeSupport.logIn((String) u.get("user_id"));
        return (String) u.get("user_id");
    }

    private static <T extends Activity> ActivityController<T> open(Class<T> c, Intent i) {
        // Returns the controller, not the activity, so a test can later pause and resume the
        // screen.
        return Robolectric.buildActivity(c, i.setClass(RuntimeEnvironment.getApplication(), c)).setup();
    }

    private static Intent started(Activity a, Class<?> c) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Pops the next started intent, so a test that calls this twice expects two separate
        // starts.
        assertNotNull("started " + c.getSimpleName(), i);
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    /** The row view at the position once the list has loaded and the screen has laid it out. */
    private static View row(Activity a, int position) {
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        // A view holder exists only after the list has loaded and laid out that position, so it is
        // polled with a limit of 10000.
        assertTrue(RunApp.idleUntil(() -> rv.findViewHolderForAdapterPosition(position) != null, 10000));
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("a popup shows", p != null && p.isShowing());
        return p.getContentView();
    }

    private static boolean redPacketShows() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The vote confirmation and the red packet both show as popups. Only the red packet's
        // content has vote_red_packet_money, which tells the two apart.
        return p != null && p.isShowing() && p.getContentView().findViewById(R.id.vote_red_packet_money) != null;
    }

    private static String votes(String signId) throws Exception {
        // vote_num is read as the stored string; callers parse it to add one.
        return (String) ((Map<?, ?>) HomeSupport.store("row", "community_signs", "sign_id", signId)).get("vote_num");
    }

    private static void awaitToast(String text) {
        // The wait's result is ignored, so the assertion that follows gives the failure message
        // with the text actually shown.
        RunApp.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private static void type(Activity a, int id, String text) { ((TextView) a.findViewById(id)).setText(text); }

    @Test
    public void theVoteListLeadsToVotingAndAVoteRaisesTheCount() throws Exception {
        newUser();
        // The count is read from the store before voting, so the assertions do not depend on the
        // seeded number.
        long before = Long.parseLong(votes("2"));
        // as the community home's "更多" starts it
        Activity list = open(HomeVoteListActivity.class, new Intent().putExtra(HomeVoteListActivity.TYPE, "all").putExtra("title", "投票活动")).get();
        row(list, 0).findViewById(R.id.img).performClick();
        // The list holds two activities, and clicking the first row's image opens voting for
        // activity 1.
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        assertTrue(RunApp.texts(list).contains("投票活动"));
        Intent i = started(list, VoteActivity.class);
        assertEquals("1", i.getStringExtra(VoteEnrollActivity.ACTIVITE_ID));

        ActivityController<VoteActivity> c = open(VoteActivity.class, i);
        // Row 1 of activity 1 is sign 2, whose shown count must equal the stored count.
        View wang = row(c.get(), 1);
        assertEquals("王师傅 大洼社区", ((TextView) wang.findViewById(R.id.vote_nickname_text)).getText().toString());
        assertEquals("票数 " + before, ((TextView) wang.findViewById(R.id.vote_get_num_text)).getText().toString());
        wang.findViewById(R.id.vote_btn).performClick();
        // The vote goes through a confirmation popup before the server records it and answers with
        // a red packet.
        popup().findViewById(R.id.vote_someone_btn).performClick();
        assertTrue(RunApp.idleUntil(VoteTest::redPacketShows, 10000));
        assertEquals("2.00元", ((TextView) popup().findViewById(R.id.vote_red_packet_money)).getText().toString());
        assertEquals("兴隆台鲜果铺", ((TextView) popup().findViewById(R.id.vote_red_packet_name_text)).getText().toString());
        // The store must show exactly one more vote for sign 2.
        assertEquals(String.valueOf(before + 1), votes("2"));
        // back on the screen the list is read again and shows the new count
        c.pause().resume();
        String shown = "票数 " + (before + 1);
        assertTrue(RunApp.idleUntil(() -> shown.equals(((TextView) row(c.get(), 1).findViewById(R.id.vote_get_num_text)).getText().toString()), 10000));
    }

    @Test
    public void aSecondVoteTheSameDayIsRefused() throws Exception {
        newUser();
        Intent i = new Intent().putExtra(VoteEnrollActivity.ACTIVITE_ID, "1");
        // Two screens for the same activity. The second gets a copy of the intent, so both carry
        // the same ACTIVITE_ID.
        Activity first = open(VoteActivity.class, i).get(), second = open(VoteActivity.class, new Intent(i)).get();
        // The second screen is loaded before the vote, so its entries are not yet marked voted.
        row(second, 0);
        long before = Long.parseLong(votes("1"));
        row(first, 0).findViewById(R.id.vote_btn).performClick();
        popup().findViewById(R.id.vote_someone_btn).performClick();
        assertTrue(RunApp.idleUntil(VoteTest::redPacketShows, 10000));
        // the screen marks every entry voted; the other screen, loaded before, asks the server, which refuses
        row(first, 1).findViewById(R.id.vote_btn).performClick();
        // The first screen refuses at once from its own state, with no server call, so the toast
        // is read without waiting.
        assertEquals("今天已经投过了!!", ShadowToast.getTextOfLatestToast());
        row(second, 1).findViewById(R.id.vote_btn).performClick();
        popup().findViewById(R.id.vote_someone_btn).performClick();
        awaitToast("今天已经投过了,明天再来!");
        // The second screen's refused request must leave the count at one vote above where it
        // started.
        assertEquals(String.valueOf(before + 1), votes("1"));
    }

    @Test
    public void aGuestVotingIsSentToLogIn() {
        Activity a = open(VoteActivity.class, new Intent().putExtra(VoteEnrollActivity.ACTIVITE_ID, "1")).get();
        row(a, 0).findViewById(R.id.vote_btn).performClick();
        // Without a login, the vote button opens LoginActivity instead of the confirmation popup.
        started(a, LoginActivity.class);
    }

    @Test
    public void theButtonsOfDetailsThatFailedToLoadDoNothing() throws Exception {
        HomeSupport.withServerStopped(() -> {
            // as a row of "我的投票" opens it
            Activity a = open(ImmediatelyEnrollDetailActivity.class, new Intent().putExtra(VoteEnrollActivity.ACTIVITE_ID, "1")
                    .putExtra(ImmediatelyEnrollDetailActivity.USER_ID, "1001").putExtra(ImmediatelyEnrollDetailActivity.SIGN_USER_ID, "1001")).get();
            awaitToast("获取数据失败,请稍后重试");
            // With nothing loaded, neither the expand text nor the submit button may start another
            // screen.
            a.findViewById(R.id.expand_text).performClick();
            a.findViewById(R.id.submit_btn).performClick();
            assertNull(shadowOf(a).getNextStartedActivity());
            return null;
        });
    }

    /** The enrolment form of activity 2 (its extra field 年龄) as the vote page's "报名" opens it, filled but for the fields left out. */
    private static ActivityController<ImmediatelyEnrollActivity> enrolment(String phone, boolean age) throws Exception {
        // Activity 2 is the one with the extra age field. Its enrol button starts
        // ImmediatelyEnrollActivity, which the helper opens from that intent.
        Activity page = open(VoteEnrollActivity.class, new Intent().putExtra(VoteEnrollActivity.ACTIVITE_ID, "2")).get();
        page.findViewById(R.id.vote_enroll_btn).performClick();
        ActivityController<ImmediatelyEnrollActivity> c = open(ImmediatelyEnrollActivity.class, started(page, ImmediatelyEnrollActivity.class));
        Activity a = c.get();
        // The extra field is configured by the server, so the helper waits until its layout shows
        // and checks its label.
        assertTrue(RunApp.idleUntil(() -> a.findViewById(R.id.field_layout1).getVisibility() == View.VISIBLE, 10000));
        assertEquals("年龄", ((TextView) a.findViewById(R.id.field_text1)).getText().toString());
        type(a, R.id.nickname_edit, "赵小歌");
        type(a, R.id.company_edit, "兴隆台合唱团");
        type(a, R.id.phone_edit, phone);
        type(a, R.id.vote_info_edit, "爱唱歌的邻居");
        if (age) type(a, R.id.field_edit1, "28");
        a.findViewById(R.id.verification_code_send_layout).performClick();
        // The code must be requested and confirmed as sent before it can be read and typed.
        awaitToast("验证码已发送");
        // Reads the code that the server issued for this phone number.
        type(a, R.id.verify_code_edit, server.StandInControl.smsCode(phone));
        // The controller is returned so callers can reach the filled form; an age of false leaves
        // the required field empty.
        return c;
    }

    /** Picks a picture as the user does: the slot opens the chooser, which answers with a file. */
    private static void pick(Activity a, int slot) throws Exception {
        // Writes a 40 by 30 PNG into the cache directory for the chooser result to point at.
        File f = new File(a.getCacheDir(), "pick" + slot + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out); }
        a.findViewById(slot).performClick();
        // The slot's click must start an activity for a result. The helper answers it with
        // RESULT_OK and the file's URI.
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    @Test
    public void anEnrolmentIsStoredAndShownInMyVotes() throws Exception {
        String uid = newUser();
        ActivityController<ImmediatelyEnrollActivity> c = enrolment("13611112222", true);
        Activity a = c.get();
        pick(a, R.id.user_icon_image);
        pick(a, R.id.vote_image1);
        a.findViewById(R.id.pay_remark_btn).performClick();
        awaitToast("报名成功,请等待审核");
        List<?> signs = (List<?>) HomeSupport.store("where", "community_signs", "user_id", uid);
        assertEquals(1, signs.size());
        Map<?, ?> s = (Map<?, ?>) signs.get(0);
        assertEquals("赵小歌", s.get("user_name"));
        assertEquals("28", ((Map<?, ?>) s.get("fields")).get("age"));
        // The head icon and one vote picture were picked, but images holds only one entry, so the
        // icon is kept apart from images.
        assertEquals(1, ((List<?>) s.get("images")).size());
        // "我的投票" of the mine tab lists it; its details show what was entered
        Activity mine = open(VoteListActivity.class, new Intent().putExtra(VoteListActivity.TYPE, "is_my").putExtra("title", "我的投票")).get();
        row(mine, 0).findViewById(R.id.img).performClick();
        assertEquals(1, ((RecyclerView) mine.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        Activity detail = open(ImmediatelyEnrollDetailActivity.class, started(mine, ImmediatelyEnrollDetailActivity.class)).get();
        // The details load asynchronously, so the company text is polled before the other fields
        // are compared.
        assertTrue(RunApp.idleUntil(() -> "兴隆台合唱团".equals(((TextView) detail.findViewById(R.id.company_value_text)).getText().toString()), 10000));
        assertEquals("爱唱歌的邻居", ((TextView) detail.findViewById(R.id.detail_text)).getText().toString());
    }

    @Test
    public void anEmptyRequiredFieldIsRefused() throws Exception {
        String uid = newUser();
        Activity a = enrolment("13611113333", false).get();
        a.findViewById(R.id.pay_remark_btn).performClick();
        // The missing age is caught before any request, so the toast is read without waiting.
        assertEquals("请填写年龄", ShadowToast.getTextOfLatestToast());
        // A null row shows that the refused form stored nothing for the user.
        assertNull(HomeSupport.store("row", "community_signs", "user_id", uid));
    }
}
