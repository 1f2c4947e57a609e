/*
 * Shows an order's shipping progress for a serializable OrderInfo passed in the intent. It
 * refetches the order detail by order_sn and replaces orderInfo with the reply. It then fills in
 * the carrier name and tracking number and lists the tracking entries through LogisticsAdp. The
 * logistics status in the reply decides whether the list is drawn full-height on a transparent
 * background or as a white rounded card that wraps its content.
 */
package com.galmenex.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.cn.draberex.util.CNToast;
import com.galmenex.BaseActivity;
import com.galmenex.R;
import com.galmenex.adp.LogisticsAdp;
import com.galmenex.bean.OrderInfo;
import com.galmenex.bean.SingleDataInfo;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class LogisticsActivity extends BaseActivity implements View.OnClickListener{

    private RecyclerView recyclerViewLogistics;
    /**
     * Starts as the intent's copy and is replaced by the server's copy once the detail request
     * succeeds.
     */
    private OrderInfo orderInfo;
    private TextView txtLogisticsName,txtLogisticsNumber;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_logistics_galmenex;
    }

    @Override
    protected void onBindChildViews() {
        recyclerViewLogistics = (RecyclerView) findViewById(R.id.recyclerViewLogistics);
        txtLogisticsName = (TextView) findViewById(R.id.txtLogisticsName);
        txtLogisticsNumber = (TextView) findViewById(R.id.txtLogisticsNumber);
    }

    @Override
    protected void onBindChildListeners() {

    }

    @Override
    protected void onChildViewCreated() {
        orderInfo = (OrderInfo) getSerializableExtra();
        // Without an order there is no order_sn to query, so the screen closes at once.
        if(orderInfo == null){
            finish();
        } else {
            // The content stays hidden until the detail reply arrives.
            isShowContent(false);
            showBackImgLeft();
            setTitleTxt("查看物流");
            CNIRecyclerViewUtil.setVerticalLinearLayoutManager(this,recyclerViewLogistics,android.R.color.transparent,0);
            onReloadData(false);
        }
    }

    @Override
    protected void onReloadData(boolean isRefresh) {
        showBar();
        request(getRequest().getOrderDetail(orderInfo.getOrder_sn()), new ResponseListener() {
            @Override
            public void onResponseSuccess(String str) {
                isShowContent(true);
                SingleDataInfo<OrderInfo> singleDataInfo = new Gson().fromJson(str, new TypeToken<SingleDataInfo<OrderInfo>>() {}.getType());
                orderInfo = singleDataInfo.getInfo();
                txtLogisticsName.setText(orderInfo.getLogistics_name());
                txtLogisticsNumber.setText(orderInfo.getLogistics_number());
                recyclerViewLogistics.setAdapter(new LogisticsAdp(getActivity(),orderInfo.getLogistics().getList(),orderInfo.getLogistics().getMessage()));
                // Status "1" makes the list transparent and full-height. Any other status,
                // including null, gives the white rounded card sized to its content.
                if("1".equals(orderInfo.getLogistics().getStatus())) {
                    recyclerViewLogistics.setBackgroundResource(android.R.color.transparent);
                    recyclerViewLogistics.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    recyclerViewLogistics.setBackgroundResource(R.drawable.bg_round_white);
                    recyclerViewLogistics.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            }

            @Override
            public void onResponseError(int code, String msg) {
                isShowError(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The copied tracking number comes from whichever orderInfo is current: the intent's copy
        // before the reply, or the server's copy after it.
        switch (v.getId()){
            case R.id.txtCopy:
                Util.copy(getActivity(),orderInfo.getLogistics_number());
                CNToast.success("已复制到剪贴板！");
                break;
        }
    }
}
