/*
 * Popup sized to 70% of the screen height where the user picks a product's spec values and a
 * quantity, then either adds it to the cart or buys it. Construction runs initView, which restores
 * any preselected spec ids from sku_path, builds one label row per attribute and wires the count
 * and submit buttons. Every label change calls setContent, which rebuilds the selection text. Once
 * all attributes are chosen, setContent also looks up the matching entry in the sku JSON to
 * refresh price, stock, image and button state. judgeBtnStatus and isMax read the stock label that
 * setContent writes, and submit passes the count and the comma-joined spec ids to
 * SelectedCallback.
 */
package com.galmenex.view.pop;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.draberex.util.CNArithUtil;
import com.cn.draberex.view.pop.BasePop;
import com.galmenex.R;
import com.galmenex.bean.GoodsDetailPageInfo;
import com.galmenex.common.request.Status;
import com.galmenex.view.util.ImageLoader;
import com.donkingliang.labels.LabelsView;
import com.braneza.newxfxz.utils.Util;
import com.braneza.newxfxz.utils.XZToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 拼单商品选择
 */
public class SpellGroupDetailPop extends BasePop {
    private ImageView imgFood;

    private TextView txtName;
    private TextView txtSymbol;
    private TextView txtPrice;
    private TextView txtPriceOld;
    private TextView txtStockNum;

    private TextView imgBtnMinus;
    private TextView txtNum;
    private TextView imgBtnAdd;
    private TextView txtSubmit;
    private TextView txtSelect;

    /**
     * One LabelsView per spec attribute, filled through Util.getGoodSpecLabelView in initView;
     * setContent restyles all of them together when stock changes.
     */
    private List<LabelsView> labelsViews = new ArrayList<>();

    private ImageLoader imageLoader;
    private SelectedCallback callback;
    private GoodsDetailPageInfo goodsDetailPageInfo;
    /**
     * Per-SKU data; setContent reads its "sku" entry keyed by the selected value ids joined with
     * underscores.
     */
    private JSONObject jsonObject;

    /**
     * Chooses which SelectedCallback method submit calls; it stays false until setAddCart(true).
     */
    private boolean isAddCart;
    /**
     * Comma-separated value ids, one per attribute in attribute order, used only to preselect
     * specs; it is null when the first constructor is used.
     */
    private String sku_path;
    private String cart_id;
    /**
     * 0 shows purch_price and any other value shows purch_pay_money; the second constructor never
     * sets it, so it stays 0 there.
     */
    private int type;

    /**
     * Entry without a preselected spec or cart id, so cart_id reaches addShoppingCartCallback as
     * null.
     */
    public SpellGroupDetailPop(Activity context, GoodsDetailPageInfo goodsDetailPageInfo,
                               JSONObject jsonObject, SelectedCallback callback, int type) {
        super(context, R.layout.pop_select_goods_galmenex, true);
        setHeight((int) CNArithUtil.mul(0.7, Util.getScreenHeight(context)));
        this.goodsDetailPageInfo = goodsDetailPageInfo;
        this.jsonObject = jsonObject;
        this.imageLoader = new ImageLoader(context);
        this.callback = callback;
        this.type = type;
        initView();
    }

    /**
     * Entry that preselects specs from sku_path and passes cart_id back through
     * addShoppingCartCallback.
     */
    public SpellGroupDetailPop(Activity context, GoodsDetailPageInfo goodsDetailPageInfo, JSONObject jsonObject,
                               SelectedCallback callback, String sku_path, String cart_id) {
        super(context, R.layout.pop_select_goods_galmenex, true);
        setHeight((int) CNArithUtil.mul(0.7, Util.getScreenHeight(context)));
        this.goodsDetailPageInfo = goodsDetailPageInfo;
        this.jsonObject = jsonObject;
        this.imageLoader = new ImageLoader(context);
        this.callback = callback;
        this.sku_path = sku_path;
        this.cart_id = cart_id;
        initView();
    }

    /**
     * Switches between cart and buy mode, resets the count to 1 and sets the matching button
     * states; any exception here is ignored.
     */
    public void setAddCart(boolean addCart) {
        isAddCart = addCart;

        try {
            if (txtNum != null) txtNum.setText("1");
            judgeBtnStatus("1");
        } catch (Exception e) {
        }
    }

