/*
 * Builds and drives a home screen: a scrolling page whose header is assembled at runtime from
 * advertising sections, above a two-column staggered list of items loaded page by page. Loading
 * starts in onChildViewCreated and runs through onReloadData, which first makes sure the app holds
 * a location (through the OnLocationListener callbacks), then fetches the page info;
 * getHomePageList then fetches the first list page, rebuilds the header with setHeaderView and
 * hands the items to setData. Pull-to-refresh repeats that chain without the loading bar, and
 * load-more appends later pages to the same list. A scroll listener keeps a floating copy of the
 * search box pinned near the top, using the on-screen position of the header's search box measured
 * once after each header rebuild.
 */
package com.braneza.newxfxz.home.comprehensive;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.cn.draberex.util.CNValidatorUtil;
import com.cn.draberex.view.shape_imgview.CustomShapeImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braneza.newxfxz.base.bean.BaseEventBusTypes;
import com.braneza.newxfxz.base.bean.MessageEvent;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.base.cn.BaseFragment;
import com.braneza.newxfxz.home.HomeSearchActivity;
import com.braneza.newxfxz.home.adpter.HomeAdp;
import com.braneza.newxfxz.home.adpter.HomeCateAdp;
import com.braneza.newxfxz.home.bean.HomeAdInfo;
import com.braneza.newxfxz.home.bean.HomeListDataInfo;
import com.braneza.newxfxz.home.bean.HomePageInfo;
import com.braneza.newxfxz.login.LoginActivity;
import com.galmenex.view.util.ImageLoader;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.newxfxz.utils.Util;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;
import com.braneza.xfxz.XZApp;
import com.braneza.xfxz.activity.AddressManageActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import fj.mtsortbutton.lib.DynamicSoreView;
import fj.mtsortbutton.lib.Interface.IDynamicSore;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Describe：
 * 首页
 */
public class ComprehensiveHomeFragment extends BaseFragment implements BaseActivity.OnLocationListener {

    /**
     * Both this list and the outer scroll view have nested scrolling turned off in
     * onChildViewCreated; the scroll view's offset is what drives the top background, address text
     * and sticky search logic.
     */
    private RecyclerView recyclerView;
    private NestedScrollView nestedScrollView;
    /**
     * txtSearch is the search box inside the header and is reassigned on every getSearchView call;
     * txtSearchHome is the floating copy from the fragment layout that the scroll listener shows
     * and moves. txtAddress is likewise replaced on each header rebuild.
     */
    private TextView txtAddress, txtSearch, txtSearchHome;
    private SmartRefreshLayout refreshLayout;

    /**
     * Created once when first needed, then cleared and refilled in place on first-page loads and
     * appended to on load-more; setData passes this field to the adapter only on the first load,
     * so it is never reassigned afterwards.
     */
    private List<HomeListDataInfo> homeListDataInfoList;
    /**
     * Header sections from the latest page-info response; set before getHomePageList(true, …)
     * runs, because the first-page path rebuilds the header from it.
     */
    private HomePageInfo homePageInfo;
    private ImageLoader imageLoader;
    private HomeAdp homeAdp;
    private View viewLocation;
    /**
     * True until setData has created the adapter, layout manager and divider; armed in
     * onChildViewCreated so that one-time setup happens on the first successful list load only.
     */
    private boolean isFirstLoad;
    /**
     * Screen Y of txtSearch recorded at its first layout after each header rebuild; the scroll
     * listener compares the box's current screen Y with it. It stays 0 until that first layout.
     */
    private int searchYInScreenInit;

    @Override
    protected int onGetChildView() {
        return R.layout.fragment_home;
    }

    /**
     * Only views used outside the header are bound here; imgTopBg, bgSpace and lltHeader are
     * looked up by id when needed, and the header views themselves are created in setHeaderView.
     */
    @Override
    protected void onBindChildViews() {

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        nestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
        txtSearchHome = (TextView) findViewById(R.id.txtSearchHome);
    }

    @Override
    protected void onBindChildListeners() {

        //监听滚动
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int i, int y, int i2, int i3) {

                // y is the vertical scroll offset of the outer scroll view: the top background
                // image shows as soon as the page leaves the very top and hides again at offset 0.
                if (y > 0) {
                    findViewById(R.id.imgTopBg).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.imgTopBg).setVisibility(View.GONE);
                }

