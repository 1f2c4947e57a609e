/*
 * Searches anchors by the typed keyword, either from the search button or the keyboard's search
 * action. It loads 10 per page into a list shared with LiveFollowAdp. A new search clears the list
 * only once its first page arrives; load-more appends later pages for the same saved keyword.
 * Tapping a result builds a room-details bean holding just the anchor id and type and opens
 * LiveAnchorDetailsActivity with it.
 */
package com.braneza.newxfxz.livebroadcast;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnAllListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.cn.draberex.view.ClearEditText;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.livebroadcast.adapter.LiveFollowAdp;
import com.braneza.newxfxz.livebroadcast.bean.LiveFollowsBean;
import com.braneza.newxfxz.livebroadcast.bean.LiveRoomDetailsBean;
import com.braneza.newxfxz.utils.Util;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索主播: searches live rooms by keyword, 10 per page; a result opens the anchor's page.
 */
public class LiveSearchAnchorActivity extends BaseActivity implements OnAllListener {
    private ClearEditText edtTxtSearch;
    private IRecyclerView recyclerView;
    private LiveFollowAdp adp;
    private final List<LiveFollowsBean.ListBean> listBeans = new ArrayList<>();
    /**
     * This is the query as it stood at search time, so load-more keeps fetching the same search
     * even if the field is edited afterwards.
     */
    private String keywords;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_live_search_anchor;
    }

    @Override
    protected void onBindChildViews() {
        edtTxtSearch = (ClearEditText) findViewById(com.galmenex.R.id.edtTxtSearch);
        recyclerView = (IRecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    protected void onBindChildListeners() {
        recyclerView.setOnAllListener(this);
        findViewById(R.id.imgBackSub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.txtSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReloadData(false);
            }
        });
        edtTxtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; other editor actions return false for default
                // handling.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
                onReloadData(false);
                return true;
            }
        });
    }

    @Override
    protected void onChildViewCreated() {
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(getActivity(), recyclerView, android.R.color.transparent, Util.dip2px(5));
        adp = new LiveFollowAdp(getActivity(), listBeans);
        adp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // positions count the refresh header and the header container
                LiveFollowsBean.ListBean listBean = listBeans.get(position - 2);
                // Only the anchor id and type are filled in; every other field of the bean stays
                // at its default.
                LiveRoomDetailsBean liveRoomDetailsBean = new LiveRoomDetailsBean();
                LiveRoomDetailsBean.RoomInfoBean roomInfoBean = new LiveRoomDetailsBean.RoomInfoBean();
                roomInfoBean.setAnchor_id(listBean.getId());
                roomInfoBean.setType(listBean.getType());
                liveRoomDetailsBean.setRoom_info(roomInfoBean);
                startActivity(liveRoomDetailsBean, LiveAnchorDetailsActivity.class);
            }
        });
        recyclerView.setIAdapter(adp);
    }

    @Override
    protected void onReloadData(final boolean isRefresh) {
        // An empty field only stops the refresh spinner. The old results and the saved keyword
        // stay as they were.
        if (TextUtils.isEmpty(edtTxtSearch.getText().toString())) {
            recyclerView.setRefreshing(false);
            return;
        }
        keywords = edtTxtSearch.getText().toString();
        if (!isRefresh) showBarLoading();
        // A new search starts at the begin page with first set to true, so the earlier results are
        // dropped when it succeeds.
        load(recyclerView.getBeginPage(), true);
    }

    private void load(int page, final boolean first) {
        request(getRequest().getSearchAnchorList(keywords, page, 10), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                closeBar();
                // The page counter is reset and the list cleared only on success, so a failed
                // search leaves the previous results on screen.
                if (first) {
                    recyclerView.resetCurrentPage();
                    listBeans.clear();
                }
                LiveFollowsBean liveFollowsBean = new Gson().fromJson(data, LiveFollowsBean.class);
                // Each page's entries are appended after the current rows.
                listBeans.addAll(liveFollowsBean.getList());
                adp.notifyDataSetChanged();
                // The total count from the response goes to Util.judgePullRefreshStatus together
                // with the list view.
                Util.judgePullRefreshStatus(recyclerView, liveFollowsBean.getCount());
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                closeBar();
                // On error the list stays unchanged; only the bar and the refresh spinner stop.
                recyclerView.setRefreshing(false);
            }
        });
    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }

    @Override
    public void onRefresh() {
        // A pull refresh repeats the search without the loading bar and takes the field's current
        // text as the keyword.
        onReloadData(true);
    }

    @Override
    public void onLoadMore() {
        // Load-more asks for the list's current page with first set to false, so results are
        // appended for the saved keyword.
        load(recyclerView.getCurrentPage(), false);
    }
}
