/*
 * Renders each CouponBean as a card: a header with the group's type name and count, and an
 * expandable layout holding one inflated row per coupon in the group. The able flag, set by
 * CouponActivity after each load, chooses between red usable styling with an action button and
 * grey styling with the overdue image and no button. A row's button switches on the coupon's type
 * string. Most types open a shop, goods or web page through the activity, and "99" calls
 * CouponActivity.shareCoupon. Tapping the count toggles the group open or closed.
 */
package com.braneza.newxfxz.mine.red;

import android.content.Intent;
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
import com.galmenex.activity.ShopDetailActivity;
import com.galmenex.activity.WebActivity;
import com.braneza.newxfxz.mine.red.bean.CouponBean;
import com.braneza.newxfxz.shop.FarmGoodsDetailActivity;
import com.braneza.newxfxz.shop.FarmShopDetailNewActivity;
import com.braneza.newxfxz.utils.ExpandableLinearLayout;
import com.braneza.xfxz.R;

import java.util.List;

public class CouponAdp extends CNBaseAdp<CouponBean> {
    /**
     * Owning activity, used to inflate rows and to start pages or share from row buttons. It is
     * typed as CouponActivity because shareCoupon is called on it.
     */
    CouponActivity baseActivity;
    /**
     * true draws every row as usable; false draws every row as expired.
     */
    boolean able = true;
    public CouponAdp(CouponActivity baseActivity,  @Nullable List<CouponBean> data) {
        super(R.layout.adp_coupon, data);
        this.baseActivity = baseActivity;
    }

    public boolean isAble() {
        return able;
    }

