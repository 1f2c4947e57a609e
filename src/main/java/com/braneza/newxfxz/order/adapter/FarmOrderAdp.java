/*
 * Binds each order in an order list: number, status text, goods rows, an optional gift section,
 * the payable or paid amount, and the action buttons for the order's status. convert runs these
 * steps in order: showGoods clears and refills the goods container, the gift label and gift row
 * are appended after it, and judgeBtnStatus hides every button through hideAllBtn before revealing
 * the ones that match the status. The two getGoodsView overloads inflate the same item_goods
 * layout, one filled from a regular goods bean and one from the gift bean with a fixed zero price
 * and quantity one. Button taps are reported to the adapter as child clicks.
 */
package com.braneza.newxfxz.order.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.cn.draberex.util.CNTextViewWriterUtil;
import com.braneza.newxfxz.home.bean.FarmShopDetailInfo;
import com.braneza.newxfxz.order.bean.FarmOrderInfo;
import com.galmenex.view.util.ImageLoader;
import com.braneza.newxfxz.utils.Util;
import com.braneza.xfxz.R;

import java.util.List;

/**
 * 订单列表适配器
 */

public class FarmOrderAdp extends CNBaseAdp<FarmOrderInfo> {

    private ImageLoader imageLoader;
    /**
     * Kept to build the gift label view and read its text size and colour resources.
     */
    private Context context;

    public FarmOrderAdp(Context context, @Nullable List<FarmOrderInfo> data) {
        // Passes the row layout plus a string and a drawable resource to CNBaseAdp alongside the
        // data.
        super(context, R.layout.adp_farm_order, data, R.string.empty_order, R.drawable.blank_noorder);
        imageLoader = new ImageLoader(context);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FarmOrderInfo item) {
        //设置订单编号
        helper.setText(R.id.txtOrderNumber, "订单号：" + item.getOrder_sn());
        //文字标注
        helper.setText(R.id.txtStatus, item.getNew_order_status_str());
        //商品
        LinearLayout lltGoods = helper.getView(R.id.lltGoods);
        showGoods(lltGoods, item.getGoods());
        // Only the int 1 adds the gift section. It has to follow showGoods, which removes every
        // view in lltGoods.
        if (1 == item.getIs_set_goods_give()) {
            //有满送商品的情况下用代码加入数据
            TextView textView = new TextView(context);
            textView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            textView.setText("满送商品");
            textView.setPadding(0, Util.dip2px(14.0F), 0, 0);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTypeface(Typeface.DEFAULT);
            // getDimension already returns pixels, so the size is applied in px to avoid scaling
            // it a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.txtSizeNormal));
            textView.setTextColor(context.getResources().getColor(R.color.txtColorDark));
            lltGoods.addView(textView);
            lltGoods.addView(getGoodsView(item.getGoods_give_info()));
        }
        //设置应付金额
        helper.setText(R.id.txtShouldPay, ("1".equals(item.getNew_order_status()) ? "应付金额¥" : "实付金额¥") + item.getOrder_amount());
        //加载不同买状态对应的底部按钮
        judgeBtnStatus(helper, item);
    }

