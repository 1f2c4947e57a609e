/*
 * Binds food items for a shop menu: image, name, a quantity widget, optional future price, prices,
 * discount and purchase-limit tags, and a starting-quantity hint. When category titles are on,
 * each row compares its category with the previous item in the same list. It shows a header and
 * tags the row with one of the sticky constants. Quantity changes go out through
 * OnFoodAddListener.
 */
package com.braneza.newxfxz.shop.adp;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braneza.newxfxz.shop.bean.ShopDetailInfo.InfoBean.FoodInfo;
import com.braneza.newxfxz.shop.view.FoodNumberWidget;
import com.galmenex.view.util.ImageLoader;
import com.braneza.xfxz.R;

import java.util.List;

/**
 * 餐饮适配器
 */
public class FoodAdp extends BaseQuickAdapter<FoodInfo, BaseViewHolder> {
    /**
     * Stored as the tag under R.id.food_main: first row of the list, first row of a later
     * category, or a row that continues the category above.
     */
    public static final int FIRST_STICKY_VIEW = 1;
    public static final int HAS_STICKY_VIEW = 2;
    public static final int NONE_STICKY_VIEW = 3;

    private Context context;

    private ImageLoader imageLoader;

    /**
     * Holds the same list passed to the super constructor and is read by index to find the
     * previous row's category.
     */
    private List<FoodInfo> flist;

    /**
     * When false, no header is shown and no sticky tag is set.
     */
    private boolean isShowCateTitle = true;

    public interface OnFoodAddListener {
        void onAddListener(FoodNumberWidget foodNumberWidget, FoodInfo foodInfo);
        void onMinusListener(FoodNumberWidget foodNumberWidget, FoodInfo foodInfo);
    }

    private OnFoodAddListener onFoodAddListener;

    public FoodAdp(Context context, @Nullable List<FoodInfo> data, OnFoodAddListener onFoodAddListener, boolean isShowCateTitle) {
        super(R.layout.adp_food, data);
        this.context = context;
        imageLoader = new ImageLoader(context);
        flist = data;
        this.onFoodAddListener = onFoodAddListener;
        this.isShowCateTitle = isShowCateTitle;
    }

    /**
     * Keeps category titles on by default.
     */
    public FoodAdp(Context context, @Nullable List<FoodInfo> data, OnFoodAddListener onFoodAddListener) {
        this(context, data, onFoodAddListener, true);
    }

    @Override
    protected void convert(BaseViewHolder helper, final FoodInfo item) {
        // Any exception while binding is printed and dropped, leaving the row partly bound.
        try {
            imageLoader.load((ImageView) helper.getView(R.id.iv_food), item.getOriginal_img());
            // The quantity widget is also registered as a child-click view with the adapter.
            helper.setText(R.id.tv_name, item.getGoods_name()).addOnClickListener(R.id.foodNumberWidget);
            final FoodNumberWidget foodNumberWidget = helper.getView(R.id.foodNumberWidget);

            // Passes the spec mode and current count to the widget; the add and minus listeners
            // forward the widget and item, and do nothing when no listener was given.
            foodNumberWidget.setData("选规格", item.isChooseSpecMode(), item.getSelectCount(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(null != onFoodAddListener) {
                        onFoodAddListener.onAddListener(foodNumberWidget, item);
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(null != onFoodAddListener) {
                        onFoodAddListener.onMinusListener(foodNumberWidget, item);
                    }
                }
            });

            LinearLayout estimateLayout = helper.getView(R.id.estimateLayout);
            TextView estimatePrice = helper.getView(R.id.estimatePrice);

            // The estimate row appears only for future-priced items (value 1) that also have a
            // non-empty future price.
            if(1 == item.getIs_future_price()) {// 是期货
                if(!TextUtils.isEmpty(item.getFuture_price())) {
                    estimateLayout.setVisibility(View.VISIBLE);
                    estimatePrice.setText("￥" + item.getFuture_price());
                } else {
                    estimateLayout.setVisibility(View.GONE);
                }
            } else {
                estimateLayout.setVisibility(View.GONE);
            }

            helper.setText(R.id.tv_price, item.getShop_priceShow())
                    .setText(R.id.tv_price_old, item.getMarket_priceShow())
                    .setText(R.id.tv_summary, item.getGoods_contents())
                    .setText(R.id.tv_sale, "月售" + item.getMonthly_sales_volume());

            // setVisible hides the old price and its strike line but keeps their space in the
            // layout.
            if (TextUtils.isEmpty(item.getMarket_price())) {
                helper.setVisible(R.id.tv_price_old, false);
                helper.setVisible(R.id.line, false);
            } else {
                helper.setVisible(R.id.tv_price_old, true);
                helper.setVisible(R.id.line, true);
            }

            if (item.is_discount()) {//会员折扣
                helper.setGone(R.id.txtDiscount, true)
                        .setText(R.id.txtDiscount, item.getDiscountShow());
            } else {
                helper.setGone(R.id.txtDiscount, false);
            }
            if (item.is_show_purchase()) {//限购
                helper.setGone(R.id.txtDiscountCount, true)
                        .setText(R.id.txtDiscountCount, item.getRestricted_buyShow());
            } else {
                helper.setGone(R.id.txtDiscountCount, false);
            }

            // The discount container is shown when either tag inside it is shown.
            if (item.is_discount() || item.is_show_purchase()) {
                helper.setGone(R.id.lltDiscount, true);
            } else {
                helper.setGone(R.id.lltDiscount, false);
            }

            // The starting-quantity hint appears only while nothing of this item is selected; it
            // hides once getSelectCount() is above 0.
            if (item.is_show_start_selling()) {//起卖
                helper.setText(R.id.tv_discount_sale_count, item.getFirst_buyShow());
                if (item.getSelectCount() > 0) {
                    helper.setGone(R.id.tv_discount_sale_count, false);
                } else {
                    helper.setGone(R.id.tv_discount_sale_count, true);
                }
            } else {
                helper.setGone(R.id.tv_discount_sale_count, false);
            }

            // Example with categories A, A, B: position 0 gets FIRST_STICKY_VIEW, position 1 gets
            // NONE_STICKY_VIEW, and position 2 gets HAS_STICKY_VIEW with header B.
            if(isShowCateTitle) {
                if (helper.getAdapterPosition() == 0) {// 第一分类
                    helper.setGone(R.id.stick_header, true)
                            .setText(R.id.tv_header, item.getCat_name()).setTag(R.id.food_main, FIRST_STICKY_VIEW);
                } else if (!TextUtils.equals(item.getCat_name(), flist.get(helper.getAdapterPosition() - 1).getCat_name())) {
                    helper.setGone(R.id.stick_header, true)
                            .setText(R.id.tv_header, item.getCat_name()).setTag(R.id.food_main, HAS_STICKY_VIEW);
                } else {// 与上一项同一分类
                    helper.setGone(R.id.stick_header, false).setTag(R.id.food_main, NONE_STICKY_VIEW);
                }
            } else {
                helper.setGone(R.id.stick_header, false);
            }

            // The category name is set as the row's content description on every bind.
            helper.getConvertView().setContentDescription(item.getCat_name());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
