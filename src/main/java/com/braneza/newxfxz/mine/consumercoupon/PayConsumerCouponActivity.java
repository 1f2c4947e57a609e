/*
 * Coupon list shown during payment, under the title 消费券. It reuses the layout, footer,
 * myCoupon(userId, "1") request and MyCouponAdp that the MyConsumerCouponActivity list uses.
 * onChildViewCreated runs the first load with the loading bar, and pull-to-refresh repeats it
 * without the bar. Each reload replaces list and the adapter, and loadMore appends a further
 * response to both. The footer link opens the expired-coupon screen.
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
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.mine.red.MyCouponAdp;
import com.braneza.newxfxz.mine.red.MyCouponExpireActivity;
import com.braneza.newxfxz.mine.red.bean.MyCouponInfo;
import com.braneza.newxfxz.utils.Util;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;

import java.util.List;

/**
 * 支付时候的消费券界面
 */
public class PayConsumerCouponActivity extends BaseActivity {
    public static final String ORDER_ID = "order_id";


    /**
     * list is reassigned on each reload and appended to by loadMore, so the adapter built on the
     * last reload shares this same list object.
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
        // The footer is inflated without a parent because addFooterView attaches it to the
        // recycler.
        footer = mInflater.inflate(R.layout.mine_coupon_nomore_layout, null);
        recyclerView.addFooterView(footer);
        couponMore = (TextView) footer.findViewById(R.id.couponMore);

    }

    @Override
    protected void onBindChildListeners() {
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // false skips the loading bar, since the pull gesture shows its own spinner.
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
        setTitleTxt("消费券");
        showBackImgLeft();
        // true shows the loading bar for the first load only.
        onReloadData(true);
    }

    @Override
    protected void onReloadData(boolean isRefresh) {
        if (isRefresh) {
            showBarLoading();
        }
        // The second argument is fixed at "1" here and in loadMore, so both calls send the same
        // request.
        request(getRequest().myCoupon(getCurrentUserId(), "1"), new ResponseListener() {
            @Override
            public void onNetError(int errorCode, String errorMsg) {
                closeBar();
                // On failure the refresh spinner is stopped as well as the bar, so a failed pull
                // does not stay in the refreshing state.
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
                // A new adapter is built on every reload and given the freshly parsed list.
                myCouponAdp = new MyCouponAdp(getActivity(), list);
                myCouponAdp.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        switch (view.getId()) {
                            case R.id.coupon_convertible:
                                MyCouponInfo info = list.get(position - 2);

                                break;
                            default:
                                break;
                        }
                    }
                });
                // Paging state is reset from the size of this reload's result below.
                recyclerView.setIAdapter(myCouponAdp);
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
                // Only a list that CNValidatorUtil accepts is appended. Any other result passes 0
                // to the status helper.
                if (CNValidatorUtil.isValidList(l)) {
                    list.addAll(l);
                    myCouponAdp.notifyDataSetChanged();
                    // The status helper receives the total size after the append, not the page
                    // size.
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