                //地址文字隐藏设置
                if (y > Util.dip2px(10)) {
                    // The address text hides once the offset passes 10 dp, converted to pixels by
                    // Util.dip2px, and shows again at or below that.
                    isShowAddressTxt(false);
                } else {
                    isShowAddressTxt(true);
                }

                //搜索框设置
                if (txtSearch != null) {
                    // Skipped until the first header exists, as txtSearch is null before then.
                    // While the header box is at or below its recorded starting Y the floating
                    // copy is hidden; once it scrolls above, the copy is shown at the box's
                    // current Y but never above the status bar height. Example: starting Y 300 px,
                    // status bar 60 px; box now at 120 puts the copy at 120, box at -40 is clamped
                    // to 60, so the copy stays pinned under the status bar.
                    int[] location = new int[2];
                    txtSearch.getLocationOnScreen(location);
                    int yInScreen = location[1];
                    if (yInScreen >= searchYInScreenInit) {
                        txtSearchHome.setVisibility(View.GONE);
                    } else {
                        txtSearchHome.setVisibility(View.VISIBLE);
                        if (yInScreen < getStatusBarHeight()) {
                            yInScreen = getStatusBarHeight();
                        }
                        txtSearchHome.setY(yInScreen);
                    }
                }
            }
        });

        //顶部搜索框点击事件
        txtSearchHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the same search screen as the header's own search box, so the floating
                // copy behaves like it.
                startActivity(HomeSearchActivity.class);
            }
        });


        refreshLayout.setOnMultiPurposeListener(new OnMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging,
                                       float percent, int offset, int headerHeight,
                                       int extendHeight) {
                // While the refresh header is being pulled, the floating search copy is hidden so
                // it does not sit over the header; the scroll listener may show it again on a
                // later scroll change.
                if (isDragging && txtSearchHome.getVisibility() == View.VISIBLE) {
                    txtSearchHome.setVisibility(View.GONE);
                }
            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight,
                                         int extendHeight) {
                // Hiding is posted to the view's queue, so it runs later on the UI thread after
                // this callback returns.
                txtSearchHome.post(new Runnable() {
                    @Override
                    public void run() {
                        txtSearchHome.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight,
                                              int extendHeight) {
            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {

                // Posted the same way as on release, so the copy is hidden again once the refresh
                // ends.
                txtSearchHome.post(new Runnable() {
                    @Override
                    public void run() {
                        txtSearchHome.setVisibility(View.GONE);
                    }
                });

            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging,
                                       float percent, int offset, int footerHeight,
                                       int extendHeight) {
            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int footerHeight,
                                         int extendHeight) {
            }

            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int footerHeight,
                                              int extendHeight) {
            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {
            }

            // Left empty; reload and load-more work is done by the separate listeners registered
            // after this one.
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
            }

            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

            }
        });
        // Pull-to-refresh reruns the full chain (page info, then first list page) with isRefresh
        // true, so no loading bar is shown and a failure only ends the refresh animation instead
        // of showing the error view.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                onReloadData(true);
            }
        });
        // Load-more asks for the page given by getCurrentPage; isFirstPage false means results are
        // appended and a failure only ends the load-more animation.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getHomePageList(false, false);
            }
        });
    }

    /**
     * Order matters here: content stays hidden until the first list page arrives, isFirstLoad is
     * armed before any data reaches setData, the ImageLoader exists before the header builders use
     * it, and the event bus is registered so onEvent receives address changes. The first load then
     * starts with the loading bar.
     */
    @Override
    protected void onChildViewCreated() {

        //初始化
        isShowContent(false);
        isFirstLoad = true;
        imageLoader = new ImageLoader(this);
        recyclerView.setNestedScrollingEnabled(false);
        nestedScrollView.setNestedScrollingEnabled(false);
        registEventBus();
        initRefreshLayout(refreshLayout);
        onReloadData(false);

    }

    @Override
    protected void onReloadData(final boolean isRefresh) {

        // Only a non-refresh load shows the loading bar; a refresh already shows the pull header.
        if (!isRefresh) {
            showBarLoading();
        }
        // Without a location map no request is sent; location is requested with this fragment as
        // listener, and onLocationSuccess calls back into this method with isRefresh false.
        if (XZApp.getInstance().getmLocationMap() == null) {
            location(this);
        } else {

            //获取首页数据
            request(getRequest().getHomePage(SpUtils.getStr("city"), SpUtils.getStr("district"),
                    SpUtils.getStr("longitude"), SpUtils.getStr("latitude")), new ResponseListener() {
                // The page info is parsed and stored first, then the first list page is requested
                // with the same isRefresh flag, so both steps share one failure policy.
                @Override
                public void onDataSuccess(String data, String allData) {

                    //解析数据
                    homePageInfo = new Gson().fromJson(data, HomePageInfo.class);

                    //获取首页列表数据
                    getHomePageList(true, isRefresh);

                }

                @Override
                public void onNetError(int error, String msg) {
                    // A failed refresh only stops the refresh animation and keeps the current
                    // content; a failed initial load shows the error view.
                    if (isRefresh) {
                        refreshLayout.finishRefresh();
                    } else {
                        isShowError(true);
                    }
                }
            });

        }
    }

    /**
     * Showing content also hides the error, empty and login overlays; hiding content touches only
     * the content container and leaves those overlays as they are.
     */
    @Override
    public void isShowContent(boolean isShow) {
        if (isShow) {
            fltContent.setVisibility(View.VISIBLE);
            viewNetError.setVisibility(View.GONE);
            viewEmpty.setVisibility(View.GONE);
            viewLogin.setVisibility(View.GONE);
        } else {
            fltContent.setVisibility(View.GONE);
        }
    }

    /**
     * 获取首页列表数据
     */
    private void getHomePageList(final boolean isFirstPage, final boolean isRefresh) {

        //网络请求
        request(getRequest().getHomePageList(SpUtils.getStr("city"), SpUtils.getStr("district"),
                SpUtils.getStr("longitude"), SpUtils.getStr("latitude"), isFirstPage ? getStartPage() : getCurrentPage()), new ResponseListener() {
            // Shared by first-page loads (initial load, refresh, address change) and load-more.
            // The requested page is getStartPage() for the first page and getCurrentPage()
            // otherwise; refreshSuccess or loadMoreSuccess is called after each successful page.
            @Override
            public void onDataSuccess(String data, String allData) {

                // Content is shown on any successful list response, even one that holds no items.
                isShowContent(true);
                final List<HomeListDataInfo> homeListDataInfoListTemp = new Gson().fromJson(
                        data, new TypeToken<List<HomeListDataInfo>>() {
                        }.getType());
                // bgSpace is made invisible while the header and list are rebuilt and visible
                // again afterwards. The rebuild is posted to recyclerView so it runs on the UI
                // thread after this callback; the list is cleared at once but refilled inside the
                // posted block, after setHeaderView has replaced the header views.
                if (isFirstPage) { //刷新
                    findViewById(R.id.bgSpace).setVisibility(View.INVISIBLE);
                    refreshSuccess();
                    if (homeListDataInfoList == null) {
                        homeListDataInfoList = new ArrayList<>();
                    }
                    // Cleared in place rather than reassigned, since setData passes this field to
                    // the adapter only on the first load. An empty or invalid response leaves the
                    // list empty.
                    homeListDataInfoList.clear();
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            setHeaderView();
                            if (CNValidatorUtil.isValidList(homeListDataInfoListTemp)) {
                                homeListDataInfoList.addAll(homeListDataInfoListTemp);
                            }
                            setData();
                            findViewById(R.id.bgSpace).setVisibility(View.VISIBLE);
                            // The loading bar is closed 100 ms after the data is set, so it stays
                            // up briefly past the rebuild.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    closeBar();
                                }
                            }, 100);
                        }
                    });
                } else { //加载更多
                    // Load-more path: the bar is closed at once; an empty or invalid page appends
                    // nothing and skips setData, but loadMoreSuccess is still called.
                    closeBar();
                    if (CNValidatorUtil.isValidList(homeListDataInfoListTemp)) {
                        homeListDataInfoList.addAll(homeListDataInfoListTemp);
                        setData();
                    }
                    loadMoreSuccess();
                }
            }

            @Override
            public void onNetError(int id, String note) {
                // Failure handling follows the caller: a refresh only ends the refresh animation,
                // a first-page load from the initial load or an address change shows the error
                // view, and a load-more only ends the load-more animation.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else if (isFirstPage) {
                    isShowError(true);
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * 设置数据
     */
    private void setData() {
        // The first call wires the adapter over homeListDataInfoList, the item click handler and a
        // two-column vertical staggered layout with a 5 dp divider; the flag keeps these from
        // repeating, which would stack another divider decoration on each load. Every call then
        // posts notifyDataSetChanged so the list redraws after its contents changed.
        if (isFirstLoad) {
            isFirstLoad = false;
            homeAdp = new HomeAdp(getActivity(), homeListDataInfoList);
            homeAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Clicks go to the item's own onClick with the hosting activity, which must be
                    // a BaseActivity for the cast to succeed.
                    homeListDataInfoList.get(position).onClick((BaseActivity) getActivity());
                }
            });
            recyclerView.setAdapter(homeAdp);
            recyclerView.setLayoutManager(new CNIRecyclerViewUtil.WrapContentStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            recyclerView.addItemDecoration(new CNIRecyclerViewUtil.StaggeredDividerItemDecoration(getActivity(), Util.dip2px(5)));
        }
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                homeAdp.notifyDataSetChanged();
            }
        });
    }

    /**
     * 设置顶部数据
     */
    private void setHeaderView() {
        // Rebuilds the header from scratch on every first-page load, in display order: location
        // row, search box, each optional section whose block exists and is flagged shown, and
        // finally the title image. Removing old views first keeps sections from doubling after a
        // refresh.
        final LinearLayout lltHeader = (LinearLayout) findViewById(R.id.lltHeader);
        lltHeader.removeAllViews();
        lltHeader.addView(getLocationView());
        lltHeader.addView(getSearchView());
        if (homePageInfo.getAd_list_cid() != null && homePageInfo.getAd_list_cid().getIs_show()) {
            lltHeader.addView(getCateView());
        }
        if (homePageInfo.getAd_list_lbt() != null && homePageInfo.getAd_list_lbt().getIs_show()) {
            lltHeader.addView(getBanner());
        }
        if (homePageInfo.getAd_list_activity() != null && homePageInfo.getAd_list_activity().getIs_show()) {
            lltHeader.addView(getActivityView());
        }
        if (homePageInfo.getAd_list_recommend() != null && homePageInfo.getAd_list_recommend().getIs_show()) {
            // The recommend section needs at least three items because getRecommendView reads
            // indices 0, 1 and 2; with fewer the section is left out.
            if (homePageInfo.getAd_list_recommend().getInfo() != null && homePageInfo.getAd_list_recommend().getInfo().size() >= 3) {
                lltHeader.addView(getRecommendView());
            }
        }
        lltHeader.addView(getGoodsTitleView());
    }

    /**
     * 综合推荐
     */
    private View getGoodsTitleView() {
        // Fixed title image placed after the header sections, with a 12 dp top margin.
        ImageView imageView = new ImageView(getActivity());
        imageView.setImageResource(R.drawable.home_label_zonghetuijian);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, Util.dip2px(12), 0, 0);
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    /**
     * 地址
     */
    private View getLocationView() {

        //初始化地址
        viewLocation = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_location, null);
        //编辑地址
        viewLocation.setOnClickListener(new View.OnClickListener() {
            // Tapping the address row opens address management when the stored login flag is set,
            // otherwise the login screen.
            @Override
            public void onClick(View view) {
                if (SpUtils.getBool("login")) {
                    startActivity(new Intent(getActivity(), AddressManageActivity.class));
                } else {
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });

        // The scroll listener and onEvent use whichever address text was built last; its text
        // comes from the stored title_address value.
        txtAddress = (TextView) viewLocation.findViewById(R.id.txtAddress);
        txtAddress.setText(SpUtils.getStr("title_address"));
        return viewLocation;
    }

    /**
     * 是否显示文字
     */
    private void isShowAddressTxt(boolean isShow) {
        // Called from the scroll listener around the 10 dp threshold; it acts on the address row
        // of the current header.
        txtAddress.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 搜索框
     */
    private View getSearchView() {

        // The top ad block, when present and shown, fills a left and a right image from info items
        // 0 and 1.
        final HomeAdInfo homeAdInfo = homePageInfo.getAd_list_top();
        View viewSearch = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_search, null);
        txtSearch = (TextView) viewSearch.findViewById(R.id.txtSearch);
        txtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(HomeSearchActivity.class);
            }
        });

        //设置广告
        if (homeAdInfo != null && homeAdInfo.getIs_show()) {
            // Ad setup failures are caught and printed so the search box still gets its click and
            // sticky setup. Example: with a single info item the left image is loaded and
            // clickable, then get(1) throws, leaving the right image unset.
            try {
                ImageView imgLeft = (ImageView) viewSearch.findViewById(R.id.imgLeft);
                ImageView imgRight = (ImageView) viewSearch.findViewById(R.id.imgRight);
                imageLoader.load(imgLeft, homeAdInfo.getInfo().get(0).getImg());
                imgLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        homeAdInfo.getInfo().get(0).onClick((BaseActivity) getActivity());
                    }
                });
                imageLoader.load(imgRight, homeAdInfo.getInfo().get(1).getImg());
                imgRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        homeAdInfo.getInfo().get(1).onClick((BaseActivity) getActivity());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //设置搜索框固定在顶部
        txtSearch.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Waits for the first layout pass where the new box has a nonzero height, then
                // removes itself so the measurement runs once per header rebuild. The recorded
                // screen Y becomes searchYInScreenInit and the floating copy is shown exactly over
                // the box.
                int height = txtSearch.getHeight();
                if (height > 0) {
                    txtSearch.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int[] location = new int[2];
                    txtSearch.getLocationOnScreen(location);
                    searchYInScreenInit = location[1];
                    txtSearchHome.setVisibility(View.VISIBLE);
                    txtSearchHome.setY(searchYInScreenInit);
                }
            }
        });

        return viewSearch;
    }

    /**
     * 分类
     */
    private View getCateView() {

        // Up to 10 items go into one non-scrolling five-column grid, at most two rows; more than
        // 10 switch to the paged DynamicSoreView, where setGridView builds a five-column grid over
        // the sublist the library hands it for each page.
        final HomeAdInfo homeAdInfo = homePageInfo.getAd_list_cid();
        View cateView = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_cate, null);
        DynamicSoreView dynamicSoreView = (DynamicSoreView) cateView.findViewById(R.id.dynamicSoreView);
        final RecyclerView recyclerViewCate = (RecyclerView) cateView.findViewById(R.id.recyclerViewCate);

        if (homeAdInfo.getInfo().size() <= 10) {
            recyclerViewCate.setLayoutManager(new CNIRecyclerViewUtil.NoScrollGridLayoutManager(getActivity(), 5));
            HomeCateAdp homeCateAdp = new HomeCateAdp(getActivity(), homeAdInfo.getInfo());
            homeCateAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    homeAdInfo.getInfo().get(position).onClick((BaseActivity) getActivity());
                }
            });
            recyclerViewCate.setAdapter(homeCateAdp);
            recyclerViewCate.setVisibility(View.VISIBLE);
            dynamicSoreView.setVisibility(View.GONE);
        } else {

            recyclerViewCate.setVisibility(View.GONE);
            dynamicSoreView.setVisibility(View.VISIBLE);
            dynamicSoreView.setiDynamicSore(new IDynamicSore<HomeAdInfo.AdInfo>() {

                @Override
                public void setGridView(View view, int current, final List<HomeAdInfo.AdInfo> list) {
                    RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewCate);
                    HomeCateAdp homeCateAdp = new HomeCateAdp(getActivity(), list);
                    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
                    recyclerView.setAdapter(homeCateAdp);
                    homeCateAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Indexes the page's own list, not the full info list, because
                            // position is relative to this page's adapter.
                            list.get(position).onClick((BaseActivity) getActivity());
                        }
                    });
                }
            });
            dynamicSoreView.setGridView(R.layout.home_cate_grid).init(homeAdInfo.getInfo());
        }

        return cateView;
    }

    /**
     * 图片轮播
     */
    private View getBanner() {

        // The banner auto-plays only when there is more than one image; a single image stays
        // static.
        final HomeAdInfo homeAdInfo = homePageInfo.getAd_list_lbt();
        View bannerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_banner, null);
        BGABanner bgaBanner = (BGABanner) bannerView.findViewById(R.id.banner);
        if (homeAdInfo.getInfo().size() > 1) {
            bgaBanner.setAutoPlayAble(true);
        } else {
            bgaBanner.setAutoPlayAble(false);
        }

        //设置广告页面加载图片
        bgaBanner.setAdapter(new BGABanner.Adapter<ImageView, HomeAdInfo.AdInfo>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, HomeAdInfo.AdInfo model, int position) {
                // Each banner image is stretched with FIT_XY to fill its item view.
                imageLoader.load(itemView, model.getImg(), ImageView.ScaleType.FIT_XY, 0);
            }
        });
        bgaBanner.setData(R.layout.bga_banner_item_image_round, homeAdInfo.getInfo(), null);
        bgaBanner.setDelegate(new BGABanner.Delegate<ImageView, HomeAdInfo.AdInfo>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, HomeAdInfo.AdInfo model, int position) {
                // Banner clicks run the tapped item's onClick with the hosting activity.
                model.onClick((BaseActivity) getActivity());
            }
        });
        return bannerView;
    }

    /**
     * 活动
     */
    private View getActivityView() {

        //获取数据
        final HomeAdInfo homeAdInfo = homePageInfo.getAd_list_activity();

        //控件
        View activityView = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_activity, null);

        //头部
        LinearLayout lltTop = (LinearLayout) activityView.findViewById(R.id.lltTop);
        LinearLayout lltTopLeft = (LinearLayout) activityView.findViewById(R.id.lltTopLeft);
        LinearLayout lltTopRight = (LinearLayout) activityView.findViewById(R.id.lltTopRight);

        //头部左侧
        TextView txtTitleTopLeft = (TextView) activityView.findViewById(R.id.txtTitleTopLeft);
        TextView txtSubTitleTopLeft = (TextView) activityView.findViewById(R.id.txtSubTitleTopLeft);
        CustomShapeImageView imgTopLeft = (CustomShapeImageView) activityView.findViewById(R.id.imgTopLeft);

        //头部右侧
        TextView txtTitleTopRight = (TextView) activityView.findViewById(R.id.txtTitleTopRight);
        TextView txtSubTitleTopRight = (TextView) activityView.findViewById(R.id.txtSubTitleTopRight);
        RelativeLayout rltCenter = (RelativeLayout) activityView.findViewById(R.id.rltCenter);
        CustomShapeImageView imgTopRight = (CustomShapeImageView) activityView.findViewById(R.id.imgTopRight);

        //头部居中
        TextView txtTitleCenter = (TextView) activityView.findViewById(R.id.txtTitleCenter);
        TextView txtSubTitleCenter = (TextView) activityView.findViewById(R.id.txtSubTitleCenter);
        CustomShapeImageView imgCenter = (CustomShapeImageView) activityView.findViewById(R.id.imgCenter);

        //尾部
        LinearLayout lltBottom = (LinearLayout) activityView.findViewById(R.id.lltBottom);
        LinearLayout lltBottomLeft = (LinearLayout) activityView.findViewById(R.id.lltBottomLeft);
        LinearLayout lltBottomRight = (LinearLayout) activityView.findViewById(R.id.lltBottomRight);

        //底部左侧
        TextView txtTitleBottomLeft = (TextView) activityView.findViewById(R.id.txtTitleBottomLeft);
        TextView txtSubTitleBottomLeft = (TextView) activityView.findViewById(R.id.txtSubTitleBottomLeft);
        CustomShapeImageView imgBottomLeft = (CustomShapeImageView) activityView.findViewById(R.id.imgBottomLeft);

        //底部右侧
        TextView txtTitleBottomRight = (TextView) activityView.findViewById(R.id.txtTitleBottomRight);
        TextView txtSubTitleBottomRight = (TextView) activityView.findViewById(R.id.txtSubTitleBottomRight);
        CustomShapeImageView imgBottomRight = (CustomShapeImageView) activityView.findViewById(R.id.imgBottomRight);

        //根据控件数量设置不同样式
        switch (homeAdInfo.getInfo().size()) {
            // Slots are chosen by item count: 1 uses only the center slot; 2 the top pair; 3 the
            // top pair plus center; 4 the top and bottom pairs; 5 fills all five. Any other count
            // matches no case, so no slot is filled and the inflated view is returned as laid out.
            case 1:
                lltTop.setVisibility(View.GONE);
                lltBottom.setVisibility(View.GONE);
                setActivityView(homeAdInfo.getInfo().get(0), rltCenter, txtTitleCenter, txtSubTitleCenter, imgCenter);
                break;
            case 2:
                rltCenter.setVisibility(View.GONE);
                lltBottom.setVisibility(View.GONE);
                setActivityView(homeAdInfo.getInfo().get(0), lltTopLeft, txtTitleTopLeft, txtSubTitleTopLeft, imgTopLeft);
                setActivityView(homeAdInfo.getInfo().get(1), lltTopRight, txtTitleTopRight, txtSubTitleTopRight, imgTopRight);
                break;
            case 3:
                setActivityView(homeAdInfo.getInfo().get(0), lltTopLeft, txtTitleTopLeft, txtSubTitleTopLeft, imgTopLeft);
                setActivityView(homeAdInfo.getInfo().get(1), lltTopRight, txtTitleTopRight, txtSubTitleTopRight, imgTopRight);
                setActivityView(homeAdInfo.getInfo().get(2), rltCenter, txtTitleCenter, txtSubTitleCenter, imgCenter);
                lltBottom.setVisibility(View.GONE);
                break;
            case 4:
                setActivityView(homeAdInfo.getInfo().get(0), lltTopLeft, txtTitleTopLeft, txtSubTitleTopLeft, imgTopLeft);
                setActivityView(homeAdInfo.getInfo().get(1), lltTopRight, txtTitleTopRight, txtSubTitleTopRight, imgTopRight);
                setActivityView(homeAdInfo.getInfo().get(2), lltBottomLeft, txtTitleBottomLeft, txtSubTitleBottomLeft, imgBottomLeft);
                setActivityView(homeAdInfo.getInfo().get(3), lltBottomRight, txtTitleBottomRight, txtSubTitleBottomRight, imgBottomRight);
                rltCenter.setVisibility(View.GONE);
                break;
            case 5:
                setActivityView(homeAdInfo.getInfo().get(0), lltTopLeft, txtTitleTopLeft, txtSubTitleTopLeft, imgTopLeft);
                setActivityView(homeAdInfo.getInfo().get(1), lltTopRight, txtTitleTopRight, txtSubTitleTopRight, imgTopRight);
                setActivityView(homeAdInfo.getInfo().get(2), rltCenter, txtTitleCenter, txtSubTitleCenter, imgCenter);
                setActivityView(homeAdInfo.getInfo().get(3), lltBottomLeft, txtTitleBottomLeft, txtSubTitleBottomLeft, imgBottomLeft);
                setActivityView(homeAdInfo.getInfo().get(4), lltBottomRight, txtTitleBottomRight, txtSubTitleBottomRight, imgBottomRight);
                break;
        }
        return activityView;
    }

    /**
     * 设置活动样式
     */
    private void setActivityView(final HomeAdInfo.AdInfo adInfo, View activityView, TextView txtTitle, TextView txtSubTitle, ImageView imageView) {

        // Fills one activity slot; the click goes on the container so the whole slot is tappable,
        // and the item's onClick receives the hosting activity cast to BaseActivity.
        txtTitle.setText(adInfo.getTitle());
        txtSubTitle.setText(adInfo.getSubtitle());
        imageLoader.load(imageView, adInfo.getImg());
        activityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adInfo.onClick((BaseActivity) getActivity());
            }
        });
    }

    /**
     * 获取推荐列表
     */
    public View getRecommendView() {

        // Only the first three items are shown; setHeaderView adds this section only when there
        // are at least three, so the get calls stay in range. Header and background images come
        // from the block itself, not from its items.
        final HomeAdInfo homeAdInfo = homePageInfo.getAd_list_recommend();
        View recommendView = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_recommend, null);
        CustomShapeImageView imgBg = (CustomShapeImageView) recommendView.findViewById(R.id.imgBg);
        View lltGoodsLeft = recommendView.findViewById(R.id.lltGoodsLeft);
        View lltGoodsRight = recommendView.findViewById(R.id.lltGoodsRight);
        View lltGoodsCenter = recommendView.findViewById(R.id.lltGoodsCenter);
        ImageView imgHeader = (ImageView) recommendView.findViewById(R.id.imgHeader);

        //左侧商品
        CustomShapeImageView imgGoodsLeft = (CustomShapeImageView) recommendView.findViewById(R.id.imgGoodsLeft);
        TextView txtGoodsNameLeft = (TextView) recommendView.findViewById(R.id.txtGoodsNameLeft);
        TextView txtGoodsPriceLeft = (TextView) recommendView.findViewById(R.id.txtGoodsPriceLeft);

        //居中商品
        CustomShapeImageView imgGoodsCenter = (CustomShapeImageView) recommendView.findViewById(R.id.imgGoodsCenter);
        TextView txtGoodsNameCenter = (TextView) recommendView.findViewById(R.id.txtGoodsNameCenter);
        TextView txtGoodsPriceCenter = (TextView) recommendView.findViewById(R.id.txtGoodsPriceCenter);

        //右侧商品
        CustomShapeImageView imgGoodsRight = (CustomShapeImageView) recommendView.findViewById(R.id.imgGoodsRight);
        TextView txtGoodsNameRight = (TextView) recommendView.findViewById(R.id.txtGoodsNameRight);
        TextView txtGoodsPriceRight = (TextView) recommendView.findViewById(R.id.txtGoodsPriceRight);

        //显示前三个商品信息
        setGoodsView(homeAdInfo.getInfo().get(0), lltGoodsLeft, txtGoodsNameLeft, txtGoodsPriceLeft, imgGoodsLeft);
        setGoodsView(homeAdInfo.getInfo().get(1), lltGoodsCenter, txtGoodsNameCenter, txtGoodsPriceCenter, imgGoodsCenter);
        setGoodsView(homeAdInfo.getInfo().get(2), lltGoodsRight, txtGoodsNameRight, txtGoodsPriceRight, imgGoodsRight);
        imageLoader.load(imgHeader, homeAdInfo.getBg_img_head());
        imageLoader.load(imgBg, homeAdInfo.getBg_img());

        return recommendView;
    }

    /**
     * 设置商品信息
     *
     * @param adInfo        数据
     * @param goodsView     整体
     * @param txtName       商品名称
     * @param txtPrice      商品价格
     * @param imageView     图片
     */
    private void setGoodsView(final HomeAdInfo.AdInfo adInfo, View goodsView, TextView txtName, TextView txtPrice, ImageView imageView) {

        txtName.setText(adInfo.getTitle());
        // The price is the yuan sign joined to getMoney as returned, with no formatting; a money
        // value of 12.5 shows as ¥12.5.
        txtPrice.setText("¥" + adInfo.getMoney());
        imageLoader.load(imageView, adInfo.getImg());
        goodsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adInfo.onClick((BaseActivity) getActivity());
            }
        });
    }

    /**
     * 地址改变
     */
    @Subscribe
    public void onEvent(MessageEvent messageEvent) {
        // Reaches this fragment through the event bus registered in onChildViewCreated. On a
        // default-address change the visible address text updates at once from storage and a full
        // reload runs with the loading bar; other message types are ignored.
        switch (messageEvent.getMessageType()) {
            case BaseEventBusTypes.CHANGE_DEFAULT_ADDRESS_EVENT:
                txtAddress.setText(SpUtils.getStr("title_address"));
                onReloadData(false);
                break;
        }
    }

    @Override
    public boolean isShowTitleInit() {
        // False is returned; the header built by setHeaderView serves as the top of this page.
        return false;
    }

    @Override
    public void onLocationSuccess() {
        // Retries the load after a location request from onReloadData; if the app still holds no
        // location map, onReloadData requests location again.
        onReloadData(false);
    }

    @Override
    public void onLocationError() {
        // A location failure shows the error view, as a failed initial load does.
        isShowError(true);
    }

    @Override
    public void onNoLocationServiceError() {
        // When location services are off, openLocationServiceIntent is called instead of showing
        // the error view.
        openLocationServiceIntent();
    }
}
