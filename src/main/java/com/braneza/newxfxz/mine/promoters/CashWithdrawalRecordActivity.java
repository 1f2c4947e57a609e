/*
 * Shows the current user's withdrawal records in a pull-to-refresh list. onChildViewCreated sets
 * up the views and calls onReloadData(false). onReloadData requests the records by user id and
 * current page, parses the JSON into the list field and builds a new grouped adapter around it.
 * onRefresh runs the same path with isRefresh true, and onLoadMore requests again and appends to
 * that same list. So onLoadMore needs a successful onReloadData first, because it calls addAll on
 * the list that onReloadData created.
 */
package com.braneza.newxfxz.mine.promoters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.cn.draberex.util.CNValidatorUtil;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.mine.promoters.adp.CashWithdrawalRecordAdp;
import com.braneza.newxfxz.mine.promoters.bean.CashWithdrawalRecord;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * 提现记录
 */
public class CashWithdrawalRecordActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    //提现列表
    private RecyclerView recyclerViewCash;
    //刷新布局
    private SmartRefreshLayout smartRefreshLayout;
    //提现列表
    private List<CashWithdrawalRecord> cashWithdrawalRecordList;
    //提现列表 Adapter
    private CashWithdrawalRecordAdp cashWithdrawalRecordAdp;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_cash_withdrawal_record;
    }

    @Override
    protected void onBindChildViews() {
        recyclerViewCash = findViewById(R.id.recyclerViewCash);
        this.smartRefreshLayout = findViewById(R.id.refreshLayout);
    }

    @Override
    protected void onBindChildListeners() {
        // The activity handles both callbacks itself, so a pull goes to onRefresh and a scroll to
        // the end goes to onLoadMore.
        this.smartRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void onChildViewCreated() {
        showBackImgLeft();
        setTitleTxt("提现记录");
        initRefreshLayout(this.smartRefreshLayout);
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(this, this.recyclerViewCash, android.R.color.transparent, 0);
        // The first load passes false, so the bar loading indicator is shown and a failure shows
        // the error view instead of only closing a refresh header.
        onReloadData(false);
    }

    @Override
    protected void onReloadData(final boolean isRefresh) {
        // A pull-to-refresh already shows the refresh layout's header, so the bar loading
        // indicator is shown only for the first load.
        if (!isRefresh) {
            showBarLoading();
        }
        // onLoadMore sends the same request; the page sent is whatever getCurrentPage() returns
        // when the call is made.
        this.request(this.getRequest().getWithdrawalList(SpUtils.getStr("userid"),this.getCurrentPage()), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                CashWithdrawalRecordActivity.this.isShowContent(true);
                if (isRefresh) {
                    CashWithdrawalRecordActivity.this.smartRefreshLayout.finishRefresh();
                }
                // Each success replaces both the list and the adapter, so a refresh drops any rows
                // that onLoadMore appended before.
                cashWithdrawalRecordList = (new Gson()).fromJson(data, new TypeToken<List<CashWithdrawalRecord>>() {}.getType());
                //表格适配器
                cashWithdrawalRecordAdp = new CashWithdrawalRecordAdp(getActivity(),cashWithdrawalRecordList);
                recyclerViewCash.setAdapter(cashWithdrawalRecordAdp);

                //点击头 伸缩行
                cashWithdrawalRecordAdp.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener(){
                    @Override
                    public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {
                        // Both branches flip the group's current expanded state; groups with no
                        // child rows use the overloads that take false, and the others use the
                        // default overloads.
                        if (cashWithdrawalRecordAdp.getChildrenCount(groupPosition) == 0)
                        {
                            if(cashWithdrawalRecordAdp.isExpand(groupPosition))
                            {
                                cashWithdrawalRecordAdp.collapseGroup(groupPosition,false);
                            }else{
                                cashWithdrawalRecordAdp.expandGroup(groupPosition,false);
                            }
                        } else{
                            if (cashWithdrawalRecordAdp.isExpand(groupPosition))
                            {
                                cashWithdrawalRecordAdp.collapseGroup(groupPosition);
                            } else
                            {
                                cashWithdrawalRecordAdp.expandGroup(groupPosition);
                            }
                        }
                    }
                });

                // Fewer than 10 rows is treated as the last page. For example, 7 records turn
                // load-more off, while exactly 10 leave it on for another fetch.
                if(cashWithdrawalRecordList.size()<10){
                    smartRefreshLayout.setEnableLoadMore(false);
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                }
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                // A failed refresh keeps the rows already shown and only closes the header; a
                // failed first load shows the error view.
                if (isRefresh) {
                    CashWithdrawalRecordActivity.this.smartRefreshLayout.finishRefresh();
                }
                else {
                    CashWithdrawalRecordActivity.this.isShowError(true);
                }
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Rows from this request are appended to the list that onReloadData created, and the
        // adapter built there is notified.
        this.request(this.getRequest().getWithdrawalList(SpUtils.getStr("userid"),this.getCurrentPage()), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                smartRefreshLayout.finishLoadMore();
                List<CashWithdrawalRecord> cashWithdrawalRecordListTemp = (new Gson()).fromJson(data, new TypeToken<List<CashWithdrawalRecord>>() {}.getType());
                // A page that CNValidatorUtil.isValidList rejects, such as an empty one, ends
                // paging by turning load-more off.
                if (CNValidatorUtil.isValidList(cashWithdrawalRecordListTemp)) {
                    cashWithdrawalRecordList.addAll(cashWithdrawalRecordListTemp);
                    cashWithdrawalRecordAdp.notifyDataChanged();
                } else{
                    smartRefreshLayout.setEnableLoadMore(false);
                }
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                // On failure only the footer is closed, so load-more stays enabled and the user
                // can try again.
                smartRefreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reuses the reload path with isRefresh true, which closes the header instead of showing
        // bar loading or the error view.
        this.onReloadData(true);
    }
}
