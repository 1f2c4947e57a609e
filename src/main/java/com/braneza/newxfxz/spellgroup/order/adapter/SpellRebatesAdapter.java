/*
 * Fills refund rows from order beans. BaseQuickAdapter inflates item_spell_rebates and calls
 * convert for each item. Each row shows the product name, a reason chosen from the type code, the
 * refund time, the payment channel and the amount.
 */
package com.braneza.newxfxz.spellgroup.order.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braneza.newxfxz.spellgroup.order.bean.SpellOrderBean;
import com.braneza.xfxz.R;

import java.util.List;

public class SpellRebatesAdapter extends BaseQuickAdapter<SpellOrderBean.InfoBean, BaseViewHolder> {

    private Context mContext;
    private String type;

    public SpellRebatesAdapter(Context context, @Nullable List<SpellOrderBean.InfoBean> data) {
        super(R.layout.item_spell_rebates, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SpellOrderBean.InfoBean item) {
        // type is a field but is reset on every call, so a row whose type is neither "3" nor "2"
        // gets an empty state instead of the previous row's text.
        type = null;
        if (item.getType().equals("3")) {
            type = "拼团失败";
        } else if (item.getType().equals("2")) {
            type = "返款差价";
        }
        // refund_payment "1" shows WeChat (微信); any other value shows Alipay (支付宝).
        helper.setText(R.id.txt_shop_name, item.getProduct_name())
                .setText(R.id.txt_state, TextUtils.isEmpty(type) ? "" : type)
                .setText(R.id.txt_time,item.getRefund_time_str())
                .setText(R.id.txt_way,item.getRefund_payment().equals("1") ? "微信" : "支付宝")
                .setText(R.id.txt_money, "¥" + item.getRefund_price());
    }
}
