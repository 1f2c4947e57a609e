/*
 * Shows the followed-anchor list in a vertical list loaded in one request with no paging, so
 * load-more is a no-op. The first load happens at view creation when status is "0", otherwise on
 * the first onVisible. Later loads come from pull-to-refresh and, once loaded, from four order
 * event-bus messages. Each success rebuilds the adapter from the parsed JSON. Tapping a row whose
 * status is 1 opens LiveAnchorDetailsActivity with a room info holding that row's id and type.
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
import com.braneza.newxfxz.base.bean.BaseEventBusTypes;
import com.braneza.newxfxz.base.bean.MessageEvent;
import com.braneza.newxfxz.base.cn.BaseFragment;
import com.braneza.newxfxz.livebroadcast.LiveAnchorDetailsActivity;
import com.braneza.newxfxz.livebroadcast.adapter.LiveFollowAdp;
import com.braneza.newxfxz.livebroadcast.bean.LiveFollowsBean;
import com.braneza.newxfxz.livebroadcast.bean.LiveRoomDetailsBean;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Describe:首页-关注列表
 */

public class LiveFollowFragment extends BaseFragment
        implements
        OnAllListener  {

    private List<LiveFollowsBean.ListBean> liveRoomBeans;
    private LiveFollowAdp adp;
    private IRecyclerView recyclerView;
    private String status;
    /**
     * Page position from getInstance, set as the root view's tag in onCreateView.
     */
    private int position;

    /**
     * Fields are assigned directly on the new instance. A status of "0" makes onChildViewCreated
     * load at once; any other value defers loading to onVisible.
     */
    public static LiveFollowFragment getInstance(String status, int position) {
        LiveFollowFragment livePlayFragment = new LiveFollowFragment();
        livePlayFragment.status = status;
        livePlayFragment.position = position;
        return livePlayFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Tag the root view with the page position before returning it.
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
        // Vertical list with 5dp transparent dividers.
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(getActivity(), recyclerView, android.R.color.transparent, Util.dip2px(5));
        if ("0".equals(status)) {
            onReloadData(false);
        }
        registEventBus();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // onReloadData clears the first-load flag, so this loads at most once and never duplicates
        // the eager load triggered by status "0".
        if (isFirstLoad()) {
            onReloadData(false);
        }
    }

    @Override
    protected void onReloadData(boolean clearOldData) {
        // Clear the flag before requesting so onVisible and the event handler treat the page as
        // loaded even while the request is in flight.
        setFirstLoad(false);
        // Only a non-refresh load shows the loading indicator; a pull-to-refresh call
        // (clearOldData true) skips it.
        if (!clearOldData)
            showBarLoading();
        request(getRequest().getLiveFollowList("LiveRoom","liveClientRoomList",getUserId()), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String dataAll) {
                recyclerView.resetCurrentPage();
                isShowContent(true);
                com.braneza.newxfxz.livebroadcast.bean.LiveFollowsBean liveListAdp= new Gson().fromJson(data,
                        com.braneza.newxfxz.livebroadcast.bean.LiveFollowsBean.class);
                // A new adapter is built on every success and replaces the previous one, so the
                // old click listener goes with it.
                adp = new LiveFollowAdp(getActivity(),
                      liveListAdp.getList());
                recyclerView.setIAdapter(adp);
                adp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The click position is two ahead of the data index, e.g. position 2 reads
                        // the first bean and position 3 the second.
                        LiveFollowsBean.ListBean  liveRoomBean = (LiveFollowsBean.ListBean) adapter.getData().get(position - 2);
                       // Rows with any other status ignore the tap.
                       if (liveRoomBean.getStatus()==1){
                           LiveRoomDetailsBean liveRoomDetailsBean = new LiveRoomDetailsBean();
                           com.braneza.newxfxz.livebroadcast.bean.LiveRoomDetailsBean.RoomInfoBean roomInfoBean = new com.braneza.newxfxz.livebroadcast.bean.LiveRoomDetailsBean.RoomInfoBean();
                           roomInfoBean.setAnchor_id(liveRoomBean.getId());
                           roomInfoBean.setType(liveRoomBean.getType());
                           liveRoomDetailsBean.setRoom_info(roomInfoBean);
                           startActivity(liveRoomDetailsBean, LiveAnchorDetailsActivity.class);
                       }
                    }
                });

                // Passes 0 and the number of rows just received so the refresh state can be
                // updated.
                com.braneza.newxfxz.utils.Util.judgePullRefreshStatus(recyclerView, 0,liveListAdp.getList().size());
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
    }

    /**
     * All four order events trigger the same reload, but only after the first load, since before
     * that onVisible still owns the initial load.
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
