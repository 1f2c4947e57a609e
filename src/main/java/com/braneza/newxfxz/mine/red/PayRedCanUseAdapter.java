/*
 * Draws each red packet offered for an order as an item_redbag_can_use row, styled by whether it
 * can be used and by its type code. Status "0" greys the text, shows the can't-use block and uses
 * the plain card. Any other status shows black text, hides that block and uses the unselected
 * card. PayRedCanUseActivity swaps in a selected card on tap and calls notifyItemChanged to bring
 * back this adapter's styling.
 */
package com.braneza.newxfxz.mine.red;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braneza.newxfxz.mine.red.bean.PayRedCanUseBean;
import com.braneza.xfxz.R;

import java.util.List;

/**
 * mine red
 * 支付红包
 */

public class PayRedCanUseAdapter extends BaseQuickAdapter<PayRedCanUseBean.InfoBean, BaseViewHolder> {
    private Context mContext;

    private PayRedCanUseAdapterCallBack mPayRedCanUseAdapterCallBack;

    public PayRedCanUseAdapterCallBack getmPayRedCanUseAdapterCallBack() {
        return mPayRedCanUseAdapterCallBack;
    }

    public void setmPayRedCanUseAdapterCallBack(PayRedCanUseAdapterCallBack mPayRedCanUseAdapterCallBack) {
        this.mPayRedCanUseAdapterCallBack = mPayRedCanUseAdapterCallBack;
    }

    public interface PayRedCanUseAdapterCallBack {
        void onItemClick(PayRedCanUseBean.InfoBean item);
    }


    public PayRedCanUseAdapter(Context context, @Nullable List<PayRedCanUseBean.InfoBean> data) {
        super(R.layout.item_redbag_can_use, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PayRedCanUseBean.InfoBean item) {
        // Every branch sets visibility, text colours and background, because rows are recycled and
        // a row keeps whatever an earlier item left on it.
        RelativeLayout red_background_layout=helper.getView(R.id.red_background_layout);
        //1可用 0不可用
        if ("0".equals(item.getRedpacket_status())) {
            helper.setVisible(R.id.red_cannot_use_layout,true);
            // Types "2", "3" and any unknown code share one drawable, here and in the usable
            // branch below; only "0" and "1" have their own.
            if ("0".equals(item.getType())) {
                red_background_layout.setBackgroundResource(R.drawable.bg_svip);
            }else if ("1".equals(item.getType())){
                red_background_layout.setBackgroundResource(R.drawable.bg_new);
            }else if ("2".equals(item.getType())){
                red_background_layout.setBackgroundResource(R.drawable.bg_pay);
            }else if ("3".equals(item.getType())){
                red_background_layout.setBackgroundResource(R.drawable.bg_pay);
            }else{
                try {
                    red_background_layout.setBackgroundResource(R.drawable.bg_pay);
                }catch (Exception e){

                }
            }
            helper.setTextColor(R.id.red_name, Color.parseColor("#929292"))
                    .setTextColor(R.id.red_type, Color.parseColor("#929292"))
                    .setTextColor(R.id.red_time, Color.parseColor("#929292"))
                    .setTextColor(R.id.red_money, Color.parseColor("#929292"));
        } else {
            helper.setTextColor(R.id.red_name, Color.parseColor("#000000"))
                    .setTextColor(R.id.red_type, Color.parseColor("#000000"))
                    .setTextColor(R.id.red_time, Color.parseColor("#000000"))
                    .setTextColor(R.id.red_money, Color.parseColor("#000000"));
            helper.setVisible(R.id.red_cannot_use_layout,false);
            if ("0".equals(item.getType())) {
                red_background_layout.setBackgroundResource(R.drawable.bg_svip_unchecked);
            }else if ("1".equals(item.getType())){
                red_background_layout.setBackgroundResource(R.drawable.bg_new_unchecked);
            }else if ("2".equals(item.getType())){
                red_background_layout.setBackgroundResource(R.drawable.bg_unchecked);
            }else if ("3".equals(item.getType())){
                red_background_layout.setBackgroundResource(R.drawable.bg_unchecked);
            }else{
                try {
                    red_background_layout.setBackgroundResource(R.drawable.bg_unchecked);
                }catch (Exception e){

                }
            }
        }
        // Only the description is null-checked before it is set. The name and reason are passed as
        // they come, and the date and amount are concatenated, so a money value of 12.5 shows as
        // ¥12.5元.
        String ava=item.getAva_str();
        if (ava==null)ava="";
        helper.setText(R.id.red_name, item.getRedpacket_name())
                .setText(R.id.red_type,ava)
                .setText(R.id.red_time, "有效期至" + item.getEnd_time())
                .setText(R.id.red_money, "¥" + item.getMoney() + "元")
                .setText(R.id.red_cannot_use_resion,item.getMsg());
    }
}
