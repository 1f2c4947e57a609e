/*
 * Binds gift goods for the order form into grid cells with an image, name, rule text, price and an
 * add button. The button colour reflects availability. When built with hasMargin true, cells get
 * mirrored margins that alternate by position, so that two columns share even gaps.
 */
package com.braneza.newxfxz.shop.adp;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.braneza.newxfxz.shop.bean.FarmGiveGoodsInfo;
import com.galmenex.view.util.ImageLoader;
import com.braneza.newxfxz.utils.Util;
import com.braneza.xfxz.R;

import java.util.List;

/**
 * 填写订单中赠品列表适配器
 */

public class FarmUseGiveGoodsAdp extends CNBaseAdp<FarmGiveGoodsInfo.InfoBean> {

    private ImageLoader imageLoader;
    private int imgHeight;
    private boolean hasMargin;
    private int margin;

    /**
     * This constructor leaves hasMargin false, so convert never touches the cell margins.
     */
    public FarmUseGiveGoodsAdp(Context context, @Nullable List<FarmGiveGoodsInfo.InfoBean> data) {
        super(R.layout.adp_farm_use_give_goods, data);
        imageLoader = new ImageLoader(context);
        imgHeight = (Util.getScreenWidth(context) - Util.dip2px(30)) / 2;
    }


    public FarmUseGiveGoodsAdp(Context context, @Nullable List<FarmGiveGoodsInfo.InfoBean> data, boolean hasMargin) {
        super(R.layout.adp_farm_use_give_goods, data);

        this.hasMargin = hasMargin;
        // margin is assigned only in this constructor, which is the only one that can turn
        // hasMargin on.
        margin = Util.dip2px(10);
        imageLoader = new ImageLoader(context);
        imgHeight = (Util.getScreenWidth(context) - Util.dip2px(30)) / 2;
    }

    @Override
    protected void convert(BaseViewHolder helper, FarmGiveGoodsInfo.InfoBean item) {
        if (hasMargin) {
            // Two is subtracted from the holder position before the parity test. Position 2 gives
            // 0, even, and gets full left and half right margins; position 3 gives 1, odd, and
            // gets the mirror. Half margins from neighbouring cells add up to one full gap.
            int position = helper.getPosition() - 2;
            if(position % 2 == 0) {
                ((GridLayoutManager.LayoutParams)helper.getView(R.id.lltContent).getLayoutParams()).setMargins(margin, margin, margin / 2, 0);
            } else {
                ((GridLayoutManager.LayoutParams)helper.getView(R.id.lltContent).getLayoutParams()).setMargins(margin / 2, margin, margin, 0);
            }
        }
        imageLoader.load((ImageView)helper.getView(R.id.imgGoods), item.getCover_path());
        helper.setText(R.id.txtName, item.getName());
        helper.setText(R.id.left_notice, item.getFull_reduction());
        helper.setText(R.id.txtPrice, "¥" + item.getPrice());

        RelativeLayout btn = helper.getView(R.id.btn);
        // The colour shows availability only; the add-click below is registered whatever
        // getAvailable() returns.
        if ("1".equals(item.getAvailable())) {// 此赠品可用
            btn.setBackgroundColor(Color.parseColor("#f7ae51"));
        } else {// 不可用时改为灰色
            btn.setBackgroundColor(Color.parseColor("#D0D0D0"));
        }

        helper.getView(R.id.imgGoods).getLayoutParams().height = imgHeight;
        // Taps on imgAddGoods go to the adapter's child-click listener, which handles the add.
        helper.addOnClickListener(R.id.imgAddGoods);
    }
}
