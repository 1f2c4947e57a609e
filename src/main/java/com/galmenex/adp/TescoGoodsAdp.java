/*
 * Binds each GoodsInfo to a goods list row: it loads the cover image, sets the name and formatted
 * price, and forces the image height to a value computed once in the constructor from the screen
 * width. When either the coupon flag or the husk flag is "1", the plain price views are hidden and
 * a single styled HTML line is built in their place, holding the red price followed by yellow husk
 * entries, a coupon title and count, or both. With neither flag, the plain price views are shown
 * and the styled line is hidden.
 */
package com.galmenex.adp;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.galmenex.R;
import com.galmenex.bean.GoodsInfo;
import com.galmenex.view.util.ImageLoader;
import com.galmenex.util.Util;

import java.util.List;

/**
 * 商品adapter
 */

public class TescoGoodsAdp extends CNBaseAdp<GoodsInfo> {
    /**
     * Built once from the constructor's context and used for every row's cover image.
     */
    private ImageLoader imageLoader;
    /**
     * Row image height in pixels, computed once at construction rather than per bind.
     */
    private int imgHeight;

    public TescoGoodsAdp(Context context, @Nullable List<GoodsInfo> data) {
        super(R.layout.adp_goods_tesco_galmenex, data);
        imageLoader = new ImageLoader(context);
        // Half of the screen width left after subtracting 30dp; e.g. a 1080px-wide screen where
        // dip2px(30f) gives 90 yields (1080 - 90) / 2 = 495px.
        imgHeight = (Util.getScreenWidth(context) - Util.dip2px(30f)) / 2;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsInfo item) {
        imageLoader.load((ImageView) helper.getView(R.id.imgGoods), item.getCover_path());
        helper.setText(R.id.txtName, item.getName());
         //价格
        helper.setText(R.id.txtPrice, mContext.getString(R.string.txt_money_symbol_str, item.getShowPrice()));
        //商品图片大小
        helper.getView(R.id.imgGoods).getLayoutParams().height = imgHeight;
        // In flagged rows the husk view carries the composed HTML line instead of the plain price
        // views.
        TextView txtFirst = helper.getView(R.id.husk);
        // Flags are strings. Calling equals on the literal keeps a null flag from throwing and
        // treats it as not "1". The inner branches treat any other flag value as not "1".
        if ("1".equals(item.getIs_coupon()) || "1".equals(item.getIs_husk())) {
            // Rows are recycled, so both branches set visibility on the same five views; dropping
            // one would let that view keep the state of the previous item bound to this holder.
            helper.getView(R.id.txtRight).setVisibility(View.GONE);
            helper.getView(R.id.price).setVisibility(View.GONE);
            helper.getView(R.id.icon).setVisibility(View.VISIBLE);
            helper.getView(R.id.txtPrice).setVisibility(View.GONE);
            helper.getView(R.id.husk).setVisibility(View.VISIBLE);
            // The three inner tests cover every case the outer test lets through, so txtFirst
            // always gets fresh text in a flagged row.
            if ("1".equals(item.getIs_husk()) && "1".equals(item.getIs_coupon())) {
                String s1 = "";
                // Joins every husk entry as name, "x", count and a space; entries (A, 2) and (B,
                // 1) give "Ax2 Bx1 ". getHusk() must not be null here or size() throws.
                for (int i = 0; i < item.getHusk().size(); i++) {
                    s1 = s1 + item.getHusk().get(i).getName() + "x" + item.getHusk().get(i).getNum() + " ";
                }
                Spanned husk;
                // The price in bold, enlarged red text, using the same money string resource as
                // the plain price view.
                String s = "<strong><big><font color='#E70D0D' size='25px'>" + mContext.getString(R.string.txt_money_symbol_str, item.getShowPrice()) + "&emsp" + "</font></big></strong>";
                String ts0 = s + "<font color='#FFBA00' size='10px'>" + s1 + "&emsp" + "</font>";
                String ts = ts0 + "<font color='#FFBA00' size='10px'>" + item.getCoupon_title() + "x" + item.getCoupon_num() + "</font>";
                // Html.fromHtml turns the markup into styled spans, which is what txtFirst
                // displays.
                husk = Html.fromHtml(ts);
                txtFirst.setText(husk);
                // Lets any link spans in the parsed text react to taps.
                txtFirst.setMovementMethod(LinkMovementMethod.getInstance());
            } else if ("1".equals(item.getIs_husk()) && !"1".equals(item.getIs_coupon())) {
                String s1 = "";
                for (int i = 0; i < item.getHusk().size(); i++) {
                    s1 = s1 + item.getHusk().get(i).getName() + "x" + item.getHusk().get(i).getNum() + " ";
                }
                Spanned husk;
                String s = "<strong><big><font color='#E70D0D' size='25px'>" + mContext.getString(R.string.txt_money_symbol_str, item.getShowPrice()) + "&emsp" + "</font></big></strong>";
                String ts0 = s + "<font color='#FFBA00' size='10px'>" + s1 + "</font>";

                husk = Html.fromHtml(ts0);
                txtFirst.setText(husk);
                txtFirst.setMovementMethod(LinkMovementMethod.getInstance());
            } else if (!"1".equals(item.getIs_husk()) && "1".equals(item.getIs_coupon())) {
                Spanned husk;
                String s = "<strong><big><font color='#E70D0D' size='25px' >" + mContext.getString(R.string.txt_money_symbol_str, item.getShowPrice()) + "&emsp" + "</font></big></strong>";
                String ts0 = s + "<font color='#FFBA00' size='10px'>" + item.getCoupon_title() + "x" + item.getCoupon_num() + "</font>";
                husk = Html.fromHtml(ts0);
                txtFirst.setText(husk);
                txtFirst.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else {
            // Neither flag is "1": the styled line and icon are hidden and the plain price views
            // come back.
            helper.getView(R.id.icon).setVisibility(View.GONE);
            helper.getView(R.id.husk).setVisibility(View.GONE);
            helper.getView(R.id.txtRight).setVisibility(View.VISIBLE);
            helper.getView(R.id.price).setVisibility(View.VISIBLE);
            helper.getView(R.id.txtPrice).setVisibility(View.VISIBLE);
        }
    }
}