    public void setAble(boolean able) {
        this.able = able;
        // Rebinds the visible cards so a change of flag shows at once.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponBean item) {
        TextView title = helper.getView(R.id.title);
        TextView num = helper.getView(R.id.num);
        ExpandableLinearLayout ellProduct = helper.getView(R.id.ell_product);
        LinearLayout layoutBorder = helper.getView(R.id.layoutBorder);
        RelativeLayout layoutTitle = helper.getView(R.id.layoutTitle);
        // The card border and header backgrounds follow able.
        if(able) {
            layoutBorder.setBackgroundResource(R.drawable.bg_coupon_red_border);
            layoutTitle.setBackgroundResource(R.drawable.bg_coupon_red_title);
        }else {
            layoutBorder.setBackgroundResource(R.drawable.bg_coupon_gray_border);
            layoutTitle.setBackgroundResource(R.drawable.bg_coupon_gray_title);
        }
        title.setText(item.getType_name());
        // Count followed by a unit suffix, e.g. a count of 3 shows "3张".
        num.setText(item.getCount() + "张");
        // A recycled holder still carries the rows of the group it showed before, so they are
        // cleared first. Without this, rows would pile up as the list scrolls.
        ellProduct.removeAllViews();
        // An empty list gives a card with a header and no rows.
        for (CouponBean.ListBean listBean : item.getList()) {
            LayoutInflater inflater = (LayoutInflater) baseActivity.getSystemService(baseActivity.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the root element's layout attributes are not applied
            // until addItem attaches the row.
            View view = inflater.inflate(R.layout.adp_coupon_item, null);
            ImageView img = view.findViewById(R.id.img);
            TextView title1 = view.findViewById(R.id.title);
            TextView time = view.findViewById(R.id.time);
            LinearLayout layout = view.findViewById(R.id.moneyLayout);
            TextView money = view.findViewById(R.id.money);
            TextView moneyName = view.findViewById(R.id.moneyName);
            TextView rule = view.findViewById(R.id.rule);
            TextView desc = view.findViewById(R.id.desc);
            TextView use = view.findViewById(R.id.use);
            LinearLayout layout1 = view.findViewById(R.id.layout);

            if(able){
                use.setVisibility(View.VISIBLE);
                layout1.setBackgroundResource(R.drawable.bg_coupon_item_border);
                title1.setTextColor(Color.parseColor("#333333"));
                moneyName.setTextColor(Color.parseColor("#E70D0D"));
                money.setTextColor(Color.parseColor("#E70D0D"));
                rule.setTextColor(Color.parseColor("#E70D0D"));
                // In the usable state the corner badge shows, with the expiring-soon image, only
                // when expire_type is "1".
                if("1".equals(listBean.getExpire_type())){
                    img.setVisibility(View.VISIBLE);
                }else {
                    img.setVisibility(View.GONE);
                }
                img.setImageResource(R.drawable.order_expiringsoon);
                // Default label. The switch below changes it only for "99", which gets the
                // give-away label, and hides the button for "104". Every other type keeps the
                // default.
                use.setText("去使用");
                switch (listBean.getType()){
                    case "99":
                        use.setText("赠送");
                        break;
                    case "101":
                        break;
                    case "102":

                        break;
                    case "103":

                        break;
                    case "104":
                        use.setVisibility(View.GONE);
                        break;
                    case "105":

                        break;
                    case "106":

                        break;
                }
            }else {
                // Expired rows never show the button, so the click listener set below cannot fire
                // for them.
                use.setVisibility(View.GONE);
                layout1.setBackgroundResource(R.drawable.bg_coupon_item_gray_border);
                title1.setTextColor(Color.parseColor("#666666"));
                moneyName.setTextColor(Color.parseColor("#333333"));
                money.setTextColor(Color.parseColor("#333333"));
                rule.setTextColor(Color.parseColor("#333333"));
                img.setImageResource(R.drawable.my_coupon_list_overdue);
                img.setVisibility(View.VISIBLE);
            }
            title1.setText(listBean.getCoupon_title());
            money.setText(listBean.getCoupon_price());
            // Validity is shown as the add time and the end time joined by "-".
            time.setText(listBean.getAdd_time() + "-" + listBean.getEnd_time());
            desc.setText(listBean.getCoupon_describe());
            rule.setText(listBean.getSatisfy_describe());
            use.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "99" shares through the activity. "100" opens ShopDetailActivity, and "101"
                    // and "102" open FarmShopDetailNewActivity, each with the supplier id. "103"
                    // opens FarmGoodsDetailActivity with the goods id. "105" opens the shop
                    // package's ShopDetailActivity with the supplier id as the mShopId extra.
                    // "106" opens a web page. "104" and unlisted types do nothing.
                    switch (listBean.getType()){
                        case "99":
                            baseActivity.shareCoupon(listBean);
                            break;
                        case "100":
                            baseActivity.startActivity(listBean.getSupplier_id(), ShopDetailActivity.class);
                            break;
                        case "101":
                        case "102":
                            baseActivity.startActivity(listBean.getSupplier_id(), FarmShopDetailNewActivity.class);
                            break;
                        case "103":
                            baseActivity.startActivity(listBean.getGoods_id(),FarmGoodsDetailActivity.class);
                            break;
                        case "104":

                            break;
                        case "105":
                            Intent intent = new Intent(baseActivity, com.braneza.newxfxz.shop.ShopDetailActivity.class);
                            intent.putExtra("mShopId",listBean.getSupplier_id());
                            baseActivity.startActivity(intent);
                            break;
                        case "106":
                            // Every coupon of this type opens the same fixed page; no coupon field
                            // is passed.
                            baseActivity.startActivity("https://www.coupon-shop.example/FarmGames/unpackage/dist/build/h5/index.html#/pages/takeaway-coupon/index", WebActivity.class);
                            break;
                    }
                }
            });

            ellProduct.addItem(view);
        }
        // Every bind leaves the group expanded, so a group the user collapsed opens again when its
        // holder is rebound.
        if (!ellProduct.isExpand()) {
            ellProduct.toggle();
        }
        num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the layout up through the holder at click time, so the toggle acts on
                // whichever group this holder is currently showing.
                ExpandableLinearLayout ellProduct = helper.getView(R.id.ell_product);
                ellProduct.toggle();
            }
        });
    }

}
