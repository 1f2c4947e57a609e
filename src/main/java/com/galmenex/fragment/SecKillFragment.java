/*
 * Lists goods for one status value in pages of 16, using the order-list layout. getInstance stores
 * status and position. The first onVisible calls onReloadData, which replaces the list and
 * adapter. onLoadMore appends the next page to that same list. Tapping an item opens
 * SecKillDetailActivity for it, but only after isLogin(true) passes. Subscribed common events
 * reload the list once the first load has started.
 */
package com.galmenex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnAllListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.galmenex.BaseFragment;
import com.galmenex.R;
import com.galmenex.activity.SecKillDetailActivity;
import com.galmenex.adp.SecKillAdp;
import com.galmenex.bean.ListDataInfo;
import com.galmenex.bean.SecKillInfo;
import com.galmenex.common.CommonEvent;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SecKillFragment extends BaseFragment implements OnAllListener {
    private IRecyclerView recyclerView;
    private List<SecKillInfo> orderInfoList;
    private SecKillAdp orderAdp;
    /**
     * Sent to getGoodsList and forwarded to the detail screen as time_id.
     */
    private String status;
    private int position;

    /**
     * Values are stored in fields and in the arguments, so a fragment recreated by the system
     * restores them.
     */
    public static SecKillFragment getInstance(String status, int position) {
        SecKillFragment orderFragment = new SecKillFragment();
        orderFragment.status = status;
        orderFragment.position = position;
        Bundle args = new Bundle();
        args.putString("status", status);
        args.putInt("position", position);
        orderFragment.setArguments(args);
        return orderFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are read before super.onCreateView, so status and position are already set
        // while the base class builds the view; a missing position key reads as 0.
        Bundle args = getArguments();
        if (args != null) {
            status = args.getString("status");
            position = args.getInt("position");
        }
        super.onCreateView(inflater, container, savedInstanceState);
        // Tags the root view with the page position.
        getRootView().setTag(position);
        return getRootView();
    }

    @Override
    protected int onGetChildView() {
        return R.layout.fragment_order_galmenex;
    }

    @Override
    protected void onBindChildViews() {
        recyclerView = findViewById(com.braneza.xfxz.R.id.recyclerView);
    }

    @Override
    protected void onBindChildListeners() {
        recyclerView.setOnAllListener(this);
    }

    @Override
    protected void onChildViewCreated() {
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(getActivity(), recyclerView, android.R.color.transparent,
                0);
        // Needed for onCommonEvent to receive CommonEvent posts.
        registEventBus();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Loads only on the first visibility; later visits keep the current list.
        if (isFirstLoad()) {
            onReloadData(false);
        }
    }

    @Override
    protected void onReloadData(boolean isRefresh) {
        // Cleared before the request, so an event or a second onVisible during the request does
        // not start another first load.
        setFirstLoad(false);

        if (!isRefresh) {
            showBar();
        }
        // The third argument is the page size; onLoadMore uses the same 16.
        request(getRequest().getGoodsList(status, recyclerView.getBeginPage(), 16), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                Log.e("订单:", data.toString());
                isShowContent(true);
                ListDataInfo<SecKillInfo> listDataInfo = new Gson().fromJson(data, new TypeToken<ListDataInfo<SecKillInfo>>() {
                }.getType());
                orderInfoList = listDataInfo.getList();
                Log.e("订单:", orderInfoList.size() + "");
                // A new adapter is built on every reload and bound to the list object that
                // onLoadMore later appends to.
                orderAdp = new SecKillAdp(getActivity(), orderInfoList);
                recyclerView.setIAdapter(orderAdp);
                orderAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Log.e("走了走了", position + "");
                        // The login check happens at tap time, so a logged-out user sees the list
                        // but cannot open details.
                        if (isLogin(true)) {
                            Intent intent = new Intent(getContext(), SecKillDetailActivity.class);
                            // The index is position minus 2, so position 2 opens the first item.
                            intent.putExtra("id", orderInfoList.get(position - 2).getId());
                            intent.putExtra("time_id", status);
                            startActivity(intent);
                        }
                    }
                });

                // Paging restarts after a full reload; here judgePullRefreshStatus uses the
                // response's count field, not a total.
                recyclerView.resetCurrentPage();
                recyclerView.setVisibility(View.VISIBLE);
                Util.judgePullRefreshStatus(recyclerView, listDataInfo.getCount());
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                // A failed refresh keeps the current list; only a first or event-driven load shows
                // the error view.
                if (!isRefresh) {
                    isShowError(true);
                }
                recyclerView.setRefreshing(false);
            }
        });

    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }

    @Override
    public void onRefresh() {
        onReloadData(true);
    }

    @Override
    public void onLoadMore() {
        request(getRequest().getGoodsList(status, recyclerView.getCurrentPage(), 16), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                isShowContent(true);
                ListDataInfo<SecKillInfo> listDataInfo = new Gson().fromJson(data, new TypeToken<ListDataInfo<SecKillInfo>>() {
                }.getType());
                // Needs a prior successful reload, as orderInfoList and orderAdp are only assigned
                // there.
                orderInfoList.addAll(listDataInfo.getList());

                orderAdp.notifyDataSetChanged();
                Util.judgePullRefreshStatus(recyclerView, listDataInfo.getCount());
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                recyclerView.setRefreshing(false);
            }
        });
    }

    /**
     * 公共事件
     */

    @Subscribe
    public void onCommonEvent(CommonEvent commonEvent) {
        // Skips events until the first load has begun, leaving that load to onVisible.
        if (isFirstLoad()) {
            return;
        }
        // events that change the list trigger a reload
        switch (commonEvent.getEvent()) {
            case 36871:
                onReloadData(false);
                break;
            case 36872:
                onReloadData(false);
                break;
            case 36873:
                onReloadData(false);
                break;
            case 36880:
                onReloadData(false);
                break;
            case 36881:
                onReloadData(false);
                break;
            default:
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