    private void initView() {
        imgFood = (ImageView) getContentView().findViewById(R.id.imgFood);

        txtName = (TextView) getContentView().findViewById(R.id.txtName);
        txtSymbol = (TextView) getContentView().findViewById(R.id.txtSymbol);
        txtPrice = (TextView) getContentView().findViewById(R.id.txtPrice);
        txtPriceOld = (TextView) getContentView().findViewById(R.id.txtPriceOld);

        imgBtnMinus = (TextView) getContentView().findViewById(com.braneza.xfxz.R.id.imgBtnMinus);
        txtNum = (TextView) getContentView().findViewById(R.id.txtNum);
        imgBtnAdd = (TextView) getContentView().findViewById(com.braneza.xfxz.R.id.imgBtnAdd);
        txtSubmit = (TextView) getContentView().findViewById(R.id.txtSubmit);
        txtStockNum = (TextView) getContentView().findViewById(R.id.txtStockNum);
        // 显示已选规格
        txtSelect = (TextView) getContentView().findViewById(R.id.txtSelect);

        LinearLayout lltContent = (LinearLayout) getContentView().findViewById(R.id.lltContent);

        // Initial stock label; isMax compares against this exact text format, and setContent
        // overwrites it with the per-SKU stock.
        txtStockNum.setText("库存：" + goodsDetailPageInfo.getPurch_stock_sum() + "件");

        txtName.setText(goodsDetailPageInfo.getName());
        txtSubmit.setText("确定");
        txtSubmit.setEnabled(true);

        // Spec rows are built only when the product has at least one attribute.
        if (goodsDetailPageInfo.getSku().getAttr() != null &&
                goodsDetailPageInfo.getSku().getAttr().size() != 0) {
            labelsViews.clear();
            try {
                // The z-th id in sku_path is matched against the values of the z-th attribute. Any
                // exception lands in the empty catch and leaves later selections unset. setContent
                // runs before labelsViews is filled, so its restyling loops touch no labels.
                if (!TextUtils.isEmpty(sku_path)) {
                    String[] skuids = sku_path.split(",");
                    for (int z = 0; z < skuids.length; z++) {
                        for (int x = 0; x < goodsDetailPageInfo.getSku().getAttr().get(z).getValue().size(); x++) {
                            if (skuids[z].equals(goodsDetailPageInfo.getSku().getAttr().get(z).getValue().get(x).getId())) {
                                goodsDetailPageInfo.getSku().getAttr().get(z).setSpecContentInfoSelect(
                                        goodsDetailPageInfo.getSku().getAttr().get(z).getValue().get(x)
                                );
                            }
                        }
                    }
                    setContent();
                }
            } catch (Exception e) {

            }
            for (int i = 0; i < goodsDetailPageInfo.getSku().getAttr().size(); i++) {
                // getSelectSpec supplies each attribute's restored value id so the matching label
                // starts selected; every later selection change reruns setContent.
                lltContent.addView(Util.getGoodSpecLabelView(labelsViews, baseActivity, goodsDetailPageInfo.getSku().getAttr().get(i),
                        getSelectSpec(i), new LabelsView.OnLabelSelectChangeListener() {
                            @Override
                            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                                setContent();
                            }
                        }));
            }
        }

        if (type == 0) {
            txtPrice.setText(goodsDetailPageInfo.getPurch_price());
            // 显示原价
            if (com.galmenex.util.Util.sub(goodsDetailPageInfo.getPrice(), goodsDetailPageInfo.getPurch_price()) > 0d) {
                txtPriceOld.setVisibility(View.VISIBLE);
                txtPriceOld.setText(baseActivity.getString(R.string.txt_money_symbol_str, goodsDetailPageInfo.getPrice()));
            } else {
                txtPriceOld.setVisibility(View.GONE);
            }
        } else {
            txtPrice.setText(goodsDetailPageInfo.getPurch_pay_money());
            // 显示原价
            if (com.galmenex.util.Util.sub(goodsDetailPageInfo.getPrice(), goodsDetailPageInfo.getPurch_pay_money()) > 0d) {
                txtPriceOld.setVisibility(View.VISIBLE);
                txtPriceOld.setText(baseActivity.getString(R.string.txt_money_symbol_str, goodsDetailPageInfo.getPrice()));
            } else {
                txtPriceOld.setVisibility(View.GONE);
            }
        }

