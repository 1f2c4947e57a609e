/*
 * Binds each order summary to an item_new_my_order row. A row shows the shop name, goods summary,
 * time, amount and order number, plus payment and overall status texts derived from status codes.
 * It also loads a rounded supplier logo and opens the order detail screen with the order id when
 * tapped.
 */
package com.braneza.newxfxz.order;

import android.content.Intent;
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
import com.braneza.xfxz.utils.GlideRoundTransUtils;

import java.util.List;

//我的订单适配器
public class NewMyOrderAdapter extends BaseQuickAdapter<NewMyOrderBean.InfoBean, BaseViewHolder> {

    /**
     * Created lazily on the first bind that has a context, then reused for every row.
     */
    private ImageLoader imageLoader;

    public NewMyOrderAdapter(@Nullable List<NewMyOrderBean.InfoBean> data) {
        super(R.layout.item_new_my_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final NewMyOrderBean.InfoBean item) {

        helper.setText(R.id.img_item_order_shop_name, item.getSupplier_name())//商户名称
                .setText(R.id.img_item_order_shop_number, item.getGoods_name()
                        + "等" + item.getGoods_number() + "件商品")//商品数量
                .setText(R.id.img_item_order_shop_time, item.getAdd_time())//订单时间
                .setText(R.id.img_item_order_shop_money, "¥" + item.getOrder_amount())//商品价格
                .setText(R.id.txt_item_order_number_name,"订单编号: "+ item.getOrder_sn());//商品编号

        String pay_status=null;

        // Pay status codes "0" to "4" map to fixed labels; any other code leaves the text null.
        if (item.getPay_status().equals("0")) {
            pay_status="未支付";
        } else if (item.getPay_status().equals("1")) {
            pay_status="付款中";
        } else if (item.getPay_status().equals("2")) {
            pay_status="已付款";
        } else if (item.getPay_status().equals("3")) {
            pay_status="退款中";
        } else if (item.getPay_status().equals("4")) {
            pay_status="已退款";
        }

        helper.setText(R.id.img_item_order_shop_payment,pay_status);//商品支付状态

        String order_state=null;
        // Finished needs order "5", shipping "2" and pay "2" together, and cancelled is order "2"
        // with pay "0". Any other order code shows in progress. For example, order "5" with
        // shipping "1" matches none of these and gets null text.
        if (item.getOrder_status().equals("5")
                && item.getShipping_status().equals("2")
                && item.getPay_status().equals("2")) {
            order_state="已完成";
        } else if (item.getOrder_status().equals("2")
                && item.getPay_status().equals("0")) {
            order_state="已取消";
        } else if (!item.getOrder_status().equals("5")) {
            order_state="进行中";
        }

        helper.setText(R.id.txt_item_order_state,order_state);//总体状态

        ImageView logoview = helper.getView(R.id.img_item_order_header);

        if (imageLoader == null && mContext != null) {
            imageLoader = new ImageLoader(mContext);
        }
        if (imageLoader != null) {
            // The stored logo path is appended to the shop base address. default_image serves as
            // the placeholder, and corners are rounded with radius 10.
            imageLoader.load(logoview, "https://www.shop.example/" + item.getSupplier_logo(), null,
                    R.mipmap.default_image, new Transformation[]{new GlideRoundTransUtils(mContext, 10)});
        }

        helper.setOnClickListener(R.id.layout_order, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG,"oo");
                Intent goodsOrderDetail=new Intent(mContext,NewGoodsOrderDetailActivity.class);
                // The detail screen reads the order id from the "id" extra.
                goodsOrderDetail.putExtra("id",item.getOrder_id());
                mContext.startActivity(goodsOrderDetail);
            }
        });


    }
}