    /**
     * 根据状态判断显示那些按钮
     */
    private void judgeBtnStatus(BaseViewHolder helper, FarmOrderInfo item) {

        // Holders are recycled, so every button is hidden first and each case only reveals its own
        // buttons.
        hideAllBtn(helper);
        // Switching on a String throws NullPointerException for a null status; a status outside
        // "1" to "7" leaves all buttons hidden and the status colour as the recycled view had it.
        switch (item.getNew_order_status()) {
            case "1":
                //待支付状态
                helper.setTextColor(R.id.txtStatus, Color.parseColor("#FA1717"));
                helper.setGone(R.id.txtCancel, true);
                helper.setGone(R.id.txtPay, true);
                break;
            // Statuses "2" and "4" use green status text and show the return button through
            // setVisible, which makes it VISIBLE.
            case "2":
                helper.setTextColor(R.id.txtStatus, getContext().getResources().getColor(R.color.green));
                helper.setVisible(R.id.txtReturn, true);
                helper.setGone(R.id.txtReceive, true);
                break;
            // Statuses "3", "5" and "6" use grey status text and offer only the detail button.
            case "3":
                helper.setTextColor(R.id.txtStatus, getContext().getResources().getColor(R.color.txtColorLightGray));
                helper.setGone(R.id.txtToDetail, true);
                break;
            case "4":
                helper.setVisible(R.id.txtReturn, true);
                helper.setTextColor(R.id.txtStatus, getContext().getResources().getColor(R.color.green));
                helper.setGone(R.id.txtReceive, true);
                break;
            case "5":
                helper.setTextColor(R.id.txtStatus, getContext().getResources().getColor(R.color.txtColorLightGray));
                helper.setGone(R.id.txtToDetail, true);
                break;
            case "6":
                helper.setTextColor(R.id.txtStatus, getContext().getResources().getColor(R.color.txtColorLightGray));
                helper.setGone(R.id.txtToDetail, true);
                break;
            // Status "7" uses grey status text and offers only the buy-again button.
            case "7":
                helper.setTextColor(R.id.txtStatus, getContext().getResources().getColor(R.color.txtColorLightGray));
                helper.setGone(R.id.txtBuyAgain, true);
                break;
        }
        helper.setGone(R.id.txtReceive,false);
    }

    /**
     * 隐藏所有按钮
     */
    private void hideAllBtn(BaseViewHolder helper) {
        // The ids are registered again on every bind so taps on these buttons reach the adapter's
        // child-click listener; setGone with false then sets each one to GONE.
        helper.addOnClickListener(R.id.txtCancel);
        helper.addOnClickListener(R.id.txtPay);
        helper.addOnClickListener(R.id.txtReturn);
        helper.addOnClickListener(R.id.txtReceive);
        helper.addOnClickListener(R.id.txtBuyAgain);
        helper.addOnClickListener(R.id.txtToDetail);
        helper.setGone(R.id.txtCancel, false);
        helper.setGone(R.id.txtPay, false);
        helper.setGone(R.id.txtReturn, false);
        helper.setGone(R.id.txtReceive, false);
        helper.setGone(R.id.txtBuyAgain, false);
        helper.setGone(R.id.txtToDetail, false);
    }


    /**
     * 显示商品部分
     */
    private void showGoods(LinearLayout lltGoods, List<FarmShopDetailInfo.GoodsInfo> goodsList) {

        // The container of a recycled holder still holds the previous order's rows, so it is
        // emptied first; an empty list leaves it empty, while a null list throws
        // NullPointerException in the for-each.
        lltGoods.removeAllViews();
        for (FarmShopDetailInfo.GoodsInfo goodsInfo : goodsList) {
            lltGoods.addView(getGoodsView(goodsInfo));
        }

    }


    /**
     * Builds the gift row: cover image, name, fixed price "¥0.00" and quantity "x1", with the
     * gift's full_reduction text in the spec line and the first-buy label hidden.
     */
    private View getGoodsView(FarmOrderInfo.GoodsGiveInfo goodsGiveInfo) {

        View goodsView = LayoutInflater.from(getContext()).inflate(R.layout.item_goods, null);
        imageLoader.load(((ImageView) goodsView.findViewById(R.id.imgGoods)), goodsGiveInfo.getCover_path());
        TextView txtGoodsName = (TextView) goodsView.findViewById(R.id.txtGoodsName);
        TextView txtPrice = (TextView) goodsView.findViewById(R.id.txtPrice);
        TextView txtNum = (TextView) goodsView.findViewById(R.id.txtNum);
        TextView txtSubsidized = (TextView) goodsView.findViewById(R.id.txtSubsidized);
        TextView txtSpec = (TextView) goodsView.findViewById(R.id.txtSpec);
        //折扣文本
        TextView txtDiscountDesc = (TextView) goodsView.findViewById(R.id.txtDiscountDesc);
        ((TextView) goodsView.findViewById(R.id.txtFirstBy)).setVisibility(View.GONE);
        //满赠文本
        txtSpec.setTextColor(Color.RED);
        // The spec view is restyled in red with no background so the gift rule text reads
        // differently from a normal spec tag.
        txtSpec.setBackground(null);
        txtGoodsName.setText(goodsGiveInfo.getName());
        txtPrice.setText("¥" + "0.00");
        txtNum.setText("x" + "1");
        CNTextViewWriterUtil.writeValueWithGone(txtSpec, goodsGiveInfo.getFull_reduction());
        return goodsView;
    }

