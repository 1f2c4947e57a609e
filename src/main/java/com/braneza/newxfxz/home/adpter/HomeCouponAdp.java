/*
 * Binds coupon entries to adp_home_coupon rows, showing type, title, terms and time text, then
 * either a discount block or a money block depending on the coupon kind. Clicks on txtUse are
 * passed on through the base adapter's child-click mechanism rather than handled here. After
 * binding, a one-shot layout listener logs the row's measured height.
 */
package com.braneza.newxfxz.home.adpter;

import android.support.annotation.Nullable;
import android.view.ViewTreeObserver;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.braneza.newxfxz.home.bean.FarmHomeCouponInfo;
import com.braneza.newxfxz.utils.Util;
import com.braneza.xfxz.R;

import java.util.List;

/**
 * 描述: 优惠券列表
 */
public class HomeCouponAdp extends CNBaseAdp<FarmHomeCouponInfo.FarmCouponInfo> {

    public HomeCouponAdp(@Nullable List<FarmHomeCouponInfo.FarmCouponInfo> data) {
        super(R.layout.adp_home_coupon, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FarmHomeCouponInfo.FarmCouponInfo item) {
        helper.setText(R.id.txtCouponType, item.getType_str());
        helper.setText(R.id.txtCouponTitle, item.getTitle());
        helper.setText(R.id.txtCouponDesc, item.getAva_str());
        helper.setText(R.id.txtCouponTime, item.getTime_str());

        // Each branch makes exactly one of lltDiscount and rltMoney visible, so a recycled row
        // switches cleanly between coupon kinds.
        if (item.isDiscountType()) {
            helper.setText(R.id.txtDiscount, item.getDiscount());
            helper.setText(R.id.txtCouponTime, item.getTime_str());
            helper.setGone(R.id.lltDiscount, true);
            helper.setGone(R.id.rltMoney, false);
        } else {
            helper.setText(R.id.txtMoney, item.getMoney());

            helper.setGone(R.id.lltDiscount, false);
            helper.setGone(R.id.rltMoney, true);
        }

        // The hosting screen gets this click through the adapter's child-click listener, together
        // with the row position.
        helper.addOnClickListener(R.id.txtUse);

        helper.getView(R.id.rltAll).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself only once rltAll has a positive height, so it keeps
                // running through layout passes where the row is still 0 pixels tall.
                if (helper.getView(R.id.rltAll).getHeight() > 0) {
                    helper.getView(R.id.rltAll).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    Util.log("高度:" + helper.getView(R.id.rltAll).getHeight());
                }
            }
        });
    }
}
