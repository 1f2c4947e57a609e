/*
 * Lists the user's account entries page by page and shows their task balance above them.
 * onReloadData fetches the begin page and onLoadMore fetches the recycler's current page. Both
 * pass the JSON to setDataView, which replaces the list on the begin page and appends on any other
 * page. After each page, the server-reported total goes to the recycler's refresh-state update,
 * and each resume after setup triggers a refresh without the progress bar.
 */
package com.galmenex.activity;

import android.view.View;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnAllListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.galmenex.BaseActivity;
import com.galmenex.adp.MyMissionDetailedAdp;
import com.galmenex.bean.MyMissionDetailedBean;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.util.Util;
import com.google.gson.Gson;

import java.util.List;

/**
 * 账户明细
 */
public class MyMissionDetailedActivity extends BaseActivity implements OnAllListener, View.OnClickListener {
    private IRecyclerView recyclerView;
    /**
     * This is the same list object the adapter holds, so appending to it and notifying is enough
     * to show more rows.
     */
    private List<MyMissionDetailedBean.ListBean> myMissionDetailedBeanList;
    private MyMissionDetailedAdp myMissionDetailedAdp;
    private boolean isSelectAddressMode = false;
    /**
     * Shows getUserTaskPrice from whichever page arrived last, the begin page or a later one.
     */
    private TextView moneyValue;
    @Override
    protected int onGetChildView() {
        return com.galmenex.R.layout.activity_my_mission_detailed_galmenex;
    }

    @Override
    protected void onBindChildViews() {
        moneyValue = (TextView) findViewById(com.galmenex.R.id.moneyValue);
        recyclerView = (IRecyclerView) findViewById(com.braneza.xfxz.R.id.recyclerView);
    }

    @Override
    protected void onBindChildListeners() {
        // One listener object receives both the refresh and the load-more callbacks.
        recyclerView.setOnAllListener(this);
    }

    @Override
    protected void onChildViewCreated() {
        // When present, the extra must be a Boolean, since it is cast straight to boolean.
        if (getSerializableExtra() != null) {
            isSelectAddressMode = (boolean) getSerializableExtra();
        }
        showBackImgLeft();
        setTitleTxt("账户明细");
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(this, recyclerView, android.R.color.transparent, 0);
        // Passing false shows the progress bar, and on failure the error view.
        onReloadData(false);
    }

    @Override
    public void onTextRightPressed() {
        super.onTextRightPressed();
        startActivity(GetCouponActivity.class);
    }

    @Override
    protected void onReloadData(boolean isRefresh) {
        if (!isRefresh) {
            showBar();
        }
        // Reloads always request the begin page, so a refresh drops any pages loaded earlier.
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
                // spinner and keeps the old rows.
                if (!isRefresh) {
                    isShowError(true);
                } else {
                    recyclerView.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 获取账户明细列表
     *
     * @param page
     * @param responseListener
     */
    private void requestCommentList(int page, ResponseListener responseListener) {
        // The page number goes with the user id, so the page the recycler reports is the page
        // fetched.
        request(getRequest().getMissionDetailBean(getUserInfo().getUser_id(), page), responseListener);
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
                // The page is read again when the response arrives, and any value other than the
                // begin page appends.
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
        MyMissionDetailedBean myMissionDetailedBean = new Gson().fromJson(result, MyMissionDetailedBean.class);
        // The balance is set before the branch, so every page, first or later, updates it.
        moneyValue.setText(myMissionDetailedBean.getUserTaskPrice());
        if (currentPage == recyclerView.getBeginPage()) {
            recyclerView.resetCurrentPage();
            myMissionDetailedBeanList = myMissionDetailedBean.getList();
            myMissionDetailedAdp = new MyMissionDetailedAdp(this, myMissionDetailedBeanList);
            // Item taps are accepted but trigger nothing.
            myMissionDetailedAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                }
            });
            recyclerView.setIAdapter(myMissionDetailedAdp);
        } else {
            // Appends to the list the adapter holds and notifies it, which needs a begin-page load
            // to have created both.
            myMissionDetailedBeanList.addAll(myMissionDetailedBean.getList());
            myMissionDetailedAdp.notifyDataSetChanged();
        }
        // Hands the server-reported total to the recycler's pull and load state update.
        Util.judgePullRefreshStatus(recyclerView, myMissionDetailedBean.getTotal());
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Once isPrepared() is true, each resume refreshes without the progress bar;
            // exceptions are swallowed.
            if (isPrepared()) {
                onRefresh();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View view) {
    }
}
