// A circle's posts come from the store, a thumbs-up raises the count, a published post joins the list; a flea-market
// item added with a picture shows in the user's list and in the market; guests are sent to sign in.
package com.braneza.xfxz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import com.braneza.testutil.CommunityOldSupport;
import com.braneza.xfxz.activity.A0_SigninActivity;
import com.braneza.xfxz.activity.AddIdleGoodsActivity;
import com.braneza.xfxz.activity.EcmobileMainActivity;
import com.braneza.xfxz.activity.FleaMarketActivity;
import com.braneza.xfxz.activity.InterestDetailActivity;
import com.braneza.xfxz.activity.PostDetailActivity;
import com.braneza.xfxz.activity.PublishTopicActivity;
import com.braneza.xfxz.activity.TMarketActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PostsTest extends CommunityOldSupport {

    /**
     * Builds the intent for a circle; the integer id extra matches the type_id column of the posts
     * table.
     */
    private static Intent circle(int id) { return new Intent(RuntimeEnvironment.getApplication(), InterestDetailActivity.class).putExtra("id", id); }

    /**
     * Reads one text field of row i by building the row view from the adapter, so it reflects the
     * adapter's current data even if the list has not redrawn.
     */
    private static String row(ListView lv, int i, int id) { return ((TextView) lv.getAdapter().getView(i, null, lv).findViewById(id)).getText().toString(); }

    @Test
    public void postsShowALikeCountsAndAPublishedPostJoinsTheList() throws Exception {
        newOldUser();
        InterestDetailActivity a = start(InterestDetailActivity.class, circle(1));
        int n = rows("oldcom_posts", "type_id", "1").size();
        ListView lv = (ListView) awaitRows(a, R.id.lv_interest_detail, n);
        // The post id is found through the title at row 0, so the like and comment checks below
        // all target that same post.
        String id = (String) rows("oldcom_posts", "title", row(lv, 0, R.id.tv_interest_item_title)).get(0).get("post_id");
        // The like count is shown as a number followed by "人"; stripping the suffix turns e.g.
        // "12人" into 12.
        int up = Integer.parseInt(row(lv, 0, R.id.tv_interest_item_like).replace("人", ""));
        // Clearing older toasts keeps awaitToast from matching one that was raised before the
        // click.
        ShadowToast.reset();
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.ll_interest_item_like).performClick();
        awaitToast("点赞成功");
        // Both the list and the store must rise by one: with 12 before, the row shows "13人" and
        // up_count is "13".
        assertEquals(up + 1 + "人", row(lv, 0, R.id.tv_interest_item_like));
        assertEquals(String.valueOf(up + 1), rows("oldcom_posts", "post_id", id).get(0).get("up_count"));

        lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_interest_item_title).performClick();
        PostDetailActivity d = follow(a, PostDetailActivity.class);
        awaitText(d, row(lv, 0, R.id.tv_interest_item_title));
        type(d, R.id.et_post_detail_comment, "沙发");
        click(d, R.id.btn_post_detail_comment);
        awaitToast("评论成功");
        // reduce keeping the second value takes the last row returned for the post, so the newly
        // added comment is compared.
        assertEquals("沙发", rows("oldcom_post_comments", "post_id", id).stream().reduce((x, y) -> y).get().get("content"));

        click(a, R.id.iv_interest_detail_publish);
        PublishTopicActivity p = follow(a, PublishTopicActivity.class);
        type(p, R.id.et_publish_topic_title, "稻田里的第一场雪");
        type(p, R.id.et_publish_topic_content, "白茫茫一片");
        // top_view_search is the publish button on this screen.
        click(p, R.id.top_view_search);
        awaitToast("发表成功");
        assertTrue(p.isFinishing());
        // Returning to the circle makes it reload; the list must grow to n + 1 with the new post
        // on top.
        comeBack(a);
        awaitRows(a, R.id.lv_interest_detail, n + 1);
        assertEquals("稻田里的第一场雪", row(lv, 0, R.id.tv_interest_item_title));
    }

    @Test
    public void aGuestMayNotLikeOrPublish() throws Exception {
        InterestDetailActivity a = start(InterestDetailActivity.class, circle(2));
        ListView lv = (ListView) awaitRows(a, R.id.lv_interest_detail, rows("oldcom_posts", "type_id", "2").size());
        String up = row(lv, 0, R.id.tv_interest_item_like);
        ShadowToast.reset();
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.ll_interest_item_like).performClick();
        awaitToast("请先登录");
        // A refused like leaves the shown count exactly as it was.
        assertEquals(up, row(lv, 0, R.id.tv_interest_item_like));
        // The intent carries only the circle id extra; the title alone is typed before publishing.
        PublishTopicActivity p = start(PublishTopicActivity.class, new Intent().putExtra("id", 2));
        type(p, R.id.et_publish_topic_title, "标题");
        click(p, R.id.top_view_search);
        awaitToast("请先登录");
        // After the refusal the publish screen opens the sign-in screen.
        started(p, A0_SigninActivity.class);
    }

    @Test
    public void aCameraAnsweringWithoutExtrasOrCancelledLeavesAPostToPublish() throws Exception {
        newOldUser();
        // The camera permission is granted beforehand so the click starts the camera activity
        // directly, which getNextStartedActivity then picks up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PublishTopicActivity p = start(PublishTopicActivity.class, new Intent().putExtra("id", 1));
        // a camera given an output file may answer without extras; a cancelled one leaves no photo
        click(p, R.id.iv_publish_topic_video);
        // The first answer is RESULT_OK with an intent that has no extras.
        shadowOf(p).receiveResult(shadowOf(p).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        click(p, R.id.iv_publish_topic_video);
        // The second answer is a cancel with no intent at all; neither answer may block
        // publishing.
        shadowOf(p).receiveResult(shadowOf(p).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        type(p, R.id.et_publish_topic_title, "田埂上的白鹭");
        click(p, R.id.top_view_search);
        awaitToast("发表成功");
    }

    @Test
    public void aFleaMarketItemWithAPictureShowsInMyListAndInTheMarket() throws Exception {
        EcmobileMainActivity home = signInOld("13800138000", "123456");
        GridView grid = home.findViewById(R.id.frag_mine_scroll_content_body3_grideview);
        // Item 9 of the mine tab's grid opens the user's flea-market list.
        grid.performItemClick(null, 9, 9);
        FleaMarketActivity mine = follow(home, FleaMarketActivity.class);
        // before is the row count once the list holds all of user 1001's items from the store.
        int before = awaitRows(mine, R.id.lv_flea_market, rows("oldcom_tmarket", "user_id", "1001").size()).getCount();
        click(mine, R.id.tv_flea_market_add);
        AddIdleGoodsActivity add = follow(mine, AddIdleGoodsActivity.class);
        // The category spinner must have loaded its four entries before the form is filled.
        awaitRows(add, R.id.spinner_add_idle_goods, 4);
        String[] fields = {"旧书架", "200", "50", "张三", "13912345678", "松木三层", "搬家转让"};
        int[] ids = {R.id.et_add_idle_goods_name, R.id.et_add_idle_goods_old_price, R.id.et_add_idle_goods_new_price, R.id.et_add_idle_goods_people,
                R.id.et_add_idle_goods_phone, R.id.et_add_idle_goods_info, R.id.et_add_idle_goods_detail};
        // fields and ids are paired by index, so both arrays must stay in the same order.
        for (int i = 0; i < ids.length; i++) type(add, ids[i], fields[i]);
        click(add, R.id.btn_add_idle_goods_confirm);
        // Confirming before a picture is chosen is refused with a toast.
        awaitToast("请先选择图片");
        click(add, R.id.iv_add_idle_goods_img);
        // The picture chooser is answered with the picked image as if the user chose it.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK, picked("shelf.png"));
        click(add, R.id.btn_add_idle_goods_confirm);
        awaitToast("发布成功");
        assertTrue(add.isFinishing());
        assertEquals("旧书架", row((ListView) awaitRows(mine, R.id.lv_flea_market, before + 1), 0, R.id.tv_item_flea_market_name));
        // The stored image path for the new item must begin with images/tmarket/.
        assertTrue(((String) rows("oldcom_tmarket", "goods_name", "旧书架").get(0).get("goods_img")).startsWith("images/tmarket/"));

        TMarketActivity market = start(TMarketActivity.class, null);
        // The market shows at most 10 rows, so the expected count is the smaller of 10 and the
        // table's row count: 25 rows give 10, 4 rows give 4.
        ListView m = (ListView) awaitRows(market, R.id.lv_t_market, Math.min(10, rows("oldcom_tmarket", null, null).size()));
        assertEquals("旧书架", row(m, 0, R.id.tv_item_flea_market_name));
    }
}
