/*
 * Searches anchors by the keyword typed into the search box and lists the matches in a paged
 * vertical list. A refresh fetches the first page and replaces the list, while load-more appends
 * the next page using the keyword saved at the last search. Tapping a match builds a room
 * description holding only the anchor id and type and opens the anchor details screen with it.
 * Nothing loads until a search runs with non-empty text.
 */
package com.braneza.newxfxz.livebroadcast;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnAllListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.cn.draberex.view.ClearEditText;
import com.galmenex.util.Util;
import com.donkingliang.labels.LabelsView;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.livebroadcast.adapter.LiveFollowAdp;
import com.braneza.newxfxz.livebroadcast.bean.LiveFollowsBean;
import com.braneza.newxfxz.livebroadcast.bean.LiveRoomDetailsBean;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;

import java.util.ArrayList;
import java.util.List;

/**
 *搜索主播
 */
public class LiveHistoryVideosActivity extends BaseActivity implements OnAllListener {
    private ClearEditText edtTxtSearch;
    private ImageView imgBackSub;
    private TextView txtSearch;
    private ImageView imgSearchGoods;

    private LinearLayout lltHistory;
    private LabelsView labelsViewHistory;
    private ImageView imgClearHistory;

    private LinearLayout lltSearchContent;
    private IRecyclerView recyclerView;
    private LiveFollowAdp adp;

    /**
     * Keyword of the last search sent; onLoadMore reuses it so extra pages match the results on
     * screen even if the box text has changed since.
     */
    String keywords;

    /**
     * Shared with the adapter; it is cleared and refilled in place on each first-page search.
     */
    private  List<LiveFollowsBean.ListBean> listBeans;
    @Override
    protected int onGetChildView() {
        return R.layout.activity_live_search_anchor;
    }

    @Override
    protected void onBindChildViews() {
        edtTxtSearch = (ClearEditText) findViewById(com.galmenex.R.id.edtTxtSearch);
        lltSearchContent = (LinearLayout) findViewById(R.id.lltSearchContent);
        recyclerView = (IRecyclerView) findViewById(R.id.recyclerView);

    }

    @Override
    protected void onBindChildListeners() {
        // Routes the list's pull-to-refresh and load-more gestures to onRefresh and onLoadMore.
        recyclerView.setOnAllListener(this);
    }

    @Override
    protected void onChildViewCreated() {
        showBackImgLeft();
        setTitleTxt("历史回放");
        // Single-column list with 5dp spacing; no request is made here, so the screen starts
        // empty.
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(getActivity(), recyclerView, android.R.color.transparent,
                Util.dip2px(5));

    }

    @Override
    protected void onReloadData(final boolean isRefresh){
        // Empty search text makes this a no-op: no request is sent, no loading bar appears and the
        // current list stays as it is.
        if(!TextUtils.isEmpty(edtTxtSearch.getText().toString())){
            keywords=edtTxtSearch.getText().toString();
            if (!isRefresh) {
                showBarLoading();
            }
            request(getRequest().getSearchAnchorList(keywords,recyclerView.getBeginPage(), 10), new ResponseListener() {
                @Override
                public void onDataSuccess(String data, String allData) {
                    // The results container becomes visible only once a search succeeds.
                    lltSearchContent.setVisibility(View.VISIBLE);
                    recyclerView.resetCurrentPage();
                    isShowContent(true);
                    LiveFollowsBean liveFollowsBean = new Gson().fromJson(data, LiveFollowsBean.class);
                    if (listBeans == null) {
                        listBeans = new ArrayList<>();
                    } else {
                        listBeans.clear();
                    }
                    listBeans.addAll(liveFollowsBean.getList());
                    // The adapter and its click listener are created on the first successful
                    // search; later searches only notify it that the shared list was refilled.
                    if (adp == null) {
                        adp = new LiveFollowAdp(getActivity(), listBeans);
                        recyclerView.setIAdapter(adp);

                        adp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // Subtracts 2 for the two leading rows ahead of the data, so
                                // position 2 is the first match.
                                LiveFollowsBean.ListBean listBean= (LiveFollowsBean.ListBean) adapter.getData().get(position-2);
                                // Only the anchor id and type are filled in, which is all the
                                // details screen reads from room_info to make its request.
                                LiveRoomDetailsBean liveRoomDetailsBean=new LiveRoomDetailsBean();
                                LiveRoomDetailsBean.RoomInfoBean roomInfoBean=new LiveRoomDetailsBean.RoomInfoBean();
                                roomInfoBean.setAnchor_id(listBean.getId());
                                roomInfoBean.setType(listBean.getType());
                                liveRoomDetailsBean.setRoom_info(roomInfoBean);
                                startActivity(liveRoomDetailsBean,LiveAnchorDetailsActivity.class);
                            }
                        });
                    } else {
                        adp.notifyDataSetChanged();
                    }
                    // Passes 0 and the reply's count to the helper that sets the list's pull and
                    // load state.
                    com.braneza.newxfxz.utils.Util.judgePullRefreshStatus(recyclerView,0,liveFollowsBean.getCount());

                }

                @Override
                public void onNetError(int errorCode, String errorMsg) {
                    // A first search that fails shows the error view; a failed refresh only stops
                    // the spinner and keeps the old results.
                    if (!isRefresh) {
                        isShowError(true);
                    }
                    recyclerView.setRefreshing(false);
                }
            });
        }

    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }

    @Override
    public void onRefresh() {
        // A refresh skips the loading bar and keeps the current content visible if it fails.
        onReloadData(true);
    }

    @Override
    public void onLoadMore() {
        // Needs listBeans and adp from an earlier successful search, since each reply is appended
        // to them.
        request(getRequest().getSearchAnchorList(keywords,recyclerView.getCurrentPage(), 10), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {

                recyclerView.resetCurrentPage();
                isShowContent(true);
                LiveFollowsBean liveFollowsBean=new Gson().fromJson(data,LiveFollowsBean.class);
                listBeans.addAll(liveFollowsBean.getList());
                adp.notifyDataSetChanged();
                com.braneza.newxfxz.utils.Util.judgePullRefreshStatus(recyclerView,0,liveFollowsBean.getCount());

            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                // A failed page only stops the spinner; no message is shown and the loaded rows
                // stay.
                recyclerView.setRefreshing(false);
            }
        });
    }
}
