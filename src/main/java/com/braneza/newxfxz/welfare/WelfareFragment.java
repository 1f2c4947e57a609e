/*
 * Shows a vertical list of shop items, using WelfareAdapter over mShangpuData, which initView
 * creates and hands to the adapter. initData adds nothing, so the list stays empty unless items
 * are added to mShangpuData and the adapter is notified.
 */
package com.braneza.newxfxz.welfare;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.braneza.newxfxz.base.NewBaseFragment;
import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.ShopListBean;

import java.util.ArrayList;
import java.util.List;

public class WelfareFragment extends NewBaseFragment {
    private RecyclerView recyclerView_welfare;
    private WelfareAdapter welfareAdapter;
    private ShopListBean shopListBean;
    private List<ShopListBean.InfoBean> mShangpuData;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_welfare;
    }

    @Override
    protected void initView(View itemView) {
        recyclerView_welfare = itemView.findViewById(R.id.recycler_welfare);
        // The adapter keeps this same list object, so later changes to it show after a notify.
        mShangpuData = new ArrayList<>();
        welfareAdapter = new WelfareAdapter(mShangpuData);
        recyclerView_welfare.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView_welfare.setAdapter(welfareAdapter);
    }

    @Override
    protected void initData() {
    }
}