    /**
     * 显示商品
     */
    private View getGoodsView(FarmShopDetailInfo.GoodsInfo goodsInfo) {

        // Builds a regular goods row; discount labels depend on is_agriculture_discount and the
        // two discount strings.
        View goodsView = LayoutInflater.from(getContext()).inflate(R.layout.item_goods, null);
        imageLoader.load(((ImageView) goodsView.findViewById(R.id.imgGoods)), goodsInfo.getOriginal_img());
        TextView txtGoodsName = (TextView) goodsView.findViewById(R.id.txtGoodsName);
        TextView txtPrice = (TextView) goodsView.findViewById(R.id.txtPrice);
        TextView txtNum = (TextView) goodsView.findViewById(R.id.txtNum);
        TextView txtSubsidized = (TextView) goodsView.findViewById(R.id.txtSubsidized);
        TextView txtSpec = (TextView) goodsView.findViewById(R.id.txtSpec);
        //折扣文本
        TextView txtDiscountDesc = (TextView) goodsView.findViewById(R.id.txtDiscountDesc);
        //首件特价
        TextView txtFirstBy = (TextView) goodsView.findViewById(R.id.txtFirstBy);

        // Example: flag "1", checked discount "8.8" and an empty message shows "首件特价:8.8" and
        // hides the discount description.
        if ("1".equals(goodsInfo.getIs_agriculture_discount())) {
            //可以打折
            txtDiscountDesc.setVisibility(View.VISIBLE);
            // An empty or null checked discount hides the first-item special price label.
            if (TextUtils.isEmpty(goodsInfo.getChecked_agriculture_discount())) {
                //首件没有特价
                txtFirstBy.setVisibility(View.GONE);
            } else {
                //有特价显示：第一件有特价
                txtFirstBy.setVisibility(View.VISIBLE);
                txtFirstBy.setText("首件特价:" + goodsInfo.getChecked_agriculture_discount());
            }
            // This check alone decides the description's visibility, overriding the VISIBLE set
            // just above.
            if (TextUtils.isEmpty(goodsInfo.getAgriculture_discount_message())) {
                //没有优惠信息则隐藏
                txtDiscountDesc.setVisibility(View.GONE);
            } else {
                //单件折扣特价显示
                txtDiscountDesc.setVisibility(View.VISIBLE);
                txtDiscountDesc.setText(goodsInfo.getAgriculture_discount_message());
            }
        } else {
            // Any flag other than "1", null included, hides both discount labels.
            txtFirstBy.setVisibility(View.GONE);
            txtDiscountDesc.setVisibility(View.GONE);
        }
        txtGoodsName.setText(goodsInfo.getGoods_name());
        // Price and quantity are shown exactly as the bean returns them, with "¥" and "x"
        // prefixed.
        txtPrice.setText("¥" + goodsInfo.getGoods_price());
        txtNum.setText("x" + goodsInfo.getGoods_number());
        CNTextViewWriterUtil.writeValueWithGone(txtSpec, goodsInfo.getSku_title());
        CNTextViewWriterUtil.writeValueWithGone(txtSubsidized, goodsInfo.getSubsidized_title());


        return goodsView;
    }
}
