/*
 * Binds each coupon row of a list whose items are either usable or unusable coupon beans, styling
 * one shared item layout differently for each kind. BaseQuickAdapter calls convert for every
 * position with a recycled view holder, so both branches set the check, expiry and reason views'
 * visibility explicitly instead of relying on layout defaults. Usable coupons get strong colours,
 * a type badge and a selected or unselected check image. Unusable ones are greyed out and show a
 * reason row whose details expand and collapse on click. That expanded state is stored on the bean
 * in its is_disabled_str_details flag, and the two arrow drawables loaded once in the constructor
 * are shared by every row.
 */
package com.braneza.newxfxz.order.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braneza.newxfxz.order.bean.FarmGoodsCouponBean;
import com.galmenex.view.util.ImageLoader;
import com.braneza.xfxz.R;

import java.util.List;

public class FarmGoodsCouponAdp extends BaseQuickAdapter<Object,BaseViewHolder> {

    private ImageLoader imageLoader;
    /**
     * drawableUp is the arrow shown while the unusable-coupon details are expanded and
     * drawableDwon the one shown while collapsed; both are loaded once and reused on every bind.
     */
    Drawable drawableUp, drawableDwon;
    public FarmGoodsCouponAdp(Context context, @Nullable List<Object> data) {
        super(R.layout.item_farm_goods_coupon, data);
        imageLoader = new ImageLoader(context);
        drawableUp = context.getResources().getDrawable(R.drawable.home_icon_putaway);
        drawableDwon = context.getResources().getDrawable(R.drawable.home_icon_open);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // All row views are looked up before branching because both coupon kinds write to most of
        // them; an item of any other class falls through both branches and leaves the recycled
        // views as they were.
        RelativeLayout couponLayout=helper.getView(R.id.coupon_layout);
        TextView topText=helper.getView(R.id.top_text);
        TextView moneySign=helper.getView(R.id.money_sign);
        TextView money=helper.getView(R.id.money);
        TextView couponRules=helper.getView(R.id.coupon_rules);
        ImageView line=helper.getView(R.id.line);
        TextView title=helper.getView(R.id.title);
        TextView date=helper.getView(R.id.date);
        ImageView choose_img=helper.getView(R.id.choose_img);
        ImageView expire_img=helper.getView(R.id.expire_img);
        RelativeLayout cannotUseReasonLayout=helper.getView(R.id.cannotUseReasonLayout);
        TextView reasonText=helper.getView(R.id.reasonText);
        TextView reasonDetailsText=helper.getView(R.id.reasonDetailsText);
        TextView reasonDetailsInfo=helper.getView(R.id.reasonDetailsInfo);
        // Usable coupon: bright colours, no reason row, and a check image reflecting the bean's
        // selection flag.
        if (item instanceof FarmGoodsCouponBean.CouponListAbledBean) {
            couponLayout.setBackgroundResource(R.drawable.farm_goods_coupon_can_use);
            topText.setText(((FarmGoodsCouponBean.CouponListAbledBean) item).getType_str());
            // Default badge style; the type switch further down replaces it for types "1" to "4",
            // so only other types keep this background and colour.
            topText.setBackgroundResource(R.drawable.farm_goods_coupon_can_use_text_background_exclusive);
            topText.setTextColor(Color.parseColor("#e70d0c"));
            // Type "3" is shown as a discount rather than an amount, e.g. discount 8.5 renders as
            // "8.5折" with the currency sign hidden.
            if ("3".equals(((FarmGoodsCouponBean.CouponListAbledBean) item).getType())){
                // INVISIBLE rather than GONE keeps the sign's space so the number does not shift
                // between coupon types.
                moneySign.setVisibility(View.INVISIBLE);
                money.setText(((FarmGoodsCouponBean.CouponListAbledBean) item).getDiscount()+"折");
            }else {
                moneySign.setVisibility(View.VISIBLE);
                money.setText(((FarmGoodsCouponBean.CouponListAbledBean) item).getMoney());
            }
            money.setTextColor(Color.parseColor("#e70d0d"));
            moneySign.setTextColor(Color.parseColor("#e70d0d"));
            couponRules.setText(((FarmGoodsCouponBean.CouponListAbledBean) item).getAva_str());
            couponRules.setTextColor(Color.parseColor("#999999"));
            date.setText(((FarmGoodsCouponBean.CouponListAbledBean) item).getTime_str());
            date.setTextColor(Color.parseColor("#999999"));
            title.setText(((FarmGoodsCouponBean.CouponListAbledBean) item).getTitle());
            title.setTextColor(Color.parseColor("#323232"));
            cannotUseReasonLayout.setVisibility(View.GONE);
            // Only the exact string "1" shows the expiring badge; null or any other value hides
            // it, since equals is called on the literal.
            if ("1".equals(((FarmGoodsCouponBean.CouponListAbledBean) item).getIs_about_expire())){
                expire_img.setVisibility(View.VISIBLE);
            }else {
                expire_img.setVisibility(View.GONE);
            }
            choose_img.setVisibility(View.VISIBLE);
            // The check image is always visible for usable coupons; only its drawable follows
            // is_selected.
            if ("1".equals(((FarmGoodsCouponBean.CouponListAbledBean) item).getIs_selected())){
                choose_img.setImageResource(R.drawable.order_coupon_selected);
            }else {
                choose_img.setImageResource(R.drawable.order_coupon_notselected);
            }
            // Same view as topText, looked up again; each of the four types gets its own badge
            // background and colour, e.g. type "2" gets the shopping background with #e70d0c text.
            TextView topText1=helper.getView(R.id.top_text);
            if ("1".equals(((FarmGoodsCouponBean.CouponListAbledBean) item).getType())){
                topText1.setBackgroundResource(R.drawable.farm_goods_coupon_can_use_text_background_currency);
                topText1.setTextColor(Color.parseColor("#e76a00"));
            }else if ("2".equals(((FarmGoodsCouponBean.CouponListAbledBean) item).getType())){
                topText1.setBackgroundResource(R.drawable.farm_goods_coupon_can_use_text_background_shopping);
                topText1.setTextColor(Color.parseColor("#e70d0c"));
            }else if ("3".equals(((FarmGoodsCouponBean.CouponListAbledBean) item).getType())){
                topText1.setBackgroundResource(R.drawable.farm_goods_coupon_can_use_text_background_discount);
                topText1.setTextColor(Color.parseColor("#AC4F00"));
            }else if ("4".equals(((FarmGoodsCouponBean.CouponListAbledBean) item).getType())){
                topText1.setBackgroundResource(R.drawable.farm_goods_coupon_can_use_text_background_exclusive);
                topText1.setTextColor(Color.parseColor("#9c0000"));
            }

        } else if (item instanceof FarmGoodsCouponBean.CouponListDisabledBean) {
            // Unusable coupon: every text is greyed to #cccccc, the check and expiry images are
            // hidden and the reason row is shown.
            couponLayout.setBackgroundResource(R.drawable.farm_goods_coupon_cannot_use);
            topText.setText(((FarmGoodsCouponBean.CouponListDisabledBean) item).getType_str());
            topText.setBackgroundResource(R.drawable.farm_goods_coupon_cannot_use_text_background);
            topText.setTextColor(Color.parseColor("#FFFFFF"));
            // Same discount-versus-amount rule as for usable coupons, type "3" showing the
            // discount with "折".
            if ("3".equals(((FarmGoodsCouponBean.CouponListDisabledBean) item).getType())){
                moneySign.setVisibility(View.INVISIBLE);
                money.setText(((FarmGoodsCouponBean.CouponListDisabledBean) item).getDiscount()+"折");
            }else {
                moneySign.setVisibility(View.VISIBLE);
                money.setText(((FarmGoodsCouponBean.CouponListDisabledBean) item).getMoney());
            }
            money.setTextColor(Color.parseColor("#cccccc"));
            moneySign.setTextColor(Color.parseColor("#cccccc"));
            couponRules.setText(((FarmGoodsCouponBean.CouponListDisabledBean) item).getAva_str());
            couponRules.setTextColor(Color.parseColor("#cccccc"));
            date.setText(((FarmGoodsCouponBean.CouponListDisabledBean) item).getTime_str());
            date.setTextColor(Color.parseColor("#cccccc"));
            title.setText(((FarmGoodsCouponBean.CouponListDisabledBean) item).getTitle());
            title.setTextColor(Color.parseColor("#cccccc"));
            cannotUseReasonLayout.setVisibility(View.VISIBLE);
            choose_img.setVisibility(View.GONE);
            expire_img.setVisibility(View.GONE);
            reasonText.setText(((FarmGoodsCouponBean.CouponListDisabledBean) item).getDisabled_str_title());
            // Each bind starts collapsed, with details hidden and the down arrow, whatever value
            // the bean's flag currently holds.
            reasonDetailsInfo.setVisibility(View.GONE);
            // The details text is filled even while hidden because the click handler reads it back
            // from this view to decide whether there is anything to show.
            reasonDetailsInfo.setText(((FarmGoodsCouponBean.CouponListDisabledBean) item).getDisabled_str_details());
            reasonDetailsText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableDwon, null);
            reasonDetailsText.setCompoundDrawablePadding(5);
            // A new listener is attached on every bind, capturing this row's bean and views, so a
            // recycled holder always acts on the item it currently shows.
            reasonDetailsText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flag "1" flips to "0" with the up arrow, which shows the details if they are
                    // non-empty; any other value flips to "1" with the down arrow and hides them.
                    // Because every bind starts with the down arrow, the first tap on a bean whose
                    // flag is not "1" keeps the arrow pointing down.
                    if ("1".equals(((FarmGoodsCouponBean.CouponListDisabledBean) item).getIs_disabled_str_details())){
                        reasonDetailsText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableUp, null);
                        reasonDetailsText.setCompoundDrawablePadding(5);
                        ((FarmGoodsCouponBean.CouponListDisabledBean) item).setIs_disabled_str_details("0");
                    }else {
                        reasonDetailsText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableDwon, null);
                        reasonDetailsText.setCompoundDrawablePadding(5);
                        ((FarmGoodsCouponBean.CouponListDisabledBean) item).setIs_disabled_str_details("1");
                    }
                    // An empty details string keeps the details line hidden, even after a click;
                    // otherwise the line follows the flag and is hidden while it is "1".
                    if (TextUtils.isEmpty(reasonDetailsInfo.getText().toString())
                            || "1".equals(((FarmGoodsCouponBean.CouponListDisabledBean) item).getIs_disabled_str_details())){
                        reasonDetailsInfo.setVisibility(View.GONE);
                    }else {
                        reasonDetailsInfo.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

    }
}
