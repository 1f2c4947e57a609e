/*
 * Lists the user's saved addresses page by page in an IRecyclerView, with pull-to-refresh and
 * load-more. A Boolean extra switches on select mode, in which a tap posts event 36870 with the
 * chosen address and closes the screen. Without select mode but with a "url" extra, a tap returns
 * the url and the address as JSON through setResult. The right title opens AddAddressActivity, and
 * onResume refreshes the list once the screen is prepared, so additions and edits show on return.
 * Every response goes through setDataView, which replaces the list on the first page and appends
 * on later pages.
 */
package com.galmenex.activity;

import android.content.Intent;
import android.view.View;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnAllListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.galmenex.BaseActivity;
import com.galmenex.R;
import com.galmenex.adp.AddressAdp;
import com.galmenex.bean.AddressInfo;
import com.galmenex.bean.ListDataInfo;
import com.galmenex.common.CommonEvent;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddressActivity extends BaseActivity implements OnAllListener {
    private IRecyclerView recyclerView;
    private AddressAdp addressAdp;
    private List<AddressInfo> addressInfoList;
    /**
     * This is set only from the extra; false keeps taps on the "url" result path, or makes them do
     * nothing if that extra is absent.
     */
    private boolean isSelectAddressMode = false;
    private String shopId;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_address_galmenex;
    }

    @Override
    protected void onBindChildViews() {
        recyclerView = (IRecyclerView) findViewById(com.braneza.xfxz.R.id.recyclerView);
    }

    @Override
    protected void onBindChildListeners() {
        recyclerView.setOnAllListener(this);
    }

    @Override
    public void onTextRightPressed() {
        super.onTextRightPressed();
        startActivity(AddAddressActivity.class);
    }

    @Override
    protected void onChildViewCreated() {
        if (getSerializableExtra() != null) {
            // A non-null extra is cast to Boolean.
            isSelectAddressMode = (Boolean) getSerializableExtra();
        }
        showBackImgLeft();
        setTitleTxt("地址管理");
        setTxtTitleRight("新增地址");
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(this, recyclerView, android.R.color.transparent, 0);
        // The first load passes false, so it shows the progress bar, and a failure shows the error
        // view.
        onReloadData(false);
    }

    @Override
    protected void onReloadData(boolean isInitData) {
        // isInitData true means a pull-to-refresh: no progress bar is shown, and an error only
        // stops the refresh indicator instead of showing the error view.
        if (!isInitData) {
            showBar();
        }
        requestCommentList(recyclerView.getBeginPage(), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                isShowContent(true);
                // The page counter is reset before setDataView, which then takes its first-page
                // branch and rebuilds the adapter.
                recyclerView.resetCurrentPage();
                setDataView(recyclerView.getBeginPage(), data);
            }

            @Override
            public void onResponseError(int code, String errorMsg) {
                if (!isInitData) {
                    isShowError(true);
                } else {
                    recyclerView.setRefreshing(false);
                }
            }
        });
    }

    private void requestCommentList(int page, ResponseListener listener) {
        request(getRequest().getAddressList(page), listener);
    }

    @Override
    public void onRefresh() {
        onReloadData(true);
    }

    @Override
    public void onLoadMore() {
        requestCommentList(recyclerView.getCurrentPage(), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                setDataView(recyclerView.getCurrentPage(), data);
            }

            @Override
            public void onResponseError(int code, String errorMsg) {
                recyclerView.setRefreshing(false);
            }
        });
    }

    /**
     * The first page replaces addressInfoList and builds a new adapter; any other page appends to
     * the same list. In both cases the response total decides whether more pages can be loaded.
     */
    private void setDataView(int currentPage, String data) {
        ListDataInfo<AddressInfo> listDataInfo = new Gson().fromJson(data, new TypeToken<ListDataInfo<AddressInfo>>() {
        }.getType());
        if (currentPage == recyclerView.getBeginPage()) {
            recyclerView.resetCurrentPage();
            addressInfoList = listDataInfo.getList();
            addressAdp = new AddressAdp(AddressActivity.this, addressInfoList);
            addressAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (isSelectAddressMode) {
                        // 36870: selected address event
                        EventBus.getDefault().post(new CommonEvent(36870, addressInfoList.get(position - 2)));
                        finish();
                    } else if (getIntent().hasExtra("url")) {
                        Intent intent = new Intent();
                        intent.putExtra("url", getIntent().getStringExtra("url"));
                        intent.putExtra("addressData", new Gson().toJson(addressInfoList.get(position - 2)));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            });
            recyclerView.setIAdapter(addressAdp);

        } else {
            // Appending to the list the adapter already holds and then notifying it keeps the
            // scroll position and the click listener.
            addressInfoList.addAll(listDataInfo.getList());
            addressAdp.notifyDataSetChanged();
        }
        Util.judgePullRefreshStatus(recyclerView, listDataInfo.getTotal());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The refresh runs only once isPrepared() is true, and any exception it throws is caught
        // and ignored.
        try {
            if (isPrepared()) {
                onRefresh();
            }

        } catch (Exception e) {
        }
    }
}
