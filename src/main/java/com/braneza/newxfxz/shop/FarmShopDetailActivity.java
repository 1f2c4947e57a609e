/*
 * Shows one shop's detail screen: a list header with an optional banner, activity and advert
 * images and a "精选商品" title row, above a two-column, paged goods grid, plus a three-tab bar (home,
 * activity, goods) that follows the scroll position. onChildViewCreated reads the shop id and
 * calls onReloadData, which fetches the first page, parses it with Gson into farmShopDetailInfo
 * and then calls initView, which builds the header through initHeader and attaches the adapter.
 * The scroll listener adds up scrollY and picks the highlighted tab by comparing it with activityY
 * and the header height minus 40dp. Tab clicks scroll the list themselves and set isScrolling so
 * the listener leaves the selection alone for one second. onLoadMore fetches the current page and
 * appends its goods to goodsInfoList, the list handed to the adapter.
 */
package com.braneza.newxfxz.shop;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnAllListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.util.CNTextViewWriterUtil;
import com.cn.draberex.util.CNValidatorUtil;
import com.cn.draberex.view.shape_imgview.CustomShapeImageView;
import com.galmenex.activity.WebActivity;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.home.bean.FarmShopDetailInfo;
import com.braneza.newxfxz.shop.adp.FarmGoodsAdp;
import com.galmenex.view.util.ImageLoader;
import com.braneza.newxfxz.utils.Util;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;

import java.util.List;

import me.next.tagview.TagCloudView;

/**
 * Receives toolbar and tab clicks through onClick, and refresh and load-more callbacks from the
 * IRecyclerView through OnAllListener.
 */
public class FarmShopDetailActivity extends BaseActivity implements View.OnClickListener, OnAllListener {

    /**
     * True while a scroll started by a tab click is running; the scroll listener then skips tab
     * selection until resetScrollState clears it.
     */
    private boolean isScrolling = false;
    /**
     * activityY is the bottom edge of the banner inside the header and stays 0 when there is no
     * banner; scrollY is the running sum of vertical scroll deltas, the list's offset from its
     * top.
     */
    private int activityY, scrollY;
    private ImageView imgShopBg;
    private RelativeLayout rltAvatar;
    private CustomShapeImageView imgAvatar;
    private TextView txtShopName, txtActivityNewUser, txtActivityDesc;
    private TagCloudView tagCloudView;
    private RelativeLayout rltToolBar;
    private ImageButton imgBackSub;
    private TextView txtSearch;

    private ImageLoader imageLoader;
    /**
     * Given bounds in onChildViewCreated, because setCompoundDrawables draws a drawable at the
     * bounds it already has.
     */
    private Drawable drawableSearchDark, drawableSearchWhite;

    private TextView txtHome, txtActivity, txtGoods;
    private View dividerHome, dividerActivity, dividerGoods;
    private IRecyclerView recyclerView;
    private FarmGoodsAdp farmGoodsAdp;
    /**
     * Built anew by initHeader on each successful first-page load; its height minus 40dp marks
     * where the goods section begins.
     */
    private LinearLayout linearLayoutHeader;

