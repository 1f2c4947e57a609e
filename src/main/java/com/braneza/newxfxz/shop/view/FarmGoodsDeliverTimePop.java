/*
 * Shows a bottom popup where a shop's farm order picks a delivery time slot from three groups:
 * today, tomorrow and an immediate ("now") group. The constructor finds the views, then setData
 * reads the three slot lists from the order info, reveals a tab for each non-empty list and
 * records in checkType which group holds the already selected slot. showPop replays a click on
 * that tab so its list is loaded into the RecyclerView before the popup appears. Tapping a slot
 * that is already selected just closes the popup; tapping any other slot sends it to the server
 * through submit, and on success the listener is told and the popup closes.
 */
package com.braneza.newxfxz.shop.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.cn.draberex.util.CNValidatorUtil;
import com.cn.draberex.view.pop.BasePop;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.shop.adp.DeliverTimeSelectAdp;
import com.braneza.newxfxz.shop.bean.DeliverDaysInfo;
import com.braneza.newxfxz.shop.bean.DeliverTimeInfo;
import com.braneza.newxfxz.shop.bean.MakeFarmOrderInfo;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;

import java.util.List;

/**
 * One instance handles the taps on the close button, the three tabs and, through the adapter,
 * every slot row.
 */
public class FarmGoodsDeliverTimePop extends BasePop implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    private MakeFarmOrderInfo.MakeFarmOrderShopInfo makeFarmOrderShopInfo;
    private TextView txtToday, txtTommrrow, txtNow, txtDeliverHint;
    private RecyclerView recyclerViewTime;
    private DeliverTimeSelectAdp deliverTimeSelectAdp;
    private List<DeliverTimeInfo> deliverTimeInfoTodayList;
    private List<DeliverTimeInfo> deliverTimeInfoTomorrowList;
    private List<DeliverTimeInfo> deliverTimeInfoNowList;
    private OnTimeSelectListener onTimeSelectListener;
    /**
     * "0" means today, "1" tomorrow and "2" now; setData writes it from the server's selection and
     * each tab click overwrites it.
     */
    private String checkType;

    public FarmGoodsDeliverTimePop(BaseActivity baseActivity, MakeFarmOrderInfo.MakeFarmOrderShopInfo makeFarmOrderShopInfo, OnTimeSelectListener onTimeSelectListener) {
        super(baseActivity, R.layout.pop_farm_goods_deliver_time, true);
        this.makeFarmOrderShopInfo = makeFarmOrderShopInfo;
        this.onTimeSelectListener = onTimeSelectListener;
        // initView has to run first because setData changes the visibility of the tab views that
        // initView looks up.
        initView();
        setData();
    }

    private void initView() {
        recyclerViewTime = getContentView().findViewById(R.id.recyclerViewTime);
        txtNow = getContentView().findViewById(R.id.txtNow);
        txtToday = getContentView().findViewById(R.id.txtToday);
        txtTommrrow = getContentView().findViewById(R.id.txtTomorrow);
        txtDeliverHint = getContentView().findViewById(R.id.txtDeliverHint);
        txtDeliverHint.setText(makeFarmOrderShopInfo.getOrder_list().getEstimate_update_prompt());
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(baseActivity, recyclerViewTime, android.R.color.transparent, 0);

        getContentView().findViewById(R.id.imgClose).setOnClickListener(this);

        txtToday.setOnClickListener(this);
        txtTommrrow.setOnClickListener(this);
        txtNow.setOnClickListener(this);
    }

    /**
     * The groups are checked in a fixed order, and once isChecked is true the later groups can no
     * longer claim the selection: if both today and tomorrow contain a selected slot, checkType
     * ends as "0". A tab is made visible only when its list passes isValidList; otherwise it keeps
     * the visibility set in the layout.
     */
    public void setData() {
        deliverTimeInfoNowList = makeFarmOrderShopInfo.getDeliverDaysInfo().getTimely_matching();
        deliverTimeInfoTodayList = makeFarmOrderShopInfo.getDeliverDaysInfo().getToday();
        deliverTimeInfoTomorrowList = makeFarmOrderShopInfo.getDeliverDaysInfo().getTomorrow();
        boolean isChecked = false;
        if (CNValidatorUtil.isValidList(deliverTimeInfoTodayList)) {
            txtToday.setVisibility(View.VISIBLE);
            for (DeliverTimeInfo deliverTimeInfo : deliverTimeInfoTodayList) {
                if (deliverTimeInfo.is_selected()) {
                    txtToday.setVisibility(View.VISIBLE);
                    isChecked = true;
                    checkType = "0";
                    break;
                }
            }
        }
        if (CNValidatorUtil.isValidList(deliverTimeInfoTomorrowList)) {
            txtTommrrow.setVisibility(View.VISIBLE);
            if (!isChecked) {
                for (DeliverTimeInfo deliverTimeInfo : deliverTimeInfoTomorrowList) {
                    if (deliverTimeInfo.is_selected()) {
                        isChecked = true;
                        checkType = "1";
                    }
                }
            }
        }
        // "2" is reached only when neither today nor tomorrow had a selected slot.
        if (CNValidatorUtil.isValidList(deliverTimeInfoNowList)) {
            txtNow.setVisibility(View.VISIBLE);
            if (!isChecked) {
                for (DeliverTimeInfo deliverTimeInfo : deliverTimeInfoNowList) {
                    if (deliverTimeInfo.is_selected()) {
                        checkType = "2";
                    }
                }
            }
        }
    }

    /**
     * onClick is called directly so the matching tab is highlighted and its adapter is built
     * before the popup is shown; with a null checkType no tab is highlighted and the list has no
     * adapter.
     */
    public void showPop() {
        // checkType stays null when no time is selected yet
        if (checkType != null) {
            switch (checkType) {
                case "0":
                    onClick(txtToday);
                    break;
                case "1":
                    onClick(txtTommrrow);
                    break;
                case "2":
                    onClick(txtNow);
                    break;
            }
        }
        showOnAnchorFromBottom(((BaseActivity) baseActivity).getBaseView());
    }

    @Override
    public void onClick(View v) {
        // Each tab case paints its own tab white and the other two windowColor, then builds a new
        // adapter for its list. The item listener has to be registered again because it belongs to
        // the adapter that was just replaced.
        switch (v.getId()) {
            case R.id.imgClose:
                dismissPop();
                break;
            case R.id.txtToday:
                checkType = "0";
                txtToday.setBackgroundResource(android.R.color.white);
                txtTommrrow.setBackgroundResource(R.color.windowColor);
                txtNow.setBackgroundResource(R.color.windowColor);
                deliverTimeSelectAdp = new DeliverTimeSelectAdp(baseActivity, deliverTimeInfoTodayList);
                recyclerViewTime.setAdapter(deliverTimeSelectAdp);
                deliverTimeSelectAdp.setOnItemClickListener(this);
                break;
            case R.id.txtTomorrow:
                checkType = "1";
                txtToday.setBackgroundResource(R.color.windowColor);
                txtNow.setBackgroundResource(R.color.windowColor);
                txtTommrrow.setBackgroundResource(android.R.color.white);
                deliverTimeSelectAdp = new DeliverTimeSelectAdp(baseActivity, deliverTimeInfoTomorrowList);
                recyclerViewTime.setAdapter(deliverTimeSelectAdp);
                deliverTimeSelectAdp.setOnItemClickListener(this);
                break;
            case R.id.txtNow:
                checkType = "2";
                txtToday.setBackgroundResource(R.color.windowColor);
                txtTommrrow.setBackgroundResource(R.color.windowColor);
                txtNow.setBackgroundResource(android.R.color.white);
                deliverTimeSelectAdp = new DeliverTimeSelectAdp(baseActivity, deliverTimeInfoNowList);
                recyclerViewTime.setAdapter(deliverTimeSelectAdp);
                deliverTimeSelectAdp.setOnItemClickListener(this);
                break;
        }
    }


    /**
     * deliverTimeInfo is final so the response callback can hand the same slot to the listener.
     * The request carries the order's out_order_sn and order_sn plus the slot id.
     */
    private void submit(final DeliverTimeInfo deliverTimeInfo) {
        ((BaseActivity) baseActivity).showBarTxtLoading();
        ((BaseActivity) baseActivity).request(((BaseActivity) baseActivity).getRequest().saveFarmDeliverTimeByShop(makeFarmOrderShopInfo.getOrder_list().getOut_order_sn(),
                makeFarmOrderShopInfo.getOrder_list().getOrder_sn(),
                deliverTimeInfo.getId()),
                new ResponseListener() {
                    @Override
                    public void onDataSuccess(String data, String allData) {
                        // The response body is parsed as a new set of slot days, and the today and
                        // tomorrow lists kept by this popup are refreshed from it.
                        DeliverDaysInfo deliverDaysInfo = new Gson().fromJson(data, DeliverDaysInfo.class);
                        deliverTimeInfoTodayList = deliverDaysInfo.getToday();
                        deliverTimeInfoTomorrowList = deliverDaysInfo.getTomorrow();
                        ((BaseActivity) baseActivity).closeBar();
                        if (onTimeSelectListener != null) {
                            onTimeSelectListener.onTimeSelect(deliverTimeInfo);
                        }
                        dismissPop();
                    }

                    // On failure only the loading bar is closed; the popup stays open and the
                    // listener is not called, so another slot can be picked.
                    @Override
                    public void onNetError(int error_code, String msg) {
                        ((BaseActivity) baseActivity).closeBar();
                    }
                });
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The slot is read from the adapter's own data, so it always belongs to the tab that is
        // currently shown.
        DeliverTimeInfo deliverTimeInfo = (DeliverTimeInfo) (adapter.getData().get(position));
        if (deliverTimeInfo.is_selected()) {
            dismissPop();
        } else {
            submit(deliverTimeInfo);
        }
    }

    /**
     * Called only after the server has accepted the chosen slot, with the slot that was tapped.
     */
    public interface OnTimeSelectListener {

        public void onTimeSelect(DeliverTimeInfo deliverTimeInfo);

    }
}
