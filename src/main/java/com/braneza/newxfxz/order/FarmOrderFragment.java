/*
 * Shows one tab of a paged order list for a given status, loading it from the server through the
 * base fragment's request helper into an IRecyclerView. The status "0" tab loads when it is
 * created, and the other tabs load the first time they become visible. After that, pull-to-refresh
 * calls onReloadData(true), which rebuilds the list and adapter, and onLoadMore appends the next
 * page to that same list. Row buttons hand the tapped order to a FarmOrderPresenter, and order
 * events posted on the EventBus make every tab that has already loaded reload.
 */
package com.braneza.newxfxz.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnAllListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braneza.newxfxz.base.bean.BaseEventBusTypes;
import com.braneza.newxfxz.base.bean.MessageEvent;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.base.cn.BaseFragment;
import com.braneza.newxfxz.base.cn.PageInfo;
import com.braneza.newxfxz.order.adapter.FarmOrderAdp;
import com.braneza.newxfxz.order.bean.FarmOrderInfo;
import com.braneza.newxfxz.utils.Util;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class FarmOrderFragment extends BaseFragment implements OnAllListener {
    private IRecyclerView recyclerView;
    private String status;
    private int position;
    private List<FarmOrderInfo> farmOrderInfoList;
    private FarmOrderAdp farmOrderAdp;
    private FarmOrderPresenter farmOrderPresenter;


    /**
     * Builds a tab for one order status. The status string is sent as-is with every order list
     * request, and position is used only to tag the root view.
     */
    public static FarmOrderFragment getInstance(String status, int position) {
        FarmOrderFragment farmOrderFragment = new FarmOrderFragment();
        farmOrderFragment.status = status;
        farmOrderFragment.position = position;
        return farmOrderFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Tags the root view with the position passed to getInstance, so the tab index can be read
        // back from the view itself.
        getRootView().setTag(position);
        return getRootView();
    }

    @Override
    protected int onGetChildView() {
        return R.layout.fragment_farm_order;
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
        // The presenter needs the hosting activity to be a BaseActivity, so the cast fails under
        // any other host.
        farmOrderPresenter = new FarmOrderPresenter((BaseActivity) getActivity());
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(getActivity(), recyclerView, android.R.color.transparent, 0);
        // Only the status "0" tab loads at once. Other tabs wait for onVisible, where the
        // isFirstLoad check starts their first request.
        if ("0".equals(status)) {
            onReloadData(false);
        }
        // Subscribes this fragment so that onMessgeEvent receives the order events the presenter
        // posts.
        registEventBus();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // isFirstLoad stays true until onReloadData runs. So this fires at most once per fragment,
        // and never for the status "0" tab, which has already loaded.
        if (isFirstLoad()) {
            onReloadData(false);
        }
    }

    @Override
    protected void onReloadData(final boolean isRefresh) {
        // Clearing the flag first keeps onVisible from starting a second request. It also lets
        // onMessgeEvent reload this tab from now on.
        setFirstLoad(false);
        if (!isRefresh) {
            // Pull-to-refresh shows its own header spinner, so the bar loader appears only for
            // full reloads.
            showBarLoading();
        }
        // Always asks for the begin page, so a reload discards anything that onLoadMore had
        // appended.
        request(getRequest().getOrderList(getUserId(), status, recyclerView.getBeginPage()), new ResponseListener() {
            @Override
            public void onDataSuccess(String data,String allData) {
                // Resets the view's current page before the list is replaced, since onLoadMore
                // reads getCurrentPage for its next request.
                recyclerView.resetCurrentPage();
                isShowContent(true);
                PageInfo<FarmOrderInfo> pageInfo=null;
                try{
                    pageInfo = new Gson().fromJson(data, new TypeToken<PageInfo<FarmOrderInfo>>() {
                    }.getType());
                    farmOrderInfoList = pageInfo.getOrder_list();
                }catch (Exception e){
                    farmOrderInfoList=new ArrayList<>();
                }

                // A new adapter is built on every reload and replaces the old one through
                // setIAdapter. onLoadMore later notifies this instance.
                farmOrderAdp = new FarmOrderAdp(getActivity(), farmOrderInfoList);
                farmOrderAdp.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // IRecyclerView puts two header rows before the items
                        switch (view.getId()) {
                            case R.id.txtReceive:
                                farmOrderPresenter.receiveOrder(farmOrderInfoList.get(position - 2));
                                break;
                            case R.id.txtCancel:
                                farmOrderPresenter.cancelOrder(farmOrderInfoList.get(position - 2));
                                break;
                            case R.id.txtBuyAgain:
                                farmOrderPresenter.buyAgain(farmOrderInfoList.get(position - 2));
                                break;
                            case R.id.txtToDetail:
                                farmOrderPresenter.toDetail(farmOrderInfoList.get(position - 2));
                                break;
                            case R.id.txtReturn:
                                farmOrderPresenter.returnOrder(farmOrderInfoList.get(position - 2));
                                break;
                            case R.id.txtPay:
                                // true marks the payment as started from an existing order, which
                                // toPay sends as TYPE "2".
                                farmOrderPresenter.toPay(farmOrderInfoList.get(position - 2), true);
                                break;
                        }

                    }
                });
                recyclerView.setIAdapter(farmOrderAdp);
                farmOrderAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Uses the same header offset as the child buttons: adapter position 2 is
                        // the order at index 0.
                        startActivity(farmOrderInfoList.get(position - 2).getOrder_id(), FarmGoodsOrderDetailActivity.class);
                    }
                });
                // Gives the helper the server's total order count, or 0 when parsing failed, to
                // set the view's refresh and load-more state.
                Util.judgePullRefreshStatus(recyclerView, pageInfo==null?0:pageInfo.getOrder_count());
            }

            @Override
            public void onNetError(int errorCode,String errorMsg) {
                // A failed refresh keeps the current rows on screen. Only a full reload switches
                // to the error view.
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
        // Requests getCurrentPage and appends the result to farmOrderInfoList. A successful
        // onReloadData must have run first to create that list and farmOrderAdp.
        request(getRequest().getOrderList(getUserId(), status, recyclerView.getCurrentPage()), new ResponseListener() {
            @Override
            public void onDataSuccess(String data,String allData) {
                isShowContent(true);
                PageInfo<FarmOrderInfo> pageInfo = new Gson().fromJson(data, new TypeToken<PageInfo<FarmOrderInfo>>() {
                }.getType());
                // The adapter holds this same list, so appending and then notifying is enough to
                // show the new rows.
                farmOrderInfoList.addAll(pageInfo.getOrder_list());
                farmOrderAdp.notifyDataSetChanged();
                Util.judgePullRefreshStatus(recyclerView, pageInfo.getOrder_count());
            }

            @Override
            public void onNetError(int errorCode,String errorMsg) {
                recyclerView.setRefreshing(false);
            }
        });

    }

    @Subscribe
    public void onMessgeEvent(MessageEvent messageEvent) {
        // Each of the four order events reloads the whole tab with the bar loader. Tabs not shown
        // yet skip the reload, because their first visibility will load fresh data anyway.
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
