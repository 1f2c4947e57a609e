/*
 * Lists group-buy offers in pages of 16 below a header image, with search in the title bar.
 * onBindChildViews adds the header view once. getPath then fills its banner image through a
 * separate request. onReloadData fetches the begin page and onLoadMore the current page. Both pass
 * the response to setDataView, which either rebuilds the list and adapter or appends to them.
 * Every onResume refreshes the list once the base class reports it is prepared. Tapped items open
 * SpellGroupDetailActivity through the overridden startActivity.
 */
package com.galmenex.activity;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnAllListener;
import com.bumptech.glide.load.Transformation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.galmenex.BaseActivity;
import com.galmenex.R;
import com.galmenex.adp.SpellGroupAdp;
import com.galmenex.bean.ListDataInfo;
import com.galmenex.bean.SpellGroupInfo;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.common.request.Status;
import com.galmenex.view.util.ImageLoader;
import com.galmenex.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拼团列表
 */
public class SpellGroupActivity extends BaseActivity implements OnAllListener {
    private IRecyclerView recyclerView;
    private ImageView banner;
    private SpellGroupAdp spellGroupAdp;
    ImageLoader imageLoader;
    /**
     * Rows shown by spellGroupAdp: replaced on a begin-page response and extended by later pages.
     */
    private List<SpellGroupInfo> spellGroupInfoList;
    private boolean isSelectAddressMode = false;
    private View headerView;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_spell_group;
    }

    @Override
    protected void onBindChildViews() {
        recyclerView = findViewById(com.braneza.xfxz.R.id.recyclerView);
        imageLoader = new ImageLoader(getActivity());
        // The header is added here, before any data arrives, and it stays across reloads because
        // setDataView does not touch header views.
        headerView = LayoutInflater.from(this).inflate(R.layout.item_spell_group_header, null);
        recyclerView.addHeaderView(headerView);
        // banner is the ImageView inside that header that getPath fills.
        banner = headerView.findViewById(R.id.banner);
    }

    private View getBannerView(String pic_path) {
        View viewBanner = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_banner_galmenex, null);
        viewBanner.setPadding(0, 0, 0, 0);
        BGABanner bgaBanner = (BGABanner) viewBanner.findViewById(R.id.banner_guide_content);
        bgaBanner.setAutoPlayAble(false);
        bgaBanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String bannerInfo, int position) {
                itemView.setAdjustViewBounds(true);
                imageLoader.load(itemView
                        , bannerInfo
                        , ImageView.ScaleType.FIT_CENTER
                        , 0
                        , new Transformation[0]);
            }
        });
        ArrayList<String> bannerlist = new ArrayList<>();
        bannerlist.add(pic_path);
        bgaBanner.setData(bannerlist, null);
        return viewBanner;
    }

    @Override
    protected void onBindChildListeners() {
        recyclerView.setOnAllListener(this);
    }

    /**
     * The right-hand title text opens AddAddressActivity.
     */
    @Override
    public void onTextRightPressed() {
        super.onTextRightPressed();
        startActivity(AddAddressActivity.class);
    }

    /**
     * The search image in the title opens SearchSpellGroupActivity.
     */
    @Override
    public void onImgRightPressed() {
        super.onImgRightPressed();
        startActivity(SearchSpellGroupActivity.class);
    }

    @Override
    protected void onChildViewCreated() {
        if (getSerializableExtra() != null) {
            isSelectAddressMode = (Boolean) getSerializableExtra();
        }
        showBackImgLeft();
        setTitleTxt("经典拼团");
        isShowImgRight(true);
        getImgRight().setImageResource(R.drawable.search);
        // Vertical list layout with a transparent color and 0 as the size argument.
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(this, recyclerView, android.R.color.transparent, 0);
        // The header image and the first list page are requested independently, so either may
        // arrive first.
        getPath();
        onReloadData(false);

    }

    public void getPath() {
        // The header image URL is read from the "image" field; a parse failure or request error
        // only logs and leaves the header image unloaded.
        request(getRequest().getPurchPic(), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                Log.e("图PIN", data.toString());
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    ImageLoader imageLoader = new ImageLoader(SpellGroupActivity.this);
                    imageLoader.load(banner, Status.text(jsonObject, "image"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                Log.e("图PIN", errorMsg);

            }
        });

    }

    @Override
    protected void onReloadData(boolean isRefresh) {
        if (!isRefresh) {
            showBar();
        }
        // Always requests the begin page, and setDataView receives getBeginPage, so the list is
        // rebuilt rather than appended.
        requestCommentList(recyclerView.getBeginPage(), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                Log.e("列表走一走", data.toString());
                isShowContent(true);
                recyclerView.resetCurrentPage();
                setDataView(recyclerView.getBeginPage(), data);
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                Log.e("列表走一走", errorMsg);
                // A failed initial load shows the error view; a failed refresh only stops the
                // refresh indicator.
                if (!isRefresh) {
                    isShowError(true);
                } else {
                    recyclerView.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Shared by reload and load-more: the page number varies, while the page size is fixed at 16.
     */
    private void requestCommentList(int page, ResponseListener responseListener) {
        request(getRequest().getPurchLis(page, 16), responseListener);
    }

    @Override
    public void onRefresh() {
        onReloadData(true);
    }

    @Override
    public void onLoadMore() {
        // Passes getCurrentPage both to the request and to setDataView, so the response is
        // appended unless that page equals the begin page.
        requestCommentList(recyclerView.getCurrentPage(), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                setDataView(recyclerView.getCurrentPage(), data);
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                recyclerView.setRefreshing(false);
            }
        });
    }

    /**
     * The page number picks the mode. For begin page p, a page-p response replaces
     * spellGroupInfoList and creates a new adapter with its click handler. A page p+1 response
     * appends its rows to the existing list and notifies the existing adapter.
     */
    private void setDataView(int page, String data) {
        ListDataInfo<SpellGroupInfo> info = new Gson().fromJson(data, new TypeToken<ListDataInfo<SpellGroupInfo>>() {
        }.getType());
        if (page == recyclerView.getBeginPage()) {
            recyclerView.resetCurrentPage();
            spellGroupInfoList = info.getList();
            spellGroupAdp = new SpellGroupAdp(this, spellGroupInfoList);
            spellGroupAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Offset of 2 between click position and list index: position 4 opens
                    // spellGroupInfoList.get(2).
                    startActivity(spellGroupInfoList.get(position-2).getId(), SpellGroupDetailActivity.class);
                }
            });
            recyclerView.setIAdapter(spellGroupAdp);
        } else {
            spellGroupInfoList.addAll(info.getList());
            spellGroupAdp.notifyDataSetChanged();
        }
        // Runs after both branches with the server's total.
        Util.judgePullRefreshStatus(recyclerView, info.getTotal());

    }
    /**
     * Launches the target with the given value under the "info" extra key, which is how the item
     * click passes the group id.
     */
    @Override
    public void startActivity(Serializable data, Class to) {
        Intent intent = new Intent(this, to);
        intent.putExtra("info", data);
        startActivity(intent);
    }
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (isPrepared()) {
                onRefresh();
            }
        } catch (Exception e) {
        }
    }

}
