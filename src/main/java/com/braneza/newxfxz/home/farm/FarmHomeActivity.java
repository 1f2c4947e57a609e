/*
 * Shows the farm home page. getFarmHome is called with the stored "city" and the recycler's begin
 * page, and the reply is parsed with Gson into FarmHomePageInfo. initHeader then rebuilds the
 * header views from that object and fills or refreshes the goods grid. onLoadMore asks for the
 * recycler's current page and appends its goods to the same goodsInfoList that the adapter
 * displays. A scroll listener adds up the scroll distance to slide imgTop upward and to swap the
 * top bar for a compact search title. Switching between home and cart always goes through select,
 * which enforces the login check.
 */
package com.braneza.newxfxz.home.farm;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnAllListener;
import com.bumptech.glide.load.Transformation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.cn.draberex.util.CNValidatorUtil;
import com.galmenex.activity.WebActivity;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.bean.BaseEventBusTypes;
import com.braneza.newxfxz.base.bean.MessageEvent;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.home.ClassificationFarmGoodsListActivity;
import com.braneza.newxfxz.home.SearchFarmGoodsActivity;
import com.braneza.newxfxz.home.adpter.GoodsGridAdp;
import com.braneza.newxfxz.home.bean.FarmActivityAdInfo;
import com.braneza.newxfxz.home.bean.FarmBannerInfo;
import com.braneza.newxfxz.home.bean.FarmClassificationInfo;
import com.braneza.newxfxz.home.bean.FarmHomePageInfo;
import com.braneza.newxfxz.home.bean.FarmShopDetailInfo;
import com.braneza.newxfxz.shop.FarmGoodsDetailActivity;
import com.braneza.newxfxz.shop.farmcart.FarmCartActivity;
import com.galmenex.view.util.ImageLoader;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.newxfxz.utils.Util;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.Serializable;
import java.util.List;

/**
 * Farm home screen. The header container holds the search box, the banner, the category row, up to
 * two ad slots and the goods title, and the popular-goods grid sits below it. A refresh reloads
 * from the first page, while load-more appends later pages. The second tab is the cart
 * (FarmCartFragment, shown over the home): extra "select" 1 or the sticky event 1013 opens it, the
 * sticky event 1012 returns to the home.
 */
