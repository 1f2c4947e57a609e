/*
 * Binds each UseCouponInfo to a coupon row, choosing background, text colours and field visibility
 * first by the integer status and then by the type string. Status 1 gets a type-specific
 * background, dark text and a visible selection image; any other status gets one overdue
 * background and light gray text, with only visibility and labels varying by type. After either
 * branch the selection image shows an on or off picture according to isChecked, and the name,
 * price, description, validity period and use text are written from the item. Because those writes
 * come last, they are the texts finally shown whatever a branch set earlier.
 */
package com.galmenex.adp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.galmenex.R;
import com.galmenex.bean.UseCouponInfo;

import java.util.List;

public class UseCouponAdp extends CNBaseAdp<UseCouponInfo> {
    public UseCouponAdp(Context context, @Nullable List<UseCouponInfo> data) {
        // Unlike TescoGoodsAdp, this passes the context to the base constructor as well.
        super(context,R.layout.adp_use_coupon_galmenex, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, UseCouponInfo item) {
        // Only a status of exactly 1 takes this branch; 0, negatives and every other value fall to
        // the overdue-style branch.
        if (1 == item.getStatus()) {
            // Applied first as a default; most type branches below replace it with a type-specific
            // drawable.
            helper.setBackgroundRes(com.cn.draberex.R.id.img, R.drawable.coupon_bg_yellow);
            // Colours are looked up from resources on every bind; dark text marks the row as
            // usable.
            helper.setTextColor(R.id.name, mContext.getResources().getColor(R.color.txtColorDark));
            helper.setTextColor(R.id.time, mContext.getResources().getColor(R.color.txtColorDark));
            // Status-1 rows show the selection image whose on/off picture is chosen after the
            // branches.
            helper.setVisible(R.id.cannot_use_img, true);
            helper.getView(R.id.use_text).setVisibility(View.VISIBLE);
            // Types are strings; calling equals on the literal means a null type matches nothing
            // and reaches the final else.
            if ("5".equals(item.getType())) {
                //满减卷
                helper.setBackgroundRes(com.cn.draberex.R.id.img, R.drawable.coupon_bg_yellow);
                // Amount-style types (5, 104, 4, 99) show the money view and fill price and dec
                // from the item, differing only in background.
                helper.getView(R.id.money).setVisibility(View.VISIBLE);
                helper.setText(R.id.price, item.getCoupon_price());
                helper.setText(R.id.dec, item.getSatisfy_describe());
                helper.getView(R.id.dec).setVisibility(View.VISIBLE);
            } else if ("104".equals(item.getType())) {
                //全场的满减卷
                    helper.setBackgroundRes(com.cn.draberex.R.id.img, R.drawable.coupon_bg_yellow);
                    helper.getView(R.id.money).setVisibility(View.VISIBLE);
                    helper.setText(R.id.price, item.getCoupon_price());
                    helper.setText(R.id.dec, item.getSatisfy_describe());
                    helper.getView(R.id.dec).setVisibility(View.VISIBLE);
                } else if ("4".equals(item.getType())) {
                    //折扣卷
                    helper.setBackgroundRes(com.cn.draberex.R.id.img, R.drawable.coupon_voucher_bg_discount);
                    helper.getView(R.id.money).setVisibility(View.VISIBLE);
                    helper.setText(R.id.price, item.getCoupon_price());
                    helper.setText(R.id.dec, item.getSatisfy_describe());
                    helper.getView(R.id.dec).setVisibility(View.VISIBLE);
            } else if ("99".equals(item.getType())) {
                //商品使用券
                    helper.setBackgroundRes(com.cn.draberex.R.id.img, R.drawable.coupon_voucher_bg_usable1);
                    helper.getView(R.id.money).setVisibility(View.VISIBLE);
                    helper.setText(R.id.price, item.getCoupon_price());
                    helper.setText(R.id.dec, item.getSatisfy_describe());
                    helper.getView(R.id.dec).setVisibility(View.VISIBLE);
            } else if ("100".equals(item.getType())) {
                //商家专属券
                    helper.setBackgroundRes(com.cn.draberex.R.id.img, R.drawable.coupon_voucher_bg_shopexclusive);
                    helper.getView(R.id.money).setVisibility(View.VISIBLE);
                    helper.setText(R.id.price, item.getCoupon_price());
                    helper.setText(R.id.dec, item.getSatisfy_describe());
                    helper.setText(R.id.use_text, item.getSatisfy_describe());
                    helper.getView(R.id.dec).setVisibility(View.VISIBLE);
                    helper.getView(R.id.use_text).setVisibility(View.VISIBLE);
            }else if ("102".equals(item.getType())) {
                //商家专属折扣券
                    helper.setBackgroundRes(com.cn.draberex.R.id.img, R.drawable.coupon_voucher_bg_shopexclusive);
                    helper.getView(R.id.money).setVisibility(View.VISIBLE);
                    helper.setText(R.id.price, item.getCoupon_price());
                    helper.setText(R.id.dec, item.getSatisfy_describe());
                    helper.setText(R.id.use_text, item.getSatisfy_describe());
                    helper.getView(R.id.dec).setVisibility(View.VISIBLE);
                    helper.getView(R.id.use_text).setVisibility(View.VISIBLE);
            }else if ("103".equals(item.getType())) {
                //商家专属满减券
                    helper.setBackgroundRes(com.cn.draberex.R.id.img, R.drawable.coupon_voucher_bg_shopexclusive);
                    helper.getView(R.id.money).setVisibility(View.VISIBLE);
                    helper.setText(R.id.price, item.getCoupon_price());
                    helper.setText(R.id.dec, item.getSatisfy_describe());
                    helper.setText(R.id.use_text, item.getSatisfy_describe());
                    helper.getView(R.id.dec).setVisibility(View.VISIBLE);
                    helper.getView(R.id.use_text).setVisibility(View.VISIBLE);
            }else if ("2".equals(item.getType())) {
                //兑换卷
                helper.setBackgroundRes(com.cn.draberex.R.id.img, R.drawable.coupon_voucher_bg_usable);
                // Exchange, offset and gift types (2, 3, 6) hide the money view and put a fixed
                // label in price instead of an amount.
                helper.setText(R.id.price, "兑换券");
                helper.getView(R.id.money).setVisibility(View.GONE);
            } else if ("3".equals(item.getType())) {
                //抵置卷
                helper.setBackgroundRes(com.cn.draberex.R.id.img, R.drawable.coupon_voucher_bg_tobuystamps);
                helper.setText(R.id.price, "抵置券");
                helper.getView(R.id.money).setVisibility(View.GONE);
            } else if ("6".equals(item.getType())) {
                //礼品卷
                helper.setBackgroundRes(com.cn.draberex.R.id.img, R.drawable.coupon_voucher_bg_giftexchange);
                helper.setText(R.id.price, "礼品券");
                helper.getView(R.id.money).setVisibility(View.GONE);
            } else {
                // Any unlisted or null type is treated as an amount coupon on the yellow
                // background.
                helper.setBackgroundRes(com.cn.draberex.R.id.img, R.drawable.coupon_bg_yellow);
                helper.getView(R.id.money).setVisibility(View.VISIBLE);
                helper.setText(R.id.price, item.getCoupon_price());
                helper.setText(R.id.dec, item.getSatisfy_describe());
                helper.getView(R.id.dec).setVisibility(View.VISIBLE);
            }
        } else {
            // Every type in this branch shares the overdue background, so the type tests below
            // never set a background.
            helper.setBackgroundRes(com.cn.draberex.R.id.img, R.drawable.coupon_bg_overdue);
            helper.setTextColor(R.id.name, mContext.getResources().getColor(R.color.txtColorLightGray));
            helper.setTextColor(R.id.time, mContext.getResources().getColor(R.color.txtColorLightGray));
            helper.setGone(R.id.cannot_use_img, true);
            // use_text is made visible for every non-1 status, as in the status-1 branch.
            helper.getView(R.id.use_text).setVisibility(View.VISIBLE);
            if ("5".equals(item.getType())) {
                //满减卷
                helper.getView(R.id.money).setVisibility(View.VISIBLE);
                helper.setText(R.id.price, item.getCoupon_price());
                helper.setText(R.id.dec, item.getSatisfy_describe());
                helper.getView(R.id.dec).setVisibility(View.VISIBLE);

            } else if ("104".equals(item.getType())) {
                //全场的满减卷
                    helper.getView(R.id.money).setVisibility(View.VISIBLE);
                    helper.setText(R.id.price, item.getCoupon_price());
                    helper.setText(R.id.dec, item.getSatisfy_describe());
                    helper.getView(R.id.dec).setVisibility(View.VISIBLE);
                } else if ("4".equals(item.getType())) {
                    //折扣卷
                    helper.getView(R.id.money).setVisibility(View.VISIBLE);
                    helper.setText(R.id.price, item.getCoupon_price());
                    helper.setText(R.id.dec, item.getSatisfy_describe());
                    helper.getView(R.id.dec).setVisibility(View.VISIBLE);
            } else if ("99".equals(item.getType())) {
                //商品使用券
                    helper.getView(R.id.money).setVisibility(View.VISIBLE);
                    helper.setText(R.id.price, item.getCoupon_price());

            } else if ("100".equals(item.getType())) {
                //商家专属券
                    helper.getView(R.id.money).setVisibility(View.VISIBLE);
                    // Shop-exclusive types hide dec here, while the status-1 branch shows it for
                    // the same types.
                    helper.setText(R.id.price, item.getCoupon_price());
                    helper.getView(R.id.dec).setVisibility(View.GONE);
                } else if ("102".equals(item.getType())) {
                    //商家专属折扣券
                    helper.getView(R.id.money).setVisibility(View.VISIBLE);
                    helper.setText(R.id.price, item.getCoupon_price());
                    helper.getView(R.id.dec).setVisibility(View.GONE);
                } else if ("103".equals(item.getType())) {
                    //商家专属满减券
                    helper.getView(R.id.money).setVisibility(View.VISIBLE);
                    helper.setText(R.id.price, item.getCoupon_price());
                    helper.getView(R.id.dec).setVisibility(View.GONE);
                } else if ("101".equals(item.getType())) {
                    //抵置卷
                    helper.getView(R.id.money).setVisibility(View.GONE);
                    helper.setText(R.id.price, "抵置券");
                    helper.setText(R.id.use_text, item.getSatisfy_describe());
                    helper.getView(R.id.dec).setVisibility(View.VISIBLE);
            } else if ("2".equals(item.getType())) {
                //兑换券
                helper.setText(R.id.price, "兑换券");
                // Exchange, offset and gift types hide both the money view and dec here, leaving
                // only the fixed label.
                helper.getView(R.id.money).setVisibility(View.GONE);
                helper.getView(R.id.dec).setVisibility(View.GONE);
            } else if ("3".equals(item.getType())) {
                //抵置券
                helper.setText(R.id.price, "抵置卷");
                helper.getView(R.id.money).setVisibility(View.GONE);
                helper.getView(R.id.dec).setVisibility(View.GONE);
            } else if ("6".equals(item.getType())) {
                //礼品券
                helper.setText(R.id.price, "礼品券");
                helper.getView(R.id.money).setVisibility(View.GONE);
                helper.getView(R.id.dec).setVisibility(View.GONE);
            } else {
                // Unlisted or null types show the amount, as in the status-1 default, but on the
                // overdue background.
                helper.getView(R.id.money).setVisibility(View.VISIBLE);
                helper.setText(R.id.price, item.getCoupon_price());
                helper.setText(R.id.dec, item.getSatisfy_describe());
                helper.getView(R.id.dec).setVisibility(View.VISIBLE);
            }
        }
        // Runs for every status, so the selection image's picture always follows isChecked,
        // whether or not the branch above made that view visible.
        if(item.isChecked()){
            ((ImageView)helper.getView(R.id.cannot_use_img)).setImageResource(R.drawable.coupon_button_on);
        }else{
            ((ImageView)helper.getView(R.id.cannot_use_img)).setImageResource(R.drawable.coupon_button_off);
        }
        // These writes come after the branches, so the name, price, dec and use_text shown are
        // always these item fields, replacing any fixed label or description a branch set.
        helper.setText(R.id.name,item.getCoupon_title());
        helper.setText(R.id.price,item.getCoupon_price());
        helper.setText(R.id.dec,item.getSatisfy_describe());
        // Period text is add time, a hyphen, then end time; add time "A" and end time "B" give
        // "A-B", and a null part is printed as "null" by string concatenation.
        helper.setText(R.id.time,item.getAdd_time()+"-"+ item.getEnd_time());
        helper.setText(R.id.use_text, item.getCoupon_describe());
    }
}
