/*
 * Fills one coupon row at a time in two stages. First it branches on the integer status, then on
 * the type string. Each branch picks the background and chooses what goes in price and dec. It
 * also decides which of money, dec, use_text and send_text are visible. After both stages, shared
 * code writes the title, the validity range and the final use_text text, and registers send_text
 * for clicks. Rows are rebound onto reused views, so the status-level lines reset the text
 * colours, cannot_use_img and use_text visibility. This way a row does not keep the other look
 * from its previous item.
 */
package com.galmenex.adp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.galmenex.R;
import com.galmenex.bean.MyCouponInfo;

import java.util.List;

/**
 * Binds one MyCouponInfo per row of R.layout.adp_my_coupon_galmenex. Status 1 gets the usable
 * look, and every other status, including unknown ones, gets the overdue look.
 */
public class MyCouponAdp extends CNBaseAdp<MyCouponInfo> {


    /**
     * The layout is fixed here, and the list may be null as annotated. The mContext that convert
     * reads for colours is inherited from the base adapter, not stored by this class.
     */
    public MyCouponAdp(Context context, @Nullable List<MyCouponInfo> data) {
        super(context, R.layout.adp_my_coupon_galmenex, data);
    }

    /**
     * Called for each bound row. The order matters: the status branch sets the look, the type
     * branch sets the content, and the lines after the branches overwrite title, time and use_text
     * text for every status and type.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, MyCouponInfo item) {
        // Only status 1 counts as usable. For example, status 0, 2 or any other integer all take
        // the overdue branch.
        if (1 == item.getStatus()) {
            helper.setTextColor(R.id.name, mContext.getResources().getColor(R.color.txtColorDark));
            helper.setTextColor(R.id.time, mContext.getResources().getColor(R.color.txtColorDark));
            // In the BaseViewHolder API, setVisible(false) makes the view INVISIBLE rather than
            // GONE, so the unusable marker still keeps its space in the layout.
            helper.setVisible(R.id.cannot_use_img, false);
            // These defaults apply to every usable type: use_text is shown and send_text is
            // hidden. Only types 99 and 101 override this pair.
            helper.getView(R.id.use_text).setVisibility(View.VISIBLE);
            helper.getView(R.id.send_text).setVisibility(View.GONE);
            //按券类型设置背景和显示内容
            if ("5".equals(item.getType())) {
                // Types 5 and 104 look the same as the final else branch. That branch also catches
                // unlisted types and a null type, because each comparison calls equals on the
                // literal.
                helper.setBackgroundRes(R.id.img, R.drawable.coupon_bg_yellow);
                helper.getView(R.id.money).setVisibility(View.VISIBLE);
                helper.setText(R.id.price, item.getCoupon_price());
                helper.setText(R.id.dec, item.getSatisfy_describe());
                helper.getView(R.id.dec).setVisibility(View.VISIBLE);
            } else if ("104".equals(item.getType())) {
                helper.setBackgroundRes(R.id.img, R.drawable.coupon_bg_yellow);
                helper.getView(R.id.money).setVisibility(View.VISIBLE);
                helper.setText(R.id.price, item.getCoupon_price());
                helper.setText(R.id.dec, item.getSatisfy_describe());
                helper.getView(R.id.dec).setVisibility(View.VISIBLE);
            } else if ("4".equals(item.getType())) {
                // Type 4 shows the same content as type 5 but uses the discount background.
                helper.setBackgroundRes(R.id.img, R.drawable.coupon_voucher_bg_discount);
                helper.getView(R.id.money).setVisibility(View.VISIBLE);
                helper.setText(R.id.price, item.getCoupon_price());
                helper.setText(R.id.dec, item.getSatisfy_describe());
                helper.getView(R.id.dec).setVisibility(View.VISIBLE);
            } else if ("99".equals(item.getType())) {
                // Type 99 uses the usable background and shows price and condition. Unlike the
                // defaults set above, it hides use_text and shows send_text.
                helper.setBackgroundRes(R.id.img, R.drawable.coupon_voucher_bg_usable1);
                helper.getView(R.id.money).setVisibility(View.VISIBLE);
                helper.setText(R.id.price, item.getCoupon_price());
                helper.setText(R.id.dec, item.getSatisfy_describe());
                helper.getView(R.id.dec).setVisibility(View.VISIBLE);

                helper.getView(R.id.use_text).setVisibility(View.GONE);
                helper.getView(R.id.send_text).setVisibility(View.VISIBLE);
            }
            else if ("101".equals(item.getType())) {
                // Type 101 calls setBackgroundRes on img twice, and the later call, tobuystamps,
                // is what stays on screen. The money sign is hidden, price shows a fixed label,
                // and dec shows the supplier name.
                helper.setBackgroundRes(R.id.img, R.drawable.coupon_voucher_bg_usable1);
                helper.getView(R.id.money).setVisibility(View.GONE);
                helper.setBackgroundRes(R.id.img, R.drawable.coupon_voucher_bg_tobuystamps);
                helper.setText(R.id.price, "抵置券");
                helper.setText(R.id.dec, item.getSupplier_name());
                helper.setText(R.id.use_text, item.getSatisfy_describe());
                helper.getView(R.id.dec).setVisibility(View.VISIBLE);
                helper.getView(R.id.use_text).setVisibility(View.VISIBLE);

                // Type 101 shows both use_text and send_text, and send_text gets a fixed label in
                // place of the layout's own text.
                helper.getView(R.id.send_text).setVisibility(View.VISIBLE);
                helper.setText(R.id.send_text, "立即使用");
            }
            else if ("100".equals(item.getType())) {
                // Types 100, 102 and 103 share the shop-exclusive background. They show the price
                // and set dec and use_text to the condition text, but use_text is overwritten
                // later with coupon_describe.
                helper.setBackgroundRes(R.id.img, R.drawable.coupon_voucher_bg_shopexclusive);
                helper.getView(R.id.money).setVisibility(View.VISIBLE);
                helper.setText(R.id.price, item.getCoupon_price());
                helper.setText(R.id.dec, item.getSatisfy_describe());
                helper.setText(R.id.use_text, item.getSatisfy_describe());
                helper.getView(R.id.dec).setVisibility(View.VISIBLE);
                helper.getView(R.id.use_text).setVisibility(View.VISIBLE);
                helper.getView(R.id.send_text).setVisibility(View.GONE);
            } else if ("102".equals(item.getType())) {
                helper.setBackgroundRes(R.id.img, R.drawable.coupon_voucher_bg_shopexclusive);
                helper.getView(R.id.money).setVisibility(View.VISIBLE);
                helper.setText(R.id.price, item.getCoupon_price());
                helper.setText(R.id.dec, item.getSatisfy_describe());
                helper.setText(R.id.use_text, item.getSatisfy_describe());
                helper.getView(R.id.dec).setVisibility(View.VISIBLE);
                helper.getView(R.id.use_text).setVisibility(View.VISIBLE);
                helper.getView(R.id.send_text).setVisibility(View.GONE);
            } else if ("103".equals(item.getType())) {
                helper.setBackgroundRes(R.id.img, R.drawable.coupon_voucher_bg_shopexclusive);
                helper.getView(R.id.money).setVisibility(View.VISIBLE);
                helper.setText(R.id.price, item.getCoupon_price());
                helper.setText(R.id.dec, item.getSatisfy_describe());
                helper.setText(R.id.use_text, item.getSatisfy_describe());
                helper.getView(R.id.dec).setVisibility(View.VISIBLE);
                helper.getView(R.id.use_text).setVisibility(View.VISIBLE);
                helper.getView(R.id.send_text).setVisibility(View.GONE);
            } else if ("2".equals(item.getType())) {
                // Types 2, 3 and 6 show a fixed label in price instead of an amount. They hide
                // both the money sign and dec, and each type has its own background.
                helper.setBackgroundRes(R.id.img, R.drawable.coupon_voucher_bg_usable);
                helper.setText(R.id.price, "兑换券");
                helper.getView(R.id.money).setVisibility(View.GONE);
                helper.getView(R.id.dec).setVisibility(View.GONE);
            } else if ("3".equals(item.getType())) {
                helper.setBackgroundRes(R.id.img, R.drawable.coupon_voucher_bg_tobuystamps);
                helper.setText(R.id.price, "抵置券");
                helper.getView(R.id.money).setVisibility(View.GONE);
                helper.getView(R.id.dec).setVisibility(View.GONE);
            } else if ("6".equals(item.getType())) {
                helper.setBackgroundRes(R.id.img, R.drawable.coupon_voucher_bg_giftexchange);
                helper.setText(R.id.price, "礼品券");
                helper.getView(R.id.money).setVisibility(View.GONE);
                helper.getView(R.id.dec).setVisibility(View.GONE);
            } else {
                // This fallback serves unlisted and null types with the same yellow look as type
                // 5.
                helper.setBackgroundRes(R.id.img, R.drawable.coupon_bg_yellow);
                helper.getView(R.id.money).setVisibility(View.VISIBLE);
                helper.setText(R.id.price, item.getCoupon_price());
                helper.setText(R.id.dec, item.getSatisfy_describe());
                helper.getView(R.id.dec).setVisibility(View.VISIBLE);
            }

        } else {
            // Every overdue row gets the overdue background whatever its type. The type branches
            // below therefore set only text and visibility, never a background.
            helper.setBackgroundRes(R.id.img, R.drawable.coupon_bg_overdue);
            helper.setTextColor(R.id.name, mContext.getResources().getColor(R.color.txtColorLightGray));
            helper.setTextColor(R.id.time, mContext.getResources().getColor(R.color.txtColorLightGray));
            // This shows the unusable marker, reversing the INVISIBLE state a usable row may have
            // left on a reused view.
            helper.setVisible(R.id.cannot_use_img, true);
            helper.getView(R.id.use_text).setVisibility(View.VISIBLE);
            //按券类型设置显示内容
            if ("5".equals(item.getType())) {
                helper.getView(R.id.money).setVisibility(View.VISIBLE);
                helper.setText(R.id.price, item.getCoupon_price());
                helper.setText(R.id.dec, item.getSatisfy_describe());
                helper.getView(R.id.dec).setVisibility(View.VISIBLE);
            } else if ("104".equals(item.getType())) {
                helper.getView(R.id.money).setVisibility(View.VISIBLE);
                helper.setText(R.id.price, item.getCoupon_price());
                helper.setText(R.id.dec, item.getSatisfy_describe());
                helper.getView(R.id.dec).setVisibility(View.VISIBLE);
            } else if ("4".equals(item.getType())) {
                helper.getView(R.id.money).setVisibility(View.VISIBLE);
                helper.setText(R.id.price, item.getCoupon_price());
                helper.setText(R.id.dec, item.getSatisfy_describe());
                helper.getView(R.id.dec).setVisibility(View.VISIBLE);
            } else if ("99".equals(item.getType())) {
                // For overdue types 99, 100, 102 and 103, the amount stays but dec is hidden. For
                // overdue types 5, 104 and 4, dec stays visible.
                helper.getView(R.id.money).setVisibility(View.VISIBLE);
                helper.setText(R.id.price, item.getCoupon_price());
                helper.getView(R.id.dec).setVisibility(View.GONE);
            } else if ("100".equals(item.getType())) {
                helper.getView(R.id.money).setVisibility(View.VISIBLE);
                helper.setText(R.id.price, item.getCoupon_price());
                helper.getView(R.id.dec).setVisibility(View.GONE);
            } else if ("102".equals(item.getType())) {
                helper.getView(R.id.money).setVisibility(View.VISIBLE);
                helper.setText(R.id.price, item.getCoupon_price());
                helper.getView(R.id.dec).setVisibility(View.GONE);
            } else if ("103".equals(item.getType())) {
                helper.getView(R.id.money).setVisibility(View.VISIBLE);
                helper.setText(R.id.price, item.getCoupon_price());
                helper.getView(R.id.dec).setVisibility(View.GONE);
            }
            else if ("101".equals(item.getType())) {
                // Overdue type 101 keeps the same price label and supplier name as its usable
                // form, without the money sign.
                helper.getView(R.id.money).setVisibility(View.GONE);
                helper.setText(R.id.price, "抵置券");
                helper.setText(R.id.dec, item.getSupplier_name());
                helper.setText(R.id.use_text, item.getSatisfy_describe());
                helper.getView(R.id.dec).setVisibility(View.VISIBLE);
            }  else if ("2".equals(item.getType())) {
                // Overdue types 2, 3 and 6 keep their fixed labels, with money and dec hidden.
                helper.setText(R.id.price, "兑换券");
                helper.getView(R.id.money).setVisibility(View.GONE);
                helper.getView(R.id.dec).setVisibility(View.GONE);
            } else if ("3".equals(item.getType())) {
                helper.setText(R.id.price, "抵置卷");
                helper.getView(R.id.money).setVisibility(View.GONE);
                helper.getView(R.id.dec).setVisibility(View.GONE);
            } else if ("6".equals(item.getType())) {
                helper.setText(R.id.price, "礼品券");
                helper.getView(R.id.money).setVisibility(View.GONE);
                helper.getView(R.id.dec).setVisibility(View.GONE);
            } else {
                // The overdue fallback shows amount and condition, like types 5, 104 and 4.
                helper.getView(R.id.money).setVisibility(View.VISIBLE);
                helper.setText(R.id.price, item.getCoupon_price());
                helper.setText(R.id.dec, item.getSatisfy_describe());
                helper.getView(R.id.dec).setVisibility(View.VISIBLE);
            }
            // setGone(false) sets send_text to GONE, so no overdue row ever shows the send action,
            // even for types 99 and 101.
            helper.setGone(R.id.send_text, false);
        }

        // The title and validity text are written for every row, after the status and type
        // branches.
        helper.setText(R.id.name, item.getCoupon_title());
        // The two times are joined with a dash, so add_time "A" and end_time "B" show as "A-B".
        helper.setText(R.id.time, item.getAdd_time() + "-" + item.getEnd_time());

        // This final text replaces whatever the branches put in use_text. For example, a type 100
        // row set use_text to satisfy_describe above, but it ends with coupon_describe here; only
        // type 101 keeps satisfy_describe.
        if("101".equals(item.getType())){
            helper.setText(R.id.use_text, item.getSatisfy_describe());
        }else {
            helper.setText(R.id.use_text, item.getCoupon_describe());
        }

        // The child click is registered on every row, including rows where send_text is hidden.
        // The adapter's item-child-click listener receives taps on send_text.
        helper.addOnClickListener(R.id.send_text);
    }

}
