/*
 * Shows one tab of a life pavilion home page: a header built from the LifeHomeInfo handed to
 * getInstance, then a grid of goods. onChildViewCreated sets up the recycler and calls initHeader,
 * which rebuilds the header column and flattens every goods group into one list that backs the
 * adapter. Pull-to-refresh fetches new data for the host activity's id and passes it to
 * LifePavilionActivity.initView instead of redrawing here, so the fragment must be hosted by that
 * activity. A scroll listener keeps a top image moving with the list.
 */
package com.galmenex.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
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
import com.galmenex.R;
import com.galmenex.activity.GoodsDetailActivity;
import com.galmenex.activity.LifePavilionActivity;
import com.galmenex.activity.ShopDetailActivity;
import com.galmenex.activity.ShopListWithThreeActivity;
import com.galmenex.adp.GoodsGridAdp;
import com.galmenex.bean.AdInfo;
import com.galmenex.bean.BannerInfo;
import com.galmenex.bean.GoodsInfo;
import com.galmenex.bean.LifeHomeInfo;
import com.galmenex.bean.ShopInfo;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.view.util.ImageLoader;
import com.galmenex.util.Util;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class LifeMainFragment extends BaseFragment implements OnAllListener {

    private IRecyclerView recyclerView;
    private LinearLayout linearLayoutHeader;
    private ImageView imgTop;

    private GoodsGridAdp goodsGridAdp;
    private List<GoodsInfo> goodsInfoList;
    private LifeHomeInfo homePageInfo;

    private int position;
    private int padding;
    private int scrollY;

    private ImageLoader imageLoader;


    /**
     * Data and tab position are stored in fields, not fragment arguments, so homePageInfo must be
     * supplied through this factory before the view is created; initHeader reads it without a null
     * check.
     */
    public static LifeMainFragment getInstance(LifeHomeInfo homePageInfo, int position) {
        LifeMainFragment classificationFragment = new LifeMainFragment();
        classificationFragment.homePageInfo = homePageInfo;
        classificationFragment.position = position;
        return classificationFragment;
    }

    @Override
    protected int onGetChildView() {
        return R.layout.fragment_life_galmenex;
    }

    @Override
    protected void onBindChildViews() {
        getRootView().setTag(position);
        recyclerView = (IRecyclerView) findViewById(R.id.recyclerView);
        imgTop = (ImageView) findViewById(R.id.imgTop);
    }

    @Override
    protected void onBindChildListeners() {
        recyclerView.setOnAllListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // scrollY is the sum of every vertical delta since creation, so it is the total
                // scroll offset; e.g. scrolling 30 down then 10 up gives 20 and places imgTop at y
                // = -20, moving it with the content.
                scrollY = scrollY + dy;
                imgTop.setY(-scrollY);
            }
        });
    }

    @Override
    protected void onChildViewCreated() {
        // Content stays hidden until initHeader finishes and calls isShowContent(true).
        isShowContent(false);
        imageLoader = new ImageLoader(this);
        padding = getResources().getDimensionPixelOffset(R.dimen.marginNormal);
        CNIRecyclerViewUtil.setGridLinearLayoutManager(getActivity(), recyclerView, android.R.color.transparent, Util.dip2px(10f), 2);
        initHeader();
    }

    @Override
    protected void onReloadData(boolean isRefresh) {

    }

    //region 头部View

    private void initHeader() {
        // Emptying the header container first means a second call to initHeader replaces the old
        // header rather than stacking another one.
        recyclerView.getHeaderContainer().removeAllViews();
        linearLayoutHeader = new LinearLayout(getActivity());
        linearLayoutHeader.setOrientation(LinearLayout.VERTICAL);
        // Optional sections are added only when their data is valid, in the order banner, single
        // image ad, shop league; the goods title block at the end is always added.
        if (CNValidatorUtil.isValidList(homePageInfo.getAdvert1())) {
            linearLayoutHeader.addView(getBannerView(homePageInfo.getAdvert1()));
        }

        // An ad object without a usable picture path adds nothing.
        if (homePageInfo.getAdvert2() != null && CNValidatorUtil.isValidString(homePageInfo.getAdvert2().getPic_path())) {
            linearLayoutHeader.addView(getUnderBannerAdView(homePageInfo.getAdvert2()));
        }
        if (CNValidatorUtil.isValidList(homePageInfo.getSupplierList())) {
            linearLayoutHeader.addView(getShopLeagueView());
        }
        linearLayoutHeader.addView(getUnderAdView());
        recyclerView.addHeaderView(linearLayoutHeader);

        // The goods of every area group, in order; the same list instance is refilled, because the
        // adapter was created with it.
        if (goodsInfoList == null) {
            goodsInfoList = new ArrayList<>();
        } else {
            goodsInfoList.clear();
        }
        // getGoodsList() itself is used unchecked, so the data must always carry it; only its
        // inner list and each group's goods may be null, and those are skipped. Example: groups
        // holding 3, null and 2 goods give a five-item list.
        if (homePageInfo.getGoodsList().getList() != null) {
            for (LifeHomeInfo.GoodsList goodsList : homePageInfo.getGoodsList().getList()) {
                if (goodsList.getGoods_list() != null) {
                    goodsInfoList.addAll(goodsList.getGoods_list());
                }
            }
        }

        // On a later run the adapter and its click listener are kept, and the adapter is only
        // notified of the refilled list.
        if (goodsGridAdp == null) {
            goodsGridAdp = new GoodsGridAdp(getActivity(), goodsInfoList);
            goodsGridAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The adapter position is shifted down by two before indexing the goods list,
                    // so position 2 opens goodsInfoList.get(0) in GoodsDetailActivity.
                    startActivity(goodsInfoList.get(position - 2).getId(), GoodsDetailActivity.class);
                }
            });
            recyclerView.setIAdapter(goodsGridAdp);
        } else {
            goodsGridAdp.notifyDataSetChanged();
        }
        // Hands the count and total of the goods list to Util.judgePullRefreshStatus, then reveals
        // the content hidden in onChildViewCreated.
        Util.judgePullRefreshStatus(recyclerView, homePageInfo.getGoodsList().getCount(), homePageInfo.getGoodsList().getTotal());
        isShowContent(true);
    }

    /**
     * Auto-play is on only with two or more banners, so a single banner stays still; each page
     * loads its picture fit-centered, and a tap runs that BannerInfo's own onClick.
     */
    private View getBannerView(List<BannerInfo> list) {
        View viewBanner = LayoutInflater.from(getActivity()).inflate(R.layout.item_life_banner_galmenex, null);
        viewBanner.setPadding(0, 0, 0, 0);

        BGABanner bgaBanner = viewBanner.findViewById(R.id.banner_guide_content);
        if (list.size() > 1) {
            bgaBanner.setAutoPlayAble(true);
        } else {
            bgaBanner.setAutoPlayAble(false);
        }
        bgaBanner.setAdapter(new BGABanner.Adapter<ImageView, BannerInfo>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, BannerInfo bannerInfo, int position) {
                imageLoader.load(itemView, bannerInfo.getPic_path(), ImageView.ScaleType.FIT_CENTER, 0);
            }
        });
        bgaBanner.setData(list, null);

        bgaBanner.setDelegate(new BGABanner.Delegate<ImageView, BannerInfo>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, BannerInfo bannerInfo, int position) {
                bannerInfo.onClick();
            }
        });

        return viewBanner;
    }

    /**
     * 底部通栏广告
     */
    private View getUnderBannerAdView(final AdInfo adInfo) {
        View viewImgAd = LayoutInflater.from(getActivity()).inflate(R.layout.item_img_ad_galmenex, null);
        // Top padding only, separating the ad from the section above it.
        viewImgAd.setPadding(0, padding, 0, 0);

        ImageView imgAd = viewImgAd.findViewById(R.id.imgAd);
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
     * 底部广告位
     */
    private View getUnderAdView() {
        View viewImgAd = LayoutInflater.from(getActivity()).inflate(R.layout.item_life_galmenex, null);
        viewImgAd.setPadding(0, 0, 0, 0);
        TextView name = viewImgAd.findViewById(R.id.name);
        TextView details = viewImgAd.findViewById(R.id.details);
        // This block shows the goods title and description from homePageInfo whatever their
        // values, since initHeader adds it unconditionally.
        details.setText(homePageInfo.getGoodsListText());
        name.setText(homePageInfo.getGoodsListTitle());
        return viewImgAd;
    }

    /**
     * 商家联盟
     */
    private View getShopLeagueView() {
        View viewShopLeague = LayoutInflater.from(getActivity()).inflate(R.layout.item_shop_league_galmenex, null);
        // The txtToAll link opens ShopListWithThreeActivity for homePageInfo's id, and each
        // supplier becomes its own tile inside lltShop in list order.
        viewShopLeague.setPadding(0, 0, 0, padding);
        viewShopLeague.findViewById(R.id.txtToAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(homePageInfo.getId(), ShopListWithThreeActivity.class);
            }
        });
        LinearLayout lltShop = viewShopLeague.findViewById(R.id.lltShop);
        for (ShopInfo shopInfo : homePageInfo.getSupplierList()) {
            lltShop.addView(getItemShopView(shopInfo));
        }
        return viewShopLeague;
    }

    /**
     * 内部商家
     */
    private View getItemShopView(final ShopInfo item) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.adp_shop_league_galmenex, null);
        // Each tile gets equal padding on all sides, opens ShopDetailActivity with its shop's id
        // when tapped, and loads the shop logo.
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

    //endregion

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public String getTitle() {
        return "全部";
    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }

    @Override
    public void onRefresh() {
        // The host must be a LifePavilionActivity, whose id goes with the CityIndex request; on
        // success the parsed data replaces homePageInfo and is handed to the activity's initView,
        // while initHeader is not called here.
        request(getRequest().CityIndex(((LifePavilionActivity) getActivity()).id), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                isShowContent(true);
                homePageInfo = new Gson().fromJson(data, LifeHomeInfo.class);
                ((LifePavilionActivity) getActivity()).initView(homePageInfo);
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                // A failed refresh only stops the refresh indicator; the current rows stay.
                recyclerView.setRefreshing(false);
            }
        });
    }

    @Override
    public void onLoadMore() {

    }
}
