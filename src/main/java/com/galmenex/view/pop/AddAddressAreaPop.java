/*
 * Shows a popup list for picking an address one level at a time, from province through city and
 * area to county, and hands the picks back through ChooseAddressCallback. Each list tap stores the
 * chosen name and id in mMap under the public key constants, makes that id the parent pid, raises
 * level, and calls onReloadData. That call requests getCityArea(level, pid) and rebuilds the list
 * in setDataView. The level and pid fields drive both the request and the tap handler, so they
 * must change before the reload is issued. A pick at level 4 fires the callback with the filled
 * map and dismisses the popup; clear() resets the walk to level 1 under parent 0.
 */
package com.galmenex.view.pop;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.cn.draberex.view.pop.BasePop;
import com.galmenex.BaseActivity;
import com.galmenex.R;
import com.galmenex.adp.AddAddressAreaPopAdp;
import com.galmenex.bean.AddAddressAreaPopInfo;
import com.galmenex.bean.ListDataInfo;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:选择省市县地区
 */
public class AddAddressAreaPop extends BasePop {
    /**
     * Keys of the map passed to onChoose; each name key is paired with an _ID key that holds the
     * same item's id.
     */
    public static String PROVINCE = "province";
    public static String PROVINCE_ID = "province_id";
    public static String CITY = "city";
    public static String CITY_ID = "city_id";
    public static String AREA = "area";
    public static String AREA_ID = "area_id";
    public static String COUNTY = "county";
    public static String COUNTY_ID = "county_id";

    private TextView province, city, area, county, provinceLine, cityLine, areaLine, countyLine;

    private IRecyclerView recyclerView;
    private AddAddressAreaPopAdp mAddAddressAreaPopAdp;
    private List<AddAddressAreaPopInfo> mAddAddressAreaPopList;
    private ChooseAddressCallback mChooseAddressCallback;

    /**
     * Current depth of the walk. It is kept as a string for the request and parsed back to an int
     * in the tap handler; 1 lists provinces and 4 lists counties.
     */
    private String level = "1";
    /**
     * Parent id for the next request; 0 is the starting value used together with level 1.
     */
    private String pid = "0";
    private BaseActivity mBaseActivity;
    /**
     * Collects the picks across taps and is handed to the callback as is, so the same map instance
     * keeps growing until clear() empties it.
     */
    private Map<String, String> mMap;

    public abstract static class ChooseAddressCallback {
        public abstract void onChoose(Map<String, String> map);
    }

    public AddAddressAreaPop(BaseActivity baseActivity, ChooseAddressCallback chooseAddressCallback) {
        super(baseActivity, R.layout.pop_add_address_area_galmenex, true);
        mBaseActivity = baseActivity;
        mChooseAddressCallback = chooseAddressCallback;
        // initView must run before the layout manager setup below, because that call needs
        // recyclerView to have been found in the content view.
        initView();
        mMap = new HashMap<>();

        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(baseActivity, recyclerView, android.R.color.transparent, 0);
    }

    /**
     * Resets the selection state so the popup can be shown again. It does not reload the list, so
     * onReloadData must be called afterwards to show provinces.
     */
    public void clear() {
        level = "1";
        pid = "0";
        province.setText("");
        city.setText("");
        area.setText("");
        county.setText("");

        if (mMap != null) {
            mMap.clear();
        }
    }

    private void initView() {
        province = (TextView) getContentView().findViewById(R.id.province);
        provinceLine = (TextView) getContentView().findViewById(R.id.province_line);

        city = (TextView) getContentView().findViewById(R.id.city);
        cityLine = (TextView) getContentView().findViewById(R.id.city_line);

        area = (TextView) getContentView().findViewById(R.id.area);
        areaLine = (TextView) getContentView().findViewById(R.id.area_line);

        county = (TextView) getContentView().findViewById(R.id.county);
        countyLine = (TextView) getContentView().findViewById(R.id.county_line);

        recyclerView = (IRecyclerView) getContentView().findViewById(com.braneza.xfxz.R.id.recyclerView);
    }

