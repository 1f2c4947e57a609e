package com.braneza.newxfxz.livebroadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.braneza.newxfxz.NewMainActivity;
import com.braneza.newxfxz.base.bean.MessageEvent;
import com.braneza.newxfxz.livebroadcast.bean.LiveRoomBean;
import com.braneza.newxfxz.livebroadcast.bean.LiveRoomDetailsBean;
import com.braneza.newxfxz.livebroadcast.bean.LiveTokenBean;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.livebroadcast.fragment.LayerFragment;
import com.braneza.newxfxz.livebroadcast.fragment.LiveFollowFragment;
import com.braneza.newxfxz.livebroadcast.fragment.LiveHomeFragment;
import com.braneza.newxfxz.livebroadcast.fragment.LiveListFragment;
import com.braneza.testutil.FarmSupport;
import com.braneza.testutil.HomeSupport;
import com.braneza.xfxz.R;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.RunApp;
import com.braneza.xfxz.XZApp;
import com.google.gson.Gson;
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

/** J25 live broadcast: the live tab (rooms, followed anchors), search, an anchor's page and following, a room. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        HomeSupport.freshPreferences();
        HomeSupport.freshBus();
        HomeSupport.store("delete", "live_follows", "anchor_id", "103");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    private <T extends Activity> T open(Class<T> c, Intent i) {
        ActivityController<T> a = Robolectric.buildActivity(c, i == null ? new Intent(RuntimeEnvironment.getApplication(), c) : i).setup();
        opened.add(a);
        return a.get();
    }

    /** Clicks the list row (the child of a RecyclerView) that shows the text. */
    static void tapRow(View root, String text) {
        assertTrue("row " + text, RunApp.idleUntil(() -> row(root, text) != null, 10000));
        assertTrue(row(root, text).performClick());
    }

    private static View row(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
            return v.getParent() instanceof RecyclerView ? v : null;
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View r = row(((ViewGroup) v).getChildAt(i), text);
            if (r != null) return r;
        }
        return null;
    }

    private static void await(View v, String... texts) {
        RunApp.idleUntil(() -> HomeSupport.texts(v).containsAll(List.of(texts)), 10000);
        assertTrue(HomeSupport.texts(v) + " shows " + List.of(texts), HomeSupport.texts(v).containsAll(List.of(texts)));
    }

    private static <F extends Fragment> F tab(NewMainActivity main, Class<F> c) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof LiveHomeFragment) for (Fragment g : f.getChildFragmentManager().getFragments()) if (c.isInstance(g)) return c.cast(g);
        throw new AssertionError("no " + c.getSimpleName());
    }

    @Test
    public void theLiveTabListsTheStoresRoomsAndFollowedAnchorsAndARoomStopsAtTheNativeEngine() throws Exception {
        HomeSupport.logIn("1001");
        // a home entry posts the sticky 1018, then the community home starts
        EventBus.getDefault().postSticky(new MessageEvent(1018, null));
        NewMainActivity main = open(NewMainActivity.class, null);
        assertEquals(1, ((ViewPager) main.findViewById(com.galmenex.R.id.viewPager)).getCurrentItem());
        View list = tab(main, LiveListFragment.class).getView(), follows = tab(main, LiveFollowFragment.class).getView();
        await(list, "现包现煮三鲜水饺", "128人", "蟹田大米开仓", "河蟹礼盒带你挑", "蟹田秋收回放");
        await(follows, "老街饺子馆");
        tapRow(list, "现包现煮三鲜水饺");
        Intent room = FarmSupport.started(main, PlayLiveActivity.class);
        assertEquals("301", ((LiveRoomBean) room.getSerializableExtra("PlayLiveActivity")).getId());
        // the room screen starts the China Mobile IM engine first; its native library cannot load here and nothing catches that
        UnsatisfiedLinkError e = assertThrows(UnsatisfiedLinkError.class, () -> Robolectric.buildActivity(PlayLiveActivity.class, room).setup());
        assertTrue(e.getMessage(), e.getMessage().contains("IMEngine"));
    }

    @Test
    public void searchOpensAnAnchorsPageAndFollowingReachesTheStore() throws Exception {
        HomeSupport.logIn("1001");
        NewMainActivity main = open(NewMainActivity.class, null);
        main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof LiveHomeFragment).findFirst().get()
                .getView().findViewById(R.id.edtTxtSearch).performClick();
        LiveSearchAnchorActivity search = open(LiveSearchAnchorActivity.class, FarmSupport.started(main, LiveSearchAnchorActivity.class));
        ((TextView) search.findViewById(com.galmenex.R.id.edtTxtSearch)).setText("大米");
        search.findViewById(R.id.txtSearch).performClick();
        tapRow(search.getWindow().getDecorView(), "大洼稻田农场");
        LiveAnchorDetailsActivity page = open(LiveAnchorDetailsActivity.class, FarmSupport.started(search, LiveAnchorDetailsActivity.class));
        View v = page.getWindow().getDecorView();
        await(v, "大洼稻田农场", "蟹田大米开仓", "64人观看", "直播中", "0");
        tapRow(v, "蟹田大米开仓");
        assertEquals("302", ((LiveRoomBean) FarmSupport.started(page, PlayLiveActivity.class).getSerializableExtra("PlayLiveActivity")).getId());
        ShadowToast.reset();
        page.findViewById(R.id.follow).performClick();
        FarmSupport.awaitToast("关注成功");
        await(v, "已关注");
        List<?> rows = (List<?>) HomeSupport.store("where", "live_follows", "anchor_id", "103");
        assertEquals("1001", ((Map<?, ?>) rows.get(0)).get("user_id"));
        // the follow list shows the new anchor
        NewMainActivity again = open(NewMainActivity.class, null);
        await(tab(again, LiveFollowFragment.class).getView(), "老街饺子馆", "大洼稻田农场");
    }

    @Test
    public void anUnknownAnchorShowsTheServersErrorAndFollowingNeedsALogIn() throws Exception {
        LiveRoomDetailsBean b = new LiveRoomDetailsBean();
        LiveRoomDetailsBean.RoomInfoBean info = new LiveRoomDetailsBean.RoomInfoBean();
        info.setAnchor_id("404");
        info.setType("1");
        b.setRoom_info(info);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LiveAnchorDetailsActivity.class).putExtra("LiveAnchorDetailsActivity", b);
        ShadowToast.reset();
        open(LiveAnchorDetailsActivity.class, i);
        FarmSupport.awaitToast("主播不存在");
        info.setAnchor_id("103");
        LiveAnchorDetailsActivity page = open(LiveAnchorDetailsActivity.class, i);
        await(page.getWindow().getDecorView(), "大洼稻田农场");
        ShadowToast.reset();
        page.findViewById(R.id.follow).performClick();
        FarmSupport.awaitToast("请先登录");
        assertTrue(((List<?>) HomeSupport.store("where", "live_follows", "anchor_id", "103")).isEmpty());
    }

    /** Stands in for PlayLiveTmpActivity as the layer's host: that screen cannot get past the native IM engine here. */
    public static class RoomHost extends BaseActivity {
        @Override protected int onGetChildView() { return R.layout.activity_play_live; }
        @Override protected void onBindChildViews() { }
        @Override protected void onBindChildListeners() { }
        @Override protected void onChildViewCreated() { isShowTitle(false); }
        @Override protected void onReloadData(boolean b) { }
        @Override public boolean isShowTitleInit() { return false; }
    }

    /** The room's layer as PlayLiveTmpActivity shows it once the room's details (a=pull) and the IM token have come. */
    private LayerFragment layer(String roomId) {
        RoomHost host = open(RoomHost.class, null);
        LiveRoomDetailsBean[] details = new LiveRoomDetailsBean[1];
        host.request(host.getRequest().getLiveRoomDetailsList(roomId, host.getUserId_2()), new ResponseListener() {
            @Override public void onDataSuccess(String data, String all) { details[0] = new Gson().fromJson(data, LiveRoomDetailsBean.class); }
            @Override public void onNetError(int code, String msg) { }
        });
        assertTrue(RunApp.idleUntil(() -> details[0] != null, 10000));
        String[] token = new String[1];
        host.request(host.getRequest().getToken(roomId, details[0].getAnchor_info().getTripartite_user_id(), "202108"), new ResponseListener() {
            @Override public void onDataSuccess(String data, String all) { token[0] = new Gson().fromJson(data, LiveTokenBean.class).getToken(); }
            @Override public void onNetError(int code, String msg) { }
        });
        assertTrue(RunApp.idleUntil(() -> token[0] != null && !token[0].isEmpty(), 10000));
        XZApp.getInstance().getMyLiveManager().setUserToken(token[0]);
        LiveRoomBean room = new LiveRoomBean();
        room.setId(roomId);
        LayerFragment layer = new LayerFragment(host.findViewById(R.id.flmain));
        layer.setLiveRoomBean(room);
        layer.setMyLiveManager(XZApp.getInstance().getMyLiveManager());
        layer.setLiveRoomDetailsBean(details[0]);
        layer.show(host.getSupportFragmentManager(), "MainDialogFragment");
        assertTrue(RunApp.idleUntil(() -> layer.getView() != null, 5000));
        return layer;
    }

    @Test
    public void theRoomsLayerShowsItsDetailsTakesChatAndAddsItsGoodsToTheCart() throws Exception {
        HomeSupport.logIn("1001");
        HomeSupport.store("delete", "takeout_cart", "key", "u1001");
        LayerFragment layer = layer("301");
        String likes = String.valueOf(((Map<?, ?>) HomeSupport.store("row", "live_rooms", "id", "301")).get("fabulous_count"));
        String more = String.valueOf(Integer.parseInt(likes) + 1);
        View v = layer.getView();
        await(v, "老街饺子馆", "128人", "已关注", likes, "公告:", "直播间下单满15元起送");

        TextView input = v.findViewById(com.galmenex.R.id.edtTxtSearch);
        input.setText("有韭菜馅吗");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // the room takes the message and shows it; passing it on to the room's viewers goes through the native IM engine
        // (the error leaves the network callback through RxJava's error handler, which this test catches)
        List<Throwable> errors = new java.util.concurrent.CopyOnWriteArrayList<>();
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(errors::add);
        try {
            await(v, "小站用户", "有韭菜馅吗");
            assertTrue(RunApp.idleUntil(() -> !errors.isEmpty(), 5000));
            v.findViewById(R.id.fabulous).performClick();
            await(v, more);
        } finally {
            io.reactivex.plugins.RxJavaPlugins.setErrorHandler(null);
        }
        assertTrue(errors.toString(), errors.get(0).getCause() instanceof UnsatisfiedLinkError && errors.get(0).getCause().getMessage().contains("IMEngine"));
        assertEquals("有韭菜馅吗", ((Map<?, ?>) ((List<?>) HomeSupport.store("where", "live_messages", "room_id", "301")).get(0)).get("content"));
        assertEquals(more, ((Map<?, ?>) HomeSupport.store("row", "live_rooms", "id", "301")).get("fabulous_count"));

        v.findViewById(R.id.shopGoods).performClick();
        java.lang.reflect.Field f = LayerFragment.class.getDeclaredField("liveGoodsPop");
        f.setAccessible(true);
        assertTrue(RunApp.idleUntil(() -> { try { return f.get(layer) != null; } catch (IllegalAccessException x) { return false; } }, 10000));
        View pop = ((android.widget.PopupWindow) f.get(layer)).getContentView();
        RecyclerView goods = pop.findViewById(R.id.recyclerView);
        // the title counts the room's goods; the first row fills the default small screen's pop
        await(pop, "2", "三鲜水饺 一斤", "16.00", "库存  100");
        assertTrue(RunApp.idleUntil(() -> goods.getChildCount() > 0, 5000));
        goods.getChildAt(0).findViewById(R.id.car).performClick();
        await(pop, "1", "16.00");
        Map<?, ?> line = (Map<?, ?>) ((List<?>) HomeSupport.store("where", "takeout_cart", "key", "u1001")).get(0);
        assertEquals("2003", line.get("goods_id"));
        assertEquals("1", String.valueOf(line.get("num")));
        assertEquals("1", line.get("is_live_goods"));
    }

    @Test
    public void aRoomsRedPacketIsGrabbedOncePerUser() throws Exception {
        HomeSupport.logIn("1002");
        HomeSupport.store("delete", "live_redpacket_grabs", "user_id", "1002");
        for (String title : new String[]{"恭喜您被红包砸中", "您已抢过了该红包"}) {
            View v = layer("301").getView();
            v.findViewById(R.id.redLayout).performClick();
            RunApp.idleUntil(() -> popup().contains(title), 10000);
            assertTrue(popup() + " shows " + title, popup().containsAll(List.of(title, "5.00")));
            assertEquals(View.GONE, v.findViewById(R.id.redLayout).getVisibility());
            // leaving the room before its 2 s pass (the layer's "entered" message would go to the native IM engine then)
            opened.remove(opened.size() - 1).pause().stop().destroy();
            Thread.sleep(1000); // the red packet ignores a second tap within a second

        }
        assertEquals(1, ((List<?>) HomeSupport.store("where", "live_redpacket_grabs", "user_id", "1002")).size());
    }

    private static List<String> popup() {
        android.widget.PopupWindow p = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p != null && p.isShowing() ? HomeSupport.texts(p.getContentView()) : List.of();
    }
}
