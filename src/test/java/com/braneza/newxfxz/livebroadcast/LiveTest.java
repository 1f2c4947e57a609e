/*
 * Robolectric tests that drive the live-broadcast screens from the live tab through search, an
 * anchor's page and the play room, and check each step against both the views and rows of a
 * backing store. The store is read and reset through HomeSupport.store. Slow, asynchronous results
 * are polled with RunApp.idleUntil. Every activity here is started through open, which records its
 * controller so tearDown can wind it down. Rows are found by the exact text of a TextView inside a
 * RecyclerView item and then clicked, and the intent an activity started is read back and opened
 * as a real activity to follow the flow.
 */
package com.braneza.newxfxz.livebroadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.VideoView;
import com.aspsine.irecyclerview.IRecyclerView;
import com.braneza.newxfxz.NewMainActivity;
import com.braneza.newxfxz.base.bean.MessageEvent;
import com.braneza.newxfxz.livebroadcast.bean.LiveRoomBean;
import com.braneza.newxfxz.livebroadcast.bean.MessageBean;
import com.braneza.newxfxz.livebroadcast.bean.LiveRoomDetailsBean;
import com.braneza.newxfxz.livebroadcast.fragment.LayerFragment;
import com.braneza.newxfxz.livebroadcast.fragment.LiveFollowFragment;
import com.braneza.newxfxz.livebroadcast.fragment.LiveHomeFragment;
import com.braneza.newxfxz.livebroadcast.fragment.LiveListFragment;
import com.braneza.newxfxz.livebroadcast.fragment.LiveViewFragment;
import com.braneza.newxfxz.livebroadcast.tools.LiveEvent;
import com.braneza.newxfxz.livebroadcast.tools.LiveEventType;
import com.braneza.testutil.FarmSupport;
import com.braneza.testutil.HomeSupport;
import com.braneza.xfxz.R;
import com.braneza.xfxz.RunApp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Live broadcast: the live tab (rooms, followed anchors), search, an anchor's page and following, a room. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {
    /**
     * Controllers in start order; tearDown winds them all down, and the red packet test pops the
     * last one to leave a room before entering it again.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Preferences and the event bus are reset before every test so a log-in or sticky event
        // from an earlier test cannot leak in.
        HomeSupport.freshPreferences();
        HomeSupport.freshBus();
        // Removes any follow of anchor 103, so the follow tests start unfollowed and can take
        // rows.get(0) as their own follow or expect an empty list.
        HomeSupport.store("delete", "live_follows", "anchor_id", "103");
    }

    @After
    public void tearDown() {
        // Runs the rest of the lifecycle that setup began, so activities and their bus
        // registrations do not outlive the test; controllers already removed from the list are
        // skipped.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    private <T extends Activity> T open(Class<T> c, Intent i) {
        // With a null intent an explicit one for the class is built; setup() creates, starts,
        // resumes and shows the activity, so its views exist when this returns.
        ActivityController<T> a = Robolectric.buildActivity(c, i == null ? new Intent(RuntimeEnvironment.getApplication(), c) : i).setup();
        opened.add(a);
        return a.get();
    }

    /** Clicks the list row (the child of a RecyclerView) that shows the text. */
    static void tapRow(View root, String text) {
        // Rows arrive asynchronously, so the search is polled for up to 10 s; performClick returns
        // false when the row has no click listener, which fails the second assertion.
        assertTrue("row " + text, RunApp.idleUntil(() -> row(root, text) != null, 10000));
        assertTrue(row(root, text).performClick());
    }

    /**
     * Depth-first search in child order, so the first matching row in layout order wins; a
     * TextView with the text that is not inside a RecyclerView item yields null for that branch,
     * and the search goes on to its siblings.
     */
    private static View row(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
            // Climbing stops at the item view whose parent is the RecyclerView, because that view
            // carries the row's click listener.
            return v.getParent() instanceof RecyclerView ? v : null;
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View r = row(((ViewGroup) v).getChildAt(i), text);
            if (r != null) return r;
        }
        return null;
    }

    private static void await(View v, String... texts) {
        // The wait's result is ignored; the assertion below checks again so that a timeout fails
        // with every text on screen in its message.
        RunApp.idleUntil(() -> HomeSupport.texts(v).containsAll(List.of(texts)), 10000);
        assertTrue(HomeSupport.texts(v) + " shows " + List.of(texts), HomeSupport.texts(v).containsAll(List.of(texts)));
    }

    private static <F extends Fragment> F tab(NewMainActivity main, Class<F> c) {
        // Both tab fragments are child fragments of LiveHomeFragment, not of the activity, so they
        // are looked up inside it.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof LiveHomeFragment) for (Fragment g : f.getChildFragmentManager().getFragments()) if (c.isInstance(g)) return c.cast(g);
        // Reached when the live home is not attached yet or has no tab of the class.
        throw new AssertionError("no " + c.getSimpleName());
    }

    /** Opens the room as the live tab does and waits for its layer (details, chat, likes, goods) over the video: the details and the IM token have come. */
    private LayerFragment room(Intent i) {
        PlayLiveActivity room = open(PlayLiveActivity.class, i);
        // The fragment under that tag can be added before its view exists, so both conditions are
        // polled together.
        assertTrue(RunApp.idleUntil(() -> room.getSupportFragmentManager().findFragmentByTag("MainDialogFragment") instanceof LayerFragment
                && room.getSupportFragmentManager().findFragmentByTag("MainDialogFragment").getView() != null, 10000));
        return (LayerFragment) room.getSupportFragmentManager().findFragmentByTag("MainDialogFragment");
    }

    /** Room 301 as a room entry hands it to PlayLiveActivity. */
    private static Intent room301() {
        LiveRoomBean bean = new LiveRoomBean();
        bean.setId("301");
        // The extra key matches the one the live tab puts on the intent it starts; only the id is
        // set.
        return new Intent(RuntimeEnvironment.getApplication(), PlayLiveActivity.class).putExtra("PlayLiveActivity", bean);
    }

    @Test
    public void theLiveTabListsTheStoresRoomsAndFollowedAnchorsAndARoomTakesChatLikesAndGoods() throws Exception {
        HomeSupport.logIn("1001");
        HomeSupport.store("delete", "takeout_cart", "key", "u1001");
        HomeSupport.store("delete", "live_messages", "room_id", "301");
        // a home entry posts the sticky 1018, then the community home starts
        EventBus.getDefault().postSticky(new MessageEvent(1018, null));
        // The sticky event is already on the bus when the activity is created, which is why the
        // pager is expected on page 1.
        NewMainActivity main = open(NewMainActivity.class, null);
        assertEquals(1, ((ViewPager) main.findViewById(com.galmenex.R.id.viewPager)).getCurrentItem());
        View list = tab(main, LiveListFragment.class).getView(), follows = tab(main, LiveFollowFragment.class).getView();
        await(list, "现包现煮三鲜水饺", "128人", "蟹田大米开仓", "河蟹礼盒带你挑", "蟹田秋收回放");
        await(follows, "老街饺子馆");
        tapRow(list, "现包现煮三鲜水饺");
        // The intent the tab started is checked for room 301 and then opened, just as the tab
        // would open it.
        Intent i = FarmSupport.started(main, PlayLiveActivity.class);
        assertEquals("301", ((LiveRoomBean) i.getSerializableExtra("PlayLiveActivity")).getId());
        LayerFragment layer = room(i);
        // The like count is read from the store before tapping: a fabulous_count of 12 gives more
        // = "13", which both the view and the store must show after one tap.
        String likes = String.valueOf(((Map<?, ?>) HomeSupport.store("row", "live_rooms", "id", "301")).get("fabulous_count"));
        String more = String.valueOf(Integer.parseInt(likes) + 1);
        View v = layer.getView();
        // 已关注 shows because user 1001 already follows this room's anchor in the store.
        await(v, "老街饺子馆", "128人", "已关注", likes, "公告:", "直播间下单满15元起送");
        // the room logged in with its token and started its stream (Robolectric plays no media)
        assertEquals("https://www.live-shop.example/live/stream_301.m3u8",
                org.robolectric.Shadows.shadowOf((VideoView) layer.getActivity().findViewById(R.id.videoView)).getVideoPath());

        // an empty message is not sent (the server would answer 请输入内容); two are, and show under the self label 我:
        TextView input = v.findViewById(com.galmenex.R.id.edtTxtSearch);
        // Toasts are reset first so the check below only sees what this empty Enter and the two
        // sends may show.
        ShadowToast.reset();
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        for (String m : List.of("有韭菜馅吗", "要两斤")) {
            input.setText(m);
            input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            // An emptied input marks a send as accepted, and waiting after each one keeps the two
            // messages in order.
            assertTrue(RunApp.idleUntil(() -> input.getText().length() == 0, 10000));
        }
        View chat = v.findViewById(R.id.lvmessage);
        List<String> shown = List.of("公告:", "直播间下单满15元起送", "我:", "有韭菜馅吗", "我:", "要两斤");
        RunApp.idleUntil(() -> HomeSupport.texts(chat).equals(shown), 5000);
        // Exact list equality also proves that the empty Enter added no chat line.
        assertEquals(shown, HomeSupport.texts(chat));
        assertFalse(ShadowToast.showedToast("请输入内容"));
        List<Object> sent = new ArrayList<>();
        // Collects the content of room 301's stored messages in store order; with the table
        // cleared at the start, these are only this test's two.
        for (Object m : (List<?>) HomeSupport.store("where", "live_messages", "room_id", "301")) sent.add(((Map<?, ?>) m).get("content"));
        assertEquals(List.of("有韭菜馅吗", "要两斤"), sent);

        v.findViewById(R.id.fabulous).performClick();
        await(v, more);
        // The store must hold the same incremented count the view shows.
        assertEquals(more, ((Map<?, ?>) HomeSupport.store("row", "live_rooms", "id", "301")).get("fabulous_count"));

        v.findViewById(R.id.shopGoods).performClick();
        // The goods popup sits in a private field that is only set after the click, so it is read
        // by reflection and polled; an access failure counts as not yet set.
        java.lang.reflect.Field f = LayerFragment.class.getDeclaredField("liveGoodsPop");
        f.setAccessible(true);
        assertTrue(RunApp.idleUntil(() -> { try { return f.get(layer) != null; } catch (IllegalAccessException x) { return false; } }, 10000));
        View pop = ((android.widget.PopupWindow) f.get(layer)).getContentView();
        RecyclerView goods = pop.findViewById(R.id.recyclerView);
        // the title counts the room's goods; the first row fills the default small screen's pop
        await(pop, "2", "三鲜水饺 一斤", "16.00", "库存  100");
        // The popup's list lays out its rows later than its texts, so the first child is awaited
        // before its buttons are used.
        assertTrue(RunApp.idleUntil(() -> goods.getChildCount() > 0, 5000));
        goods.getChildAt(0).findViewById(R.id.car).performClick();
        // One add makes the row count 1 and the total 16.00; plus then makes 2 × 16.00 = 32.00.
        await(pop, "1", "16.00");
        goods.getChildAt(0).findViewById(R.id.plus).performClick();
        // the row counts 2 and the bottom shows the total
        await(pop, "32.00");
        assertEquals("2", ((TextView) goods.getChildAt(0).findViewById(R.id.num)).getText().toString());
        // The cart line is read back; num goes through String.valueOf because the store may hand
        // it back as a number.
        Map<?, ?> line = (Map<?, ?>) ((List<?>) HomeSupport.store("where", "takeout_cart", "key", "u1001")).get(0);
        assertEquals("2003", line.get("goods_id"));
        assertEquals("2", String.valueOf(line.get("num")));
        assertEquals("1", line.get("is_live_goods"));
    }

    @Test
    public void theSoftKeyboardsSendActionSendsTheMessage() throws Exception {
        HomeSupport.logIn("1001");
        // The table is cleared so get(0) below is the message sent here.
        HomeSupport.store("delete", "live_messages", "room_id", "301");
        View v = room(room301()).getView();
        TextView input = v.findViewById(com.galmenex.R.id.edtTxtSearch);
        input.setText("有韭菜馅吗");
        // a soft keyboard's send key comes as an editor action without a key event
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(RunApp.idleUntil(() -> input.getText().length() == 0, 10000));
        assertEquals("有韭菜馅吗", ((Map<?, ?>) ((List<?>) HomeSupport.store("where", "live_messages", "room_id", "301")).get(0)).get("content"));
    }

    @Test
    public void searchOpensAnAnchorsPageAndFollowingReachesTheStore() throws Exception {
        HomeSupport.logIn("1001");
        NewMainActivity main = open(NewMainActivity.class, null);
        // Clicking the live home's search field starts the search screen; the intent it started is
        // then opened as a real activity.
        main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof LiveHomeFragment).findFirst().get()
                .getView().findViewById(R.id.edtTxtSearch).performClick();
        LiveSearchAnchorActivity search = open(LiveSearchAnchorActivity.class, FarmSupport.started(main, LiveSearchAnchorActivity.class));
        ((TextView) search.findViewById(com.galmenex.R.id.edtTxtSearch)).setText("大米");
        search.findViewById(R.id.txtSearch).performClick();
        // The row appears only after the search for 大米 has answered.
        tapRow(search.getWindow().getDecorView(), "大洼稻田农场");
        LiveAnchorDetailsActivity page = open(LiveAnchorDetailsActivity.class, FarmSupport.started(search, LiveAnchorDetailsActivity.class));
        View v = page.getWindow().getDecorView();
        await(v, "大洼稻田农场", "蟹田大米开仓", "64人观看", "直播中", "0");
        ShadowToast.reset();
        // Toasts are reset just before the follow, so the awaited toast comes from this click.
        page.findViewById(R.id.follow).performClick();
        FarmSupport.awaitToast("关注成功");
        await(v, "已关注");
        List<?> rows = (List<?>) HomeSupport.store("where", "live_follows", "anchor_id", "103");
        // setUp cleared anchor 103's follows, so the first row is the one this click made.
        assertEquals("1001", ((Map<?, ?>) rows.get(0)).get("user_id"));
        // the anchor's room opens as from the live tab, followed now
        tapRow(v, "蟹田大米开仓");
        // The anchor's page starts the room with id 302.
        Intent i = FarmSupport.started(page, PlayLiveActivity.class);
        assertEquals("302", ((LiveRoomBean) i.getSerializableExtra("PlayLiveActivity")).getId());
        // The room shows 已关注 because the follow now stored is read back by the room's details.
        await(room(i).getView(), "大洼稻田农场", "64人", "已关注", "公告:", "新米现磨，次日发货");
        // the follow list shows the new anchor
        NewMainActivity again = open(NewMainActivity.class, null);
        await(tab(again, LiveFollowFragment.class).getView(), "老街饺子馆", "大洼稻田农场");
    }

    @Test
    public void aPullOnTheHistoryScreenSearchesTheTypedAnchor() throws Exception {
        LiveHistoryVideosActivity history = open(LiveHistoryVideosActivity.class, null);
        ((TextView) history.findViewById(com.galmenex.R.id.edtTxtSearch)).setText("大米");
        ((IRecyclerView) history.findViewById(R.id.recyclerView)).setRefreshing(true);
        tapRow(history.getWindow().getDecorView(), "大洼稻田农场");
        Intent i = FarmSupport.started(history, LiveAnchorDetailsActivity.class);
        // The history screen hands on a LiveRoomDetailsBean whose room_info carries anchor 103.
        assertEquals("103", ((LiveRoomDetailsBean) i.getSerializableExtra("LiveAnchorDetailsActivity")).getRoom_info().getAnchor_id());
    }

    @Test
    public void anUnknownAnchorShowsTheServersErrorAndFollowingNeedsALogIn() throws Exception {
        LiveRoomDetailsBean b = new LiveRoomDetailsBean();
        LiveRoomDetailsBean.RoomInfoBean info = new LiveRoomDetailsBean.RoomInfoBean();
        info.setAnchor_id("404");
        info.setType("1");
        b.setRoom_info(info);
        // Only the anchor id and type are set on the details bean the page receives.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LiveAnchorDetailsActivity.class).putExtra("LiveAnchorDetailsActivity", b);
        ShadowToast.reset();
        // Anchor 404 makes the page load fail, and the server's message is shown as a toast.
        open(LiveAnchorDetailsActivity.class, i);
        FarmSupport.awaitToast("主播不存在");
        // The same intent is used again after its bean's anchor id is changed to 103, and a second
        // page is opened with it.
        info.setAnchor_id("103");
        LiveAnchorDetailsActivity page = open(LiveAnchorDetailsActivity.class, i);
        await(page.getWindow().getDecorView(), "大洼稻田农场");
        ShadowToast.reset();
        // No user is logged in during this test, so following is refused with a toast and no
        // follow row is written.
        page.findViewById(R.id.follow).performClick();
        FarmSupport.awaitToast("请先登录");
        assertTrue(((List<?>) HomeSupport.store("where", "live_follows", "anchor_id", "103")).isEmpty());
    }

    @Test
    public void aGuestConnectingInARoomWhoseDetailsHadNoConnectDataSplitsTheVideo() throws Exception {
        PlayLiveTmpActivity room = openRoom301();
        LiveViewFragment live = liveView(room);
        // Clearing the connect data reproduces a room whose details came without it.
        live.getLiveRoomDetailsBean().getRoom_info().setConnect_push_data(null);
        String guest = "https://www.live-shop.example/live/guest.m3u8";
        // the live manager hands a tag-10 room message on as a connect event
        live.onLiveView(new LiveEvent(LiveEventType.FLOAT_LIVE_CONNECT_OTHER,
                new com.google.gson.Gson().fromJson("{\"tag\":10,\"push_data\":{\"roomID\":\"g1\",\"pull_url_hls\":\"" + guest + "\"}}", MessageBean.class)));
        // The wait's result is ignored; the assertion that follows is on the second video view's
        // path.
        RunApp.idleUntil(() -> live.getView().findViewById(R.id.videoLayout1).getVisibility() == View.VISIBLE, 5000);
        assertEquals(guest, org.robolectric.Shadows.shadowOf((VideoView) live.getView().findViewById(R.id.videoView2)).getVideoPath());
    }

    @Test
    public void theRoomsVideoViewMadeAgainStillTakesTheRoomsEvents() throws Exception {
        PlayLiveTmpActivity room = openRoom301();
        LiveViewFragment live = liveView(room);
        // the fragment stays; only its view goes and comes back
        room.getSupportFragmentManager().beginTransaction().detach(live).commitNow();
        room.getSupportFragmentManager().beginTransaction().attach(live).commitNow();
        assertNotNull(live.getView());
        // The fragment must still be on the bus after its view was made again, or it would miss
        // later room events.
        assertTrue(EventBus.getDefault().isRegistered(live));
    }

    private PlayLiveTmpActivity openRoom301() throws Exception {
        HomeSupport.logIn("1001");
        LiveRoomBean bean = new LiveRoomBean();
        bean.setId("301");
        // This activity takes the room bean under its own simple-name key.
        PlayLiveTmpActivity room = open(PlayLiveTmpActivity.class, new Intent(RuntimeEnvironment.getApplication(), PlayLiveTmpActivity.class).putExtra("PlayLiveTmpActivity", bean));
        // Polled because the fragment and its view are created after setup returns.
        assertTrue(RunApp.idleUntil(() -> liveView(room) != null && liveView(room).getView() != null, 10000));
        return room;
    }

    private static LiveViewFragment liveView(PlayLiveTmpActivity room) {
        // Null while the fragment is not yet added, which is what lets openRoom301's wait keep
        // polling.
        for (Fragment f : room.getSupportFragmentManager().getFragments()) if (f instanceof LiveViewFragment) return (LiveViewFragment) f;
        return null;
    }

    @Test
    public void aRoomsRedPacketIsGrabbedOncePerUser() throws Exception {
        HomeSupport.logIn("1002");
        // Deletes user 1002's grabs so the first pass is a first grab.
        HomeSupport.store("delete", "live_redpacket_grabs", "user_id", "1002");
        Intent i = room301();
        // The same intent is entered twice: the first pass expects the win, and the second expects
        // the already-grabbed answer with the same 5.00.
        for (String title : new String[]{"恭喜您被红包砸中", "您已抢过了该红包"}) {
            View v = room(i).getView();
            v.findViewById(R.id.redLayout).performClick();
            RunApp.idleUntil(() -> popup().contains(title), 10000);
            assertTrue(popup() + " shows " + title, popup().containsAll(List.of(title, "5.00")));
            // After the tap the red packet area is hidden in both passes.
            assertEquals(View.GONE, v.findViewById(R.id.redLayout).getVisibility());
            // leaving the room, as one does before entering it again
            opened.remove(opened.size() - 1).pause().stop().destroy();
            Thread.sleep(1000); // the red packet ignores a second tap within a second
        }
        // Two entries and two taps leave only one grab in the store.
        assertEquals(1, ((List<?>) HomeSupport.store("where", "live_redpacket_grabs", "user_id", "1002")).size());
    }

    private static List<String> popup() {
        // The latest popup window known to the application; an empty list when none is showing, so
        // polling on it never throws.
        android.widget.PopupWindow p = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p != null && p.isShowing() ? HomeSupport.texts(p.getContentView()) : List.of();
    }
}
