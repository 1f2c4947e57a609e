/*
 * Renders the promoter center's subsidy rows. The base adapter inflates activity_promoters_item
 * for each item, and convert writes the order amount, add time and promo money into it.
 * PromotersActivity fills the list passed in and then notifies the adapter.
 */
package com.braneza.newxfxz.mine.promoters;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braneza.newxfxz.mine.promoters.bean.PromotersBean;
import com.braneza.xfxz.R;

import java.util.List;

public class PromotersAdapter extends BaseQuickAdapter<PromotersBean.InfoBean.SubsidiesListBean, BaseViewHolder> {

    public PromotersAdapter(@Nullable List<PromotersBean.InfoBean.SubsidiesListBean> data) {
        super(R.layout.activity_promoters_item, data);

    }
    @Override
    protected void convert(BaseViewHolder helper, PromotersBean.InfoBean.SubsidiesListBean item) {
        // Values are joined as returned with no formatting; for example, order amount 58 shows
        // 消费58元 and promo money 2.9 shows +2.9.
        helper.setText(R.id.txt_order_amout, "消费" + item.getOrder_amout() + "元")

                .setText(R.id.txt_add_time, item.getAdd_time())

                .setText(R.id.txt_promo_money, "+" + item.getPromo_money());
    }

}