        try {
            imageLoader.load(imgFood, goodsDetailPageInfo.getCover_path());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Aligns the button states with whatever count txtNum holds from the layout before any
        // click.
        judgeBtnStatus(txtNum.getText().toString());
        imgBtnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String num = txtNum.getText().toString();
                // Decrement clamps at 1: "3" becomes "2", while "1" gives 0 and is reset to "1".
                int numInt = Integer.parseInt(num) - 1;
                if (numInt <= 1) {
                    num = "1";
                } else {
                    num = String.valueOf(numInt);
                }
                // Button states are computed from the new value before it is displayed.
                judgeBtnStatus(num);
                txtNum.setText(num);
            }
        });
        imgBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String num = txtNum.getText().toString();
                // Increment has no upper clamp here; judgeBtnStatus disables the add button once
                // isMax reports that the new count is the limit.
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
                if (isAddCart) {
                    // Both the cart and the buy branch close the popup only after every
                    // attribute is selected.
                    if (goodsDetailPageInfo.getSku().getAttr() != null) {
                        String idText = "";
                        if (judgeSelect(true)) {
                            // Closed before the callback, so the popup is already gone when the
                            // caller reacts.
                            dismissPop();
                            // Joins the selected ids with commas for the callback, e.g. ids 12 and
                            // 34 give "12,34", unlike the underscore key that setContent uses for
                            // the sku lookup.
                            for (int i = 0; i < goodsDetailPageInfo.getSku().getAttr().size(); i++) {
                                if (i == 0) {
                                    idText += goodsDetailPageInfo.getSku().getAttr()
                                            .get(i).getSpecContentInfoSelect().getId();
                                } else {
                                    idText += ("," + goodsDetailPageInfo.getSku().getAttr().get(i)
                                            .getSpecContentInfoSelect().getId());
                                }
                            }
                            callback.addShoppingCartCallback(getNum(), idText, cart_id);
                        }
                    } else {
                        // With no attribute list, the popup closes and an empty id string is
                        // passed.
                        dismissPop();
                        callback.addShoppingCartCallback(getNum(), "", cart_id);
                    }
                } else {
                    if (goodsDetailPageInfo.getSku().getAttr() != null) {
                        String idText = "";
                        if (judgeSelect(true)) {
                            dismissPop();
                            for (int i = 0; i < goodsDetailPageInfo.getSku().getAttr().size(); i++) {
                                if (i == 0) {
                                    idText += goodsDetailPageInfo.getSku().getAttr()
                                            .get(i).getSpecContentInfoSelect().getId();
                                } else {
                                    idText += ("," + goodsDetailPageInfo.getSku().getAttr().get(i)
                                            .getSpecContentInfoSelect().getId());
                                }
                            }
                            callback.buyCallback(getNum(), idText);
                        }
                    } else {
                        dismissPop();
                        callback.buyCallback(getNum(), "");
                    }
                }
            }
        });
    }

    /**
     * Scans attributes in order and stops at the first one with no selection, warning with that
     * attribute's name when asked to; an empty attribute list counts as fully selected.
     */
    private boolean judgeSelect(boolean isNeedToast) {
        for (int i = 0; i < goodsDetailPageInfo.getSku().getAttr().size(); i++) {
            if (goodsDetailPageInfo.getSku().getAttr()
                    .get(i).getSpecContentInfoSelect() == null) {
                if (isNeedToast) {
                    XZToast.warning("请选择 " + goodsDetailPageInfo.getSku().getAttr()
                            .get(i).getAttr_name());
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Refreshes the selection text, then the per-SKU price, stock and image once every attribute
     * is chosen, and finally resets the count to 1.
     */
    private void setContent() {
        StringBuffer selectShowText = new StringBuffer();
        String idText = "";
        if (judgeSelect(false)) {
            // Every value is followed by a space, which the final deleteCharAt removes.
            selectShowText.append("已选：");
            for (int i = 0; i < goodsDetailPageInfo.getSku().getAttr().size(); i++) {
                if (i == 0) {
                    idText += goodsDetailPageInfo.getSku().getAttr()
                            .get(i).getSpecContentInfoSelect().getId();
                } else {
                    // Underscore-joined key, e.g. values 12 and 34 give "12_34".
                    idText += "_" + goodsDetailPageInfo.getSku().getAttr()
                            .get(i).getSpecContentInfoSelect().getId();
                }
                selectShowText.append(goodsDetailPageInfo.getSku().getAttr()
                        .get(i).getSpecContentInfoSelect().getAttr_value() + " ");
            }
        } else {
            // Lists only the names of attributes still missing a value.
            selectShowText.append("请选：");
            for (int i = 0; i < goodsDetailPageInfo.getSku().getAttr().size(); i++) {
                if (goodsDetailPageInfo.getSku().getAttr()
                        .get(i).getSpecContentInfoSelect() == null) {
                    selectShowText.append(goodsDetailPageInfo.getSku().getAttr().get(i).getAttr_name() + " ");
                }
            }
        }
        // idText is non-empty only after a complete selection, so a partial selection skips every
        // price and stock update.
        if (!idText.isEmpty()) {
            // Status.object is applied to the "sku" entry of jsonObject with the joined key; when
            // the result is null, price, stock label and image keep their previous values.
            JSONObject show = Status.object(Status.object(jsonObject, "sku"), idText);

            Log.e("devtag", idText + jsonObject.toString());
            if (show != null) {
                txtPrice.setText("" + Status.text(show, "price"));        // 价格

                // 显示原价
                if (com.galmenex.util.Util.sub(Status.text(show, "original_price"), Status.text(show, "price")) > 0d) {
                    txtPriceOld.setVisibility(View.VISIBLE);
                    txtPriceOld.setText("" + Status.text(show, "original_price"));
                } else {
                    txtPriceOld.setVisibility(View.GONE);
                }

                txtStockNum.setText("库存：" + Status.text(show, "stock") + "件");

                try {
                    imageLoader.load(imgFood, Status.text(show, "image"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // 有库存信息
            if (!("" + Status.text(show, "stock")).isEmpty()) {
                if (Integer.parseInt("" + Status.text(show, "stock")) <= 0) {
                    for (int j = 0; j < labelsViews.size(); j++) {
                        labelsViews.get(j).setLabelBackgroundResource(R.drawable.bg_hifood_goods_tag_spec_xu);
                    }
                    txtSubmit.setText("缺货中");
                    txtSubmit.setEnabled(false);
                    txtSubmit.setBackgroundResource(R.drawable.bg_round_light_gray_big);
                    imgBtnAdd.setEnabled(false);
                } else {
                    for (int j = 0; j < labelsViews.size(); j++) {
                        labelsViews.get(j).setLabelBackgroundResource(R.drawable.bg_hifood_goods_tag_spec);
                    }
                    txtSubmit.setText("确定");
                    txtSubmit.setEnabled(true);
                    // Checked against "1" because the count is reset to 1 at the end of this
                    // method.
                    imgBtnAdd.setEnabled(!isMax("1"));
                    txtSubmit.setBackgroundResource(R.drawable.bg_round_primary_big);
                }
            } else {
                // Missing stock text is treated like no stock, but here the submit background and
                // the add button keep their current state.
                for (int j = 0; j < labelsViews.size(); j++) {
                    labelsViews.get(j).setLabelBackgroundResource(R.drawable.bg_hifood_goods_tag_spec_xu);
                }
                txtSubmit.setText("缺货中");
                txtSubmit.setEnabled(false);
            }
        }
        // Drops the trailing space appended after the last value or name.
        txtSelect.setText(selectShowText.deleteCharAt(selectShowText.length() - 1));
        txtNum.setText("1");
    }

    /**
     * Minus is enabled for any count other than "1", and add is disabled when isMax matches; a
     * null count leaves both buttons unchanged.
     */
    private void judgeBtnStatus(String num) {
        if (num != null) {
            if (num.equals("1")) {
                imgBtnMinus.setEnabled(false);
            } else {
                imgBtnMinus.setEnabled(true);
            }
            if (isMax(num)) {
                imgBtnAdd.setEnabled(false);
            } else {
                imgBtnAdd.setEnabled(true);
            }
        }
    }

    // 是否达到购买上限
    private boolean isMax(String num) {
        // 库存优先
        if (("库存：" + num + "件").equals(txtStockNum.getText().toString())) {
            // Reached when the stock label reads exactly this count, e.g. stock 5 and count "5";
            // the comparison is on text, so it depends on the label format set in initView and
            // setContent.
            return true;
        } else if ("1".equals(goodsDetailPageInfo.getIs_limit())) {
            return num.equals(goodsDetailPageInfo.getLimit_num());
        } else {
            return false;
        }
    }

    /**
     * Returns the shown count as text; callers receive it unparsed.
     */
    public String getNum() {
        return txtNum.getText().toString();
    }

    /**
     * Selected value id of the attribute at pos, or null when nothing is selected; used to
     * preselect that attribute's label row.
     */
    private String getSelectSpec(int pos) {
        return goodsDetailPageInfo.getSku().getAttr().get(pos).getSpecContentInfoSelect() != null ?
                goodsDetailPageInfo.getSku().getAttr().get(pos).getSpecContentInfoSelect().getId() : null;
    }

    /**
     * Implemented by the host screen; submit calls one of these only after dismissing the popup,
     * and the cart variant also receives cart_id from the constructor.
     */
    public static abstract class SelectedCallback {
        public abstract void buyCallback(String num, String idText);

        public abstract void addShoppingCartCallback(String num, String idText, String cart_id);
    }
}
