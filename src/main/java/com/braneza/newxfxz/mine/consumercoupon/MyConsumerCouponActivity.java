/*
 * Lists the current user's coupons in a pull-to-refresh IRecyclerView with a footer that opens the
 * expired-coupon screen. onChildViewCreated starts the first load with the loading bar, and
 * pull-to-refresh repeats it without the bar. Each reload sends myCoupon(userId, "1"), replaces
 * list and builds a new MyCouponAdp. Tapping an item's coupon_convertible child passes that
 * coupon's fields to getCouponRedPacketList. loadMore sends the same request and appends the
 * result to the existing list and adapter.
 */
package com.braneza.newxfxz.mine.consumercoupon;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.cn.draberex.util.CNValidatorUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braneza.newxfxz.mine.BaseCouponActivity;
import com.braneza.newxfxz.mine.red.MyCouponAdp;
import com.braneza.newxfxz.mine.red.MyCouponExpireActivity;
import com.braneza.newxfxz.mine.red.bean.MyCouponInfo;
import com.braneza.newxfxz.utils.Util;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;

import java.util.List;

public class MyConsumerCouponActivity extends BaseCouponActivity {
    /**
     * list is replaced on every reload, loadMore appends to it, and item clicks index into it.
     */
    List<MyCouponInfo> list;
    MyCouponAdp myCouponAdp;
    View footer;
    TextView couponMore;

    private LayoutInflater mInflater;
    private IRecyclerView recyclerView;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_my_coupon;
    }

    @Override
    protected void onBindChildViews() {
        recyclerView = (IRecyclerView) findViewById(R.id.recyclerView);
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(getActivity(), recyclerView, android.R.color.transparent, Util.dip2px(2.0f));
        mInflater = LayoutInflater.from(this);
        // The footer is inflated with no parent because IRecyclerView attaches it. Its couponMore
        // text is bound here so onBindChildListeners can attach the click handler.
        footer = mInflater.inflate(R.layout.mine_coupon_nomore_layout, null);
        recyclerView.addFooterView(footer);
        couponMore = (TextView) footer.findViewById(R.id.couponMore);

    }

    @Override
    protected void onBindChildListeners() {
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Passing false skips showBarLoading, because the pull gesture already shows its
                // own spinner.
                onReloadData(false);
            }
        });
        couponMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MyCouponExpireActivity.class);
            }
        });
    }

    @Override
    protected void onChildViewCreated() {
        setTitleTxt("卡券");
        showBackImgLeft();
        // Passing true shows the loading bar for the first load.
        onReloadData(true);
    }

    @Override
    protected void onReloadData(boolean isRefresh) {
        if (isRefresh) {
            showBarLoading();
        }
        // Reload and loadMore build the same myCoupon(userId, "1") request; the second argument is
        // fixed at "1" in both.
        request(getRequest().myCoupon(getCurrentUserId(), "1"), new ResponseListener() {
            @Override
            public void onNetError(int errorCode, String errorMsg) {
                closeBar();
                // On failure the refresh spinner is stopped, in addition to closing the bar.
                recyclerView.setRefreshing(false);
            }

            @Override
            public void onDataSuccess(String data, String allData) {
                closeBar();

                Gson gson = new Gson();
                // The TypeToken keeps the List<MyCouponInfo> element type, so Gson builds
                // MyCouponInfo objects from the data payload.
                list = gson.fromJson(data, new TypeToken<List<MyCouponInfo>>() {
                }.getType());
                // A new adapter is built on each reload, and its click listener reads the field
                // list, which now refers to this response.
                myCouponAdp = new MyCouponAdp(getActivity(), list);
                myCouponAdp.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        switch (view.getId()) {
                            case R.id.coupon_convertible:
                                // The adapter position is 2 ahead of the list index. For example,
                                // position 2 reads list.get(0) and position 5 reads list.get(3).
                                MyCouponInfo info = list.get(position - 2);
                                getCouponRedPacketList(info.getType_str(), info.getTitle(), info.getAva_str(), info.getMoney(), info.getId());
                                break;
                            default:
                                break;
                        }
                    }
                });
                recyclerView.setIAdapter(myCouponAdp);
                // Paging state is reset using the number of coupons this reload returned.
                Util.judgePullRefreshStatusResetPage(recyclerView, list.size());
            }
        });
    }

    private void loadMore() {
        request(getRequest().myCoupon(getCurrentUserId(), "1"), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {

                Gson gson = new Gson();
                List<MyCouponInfo> l = gson.fromJson(data, new TypeToken<List<MyCouponInfo>>() {
                }.getType());
                // A page is appended only when CNValidatorUtil accepts the parsed list. Otherwise
                // the status helper receives 0 instead of a size.
                if (CNValidatorUtil.isValidList(l)) {
                    list.addAll(l);
                    myCouponAdp.notifyDataSetChanged();
                    // The helper receives the running total after the append, not the size of this
                    // page.
                    Util.judgePullRefreshStatus(recyclerView, list.size());
                } else {
                    Util.judgePullRefreshStatus(recyclerView, 0);
                }
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                recyclerView.setRefreshing(false);
            }
        });
    }
}
