/*
 * Shows featured live rooms in a two-column grid, fetched 15 per request. onReloadData requests
 * the first page and replaces the list contents; onLoadMore requests the current page and appends
 * to it. One list, liveRoomBeans, and one adapter are created on the first successful load; later
 * loads change that list in place and notify the adapter. Reload triggers match the follow page:
 * eager load for status "1", first visibility, pull-to-refresh, and four order events once loaded.
 */
package com.braneza.newxfxz.livebroadcast.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnAllListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.galmenex.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braneza.newxfxz.base.bean.BaseEventBusTypes;
import com.braneza.newxfxz.base.bean.MessageEvent;
import com.braneza.newxfxz.base.cn.BaseFragment;
import com.braneza.newxfxz.base.cn.PageInfo;
import com.braneza.newxfxz.livebroadcast.PlayLiveActivity;
import com.braneza.newxfxz.livebroadcast.adapter.LiveListAdp;
import com.braneza.newxfxz.livebroadcast.bean.LiveRoomBean;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Describe:首页-精选列表
 */

public class LiveListFragment extends BaseFragment
        implements
        OnAllListener  {

    /**
     * Created on the first successful load, then cleared and refilled rather than replaced, so the
     * adapter and the item-click listener keep reading the same list.
     */
    private List<LiveRoomBean> liveRoomBeans;
    private LiveListAdp liveListAdp;
    private IRecyclerView recyclerView;
    private String status;
    private int position;

    public static LiveListFragment getInstance(String status, int position) {
        LiveListFragment livePlayFragment = new LiveListFragment();
        livePlayFragment.status = status;
        livePlayFragment.position = position;
        return livePlayFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        getRootView().setTag(position);
        return getRootView();
    }

    @Override
    protected int onGetChildView() {
        return R.layout.fragment_live_list;
    }

    @Override
    protected void onBindChildViews() {
        recyclerView = (IRecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    protected void onBindChildListeners() {
        recyclerView.setOnAllListener(this);
    }

    @Override
    protected void onChildViewCreated() {
        // Two-column grid with 10dp transparent spacing.
        CNIRecyclerViewUtil.setGridLinearLayoutManager(getActivity(), recyclerView, android.R.color.transparent, Util.dip2px(10), 2);
        // Only status "1" loads at view creation; otherwise the first onVisible loads.
        if ("1".equals(status)) {
            onReloadData(false);
        }
        registEventBus();

    }

    @Override
    public void onVisible() {
        super.onVisible();
        if (isFirstLoad()) {
            onReloadData(false);
        }
    }

    @Override
    protected void onReloadData(boolean clearOldData) {
        // Clear the flag before requesting so later onVisible calls and events see the page as
        // loaded.
        setFirstLoad(false);
        if (!clearOldData)
            showBarLoading();
        // The server page index is the view's begin page minus one, 15 rooms per page. For
        // example, a begin page of 1 requests page 0.
        request(getRequest().getLiveList("LiveRoom","liveRoomList","china_mobile", recyclerView.getBeginPage()-1, 15), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String dataAll) {
                recyclerView.resetCurrentPage();
                isShowContent(true);
                // A parse failure is swallowed and leaves pageInfo null, so the list is cleared,
                // shown empty, and a count of 0 is reported.
                PageInfo<LiveRoomBean> pageInfo = null;
                try {
                    pageInfo = new Gson().fromJson(data,
                            new TypeToken<PageInfo<LiveRoomBean>>() {
                            }.getType());
                }catch (Exception e){

                }
                // Reuse the existing list so references held by the adapter and listener stay
                // valid.
                if (liveRoomBeans == null) {
                    liveRoomBeans = new ArrayList<>();
                } else {
                    liveRoomBeans.clear();
                }
                if (pageInfo != null) {
                    liveRoomBeans.addAll(pageInfo.getList());
                }
                // The adapter and its listeners are set up once; later reloads only notify it of
                // the changed list.
                if (liveListAdp == null) {
                    liveListAdp = new LiveListAdp(getActivity(),
                            liveRoomBeans);
                    liveListAdp.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            switch (view.getId()) {

                            }
                        }
                    });
                    recyclerView.setIAdapter(liveListAdp);
                    liveListAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // The click position is two ahead of the data index, e.g. position 2
                            // opens the first room. Each LiveRoomBean must be Serializable for
                            // this cast to succeed.
                            startActivity((Serializable) liveRoomBeans.get(position - 2), PlayLiveActivity.class);
                        }
                    });
                } else {
                    liveListAdp.notifyDataSetChanged();
                }
                // Reports the total count from the response, or 0 when parsing failed.
                com.braneza.newxfxz.utils.Util.judgePullRefreshStatus(recyclerView,pageInfo==null?0:pageInfo.getCount());
            }

            @Override
            public void onNetError(int requestCode, String msg) {
                // A failed refresh keeps the current content and only stops the spinner; any other
                // failed load switches to the error view.
                if (!clearOldData) {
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
        // Requests the view's current page minus one, with the same page size, and appends the
        // results to the existing list.
        request(getRequest().getLiveList("LiveRoom","liveRoomList","china_mobile", recyclerView.getCurrentPage()-1, 15), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String dataAll) {
                isShowContent(true);
                PageInfo<LiveRoomBean> pageInfo = new Gson().fromJson(data,
                        new TypeToken<PageInfo<LiveRoomBean>>() {
                        }.getType());
                if (pageInfo != null) {
                    // Assumes an earlier successful onReloadData created liveRoomBeans and
                    // liveListAdp.
                    liveRoomBeans.addAll(pageInfo.getList());
                }
                liveListAdp.notifyDataSetChanged();
                com.braneza.newxfxz.utils.Util.judgePullRefreshStatus(recyclerView,pageInfo==null?0:pageInfo.getCount());
            }

            @Override
            public void onNetError(int requestCode, String msg) {
                // A failed load-more only stops the indicator and keeps what is already shown.
                recyclerView.setRefreshing(false);
            }
        });
    }

    /**
     * The same four order events reload the first page, but only after the initial load has
     * started.
     */
    @Subscribe
    public void onMessgeEvent(MessageEvent messageEvent) {
        switch (messageEvent.getMessageType()) {
            case BaseEventBusTypes.ORDER_CANCEL_EVENT:
                if (!isFirstLoad()) {
                    onReloadData(false);
                }
                break;
            case BaseEventBusTypes.ORDER_PAY_EVENT:
                if (!isFirstLoad()) {
                    onReloadData(false);
                }
                break;
            case BaseEventBusTypes.ORDER_RETURN_EVENT:
                if (!isFirstLoad()) {
                    onReloadData(false);
                }
                break;
            case BaseEventBusTypes.ORDER_RECEIVE_EVENT:
                if (!isFirstLoad()) {
                    onReloadData(false);
                }
                break;
        }
    }
}
