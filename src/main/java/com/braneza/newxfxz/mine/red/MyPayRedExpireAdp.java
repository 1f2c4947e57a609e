/*
 * Binds each expired red packet to an item_my_pay_red_expire row, filling four text fields,
 * setting the member badge from is_vip_packet and choosing the overdue stamp from expire_type.
 * Both flags are compared against the literal "1" first, so null values take the else branch.
 */
package com.braneza.newxfxz.mine.red;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braneza.newxfxz.mine.red.bean.MyPayRedExpireBean;
import com.braneza.xfxz.R;

import java.util.List;

public class MyPayRedExpireAdp extends BaseQuickAdapter<MyPayRedExpireBean.InfoBean,BaseViewHolder> {

    private Context mContext;

    public MyPayRedExpireAdp(Context context, @Nullable List<MyPayRedExpireBean.InfoBean> data) {
        super(R.layout.item_my_pay_red_expire, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyPayRedExpireBean.InfoBean item) {
        helper.setText(R.id.red_name,item.getTitle());
        helper.setText(R.id.red_date,item.getTime_str())
                .setText(R.id.red_describe,item.getAva_str())
                .setText(R.id.red_money,item.getMoney());
        // Both branches set the badge, because recycled rows would otherwise keep the previous
        // visibility.
        if ("1".equals(item.getIs_vip_packet())){
            helper.setGone(R.id.red_overdue_member_image,true);
        } else {
            helper.setGone(R.id.red_overdue_member_image,false);
        }
        // With expire_type "1" the row shows coupon_failure_used, and any other value, including
        // null, shows coupon_failure_expired.
        if ("1".equals(item.getExpire_type())){
            helper.setBackgroundRes(R.id.red_overdue_image,R.drawable.coupon_failure_used);
        } else {
            helper.setBackgroundRes(R.id.red_overdue_image,R.drawable.coupon_failure_expired);
        }
    }

}
