/*
 * Shows a goods popup for choosing a quantity and then either adding the goods to the cart or
 * placing an order. initView fills in stock, name, prices and image, then wires the minus and plus
 * buttons to change the count text, which never goes below 1, and judgeBtnStatus enables or
 * disables both buttons after every change. setAddCart decides what submit does and has to be
 * called before the user taps it. The submit button casts the host to FarmGoodsDetailActivity, so
 * the popup must be opened from that activity.
 */
package com.braneza.newxfxz.shop.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.draberex.view.pop.BasePop;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.shop.FarmGoodsDetailActivity;
import com.braneza.newxfxz.shop.bean.FarmGoodsInfo;
import com.galmenex.view.util.ImageLoader;
import com.braneza.xfxz.R;

public class FarmShopPop extends BasePop {
    private FarmGoodsInfo farmGoodsInfo;
    private ImageLoader imageLoader;
    private ImageView imgFood;
    private TextView txtSymbol, txtName, txtPrice, txtPriceOld, txtSubmit, txtNum;
    private TextView imgBtnMinus, imgBtnAdd;
    /**
     * Defaults to false, so submit places an order unless setAddCart(true) was called.
     */
    private boolean isAddCart;
    private TextView txtStockNum;

    public FarmShopPop(BaseActivity baseActivity, FarmGoodsInfo farmGoodsInfo) {
        super(baseActivity, R.layout.pop_farm_shop, true);
        this.farmGoodsInfo = farmGoodsInfo;
        imageLoader = new ImageLoader(baseActivity);
        initView();
    }

    private void initView() {
        imgFood = getContentView().findViewById(R.id.imgFood);
        txtName = getContentView().findViewById(R.id.txtName);
        txtSymbol = getContentView().findViewById(R.id.txtSymbol);
        txtPrice = getContentView().findViewById(R.id.txtPrice);
        txtPriceOld = getContentView().findViewById(R.id.txtPriceOld);
        imgBtnMinus = getContentView().findViewById(R.id.imgBtnMinus);
        txtNum = getContentView().findViewById(R.id.txtNum);
        imgBtnAdd = getContentView().findViewById(R.id.imgBtnAdd);
        txtSubmit = getContentView().findViewById(R.id.txtSubmit);
        txtStockNum = getContentView().findViewById(R.id.txtStockNum);
        txtStockNum.setText("库存：" + farmGoodsInfo.getGoods_number() + "件");
        txtName.setText(farmGoodsInfo.getGoods_name());
        txtPrice.setText(farmGoodsInfo.getShop_price());
        txtPriceOld.setText(farmGoodsInfo.getMarket_price());
        imageLoader.load(imgFood, farmGoodsInfo.getOriginal_img());
        // Button states start from whatever count text the layout gives txtNum.
        judgeBtnStatus(txtNum.getText().toString());

        imgBtnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String num = txtNum.getText().toString();
                // The result is clamped at 1: "2" gives 1 and "1" gives 0, and both end as "1".
                int numInt = Integer.parseInt(num) - 1;
                if (numInt <= 1) {
                    num = "1";
                } else {
                    num = String.valueOf(numInt);
                }
                judgeBtnStatus(num);
                txtNum.setText(num);
            }
        });
        imgBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String num = txtNum.getText().toString();
                // The plus button does no stock check of its own; it depends on judgeBtnStatus
                // having disabled it once the count reaches the stock.
                int numInt = Integer.parseInt(num) + 1;
                if (numInt <= 1) {
                    num = "1";
                } else {
                    num = String.valueOf(numInt);
                }
                judgeBtnStatus(num);
                txtNum.setText(num);

            }
        });
        txtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isLogin(true) returns false, nothing else happens and the popup stays open.
                if (((FarmGoodsDetailActivity) baseActivity).isLogin(true)) {
                    dismissPop();
                    if (isAddCart) {
                        // Only the cart path writes the chosen count onto the goods object, and it
                        // does so before the activity's addShoppingCart runs.
                        farmGoodsInfo.setNumInCart(Integer.parseInt(getNum()));
                        ((FarmGoodsDetailActivity) baseActivity).addShoppingCart();
                    } else {
                        ((FarmGoodsDetailActivity) baseActivity).makeOrder();
                    }
                }
            }
        });

        getContentView().findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPop();
            }
        });
    }

    /**
     * Minus is disabled only when the text is exactly "1". Add is disabled when the count reaches
     * goods_number, compared as integers.
     */
    private void judgeBtnStatus(String num) {
        if (num != null) {
            if (num.equals("1")) {
                imgBtnMinus.setEnabled(false);
            } else {
                imgBtnMinus.setEnabled(true);
            }
            // When goods_number cannot be parsed it counts as 0, so plus is disabled for any count
            // of 0 or more.
            if (parseCount(num) >= parseCount(String.valueOf(farmGoodsInfo.getGoods_number()))) {
                imgBtnAdd.setEnabled(false);
            } else {
                imgBtnAdd.setEnabled(true);
            }
        }
    }

    public void setAddCart(boolean isAddCart) {
        this.isAddCart = isAddCart;
    }

    public String getNum() {
        return txtNum.getText().toString();
    }

    /**
     * Trims before parsing; any failure, including a null text, yields 0 instead of throwing.
     */
    private int parseCount(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns 0 and prints the stack trace when the count text is not an integer.
     */
    public int getNumInt() {
        int i = 0;
        try {
            i = Integer.parseInt(txtNum.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }
}
