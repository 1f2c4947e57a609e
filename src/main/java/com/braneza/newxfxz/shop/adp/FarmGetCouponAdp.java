/*
 * Binds farm coupons into rows and lets the user claim unclaimed ones with a button. convert first
 * resets the button and badge to a default look, then restyles them by getIs_got(): "0" means
 * unclaimed, and any other value means claimed. A click on an unclaimed coupon reports the
 * position and item to the callback given at construction, then marks the item claimed locally and
 * restyles the button in place.
 */
package com.braneza.newxfxz.shop.adp;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.braneza.newxfxz.shop.bean.FarmGetCouponInfo;
import com.galmenex.view.util.ImageLoader;
import com.braneza.xfxz.R;

import java.util.List;

/**
 * 农场优惠券适配器
 **/

public class FarmGetCouponAdp extends CNBaseAdp<FarmGetCouponInfo> {

    private ImageLoader imageLoader;

    /**
     * Not null-checked before use, so the adapter needs a non-null callback whenever the button
     * can be clicked.
     */
    FarmGetCouponAdpCallBack mFarmGetCouponAdpCallBack;

    public FarmGetCouponAdp(Context context, @Nullable List<FarmGetCouponInfo> data,FarmGetCouponAdpCallBack farmGetCouponAdpCallBack) {
        super(context, R.layout.item_farm_get_coupon, data);
        imageLoader = new ImageLoader(context);
        mFarmGetCouponAdpCallBack = farmGetCouponAdpCallBack;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final FarmGetCouponInfo item) {
        helper.setText(R.id.top_text, item.getType_str());
        helper.setText(R.id.money, item.getMoney());
        helper.setText(R.id.title, item.getAva_str());
        helper.setText(R.id.coupon_date, item.getTime_str());
        helper.setText(R.id.coupon_rules, item.getHints());

        // These default styles are reset on every bind because rows are recycled and the claimed
        // branch below clears the button background.
        final TextView topText = (TextView) helper.getView(R.id.top_text);
        topText.setBackgroundResource(R.drawable.farm_goods_coupon_can_use_text_background_exclusive);
        topText.setTextColor(Color.parseColor("#9c0000"));

        final TextView choose_img = helper.getView(R.id.choose_img);
        helper.setGone(R.id.expire_img, false);
        choose_img.setText("立即使用");
        choose_img.setTextColor(Color.parseColor("#ffffff"));
        choose_img.setBackgroundResource(R.drawable.adp_farm_get_coupon_sure_btn);

        // Any value other than "0", including null, is treated as already claimed.
        if ("0".equals(item.getIs_got())) {// 未领取
            helper.setGone(R.id.expire_img, false);//满或过期
            choose_img.setText("立即领取");
            choose_img.setTextColor(Color.parseColor("#ffffff"));
            choose_img.setBackgroundResource(R.drawable.adp_farm_get_coupon_sure_btn);
        } else {
            helper.setVisible(R.id.expire_img, true);//满或过期
            choose_img.setText("已领取");
            choose_img.setTextColor(Color.parseColor("#f5892c"));
            choose_img.setBackground(null);
        }

        // A new listener is set on each bind, so it always refers to the item currently bound to
        // this row.
        choose_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-checked at click time, so a second tap on a claimed coupon does nothing.
                if ("0".equals(item.getIs_got())) {
                    // The callback runs before the flag is set to "1", so the listener still sees
                    // the item as unclaimed.
                    mFarmGetCouponAdpCallBack.onButtonClick(helper.getPosition(), item);
                    item.setIs_got("1");
                    TextView choose = (TextView) v;
                    choose.setText("已领取");
                    choose.setTextColor(Color.parseColor("#f5892c"));
                    choose.setBackground(null);
                }
            }
        });
    }

    /**
     * The only hook is onButtonClick, fired once for each claim made through the button.
     */
    public static abstract class FarmGetCouponAdpCallBack {
        public abstract void onButtonClick(int position,FarmGetCouponInfo item);
    }

}
