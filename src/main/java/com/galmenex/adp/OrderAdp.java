/*
 * Binds order rows in a list: each row shows the order's goods in a nested vertical list, its
 * order number, status, prices, freight and a status-dependent set of action buttons. For orders
 * with status "1" a payment countdown is drawn. Binding such a row starts one shared Timer that
 * rebinds the whole list every second, so the countdown text stays current. The timer runs until
 * destroyCountDown is called, and a later bind of a status "1" row starts a new one. Button taps
 * go through the base adapter's child click listener, registered in hideAllBtn, while taps on a
 * goods row open the order detail screen directly.
 */
package com.galmenex.adp;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.cn.draberex.util.CNDateUtil;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.galmenex.BaseActivity;
import com.galmenex.R;
import com.galmenex.activity.GoodsOrderDetailActivity;
import com.galmenex.bean.OrderInfo;
import com.galmenex.util.Util;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OrderAdp extends CNBaseAdp<OrderInfo> {
    /**
     * Must be a BaseActivity: both the timer task and the goods click handler cast it to one.
     */
    private Context context;
    private List<OrderInfo> data;
    //倒计时
    private Timer timer;
    private boolean isStart; //是否已经启动倒计时

    public OrderAdp(Context context, @Nullable List<OrderInfo> data) {
        super(R.layout.adp_order_galmenex, data);
        this.context = context;
        this.data = data;
        isStart = false;
    }

    /**
     * Starts at most one Timer per adapter, because the null check makes repeated binds of unpaid
     * rows reuse the running timer. After a one-second delay, and every second after that, the
     * task posts notifyDataSetChanged to the UI thread, where adapter changes must happen. That
     * rebinds every visible row and so recomputes each countdown.
     */
    private void setPayCountdownTimeMode() {
        if (timer == null) {
            isStart = true;
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    ((BaseActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataSetChanged();
                        }
                    });
                }
            }, 1000, 1000);
        }
    }

    /**
     * Stops the per-second refresh; until this is called the Timer thread keeps rebinding the
     * list. Nulling the field lets setPayCountdownTimeMode create a fresh timer on the next bind
     * of an unpaid row.
     */
    public void destroyCountDown() {
        isStart = false;
        if (timer != null) {
            try {
                timer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        timer = null;
    }

    /**
     * Shows the remaining-payment text only for status "1" rows whose remaining time from
     * Util.getRemainTime is positive. Rows of any other status, or whose time has run out, get the
     * view hidden. The log line reads the first goods entry, so an unpaid order needs at least one
     * goods item.
     */
    private void setCountDownOrderView(TextView txtWaitPayRemainTime, final OrderInfo item) {
        if ("1".equals(item.getStatus())) {
            long remainTime = Util.getRemainTime(CNDateUtil.getDateLong(item.getCreate_time()), 30);
            Util.log(item.getGoods().get(0).getGoods_name() + ":" + remainTime);
            if (remainTime <= 0) {
                txtWaitPayRemainTime.setVisibility(View.GONE);
            } else {
                txtWaitPayRemainTime.setVisibility(View.VISIBLE);
                String remainTimeStr = Util.formatRemainTime(remainTime);
                SpannableString spannableString = new SpannableString("剩余支付时间" + remainTimeStr + "分钟");
                // The prefix "剩余支付时间" is six characters, so the red span starts at index 6 and
                // covers exactly the formatted time. For a time string "12:05" it runs from 6 to
                // 11, leaving the trailing "分钟" in the default color.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FA1717")), 6, remainTimeStr.length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                txtWaitPayRemainTime.setText(spannableString);
            }
        } else {
            txtWaitPayRemainTime.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on every row bind, including the rebinds forced by the timer. That is why each view it
     * touches is set on both branches: a recycled holder would otherwise keep another order's
     * state.
     */
    @Override
    protected void convert(BaseViewHolder helper, final OrderInfo item) {

        RecyclerView recyclerViewGoods = helper.getView(R.id.recyclerViewGoods);
        // A new goods adapter is built on each bind, and a tap on any goods row opens the detail
        // screen keyed by this order's number.
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(context, recyclerViewGoods,
                android.R.color.transparent, 0);
        GoodsInOrderAdp goodsInOrderAdp = new GoodsInOrderAdp(context, item.getGoods());
        goodsInOrderAdp.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转详情
                ((BaseActivity) context).startActivity(item.getOrder_sn(), GoodsOrderDetailActivity.class);
            }
        });
        recyclerViewGoods.setAdapter(goodsInOrderAdp);

        //订单号
        helper.setText(R.id.txtOrderNumber, "订单号：" + item.getOrder_sn())
                .setText(R.id.txtStatus, item.getFront_status());//状态

        helper.setText(R.id.amount, "总价:¥" + item.getAmount());
        // The coupon price must be a numeric string, since parseDouble throws on null or
        // non-numeric text. A value of zero or less clears the discount text instead of showing
        // 优惠:¥0.
        if (Double.parseDouble(item.getCoupon_price()) <= 0) {
            helper.setText(R.id.discount, "");
        } else {
            helper.setText(R.id.discount, "优惠:¥" + item.getCoupon_price());
        }
        // The freight row is shown only when the freight string is non-empty.
        if (!TextUtils.isEmpty(item.getFreight())) {
            helper.getView(R.id.freightLayout).setVisibility(View.VISIBLE);
            helper.setText(R.id.freight, item.getFreight());
        } else {
            helper.getView(R.id.freightLayout).setVisibility(View.GONE);
        }

        // Status "1" labels the actual payment as due (应付); any other status labels it as already
        // paid (已付).
        if ("1".equals(item.getStatus())) {
            helper.setText(R.id.txtShouldPay, "应付¥" + item.getActual_payment());
        } else {
            helper.setText(R.id.txtShouldPay, "已付¥" + item.getActual_payment());
        }

        // Binding an unpaid row is what starts the shared refresh timer. setGone with true makes
        // the countdown view visible here, but setCountDownOrderView below hides it again once the
        // time is up.
        if ("1".equals(item.getStatus())) {
            helper.setGone(R.id.txtWaitPayRemainTime, true);
            Util.getRemainTime(CNDateUtil.getDateLong(item.getCreate_time()), 30);
            setPayCountdownTimeMode();
        } else {
            helper.setGone(R.id.txtWaitPayRemainTime, false);
        }
        TextView txtWaitPayRemainTime = helper.getView(R.id.txtWaitPayRemainTime);
        setCountDownOrderView(txtWaitPayRemainTime, item);

        // The notice row appears only for unpaid enterprise orders, that is, when is_enterprise
        // equals 1.
        if ("1".equals(item.getStatus()) && 1 == item.getIs_enterprise()) {
            helper.getView(R.id.noticeLayout).setVisibility(View.VISIBLE);
            helper.setText(R.id.txtNotice, item.getEnterprise_des());
        } else {
            helper.getView(R.id.noticeLayout).setVisibility(View.GONE);
        }

        // Buttons and status color are set before the refund-time line, and both helpers start by
        // hiding their views so recycled holders don't keep another status's state.
        judgeBtnStatus(helper, item);
        judgeOtherStatus(helper, item);
    }

    /**
     * Hides the refund-time line by default. It then shows the line with the refund time for
     * status "6", labelled 退单时间, or for status "8", labelled 拒绝时间. Taps on the goods list are also
     * registered as a child click.
     */
    private void judgeOtherStatus(BaseViewHolder helper, OrderInfo item) {
        helper.addOnClickListener(R.id.recyclerViewGoods)
                .setGone(R.id.txtReturnTimeDesc, false);
        switch (item.getStatus()) {
            case "6":
                helper.setGone(R.id.txtReturnTimeDesc, true);
                helper.setText(R.id.txtReturnTimeDesc, "退单时间：" + item.getRefund_time());
                break;
            case "8":
                helper.setGone(R.id.txtReturnTimeDesc, true);
                helper.setText(R.id.txtReturnTimeDesc, "拒绝时间：" + item.getRefund_time());
                break;
            default:
                break;
        }
    }

    /**
     * Resets all action buttons, then shows the ones that fit the order's status and colors the
     * status text. Statuses "9", "8" and any unknown status show no buttons; "8" and unknown
     * statuses fall to the default gray text.
     */
    private void judgeBtnStatus(BaseViewHolder helper, final OrderInfo item) {
        hideAllBtn(helper);
        switch (item.getStatus()) {
            case "1":
                //待付款  取消  支付
                helper.setTextColor(R.id.txtStatus, context.getResources().getColor(R.color.colorPrimary));
                helper.setGone(R.id.txtCancel, true);
                helper.setGone(R.id.txtPay, true);
                break;
            case "2":
                //待发货  退货
                helper.setTextColor(R.id.txtStatus, context.getResources().getColor(R.color.colorPrimary));
                helper.setGone(R.id.txtReturn, true);
                break;
            case "3":
                //待收货  物流，收货
                helper.setTextColor(R.id.txtStatus, context.getResources().getColor(R.color.colorPrimary));
                helper.setGone(R.id.txtLogistics, true);
                helper.setGone(R.id.txtReceive, true);
                break;
            case "4":
                //待评论  物流,评论
                helper.setTextColor(R.id.txtStatus, context.getResources().getColor(R.color.txtColorGray));
                helper.setGone(R.id.txtLogistics, true);
                helper.setGone(R.id.txtComment, true);
                break;
            case "5":
                //订单失败 查看详情
                helper.setTextColor(R.id.txtStatus, context.getResources().getColor(R.color.txtColorRed));
                helper.setGone(R.id.txtToDetail, true);
                break;
            case "6":
                //退单 查看详情
                helper.setTextColor(R.id.txtStatus, context.getResources().getColor(R.color.txtColorGray));
                helper.setGone(R.id.txtToDetail, true);
                break;
            case "7":
                //退货处理中 查看详情
                helper.setTextColor(R.id.txtStatus, context.getResources().getColor(R.color.txtColorRed));
                helper.setGone(R.id.txtToDetail, true);
                break;
            case "9":
                //已完成
                helper.setTextColor(R.id.txtStatus, context.getResources().getColor(R.color.txtColorGray));
                break;
            case "10":
                //发货前退货中  退货
                helper.setTextColor(R.id.txtStatus, context.getResources().getColor(R.color.colorPrimary));
                helper.setGone(R.id.txtReturn, true);
                break;
            default:
                helper.setTextColor(R.id.txtStatus, context.getResources().getColor(R.color.txtColorGray));
                break;
        }
    }

    /**
     * Registers every action button with the base adapter's child click listener, so the hosting
     * screen tells the buttons apart by view id. It then hides all eight, and judgeBtnStatus
     * re-shows only the ones its status needs.
     */
    private void hideAllBtn(BaseViewHolder helper) {
        helper.addOnClickListener(R.id.txtCancel);
        helper.addOnClickListener(R.id.txtPay);
        helper.addOnClickListener(R.id.txtReturn);
        helper.addOnClickListener(R.id.txtReceive);
        helper.addOnClickListener(R.id.txtBuyAgain);
        helper.addOnClickListener(R.id.txtToDetail);
        helper.addOnClickListener(R.id.txtLogistics);
        helper.addOnClickListener(R.id.txtComment);

        helper.setGone(R.id.txtCancel, false);
        helper.setGone(R.id.txtPay, false);
        helper.setGone(R.id.txtReturn, false);
        helper.setGone(R.id.txtLogistics, false);
        helper.setGone(R.id.txtReceive, false);
        helper.setGone(R.id.txtBuyAgain, false);
        helper.setGone(R.id.txtToDetail, false);
        helper.setGone(R.id.txtComment, false);
    }
}
