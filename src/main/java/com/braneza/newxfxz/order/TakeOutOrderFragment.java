/*
 * Lists the user's take-out orders in a paged IRecyclerView. onReloadData fetches the first page,
 * rebuilds takeOutOrderList and creates a new TakeOutOrderAdp; onLoadMore appends the next page to
 * that same list and notifies the adapter. Both parse the whole response as a PageInfo and pass
 * its count to Util.judgePullRefreshStatus, or 0 when parsing fails. Tapping a row opens
 * TakeOutOrderDetailsActivity with that order's id. Order events on the event bus reload the list,
 * but only after it has loaded once.
 */
package com.braneza.newxfxz.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnAllListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braneza.newxfxz.base.bean.BaseEventBusTypes;
import com.braneza.newxfxz.base.bean.MessageEvent;
import com.braneza.newxfxz.base.cn.BaseFragment;
import com.braneza.newxfxz.base.cn.PageInfo;
import com.braneza.newxfxz.order.adapter.TakeOutOrderAdp;
import com.braneza.newxfxz.order.bean.TakeOutOrderBean;
import com.braneza.newxfxz.utils.Util;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class TakeOutOrderFragment extends BaseFragment implements OnAllListener {
  private TextView rightBtn;
  private ImageView topViewBack;
  private LinearLayout top_right_button;
  private TextView tvView;
  private IRecyclerView recyclerView;
  private TakeOutOrderAdp takeOutOrderAdp;
  /**
   * Shared by the adapter, the item-click handler and onLoadMore. onLoadMore appends to it, so it
   * depends on an earlier successful reload having created both this list and takeOutOrderAdp.
   */
  private List<TakeOutOrderBean> takeOutOrderList;

  public static TakeOutOrderFragment getInstance(String status, int position) {
    TakeOutOrderFragment orderListFragment = new TakeOutOrderFragment();
    return orderListFragment;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // The base class builds the root view from onGetChildView, and that root is what gets
    // returned.
    super.onCreateView(inflater, container, savedInstanceState);
    return getRootView();
  }

  @Override
  protected int onGetChildView() {
    return R.layout.fragment_farm_order;
  }

  @Override
  protected void onBindChildViews() {
    recyclerView = (IRecyclerView) findViewById(R.id.recyclerView);
    tvView = (TextView) findViewById(R.id.top_view_text);
    tvView.setText("幸福外卖");
    topViewBack = (ImageView) findViewById(R.id.top_view_back);
    topViewBack.setVisibility(View.GONE);
  }

  @Override
  protected void onBindChildListeners() {
    recyclerView.setOnAllListener(this);
  }

  @Override
  protected void onChildViewCreated() {
    // The layout manager is set before the first request, so the adapter attached on success has a
    // layout to use.
    CNIRecyclerViewUtil.setVerticalLinearLayoutManager(getActivity(), recyclerView, android.R.color.transparent, 0);
    onReloadData(false);
    registEventBus();
  }

  @Override
  public void onVisible() {
    super.onVisible();
    // isFirstLoad stays true only until onReloadData clears it, so this fires only when no load
    // has started yet.
    if (isFirstLoad()) {
      onReloadData(false);
    }
  }

  @Override
  protected void onReloadData(final boolean isRefresh) {
    setFirstLoad(false);
    // A pull-to-refresh already shows its own indicator, so the bar loader is shown only for
    // non-refresh loads.
    if (!isRefresh) {
      showBarLoading();
    }
    // The first page is always requested here; onLoadMore uses the recycler view's current page
    // instead.
    request(getRequest().getTakeOutOrderList(getUserId(), recyclerView.getBeginPage()), new ResponseListener() {
      @Override
      public void onDataSuccess(String data, String allData) {
        // Resets paging so that the next onLoadMore asks for the page after the first.
        recyclerView.resetCurrentPage();
        isShowContent(true);
        PageInfo<TakeOutOrderBean> pageInfo = null;
        try {
          pageInfo = new Gson().fromJson(allData, new TypeToken<PageInfo<TakeOutOrderBean>>() {
          }.getType());
          takeOutOrderList = pageInfo.getInfo();
          // a large count keeps load-more enabled
          pageInfo.setCount(65535);
        } catch (Exception e) {
          // When parsing fails, the list becomes empty and pageInfo stays null, so the count 0 is
          // passed at the end of this method.
          takeOutOrderList = new ArrayList<>();
        }
        // A new adapter is created on each reload and bound to the new list, so the old list is no
        // longer shown.
        takeOutOrderAdp = new TakeOutOrderAdp(getActivity(), takeOutOrderList);
        takeOutOrderAdp.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
          @Override
          public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            view.getId();
          }
        });
        recyclerView.setIAdapter(takeOutOrderAdp);
        takeOutOrderAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
          @Override
          public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // the position counts the recycler view's header items
            startActivity(takeOutOrderList.get(position - 2).getOrder_id(), TakeOutOrderDetailsActivity.class);
          }
        });
        Util.judgePullRefreshStatus(recyclerView, pageInfo == null ? 0 : pageInfo.getCount());
      }

      @Override
      public void onNetError(int errorCode, String errorMsg) {
        // During a refresh, a failure keeps the current list and only stops the refresh indicator.
        // Other loads switch to the error state.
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
    request(getRequest().getTakeOutOrderList(getUserId(), recyclerView.getCurrentPage()), new ResponseListener() {
      @Override
      public void onDataSuccess(String data, String allData) {
        isShowContent(true);
        PageInfo<TakeOutOrderBean> pageInfo = null;
        try {
          pageInfo = new Gson().fromJson(allData, new TypeToken<PageInfo<TakeOutOrderBean>>() {
          }.getType());
          takeOutOrderList.addAll(pageInfo.getInfo());
          pageInfo.setCount(65535);
        } catch (Exception e) {
          // If parsing fails nothing is appended, and the pull status is judged with a count of 0.
          pageInfo = null;
        }
        // The adapter holds the same list object, so notifying it shows the rows just appended.
        takeOutOrderAdp.notifyDataSetChanged();
        Util.judgePullRefreshStatus(recyclerView, pageInfo == null ? 0 : pageInfo.getCount());
      }

      @Override
      public void onNetError(int errorCode, String errorMsg) {
        recyclerView.setRefreshing(false);
      }
    });
  }

  @Subscribe
  public void onMessgeEvent(MessageEvent messageEvent) {
    switch (messageEvent.getMessageType()) {
      case BaseEventBusTypes.ORDER_CANCEL_EVENT:
        // Each order event reloads the list only if a load has already happened; before that, the
        // first load will fetch fresh data anyway.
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
