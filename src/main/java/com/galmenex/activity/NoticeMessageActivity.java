/*
 * Shows a paged list of notice messages and opens one when it is tapped. Loading goes through
 * requestCommentList with the begin page or the current page. setDataView parses the response as a
 * generic list wrapper of NoticeMessageInfo, replaces the list and adapter on the begin page, and
 * appends on any other page. A tapped message opens the customer service list when its type id is
 * 5, and the detail screen for any other type. The list refreshes on each resume after setup.
 */
package com.galmenex.activity;

import android.view.View;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnAllListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.galmenex.BaseActivity;
import com.galmenex.adp.NoticeMessageAdp;
import com.galmenex.bean.ListDataInfo;
import com.galmenex.bean.NoticeMessageInfo;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 消息列表
 */
public class NoticeMessageActivity extends BaseActivity implements OnAllListener {
    private IRecyclerView recyclerView;
    /**
     * This is the same list object the adapter holds; item clicks index into it at tap time.
     */
    private List<NoticeMessageInfo> noticeMessageInfoList;
    private NoticeMessageAdp noticeMessageAdp;

    @Override
    protected int onGetChildView() {
        return com.galmenex.R.layout.activity_notice_message_galmenex;
    }

    @Override
    protected void onBindChildViews() {
        recyclerView = (IRecyclerView) findViewById(com.braneza.xfxz.R.id.recyclerView);
    }

    @Override
    protected void onBindChildListeners() {
        // One listener object receives both the refresh and the load-more callbacks.
        recyclerView.setOnAllListener(this);
    }

    @Override
    public void onTextRightPressed() {
        super.onTextRightPressed();
        startActivity(AddAddressActivity.class);
    }

    @Override
    protected void onChildViewCreated() {
        showBackImgLeft();
        setTitleTxt("消息");
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(this, recyclerView, android.R.color.transparent, 0);
        // Passing false shows the progress bar, and on failure the error view.
        onReloadData(false);
    }

    @Override
    protected void onReloadData(boolean isRefresh) {
        // Only a non-refresh load shows the progress bar.
        if (!isRefresh) {
            showBar();
        }
        // Reloads always request the begin page, so any later pages already loaded are discarded.
        requestCommentList(recyclerView.getBeginPage(), new ResponseListener() {
            @Override
            public void onResponseSuccess(String result) {
                isShowContent(true);
                // Resetting first makes setDataView take the replace branch.
                recyclerView.resetCurrentPage();
                setDataView(recyclerView.getBeginPage(), result);
            }

            @Override
            public void onResponseError(int error, String errorMsg) {
                // A failed first load shows the error view; a failed refresh only stops the
                // spinner.
                if (!isRefresh) {
                    isShowError(true);
                } else {
                    recyclerView.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 获取消息列表
     *
     * @param page
     * @param responseListener
     */
    private void requestCommentList(int page, ResponseListener responseListener) {
        // Only the page number is sent, with no user id.
        request(getRequest().getNoticeMessageList(page), responseListener);
    }

    @Override
    public void onRefresh() {
        onReloadData(true);
    }

    @Override
    public void onLoadMore() {
        requestCommentList(recyclerView.getCurrentPage(), new ResponseListener() {
            @Override
            public void onResponseSuccess(String result) {
                // Any page other than the begin page is appended to the existing list.
                setDataView(recyclerView.getCurrentPage(), result);
            }

            @Override
            public void onResponseError(int error, String errorMsg) {
                recyclerView.setRefreshing(false);
            }
        });
    }

    /**
     * 设置数据
     *
     * @param currentPage
     * @param result
     */
    private void setDataView(int currentPage, String result) {
        // The TypeToken keeps the generic element type, so Gson builds NoticeMessageInfo objects
        // rather than plain maps.
        ListDataInfo<NoticeMessageInfo> MessageInfoListDataInfo = new Gson().fromJson(result, new TypeToken<ListDataInfo<NoticeMessageInfo>>() {
        }.getType());
        if (currentPage == recyclerView.getBeginPage()) {
            recyclerView.resetCurrentPage();
            noticeMessageInfoList = MessageInfoListDataInfo.getList();
            noticeMessageAdp = new NoticeMessageAdp(this, noticeMessageInfoList);
            noticeMessageAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Subtracting 2 turns the click position into a list index, so position 2 is
                    // the first message. Type id 5 opens customer service, and the message object
                    // itself is passed as the extra in both branches.
                    if (noticeMessageInfoList.get(position-2).getType_id() == 5){
                        startActivity(noticeMessageInfoList.get(position-2),CustomerServiceListActivity.class);
                    }else {
                        startActivity(noticeMessageInfoList.get(position-2),NoticeMessageDeatilsActivity.class);
                    }
                }
            });
            recyclerView.setIAdapter(noticeMessageAdp);
        } else {
            // Later pages append into the list the adapter holds and then notify it.
            noticeMessageInfoList.addAll(MessageInfoListDataInfo.getList());
            noticeMessageAdp.notifyDataSetChanged();
        }
        // Hands the server-reported total to the recycler's pull and load state update.
        Util.judgePullRefreshStatus(recyclerView, MessageInfoListDataInfo.getTotal());
    }



    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Once isPrepared() is true, each resume refreshes without the progress bar, so
            // returning from a message reloads the list; exceptions are swallowed.
            if (isPrepared()) {
                onRefresh();
            }
        } catch (Exception e) {
        }
    }


}
