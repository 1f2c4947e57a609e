/*
 * Loads a grouped list from the `indexCityList` request and shows it as two side-by-side lists.
 * The left list holds the groups and the right list holds the entries of the selected group. The
 * request sends the city saved under the "city" preference. The response is a JSON array of
 * `LifePavilionInfo1`, and the first group starts selected. Tapping a left item moves the
 * selection and rebuilds the right list from that group's `city_list`. Tapping a right item opens
 * `LifePavilionActivity` with the entry's id and name. Pull-to-refresh on either list repeats the
 * whole request.
 */
package com.galmenex.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnAllListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.galmenex.BaseFragment;
import com.galmenex.R;
import com.galmenex.activity.LifePavilionActivity;
import com.galmenex.adp.LifePavilionAdp;
import com.galmenex.adp.LifePavilionLeftAdp;
import com.galmenex.bean.LifePavilionInfo1;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braneza.newxfxz.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class LifePavilionFragment1 extends BaseFragment implements OnAllListener {

    private IRecyclerView recyclerView, recyclerViewLeft;
    private LifePavilionLeftAdp lifePavilionLeftAdp;
    /**
     * Replaced with a new adapter on every `setOrderAdpData` call, so the click listener reads the
     * adapter that is current when the tap happens.
     */
    private LifePavilionAdp orderAdp;

    @Override
    protected int onGetChildView() {
        return R.layout.fragment_life_pavilion;
    }

    @Override
    protected void onBindChildViews() {
        recyclerView = (IRecyclerView) findViewById(R.id.recyclerView);
        recyclerViewLeft = (IRecyclerView) findViewById(R.id.recyclerViewLeft);
    }

    @Override
    protected void onBindChildListeners() {
        // Both lists report to this fragment, so pulling either one runs `onRefresh` and reloads
        // both panes together.
        recyclerView.setOnAllListener(this);
        recyclerViewLeft.setOnAllListener(this);
    }

    @Override
    protected void onChildViewCreated() {
        setStatusBarPadding(R.id.lltBase);
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(getActivity(), recyclerView, android.R.color.transparent, 0);
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(getActivity(), recyclerViewLeft, android.R.color.transparent, 0);
        onReloadData(false);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        setTransparentStatusBarTextColorStyle(true);
    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }

    @Override
    public void onRefresh() {
        onReloadData(false);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    protected void onReloadData(boolean isRefresh) {
        showBar();
        String city = SpUtils.getStr("city");
        // `TextUtils.isEmpty` is also true for null, so a missing preference is sent as an empty
        // string rather than null.
        if (TextUtils.isEmpty(city)) {
            city = "";
        }
        request(getRequest().indexCityList(city), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                recyclerView.resetCurrentPage();
                ArrayList<LifePavilionInfo1> listDataInfo = new Gson().fromJson(data, new TypeToken<ArrayList<LifePavilionInfo1>>() {
                }.getType());
                // On a null or empty list both lists are replaced with empty adapters and the
                // content view is shown.
                if (listDataInfo != null && listDataInfo.size() > 0) {
                    listDataInfo.get(0).setSelect(true);
                    lifePavilionLeftAdp = new LifePavilionLeftAdp(getActivity(), listDataInfo);
                    recyclerViewLeft.setIAdapter(lifePavilionLeftAdp);
                    lifePavilionLeftAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // positions include the two header items of IRecyclerView
                            for (int i = 0; i < lifePavilionLeftAdp.getData().size(); i++) {
                                // Exactly one group ends up selected. For example, a tap at
                                // adapter position 3 selects data index 1 and clears every other
                                // flag.
                                if (position - 2 == i) {
                                    lifePavilionLeftAdp.getData().get(i).setSelect(true);
                                } else {
                                    lifePavilionLeftAdp.getData().get(i).setSelect(false);
                                }
                            }
                            lifePavilionLeftAdp.notifyDataSetChanged();
                            // The right pane gets a fresh adapter built from the tapped group's
                            // entries instead of having its existing data updated.
                            setOrderAdpData(lifePavilionLeftAdp.getData().get(position - 2).getCity_list());
                        }
                    });
                    Util.judgePullRefreshStatus(recyclerViewLeft, 0);
                    lifePavilionLeftAdp.notifyDataSetChanged();
                    setOrderAdpData(lifePavilionLeftAdp.getData().get(0).getCity_list());
                    isShowContent(true);
                } else {
                    // An empty adapter replaces any earlier one, so stale groups from a previous
                    // load do not stay on screen.
                    lifePavilionLeftAdp = new LifePavilionLeftAdp(getActivity(), new ArrayList<LifePavilionInfo1>());
                    recyclerViewLeft.setIAdapter(lifePavilionLeftAdp);
                    Util.judgePullRefreshStatus(recyclerViewLeft, 0);
                    setOrderAdpData(new ArrayList<LifePavilionInfo1.CityListBean>());
                    isShowContent(true);
                }
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                // Both lists' refresh indicators are stopped here.
                isShowError(true);
                // Pull-to-refresh can start on either list, so both spinners are cleared no matter
                // which one triggered the reload.
                recyclerView.setRefreshing(false);
                recyclerViewLeft.setRefreshing(false);
            }
        });
    }

    /**
     * Builds a new right-hand adapter around `listBeans`, wires its item taps and attaches it. Any
     * previous adapter is dropped.
     */
    private void setOrderAdpData(List<LifePavilionInfo1.CityListBean> listBeans) {
        orderAdp = new LifePavilionAdp(getActivity(), listBeans);
        orderAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), LifePavilionActivity.class);
                // The same two-header offset applies here, so adapter position 2 maps to the first
                // entry.
                intent.putExtra("id", orderAdp.getData().get(position - 2).getId());
                intent.putExtra("name", orderAdp.getData().get(position - 2).getName());
                startActivity(intent);
            }
        });
        recyclerView.setIAdapter(orderAdp);
        Util.judgePullRefreshStatus(recyclerView, 0);
    }

}
