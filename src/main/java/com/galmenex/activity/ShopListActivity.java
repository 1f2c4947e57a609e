/*
 * Shows a vertical, paged list of shops under an image header that comes from the same response.
 * onChildViewCreated sets up the list and starts the first load through onReloadData(false).
 * Pull-to-refresh calls onReloadData(true) and load-more calls onLoadMore, both through the
 * recycler view's OnAllListener callbacks. A successful reload rebuilds the header, shopInfoList
 * and shopAdp from the first page. onLoadMore then appends later pages to that list and adapter,
 * so it depends on a reload having succeeded first. Tapping a row opens ShopDetailActivity with
 * that shop's id.
 */
package com.galmenex.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnAllListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.galmenex.BaseActivity;
import com.galmenex.R;
import com.galmenex.adp.ShopAdp;
import com.galmenex.bean.ListDataInfo;
import com.galmenex.bean.ShopInfo;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.common.request.Status;
import com.galmenex.view.util.ImageLoader;
import com.galmenex.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopListActivity extends BaseActivity implements View.OnClickListener, OnAllListener {

    private IRecyclerView recyclerView;
    private ShopAdp shopAdp;
    /**
     * Current rows: replaced on each successful reload and grown by onLoadMore.
     */
    private List<ShopInfo> shopInfoList;
    private LinearLayout linearLayoutHeader;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_shop_list;
    }

    @Override
    protected void onBindChildViews() {
        recyclerView = findViewById(com.braneza.xfxz.R.id.recyclerView);
    }

    @Override
    protected void onBindChildListeners() {
        recyclerView.setOnAllListener(this);
    }

    @Override
    protected void onChildViewCreated() {
        showBackImgLeft();
        setTitleTxt("全部商家");
        // Sets a vertical list layout, passing a transparent color and a 10dp value converted to
        // pixels.
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(getActivity(), recyclerView, android.R.color.transparent, Util.dip2px(10));
        // Content stays hidden until the first successful response calls isShowContent(true)
        // below.
        isShowContent(false);
        onReloadData(false);
    }

    @Override
    protected void onReloadData(boolean isRefresh) {
        // The blocking progress bar is shown only for the initial load, never for a pull refresh.
        if (!isRefresh) {
            showBar();
        }
        // Reloads always request the recycler view's begin page, not the current page.
        request(getRequest().getShopList(recyclerView.getBeginPage()), new ResponseListener() {

            @Override
            public void onResponseSuccess(String data) {
                try {
                    // The header is built from the "img" field of the same response that carries
                    // the shop list.
                    View viewImgAd = LayoutInflater.from(getActivity()).inflate(R.layout.item_galmenex_main_ad_image, null);
                    viewImgAd.setPadding(0, 0, 0, 0);
                    ImageView imgAd = (ImageView)viewImgAd.findViewById(R.id.imgAd);
                    JSONObject json = new JSONObject(data);
                    new ImageLoader(ShopListActivity.this).load(imgAd, Status.text(json, "img"));
                    imgAd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    // Clearing the header container first keeps repeated refreshes from stacking
                    // one image header per load.
                    recyclerView.getHeaderContainer().removeAllViews();
                    linearLayoutHeader = new LinearLayout(getActivity());
                    linearLayoutHeader.setOrientation(LinearLayout.VERTICAL);
                    linearLayoutHeader.addView(viewImgAd);
                    recyclerView.addHeaderView(linearLayoutHeader);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                ListDataInfo<ShopInfo> listDataInfo = new Gson().fromJson(data, new TypeToken<ListDataInfo<ShopInfo>>() {
                }.getType());
                shopInfoList = listDataInfo.getList();
                // A new adapter is created on every successful reload, and onLoadMore works on
                // whichever shopAdp and shopInfoList the latest reload set.
                shopAdp = new ShopAdp(getActivity(), shopInfoList);
                shopAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The click position is offset by 2 before indexing the list, so position
                        // 2 opens shopInfoList.get(0) and position 5 opens get(3).
                        startActivity(shopInfoList.get(position - 2).getId(), ShopDetailActivity.class);
                    }
                });
                recyclerView.setIAdapter(shopAdp);
                Util.judgePullRefreshStatus(recyclerView, listDataInfo.getTotal());
                isShowContent(true);
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                // On the initial load a failure switches to the error view; on a pull refresh the
                // existing list stays and only the refresh indicator is stopped.
                if (!isRefresh) {
                    isShowError(true);
                }
                recyclerView.setRefreshing(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the shop search screen when a view with id rltSearch is routed to this
            // listener.
            case R.id.rltSearch:
                startActivity(SearchShopActivity.class);
                break;
        }
    }

    @Override
    public void onRefresh() {
        onReloadData(true);
    }

    @Override
    public void onLoadMore() {
        // Load-more asks for the current page and appends to the existing list; it neither
        // rebuilds the header nor creates an adapter.
        request(getRequest().getShopList(recyclerView.getCurrentPage()), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                isShowContent(true);
                ListDataInfo<ShopInfo> listDataInfo = new Gson().fromJson(data, new TypeToken<ListDataInfo<ShopInfo>>() {
                }.getType());
                shopInfoList.addAll(listDataInfo.getList());
                shopAdp.notifyDataSetChanged();
                Util.judgePullRefreshStatus(recyclerView, listDataInfo.getTotal());
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                recyclerView.setRefreshing(false);
            }
        });
    }
}
