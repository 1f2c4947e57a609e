/*
 * Screen where the user picks a farm coupon for an order. On creation it reads order_sn, type and
 * order_id from the intent and loads the coupon list for order_id. The parsed response holds a
 * usable list and an unusable list, and tapping either tab text swaps the adapter between them.
 * The adapter reports each selection through onItemSelectedListener, which records the coupon's id
 * and flag and shows its price. sure then submits the choice and, on success, posts a confirmation
 * event and closes.
 */
package com.braneza.newxfxz.mine.red;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.cn.draberex.util.CNToast;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.bean.BaseEventBusTypes;
import com.braneza.newxfxz.base.bean.MessageEvent;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.mine.red.bean.UseCouponBean;
import com.braneza.newxfxz.utils.Util;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;

import org.greenrobot.eventbus.EventBus;

public class UseFarmCouponActivty extends BaseActivity implements UseCouponAdp.OnItemSelectedListener {
    private IRecyclerView recyclerView;
    private LinearLayout head;
    private TextView canUseText;
    private View canUseLine;
    private TextView cannotUseText;
    private View cannotUseLine;
    private LinearLayout bottom;
    private TextView money;

    String status = "1";
    String order_sn = "";
    String type = "";
    String order_id = "";
    /**
     * Hold the last coupon reported by the adapter; both are cleared on every successful reload.
     */
    String coupon_id="";
    String selected = "";

    @Override
    protected int onGetChildView() {
        return R.layout.activity_use_coupon;
    }

    @Override
    protected void onBindChildViews() {
        recyclerView = (IRecyclerView) findViewById(R.id.recyclerView);
        head = (LinearLayout) findViewById(R.id.head);
        canUseText = (TextView) findViewById(com.galmenex.R.id.can_use_text);
        canUseLine = (View) findViewById(R.id.can_use_line);
        cannotUseText = (TextView) findViewById(com.galmenex.R.id.cannot_use_text);

        cannotUseLine = (View) findViewById(R.id.cannot_use_line);
        recyclerView = (IRecyclerView) findViewById(R.id.recyclerView);
        bottom = (LinearLayout) findViewById(com.lihang.R.id.bottom);
        money = (TextView) findViewById(com.galmenex.R.id.money);
    }

    @Override
    protected void onBindChildListeners() {
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the whole list and discards the current selection.
                onReloadData(false);
            }
        });
        canUseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // couponAdp stays null until the first load succeeds, so tab taps before then do
                // nothing.
                if (couponAdp != null) {
                    couponAdp.setAble(true);
                    // The style flag is set before the new list arrives, and both calls rebind.
                    // The bottom bar is visible only on the usable tab.
                    couponAdp.setNewData(useCouponBean.getCoupon_list_abled());
                    canUseLine.setVisibility(View.VISIBLE);
                    cannotUseLine.setVisibility(View.GONE);
                    canUseText.setTextColor(Color.parseColor("#E70D0D"));
                    cannotUseText.setTextColor(Color.parseColor("#666666"));
                    bottom.setVisibility(View.VISIBLE);
                }

            }
        });
        cannotUseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (couponAdp != null) {
                    couponAdp.setAble(false);
                    // Unusable coupons are shown in gray with the bottom bar hidden, so no
                    // confirmation can be made from this tab.
                    couponAdp.setNewData(useCouponBean.getCoupon_list_disabled());
                    canUseLine.setVisibility(View.GONE);
                    cannotUseLine.setVisibility(View.VISIBLE);
                    canUseText.setTextColor(Color.parseColor("#666666"));
                    cannotUseText.setTextColor(Color.parseColor("#E70D0D"));
                    bottom.setVisibility(View.GONE);
                }
            }
        });

    }

    public void sure(View v){
        // With no coupon reported since the last load, the screen closes without any request.
        if(coupon_id.length()==0){
            finish();
            return;
        }
        showBarLoading();
        // If the last reported coupon was left selected, its id is sent. If it was toggled off,
        // the request goes without a coupon id and with "1" as the last argument instead.
        if("1".equals(selected)){
            request(getRequest().useFarmCouponSuccessNew(order_sn,type,coupon_id,null), new ResponseListener() {
                @Override
                public void onDataSuccess(String data, String allData) {
                    closeBar();
                    // The event carries only its type and no payload.
                    MessageEvent message = new MessageEvent(BaseEventBusTypes.CONFIRM_ORDER_FARM_COUPON, null);
                    EventBus.getDefault().post(message);
                    finish();
                }

                @Override
                public void onNetError(int errorCode, String errorMsg) {
                    // On failure only the loading bar closes. The screen stays open and, unlike
                    // onReloadData, no error message is shown.
                    closeBar();
                }
            });
        }else{
            request(getRequest().useFarmCouponSuccessNew(order_sn,type,null,"1"), new ResponseListener() {
                @Override
                public void onDataSuccess(String data, String allData) {
                    closeBar();
                    MessageEvent message = new MessageEvent(BaseEventBusTypes.CONFIRM_ORDER_FARM_COUPON, null);
                    EventBus.getDefault().post(message);
                    finish();
                }

                @Override
                public void onNetError(int errorCode, String errorMsg) {
                    closeBar();
                }
            });
        }


    }
    @Override
    protected void onChildViewCreated() {
        showBackImgLeft();
        setTitleTxt("消费券");
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(getActivity(), recyclerView, android.R.color.transparent, Util.dip2px(2));
        order_sn = getIntent().getStringExtra("order_sn");
        type = getIntent().getStringExtra("type");
        order_id= getIntent().getStringExtra("order_id");
        // First load of the list. Later loads come from pull-to-refresh.
        onReloadData(false);
    }

    /**
     * Replaced on each successful load. The tab handlers read both lists from useCouponBean.
     */
    UseCouponBean useCouponBean;
    UseCouponAdp couponAdp;

    @Override
    protected void onReloadData(boolean isRefresh) {
        showBarLoading();
        request(getRequest().getUseFarmCouponList(order_id), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                closeBar();
                useCouponBean = new Gson().fromJson(data, UseCouponBean.class);
                // A new adapter is built on every load, so selection flags from earlier data are
                // dropped, and coupon_id and selected are reset to match.
                couponAdp = new UseCouponAdp(UseFarmCouponActivty.this, useCouponBean.getCoupon_list_abled());
                coupon_id = "";
                selected = "";
                couponAdp.setOnItemSelectedListener(UseFarmCouponActivty.this);
                recyclerView.setIAdapter(couponAdp);
                // Runs the usable-tab handler, which is safe to call now that couponAdp is set,
                // and applies the usable-tab styling and list.
                canUseText.performClick();
                // Pull-refresh state is reset using the size of the usable list only.
                Util.judgePullRefreshStatusResetPage(recyclerView, useCouponBean.getCoupon_list_abled().size());
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                closeBar();
                CNToast.error(errorMsg);
            }
        });
    }

    /**
     * Called from the adapter's select with the coupon's new flag, so the price is shown even when
     * the coupon was just deselected.
     */
    @Override
    public void onItemSelectedListener(UseCouponBean.CouponListAbledBean.ListBean bean) {
        money.setText(bean.getCoupon_price());
        coupon_id = bean.getCoupon_id();
        selected = bean.getIs_selected();
    }
}
