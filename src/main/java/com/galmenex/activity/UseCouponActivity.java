/*
 * Lets the user pick at most one coupon from a server list and hands the choice back to the
 * calling screen. The start intent carries either a serialized UseCouponBean or a plain total
 * price string. A bean makes the list request use its price, shop, goods, coupon and order type. A
 * price string makes the request use that price plus a type code from the "type" extra. The JSON
 * response fills a refreshable IRecyclerView, the list reloads on each resume, and submit returns
 * the checked coupon with result code 3.
 */
package com.galmenex.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnAllListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.galmenex.BaseActivity;
import com.galmenex.R;
import com.galmenex.adp.UseCouponAdp;
import com.galmenex.bean.ListDataInfo;
import com.galmenex.bean.UseCouponBean;
import com.galmenex.bean.UseCouponInfo;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class UseCouponActivity extends BaseActivity implements OnAllListener {
    private IRecyclerView recyclerView;
    private UseCouponAdp useCouponAdp;
    /**
     * Stays empty when a UseCouponBean arrives, and onReloadData chooses which request to send by
     * whether this string is empty.
     */
    private String totalPrice = "";
    /**
     * Backs the adapter and is replaced on every first-page load, so checked flags reset after
     * each refresh.
     */
    private List<UseCouponInfo> useCouponInfoList;
    /**
     * Null unless the intent carried one; submit creates an empty bean if none came in.
     */
    private UseCouponBean useCouponBean;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_use_coupon_galmenex;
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
        try {
            if (getSerializableExtra() != null) {
                useCouponBean = (UseCouponBean) getSerializableExtra();
            }
        } catch (Exception e) {
        }

        try {
            // The price string is read only when no bean came in, so the two inputs never both
            // drive a request.
            if (useCouponBean == null) {
                totalPrice = getStringExtra();
            }
        } catch (Exception e) {

        }
        showBackImgLeft();
        setTitleTxt("优惠券");
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(this, recyclerView, android.R.color.transparent, 0);
        // Passing false shows the progress bar first and, on failure, the error view instead of
        // only stopping the refresh spinner.
        onReloadData(false);
    }

    @Override
    protected void onReloadData(final boolean isRefresh) {
        if (!isRefresh) {
            showBar();
        }
        // An empty price means the bean path; a caller that passed a price string such as "128.00"
        // goes to the total-list request instead.
        if (TextUtils.isEmpty(totalPrice)) {
            requestCommentList(recyclerView.getBeginPage(), new ResponseListener() {
                @Override
                public void onResponseSuccess(String data) {
                    UseCouponActivity.this.isShowContent(true);
                    recyclerView.resetCurrentPage();
                    setDataView(recyclerView.getBeginPage(), data);
                }

                @Override
                public void onResponseError(int errorCode, String errorMsg) {
                    if (!isRefresh) {
                        isShowError(true);
                    } else {
                        recyclerView.setRefreshing(false);
                    }
                }
            });
        } else {
            requestCommentTotalList(recyclerView.getBeginPage(), new ResponseListener() {
                @Override
                public void onResponseSuccess(String data) {
                    UseCouponActivity.this.isShowContent(true);
                    recyclerView.resetCurrentPage();
                    setDataView(recyclerView.getBeginPage(), data);
                }

                @Override
                public void onResponseError(int errorCode, String errorMsg) {
                    if (!isRefresh) {
                        isShowError(true);
                    } else {
                        recyclerView.setRefreshing(false);
                    }
                }
            });
        }
    }

    /**
     * The page argument is not sent; only the bean's five fields go into the request.
     */
    private void requestCommentList(final int page, final ResponseListener responseListener) {
        request(getRequest().getUserCouponList(useCouponBean.getTotal_price(), useCouponBean.getShop_id(), useCouponBean.getGoods_id(),
                useCouponBean.getCoupon_id(), useCouponBean.getOrder_type()), responseListener);
    }

    /***
     * 获取当前用户全部优惠券列表
     */
    private void requestCommentTotalList(final int page, final ResponseListener responseListener) {
        String type = "";
        // Maps the intent's "type" code to the server's order type: "0" normal, "1" purch, "3"
        // seckill, "4" ladder_purch; any other code leaves type empty.
        switch (getIntent().getStringExtra("type")) {
            case "0":
                type = "normal";
                break;
            case "3":
                type = "seckill";
                break;
            case "1":
                type = "purch";
                break;
            case "4":
                type = "ladder_purch";
                break;
        }
        request(getRequest().getUserCouponList(totalPrice, type), responseListener);
    }

    @Override
    public void onRefresh() {
        onReloadData(true);
    }

    @Override
    public void onLoadMore() {
        // Neither coupon request sends a page, so the first load holds the whole list and loading
        // more only switches load-more off.
        Util.judgePullRefreshStatus(recyclerView, 0);
    }

    private void setDataView(int page, String data) {
        ListDataInfo<UseCouponInfo> info = new Gson().fromJson(data, new TypeToken<ListDataInfo<UseCouponInfo>>() {
        }.getType());
        // Both callers pass the begin page, so this branch rebuilds the list and adapter; the else
        // branch appends a later page to the existing list.
        if (page == recyclerView.getBeginPage()) {
            recyclerView.resetCurrentPage();
            useCouponInfoList = info.getList();
            useCouponAdp = new UseCouponAdp(this, useCouponInfoList);
            useCouponAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Adapter positions run two ahead of list indexes, so position 2 is the first
                    // coupon; tapping a checked coupon just unchecks it.
                    if (useCouponInfoList.get(position - 2).isChecked()) {
                        useCouponInfoList.get(position - 2).setChecked(false);
                    } else {
                        // Clearing every flag before checking the tapped one keeps at most one
                        // coupon checked.
                        for (int i = 0; i < useCouponInfoList.size(); i++) {
                            useCouponInfoList.get(i).setChecked(false);
                        }
                        // Only coupons with status 1 can be checked; tapping any other status
                        // leaves every coupon unchecked.
                        if (1 == useCouponInfoList.get(position - 2).getStatus()) {
                            useCouponInfoList.get(position - 2).setChecked(true);
                        }
                    }
                    useCouponAdp.notifyDataSetChanged();
                }
            });
            recyclerView.setIAdapter(useCouponAdp);
        } else {
            useCouponInfoList.addAll(info.getList());
            useCouponAdp.notifyDataSetChanged();
        }
        Util.judgePullRefreshStatus(recyclerView, info.getTotal());
    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            // isPrepared keeps this refresh from firing before the first load; each later resume
            // reloads the list and drops any checks not yet submitted.
            if (isPrepared())
                onRefresh();
        } catch (Exception e) {
        }
    }

    public void submit(View view) {
        if (useCouponBean == null) {
            useCouponBean = new UseCouponBean();
        }
        // With more than one checked the last would win, but the click handler allows only one;
        // with none checked the bean keeps whatever coupon it already held.
        for (int i = 0; i < useCouponInfoList.size(); i++) {
            if (useCouponInfoList.get(i).isChecked()) {
                useCouponBean.setUseCouponInfo(useCouponInfoList.get(i));
            }
        }
        Intent intent = new Intent();
        intent.putExtra(ConfirmOrderActivity.class.getSimpleName(), useCouponBean);
        // The bean goes back under ConfirmOrderActivity's simple class name as the extra key, with
        // result code 3.
        setResult(3, intent);
        finish();
    }
}
