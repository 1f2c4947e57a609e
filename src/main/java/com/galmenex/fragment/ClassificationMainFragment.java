/*
 * Builds a scrollable storefront page from one HomePageInfo: a vertical header of optional
 * sections (banner, image ads, up to four activity icons, notice strip, recommended goods, shop
 * league and a fixed title) sits above a two-column goods grid. getInstance stores the data and
 * page position, and onChildViewCreated creates the image loader and padding before initHeader
 * builds the header and adapter. Pull-to-refresh fetches new page data and passes it to the parent
 * MainFragment, while load-more appends the next page to goodsInfoList, the list that goodsGridAdp
 * also holds. A scroll listener moves imgTop by the total scroll distance.
 */
package com.galmenex.fragment;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnAllListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.cn.draberex.util.CNValidatorUtil;
import com.galmenex.BaseFragment;
import com.galmenex.GalmeNexManager;
import com.galmenex.R;
import com.galmenex.activity.GoodsDetailActivity;
import com.galmenex.activity.ShopDetailActivity;
import com.galmenex.activity.ShopListWithThreeActivity;
import com.galmenex.adp.GoodsGridAdp;
import com.galmenex.bean.ActivityAdInfo;
import com.galmenex.bean.AdInfo;
import com.galmenex.bean.BannerInfo;
import com.galmenex.bean.GoodsInfo;
import com.galmenex.bean.HomePageInfo;
import com.galmenex.bean.ListDataInfo;
import com.galmenex.bean.ShopInfo;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.view.util.ImageLoader;
import com.galmenex.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xiaweizi.marquee.MarqueeTextView;
import com.zhxh.ximageviewlib.RatioImageView;

import java.util.List;

/**
 * 描述：分类
 */
public class ClassificationMainFragment extends BaseFragment implements OnAllListener {
    /**
     * Image that moves upward with the list, driven by the scroll listener set in
     * onBindChildListeners.
     */
    private ImageView imgTop;
    private IRecyclerView recyclerView;
    private LinearLayout linearLayoutHeader;
    private ImageLoader imageLoader;
    /**
     * Pixel value of R.dimen.marginNormal, read in onChildViewCreated before initHeader runs, so
     * every header section built there gets the real margin instead of 0.
     */
    private int padding;
    //数据
    private HomePageInfo homePageInfo;
    /**
     * The same list object is handed to goodsGridAdp, so initHeader and onLoadMore change it in
     * place and then notify the adapter rather than replacing it.
     */
    private List<GoodsInfo> goodsInfoList;
    private GoodsGridAdp goodsGridAdp;
    //计算滑动的高度
    private int scrollY;
    /**
     * 位置
     */
    private int position;

    /**
     * 初始化
     */
    public static ClassificationMainFragment getInstance(HomePageInfo homePageInfo, int position) {
        ClassificationMainFragment classificationFragment = new ClassificationMainFragment();
        // homePageInfo must not be null and must have a non-null getGoods(), because initHeader
        // reads both without checking.
        classificationFragment.homePageInfo = homePageInfo;
        classificationFragment.position = position;
        return classificationFragment;
    }

    /**
     * 获得子View
     */
    @Override
    protected int onGetChildView() {
        return R.layout.fragment_classification_main_galmenex;
    }

    /**
     * 绑定子View
     */
    @Override
    protected void onBindChildViews() {
        getRootView().setTag(position);
        recyclerView = (IRecyclerView) findViewById(com.braneza.xfxz.R.id.recyclerView);
        imgTop = (ImageView) findViewById(R.id.imgTop);
    }

