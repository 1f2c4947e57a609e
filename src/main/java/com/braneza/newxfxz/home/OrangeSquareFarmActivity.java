/*
 * Shows a farm home screen: a header with an optional image banner above a two-column,
 * pull-to-refresh, load-more grid of goods. The title is a fixed prefix plus the title of the
 * OrangeClassficationBean passed in the launch intent. onReloadData and onLoadMore both go through
 * requestCommentList and pass the parsed page and the server's total count to setDataView. The
 * first page rebuilds the header and replaces the contents of goodsInfoList, which the adapter
 * shares, while later pages append to it. onClick handles only the search row and the back button.
 */
package com.braneza.newxfxz.home;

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
import com.cn.draberex.util.CNToast;
import com.cn.draberex.util.CNValidatorUtil;
import com.galmenex.common.request.Status;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.home.adpter.FarmGoodsNewAdp;
import com.braneza.newxfxz.home.bean.OrangeADBean;
import com.braneza.newxfxz.home.bean.OrangeClassficationBean;
import com.braneza.newxfxz.home.bean.OrangeFarmBean;
import com.braneza.newxfxz.shop.FarmGoodsDetailNewActivity;
import com.braneza.newxfxz.shop.bean.FarmGoodsInfo;
import com.galmenex.view.util.ImageLoader;
import com.braneza.newxfxz.utils.Util;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrangeSquareFarmActivity extends BaseActivity implements View.OnClickListener, OnAllListener {

    /**
     * Rebuilt on each first-page load to hold the banner, after the recycler's header container is
     * emptied.
     */
    private LinearLayout linearLayoutHeader;

    private RelativeLayout layoutScanning;
    private RelativeLayout layoutNotice;
    private RelativeLayout firstSearch;
    private RelativeLayout searchShop;

    private ImageButton imgLeftSub;

    private ImageView noticeImage;

    private TextView tvHomeTitle;

    private int padding;

    private IRecyclerView recyclerView;
    /**
     * Shared with the adapter and refilled in place, so the adapter never needs a new list.
     */
    private List<FarmGoodsInfo> goodsInfoList;
    /**
     * Created on the first successful first-page load and reused after that.
     */
    private FarmGoodsNewAdp goodsGridAdp;

    private ImageLoader imageLoader;

    @Override
    public void onClick(View v) {
        // The search row opens OrangeFarmSearchActivity, and the layout's own back button finishes
        // this screen.
        switch (v.getId()) {
            case R.id.search_shop:
                startActivity(OrangeFarmSearchActivity.class);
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
        imgLeftSub = (ImageButton) findViewById(com.galmenex.R.id.imgLeftSub);

        tvHomeTitle = (TextView) findViewById(R.id.tv_home_title);

        layoutScanning = (RelativeLayout) findViewById(R.id.layout_scanning);
        layoutNotice = (RelativeLayout) findViewById(R.id.layout_notice);
        noticeImage = (ImageView) findViewById(R.id.notice_image);
        firstSearch = (RelativeLayout) findViewById(R.id.first_search);

        searchShop = (RelativeLayout) findViewById(R.id.search_shop);
        recyclerView = (IRecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    public boolean isTransparentMode() {
        return true;
    }

    /**
     * Returns false to the base class hook; the title and back button used here come from this
     * screen's layout and are bound in onBindChildViews.
     */
    @Override
    public boolean isShowTitleInit() {
        return false;
    }

    @Override
    protected void onBindChildListeners() {
        recyclerView.setOnAllListener(this);

        // The notice image and scanning row of the shared layout are hidden and get no listeners.
        noticeImage.setVisibility(View.GONE);
        layoutScanning.setVisibility(View.GONE);

        searchShop.setOnClickListener(this);
        imgLeftSub.setOnClickListener(this);
    }

    @Override
    protected void onChildViewCreated() {
        imageLoader = new ImageLoader(this);

        padding = getResources().getDimensionPixelOffset(com.cn.draberex.R.dimen.marginNormal);

        OrangeClassficationBean orangeClassficationBean = (OrangeClassficationBean) getSerializableExtra();
        // The bean is read without a null check, so the launch intent must carry it.
        tvHomeTitle.setText("桔子广场" + orangeClassficationBean.getTitle());


        CNIRecyclerViewUtil.setGridLinearLayoutManager(getActivity(), recyclerView, android.R.color.transparent, Util.dip2px(10),
                2);

        onReloadData(false);
    }

    private View getBannerView(OrangeFarmBean orangeFarmBean) {
        // Inflated without a parent and with its padding cleared; setDataView attaches it to the
        // header afterwards.
        final View viewBanner = LayoutInflater.from(getActivity()).inflate(com.galmenex.R.layout.item_home_banner_galmenex, null);
        viewBanner.setPadding(0, 0, 0, 0);

        BGABanner bgaBanner = (BGABanner) viewBanner.findViewById(com.galmenex.R.id.banner_guide_content);
        // Auto-play only with more than one image: a single image stays still, and two or more
        // rotate.
        if (orangeFarmBean.getLbt().getInfo().size() > 1) {
            bgaBanner.setAutoPlayAble(true);
        } else {
            bgaBanner.setAutoPlayAble(false);
        }

        bgaBanner.setAdapter(new BGABanner.Adapter<ImageView, OrangeADBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, OrangeADBean bannerInfo, int position) {
                itemView.setAdjustViewBounds(true);
                // Each page fits its image inside the view with adjustViewBounds on and no
                // Transformation applied.
                imageLoader.load(itemView, bannerInfo.getImg(), ImageView.ScaleType.FIT_CENTER, 0, new Transformation[0]);
            }
        });
        // null passes no tip texts, so the pages show no captions.
        bgaBanner.setData(orangeFarmBean.getLbt().getInfo(), null);
        bgaBanner.setDelegate(new BGABanner.Delegate<ImageView, OrangeADBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, OrangeADBean bannerInfo, int position) {
                // Click handling is left to the bean itself, which receives this activity as
                // context.
                bannerInfo.onClick(OrangeSquareFarmActivity.this);
            }
        });


        return viewBanner;
    }

    @Override
    protected void onReloadData(final boolean isRefresh) {
        if (!isRefresh) {
            showBar();
        }

        requestCommentList(recyclerView.getBeginPage(), new ResponseListener() {
            @Override
            public void onDataSuccess(String retData, String text) {
                isShowContent(true);
                // Resetting the page counter here, before parsing, lets the next load-more start
                // right after the first page.
                recyclerView.resetCurrentPage();
                JSONObject jsonObject;
                // Any parse failure of the count leaves a total of 0 instead of throwing.
                String count = "0";
                try {
                    jsonObject = new JSONObject(text);
                    count = Status.text(Status.object(jsonObject, "count"), "count");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                int totalCount = 0;
                try {
                    totalCount = Integer.parseInt(count);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                setDataView(recyclerView.getBeginPage(), retData, totalCount);
            }

            @Override
            public void onNetError(int errorNo, String strMsg) {
                // The error view only replaces the screen on the initial load; during a refresh
                // the listed items are kept.
                if (!isRefresh) {
                    isShowError(true);
                } else {
                    recyclerView.setRefreshing(false);
                }
            }
        });
    }

    private void requestCommentList(int currentPage, ResponseListener responseListener) {
        // Only the page number is sent, with no type parameter.
        request(getRequest().getOrangeSquareFarm(currentPage), responseListener);
    }

    @Override
    public void onRefresh() {
        onReloadData(true);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        requestCommentList(recyclerView.getCurrentPage(), new ResponseListener() {
            @Override
            public void onDataSuccess(String retData, String text) {
                JSONObject jsonObject;
                String count = "0";
                try {
                    jsonObject = new JSONObject(text);
                    count = Status.text(Status.object(jsonObject, "count"), "count");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                int totalCount = 0;
                try {
                    totalCount = Integer.parseInt(count);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                setDataView(recyclerView.getCurrentPage(), retData, totalCount);
            }

            @Override
            public void onNetError(int errorNo, String strMsg) {
                // Load-more failures show the server message as a toast and then stop the
                // indicator; the listed items are kept.
                CNToast.error(strMsg);
                recyclerView.setRefreshing(false);
            }
        });
    }

    private void setDataView(int currentPage, String retData, int totalCount) {
        Gson gson = new Gson();
        // retData must be a single object that holds the banner data (getLbt) and the goods list
        // (getShop_list).
        OrangeFarmBean orangeFarmBean = gson.fromJson(retData, OrangeFarmBean.class);

        if (currentPage == recyclerView.getBeginPage()) {
            recyclerView.resetCurrentPage();

            // Clearing the header container first keeps repeated refreshes from stacking banners.
            recyclerView.getHeaderContainer().removeAllViews();
            linearLayoutHeader = new LinearLayout(getActivity());
            linearLayoutHeader.setOrientation(LinearLayout.VERTICAL);

            // The banner is added only when the banner object exists and its info list is valid;
            // otherwise the header stays an empty LinearLayout.
            if (orangeFarmBean.getLbt() != null && CNValidatorUtil.isValidList(orangeFarmBean.getLbt().getInfo())) {
                linearLayoutHeader.addView(getBannerView(orangeFarmBean));
            }

            recyclerView.addHeaderView(linearLayoutHeader);



            if (goodsInfoList != null) {
                goodsInfoList.clear();
            } else {
                goodsInfoList = new ArrayList<>();
            }
            goodsInfoList.addAll(orangeFarmBean.getShop_list());

            // The adapter keeps a reference to goodsInfoList, which was cleared and refilled in
            // place above, so a refresh only needs notifyDataSetChanged.
            if (goodsGridAdp == null) {
                goodsGridAdp = new FarmGoodsNewAdp(this, goodsInfoList);
                goodsGridAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                        //点击Item 事件
                        try {
                            // Adapter positions run two ahead of list indices, so position 2 opens
                            // the first product; an out-of-range index throws and the catch drops
                            // the click.
                            startActivity(goodsInfoList.get(position - 2).getGoods_id(), FarmGoodsDetailNewActivity.class);
                        } catch (Exception e) {
                        }
                    }
                });
                recyclerView.setIAdapter(goodsGridAdp);
            } else {
                goodsGridAdp.notifyDataSetChanged();
            }

        } else {
            // Later pages append their shop_list to the shared list, and the existing adapter
            // redraws.
            goodsInfoList.addAll(orangeFarmBean.getShop_list());
            goodsGridAdp.notifyDataSetChanged();
        }
        // Compares the loaded count with the server total, e.g. 20 of 37, so the helper can tell
        // whether more pages remain.
        com.galmenex.util.Util.judgePullRefreshStatus(recyclerView, goodsInfoList.size(),
                totalCount);


    }
}
