/*
 * Shows the farm shop's product categories in a pull-to-refresh list and opens the screen each
 * category points to. Each load fetches the category JSON array, builds a fresh adapter with its
 * click handling, and sets it on the list. Type 4 categories open a web page (only after a login
 * check), and all others open the goods list for their category id. Refresh reloads the whole
 * list, while load-more does nothing.
 */
package com.braneza.newxfxz.shop;

import android.view.View;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnAllListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.galmenex.activity.WebActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.home.bean.FarmClassificationInfo;
import com.braneza.newxfxz.shop.adp.FarmClassificationAdp;
import com.braneza.newxfxz.utils.Util;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;

import java.util.List;

/**
 * Implements OnAllListener to receive the list's refresh and load-more callbacks.
 */
public class FarmClassificationListActivity extends BaseActivity implements OnAllListener {
    private IRecyclerView recyclerView;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_farm_classification_list;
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
        showBackImgLeft();
        setTitleTxt("分类");
        // Vertical list with a transparent 4 dp divider between rows.
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(this, recyclerView, android.R.color.transparent, Util.dip2px(4.0F));
        onReloadData(false);
    }

    @Override
    protected void onReloadData(final boolean isRefresh) {
        // The full-screen loader shows only on first load; a pull refresh relies on the list's own
        // indicator.
        if (!isRefresh) {
            showBarLoading();
        }
        request(getRequest().getFarmClassificationList(), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                isShowContent(true);
                // data must be a JSON array of categories.
                List<FarmClassificationInfo> classificationInfoList = new Gson().fromJson(data, new TypeToken<List<FarmClassificationInfo>>() {
                }.getType());
                // A new adapter is built on every success and replaces the previous one, so no old
                // rows remain after a refresh.
                FarmClassificationAdp farmClassificationAdp = new FarmClassificationAdp(getActivity(), classificationInfoList);
                farmClassificationAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // the list positions are offset by 2 relative to the adapter data
                        switch (((FarmClassificationInfo) adapter.getData().get(position - 2)).getType()) {
                            case 4:
                                // Web categories open only if isLogin(true) returns true;
                                // otherwise the tap is ignored here.
                                if (isLogin(true)) {
                                    startActivity(((FarmClassificationInfo) adapter.getData().get(position - 2)).getValue(), WebActivity.class);
                                }
                                break;
                            default:
                                // Any type other than 4 opens the goods list, passing the
                                // category's cat_id.
                                startActivity(((FarmClassificationInfo) adapter.getData().get(position - 2)).getCat_id(), FarmGoodsByClassificationActivity.class);
                                break;
                        }

                    }
                });
                recyclerView.setIAdapter(farmClassificationAdp);
                // Stops the pull indicator after a refresh succeeds.
                recyclerView.setRefreshing(false);
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                // A failed refresh keeps the existing rows and only stops the indicator; the error
                // view appears only on first load.
                if (!isRefresh) {
                    isShowError(true);
                }
                recyclerView.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        onReloadData(true);

    }

    @Override
    public void onLoadMore() {

    }
}
