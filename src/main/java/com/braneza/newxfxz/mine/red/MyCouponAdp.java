/*
 * Binds each MyCouponInfo to a card with its text fields, amount shown as money or as a discount,
 * a type-coloured badge, an optional convertible button, an expiring badge, a use button and a
 * collapsible description. Convertible-button clicks are registered as child clicks, so the owning
 * activity's listener handles them. The use button calls useCoupon, which picks the next page from
 * jump_type and finishes the current one. The description's collapsed state is stored on the item
 * through isExpend and setExpend, so it survives rebinding. useCoupon casts the context to
 * BaseActivity, so the adapter must be built with one.
 */
package com.braneza.newxfxz.mine.red;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.braneza.newxfxz.base.bean.BaseEventBusTypes;
import com.braneza.newxfxz.base.bean.MessageEvent;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.home.farm.FarmHomeActivity;
import com.braneza.newxfxz.mine.red.bean.MyCouponInfo;
import com.braneza.newxfxz.shop.FarmGoodsByClassificationActivity;
import com.braneza.newxfxz.shop.FarmShopDetailNewActivity;
import com.braneza.xfxz.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyCouponAdp extends CNBaseAdp<MyCouponInfo> {
    Context mContext;
    private Drawable drawableUp;
    private Drawable drawableDwon;

    public MyCouponAdp(Context context, @Nullable List<MyCouponInfo> data) {
        super(context, R.layout.item_my_coupon, data, R.string.empty_coupon, R.drawable.blank_nogoods);
        mContext = context;
        // Both arrow drawables are loaded once in the constructor and reused for every row.
        drawableUp = context.getResources().getDrawable(R.drawable.home_icon_putaway);
        drawableDwon = context.getResources().getDrawable(R.drawable.home_icon_open);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyCouponInfo item) {
        helper.setText(R.id.top_text, item.getType_str());//卡券类型

        helper.setText(R.id.money, item.getMoney());//卡券金额
        helper.setText(R.id.title, item.getTitle());//卡券名称
        helper.setText(R.id.coupon_date, item.getTime_str());//有限期
        helper.setText(R.id.coupon_desc, item.getCoupon_tip());//说明
        helper.setText(R.id.coupon_rules, item.getAva_str());//规则
        // Registers the button for the adapter's child click listener, which MyCouponActivity
        // sets. The adapter itself attaches no click handler to it.
        helper.addOnClickListener(R.id.coupon_convertible);

        TextView topText1 = helper.getView(R.id.top_text);
        TextView money = helper.getView(R.id.money);
        TextView money_sign = helper.getView(R.id.money_sign);
        // Type "3" replaces the money text set above with the discount plus a suffix and hides the
        // currency sign; e.g. a discount of "8" reads "8折".
        if ("3".equals(item.getType())) {
            money_sign.setVisibility(View.INVISIBLE);
            money.setText(item.getDiscount() + "折");
        } else {
            money_sign.setVisibility(View.VISIBLE);
            money.setText(item.getMoney());
        }
        // Badge background and text colour are set for types "1" to "4". Any other type leaves the
        // badge as the layout or a previous bind left it.
        if ("1".equals(item.getType())) {
            topText1.setBackgroundResource(R.drawable.farm_goods_coupon_can_use_text_background_currency);
            topText1.setTextColor(Color.parseColor("#e76a00"));
        } else if ("2".equals(item.getType())) {
            topText1.setBackgroundResource(R.drawable.farm_goods_coupon_can_use_text_background_shopping);
            topText1.setTextColor(Color.parseColor("#e70d0c"));
        } else if ("3".equals(item.getType())) {
            topText1.setBackgroundResource(R.drawable.farm_goods_coupon_can_use_text_background_discount);
            topText1.setTextColor(Color.parseColor("#AC4F00"));
        } else if ("4".equals(item.getType())) {
            topText1.setBackgroundResource(R.drawable.farm_goods_coupon_can_use_text_background_exclusive);
            topText1.setTextColor(Color.parseColor("#9c0000"));
        }


        // setGone with false makes the button GONE, so it takes no space when there is no
        // red-packet exchange.
        if ("1".equals(item.getIs_redpacket_change())) {//是否有红包兑换
            helper.setVisible(R.id.coupon_convertible, true);
        } else {
            helper.setGone(R.id.coupon_convertible, false);
        }

        if("1".equals(item.getIs_about_expire())){//是否快过期
            helper.setVisible(R.id.expire_img, true);
        }else{
            helper.setGone(R.id.expire_img, false);
        }


        // 可以被点击的TextView
        TextView choose_img = helper.getView(R.id.choose_img);

        // 去使用点击事件
        choose_img.setText("立即使用");
        choose_img.setTextColor(Color.parseColor("#ffffff"));
        choose_img.setBackgroundResource(R.drawable.adp_farm_get_coupon_sure_btn);
        // Every card's use button goes through useCoupon, whatever the coupon type.
        choose_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                useCoupon(item);
            }
        });

        /** ----------------- 使用说明展开收缩处理 start ----------------- */
        TextView coupon_desc = helper.getView(R.id.coupon_desc);
        // isExpend true means collapsed to one line with the open arrow; false shows up to 50
        // lines with the put-away arrow.
        if (item.isExpend()) {
            coupon_desc.setMaxLines(1);
            coupon_desc.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    drawableDwon, null);
        } else {
            coupon_desc.setMaxLines(50);
            coupon_desc.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    drawableUp, null);
        }
        coupon_desc.setCompoundDrawablePadding(5);
        coupon_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag on the item and restyles the view directly to match the bind
                // branches above, so a later rebind shows the same state.
                if (item.isExpend()) {

                    item.setExpend(false);
                    coupon_desc.setMaxLines(50);
                    coupon_desc.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            drawableUp, null);
                    coupon_desc.setCompoundDrawablePadding(5);

                } else {

                    item.setExpend(true);
                    coupon_desc.setMaxLines(1);
                    coupon_desc.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            drawableDwon, null);
                    coupon_desc.setCompoundDrawablePadding(5);
                }
            }
        });
        /** ----------------- 使用说明展开收缩处理 end ----------------- */


    }

    /**
     * jump_type "1" opens the supplier's shop with the supplier id, and "2" opens the goods list
     * for the category id. "3" posts the farm-home event and opens FarmHomeActivity. Each of these
     * finishes the current activity, and any other jump_type does nothing.
     */
    private void useCoupon(MyCouponInfo bean) {
        if ("1".equals(bean.getJump_type())) {
            ((BaseActivity) mContext).startActivity(bean.getSupplier_id(), FarmShopDetailNewActivity.class);
            ((BaseActivity) mContext).finish();
        } else if ("2".equals(bean.getJump_type())) {
            ((BaseActivity) mContext).startActivity(bean.getCat_id(), FarmGoodsByClassificationActivity.class);
            ((BaseActivity) mContext).finish();
        }else if ("3".equals(bean.getJump_type())){
            MessageEvent messageEvent = new MessageEvent(BaseEventBusTypes.ENTER_FARM_HOME_EVENT);
            // Posted sticky, so a subscriber that registers after this post still receives the
            // event.
            EventBus.getDefault().postSticky(messageEvent);
            ((BaseActivity) mContext).startActivity(FarmHomeActivity.class);
            ((BaseActivity) mContext).finish();
        }
    }

}
