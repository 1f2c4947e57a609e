/*
 * Shows a location-based list of items under an auto-rotating image banner, both filled from one
 * HTTP POST whose JSON is parsed with Gson. initView wires the views, calls refresh() to set up
 * pull-to-refresh and then spellGroupDate() to load page 1; onResume, a pull-down and an address
 * event (code 0) each reset mPage to 1 and reload. The response is kept in spellGroupBean and
 * copied into boutiqueBeans, the list the adapter renders. Collapsing the app bar fades the
 * toolbar in and turns pull-to-refresh off. A floating order button can be dragged around the
 * screen and still opens its screen on a short tap.
 */
package com.braneza.newxfxz.spellgroup;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.NewBaseFragment;
import com.braneza.newxfxz.spellgroup.adpter.SpellGroupAdpter;
import com.braneza.newxfxz.spellgroup.bean.SpellGroupBean;
import com.braneza.newxfxz.spellgroup.details.SpellDetailsActivity;
import com.braneza.newxfxz.spellgroup.order.MineSpellOrderActivity;
import com.braneza.newxfxz.spellgroup.search.SpellSearchActivity;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.xfxz.R;
import com.braneza.xfxz.activity.A0_SigninActivity;
import com.braneza.xfxz.activity.AddressManageActivity;
import com.braneza.xfxz.adapter.HomeNetworkImageHolderView;
import com.braneza.xfxz.bean.MyEventBus;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * refresh() must run before any response or app-bar offset callback arrives, because both
 * dereference springView, which is only assigned there.
 */
public class SpellGroupFragment extends NewBaseFragment {
    private RelativeLayout search_shop;
    private ConvenientBanner banner_goods_img;
    private TextView txt_title;
    private SpellGroupBean spellGroupBean;
    private SpringView springView;
    private View spell_View;
    private Toolbar toolbar;
    private AppBarLayout mAppBarLayout;
    private RecyclerView recycler;
    private SpellGroupAdpter spellGroupAdpter;
    /**
     * This same list instance is handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private ArrayList<SpellGroupBean.InfoBean.BoutiqueBean> boutiqueBeans;

    /**
     * Becomes true after the first successful response and is never reset to false.
     */
    private boolean mCanLoad = false;
    /**
     * Page 1 means the banner is rebuilt and the list replaced; any larger value makes a
     * successful response append to the list instead.
     */
    private int mPage = 1;
    private NestedScrollView scroll_layout;

