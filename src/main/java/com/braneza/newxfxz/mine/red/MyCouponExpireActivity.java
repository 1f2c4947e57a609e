/*
 * Shows the current user's expired coupons in a pull-to-refresh list, loaded through the base
 * activity's request helper. onChildViewCreated starts the first load with the loading bar shown,
 * and each pull-to-refresh calls onReloadData again without it. On success the JSON array is
 * parsed into MyCouponInfo objects, and a new MyCouponExpireAdp replaces the adapter. The list and
 * adapter fields are shared with loadMore, which appends the results of a second request to the
 * same list and notifies the adapter, so it relies on onReloadData having succeeded first.
 */
package com.braneza.newxfxz.mine.red;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.cn.draberex.util.CNValidatorUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.mine.red.bean.MyCouponInfo;
import com.braneza.newxfxz.utils.Util;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;

import java.util.List;

public class MyCouponExpireActivity extends BaseActivity {

    private IRecyclerView recyclerView;
    MyCouponExpireAdp myCouponAdp;
    List<MyCouponInfo> list;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_my_coupon;
    }

    @Override
    protected void onBindChildViews() {
        recyclerView = (IRecyclerView) findViewById(R.id.recyclerView);
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(getActivity(), recyclerView, android.R.color.transparent, Util.dip2px(2));
    }

    @Override
    protected void onBindChildListeners() {
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh passes false, so the bar stays hidden while the pull indicator is
                // already showing.
                onReloadData(false);
            }
        });
    }

    @Override
    protected void onChildViewCreated() {
        setTitleTxt("已失效卡券");
        showBackImgLeft();
        onReloadData(true);
    }

    /**
     * 重新加载数据
     *
     * @param isNeedLoading 是否需要开始加载的处理
     */
    @Override
    protected void onReloadData(boolean isNeedLoading) {
        // Only the first load shows the bar, but both callbacks call closeBar whether or not it
        // was shown.
        if(isNeedLoading) {
            showBarLoading();
        }
        request(getRequest().myCouponExpire(getCurrentUserId()), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                closeBar();
                // Parsing creates a new list that replaces the previous one, so a refresh drops
                // any rows that loadMore appended.
                list =  new Gson().fromJson(data, new TypeToken<List<MyCouponInfo>>(){}.getType());
                // A new adapter is built on every load, which keeps the list and adapter fields
                // pointing at the same data for loadMore.
                myCouponAdp = new MyCouponExpireAdp(getActivity(), list);
                recyclerView.setIAdapter(myCouponAdp);
                // The helper gets the fresh row count so it can reset paging and end the refresh.
                Util.judgePullRefreshStatusResetPage(recyclerView, list.size());
            }

            @Override
            public void onNetError(int code, String msg) {
                closeBar();
                // Stops the pull indicator and leaves the previous adapter and rows in place.
                recyclerView.setRefreshing(false);
            }
        });
    }

    private void loadMore() {
        request(getRequest().myCoupon(getCurrentUserId(), "1"), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                List<MyCouponInfo> l = new Gson().fromJson(data, new TypeToken<List<MyCouponInfo>>(){}.getType());
                // A null or empty result reports 0 to the helper and leaves the list and adapter
                // alone.
                if (CNValidatorUtil.isValidList(l)) {
                    list.addAll(l);
                    // The adapter holds this same list object, so notifying it redraws the
                    // appended rows without building a new adapter.
                    myCouponAdp.notifyDataSetChanged();
                    Util.judgePullRefreshStatus(recyclerView, list.size());
                }else{
                    Util.judgePullRefreshStatus(recyclerView, 0);
                }
            }

            @Override
            public void onNetError(int code, String msg) {
                recyclerView.setRefreshing(false);
            }
        });
    }
}
