/*
 * Binds each red-packet entry to one item_my_redbag row. The type code picks the row's label and
 * card background, then the expiry and amount are filled in.
 */
package com.braneza.newxfxz.mine.red;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braneza.newxfxz.mine.red.bean.PayRedBean;
import com.braneza.xfxz.R;

import java.util.List;

public class PayRedAdapter extends BaseQuickAdapter<PayRedBean.InfoBean.ListBean, BaseViewHolder> {
    private Context mContext;

    public PayRedAdapter(Context context, @Nullable List<PayRedBean.InfoBean.ListBean> data) {
        super(R.layout.item_my_redbag, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PayRedBean.InfoBean.ListBean item) {

        // Types "0", "1" and "2" each get their own label and card image. Any other code falls
        // through to the generic label, shown on the same card as type "0".
        if (item.getType().equals("0")){
            helper.setText(R.id.txt_super,"超级商家专属红包");
            helper.setImageResource(R.id.img_card_background,R.drawable.order_bg_super1);
        }else if (item.getType().equals("1")){
            helper.setText(R.id.txt_super,"新用户专属红包");
            helper.setImageResource(R.id.img_card_background,R.drawable.order_bg_new1);
        }else if (item.getType().equals("2")){
            helper.setText(R.id.txt_super,"扫码支付奖励红包");
            helper.setImageResource(R.id.img_card_background,R.drawable.myredenvelope_bg_bonusbonus);
        }else{
            try {
                helper.setText(R.id.txt_super,"超级红包");
                helper.setImageResource(R.id.img_card_background,R.drawable.order_bg_super1);
            }catch (Exception e){

            }
        }
        // Both texts are plain string concatenations, so an amount of 5 shows as ¥5元 and a null
        // value prints as the word null.
        helper.setText(R.id.txt_time,"有效期至"+item.getEnd_time())
                .setText(R.id.txt_money,"¥"+item.getMoney()+"元");

    }
}
