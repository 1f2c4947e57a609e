/*
 * Shows a paged list of takeout shops for the category passed in by the launching screen, with an
 * image banner above the list when the response has banner images. onChildViewCreated sets the
 * title from that category and loads the first page; pull to refresh repeats that load, and
 * reaching the end calls onLoadMore for the page the recycler view tracks. Both paths read the
 * total from the whole response and pass the page data to setDataView, which rebuilds the header
 * and adapter for the first page and appends to the shared shop list otherwise. A later page
 * relies on the list and adapter that an earlier first-page load created.
 */
package com.braneza.newxfxz.home;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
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
import com.galmenex.common.request.Status;
import com.galmenex.util.Util;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.home.adpter.HomeShopAdapterNew;
import com.braneza.newxfxz.home.bean.ALLHomeIntegrationBean;
import com.braneza.newxfxz.home.bean.OrangeADBean;
import com.braneza.newxfxz.home.bean.OrangeClassficationBean;
import com.braneza.newxfxz.home.bean.OrangeTakeoutBean;
import com.braneza.newxfxz.shop.ShopDetailActivity;
import com.galmenex.view.util.ImageLoader;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrangeSquareTakeoutActivity extends BaseActivity implements View.OnClickListener, OnAllListener {
    private ImageButton imgLeftSub;
    private TextView tvHomeTitle;
    private RelativeLayout layoutScanning;
    private RelativeLayout layoutNotice;
    private ImageView noticeImage;
    private RelativeLayout firstSearch;
    private RelativeLayout searchShop;
    private IRecyclerView recyclerView;
    /**
     * Created on the first successful load and reused afterwards; the adapter reads this same
     * list, so later pages appear once notifyDataSetChanged runs.
     */
    private List<ALLHomeIntegrationBean.InfoBean.ShopListBean> shopListBeans;
    HomeShopAdapterNew homeShopAdapter;
    private LinearLayout linearLayoutHeader;
    private ImageLoader imageLoader;
    /**
     * Space in pixels above the banner, taken from the marginNormal dimension.
     */
    private int padding;


    @Override
    public boolean isShowTitleInit() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // The search bar opens the takeout search screen, and the back button closes this one.
        switch (v.getId()) {
            case R.id.search_shop:
                startActivity(OrangeTakeoutSearchActivity.class);
                break;
            case com.galmenex.R.id.imgLeftSub:
                finish();
                break;
        }
    }

    @Override
    protected int onGetChildView() {
        return R.layout.activity_orange_square_takeout;
    }

    @Override
    protected void onBindChildViews() {
        imgLeftSub = findViewById(com.galmenex.R.id.imgLeftSub);
        tvHomeTitle = findViewById(R.id.tv_home_title);
        layoutScanning = findViewById(R.id.layout_scanning);
        layoutNotice = findViewById(R.id.layout_notice);
        noticeImage = findViewById(R.id.notice_image);
        firstSearch = findViewById(R.id.first_search);
        searchShop = findViewById(R.id.search_shop);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public boolean isTransparentMode() {
        return true;
    }

    @Override
    protected void onBindChildListeners() {
        recyclerView.setOnAllListener(this);
        // The shared header layout holds a notice image and a scanning area that this screen
        // hides.
        noticeImage.setVisibility(View.GONE);
        layoutScanning.setVisibility(View.GONE);
        searchShop.setOnClickListener(this);
        imgLeftSub.setOnClickListener(this);
    }

    @Override
    protected void onChildViewCreated() {
        imageLoader = new ImageLoader(this);
        padding = getResources().getDimensionPixelOffset(com.cn.draberex.R.dimen.marginNormal);
        // The caller must pass an OrangeClassficationBean as the serializable extra, because its
        // title is appended to the fixed title prefix.
        OrangeClassficationBean orangeClassficationBean = (OrangeClassficationBean) getSerializableExtra();
        tvHomeTitle.setText("桔子广场" + orangeClassficationBean.getTitle());
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(this, recyclerView,
                android.R.color.transparent, 0);
        // Passing false shows the progress bar, and on failure the full error view, as a first
        // load rather than a refresh.
        onReloadData(false);
    }

    private View getBannerView(final OrangeTakeoutBean bean) {
        // Inflated with no parent, so only the padding set next adds the gap above the banner.
        View viewBanner = LayoutInflater.from(getActivity()).inflate(com.galmenex.R.layout.item_home_banner_galmenex, null);
        viewBanner.setPadding(0, padding, 0, 0);
        BGABanner bgaBanner = viewBanner.findViewById(com.galmenex.R.id.banner_guide_content);
        // Auto-play only makes sense with several images, so one image stays still and two or more
        // rotate.
        if (bean.getLbt().getInfo().size() > 1) {
            bgaBanner.setAutoPlayAble(true);
        } else {
            bgaBanner.setAutoPlayAble(false);
        }
        bgaBanner.setAdapter(new BGABanner.Adapter<ImageView, OrangeADBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, OrangeADBean bannerInfo, int position) {
                itemView.setAdjustViewBounds(true);
                imageLoader.load(itemView, bannerInfo.getImg(), ImageView.ScaleType.FIT_CENTER, 0, new Transformation[0]);
            }
        });
        bgaBanner.setData(bean.getLbt().getInfo(), null);
        bgaBanner.setDelegate(new BGABanner.Delegate<ImageView, OrangeADBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, OrangeADBean bannerInfo, int position) {
                // Each banner item handles its own tap, given this activity as the context.
                bannerInfo.onClick(OrangeSquareTakeoutActivity.this);
            }
        });
        return viewBanner;
    }

    @Override
    protected void onReloadData(final boolean isRefresh) {
        // A refresh already shows the pull indicator, so the progress bar is only for the first
        // load.
        if (!isRefresh) {
            showBar();
        }
        requestCommentList(recyclerView.getBeginPage(), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                isShowContent(true);
                recyclerView.resetCurrentPage();
                String count = "0";
                try {
                    // The total is read from the count field inside the count object of the whole
                    // response (allData), not from the data part; a JSON failure leaves it as the
                    // string 0.
                    count = Status.text(Status.object(new JSONObject(allData), "count"), "count");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                int totalCount = 0;
                try {
                    // Text that is not a number also leaves the total at 0 instead of stopping the
                    // load.
                    totalCount = Integer.parseInt(count);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setDataView(recyclerView.getBeginPage(), data, totalCount);
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                // On the first load there is no list to keep, so the error view is shown; on a
                // refresh the old list stays and only the indicator stops.
                if (!isRefresh) {
                    isShowError(true);
                } else {
                    recyclerView.setRefreshing(false);
                }
            }
        });
    }

    private void requestCommentList(int page, ResponseListener responseListener) {
        // Each request sends the page number with the device longitude and latitude, and the
        // listener receives the result.
        request(getRequest().getOrangeSquareTakeout(page, getLongitude(), getLatitude()), responseListener);
    }

    @Override
    public void onRefresh() {
        onReloadData(true);
    }

    @Override
    public void onLoadMore() {
        // Unlike onReloadData, this shows no progress bar or error view and leaves paging as the
        // recycler view tracks it.
        requestCommentList(recyclerView.getCurrentPage(), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                String count = "0";
                try {
                    count = Status.text(Status.object(new JSONObject(allData), "count"), "count");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                int totalCount = 0;
                try {
                    totalCount = Integer.parseInt(count);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setDataView(recyclerView.getCurrentPage(), data, totalCount);
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                // A failed page only stops the indicator, and the loaded shops stay as they were.
                recyclerView.setRefreshing(false);
            }
        });
    }

    /**
     * For the begin page this replaces the header, list and adapter; for any other page it appends
     * the shops to the same list.
     */
    private void setDataView(int page, String data, int totalCount) {
        OrangeTakeoutBean orangeTakeoutBean = new Gson().fromJson(data, OrangeTakeoutBean.class);
        if (page == recyclerView.getBeginPage()) {
            recyclerView.resetCurrentPage();
            // The old header is removed first, so repeated refreshes don't stack banners.
            recyclerView.getHeaderContainer().removeAllViews();
            linearLayoutHeader = new LinearLayout(getActivity());
            linearLayoutHeader.setOrientation(LinearLayout.VERTICAL);
            // The banner is added only when the response has banner info with a valid image list;
            // otherwise the header stays empty.
            if (orangeTakeoutBean.getLbt() != null && CNValidatorUtil.isValidList(orangeTakeoutBean.getLbt().getInfo())) {
                linearLayoutHeader.addView(getBannerView(orangeTakeoutBean));
            }
            recyclerView.addHeaderView(linearLayoutHeader);
            if (shopListBeans != null) {
                shopListBeans.clear();
            } else {
                shopListBeans = new ArrayList<>();
            }
            shopListBeans.addAll(orangeTakeoutBean.getShop_list());
            // A new adapter is made on every first-page load, and its click listener reads the
            // shared shop list.
            homeShopAdapter = new HomeShopAdapterNew(this, shopListBeans);
            homeShopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // With the two leading header rows, adapter position 2 maps to shop index 0;
                    // any exception in the lookup is caught, so that tap opens nothing.
                    try {
                        Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                        // the recycler view's refresh header and header container come before the items
                        intent.putExtra("mShopId", shopListBeans.get(position - 2).getSupplier_id());
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            });
            recyclerView.setIAdapter(homeShopAdapter);
        } else {
            shopListBeans.addAll(orangeTakeoutBean.getShop_list());
            // The adapter already holds this list, so a refresh of the view is enough.
            homeShopAdapter.notifyDataSetChanged();
        }
        // Passes the number of shops loaded so far and the server total, for example 20 and 37, so
        // Util can set the list's refresh and load-more state.
        Util.judgePullRefreshStatus(recyclerView, shopListBeans.size(), totalCount);
    }
}
