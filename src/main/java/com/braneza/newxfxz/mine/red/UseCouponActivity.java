/*
 * Coupon picker for one order, with a can-use tab and a can't-use tab that share one list and one
 * UseCouponAdp. onReloadData() fetches both coupon lists for the order, builds a fresh adapter
 * from the usable list, and clicks the can-use tab to apply its styling. Picking a usable coupon
 * records its id, price and selected flag through onItemSelectedListener. sure() then applies or
 * cancels that coupon on the server. Either success is posted on EventBus as MessageEvent 1023
 * with the parsed ConfirmOrderBean before the screen closes.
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
import com.braneza.newxfxz.base.bean.MessageEvent;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.mine.red.bean.UseCouponBean;
import com.braneza.newxfxz.shop.ConfirmOrderBean;
import com.braneza.newxfxz.utils.Util;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;

import org.greenrobot.eventbus.EventBus;

public class UseCouponActivity extends BaseActivity implements UseCouponAdp.OnItemSelectedListener {

    private IRecyclerView recyclerView;
    private LinearLayout head;
    private TextView canUseText;
    private View canUseLine;
    private TextView cannotUseText;
    private View cannotUseLine;
    private TextView money;
    UseCouponAdp couponAdp;
    UseCouponBean useCouponBean;
    String status = "1";
    String order_id = "";
    /**
     * Id of the coupon last picked. It is empty until onItemSelectedListener runs, and while it is
     * empty sure() closes the screen without a request.
     */
    String coupon_id = "";
    /**
     * The picked coupon's is_selected value, which sure() uses to choose between applying and
     * cancelling.
     */
    String selected = "";
    private LinearLayout bottom;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_use_coupon;
    }

    @Override
    protected void onBindChildViews() {
        recyclerView = (IRecyclerView) findViewById(R.id.recyclerView);
        head = (LinearLayout) findViewById(R.id.head);
        canUseText = (TextView) findViewById(R.id.can_use_text);
        canUseLine = (View) findViewById(R.id.can_use_line);
        cannotUseText = (TextView) findViewById(R.id.cannot_use_text);
        cannotUseLine = (View) findViewById(R.id.cannot_use_line);
        recyclerView = (IRecyclerView) findViewById(R.id.recyclerView);
        bottom = (LinearLayout) findViewById(R.id.bottom);
        money = (TextView) findViewById(R.id.money);
    }

    @Override
    protected void onBindChildListeners() {
        // Pull-to-refresh reruns the full load, which replaces the adapter rather than updating
        // the old one.
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                onReloadData(false);
            }
        });
        canUseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both tabs do nothing until the first load has built couponAdp. This tab puts the
                // adapter in usable mode, gives it the usable list and shows the bottom bar.
                if (couponAdp != null) {
                    couponAdp.setAble(true);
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
                // The can't-use tab puts the adapter in disabled mode, gives it the disabled list
                // and hides the bottom bar.
                if (couponAdp != null) {
                    couponAdp.setAble(false);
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

    /**
     * Sends the pick to the server and closes the screen on success; with no coupon picked, it
     * closes at once. A network error only hides the loading bar and shows the message, so the
     * screen stays open for another try.
     */
    public void sure(View v) {
        if (coupon_id.length() == 0) {
            finish();
            return;
        }
        showBarLoading();
        // "1" sends the apply request. Any other value sends the cancel request with "1" as its
        // extra argument.
        if ("1".equals(selected)) {
            request(getRequest().UseCoupon(order_id, coupon_id), new ResponseListener() {
                @Override
                public void onDataSuccess(String data, String allData) {
                    closeBar();
                    Gson gson = new Gson();
                    // The success path parses allData, the whole response, rather than the data
                    // part that the list load parses.
                    ConfirmOrderBean mConfirmOrderBean = gson.fromJson(allData, ConfirmOrderBean.class);
                    MessageEvent messageEvent = new MessageEvent(1023, mConfirmOrderBean);
                    EventBus.getDefault().post(messageEvent);
                    finish();
                }

                @Override
                public void onNetError(int errorCode, String errorMsg) {
                    closeBar();
                    CNToast.error(errorMsg);
                }
            });

        } else {
            request(getRequest().CannelUseCoupon(order_id, coupon_id, "1"), new ResponseListener() {
                @Override
                public void onDataSuccess(String data, String allData) {
                    closeBar();
                    Gson gson = new Gson();
                    ConfirmOrderBean mConfirmOrderBean = gson.fromJson(allData, ConfirmOrderBean.class);
                    MessageEvent messageEvent = new MessageEvent(1023, mConfirmOrderBean);
                    EventBus.getDefault().post(messageEvent);
                    finish();
                }

                @Override
                public void onNetError(int errorCode, String errorMsg) {
                    closeBar();
                    CNToast.error(errorMsg);
                }
            });
        }

    }

    @Override
    protected void onChildViewCreated() {
        showBackImgLeft();
        setTitleTxt("消费券");
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(getActivity(), recyclerView,
                android.R.color.transparent, Util.dip2px(2.0f));
        // The order id comes from the base class's string extra and must be set before
        // onReloadData sends it.
        order_id = getStringExtra();
        onReloadData(false);
    }

    @Override
    protected void onReloadData(boolean isRefresh) {
        showBarLoading();
        request(getRequest().getUseCouponList(order_id), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                closeBar();
                // Each successful load builds a new adapter from the usable list and registers
                // this activity as its listener again.
                useCouponBean = new Gson().fromJson(data, UseCouponBean.class);
                couponAdp = new UseCouponAdp(UseCouponActivity.this, useCouponBean.getCoupon_list_abled());
                couponAdp.setOnItemSelectedListener(UseCouponActivity.this);
                recyclerView.setIAdapter(couponAdp);
                // performClick runs the can-use tab's handler, which now finds couponAdp set and
                // applies the usable data and styling.
                canUseText.performClick();
                // Refresh state is reset using the size of the usable list only.
                Util.judgePullRefreshStatusResetPage(recyclerView, useCouponBean.getCoupon_list_abled().size());
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                closeBar();
                CNToast.error(errorMsg);
            }
        });
    }

    @Override
    public void onItemSelectedListener(UseCouponBean.CouponListAbledBean.ListBean bean) {
        // coupon_id and selected are written together, so once sure() gets past its empty-id
        // check, selected holds the flag of the same coupon.
        money.setText(bean.getCoupon_price());
        coupon_id = bean.getCoupon_id();
        selected = bean.getIs_selected();
    }

}
