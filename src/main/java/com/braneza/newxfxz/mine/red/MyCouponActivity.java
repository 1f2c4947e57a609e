/*
 * Lists the user's coupons from the myCoupon request with status "1" in a pull-to-refresh list,
 * with a fixed footer that opens MyCouponExpireActivity. Each full load parses message into
 * MyCouponInfo items, stores them in list and builds a new MyCouponAdp. That adapter's convertible
 * button passes the tapped coupon's fields to getCouponRedPacketList from BaseCouponActivity.
 * loadMore requests the same data and appends it to list before notifying the adapter, so it
 * depends on an earlier successful load having set both list and myCouponAdp.
 */
package com.braneza.newxfxz.mine.red;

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
import com.braneza.newxfxz.mine.red.bean.MyCouponInfo;
import com.braneza.newxfxz.utils.Util;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;

import java.util.List;

public class MyCouponActivity extends BaseCouponActivity
{

    private IRecyclerView recyclerView;
    MyCouponAdp myCouponAdp;
    private LayoutInflater mInflater;
    View footer;
    TextView couponMore;

    /**
     * Backing list shared with the adapter. The child click handler reads it by position, and each
     * full load replaces it.
     */
    List<MyCouponInfo> list;
    @Override
    protected int onGetChildView()
    {
        return R.layout.activity_my_coupon;
    }

    @Override
    protected void onBindChildViews()
    {
        recyclerView = (IRecyclerView) findViewById(R.id.recyclerView);

        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(getActivity(),recyclerView,android.R.color.transparent, Util.dip2px(2));
        mInflater = LayoutInflater.from(this);
        footer = mInflater.inflate(R.layout.mine_coupon_nomore_layout, null,
                false);
        // The footer is added once, when views are bound, so it stays in place across reloads that
        // swap the adapter.
        recyclerView.addFooterView(footer);
        couponMore = footer.findViewById(R.id.couponMore);
    }

    @Override
    protected void onBindChildListeners()
    {
        recyclerView.setOnRefreshListener(new OnRefreshListener()
        {

            @Override
            public void onRefresh()
            {
                // Refresh passes false, so no loading bar is shown; the list's own refresh
                // indicator covers it.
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
    protected void onChildViewCreated()
    {
        setTitleTxt("卡券");
        showBackImgLeft();
        // Only this first load shows the loading bar.
        onReloadData(true);
    }

    @Override
    protected void onReloadData(boolean isRefresh)
    {
        if(isRefresh)
            showBarLoading();
        // Status "1" is fixed here. The other list is reached through the footer link instead.
        request(getRequest().myCoupon(getCurrentUserId(),"1"), new ResponseListener() {
            @Override
            public void onNetError(int status, String message) {
                closeBar();
                // On error the old list stays and only the refresh indicator stops.
                recyclerView.setRefreshing(false);
            }

            @Override
            public void onDataSuccess(String message, String allData) {
                closeBar();
                list = new Gson().fromJson(message, new TypeToken<List<MyCouponInfo>>(){}.getType());

                myCouponAdp = new MyCouponAdp(getActivity(), list);

                myCouponAdp.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        switch (view.getId()) {
                            case R.id.coupon_convertible:

                                // The reported position is reduced by 2 before indexing list; e.g.
                                // a click reported at position 2 reads list.get(0).
                                MyCouponInfo couponInfo = list.get(position - 2);
                                getCouponRedPacketList(couponInfo.getType_str(), couponInfo.getTitle(), couponInfo.getAva_str(), couponInfo.getMoney(), couponInfo.getId());

                                break;
                        }
                    }
                });

                recyclerView.setIAdapter(myCouponAdp);
                // Hands the freshly loaded item count to the shared pull-state helper.
                Util.judgePullRefreshStatusResetPage(recyclerView,list.size());
            }
        });
    }

    /**
     * Requests with the same user and status and no page argument, then appends the result. An
     * empty or invalid result passes 0 to the helper instead of the list size.
     */
    private void loadMore() {
        request(getRequest().myCoupon(getCurrentUserId(),"1"), new ResponseListener() {
            @Override
            public void onDataSuccess(String message, String allData) {
                List<MyCouponInfo> l = new Gson().fromJson(message, new TypeToken<List<MyCouponInfo>>(){}.getType());
                if(CNValidatorUtil.isValidList(l)){
                    list.addAll(l);
                    myCouponAdp.notifyDataSetChanged();
                    Util.judgePullRefreshStatus(recyclerView,list.size());
                }else {
                    Util.judgePullRefreshStatus(recyclerView,0);
                }
            }

            @Override
            public void onNetError(int status, String message) {
                // On error only the refresh indicator stops; list and adapter are unchanged.
                recyclerView.setRefreshing(false);
            }
        });
    }
}
