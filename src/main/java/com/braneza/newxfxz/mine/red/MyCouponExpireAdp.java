/*
 * Binds each MyCouponInfo to one row of item_my_coupon_expire by copying six of its string fields
 * into the row's text views, while the superclass receives the empty-state string and drawable.
 */
package com.braneza.newxfxz.mine.red;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.braneza.newxfxz.mine.red.bean.MyCouponInfo;
import com.braneza.xfxz.R;

import java.util.List;

public class MyCouponExpireAdp extends CNBaseAdp<MyCouponInfo> {

    Context mContext;

    /**
     * data may be null, as the annotation allows, and the row layout, empty text and empty image
     * are fixed here for every instance.
     */
    public MyCouponExpireAdp(Context context, @Nullable List<MyCouponInfo> data) {
        super(context, R.layout.item_my_coupon_expire, data, R.string.empty_coupon, R.drawable.blank_nogoods);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCouponInfo item) {
        helper.setText(R.id.top_text, item.getType_str());
        helper.setText(R.id.money, item.getMoney());
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.coupon_date, item.getTime_str());
        helper.setText(R.id.coupon_desc, item.getCoupon_tip());
        helper.setText(R.id.coupon_rules, item.getAva_str());
        // The top_text view is fetched after its text is set, and nothing further is done with it
        // in this method.
        TextView topText = helper.getView(R.id.top_text);

    }

}
