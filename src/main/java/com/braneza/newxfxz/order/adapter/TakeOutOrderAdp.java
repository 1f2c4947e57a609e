/*
 * Binds each TakeOutOrderBean to one row of item_take_out_order. Plain text fields are filled
 * first. The supplier logo is then loaded through an ImageLoader kept for the adapter's whole
 * life. Last, the two action buttons get their labels and styles from the value of
 * getNew_order_status(). Rows are reused, so convert makes both buttons visible on every call
 * before the status switch hides what a status does not need.
 */
package com.braneza.newxfxz.order.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braneza.newxfxz.order.bean.TakeOutOrderBean;
import com.galmenex.view.util.ImageLoader;
import com.braneza.xfxz.R;

import java.util.List;

public class TakeOutOrderAdp extends BaseQuickAdapter<TakeOutOrderBean, BaseViewHolder> {

    /**
     * Created once in the constructor and reused for every row, rather than built again on each
     * bind.
     */
    private ImageLoader imageLoader;

    public TakeOutOrderAdp(Context context, @Nullable List<TakeOutOrderBean> data) {
        super(R.layout.item_take_out_order, data);
        imageLoader = new ImageLoader(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, TakeOutOrderBean item) {
        // The goods line joins name and count, so a name "Apple" with count 3 gives "Apple等3件商品".
        // The amount gets a "¥" prefix, so "12.50" shows as "¥12.50".
        helper.setText(R.id.img_item_order_shop_name, item.getSupplier_name())
                .setText(R.id.img_item_order_shop_good, item.getGoods_name() + "等" + item.getGoods_number() + "件商品")
                .setText(R.id.img_item_order_shop_time, item.getAdd_time())
                .setText(R.id.img_item_order_shop_money, "¥" + item.getOrder_amount())
                .setText(R.id.txt_item_order_state, item.getOrder_status_str())
                .setText(R.id.txt_item_order_number_name, "订单编号: " + item.getOrder_sn());
        helper.setText(R.id.txt_item_order_state, item.getOrder_status_str());

        ImageView logoview = (ImageView) helper.getView(R.id.img_item_order_header);

        // Builds the loader again from the adapter's own context only when it is missing. If
        // neither exists, the logo is skipped and the rest of the row still binds.
        if (imageLoader == null && mContext != null) {
            imageLoader = new ImageLoader(mContext);
        }
        if (imageLoader != null) {
            // The logo value is appended as given to a fixed base address, so it has to be a path
            // relative to that address.
            String url = "https://www.shop.example/" + item.getSupplier_logo();
            imageLoader.load(logoview, url);
        }
        TextView leftBtn = (TextView) helper.getView(R.id.leftBtn);
        TextView rightBtn = (TextView) helper.getView(R.id.rightBtn);
        // Both buttons are shown again on every bind because a reused row may still hold a left
        // button set to GONE by an earlier status.
        leftBtn.setVisibility(View.VISIBLE);
        rightBtn.setVisibility(View.VISIBLE);
        // button labels and styles depend on the order status
        switch (item.getNew_order_status()) {
            // Status 1 pairs a white cancel button with a red pay button. Across the whole switch,
            // the right button is red with white text only for statuses 1, 4 to 8 and 12, and
            // white with dark text for the rest.
            case 1:
                leftBtn.setText("取消订单");
                rightBtn.setText("立即支付");
                leftBtn.setBackgroundResource(R.drawable.order_white_btn);
                leftBtn.setTextColor(Color.parseColor("#333333"));
                rightBtn.setBackgroundResource(R.drawable.order_red_btn);
                rightBtn.setTextColor(Color.parseColor("#ffffff"));
                break;
            case 2:
                leftBtn.setText("确认收货");
                rightBtn.setText("再来一单");
                leftBtn.setBackgroundResource(R.drawable.order_white_btn);
                leftBtn.setTextColor(Color.parseColor("#333333"));
                rightBtn.setBackgroundResource(R.drawable.order_white_btn);
                rightBtn.setTextColor(Color.parseColor("#333333"));
                break;
            // Statuses 3 and 13, like 9 to 11 below, hide the left button and leave only a white
            // reorder button on the right. The left button's white style is still applied while it
            // is hidden.
            case 3:
            case 13:
                leftBtn.setVisibility(View.GONE);
                rightBtn.setText("再来一单");
                leftBtn.setBackgroundResource(R.drawable.order_white_btn);
                leftBtn.setTextColor(Color.parseColor("#333333"));
                rightBtn.setBackgroundResource(R.drawable.order_white_btn);
                rightBtn.setTextColor(Color.parseColor("#333333"));
                break;
            case 9:
            case 10:
            case 11:
                leftBtn.setVisibility(View.GONE);
                rightBtn.setText("再来一单");
                leftBtn.setBackgroundResource(R.drawable.order_white_btn);
                leftBtn.setTextColor(Color.parseColor("#333333"));
                rightBtn.setBackgroundResource(R.drawable.order_white_btn);
                rightBtn.setTextColor(Color.parseColor("#333333"));
                break;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                leftBtn.setText("再来一单");
                rightBtn.setText("退款详情");
                leftBtn.setBackgroundResource(R.drawable.order_white_btn);
                leftBtn.setTextColor(Color.parseColor("#333333"));
                rightBtn.setBackgroundResource(R.drawable.order_red_btn);
                rightBtn.setTextColor(Color.parseColor("#ffffff"));
                break;
            case 12:
                leftBtn.setText("再来一单");
                rightBtn.setText("评价");
                leftBtn.setBackgroundResource(R.drawable.order_white_btn);
                leftBtn.setTextColor(Color.parseColor("#333333"));
                rightBtn.setBackgroundResource(R.drawable.order_red_btn);
                rightBtn.setTextColor(Color.parseColor("#ffffff"));
                break;
        }
    }
}