    /**
     * Raw screen coordinates of the previous touch event, used to compute incremental drag deltas
     * for the order button.
     */
    int lastX;
    int lastY;
    private boolean isclick;
    int screenWidth;
    int screenHeight;
    /**
     * Press start and release times; their difference decides whether the gesture counts as a tap.
     */
    private long startTime = 0;
    private long endTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_spell_group;
    }

    @Override
    protected void initView(View itemView) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        spell_View = itemView;
        search_shop = itemView.findViewById(R.id.search_shop);
        search_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SpellSearchActivity.class);
                mContext.startActivity(intent);
            }
        });
        txt_title = itemView.findViewById(R.id.txt_title);
        // The title shows the address cached in preferences and is refreshed when an address event
        // with code 0 arrives.
        txt_title.setText(SpUtils.getStr("address"));
        txt_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SpUtils.getBool("login")) {
                    startActivity(new Intent(getActivity(), AddressManageActivity.class));
                } else {
                    getActivity().startActivity(new Intent(getActivity(), A0_SigninActivity.class));
                }
            }
        });
        // Registration is sticky-aware, so the last posted MyEventBus event is delivered as soon
        // as this registers; onDestroy unregisters.
        EventBus.getDefault().register(this);

        toolbar = itemView.findViewById(R.id.group_toolbar);
        mAppBarLayout = itemView.findViewById(R.id.app_bar);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when fully expanded and negative while collapsing. With a
                // scroll range of 200, an offset of -120 gives alpha 120 and -200 gives 255. With
                // a range of 400, an offset of -300 passes 300, which setToolbarAlpha does not
                // apply.
                if (verticalOffset == 0) {
                    setToolbarAlpha(0);
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    setToolbarAlpha(255);
                } else {
                    setToolbarAlpha(Math.abs(verticalOffset));
                }

            }
        });
        recycler = itemView.findViewById(R.id.recycler);
        boutiqueBeans = new ArrayList<>();
        spellGroupAdpter = new SpellGroupAdpter(mContext, boutiqueBeans);
        recycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(spellGroupAdpter);
        // The outer scrolling container does all scrolling; the list lays out every item at full
        // height.
        recycler.setNestedScrollingEnabled(false);

        spellGroupAdpter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, SpellDetailsActivity.class);
                // The id is read by adapter position from the latest response's list, not from
                // boutiqueBeans.
                intent.putExtra("id", spellGroupBean.getInfo().getBoutique().get(position).getId());
                mContext.startActivity(intent);
            }
        });
        // Must precede spellGroupDate so springView exists when onSuccess or onError calls
        // onFinishFreshAndLoad.
        refresh();
        spellGroupDate();

        ImageView img_order = itemView.findViewById(R.id.img_order);
        img_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent spellOrders = new Intent(getActivity(), MineSpellOrderActivity.class);
                getActivity().startActivity(spellOrders);
            }
        });

        img_order.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // This listener runs before the click listener, and its return value decides
                // whether the click is consumed.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 获取按下时的触摸位置
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        isclick = false;
                        startTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Any movement at all marks the gesture as a drag for the duration of the
                        // move handling.
                        isclick = true;
                        // 实时获得拖动中的位置变换
                        // 本次监听到的触屏位置
                        int rawX = (int) event.getRawX() - lastX;
                        int rawY = (int) event.getRawY() - lastY;
                        // 与上一事件位置分别相加，获得目前位置

                        int l = v.getLeft() + rawX;
                        int t = v.getTop() + rawY;
                        int r = v.getRight() + rawX;
                        int b = v.getBottom() + rawY;

                        // 判断虚拟按钮拖动位置是否出界
                        if (l < 0) {
                            l = 0;
                            r = l + v.getWidth();
                        }
                        if (r > screenWidth) {
                            r = screenWidth;
                            l = r - v.getWidth();
                        }
                        if (t < 0) {
                            t = 0;
                            b = t + v.getHeight();
                        }
                        if (b > screenHeight) {
                            b = screenHeight;
                            t = b - v.getHeight();
                        }
                        // 更新虚拟按钮位置
                        v.layout(l, t, r, b);

                        // 记录触摸位置
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        endTime = System.currentTimeMillis();
                        // Only the press duration decides here, overriding whatever the move case
                        // set. A 300 ms press returns true and is consumed, so onClick does not
                        // run; an 80 ms tap returns false and the order screen opens.
                        if ((endTime - startTime) > 100) {
                            isclick = true;
                        } else {
                            isclick = false;
                        }
                        break;
                }
                // 处理点击事件
                //手指抬起时要判断是否点击事件，
                // 当时间差大于100毫秒时直接消耗掉，返回true，
                // 否则默认不做处理交给父类处理，返回false，这样就不会消耗点击事件了

                return isclick;
            }
        });
    }

    /**
     * Pull-to-refresh stays enabled only at alpha 0, meaning a fully expanded bar. Alpha is
     * applied only for values up to 255, so a larger value leaves the previous alpha in place.
     * mutate() keeps the change from affecting other users of the same drawable state.
     */
    public void setToolbarAlpha(int i) {
        if (i == 0) {
            springView.setEnable(true);
        } else {
            springView.setEnable(false);
        }
        Log.d("SpellGroupFragment", "alpha:" + i);
        if (i <= 255) {
            toolbar.getBackground().mutate().setAlpha(i);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 every time the fragment resumes, which also runs right after the first
        // load in initView.
        mPage = 1;
        spellGroupDate();
    }

    @Override
    protected void initData() {
    }

    private void refresh() {
        //初始化刷新控件
        springView = (SpringView) spell_View.findViewById(R.id.springview);
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                spellGroupDate();
            }

            @Override
            public void onLoadmore() {
                // Ends the load-more animation at once and advances mPage without sending a
                // request.
                springView.onFinishFreshAndLoad();
                mPage++;
                if (mCanLoad) {
                }
            }
        });
        springView.setHeader(new DefaultHeader(mContext));
    }

    /**
     * Sends the stored longitude and latitude with a size of 1000 and handles the response on the
     * callback.
     */
    private void spellGroupDate() {
        HashMap<String, String> params = new HashMap<>();
        params.put("longitude", SpUtils.getStr("longitude"));
        params.put("latitude", SpUtils.getStr("latitude"));
        params.put("size", "1000");
        // Collected per request, so each page-1 response rebuilds the banner from its own URLs
        // only.
        final ArrayList<String> imgesUrl = new ArrayList<>();
        OkGo.post("http://pt.shop.example/HomePage")
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Stop the refresh or load indicator before parsing, so it ends even if
                        // handling the body fails later.
                        springView.onFinishFreshAndLoad();
                        final Gson gson = new Gson();
                        // Overwrites the shared bean that the item click handler reads ids from.
                        spellGroupBean = gson.fromJson(s, SpellGroupBean.class);
                        if (mPage == 1) {
                            // On a non-success result the banner is still rebuilt, but with an
                            // empty URL list.
                            if (spellGroupBean.getResult().equals("success")) {
                                for (int i = 0; i < spellGroupBean.getInfo().getBanner().size(); i++) {
                                    String url = spellGroupBean.getInfo().getBanner().get(i).getPic_path();
                                    imgesUrl.add(url);
                                }
                            }
                            initBanner(imgesUrl);
                        }
                        // An empty or failed first page clears any items shown before. Otherwise
                        // page 1 replaces the list and later pages append to it.
                        if ((!spellGroupBean.getResult().equals("success") || spellGroupBean.getInfo().getBoutique().size() < 1) && mPage == 1) {
                            boutiqueBeans.clear();
                            spellGroupAdpter.notifyDataSetChanged();
                        } else if (spellGroupBean.getResult().equals("success")) {
                            if (mPage == 1){
                                boutiqueBeans.clear();
                            }
                            boutiqueBeans.addAll(spellGroupBean.getInfo().getBoutique());
                            spellGroupAdpter.notifyDataSetChanged();
                            mCanLoad = true;
                        }
                    }

                    // Failure only stops the indicator; the current list and banner stay as they
                    // were.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        springView.onFinishFreshAndLoad();
                    }
                });
    }

    /**
     * Looks the banner view up again on each call, then enables looping, automatic paging every
     * 4000 ms and a centered two-state indicator before supplying the pages.
     */
    private void initBanner(final List<String> imgUrls) {
        // 广告栏轮播
        banner_goods_img = (ConvenientBanner) spell_View.findViewById(R.id.banner_spell_group);
        //设置指示器图片和位置
        banner_goods_img.setPageIndicator(new int[]{R.drawable.index_white, R.drawable.index_red});
        banner_goods_img.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

        banner_goods_img.setCanLoop(true);
        //设置自动切换（同时设置了切换时间间隔）
        banner_goods_img.startTurning(4000);

        banner_goods_img.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new HomeNetworkImageHolderView();
                    }
                }, imgUrls);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in initView, so events stop after the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because it touches views. Only code 0 is handled: it refreshes
     * the title from preferences and reloads page 1, and other codes are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventAddress(MyEventBus event) {
        switch (event.eventCode) {
            case 0:
                txt_title.setText(SpUtils.getStr("address"));
                mPage = 1;
                spellGroupDate();
                break;
        }
    }
}
