/*
 * Shows a paged list of SpellGroupInfo entries, 16 per request from getPurchLis, below one header
 * view. onReloadData fetches the begin page, builds a new list and adapter, and resets paging.
 * onLoadMore fetches the current page and appends to that list, so it relies on a successful
 * reload first. Reloads happen on creation, on first visibility, on pull-to-refresh, and for
 * selected EventBus events after the first load. Clicking an item opens SpellGroupDetailActivity
 * with that entry's id.
 */
package com.galmenex.fragment;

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
import com.galmenex.activity.SpellGroupDetailActivity;
import com.galmenex.adp.SpellGroupAdp;
import com.galmenex.bean.ListDataInfo;
import com.galmenex.bean.SpellGroupInfo;
import com.galmenex.common.CommonEvent;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ClassicGroupFragment extends BaseFragment implements OnAllListener {
          private IRecyclerView recyclerView;
          private int           position;
          private View            headerView;
          private List<SpellGroupInfo> orderInfoList;
          private SpellGroupAdp orderAdp;

          /**
           * position is kept only in this field; onCreateView later copies it onto the root view
           * as its tag.
           */
          public static ClassicGroupFragment getInstance(int position) {
                    ClassicGroupFragment orderFragment = new ClassicGroupFragment();
                    orderFragment.position = position;
                    return orderFragment;
          }

          @Nullable
          @Override
          public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
                    super.onCreateView(inflater, container, savedInstanceState);
                    // The root view is tagged with position so the view itself carries its page
                    // index.
                    getRootView().setTag(position);
                    return getRootView();
          }

          @Override protected int onGetChildView() {
                    return R.layout.fragment_order_galmenex;
          }

          @Override protected void onBindChildViews() {
                    recyclerView = (IRecyclerView) findViewById(R.id.recyclerView);
                    // Inflated with no parent and added as a list header, which shifts item
                    // positions seen by the click handler.
                    headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_tesco_galmenex, null);
                    recyclerView.addHeaderView(headerView);
          }

          @Override protected void onBindChildListeners() {
                    recyclerView.setOnAllListener(this);
          }

          @Override protected void onChildViewCreated() {
                    CNIRecyclerViewUtil.setVerticalLinearLayoutManager(getActivity(), recyclerView, android.R.color.transparent, 0);
                    // Registration must come before any event can reach onCommonEvent. The reload
                    // that follows shows the progress bar because isRefresh is false.
                    registEventBus();
                    onReloadData(false);
          }

          @Override public void    onVisible() {
                    super.onVisible();
                    // onReloadData clears the first-load flag at its start, so after any reload
                    // this branch is skipped.
                    if (isFirstLoad()) {
                              onReloadData(false);
                    }
          }

          @Override protected void onReloadData(final boolean isRefresh) {
                    setFirstLoad(false);
                    // A pull-to-refresh already shows its own spinner, so the progress bar is used
                    // only for other reloads.
                    if (!isRefresh) {
                              showBar();
                    }
                    // Always requests the begin page, and on success the whole list is replaced
                    // rather than merged.
                    request(getRequest().getPurchLis(recyclerView.getBeginPage(),16), new ResponseListener() {
                              @Override   public void onResponseSuccess(String data) {
                                        Log.e("订单:",data.toString());
                                        ClassicGroupFragment.this.isShowContent(true);

                                        ListDataInfo<SpellGroupInfo> listDataInfo = new Gson().fromJson(data,
                                                  new TypeToken<ListDataInfo<SpellGroupInfo>>() {
                                                  }.getType());
                                        orderInfoList = listDataInfo.getList();
                                        Log.e("订单:",orderInfoList.size()+"");

                                        // A new adapter is built on every reload. onLoadMore's
                                        // notifyDataSetChanged then acts on this latest adapter
                                        // and list.
                                        orderAdp = new SpellGroupAdp(getActivity(), orderInfoList);
                                        recyclerView.setIAdapter(orderAdp);
                                        orderAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                                  @Override
                                                  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                                            // position - 2 maps the adapter position back into
                                                            // orderInfoList; for example, a click reported at
                                                            // position 2 opens the first entry. The offset
                                                            // assumes two rows precede the items, one of them
                                                            // headerView.
                                                            ClassicGroupFragment.this.startActivity(orderInfoList.get(position - 2).getId(), SpellGroupDetailActivity.class);
                                                  }
                                        });

                                        // Paging is reset only after a successful reload, so
                                        // load-more continues from this freshly loaded first page.
                                        recyclerView.resetCurrentPage();
                                        recyclerView.setVisibility(View.VISIBLE);
                                        // The response's count, not the page size, goes to
                                        // Util.judgePullRefreshStatus.
                                        Util.judgePullRefreshStatus(recyclerView, listDataInfo.getCount());
                              }

                              @Override  public void onResponseError(int errorCode, String error) {
                                        // A failed pull-to-refresh leaves the current items on
                                        // screen; only other reloads switch to the error view. The
                                        // spinner is stopped in both cases.
                                        if (!isRefresh) {
                                                  ClassicGroupFragment.this.isShowError(true);
                                        }
                                        recyclerView.setRefreshing(false);
                              }
                    });
          }

          @Override
          public boolean isShowTitleInit() {
                    return false;
          }

          @Override public void onRefresh() {
                    onReloadData(true);
          }

          @Override public void onLoadMore() {
                    // Uses getCurrentPage and shows no progress bar. On error only the spinner
                    // stops, and the loaded items stay.
                    request(getRequest().getPurchLis(recyclerView.getCurrentPage(),16), new ResponseListener() {
                              @Override public void onResponseSuccess(String result) {
                                        ClassicGroupFragment.this.isShowContent(true);
                                        ListDataInfo<SpellGroupInfo> listDataInfo = new Gson().fromJson(result,
                                                  new TypeToken<ListDataInfo<SpellGroupInfo>>() {
                                                  }.getType());
                                        // Appends to the list the current adapter holds, so
                                        // notifyDataSetChanged shows the new rows. orderInfoList
                                        // is only non-null once a reload has succeeded.
                                        orderInfoList.addAll(listDataInfo.getList());
                                        orderAdp.notifyDataSetChanged();
                                        Util.judgePullRefreshStatus(recyclerView, listDataInfo.getCount());
                              }

                              @Override public void onResponseError(int errorCode, String error) {
                                        recyclerView.setRefreshing(false);
                              }
                    });
          }

          @Subscribe
          public void onCommonEvent(CommonEvent commonEvent) {
                    // Events are ignored until the first load has happened. Each of the five
                    // listed codes triggers the same non-refresh reload, and any other code is
                    // ignored.
                    if (!isFirstLoad()) {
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
          }

          @Override public void onDestroy() {
                    super.onDestroy();
          }
}