    /**
     * Loads the list for the current level and pid. With isRefresh false it shows the activity's
     * progress bar and, on failure, its error view; with true a failure only stops the refresh
     * indicator.
     */
    public void onReloadData(final boolean isRefresh) {
        if (!isRefresh) {
            mBaseActivity.showBar();
        }
        requestCommentList(recyclerView.getBeginPage(), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                mBaseActivity.isShowContent(true);
                recyclerView.resetCurrentPage();
                setDataView(recyclerView.getBeginPage(), data);
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                if (!isRefresh) {
                    mBaseActivity.isShowError(true);
                } else {
                    recyclerView.setRefreshing(false);
                }
            }
        });
    }

    /**
     * The page argument is not sent: the request is built only from level and pid.
     */
    private void requestCommentList(int page, ResponseListener responseListener) {
        mBaseActivity.request(mBaseActivity.getRequest().getCityArea(level, pid), responseListener);
    }

    /**
     * Parses data as a ListDataInfo of items. On the begin page it replaces the list and builds a
     * new adapter carrying the tap handler; any other page appends to the existing list and
     * notifies the adapter.
     */
    private void setDataView(int page, String data) {
        ListDataInfo<AddAddressAreaPopInfo> info = new Gson().fromJson(data, new TypeToken<ListDataInfo<AddAddressAreaPopInfo>>() {
        }.getType());

        if (page == recyclerView.getBeginPage()) {
            recyclerView.resetCurrentPage();

            if (mAddAddressAreaPopList != null && mAddAddressAreaPopList.size() > 0) {
                mAddAddressAreaPopList.clear();
            }

            mAddAddressAreaPopList = info.getList();
            mAddAddressAreaPopAdp = new AddAddressAreaPopAdp(mBaseActivity, mAddAddressAreaPopList);
            mAddAddressAreaPopAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    try {
                        // the list is offset by the IRecyclerView's two header views
                        AddAddressAreaPopInfo bean = mAddAddressAreaPopList.get(position - 2);
                        // Example: at level 1 with pid 0, tapping a province with id 11 stores its
                        // name and id, sets pid to 11 and level to 2, and the reload asks for
                        // getCityArea("2", "11"); the city tab then becomes visible.
                        switch (Integer.parseInt(level)) {
                            case 1:
                                mMap.put(PROVINCE, bean.getName());
                                mMap.put(PROVINCE_ID, bean.getId());
                                // pid and level are updated before onReloadData because the
                                // request reads both when it is built.
                                pid = bean.getId();
                                level = "2";
                                onReloadData(false);

                                province.setText(bean.getName());
                                province.setTextColor(Color.parseColor("#333333"));
                                city.setVisibility(View.VISIBLE);

                                break;
                            case 2:
                                mMap.put(CITY, bean.getName());
                                mMap.put(CITY_ID, bean.getId());
                                pid = bean.getId();
                                level = "3";
                                onReloadData(false);

                                city.setText(bean.getName());
                                city.setTextColor(Color.parseColor("#333333"));
                                area.setVisibility(View.VISIBLE);
                                break;
                            case 3:
                                mMap.put(AREA, bean.getName());
                                mMap.put(AREA_ID, bean.getId());
                                pid = bean.getId();
                                level = "4";
                                onReloadData(false);
                                area.setText(bean.getName());
                                area.setTextColor(Color.parseColor("#333333"));
                                county.setVisibility(View.VISIBLE);
                                break;
                            // At the last level no reload happens and level stays 4. The map now
                            // holds all four names and ids, and the caller receives it before the
                            // popup closes.
                            case 4:
                                mMap.put(COUNTY, bean.getName());
                                mMap.put(COUNTY_ID, bean.getId());
                                pid = bean.getId();
                                level = "4";

                                county.setText(bean.getName());
                                county.setTextColor(Color.parseColor("#333333"));

                                mChooseAddressCallback.onChoose(mMap);
                                dismiss();
                                break;
                        }
                    } catch (Exception e) {
                    }
                }
            });
            recyclerView.setIAdapter(mAddAddressAreaPopAdp);
        } else {
            mAddAddressAreaPopList.addAll(info.getList());
            mAddAddressAreaPopAdp.notifyDataSetChanged();
        }
        Util.judgePullRefreshStatus(recyclerView, info.getTotal());
    }
}