    /**
     * 绑定子监听器
     */
    @Override
    protected void onBindChildListeners() {
        recyclerView.setOnAllListener(this);
        // scrollY accumulates every dy, so it tracks the total scroll distance, not the change
        // since the last call.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: scrolling down 30px and then 20px gives scrollY 50 and imgTop at y -50;
                // scrolling back up 50px returns it to 0. The value is not reset when the header
                // is rebuilt.
                scrollY = scrollY + dy;
                imgTop.setY(-scrollY);
            }
        });
    }

    /**
     * 初始化子View
     */
    @Override
    protected void onChildViewCreated() {
        // Content stays hidden until initHeader finishes, which shows it again at its last step.
        isShowContent(false);
        imageLoader = new ImageLoader(this);
        padding = getResources().getDimensionPixelOffset(R.dimen.marginNormal);
        // The arguments ask for two spans with a spacing of 10dp converted to pixels, so goods
        // appear in two columns.
        CNIRecyclerViewUtil.setGridLinearLayoutManager(getActivity(), recyclerView, android.R.color.transparent, Util.dip2px(10), 2);
        // Must come after imageLoader and padding are set, because every section builder uses
        // them.
        initHeader();
    }

    /**
     * 重新加载数据
     */
    @Override
    protected void onReloadData(boolean isRefresh) {

    }

    /**
     * 初始化顶部
     */
    private void initHeader() {
        // Clears any earlier header so that calling this again does not stack a second copy above
        // the grid.
        recyclerView.getHeaderContainer().removeAllViews();
        linearLayoutHeader = new LinearLayout(getActivity());
        linearLayoutHeader.setOrientation(LinearLayout.VERTICAL);
        //广告
        if (homePageInfo.getBanner() != null && CNValidatorUtil.isValidList(homePageInfo.getBanner().getList())) {
            linearLayoutHeader.addView(getBannerView());
        }
        //广告1
        if (homePageInfo.getAdvert1() != null && homePageInfo.getAdvert1().getInfo() != null && CNValidatorUtil.isValidString(homePageInfo.getAdvert1().getInfo().getPic_path())) {
            linearLayoutHeader.addView(getUnderBannerAdView(homePageInfo.getAdvert1().getInfo()));
        }
        //活动图标
        if (homePageInfo.getActivities() != null && CNValidatorUtil.isValidList(homePageInfo.getActivities().getList())) {
            linearLayoutHeader.addView(getActivityAdView());
        }
        //公告
        linearLayoutHeader.addView(getNoticeAdView());
        //广告3
        if (homePageInfo.getAdvert3() != null && homePageInfo.getAdvert3().getInfo() != null && CNValidatorUtil.isValidString(homePageInfo.getAdvert3().getInfo().getPic_path())) {
            linearLayoutHeader.addView(getUnderNoticeAdView(homePageInfo.getAdvert3().getInfo()));
        }
        //精品好货
        if (homePageInfo.getRecommendGoods() != null && CNValidatorUtil.isValidList(homePageInfo.getRecommendGoods().getList())) {
            linearLayoutHeader.addView(getHighQualityGoodsView());
        }
        //广告4
        if (homePageInfo.getAdvert4() != null && homePageInfo.getAdvert4().getInfo() != null && CNValidatorUtil.isValidString(homePageInfo.getAdvert4().getInfo().getPic_path())) {
            linearLayoutHeader.addView(getUnderHighQualityGoodsView(homePageInfo.getAdvert4().getInfo()));
        }
        //店铺联盟
        if (homePageInfo.getRecommendShop() != null && CNValidatorUtil.isValidList(homePageInfo.getRecommendShop().getList())) {
            linearLayoutHeader.addView(getShopLeagueView());
        }
        //标题
        linearLayoutHeader.addView(getGoodsHeader());
        // All sections go into one LinearLayout, so the recycler view receives a single header
        // view.
        recyclerView.addHeaderView(linearLayoutHeader);
        //商品
        if (goodsInfoList == null) {
            // On the first call the list object comes straight from homePageInfo; later calls
            // clear and refill the existing list so the adapter keeps the same reference.
            goodsInfoList = homePageInfo.getGoods().getList();
        } else {
            goodsInfoList.clear();
            goodsInfoList.addAll(homePageInfo.getGoods().getList());
        }
        if (goodsGridAdp == null) {
            goodsGridAdp = new GoodsGridAdp(getActivity(), goodsInfoList);
            goodsGridAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Adapter positions are taken as offset by two rows ahead of the goods, so
                    // position 2 maps to goodsInfoList index 0.
                    startActivity(goodsInfoList.get(position - 2).getId(), GoodsDetailActivity.class);
                }
            });
            recyclerView.setIAdapter(goodsGridAdp);
        } else {
            goodsGridAdp.notifyDataSetChanged();
        }
        // Passes the first page's count and total to Util so the recycler view's refresh and
        // load-more state matches this data.
        Util.judgePullRefreshStatus(recyclerView, homePageInfo.getGoods().getCount(), homePageInfo.getGoods().getTotal());
        isShowContent(true);
    }

    /**
     * 获得广告Banner
     */
    private View getBannerView() {
        View viewBanner = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_banner_galmenex, null);
        viewBanner.setPadding(padding, 0, padding, 0);
        BGABanner bgaBanner = (BGABanner) viewBanner.findViewById(R.id.banner_guide_content);
        // Auto-play is turned on only when there are at least two banners; a single banner stays
        // still.
        if (homePageInfo.getBanner().getList().size() > 1) {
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
        // The second argument gives no tip texts, so each banner shows only its image.
        bgaBanner.setData(homePageInfo.getBanner().getList(), null);
        bgaBanner.setDelegate(new BGABanner.Delegate<ImageView, BannerInfo>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, BannerInfo bannerInfo, int position) {
                bannerInfo.onClick();
            }
        });
        return viewBanner;
    }


    /**
     * 获得广告
     */
    private View getUnderBannerAdView(final AdInfo adInfo) {
        View viewImgAd = LayoutInflater.from(getActivity()).inflate(R.layout.item_img_ad_galmenex, null);
        // Top padding but no bottom padding, which separates this ad from the banner above it.
        viewImgAd.setPadding(padding, padding, padding, 0);
        ImageView imgAd = (ImageView) viewImgAd.findViewById(R.id.imgAd);
        imageLoader.load(imgAd, adInfo.getPic_path());
        imgAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adInfo.onClick();
            }
        });
        return viewImgAd;
    }

    /**
     * 获得公告
     */
    private View getNoticeAdView() {
        View viewNoticeAd = LayoutInflater.from(getActivity()).inflate(R.layout.item_notice_ad_galmenex, null);
        // Bottom padding but no top padding; this view is added even when both inner parts are
        // hidden, so it then adds only its padding.
        viewNoticeAd.setPadding(padding, 0, padding, padding);
        //公告
        if (homePageInfo.getNotice() != null && homePageInfo.getNotice().getInfo() != null) {
            viewNoticeAd.findViewById(R.id.lltNotice).setVisibility(View.VISIBLE);
            MarqueeTextView marqueeTextView = (MarqueeTextView) viewNoticeAd.findViewById(R.id.marqueeTextView);
            marqueeTextView.setText(homePageInfo.getNotice().getInfo().getTitle());
            // The marquee starts scrolling as soon as its text is set.
            marqueeTextView.startScroll();
        } else {
            viewNoticeAd.findViewById(R.id.lltNotice).setVisibility(View.GONE);
        }
        //广告
        if (homePageInfo.getAdvert2() != null && homePageInfo.getAdvert2().getInfo() != null && CNValidatorUtil.isValidString(homePageInfo.getAdvert2().getInfo().getPic_path())) {
            viewNoticeAd.findViewById(R.id.rltImgAd).setVisibility(View.VISIBLE);
            RatioImageView ratioImgView = (RatioImageView) viewNoticeAd.findViewById(R.id.ratioImgView);
            imageLoader.load(ratioImgView, homePageInfo.getAdvert2().getInfo().getPic_path(), ImageView.ScaleType.FIT_XY, 0);
            ratioImgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    homePageInfo.getAdvert2().getInfo().onClick();
                }
            });
        } else {
            viewNoticeAd.findViewById(R.id.rltImgAd).setVisibility(View.GONE);
        }
        return viewNoticeAd;
    }

    /**
     * 获得广告
     */
    private View getUnderNoticeAdView(final AdInfo adInfo) {
        View viewImgAd = LayoutInflater.from(getActivity()).inflate(R.layout.item_img_ad_galmenex, null);
        viewImgAd.setPadding(padding, 0, padding, padding);
        ImageView imgAd = (ImageView) viewImgAd.findViewById(R.id.imgAd);
        imageLoader.load(imgAd, adInfo.getPic_path());
        imgAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adInfo.onClick();
            }
        });
        return viewImgAd;
    }

    /**
     * 获得广告图标
     */
    private View getActivityAdView() {
        View classificationView = LayoutInflater.from(getActivity()).inflate(R.layout.item_classification_ad_galmenex, null);
        // Only list indexes 0 to 3 fill a slot, so with six entries the fifth and sixth are
        // ignored, and with two entries slots three and four keep their layout defaults.
        for (int i = 0; i < homePageInfo.getActivities().getList().size(); i++) {
            final ActivityAdInfo adInfo = homePageInfo.getActivities().getList().get(i);
            switch (i) {
                case 0:
                    loadActivityAdView(classificationView.findViewById(R.id.llt1)
                            , (TextView) classificationView.findViewById(R.id.txt1)
                            , (ImageView) classificationView.findViewById(R.id.img1)
                            , adInfo);
                    break;
                case 1:
                    loadActivityAdView(classificationView.findViewById(R.id.llt2)
                            , (TextView) classificationView.findViewById(R.id.txt2)
                            , (ImageView) classificationView.findViewById(R.id.img2)
                            , adInfo);
                    break;
                case 2:
                    loadActivityAdView(classificationView.findViewById(R.id.llt3)
                            , (TextView) classificationView.findViewById(R.id.txt3)
                            , (ImageView) classificationView.findViewById(R.id.img3)
                            , adInfo);
                    break;
                case 3:
                    loadActivityAdView(classificationView.findViewById(R.id.llt4)
                            , (TextView) classificationView.findViewById(R.id.txt4)
                            , (ImageView) classificationView.findViewById(R.id.img4)
                            , adInfo);
                    break;
                default:
                    break;
            }
        }
        return classificationView;
    }

    /**
     * 加载活动图标
     */
    private void loadActivityAdView(View item, TextView textView, ImageView imgView, final ActivityAdInfo adInfo) {
        textView.setText(adInfo.getName());
        imageLoader.load(imgView, adInfo.getPic_path());
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adInfo.onClick();
            }
        });
    }

    /**
     * 获得精品好货
     */
    private View getHighQualityGoodsView() {
        View viewGoods = LayoutInflater.from(getActivity()).inflate(R.layout.item_high_quality_goods_home_galmenex, null);
        viewGoods.setPadding(padding, 0, padding, padding);
        LinearLayout lltGoods = (LinearLayout) viewGoods.findViewById(R.id.lltGoods);
        // One row is added per recommended product, in list order; each row opens the product's
        // detail page on tap.
        for (final GoodsInfo goodsInfo : homePageInfo.getRecommendGoods().getList()) {
            lltGoods.addView(getItemGoodsView(goodsInfo));
        }
        return viewGoods;
    }

    /**
     * 获得广告
     */
    private View getUnderHighQualityGoodsView(final AdInfo adInfo) {
        View viewImgAd = LayoutInflater.from(getActivity()).inflate(R.layout.item_img_ad_galmenex, null);
        viewImgAd.setPadding(padding, 0, padding, padding);
        ImageView imgAd = (ImageView) viewImgAd.findViewById(R.id.imgAd);
        imageLoader.load(imgAd, adInfo.getPic_path());
        imgAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adInfo.onClick();
            }
        });
        return viewImgAd;
    }

    /**
     * 获得精品好货的商品
     */
    private View getItemGoodsView(final GoodsInfo item) {
        // Tapping the row opens GoodsDetailActivity with the product id, the same target the grid
        // below uses.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.adp_high_quality_goods_galmenex, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(item.getId(), GoodsDetailActivity.class);
            }
        });
        imageLoader.load((ImageView) view.findViewById(R.id.imgGoods), item.getCover_path());
        ((TextView) view.findViewById(R.id.txtName)).setText(item.getName());
        ((TextView) view.findViewById(R.id.txtPrice)).setText(getString(R.string.txt_money_symbol_str, item.getShowPrice()));
        return view;
    }

    /**
     * 获得店铺联盟
     */
    private View getShopLeagueView() {
        View viewShopLeague = LayoutInflater.from(getActivity()).inflate(R.layout.item_shop_league_galmenex, null);
        viewShopLeague.setPadding(padding, 0, padding, padding);
        // The see-all link opens ShopListWithThreeActivity without an id, while each shop row
        // opens its own detail page.
        viewShopLeague.findViewById(R.id.txtToAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ShopListWithThreeActivity.class);
            }
        });
        LinearLayout lltShop = (LinearLayout) viewShopLeague.findViewById(R.id.lltShop);
        for (final ShopInfo shopInfo : homePageInfo.getRecommendShop().getList()) {
            lltShop.addView(getItemShopView(shopInfo));
        }
        return viewShopLeague;
    }

    /**
     * 获得店铺联盟的店铺
     */
    private View getItemShopView(final ShopInfo item) {
        // Only the logo is loaded for each shop; the row has no text content.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.adp_shop_league_galmenex, null);
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(item.getId(), ShopDetailActivity.class);
            }
        });
        imageLoader.load((ImageView) view.findViewById(R.id.imgShop), item.getLogo_path());
        return view;
    }

    /**
     * 获得商品标题
     */
    private View getGoodsHeader() {
        // The grid title is built in code instead of inflated, so its look is set here.
        TextView textView = new TextView(getActivity());
        textView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        textView.setText("热门推荐");
        textView.setPadding(padding, 0, padding, 0);
        textView.setHeight(Util.dip2px(40));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        // getDimension already returns pixels, so the size unit must be COMPLEX_UNIT_PX; with the
        // default sp unit the pixel value would be scaled a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txtSizeBig));
        textView.setTextColor(getResources().getColor(R.color.txtColorDark));
        return textView;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public String getTitle() {
        // The title text comes from the app-wide manager's string lookup, not from this fragment's
        // resources.
        return GalmeNexManager.getInstance().getString(R.string.txt_main);
    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }

    @Override
    public void onRefresh() {
        // A successful refresh does not rebuild this header itself; it parses the whole page and
        // calls the parent's initView, so the parent fragment must be a MainFragment or the cast
        // throws.
        request(getRequest().index(), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                isShowContent(true);
                homePageInfo = new Gson().fromJson(data, HomePageInfo.class);
                ((MainFragment) getParentFragment()).initView(homePageInfo);
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                // On failure only the refresh indicator is stopped; the current data stays on
                // screen.
                recyclerView.setRefreshing(false);
            }
        });
    }

    @Override
    public void onLoadMore() {
        // The page number comes from the recycler view's own paging counter, and the first
        // argument is null.
        request(getRequest().indexGetGoodsList(null, recyclerView.getCurrentPage())
                , new ResponseListener() {
                    @Override
                    public void onResponseSuccess(String data) {
                        ListDataInfo<GoodsInfo> listDataInfo = new Gson().fromJson(data, new TypeToken<ListDataInfo<GoodsInfo>>() {
                        }.getType());
                        // New goods are appended to the shared list, and the adapter is then told
                        // that its data changed.
                        goodsInfoList.addAll(listDataInfo.getList());
                        goodsGridAdp.notifyDataSetChanged();
                        // This overload gets only the total, which the Util helper uses to decide
                        // the load-more state after the append.
                        Util.judgePullRefreshStatus(recyclerView, listDataInfo.getTotal());
                    }

                    @Override
                    public void onResponseError(int errorCode, String errorMsg) {
                        // On failure only the loading indicator is stopped, and the list is left
                        // unchanged.
                        recyclerView.setRefreshing(false);
                    }
                });
    }
}
