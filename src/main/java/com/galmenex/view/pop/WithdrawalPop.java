/*
 * Shows a popup listing withdrawal amounts from a WithdrawalPopBean and lets the user pick one
 * before confirming. The constructor stores the bean, activity and callback, then builds the
 * views. The inner adapter draws each list entry and changes the checked flags on the bean's
 * shared items. On confirm, the first checked item's id and price go to the callback and the popup
 * closes; with nothing checked, a warning toast appears and the popup stays open.
 */
package com.galmenex.view.pop;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.cn.draberex.util.CNToast;
import com.cn.draberex.view.pop.BasePop;
import com.galmenex.BaseActivity;
import com.galmenex.R;
import com.galmenex.bean.WithdrawalPopBean;

import java.util.List;

public class WithdrawalPop extends BasePop{


    BaseActivity mBaseActivity;
    private ImageView close;
    private RecyclerView recyclerView;
    private TextView sure;
    WithdrawalPopBean mWithdrawalPopBean;

    /**
     * May be null, in which case confirming only closes the popup.
     */
    Callback callback;

    public WithdrawalPop(BaseActivity baseActivity, WithdrawalPopBean withdrawalPopBean, Callback callback) {
        super(baseActivity, R.layout.pop_withdrawal_galmenex, true);
        this.mWithdrawalPopBean = withdrawalPopBean;
        this.mBaseActivity = baseActivity;
        this.callback = callback;
        // initView reads mWithdrawalPopBean and mBaseActivity, so both fields must be assigned
        // before this call.
        initView();
    }

    private void initView() {
        close = getContentView().findViewById(R.id.close);
        recyclerView = getContentView().findViewById(R.id.recyclerView);
        sure = getContentView().findViewById(R.id.sure);


        // The adapter wraps the same list that the confirm handler scans, so a selection made in a
        // row is seen on confirm.
        WithdrawalAdp withdrawalAdp = new WithdrawalAdp(mWithdrawalPopBean.getList());
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(mBaseActivity, recyclerView, android.R.color.transparent, 0);
        recyclerView.setAdapter(withdrawalAdp);
        withdrawalAdp.notifyDataSetChanged();

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scans in list order and takes the first checked item, so if the bean arrives
                // with several items already checked, the earliest one wins.
                for (WithdrawalPopBean.ListBean item : mWithdrawalPopBean.getList()) {
                    if (item.isChecked()) {
                        withdrawal(item.getId(), item.getPrice());
                        return;
                    }

                }
                CNToast.warning("请选择提现金额");
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPop();
            }
        });
    }

    /**
     * Passes the price string as the callback's second argument, then dismisses the popup whether
     * or not a callback was given.
     */
    private void withdrawal(String id, String money) {
        if (callback != null) {
            callback.withdrawal(id, money);
        }
        dismissPop();
    }


    public class WithdrawalAdp extends CNBaseAdp<WithdrawalPopBean.ListBean> {

        public WithdrawalAdp(@Nullable List<WithdrawalPopBean.ListBean> data) {
            super(R.layout.item_withdrawal_galmenex, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, WithdrawalPopBean.ListBean dataBean) {
            // Shows the price string exactly as the bean holds it, with no formatting.
            helper.setText(R.id.money, dataBean.getPrice() );
            ImageView imageView = helper.getView(R.id.image);
            if (dataBean.isChecked()) {
                imageView.setImageResource(R.drawable.mall_pay_icon_choose);
            } else {
                imageView.setImageResource(R.drawable.mall_pay_icon_not);
            }
            // Single selection: checking one amount unchecks all others
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping a row that is already checked does nothing, so a selection cannot be
                    // cleared by tapping it again.
                    if (dataBean.isChecked())
                        return;
                    for (WithdrawalPopBean.ListBean listBean : mWithdrawalPopBean.getList()) {
                        listBean.setChecked(false);
                    }
                    dataBean.setChecked(true);
                    // A full refresh is needed because unchecking changes rows other than the
                    // tapped one.
                    notifyDataSetChanged();

                }
            });
        }

    }

    public interface Callback {
        /**
         * input receives the selected item's price string.
         */
        void withdrawal(String id, String input);
    }


}
