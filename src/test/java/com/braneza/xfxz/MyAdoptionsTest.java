// "my little plot" shows the user's adopted plots and their details from the store; a plot given as a red packet
// opens, and accepting it moves the area into the receiver's plots; a guest is asked to sign in.
package com.braneza.xfxz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import com.braneza.testutil.AdoptSupport;
import com.braneza.xfxz.adapter.ForFriendsActivity;
import com.braneza.xfxz.bean.InadaBean;
import com.braneza.xfxz.activity.InadaActivity;
import com.braneza.xfxz.activity.InadaDetailsActivity;
import com.braneza.xfxz.activity.MySiteActivity;
import com.braneza.xfxz.activity.PaddyRedPacketActivity;
import com.braneza.xfxz.activity.RedpacketActivity;
import com.braneza.xfxz.activity.RedPacketNotopenActivity;
import com.google.gson.Gson;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyAdoptionsTest extends AdoptSupport {

    @Test
    public void myPlotsShowTheirDetails() throws Exception {
        // adoptPaid takes the user, the plot id and the adopted area; here user gets one paid
        // adoption of area 1 on plot 1, which the list and detail screens then read back from the
        // store.
        adoptPaid(signedInUser(), "1", "1");
        MySiteActivity site = show(MySiteActivity.class, null);
        // Row 0 of the my-site grid leads to the adopted-plots list; the red-packet test below
        // uses row 6 of the same grid for the packets screen.
        clickRow(site, R.id.gv_my_site, 0);
        // started returns the intent the previous screen launched and show builds the next
        // activity from it, so each step follows the app's own navigation instead of a hand-made
        // intent.
        InadaActivity mine = show(InadaActivity.class, started(site, InadaActivity.class));
        clickRow(mine, R.id.inada_list, 0);
        InadaDetailsActivity detail = show(InadaDetailsActivity.class, started(mine, InadaDetailsActivity.class));
        // The details load after the screen is built, so the first check waits for text; once it
        // appears the other fields are checked at once.
        awaitText(detail, "一号蟹田稻田");
        assertTrue(showsText(detail, "500kg/亩/年"));
        assertTrue(showsText(detail, "王师傅"));
    }

    @Test
    public void aRedPacketOpensAndItsAreaMovesIntoTheReceiversPlots() throws Exception {
        // The giver's name gets a suffix from nanoTime modulo 1_000_000 so repeated runs against
        // the same store do not collide; rid is the giver's adoption record, used below to find
        // the order and the gift rows.
        String giver = newUser("赠送人" + System.nanoTime() % 1_000_000), rid = adoptPaid(giver, "2", "2");
        String me = signedInUser(), phone = newPhone(), api = "http://203.0.113.4/api/app/";
        // The gift is addressed by mobile number, so the receiver binds a fresh phone through the
        // send-code and bind calls before the giver sends anything.
        assertTrue(get(api + "usercenter.php?act=user_bangding_send_code&user_id=" + me + "&mobile=" + phone).contains("\"code\":200"));
        assertTrue(get(api + "usercenter.php?act=user_do_bangding&user_id=" + me + "&mobile=" + phone).contains("\"code\":200"));
        // The giver passes 0.5 of the 2 adopted on plot 2 to that mobile, leaving 1.5.
        assertTrue(get(api + "renyang_give.php?act=renyang_give_do&user_id=" + giver + "&daotian_id=2&rid=" + rid + "&mianji=0.5&mobile=" + phone
                + "&&beizhu=%E6%96%B0%E7%B1%B3").contains("\"code\":200"));
        MySiteActivity site = show(MySiteActivity.class, null);
        clickRow(site, R.id.gv_my_site, 6);
        PaddyRedPacketActivity packets = show(PaddyRedPacketActivity.class, started(site, PaddyRedPacketActivity.class));
        clickRow(packets, R.id.listview_unused_frag, 0);
        RedPacketNotopenActivity packet = show(RedPacketNotopenActivity.class, started(packets, RedPacketNotopenActivity.class));
        assertTrue(showsText(packet, "二号有机稻田"));
        assertTrue(showsText(packet, "新米"));
        // Accepting must toast success and then open the receiver's plots list, which started
        // checks.
        click(packet, R.id.btn_rpno_accept);
        awaitToast("操作成功！");
        started(packet, InadaActivity.class);
        // The area is moved, not copied: the receiver's order holds 0.5 and the giver's order
        // drops from 2 to 1.5.
        assertEquals("0.5", row("adopt_orders", "user_id", me).get("mianji"));
        assertEquals("1.5", row("adopt_orders", "rid", rid).get("mianji"));
        assertEquals("2", row("adopt_gifts", "rid", rid).get("status"));
    }

    @Test
    public void thePlotTransferScreenGivesThePlotItWasOpenedWith() throws Exception {
        String me = signedInUser(), rid = adoptPaid(me, "1", "1"), to = "受赠人" + System.nanoTime() % 1_000_000;
        newUser(to);
        // The plot list is fetched from the same endpoint the app calls and parsed with Gson into
        // InadaBean, so the transfer screen receives the same object shape it gets inside the app.
        InadaBean mine = new Gson().fromJson(get("http://203.0.113.4/api/app/usercenter.php?act=my_daotian&user_id=" + me), InadaBean.class);
        RedpacketActivity give = show(RedpacketActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RedpacketActivity.class).putExtra("data", mine.getData().get(0)));
        type(give, R.id.ed_give_account, to);
        click(give, R.id.btn_give_redpacket);
        awaitToast("转赠成功");
        // The gift row written for this adoption names the account typed on the screen.
        assertEquals(to, row("adopt_gifts", "rid", rid).get("to_name"));
    }

    @Test
    public void aGuestIsAskedToSignIn() {
        MySiteActivity site = show(MySiteActivity.class, null);
        clickRow(site, R.id.gv_my_site, 0);
        awaitToast("请先登录");
        // Clearing toasts keeps the second wait from being satisfied by the toast the grid click
        // already raised.
        org.robolectric.shadows.ShadowToast.reset();
        // Opening the plots list directly, without the grid, must also ask a guest to sign in.
        show(InadaActivity.class, null);
        awaitToast("请先登录");
    }

    /**
     * Collects the live threads whose names start with "Timer-", the default name java.util.Timer
     * gives its thread, so a test can tell which countdown timers a click started.
     */
    private static Set<Thread> timerThreads() {
        Set<Thread> s = new HashSet<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t.getName().startsWith("Timer-") && t.isAlive()) s.add(t);
        return s;
    }

    @Test
    public void bindingAPhoneOnTheGiftScreenThenAskingTheGiftCodeStopsTheBindCountdown() throws Exception {
        String uid = signedInUser();
        adoptPaid(uid, "1", "1");
        InadaBean mine = new Gson().fromJson(get("http://203.0.113.4/api/app/usercenter.php?act=my_daotian&user_id=" + uid), InadaBean.class);
        ForFriendsActivity gift = show(ForFriendsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForFriendsActivity.class).putExtra("data", mine.getData().get(0)));
        // This user has no bound phone, so asking for a code on the gift screen raises a toast and
        // opens the bind dialog instead of sending.
        type(gift, R.id.et_for_friends_activity_phone, newPhone());
        click(gift, R.id.btn_bind_mobile_dialog_getcode);
        awaitToast("您还没有绑定手机号");
        Dialog bind = ShadowDialog.getLatestDialog();
        String phone = newPhone();
        ((TextView) bind.findViewById(R.id.et_bind_mobile_dialog_phone)).setText(phone);
        // Timer threads are snapshotted before the dialog's code request; the set difference
        // afterwards must hold exactly one thread, the bind countdown.
        Set<Thread> before = timerThreads();
        bind.findViewById(R.id.btn_bind_mobile_dialog_getcode).performClick();
        awaitToast("验证码已发送");
        Set<Thread> bindCountdown = timerThreads();
        bindCountdown.removeAll(before);
        assertEquals(1, bindCountdown.size());
        ((TextView) bind.findViewById(R.id.et_bing_mobile_dialog_code)).setText(server.StandInControl.smsCode(phone));
        bind.findViewById(R.id.btn_bind_mobile_dialog_confim).performClick();
        awaitToast("绑定成功");
        // With the phone bound, the gift screen's own code button now sends a code and starts its
        // own countdown.
        click(gift, R.id.btn_bind_mobile_dialog_getcode);
        awaitToast("验证码已发送");
        Thread old = bindCountdown.iterator().next();
        // Waiting up to 3000 ms lets a cancelled timer thread end; the bind countdown must be
        // stopped once the gift code is requested.
        old.join(3000);
        assertFalse("the bind countdown's timer still runs beside the gift code's", old.isAlive());
    }
}
