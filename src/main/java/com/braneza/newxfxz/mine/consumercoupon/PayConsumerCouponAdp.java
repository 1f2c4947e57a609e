/*
 * Adapter that binds the usable-coupon items of PayConsumerCouponBean to the
 * adp_pay_consumer_coupon row layout through CNBaseAdp.
 */
package com.braneza.newxfxz.mine.consumercoupon;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.braneza.xfxz.R;

import java.util.List;

public class PayConsumerCouponAdp extends CNBaseAdp<PayConsumerCouponBean.CouponListAbledBean> {
    Context context;
    /**
     * data may be null, as the annotation allows, and the context is stored in a field.
     */
    public PayConsumerCouponAdp(Context context,@Nullable List<PayConsumerCouponBean.CouponListAbledBean> data) {
        super(R.layout.adp_pay_consumer_coupon, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PayConsumerCouponBean.CouponListAbledBean item) {

    }
}