public class FarmHomeActivity extends BaseActivity implements OnAllListener, View.OnClickListener {
    private IRecyclerView recyclerView;
    private ImageLoader imageLoader;
    /**
     * Top padding in pixels, read from R.dimen.marginNormal. It is put above the banner and each
     * ad view so the header sections are spaced apart.
     */
    private int padding;
    /**
     * Running total of vertical scroll since the activity was created. Only the scroll listener
     * changes it, and rebuilding the header does not reset it.
     */
    private int scrollY;
    /**
     * Result of the latest first-page load, which the header builders read. onLoadMore parses into
     * a local variable, so later pages never replace it.
     */
    private FarmHomePageInfo farmHomePageInfo;
    private ImageView imgTop;
    private LinearLayout linearLayoutHeader;
    private GoodsGridAdp goodsGridAdp;
    /**
     * The list the adapter shows. The first load uses the parsed list object itself. Later loads
     * clear and refill it in place, so the adapter keeps pointing at the same list.
     */
    private List<FarmShopDetailInfo.GoodsInfo> goodsInfoList;
    /**
     * The cart fragment is declared in the layout and looked up by id. select shows or hides its
     * container instead of running a fragment transaction.
     */
    private FarmCartFragment farmCartFragment;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_farm_home;
    }

    @Override
    protected void onBindChildViews() {
        recyclerView = (IRecyclerView) findViewById(R.id.recyclerView);
        imgTop = (ImageView) findViewById(R.id.imgTop);
        farmCartFragment = (FarmCartFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentFarmCart);
    }

    @Override
    protected void onBindChildListeners() {
        findViewById(R.id.viewNetErrorSub).setOnClickListener(this);
        findViewById(R.id.lltTabHome).setOnClickListener(this);
        findViewById(R.id.lltTabCart).setOnClickListener(this);
        recyclerView.setOnAllListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when scrolling down. For example, scrolling down 100px and then
                // up 30px leaves scrollY at 70 and moves imgTop to y = -70.
                scrollY = scrollY + dy;
                imgTop.setY(-scrollY);
                // The 60dp threshold is converted to pixels. Beyond it the compact search title
                // replaces the full bar, and scrolling back under it restores the bar.
                if (scrollY > Util.dip2px(60)) {
                    findViewById(R.id.rltSearchTitle).setVisibility(View.VISIBLE);
                    findViewById(R.id.rltBar).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.rltSearchTitle).setVisibility(View.GONE);
                    findViewById(R.id.rltBar).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void isShowContent(boolean isShow) {
        // Both state setters call closeBar first, so any loading bar is dismissed whichever state
        // is shown.
        closeBar();
        if (isShow) {
            findViewById(R.id.rltContent).setVisibility(View.VISIBLE);
            findViewById(R.id.viewNetErrorSub).setVisibility(View.GONE);
        } else {
            findViewById(R.id.rltContent).setVisibility(View.GONE);
        }
    }

    @Override
    public void isShowError(boolean isShow) {
        closeBar();
        if (isShow) {
            findViewById(R.id.rltContent).setVisibility(View.GONE);
            findViewById(R.id.viewNetErrorSub).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.viewNetErrorSub).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onChildViewCreated() {
        // Content stays hidden until the first load succeeds or fails.
        isShowContent(false);
        imageLoader = new ImageLoader(this);
        padding = getResources().getDimensionPixelOffset(R.dimen.marginNormal);
        // Sets up a two-column grid with a transparent 10dp spacing.
        CNIRecyclerViewUtil.setGridLinearLayoutManager(this, recyclerView, android.R.color.transparent, Util.dip2px(10.0f), 2);
        onReloadData(false);
        // The "select" extra defaults to 0, which is the home tab, when the caller does not set
        // it.
        select(getIntent().getIntExtra("select", 0));
        // The subscriber is registered after the first select. A sticky event that is already
        // waiting is then delivered and can switch tabs right after creation.
        registEventBus();
    }

    /**
     * Tab 0 is the farm home, tab 1 the cart; the cart needs a login.
     */
    private void select(int tab) {
        // If the user is not logged in, the call returns without changing any view, so the current
        // tab stays as it was.
        if (tab == 1 && !isLogin(true)) return;
        findViewById(R.id.fragmentFarmCart).setVisibility(tab == 1 ? View.VISIBLE : View.GONE);
        findViewById(R.id.lltTabHome).setSelected(tab == 0);
        findViewById(R.id.lltTabCart).setSelected(tab == 1);
        // The cart reloads every time its tab is chosen, so it never shows a stale list.
        if (tab == 1) farmCartFragment.reLoadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.getMessageType() == BaseEventBusTypes.ENTER_FARM_HOME_EVENT || messageEvent.getMessageType() == BaseEventBusTypes.ENTER_FARM_CAR_EVENT) {
            // The sticky event is removed before it is acted on, so later registrations do not
            // receive it again.
            EventBus.getDefault().removeStickyEvent(messageEvent);
            select(messageEvent.getMessageType() == BaseEventBusTypes.ENTER_FARM_CAR_EVENT ? 1 : 0);
        }
    }

    @Override
    protected void onReloadData(boolean isRefresh) {
        // A pull refresh (true) skips showBarLoading. The first load and the retry from the error
        // view show it.
        if (!isRefresh) {
            showBarLoading();
        }
        // getBeginPage is used so that every full reload, including a refresh, asks for the first
        // page again.
        request(getRequest().getFarmHome(getCurrentUserId(), getCurrentDeviceId(), SpUtils.getStr("city"), recyclerView.getBeginPage()), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                // Resets the recycler's page counter, which onLoadMore reads through
                // getCurrentPage for the next request.
                recyclerView.resetCurrentPage();
                isShowContent(true);
                farmHomePageInfo = new Gson().fromJson(data, FarmHomePageInfo.class);
                initHeader();
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                // A failed full load swaps the content for the error view and stops the refresh
                // indicator. The data that was already loaded stays in the list.
                isShowError(true);
                recyclerView.setRefreshing(false);
            }
        });
    }

    private void initHeader() {
        // The old header is removed first, so repeated loads replace the header instead of
        // stacking copies.
        recyclerView.getHeaderContainer().removeAllViews();
        linearLayoutHeader = new LinearLayout(this);
        linearLayoutHeader.setOrientation(LinearLayout.VERTICAL);
        linearLayoutHeader.addView(getSearchView());
        // The banner and category row are added only when their lists pass isValidList, and each
        // ad slot only when it is not null. The search view and the goods title are always added.
        if (CNValidatorUtil.isValidList(farmHomePageInfo.getLbt())) {
            linearLayoutHeader.addView(getBannerView());
        }
        if (CNValidatorUtil.isValidList(farmHomePageInfo.getCategoryArr())) {
            linearLayoutHeader.addView(getClassificationView());
        }
        if (farmHomePageInfo.getAdvertisingPositionOne() != null) {
            linearLayoutHeader.addView(getActivityAdView(farmHomePageInfo.getAdvertisingPositionOne()));
        }
        if (farmHomePageInfo.getAdvertisingPositionTwo() != null) {
            linearLayoutHeader.addView(getActivityAdView(farmHomePageInfo.getAdvertisingPositionTwo()));
        }
        linearLayoutHeader.addView(getGoodsHeader());
        recyclerView.addHeaderView(linearLayoutHeader);
        if (goodsInfoList == null) {
            goodsInfoList = farmHomePageInfo.getPopularProductArr();
        } else {
            goodsInfoList.clear();
            goodsInfoList.addAll(farmHomePageInfo.getPopularProductArr());
        }
        // The adapter is built and attached only on the first load. Later loads only notify it,
        // because the list was refilled in place.
        if (goodsGridAdp == null) {
            goodsGridAdp = new GoodsGridAdp(this, goodsInfoList);
            goodsGridAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // adapter positions include the refresh header and the header container
                    startActivity((Serializable) goodsInfoList.get(position - 2), FarmGoodsDetailActivity.class);
                }
            });
            recyclerView.setIAdapter(goodsGridAdp);
        } else {
            goodsGridAdp.notifyDataSetChanged();
        }
        // Passes the size of this page and the server's total goods count, so the recycler can
        // judge whether more pages remain.
        Util.judgePullRefreshStatus(recyclerView, farmHomePageInfo.getPopularProductArr().size(), farmHomePageInfo.getGoodsCount());
        isShowContent(true);
    }

    private View getSearchView() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_search, null);
        view.findViewById(R.id.txtSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SearchFarmGoodsActivity.class);
            }
        });
        return view;
    }

    private View getBannerView() {
        View viewBanner = LayoutInflater.from(this).inflate(R.layout.item_farm_home_banner, null);
        viewBanner.setPadding(0, padding, 0, 0);
        BGABanner bgaBanner = (BGABanner) viewBanner.findViewById(R.id.banner_guide_content);
        // Autoplay runs only when there are two or more images. A single image stays still.
        if (farmHomePageInfo.getLbt().size() > 1) {
            bgaBanner.setAutoPlayAble(true);
        } else {
            bgaBanner.setAutoPlayAble(false);
        }
        bgaBanner.setAdapter(new BGABanner.Adapter<ImageView, FarmBannerInfo>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, FarmBannerInfo bannerInfo, int position) {
                // FIT_XY stretches each image to fill the banner item, and an empty Transformation
                // array applies no extra transformation.
                imageLoader.load(itemView, bannerInfo.getImage_url(), ImageView.ScaleType.FIT_XY, 0, new Transformation[0]);
            }
        });
        bgaBanner.setData(farmHomePageInfo.getLbt(), null);
        bgaBanner.setDelegate(new BGABanner.Delegate<ImageView, FarmBannerInfo>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, FarmBannerInfo bannerInfo, int position) {
                // A banner with an invalid URL string does nothing when tapped. Otherwise the URL
                // opens in WebActivity.
                if (CNValidatorUtil.isValidString(bannerInfo.getUrl())) {
                    startActivity(bannerInfo.getUrl(), WebActivity.class);
                }
            }
        });

        return viewBanner;
    }

    private View getActivityAdView(FarmActivityAdInfo adInfo) {
        View viewImgAd = LayoutInflater.from(this).inflate(R.layout.item_img_ad, null);
        viewImgAd.setPadding(0, padding, 0, 0);
        ImageView imgAd = (ImageView) viewImgAd.findViewById(R.id.imgAd);
        // The ad image is loaded as soon as the view is built. A tap opens WebActivity only when
        // the ad's URL passes isValidString.
        imageLoader.load(imgAd, adInfo.getImg());
        imgAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CNValidatorUtil.isValidString(adInfo.getUrl())) {
                    startActivity(adInfo.getUrl(), WebActivity.class);
                }
            }
        });
        return viewImgAd;
    }

    private View getClassificationView() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_classification_ad, null);
        LinearLayout lltClassificationContent = (LinearLayout) view.findViewById(R.id.lltClassificationContent);
        // One item view is added per category, in the order the server returned them.
        for (FarmClassificationInfo farmClassificationInfo : farmHomePageInfo.getCategoryArr()) {
            lltClassificationContent.addView(getClassificationItemView(farmClassificationInfo));
        }
        return view;
    }

    private View getClassificationItemView(final FarmClassificationInfo farmClassificationInfo) {
        // Tapping an item passes the whole category object to ClassificationFarmGoodsListActivity.
        View view = LayoutInflater.from(this).inflate(R.layout.item_classification, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(farmClassificationInfo, ClassificationFarmGoodsListActivity.class);
            }
        });
        ImageView imageView = (ImageView) view.findViewById(R.id.imgClassification);
        imageLoader.load(imageView, farmClassificationInfo.getCat_pic());
        TextView textView = (TextView) view.findViewById(R.id.txtName);
        textView.setText(farmClassificationInfo.getCat_name());
        return view;
    }

    private View getGoodsHeader() {
        TextView textView = new TextView(this);
        textView.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        textView.setText("热门推荐");
        // Only top padding of 14dp is set, which separates the title from the section above it.
        textView.setPadding(0, Util.dip2px(14.0f), 0, 0);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        // getDimension already returns pixels, so passing sp would scale the size twice.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txtSizeLarge));
        textView.setTextColor(getResources().getColor(R.color.txtColorDark));
        return textView;
    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }

    @Override
    public void onRefresh() {
        // Passes true, so a pull refresh reloads the first page without the loading bar.
        onReloadData(true);
    }

    @Override
    public void onLoadMore() {
        // Unlike onReloadData, this asks for getCurrentPage, so the page counter decides which
        // later page is fetched.
        request(getRequest().getFarmHome(getCurrentUserId(), getCurrentDeviceId(), SpUtils.getStr("city"), recyclerView.getCurrentPage()), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                // The reply is parsed into a local variable that hides the field, so the header
                // data from the first page is kept.
                FarmHomePageInfo farmHomePageInfo = new Gson().fromJson(data, FarmHomePageInfo.class);
                // New goods are appended to the shared list. The adapter only needs a notify
                // because it holds this same list.
                goodsInfoList.addAll(farmHomePageInfo.getPopularProductArr());
                goodsGridAdp.notifyDataSetChanged();
                Util.judgePullRefreshStatus(recyclerView, farmHomePageInfo.getGoodsCount());
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                // A failed page load only stops the indicator. The list and the header stay as
                // they were.
                recyclerView.setRefreshing(false);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the error view retries the full load and shows the loading bar.
            case R.id.viewNetErrorSub:
                onReloadData(false);
                break;
            case R.id.imgBackSubTitle:
            case R.id.imgBackSub:
            case R.id.imgLeftSub:
                finish();
                break;
            case R.id.edtTxtSearch:
            case R.id.edtTxtSearchTitle:
                startActivity(SearchFarmGoodsActivity.class);
                break;
            case R.id.lltTabHome:
                select(0);
                break;
            case R.id.lltTabCart:
                select(1);
                break;
            // This opens the separate FarmCartActivity instead of switching to the cart tab that
            // select controls.
            case R.id.imgShoppingCart:
                startActivity(FarmCartActivity.class);
                break;
            default:
                break;
        }
    }
}
