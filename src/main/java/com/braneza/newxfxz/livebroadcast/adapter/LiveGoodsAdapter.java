/*
 * Binds a live-sale goods item to a row with image, name, live price and stock, plus cart
 * controls. A zero check count shows the cart button; any other count shows a minus and plus
 * stepper with the count between them. Clicks on the stepper and the cart button are routed to the
 * adapter's item-child click listener, so the handler that changes the count must rebind the row.
 */
package com.braneza.newxfxz.livebroadcast.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.cn.draberex.view.shape_imgview.CustomShapeImageView;
import com.braneza.newxfxz.livebroadcast.bean.LiveCarBean;
import com.galmenex.view.util.ImageLoader;
import com.braneza.xfxz.R;

import java.util.List;

public class LiveGoodsAdapter extends CNBaseAdp<LiveCarBean.GoodsBean> {
    ImageLoader imageLoader;

    public LiveGoodsAdapter(Context context, @Nullable List<LiveCarBean.GoodsBean> data) {
        super(context, R.layout.item_live_goods_yellow_car, data);
        imageLoader = new ImageLoader(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveCarBean.GoodsBean item) {
        CustomShapeImageView imgGoods = helper.getView(R.id.imgGoods);
        TextView titleText = helper.getView(R.id.titleText);
        RelativeLayout infoLayout = helper.getView(R.id.infoLayout);
        TextView moneyNameText = helper.getView(R.id.moneyName);
        TextView moneyValue = helper.getView(R.id.moneyValue);
        TextView stockText = helper.getView(R.id.stockText);
        LinearLayout buttonLayout = helper.getView(R.id.buttonLayout);
        ImageView reduce = helper.getView(R.id.reduce);
        TextView num = helper.getView(R.id.num);
        ImageView plus = helper.getView(R.id.plus);
        TextView car = helper.getView(R.id.car);


        imageLoader.load(imgGoods,item.getOriginal_img());
        titleText.setText(item.getGoods_name());
        moneyValue.setText(item.getLive_price());
        // The stock number is shown after a fixed label.
        stockText.setText("库存  "+item.getLive_stock());

        // Any non-zero count, negative included, shows the stepper. Hidden views are set
        // INVISIBLE, not GONE, so they keep their place in the row.
        if (item.getCheck_count()!=0){
            car.setVisibility(View.INVISIBLE);
            num.setVisibility(View.VISIBLE);
            // Concatenating with an empty string passes text; setText with a bare int would be
            // read as a string resource id.
            num.setText(""+item.getCheck_count());
            reduce.setVisibility(View.VISIBLE);
            plus.setVisibility(View.VISIBLE);

        }else {
            car.setVisibility(View.VISIBLE);
            num.setVisibility(View.INVISIBLE);
            reduce.setVisibility(View.INVISIBLE);
            plus.setVisibility(View.INVISIBLE);

        }

        // These register the three children so their clicks reach the item-child click listener
        // with this row's position.
        helper.addOnClickListener(R.id.reduce);
        helper.addOnClickListener(R.id.plus);
        helper.addOnClickListener(R.id.car);
    }
}
