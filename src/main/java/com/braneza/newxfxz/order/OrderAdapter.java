/*
 * Fills one order row. convert binds the store name, time, goods summary and amount, and maps
 * numeric status codes to Chinese labels for payment and overall state. It also loads a rounded
 * supplier logo and opens the order detail screen with the order id when the row is tapped. The
 * ImageLoader is created once, on the first bind with a context, and reused for later rows.
 */
package com.braneza.newxfxz.order;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braneza.newxfxz.order.bean.NewMyOrderBean;
import com.braneza.newxfxz.order.detail.NewGoodsOrderDetailActivity;
import com.galmenex.view.util.ImageLoader;
import com.braneza.xfxz.R;
import com.braneza.xfxz.databinding.OrderItemBinding;
import com.braneza.xfxz.utils.GlideRoundTransUtils;

import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<NewMyOrderBean.InfoBean, BaseViewHolder> {

    /**
     * Created lazily in convert and then shared by every row.
     */
    private ImageLoader imageLoader;

    public OrderAdapter(@Nullable List<NewMyOrderBean.InfoBean> data ) {
        super(R.layout.order_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewMyOrderBean.InfoBean item) {
        // order_item must be a data-binding layout, or bind returns null here.
        OrderItemBinding binding = DataBindingUtil.bind(helper.itemView);

        binding.orderStoreName.setText(item.getSupplier_name());
        binding.orderTime.setText(item.getAdd_time());
        // Produces text such as "Tea等3件商品" from the name and count.
        binding.orderGoodDetail.setText(item.getGoods_name() + "等" + item.getGoods_number()+"件商品");
        binding.orderGoodPrice.setText("¥" + item.getOrder_amount());

        // Only codes "0" to "4" get a label; any other code leaves this null.
        String pay_status = null;
        if (item.getPay_status().equals("0")) {
            pay_status = "未支付";
        } else if (item.getPay_status().equals("1")) {
            pay_status = "付款中";
        } else if (item.getPay_status().equals("2")) {
            pay_status = "已付款";
        } else if (item.getPay_status().equals("3")) {
            pay_status = "退款中";
        } else if (item.getPay_status().equals("4")) {
            pay_status = "已退款";
        }

        binding.orderStatus.setText(pay_status);

        // The same payment label is also written to a second view in the row.
        helper.setText(R.id.img_item_order_shop_payment, pay_status);

        String order_state = null;

        // The check order decides overlaps. Completed needs order 5, shipping 2 and pay 2. Order 2
        // with pay 0 is cancelled before the in-progress rule can match. Any other non-5 order is
        // in progress. Order 5 that is not fully shipped and paid gets no label.
        if (item.getOrder_status().equals("5") && item.getShipping_status().equals("2") && item.getPay_status().equals("2")){
            order_state = "已完成";
        } else if (item.getOrder_status().equals("2") && item.getPay_status().equals("0")){
            order_state = "已取消";
        } else if (!item.getOrder_status().equals("5")){
            order_state = "进行中";
        }

        helper.setText(R.id.txt_item_order_state, order_state);




        ImageView logoview = helper.getView(R.id.img_item_order_header);

        if (imageLoader == null && mContext != null){
            imageLoader = new ImageLoader(mContext);
        }
        if (imageLoader != null){
            // The supplier logo path is appended to the site root, with default_image as the
            // placeholder and a rounding transformation built with 10.
            imageLoader.load(logoview, "https://www.store.example/" + item.getSupplier_logo(), null, R.mipmap.default_image, new Transformation[]{new GlideRoundTransUtils(mContext, 10)});
        }



        // The listener is set again on every bind, so a recycled row opens the order it currently
        // shows.
        helper.setOnClickListener(R.id.layout_order, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "oo");

                Intent intent = new Intent(mContext, NewGoodsOrderDetailActivity.class);
                // The detail screen receives the order id under the key "id".
                intent.putExtra("id", item.getOrder_id());
                mContext.startActivity(intent);
            }
        });
    }
}