    private String id;
    /**
     * Set from the first-page response; onLoadMore appends later pages to it before notifying the
     * adapter.
     */
    private List<FarmShopDetailInfo.GoodsInfo> goodsInfoList;
    private FarmShopDetailInfo farmShopDetailInfo;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_farm_shop_detail;
    }

    @Override
    protected void onBindChildViews() {
        imgShopBg = findViewById(R.id.imgShopBg);
        rltAvatar = findViewById(R.id.rltAvatar);
        imgAvatar = findViewById(R.id.imgAvatar);
        txtShopName = findViewById(R.id.txtShopName);
        tagCloudView = findViewById(R.id.tag_cloud_view);
        txtActivityNewUser = findViewById(R.id.txtActivityNewUser);
        txtActivityDesc = findViewById(R.id.txtActivityDesc);
        txtHome = findViewById(R.id.txtHome);
        txtActivity = findViewById(R.id.txtActivity);
        txtGoods = findViewById(R.id.txtGoods);
        rltToolBar = findViewById(R.id.rltToolBar);
        imgBackSub = findViewById(R.id.imgBackSub);
        txtSearch = findViewById(R.id.txtSearch);
        recyclerView = findViewById(R.id.recyclerView);
        dividerHome = findViewById(R.id.dividerHome);
        dividerActivity = findViewById(R.id.dividerActivity);
        dividerGoods = findViewById(R.id.dividerGoods);
    }

    @Override
    protected void onBindChildListeners() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // RecyclerView only reports deltas, so the absolute offset has to be summed here.
                scrollY += dy;
                if (!isScrolling) {
                    // Example with activityY 200, header height 1000 and dip2px(40) giving 120:
                    // scrollY 150 selects home, 500 selects activity, 880 or more selects goods.
                    if (scrollY >= activityY && scrollY < linearLayoutHeader.getHeight() - Util.dip2px(40)) {
                        checkActivity();
                    } else if (scrollY >= linearLayoutHeader.getHeight() - Util.dip2px(40)) {
                        checkGoods();
                    } else {
                        checkHome();
                    }
                }
            }
        });
        txtSearch.setOnClickListener(this);
        imgBackSub.setOnClickListener(this);
        txtHome.setOnClickListener(this);
        txtActivity.setOnClickListener(this);
        txtGoods.setOnClickListener(this);
        // Routes the list's pull-to-refresh and load-more events to onRefresh and onLoadMore.
        recyclerView.setOnAllListener(this);
    }

    @Override
    protected void onChildViewCreated() {
        // A missing id closes the screen before any view setup or request is made.
        id = getStringExtra();
        if (id == null) {
            finish();
        } else {
            setTitleTxt("商铺详情");
            showBackImgLeft();
            imageLoader = new ImageLoader(this);

            // The grey icon goes with the white toolbar style and the white icon with the
            // transparent style.
            drawableSearchDark = getResources().getDrawable(R.drawable.farmshop_icon_search_grey);
            drawableSearchDark.setBounds(0, 0, drawableSearchDark.getMinimumWidth(), drawableSearchDark.getMinimumHeight());
            drawableSearchWhite = getResources().getDrawable(R.drawable.farmshop_icon_search);
            drawableSearchWhite.setBounds(0, 0, drawableSearchWhite.getMinimumWidth(), drawableSearchWhite.getMinimumHeight());

            // Content stays hidden until the first response arrives.
            isShowContent(false);
            onReloadData(false);
        }
    }

    @Override
    protected void onReloadData(boolean isRefresh) {
        showBarLoading();
        // The first load always asks for the list's beginning page; onLoadMore asks for its
        // current page instead.
        request(getRequest().getFarmShopDetail(id, getCurrentUserId(), recyclerView.getBeginPage()), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                recyclerView.resetCurrentPage();
                setStatusBarTrans();
                isShowTitle(false);
                isShowContent(true);
                // checkHome does nothing while the home divider is already visible, so every
                // divider is hidden first to make sure home ends up highlighted.
                resetText();
                checkHome();
                // Parsing comes before initView because initView and the header build read only
                // this field.
                farmShopDetailInfo = new Gson().fromJson(data, FarmShopDetailInfo.class);
                initView();
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                // On failure the title bar turns white with dark status-bar text and is shown
                // again, so the error view appears under a normal title.
                setToolBarColor(android.R.color.white);
                setWhiteStatusBarDarkText();
                isShowTitle(true);
                isShowError(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBackSub: {
                finish();
            }
            break;
            case R.id.txtSearch: {
                startActivity(farmShopDetailInfo, FarmSearchGoodsActivity.class);
            }
            break;
            case R.id.txtHome: {
                // Set before highlighting and scrolling, so the scroll events produced by the
                // smooth scroll do not switch the tab back.
                isScrolling = true;
                checkHome();
                recyclerView.smoothScrollToPosition(0);
                resetScrollState();
            }
            break;
            case R.id.txtActivity: {
                isScrolling = true;
                checkActivity();
                // Scrolls by the distance from the current offset to activityY; for example
                // scrollY 600 and activityY 200 give -400, an upward scroll.
                recyclerView.smoothScrollBy(0, activityY - scrollY);
                resetScrollState();
            }
            break;
            case R.id.txtGoods: {
                isScrolling = true;
                checkGoods();
                // The target is the header height minus the 40dp title row, which is the top of
                // that title; with header 1000, scrollY 300 and 120 for the title the list moves
                // down 580.
                recyclerView.smoothScrollBy(0, linearLayoutHeader.getHeight() - scrollY - Util.dip2px(40));
                resetScrollState();
            }
            break;
        }
    }

    /**
     * Clears isScrolling after a fixed 1000 ms, whatever the real length of the smooth scroll.
     */
    private void resetScrollState() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isScrolling = false;
            }
        }, 1000);
    }

    /**
     * Opaque style: white toolbar and status bar, black back icon, grey search text and icon on a
     * grey rounded background, dark status-bar text.
     */
    public void setWhiteStatus() {
        rltToolBar.setBackgroundResource(android.R.color.white);
        imgBackSub.setImageResource(R.drawable.icon_back_black);
        setStatusBarColor(android.R.color.white);
        txtSearch.setTextColor(getResources().getColor(com.cn.draberex.R.color.txtColorLightGray));
        setStatusBarTextColorStyle(true);
        txtSearch.setCompoundDrawables(drawableSearchDark, null, null, null);
        txtSearch.setBackgroundResource(R.drawable.bg_search_gray_round);
    }

    /**
     * Reverse of setWhiteStatus: transparent toolbar and status bar with white back icon, white
     * search text and icon, and light status-bar text.
     */
    public void setTransparentStatus() {
        rltToolBar.setBackgroundResource(android.R.color.transparent);
        imgBackSub.setImageResource(R.drawable.icon_back_white);
        setStatusBarColor(android.R.color.transparent);
        txtSearch.setTextColor(getResources().getColor(android.R.color.white));
        setStatusBarTextColorStyle(false);
        txtSearch.setCompoundDrawables(drawableSearchWhite, null, null, null);
        txtSearch.setBackgroundResource(R.drawable.bg_transparent_round_white_big);
    }

    private void initView() {
        txtShopName.setText(farmShopDetailInfo.getSupplier_name());
        CNTextViewWriterUtil.writeValueWithGone(txtActivityNewUser, farmShopDetailInfo.getShoudanlijian());
        CNTextViewWriterUtil.writeValueWithGone(txtActivityDesc, farmShopDetailInfo.getManjian());
        // The tag cloud is shown only when isValidList accepts the label list; otherwise it is
        // removed from the layout.
        if (CNValidatorUtil.isValidList(farmShopDetailInfo.getShop_label())) {
            tagCloudView.setVisibility(View.VISIBLE);
            tagCloudView.setTags(farmShopDetailInfo.getShop_label());
        } else {
            tagCloudView.setVisibility(View.GONE);
        }
        imageLoader.load(imgShopBg, farmShopDetailInfo.getSupplier_backgroudimg());
        imageLoader.load(imgAvatar, farmShopDetailInfo.getLogo());

        initHeader();
        // Two goods per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        goodsInfoList = farmShopDetailInfo.getGoodsInfo();
        farmGoodsAdp = new FarmGoodsAdp(this, goodsInfoList);
        farmGoodsAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter position is lowered by 2 before indexing the goods list, so position
                // 2 maps to the first goods item.
                FarmShopDetailInfo.GoodsInfo goodsInfo = farmShopDetailInfo.getGoodsInfo().get(position - 2);
                // The shop's supplier id is copied onto the goods entry before it is passed to the
                // goods detail screen.
                goodsInfo.setSupplier_id(farmShopDetailInfo.getSupplier_id());
                startActivity(goodsInfo, FarmGoodsDetailActivity.class);
            }
        });
        recyclerView.setIAdapter(farmGoodsAdp);
        Util.judgePullRefreshStatus(recyclerView, farmShopDetailInfo.getGoodsCount());
    }

    /**
     * Adds children in a fixed order: banner if any, activity images, advert images, then the 40dp
     * title row, and registers the whole block as one list header.
     */
    private void initHeader() {
        linearLayoutHeader = new LinearLayout(this);
        linearLayoutHeader.setOrientation(LinearLayout.VERTICAL);
        //添加banner
        if (CNValidatorUtil.isValidList(farmShopDetailInfo.getSupplierRotationPicture())) {
            final View bannerView = LayoutInflater.from(this).inflate(R.layout.item_farm_shop_banner, null);
            BGABanner banner = bannerView.findViewById(R.id.banner);
            banner.setAdapter(new BGABanner.Adapter<android.widget.ImageView, FarmShopDetailInfo.ImgInfo>() {
                @Override
                public void fillBannerItem(BGABanner banner, android.widget.ImageView itemView, FarmShopDetailInfo.ImgInfo model, int position) {
                    imageLoader.load(itemView, model.getImg_url(), ImageView.ScaleType.FIT_XY, 0);
                }
            });
            banner.setData(farmShopDetailInfo.getSupplierRotationPicture(), null);
            linearLayoutHeader.addView(bannerView);

            // activityY can only be read once the banner has been laid out, so it is taken from a
            // global layout callback.
            bannerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Layout passes that report a zero height are ignored; the listener is removed
                    // only after a real height is seen, so activityY is set once.
                    if (bannerView.getHeight() > 0) {
                        bannerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // Banner top plus its height is the banner's bottom edge, where the
                        // activity images start.
                        activityY = (int) (bannerView.getY() + bannerView.getHeight());
                    }
                }
            });
        }
        //添加活动
        if (CNValidatorUtil.isValidList(farmShopDetailInfo.getActivityPictureArr()) ||
                CNValidatorUtil.isValidList(farmShopDetailInfo.getSupplierAdvertisementPicture())) {
            if (CNValidatorUtil.isValidList(farmShopDetailInfo.getActivityPictureArr())) {
                for (final FarmShopDetailInfo.ActivityInfo activityInfo : farmShopDetailInfo.getActivityPictureArr()) {
                    linearLayoutHeader.addView(getActivityView(activityInfo));
                }
            }
            if (CNValidatorUtil.isValidList(farmShopDetailInfo.getSupplierAdvertisementPicture())) {
                for (final FarmShopDetailInfo.ImgInfo imgInfo : farmShopDetailInfo.getSupplierAdvertisementPicture()) {
                    linearLayoutHeader.addView(getActivityGoodsView(imgInfo));
                }
            }
        } else {
            // With neither activity nor advert images the tab bar's layout height is set to 0 to
            // hide it.
            View lltTabBar = findViewById(R.id.lltTabBar);
            ViewGroup.LayoutParams params = lltTabBar.getLayoutParams();
            params.height = 0;
        }
        TextView textView = new TextView(this);
        textView.setWidth(-1);
        textView.setBackgroundColor(getResources().getColor(R.color.windowColor));
        textView.setText("精选商品");
        textView.setPadding(Util.dip2px(10), 0, 0, 0);
        // This 40dp height is the same dip2px(40) subtracted from the header height in the scroll
        // listener and in the goods tab click; changing one means changing all three.
        textView.setHeight(Util.dip2px(40));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(com.cn.draberex.R.dimen.txtSizeBig));
        textView.setTextColor(getResources().getColor(R.color.txtColorDark));
        linearLayoutHeader.addView(textView);

        recyclerView.addHeaderView(linearLayoutHeader);
    }

    /**
     * Builds one activity image view; tapping it opens the entry's activity_url in WebActivity.
     */
    private View getActivityView(final FarmShopDetailInfo.ActivityInfo activityInfo) {
        View activityView = LayoutInflater.from(this).inflate(R.layout.item_farm_shop_activity, null);
        ImageView img = activityView.findViewById(com.cn.draberex.R.id.img);
        imageLoader.load(img, activityInfo.getImg_url());
        activityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(activityInfo.getActivity_url(), WebActivity.class);
            }
        });
        return activityView;
    }

    /**
     * Builds one advert image view; tapping it opens the goods detail screen with a new GoodsInfo
     * that carries only the advert's goods id and the shop's supplier id.
     */
    private View getActivityGoodsView(final FarmShopDetailInfo.ImgInfo imgInfo) {
        View activityView = LayoutInflater.from(this).inflate(R.layout.item_farm_shop_activity, null);
        ImageView img = activityView.findViewById(com.cn.draberex.R.id.img);
        imageLoader.load(img, imgInfo.getImg_url());
        activityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FarmShopDetailInfo.GoodsInfo goodsInfo = new FarmShopDetailInfo.GoodsInfo();
                goodsInfo.setGoods_id(imgInfo.getGoods_id());
                goodsInfo.setSupplier_id(farmShopDetailInfo.getSupplier_id());
                startActivity(goodsInfo, FarmGoodsDetailActivity.class);
            }
        });
        return activityView;
    }

    /**
     * Highlights the home tab in red bold large text with its divider; the visibility check makes
     * repeated calls from every scroll event do nothing while home stays selected.
     */
    private void checkHome() {
        if (dividerHome.getVisibility() != View.VISIBLE) {
            resetText();
            txtHome.setTextColor(getResources().getColor(R.color.price_red));
            txtHome.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(com.cn.draberex.R.dimen.txtSizeBig));
            txtHome.setTypeface(Typeface.DEFAULT_BOLD);
            dividerHome.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same pattern as checkHome for the activity tab; resetText inside keeps exactly one divider
     * visible.
     */
    private void checkActivity() {
        if (dividerActivity.getVisibility() != View.VISIBLE) {
            resetText();
            txtActivity.setTextColor(getResources().getColor(R.color.price_red));
            txtActivity.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(com.cn.draberex.R.dimen.txtSizeBig));
            txtActivity.setTypeface(Typeface.DEFAULT_BOLD);
            dividerActivity.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same pattern as checkHome for the goods tab.
     */
    private void checkGoods() {
        if (dividerGoods.getVisibility() != View.VISIBLE) {
            resetText();
            txtGoods.setTextColor(getResources().getColor(R.color.price_red));
            txtGoods.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(com.cn.draberex.R.dimen.txtSizeBig));
            txtGoods.setTypeface(Typeface.DEFAULT_BOLD);
            dividerGoods.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts all three tabs back to dark, normal-size, regular text and hides every divider; each
     * check method calls it before highlighting its own tab.
     */
    private void resetText() {
        dividerHome.setVisibility(View.GONE);
        dividerActivity.setVisibility(View.GONE);
        dividerGoods.setVisibility(View.GONE);
        txtHome.setTextColor(getResources().getColor(R.color.txtColorDark));
        txtHome.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txtSizeNormal));
        txtHome.setTypeface(Typeface.DEFAULT);
        txtActivity.setTextColor(getResources().getColor(R.color.txtColorDark));
        txtActivity.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txtSizeNormal));
        txtActivity.setTypeface(Typeface.DEFAULT);
        txtGoods.setTextColor(getResources().getColor(R.color.txtColorDark));
        txtGoods.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txtSizeNormal));
        txtGoods.setTypeface(Typeface.DEFAULT);
    }

    /**
     * The base title stays hidden at start; onReloadData hides it on success and shows it on
     * error.
     */
    @Override
    public boolean isShowTitleInit() {
        return false;
    }

    @Override
    public boolean isWhiteStatusMode() {
        return true;
    }

    /**
     * Pull-to-refresh makes no request here.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        request(getRequest().getFarmShopDetail(id, getCurrentUserId(), recyclerView.getCurrentPage()), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                // This local shadows the field, so the field keeps the first-page data used by the
                // header and clicks; only the new page's goods are appended.
                FarmShopDetailInfo farmShopDetailInfo = new Gson().fromJson(data, FarmShopDetailInfo.class);
                goodsInfoList.addAll(farmShopDetailInfo.getGoodsInfo());
                farmGoodsAdp.notifyDataSetChanged();
                Util.judgePullRefreshStatus(recyclerView, farmShopDetailInfo.getGoodsCount());
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                // On a network error the list's refreshing state is turned off and the goods
                // already loaded stay unchanged.
                recyclerView.setRefreshing(false);
            }
        });
    }
}
