/*
 * Shows the signed-in user's message list in a pull-to-refresh, load-more list backed by one
 * shared mList and adapter. onChildViewCreated sets the layout manager and calls
 * onReloadData(false). That call and onRefresh request the begin page, while onLoadMore requests
 * the current page, and every reply goes through setDataView. A begin-page reply rebuilds mList
 * and the adapter; any other page appends to mList and notifies the existing adapter, so a
 * begin-page build must come before any load-more. onResume triggers a refresh whenever the base
 * class reports the screen prepared.
 */
package com.galmenex.activity;

import android.view.View;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnAllListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.galmenex.BaseActivity;
import com.galmenex.R;
import com.galmenex.adp.CustomerServiceListAdp;
import com.galmenex.bean.CustomerServiceListBean;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.util.Util;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class CustomerServiceListActivity extends BaseActivity implements OnAllListener {

    private IRecyclerView recyclerView;
    private boolean isSelectAddressMode = false;
    private CustomerServiceListAdp customerServiceListAdp;
    /**
     * Rows shown by the adapter and read by the item click handler. Each begin-page reply replaces
     * it with a new list; later pages append to it.
     */
    private List<CustomerServiceListBean.ListBean> mList;
    private String shopId;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_customer_service_list;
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
        showBackImgLeft();
        setTitleTxt("消息列表");
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(this, recyclerView, android.R.color.transparent, 0);
        onReloadData(false);
    }

    /**
     * isRefresh separates the first load from a pull refresh. The first load shows a progress bar
     * and, on failure, the error view; a pull refresh only stops the refresh spinner on failure.
     */
    @Override
    protected void onReloadData(boolean isRefresh) {
        if (isRefresh == false) {
            showBar();
        }
        requestCommentList(recyclerView.getBeginPage(), new ResponseListener() {

            @Override
            public void onResponseSuccess(String data) {
                isShowContent(true);
                // The page counter is reset before setDataView, so the next load-more starts after
                // the begin page again.
                recyclerView.resetCurrentPage();
                setDataView(recyclerView.getBeginPage(), data);
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                if (isRefresh == false) {
                    isShowError(true);
                } else {
                    recyclerView.setRefreshing(false);
                }
            }
        });

        // On the first load this runs before the request's callback, so an empty list is built at
        // once. The success handler rebuilds it again from the reply.
        if (mList == null) {
            setDataView(recyclerView.getBeginPage(), "");
        }
    }

    private void requestCommentList(int page, ResponseListener responseListener) {

        // The page number is sent as a string, built by concatenating it with an empty string.
        request(getRequest().customermsgList(getUserInfo().getId(), page + ""), responseListener);

    }

    @Override
    public void onRefresh() {
        onReloadData(true);
    }

    /**
     * Load-more asks for the list's current page. On failure only the refreshing state is cleared,
     * and mList keeps what it had.
     */
    @Override
    public void onLoadMore() {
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

    private void setDataView(int page, String data) {
        // An empty reply parses to null with Gson. Both branches below tolerate that by adding
        // nothing.
        CustomerServiceListBean bean = new Gson().fromJson(data, CustomerServiceListBean.class);
        if (page == recyclerView.getBeginPage()) {
            recyclerView.resetCurrentPage();
            mList = new ArrayList<>();
            if(bean != null && bean.getList() != null && bean.getList().size() != 0){
                mList.addAll(bean.getList());
            }

            customerServiceListAdp = new CustomerServiceListAdp(this, mList);
            customerServiceListAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The click position is lowered by two before it indexes mList, the same
                    // offset the goods list in EnjoyCeremonyActivity uses.
                    startActivity(mList.get(position - 2),CustomerServiceActivity.class);
                }
            });
            recyclerView.setIAdapter(customerServiceListAdp);
        } else {
            // This branch needs the mList and adapter from an earlier begin-page build. Unlike
            // that branch, it keeps the adapter object and only notifies it.
            if (bean != null && bean.getList() != null) {
                mList.addAll(bean.getList());
            }
            customerServiceListAdp.notifyDataSetChanged();
        }
        // Receives the count of rows held so far, whichever branch ran.
        Util.judgePullRefreshStatus(recyclerView, mList.size());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs a refresh each time the screen comes back into view, once isPrepared holds; any
        // exception raised here is swallowed.
        try {
            if (isPrepared()) {
                onRefresh();
            }
        }catch (Exception e){}
    }
}
