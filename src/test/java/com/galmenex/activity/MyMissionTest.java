/*
 * Checks tasks and gift pages, with a new user in most tests. Receiving a finished task's reward
 * marks it received, writes a receive row and shows in the detail list. Sharing goods raises the
 * share task's count. The gift pages list their goods, and a small scroll shows the goods tab's
 * divider.
 */
package com.galmenex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braneza.testutil.MallSupport;
import com.braneza.xfxz.RunApp;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Tasks: a finished task's reward is received and shows as received; sharing goods counts towards a task. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class MyMissionTest {
    @Before
    public void setUp() throws Exception { MallSupport.fresh(); }

    @Test
    public void receivingARewardShowsItReceived() throws Exception {
        String user = MallSupport.newUser();
        MyMissionActivity a = MallSupport.open(MyMissionActivity.class, MallSupport.intent(MyMissionActivity.class));
        // For the new user the first-login task is already 1/1 and can be received, the share task
        // is at 0/3, and an ended task is listed too.
        MallSupport.await(a, "首次登录商城(1/1)", "领    取", "分享商品(0/3)", "去完成", "已结束");
        MallSupport.click(a, "领    取");
        MallSupport.await(a, "已领取");
        // 2.00 is the reward amount, and it appears on the page once the reward is received.
        assertTrue(RunApp.texts(a).contains("2.00"));
        // Receiving writes a mall_task_receive row for the user, and the first one is for task 41.
        assertEquals("41", MallSupport.rows("mall_task_receive", "user_id", user).get(0).get("task_id"));

        MyMissionDetailedActivity d = MallSupport.open(MyMissionDetailedActivity.class, MallSupport.intent(MyMissionDetailedActivity.class));
        // The detail list shows the same reward as +2.00.
        MallSupport.await(d, "首次登录商城", "+2.00");
    }

    @Test
    public void sharingGoodsCountsTowardsTheShareTask() throws Exception {
        String user = MallSupport.newUser();
        GoodsDetailActivity g = MallSupport.open(GoodsDetailActivity.class, MallSupport.intent(GoodsDetailActivity.class, "801"));
        MallSupport.await(g, "盘锦大米 5kg");
        g.findViewById(com.braneza.xfxz.R.id.imgShareTabBar).performClick();
        // The tab bar's share button records a mall_shares row for the user, and the test polls
        // until that row exists.
        assertTrue(MallSupport.until(() -> !MallSupport.rowsOrEmpty("mall_shares", "user_id", user).isEmpty()));
        MyMissionActivity a = MallSupport.open(MyMissionActivity.class, MallSupport.intent(MyMissionActivity.class));
        // A new MyMissionActivity is opened, so it reads the count after the share row exists.
        MallSupport.await(a, "分享商品(1/3)");
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aGiftPageScrolledALittleMarksTheGoodsTab() throws Exception {
        EnjoyCeremonyDetailActivity d = MallSupport.open(EnjoyCeremonyDetailActivity.class, MallSupport.intent(EnjoyCeremonyDetailActivity.class, "802"));
        MallSupport.await(d, "红富士苹果 5斤");
        // The test waits for layout to give the detail a height, so the scroll can move the list.
        assertTrue(MallSupport.until(() -> d.findViewById(com.braneza.xfxz.R.id.lltDetail).getHeight() > 0));
        ((android.support.v7.widget.RecyclerView) d.findViewById(com.braneza.xfxz.R.id.recyclerViewGoods)).scrollBy(0, 10);
        // A scroll of only 10 pixels is already enough to show the goods tab's divider.
        assertTrue(MallSupport.until(() -> d.findViewById(com.braneza.xfxz.R.id.dividerGoods).getVisibility() == android.view.View.VISIBLE));
    }

    @Test
    public void giftPagesListTheStoresGifts() throws Exception {
        MallSupport.newUser();
        MallSupport.await(MallSupport.open(EnjoyCeremonyActivity.class, MallSupport.intent(EnjoyCeremonyActivity.class)), "红富士苹果 5斤", "河蟹礼盒 8只装");
        // Both gift pages list goods from the store, and 红富士苹果 5斤 is on both.
        MallSupport.await(MallSupport.open(OffLineGiftActivity.class, MallSupport.intent(OffLineGiftActivity.class)), "红富士苹果 5斤", "压榨豆油 5L");
    }
}
