/*
 * Loads a goods item's comments page by page, parses each JSON reply with Gson into a ListDataInfo
 * of CommentInfo, and shows them in an IRecyclerView. The list view's begin page and current page
 * are shared state. A reload always asks for the begin page, while load-more asks for the current
 * page. setDataView compares the page number with the begin page to decide whether to replace the
 * whole list or append to it.
 */
package com.galmenex.activity;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnAllListener;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.galmenex.BaseActivity;
import com.galmenex.R;
import com.galmenex.adp.CommentAdp;
import com.galmenex.bean.CommentInfo;
import com.galmenex.bean.ListDataInfo;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Paged comment list for the goods id passed as a string extra. Refresh, first load and load-more
 * all render through setDataView.
 */
public class GoodsCommentListActivity extends BaseActivity implements OnAllListener {

    private String goodsId;
    private IRecyclerView recyclerView;
    private CommentAdp commentAdp;
    private List<CommentInfo> commentInfoList;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_goods_comment_list_galmenex;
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
    protected void onChildViewCreated() {
        showBackImgLeft();
        goodsId = getStringExtra();
        // With no goods id there is nothing to request, so the screen closes at once.
        if(goodsId == null){
            finish();
        } else {
            CNIRecyclerViewUtil.setVerticalLinearLayoutManager(this,recyclerView,android.R.color.transparent,0);
            onReloadData(false);
        }
    }

    @Override
    protected void onReloadData(final boolean isRefresh) {
        // The first load shows the blocking progress bar, while pull-to-refresh relies on the
        // list's own refresh indicator.
        if(!isRefresh) {
            showBar();
        }
        requestCommentList(recyclerView.getBeginPage(), new ResponseListener() {
            @Override
            public void onResponseSuccess(String str) {
                isShowContent(true);
                // The page counter is reset before rendering, so a later load-more continues from
                // the first page again rather than from where an older scroll left off.
                recyclerView.resetCurrentPage();
                setDataView(recyclerView.getBeginPage(), str);
            }

            @Override
            public void onResponseError(int code, String msg) {
                // A failed first load swaps in the error view. A failed refresh only stops the
                // spinner and keeps the comments already shown.
                if(!isRefresh) {
                    isShowError(true);
                } else {
                    recyclerView.setRefreshing(false);
                }
            }
        });
    }

    private void requestCommentList(int page, ResponseListener responseListener){
        request(getRequest().getGoodsCommentList(goodsId, page), responseListener);
    }

    @Override
    public void onRefresh() {
        onReloadData(true);
    }

    @Override
    public void onLoadMore() {
        // No progress bar is shown for load-more. On failure only the refresh indicator is
        // stopped, and the items already listed stay in place.
        requestCommentList(recyclerView.getCurrentPage(), new ResponseListener() {
            @Override
            public void onResponseSuccess(String str) {
                setDataView(recyclerView.getCurrentPage(), str);
            }

            @Override
            public void onResponseError(int code, String msg) {
                recyclerView.setRefreshing(false);
            }
        });
    }

    private void setDataView(int page, String str){
        ListDataInfo<CommentInfo> commentInfoListDataInfo = new Gson().fromJson(str, new TypeToken<ListDataInfo<CommentInfo>>(){}.getType());
        // Every page's reply rewrites the title with its reported total, so the latest reply
        // decides the count shown.
        setTitleTxt(getString(R.string.txt_all_comment_with_symbol,commentInfoListDataInfo.getTotal()));
        // The begin page replaces the list and builds a new CommentAdp around it. Any other page
        // appends into that same list object, which the existing adapter holds, and then notifies
        // it.
        if(page == recyclerView.getBeginPage()){
            recyclerView.resetCurrentPage();
            commentInfoList = commentInfoListDataInfo.getList();
            commentAdp = new CommentAdp(this,commentInfoList);
            recyclerView.setIAdapter(commentAdp);
        } else {
            commentInfoList.addAll(commentInfoListDataInfo.getList());
            commentAdp.notifyDataSetChanged();
        }
        Util.judgePullRefreshStatus(recyclerView,commentInfoListDataInfo.getTotal());
    }

}
