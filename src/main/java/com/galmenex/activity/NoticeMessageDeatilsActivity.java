/*
 * Shows the detail entries of one notice message in a pull-to-refresh, load-more list. The
 * NoticeMessageInfo passed as the serializable extra supplies the screen title and the id sent
 * with every messageDetail request. onReloadData and onLoadMore both fetch through
 * requestCommentList and hand the returned JSON to setDataView. setDataView rebuilds the adapter
 * for the begin page and appends to the existing list for any other page. onChildViewCreated has
 * to run before any request, because requestCommentList reads noticeMessageInfo.
 */
package com.galmenex.activity;

import android.view.View;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnAllListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.galmenex.BaseActivity;
import com.galmenex.R;
import com.galmenex.adp.NoticeMessageDeatilsAdp;
import com.galmenex.bean.ListDataInfo;
import com.galmenex.bean.NoticeMessageDeatilsInfo;
import com.galmenex.bean.NoticeMessageInfo;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class NoticeMessageDeatilsActivity extends BaseActivity implements OnAllListener {
    private IRecyclerView recyclerView;
    /**
     * Read from the launching intent in onChildViewCreated and null until then, so no request can
     * be built before that point.
     */
    private NoticeMessageInfo noticeMessageInfo;
    /**
     * Shared with the adapter: later pages are added to this same list, so notifyDataSetChanged is
     * enough to show them.
     */
    private List<NoticeMessageDeatilsInfo> noticeMessageDeatilsInfoList;
    private NoticeMessageDeatilsAdp noticeMessageDeatilsAdp;


    @Override
    protected int onGetChildView() {
        return R.layout.activity_notice_message_deatils_galmenex;
    }

    @Override
    protected void onBindChildViews() {
        recyclerView = (IRecyclerView) findViewById(com.braneza.xfxz.R.id.recyclerView);
    }

    @Override
    protected void onBindChildListeners() {
        recyclerView.setOnAllListener(this);
    }

    @Override
    public void onTextRightPressed() {
        super.onTextRightPressed();
        startActivity(AddAddressActivity.class);
    }


    @Override
    protected void onChildViewCreated() {
        noticeMessageInfo = (NoticeMessageInfo) getSerializableExtra();
        showBackImgLeft();
        setTitleTxt(noticeMessageInfo.getName());
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(this, recyclerView
                , android.R.color.transparent, 0);
        // Passing false shows the loading bar, and on failure the error view, instead of only
        // stopping a refresh spinner.
        onReloadData(false);
    }

    @Override
    protected void onReloadData(final boolean isRefresh) {
        if (!isRefresh) {
            showBar();
        }
        // Always asks for the begin page, so a reload or a pull-to-refresh replaces the pages
        // already loaded.
        requestCommentList(recyclerView.getBeginPage(), new
                ResponseListener() {
                    @Override
                    public void onResponseSuccess(String data) {
                        isShowContent(true);
                        recyclerView.resetCurrentPage();
                        // setDataView compares the page against getBeginPage, so passing that page
                        // makes it take the rebuild branch.
                        setDataView(recyclerView.getBeginPage(), data);
                    }

                    @Override
                    public void onResponseError(int errorCode, String errorMsg) {
                        // A first load shows the error view; a pull-to-refresh only stops the
                        // spinner and keeps the current list.
                        if (!isRefresh) {
                            isShowError(true);
                        } else {
                            recyclerView.setRefreshing(false);
                        }
                    }
                });
    }


    private void requestCommentList(int page, ResponseListener responseListener) {
        request(getRequest().messageDetail(noticeMessageInfo.getId(), page), responseListener);
    }

    @Override
    public void onRefresh() {
        onReloadData(true);
    }

    @Override
    public void onLoadMore() {
        // Requests the recycler's current page; unless that equals the begin page, setDataView
        // appends the result to the list.
        requestCommentList(recyclerView.getCurrentPage(), new
                ResponseListener() {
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
     * Parses data as a ListDataInfo page. For the begin page it replaces the list and builds a new
     * adapter; any other page is added to the existing list, which therefore has to exist already
     * from an earlier begin-page load. The total then goes to Util.judgePullRefreshStatus, which
     * updates the recycler's refresh and load-more state.
     */
    private void setDataView(int page, String data) {
        ListDataInfo<NoticeMessageDeatilsInfo> info = new Gson().fromJson(
                data, new TypeToken<ListDataInfo<NoticeMessageDeatilsInfo>>() {
                }.getType());
        if (page == recyclerView.getBeginPage()) {
            recyclerView.resetCurrentPage();
            noticeMessageDeatilsInfoList = info.getList();
            noticeMessageDeatilsAdp = new NoticeMessageDeatilsAdp(this ,
                    noticeMessageDeatilsInfoList);
            // Item clicks are registered but do nothing on this screen.
            noticeMessageDeatilsAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                }
            });
            recyclerView.setIAdapter(noticeMessageDeatilsAdp);

        } else {
            noticeMessageDeatilsInfoList.addAll(info.getList());
            noticeMessageDeatilsAdp.notifyDataSetChanged();
        }
        Util.judgePullRefreshStatus(recyclerView, info.getTotal());
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // isPrepared keeps this from running on the first resume before setup; later resumes
            // reload from the begin page as a refresh, so no loading bar is shown and a failure
            // only stops the spinner.
            if (this.isPrepared()) {
                onRefresh();
            }
        } catch (Exception e) {

        }
    }
}
