/*
 * Renders a list of coupon groups, where each row shows a group title, a count and an expandable
 * list that gets one inflated view per coupon in the group. One `able` flag sets the style for
 * every row. It chooses between red styling with a selection icon and gray styling with the icon
 * hidden, and changing it rebinds the whole list. Tapping a coupon's icon calls select. That
 * toggles the coupon's "1"/"0" selection flag, clears the flag on every other coupon in all
 * groups, reports the toggled coupon to the registered listener and rebinds so the icons match the
 * new state.
 */
package com.braneza.newxfxz.mine.red;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.braneza.newxfxz.mine.red.bean.UseCouponBean;
import com.braneza.newxfxz.utils.ExpandableLinearLayout;
import com.braneza.xfxz.R;

import java.util.List;

public class UseCouponAdp extends CNBaseAdp<UseCouponBean.CouponListAbledBean> {
    Context context;
    /**
     * Starts true, so rows bind in the red, selectable style until setAble(false) is called.
     */
    boolean able = true;
    OnItemSelectedListener onItemSelectedListener;

    public OnItemSelectedListener getOnItemSelectedListener() {
        return onItemSelectedListener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public boolean isAble() {
        return able;
    }

    public void setAble(boolean able) {
        this.able = able;
        // A full rebind is needed because the flag changes the backgrounds, colors and icon
        // visibility of every row, not just one.
        notifyDataSetChanged();
    }

    public UseCouponAdp(Context context, @Nullable List<UseCouponBean.CouponListAbledBean> data) {
        super(R.layout.adp_use_coupon, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final UseCouponBean.CouponListAbledBean item) {
        TextView title = helper.getView(com.lihang.R.id.title);
        TextView num = helper.getView(com.galmenex.R.id.num);
        ExpandableLinearLayout ellProduct = helper.getView(R.id.ell_product);
        LinearLayout layoutBorder = helper.getView(R.id.layoutBorder);
        RelativeLayout layoutTitle = helper.getView(R.id.layoutTitle);
        if(able){
            layoutBorder.setBackgroundResource(R.drawable.bg_coupon_red_border);
            layoutTitle.setBackgroundResource(R.drawable.bg_coupon_red_title);
        }else{
            layoutBorder.setBackgroundResource(R.drawable.bg_coupon_gray_border);
            layoutTitle.setBackgroundResource(R.drawable.bg_coupon_gray_title);
        }
        title.setText(item.getType_name());
        num.setText(item.getCount()+"张");
        // Row views are recycled, so coupon views from an earlier bind must be removed first or
        // the group would gain duplicates. The expand state is reset to false so the toggle after
        // the loop opens the group again.
        if (ellProduct.getChildCount() != 0) {
            ellProduct.removeAllViews();
            ellProduct.setExpand(false);
        }
        // Builds one child view per coupon, reading it from the adapter's shared context.
        for(final UseCouponBean.CouponListAbledBean.ListBean listBean:item.getList()){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.adp_use_coupon_item, null);
            ImageView img = view.findViewById(com.cn.draberex.R.id.img);
            TextView title1 = view.findViewById(com.lihang.R.id.title);
            TextView time = view.findViewById(com.lihang.R.id.time);
            LinearLayout layout = view.findViewById(com.galmenex.R.id.moneyLayout);
            TextView money = view.findViewById(com.galmenex.R.id.money);
            TextView moneyName = view.findViewById(com.galmenex.R.id.moneyName);
            TextView rule = view.findViewById(com.galmenex.R.id.rule);
            TextView desc = view.findViewById(com.galmenex.R.id.desc);
            TextView view1 = view.findViewById(R.id.use);
            TextView descname = view.findViewById(R.id.descname);
            LinearLayout layout1 = view.findViewById(com.galmenex.R.id.layout);
            // In the gray style the icon is INVISIBLE rather than GONE, so it keeps its space but
            // cannot be tapped, and descname is shown in its place.
            if(able){
                descname.setVisibility(View.GONE);
                img.setVisibility(View.VISIBLE);
                layout1.setBackgroundResource(R.drawable.bg_coupon_item_border);
                title1.setTextColor(Color.parseColor("#333333"));
                moneyName.setTextColor(Color.parseColor("#E70D0D"));
                money.setTextColor(Color.parseColor("#E70D0D"));
                rule.setTextColor(Color.parseColor("#E70D0D"));
            }else{
                descname.setVisibility(View.VISIBLE);
                img.setVisibility(View.INVISIBLE);
                layout1.setBackgroundResource(R.drawable.bg_coupon_item_gray_border);
                title1.setTextColor(Color.parseColor("#666666"));
                moneyName.setTextColor(Color.parseColor("#333333"));
                money.setTextColor(Color.parseColor("#333333"));
                rule.setTextColor(Color.parseColor("#333333"));
            }

            title1.setText(listBean.getCoupon_title());
            money.setText(listBean.getCoupon_price());
            time.setText(listBean.getAdd_time()+"-"+listBean.getEnd_time());
            desc.setText(listBean.getCoupon_describe());
            rule.setText(listBean.getSatisfy_describe());
            // The listener captures this loop's listBean, so each icon selects its own coupon.
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(listBean);
                }
            });
            // Only the exact string "1" counts as selected; any other value, including null, shows
            // the unselected icon.
            if("1".equals(listBean.getIs_selected())){
                img.setImageResource(R.drawable.coupon_list_icon_chose);
            }else{
                img.setImageResource(R.drawable.coupon_list_icon_nochose);
            }
            ellProduct.addItem(view);
        }

        // Each bind ends with the group expanded, whatever state it had before recycling.
        if (!ellProduct.isExpand()) {
            ellProduct.toggle();
        }
        // The group is looked up through the holder at click time, so the tap toggles whichever
        // group this row shows at that moment.
        num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExpandableLinearLayout ellProduct = helper.getView(R.id.ell_product);
                ellProduct.toggle();
            }
        });
    }

    /**
     * Compares coupon ids across all groups. Coupons with the tapped id flip their flag, and every
     * other coupon is forced to "0", so afterwards no other id can be selected. The listener
     * receives each matched coupon with its new flag. For example, tapping an already selected
     * coupon sets it to "0" and reports it with "0". If the same id appears in two groups, both
     * flip and the listener is called twice.
     */
    public void select(UseCouponBean.CouponListAbledBean.ListBean listBean1){
        for(UseCouponBean.CouponListAbledBean listBean0:getData()){
            for(UseCouponBean.CouponListAbledBean.ListBean listBean:listBean0.getList()){
                if(listBean.getCoupon_id().equals(listBean1.getCoupon_id())){
                    if("1".equals(listBean.getIs_selected())){
                        listBean.setIs_selected("0");
                    }else{
                        listBean.setIs_selected("1");
                    }
                    if(onItemSelectedListener!=null){
                        onItemSelectedListener.onItemSelectedListener(listBean);
                    }
                }else{
                    listBean.setIs_selected("0");
                }
            }
        }
        // Rebinds every row so the chosen and unchosen icons redraw from the updated flags.
        notifyDataSetChanged();
    }

    public interface OnItemSelectedListener{
        void onItemSelectedListener(UseCouponBean.CouponListAbledBean.ListBean listBean);
    }
}
