/*
 * Shows a goods home page as a two-column pull-to-refresh grid topped by a rebuilt header of ad
 * banners and a list title. onReloadData fetches the home data, parses it with Gson, rebuilds the
 * header, then fills the shared goods list. Pull-to-refresh repeats that call, while load-more
 * fetches further pages of 16 through setDataView, which either restarts or appends the list. A
 * scroll listener sums the vertical offset to show a compact search title bar once the grid has
 * scrolled past 30dp.
 */
package com.galmenex.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnAllListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.galmenex.BaseActivity;
import com.galmenex.R;
import com.galmenex.adp.TescoGoodsAdp;
import com.galmenex.bean.BannerInfo;
import com.galmenex.bean.GoodsInfo;
import com.galmenex.bean.ListDataInfo;
import com.galmenex.bean.TescoHomePageInfo;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.view.util.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braneza.newxfxz.utils.Util;

import java.io.Serializable;
import java.util.List;

/**
 * 微梯购主页 new
 */

public class TescoHomeActivity extends BaseActivity implements OnAllListener {

    private IRecyclerView recyclerView;
    private LinearLayout linearLayoutHeader;

    /**
     * Shared with the goods adapter. The home reload refills this same list in place so the
     * adapter sees the new rows, while a first-page load in setDataView replaces it and creates a
     * new adapter.
     */
    private List<GoodsInfo> goodsInfoList;
    private TescoGoodsAdp tescoGoodsAdp;
    private TescoHomePageInfo tescoHomePageInfo;
    ImageLoader imageLoader;
    /**
     * Inflated once with no parent and reused. initHeader empties the header container before
     * adding it back, so reloads never stack duplicate headers.
     */
    private View headerView; // 头部
    private ImageView imgBackSubTitle;
    private ImageButton imgLeftSub;
    /**
     * Running vertical scroll offset in pixels, summed from every dy. Upward scrolls give a
     * negative dy and lower it.
     */
    int mmRvScrollY = 0;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_tesco_home_new;
    }

    @Override
    protected void onBindChildViews() {

        recyclerView = (IRecyclerView) findViewById(com.braneza.xfxz.R.id.recyclerView);

        imageLoader = new ImageLoader(getActivity());


        headerView = LayoutInflater.from(this).inflate(R.layout.item_tesco_header_new, null);
        linearLayoutHeader = (LinearLayout) headerView.findViewById(R.id.lltHeader);


        imgLeftSub = (ImageButton) findViewById(R.id.imgLeftSub);
        imgBackSubTitle = (ImageView) findViewById(R.id.imgBackSubTitle);

        imgLeftSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imgBackSubTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The shared toolbar is hidden because this layout has its own title bar; both back
        // buttons on it simply finish the activity.
        findViewById(R.id.toolBar).setVisibility(View.GONE);

        title = (TextView) findViewById(R.id.title);

        // The title text comes from the launch extra when one is given; otherwise the layout's own
        // text stays.
        if (!TextUtils.isEmpty(getStringExtra())) {
            title.setText(getStringExtra());
        }

        registEventBus();

        setDarkStatusText();
        setStatusBarTrans();
        setStatusBarTextColorStyle(false);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mmRvScrollY += dy;
                // Example: after scrolling 150px down and 40px up, the total is 110px. The search
                // title bar shows while the total exceeds 30dp in pixels and hides again once it
                // drops back to or below that.
                if (mmRvScrollY > com.braneza.newxfxz.utils.Util.dip2px(30)) {
                    findViewById(R.id.lltSearchTitle).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.lltSearchTitle).setVisibility(View.GONE);
                }
            }
        });
    }

    TextView title;

    @Override
    protected void onBindChildListeners() {
        recyclerView.setOnAllListener(this);
    }

    @Override
    protected void onChildViewCreated() {

        // Two-column grid with a transparent 10dp divider. The first load then runs as a
        // non-refresh so the loading bar is shown.
        CNIRecyclerViewUtil.setGridLinearLayoutManager(getActivity(), recyclerView, android.R.color.transparent,
                com.galmenex.util.Util.dip2px(10.0F), 2);
        onReloadData(false);
    }

    /**
     * 添加头部
     */
    private void initHeader() {
        //初始化头部
        recyclerView.getHeaderContainer().removeAllViews();
        // Both the header container and the inner layout are emptied, so the reused headerView can
        // be added again and its banner and title rows are rebuilt from the latest page data.
        linearLayoutHeader.removeAllViews();

        linearLayoutHeader.addView(getSearchView());
        linearLayoutHeader.addView(getUnderAdView());

        recyclerView.addHeaderView(headerView);
    }

    private View getUnderAdView() {
        View viewImgAd = LayoutInflater.from(getActivity()).inflate(R.layout.item_life_galmenex, null);
        viewImgAd.setPadding(0, 0, 0, 0);
        TextView name = (TextView) viewImgAd.findViewById(R.id.name);
        TextView details = (TextView) viewImgAd.findViewById(R.id.details);
        // Only called from initHeader after a successful parse, so tescoHomePageInfo is already
        // set here.
        details.setText(tescoHomePageInfo.getGoodsListText());
        name.setText(tescoHomePageInfo.getGoodsListTitle());
        return viewImgAd;
    }

    /**
     * 头部视图
     */
    private View getSearchView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_tesco_header, null);
        BGABanner bgaBanner = (BGABanner) view.findViewById(R.id.banner);
        ImageView banner2 = (ImageView) view.findViewById(R.id.banner2);

        // An empty first-advert list hides the carousel. Autoplay is only enabled with two or more
        // images, so a single image stays still.
        if (tescoHomePageInfo.getAdvert1().getList().size() == 0) {
            bgaBanner.setVisibility(View.GONE);
        } else {
            bgaBanner.setVisibility(View.VISIBLE);
            if (tescoHomePageInfo.getAdvert1().getList().size() > 1) {
                bgaBanner.setAutoPlayAble(true);
            } else {
                bgaBanner.setAutoPlayAble(false);
            }
            bgaBanner.setAdapter(new BGABanner.Adapter<ImageView, BannerInfo>() {
                @Override
                public void fillBannerItem(BGABanner banner, ImageView itemView, BannerInfo bannerInfo, int position) {
                    imageLoader.load(itemView, bannerInfo.getPic_path(), ImageView.ScaleType.FIT_XY, 0);
                }
            });

            bgaBanner.setData(tescoHomePageInfo.getAdvert1().getList(), null);
            bgaBanner.setDelegate(new BGABanner.Delegate<ImageView, BannerInfo>() {
                @Override
                public void onBannerItemClick(BGABanner banner, ImageView itemView, BannerInfo adInfo, int position) {
                    // The click action is left to the banner item itself.
                    adInfo.onClick();
                }
            });
        }
        // A missing second advert hides its image, so its click listener is never attached.
        if (tescoHomePageInfo.getAdvert2() == null) {
            banner2.setVisibility(View.GONE);
        } else {
            banner2.setVisibility(View.VISIBLE);
            imageLoader.load(banner2, tescoHomePageInfo.getAdvert2().getPic_path(), ImageView.ScaleType.FIT_XY, 0);
            banner2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tescoHomePageInfo.getAdvert2().onClick();
                }
            });
        }

        return view;
    }

    @Override
    protected void onReloadData(final boolean isRefresh) {
        // The full-screen loading bar is only shown on a first load; a refresh relies on the
        // pull-down indicator instead.
        if (!isRefresh) {
            showBar();
        }
        request(getRequest().indexTrend(), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                Log.e("列表走一走", data.toString());
                // The header is built before the goods list because both the header views and the
                // list read from this parsed object.
                tescoHomePageInfo = new Gson().fromJson(data, TescoHomePageInfo.class);
                isShowContent(true);

                initHeader();
                recyclerView.resetCurrentPage();
                setHomePageDataView();
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                //防止下拉刷新时，点击异常导致显示加载动画
                Log.e("列表走一走", errorMsg);
                if (!isRefresh) {
                    isShowError(true);
                } else {
                    recyclerView.setRefreshing(false);
                }
            }
        });
    }

    private void setHomePageDataView() {
        recyclerView.resetCurrentPage();
        // The first load adopts the parsed list directly. Later reloads clear and refill that same
        // list object, so an existing adapter only needs notifyDataSetChanged.
        if (goodsInfoList == null) {
            goodsInfoList = tescoHomePageInfo.getGoodsList().getList();
        } else {
            goodsInfoList.clear();
            goodsInfoList.addAll(tescoHomePageInfo.getGoodsList().getList());
        }
        if (tescoGoodsAdp == null) {
            tescoGoodsAdp = new TescoGoodsAdp(this, goodsInfoList);
            tescoGoodsAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The two leading adapter positions are not goods, so position 2 maps to list
                    // index 0. That item's id is passed as the detail screen's extra.
                    startActivity(goodsInfoList.get(position - 2).getId(), GoodsDetailActivity.class);
                }
            });

            recyclerView.setIAdapter(tescoGoodsAdp);
        } else {
            tescoGoodsAdp.notifyDataSetChanged();
        }

        // Compares the loaded count with the server total to decide whether load-more stays
        // available.
        com.galmenex.util.Util.judgePullRefreshStatus(recyclerView, goodsInfoList.size(), tescoHomePageInfo.getGoodsList().getTotal());
    }

    private void requestCommentList(int page, ResponseListener responseListener) {
        // Pages are requested 16 goods at a time.
        request(getRequest().indexTrendGoodsList(page, 16), responseListener);
    }

    @Override
    public void onRefresh() {
        onReloadData(true);
    }

    @Override
    public void onLoadMore() {
        requestCommentList(recyclerView.getCurrentPage(), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                // Passes the pager's current page as read when the response arrives, which
                // setDataView compares with the begin page.
                setDataView(recyclerView.getCurrentPage(), data);
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                recyclerView.setRefreshing(false);
            }
        });
    }

    private void setDataView(int page, String data) {
        ListDataInfo<GoodsInfo> info = new Gson().fromJson(data, new TypeToken<ListDataInfo<GoodsInfo>>() {
        }.getType());
        // A response for the begin page restarts the list with a new adapter; any later page is
        // appended to the existing list.
        if (page == recyclerView.getBeginPage()) {
            recyclerView.resetCurrentPage();
            goodsInfoList = info.getList();
            tescoGoodsAdp = new TescoGoodsAdp(this, goodsInfoList);
            tescoGoodsAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    startActivity(goodsInfoList.get(position - 2).getId(), GoodsDetailActivity.class);
                }
            });

            recyclerView.setIAdapter(tescoGoodsAdp);
        } else {
            goodsInfoList.addAll(info.getList());
            tescoGoodsAdp.notifyDataSetChanged();
        }
        com.galmenex.util.Util.judgePullRefreshStatus(recyclerView, info.getTotal());
    }

    /**
     * 页面跳转用 带参
     */
    @Override
    public void startActivity(Serializable data, Class to) {
        // The payload always travels under the "info" key, whatever the target screen is.
        Intent intent = new Intent(this, to);
        intent.putExtra("info", data);
        super.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
