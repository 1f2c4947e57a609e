/*
 * Opens the seckill screen through MallSupport, waits for the slot label and its goods, and clicks
 * a goods by its text. When a user is logged in, the click starts the seckill detail with the slot
 * id; when none is, it starts LoginActivity.
 */
package com.galmenex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import com.braneza.newxfxz.login.LoginActivity;
import com.braneza.testutil.MallSupport;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Seckill: today's slots and their goods; a goods' seckill detail needs a logged-in user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class SecKillTest {
    @Before
    public void setUp() throws Exception { MallSupport.fresh(); }

    @Test
    public void slotGoodsAndDetailShowTheStoresSeckill() throws Exception {
        MallSupport.newUser();
        SecKillActivity a = MallSupport.openAnswersAfterSetup(SecKillActivity.class, MallSupport.intent(SecKillActivity.class));
        MallSupport.await(a, "00:00\n进行中", "红富士苹果 5斤", "压榨豆油 5L");
        MallSupport.click(a, "红富士苹果 5斤");
        Intent i = MallSupport.started(a, SecKillDetailActivity.class);
        // The started intent must carry the slot id "31" in its time_id extra.
        assertEquals("31", i.getStringExtra("time_id"));
        SecKillDetailActivity d = MallSupport.open(SecKillDetailActivity.class, i);
        // The detail must show the stock left and the per-person limit from the server's seckill
        // data.
        MallSupport.await(d, "红富士苹果 5斤", "剩余30件", "每人限购2件");
        // 马上抢 opens the seckill pop, which starts from the layout's count
        d.findViewById(com.galmenex.R.id.imgBtnBuy).performClick();
        // The pop is held in a private field, so it is read by reflection; getDeclaredField needs
        // the exact name declared on SecKillDetailActivity itself.
        java.lang.reflect.Field f = SecKillDetailActivity.class.getDeclaredField("selectGoodsPop");
        f.setAccessible(true);
        assertEquals("1", ((android.widget.TextView) ((android.widget.PopupWindow) f.get(d)).getContentView().findViewById(com.galmenex.R.id.txtNum)).getText().toString());
    }

    @Test
    public void notLoggedInTheGoodsOpensTheLogIn() {
        SecKillActivity a = MallSupport.openAnswersAfterSetup(SecKillActivity.class, MallSupport.intent(SecKillActivity.class));
        MallSupport.await(a, "红富士苹果 5斤");
        MallSupport.click(a, "红富士苹果 5斤");
        // Without the newUser() call, the same click must start the login screen instead of the
        // detail.
        assertNotNull(MallSupport.started(a, LoginActivity.class));
    }
}
