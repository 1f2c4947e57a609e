/*
 * Shows one tab of a life pavilion home page as a vertical list: a header built from the
 * LifeHomeInfo passed to getInstance, then, for each goods group, the group itself as a row
 * followed by its goods packed two per row. goodsInfoList mixes those two entity kinds and backs
 * GoodsGridAdp1; initHeader fills it from the initial data, and onLoadMore appends more groups
 * fetched for the activity id and the recycler's current page. Pull-to-refresh instead hands new
 * data to the host LifePavilionActivity through initView, so the fragment must live in that
 * activity.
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
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.cn.draberex.util.CNValidatorUtil;
import com.galmenex.BaseActivity;
import com.galmenex.BaseFragment;
import com.galmenex.R;
import com.galmenex.activity.LifePavilionActivity;
import com.galmenex.activity.ShopDetailActivity;
import com.galmenex.activity.ShopListWithThreeActivity;
import com.galmenex.adp.GoodsGridAdp1;
import com.galmenex.bean.AdInfo;
import com.galmenex.bean.BannerInfo;
import com.galmenex.bean.LifeHomeInfo;
import com.galmenex.bean.LifeMainGoodsInfos;
import com.galmenex.bean.ListDataInfo;
import com.galmenex.bean.ShopInfo;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.view.util.ImageLoader;
import com.galmenex.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class LifeMainFragment1 extends BaseFragment implements OnAllListener {

    private IRecyclerView recyclerView;
    private LinearLayout linearLayoutHeader;
    private ImageView imgTop;

    private GoodsGridAdp1 goodsGridAdp;
    private List<MultiItemEntity> goodsInfoList;
    private LifeHomeInfo homePageInfo;

    private int position;
    private int padding;
    private int scrollY;

    private ImageLoader imageLoader;


    /**
     * Data and tab position are kept in fields, not arguments, so only this factory gives the
     * fragment the homePageInfo that initHeader reads unchecked.
     */
    public static LifeMainFragment1 getInstance(LifeHomeInfo homePageInfo, int position) {
        LifeMainFragment1 classificationFragment = new LifeMainFragment1();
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
                // The running sum of dy is the total scroll offset and imgTop sits at its
                // negative; e.g. after 50 down and 20 up it is at y = -30.
                scrollY = scrollY + dy;
                imgTop.setY(-scrollY);
            }
        });
    }

    @Override
    protected void onChildViewCreated() {
        isShowContent(false);
        imageLoader = new ImageLoader(this);
        padding = getResources().getDimensionPixelOffset(R.dimen.marginNormal);
        // A plain vertical list; each goods row item carries up to two goods, built by the pairing
        // in initHeader and onLoadMore.
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(getActivity(), recyclerView);
        initHeader();
    }

    @Override
    protected void onReloadData(boolean isRefresh) {

    }

    //region 头部View

    private void initHeader() {
        // Emptying the header container first lets initHeader run again without stacking a second
        // header.
        recyclerView.getHeaderContainer().removeAllViews();
        linearLayoutHeader = new LinearLayout(getActivity());
        linearLayoutHeader.setOrientation(LinearLayout.VERTICAL);
        // Optional sections are added only when their data is valid, in a fixed order; the goods
        // title block at the end is always present.
        if (CNValidatorUtil.isValidList(homePageInfo.getAdvert1())) {
            linearLayoutHeader.addView(getBannerView(homePageInfo.getAdvert1()));
        }

        if (homePageInfo.getAdvert2() != null && CNValidatorUtil.isValidString(homePageInfo.getAdvert2().getPic_path())) {
            linearLayoutHeader.addView(getUnderBannerAdView(homePageInfo.getAdvert2()));
        }
        if (CNValidatorUtil.isValidList(homePageInfo.getSupplierList())) {
            linearLayoutHeader.addView(getShopLeagueView());
        }
        linearLayoutHeader.addView(getUnderAdView());
        recyclerView.addHeaderView(linearLayoutHeader);


        // The same list instance is cleared and refilled because GoodsGridAdp1 holds it; on later
        // runs the adapter is only notified.
        if (goodsInfoList == null) {
            goodsInfoList = new ArrayList<>();
        } else {
            goodsInfoList.clear();
        }
        // getGoodsList() is used unchecked, so it must be present; only its inner list and each
        // group's goods may be null, and those are skipped.
        if (homePageInfo.getGoodsList().getList() != null) {
            for (LifeHomeInfo.GoodsList goodsList : homePageInfo.getGoodsList().getList()) {
                // The group goes in as its own row ahead of its goods, which requires
                // LifeHomeInfo.GoodsList to be a MultiItemEntity.
                goodsInfoList.add(goodsList);
                if (goodsList.getGoods_list() != null) {
                    // goods are paired into rows of two; an odd last item stays alone
                    for (int i = 0; i < goodsList.getGoods_list().size(); i++) {
                        LifeMainGoodsInfos lifeMainGoodsInfos = new LifeMainGoodsInfos();
                        lifeMainGoodsInfos.setLeftGoodsInfo(goodsList.getGoods_list().get(i));
                        // The index moves twice per pass, here and in the for update. With 3
                        // goods: i=0 puts goods 0 left, i becomes 1 and goods 1 goes right; next
                        // pass i=2 puts goods 2 left, i becomes 3, equals the size, so the
                        // half-filled row is added and the loop stops. With 4 goods both rows are
                        // full and the loop ends at i=4.
                        i++;
                        if (i == goodsList.getGoods_list().size()) {
                            goodsInfoList.add(lifeMainGoodsInfos);
                            break;
                        }
                        lifeMainGoodsInfos.setRightGoodsInfo(goodsList.getGoods_list().get(i));
                        goodsInfoList.add(lifeMainGoodsInfos);
                    }
                }
            }
        }

        if (goodsGridAdp == null) {
            goodsGridAdp = new GoodsGridAdp1((BaseActivity) getActivity(), goodsInfoList);
            goodsGridAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                }
            });
            recyclerView.setIAdapter(goodsGridAdp);
        } else {
            goodsGridAdp.notifyDataSetChanged();
        }
        // Passes count and total of the initial goods list to Util.judgePullRefreshStatus before
        // revealing the content hidden in onChildViewCreated.
        Util.judgePullRefreshStatus(recyclerView, homePageInfo.getGoodsList().getCount(), homePageInfo.getGoodsList().getTotal());
        isShowContent(true);
    }

    private View getBannerView(List<BannerInfo> list) {
        View viewBanner = LayoutInflater.from(getActivity()).inflate(R.layout.item_life_banner_galmenex, null);
        viewBanner.setPadding(0, 0, 0, 0);

        BGABanner bgaBanner = viewBanner.findViewById(R.id.banner_guide_content);
        // Auto-play is on only for two or more banners; each page loads its picture fit-centered
        // and a tap calls that banner's own onClick.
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
        // Top padding only, separating the ad from the section above.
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
        // The goods title and description come straight from homePageInfo, and this block is added
        // whatever their values.
        details.setText(homePageInfo.getGoodsListText());
        name.setText(homePageInfo.getGoodsListTitle());
        return viewImgAd;
    }

    /**
     * 商家联盟
     */
    private View getShopLeagueView() {
        View viewShopLeague = LayoutInflater.from(getActivity()).inflate(R.layout.item_shop_league_galmenex, null);
        viewShopLeague.setPadding(0, 0, 0, padding);
        // The txtToAll link opens ShopListWithThreeActivity for homePageInfo's id; suppliers are
        // then laid out in list order inside lltShop.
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
        view.setPadding(padding, padding, padding, padding);
        // Tapping a shop tile opens ShopDetailActivity with that shop's id; its logo is loaded
        // into imgShop.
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
        // Uses CityIndexNew with the host LifePavilionActivity's id; the parsed result replaces
        // homePageInfo and goes to the activity's initView, while initHeader is not called here.
        request(getRequest().CityIndexNew(((LifePavilionActivity) getActivity()).id), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                isShowContent(true);
                homePageInfo = new Gson().fromJson(data, LifeHomeInfo.class);
                ((LifePavilionActivity) getActivity()).initView(homePageInfo);
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                // A failed refresh only stops the refresh indicator and keeps the current rows.
                recyclerView.setRefreshing(false);
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Asks for the recycler's current page for the host activity's id, with null as the first
        // argument; goodsInfoList and goodsGridAdp are used unchecked, so initHeader must have run
        // first.
        request(getRequest().indexThreeGetGoodsListNew(null,recyclerView.getCurrentPage(), ((LifePavilionActivity) getActivity()).id), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                // A TypeToken is needed because under erasure Gson cannot learn the ListDataInfo
                // element type from a plain class object.
                ListDataInfo<LifeHomeInfo.GoodsList> listDataInfo = new Gson().fromJson(data, new TypeToken<ListDataInfo<LifeHomeInfo.GoodsList>>() {
                }.getType());
                if (listDataInfo.getList() != null) {
                    // New groups are appended after the existing rows without clearing them, using
                    // the same group-then-pairs layout as initHeader; e.g. a group with one goods
                    // adds its group row and one row holding only a left item.
                    for (LifeHomeInfo.GoodsList goodsList : listDataInfo.getList()) {
                        goodsInfoList.add(goodsList);
                        if (goodsList.getGoods_list() != null) {
                            for (int i = 0; i < goodsList.getGoods_list().size(); i++) {
                                LifeMainGoodsInfos lifeMainGoodsInfos = new LifeMainGoodsInfos();
                                lifeMainGoodsInfos.setLeftGoodsInfo(goodsList.getGoods_list().get(i));
                                i++;
                                if (i == goodsList.getGoods_list().size()) {
                                    goodsInfoList.add(lifeMainGoodsInfos);
                                    break;
                                }
                                lifeMainGoodsInfos.setRightGoodsInfo(goodsList.getGoods_list().get(i));
                                goodsInfoList.add(lifeMainGoodsInfos);
                            }
                        }
                    }
                }
                // The adapter is notified even when no list came back, and here the status call
                // gets only the total, where initHeader passes count and total.
                goodsGridAdp.notifyDataSetChanged();
                Util.judgePullRefreshStatus(recyclerView,  listDataInfo.getTotal());
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                // On failure the refresh indicator is stopped and nothing is appended.
                recyclerView.setRefreshing(false);
            }
        });
    }
}
