/*
 * Shows a popup where the user picks one value for each sku attribute of a product and a quantity,
 * then passes the quantity and the chosen spec ids to a SelectedCallback, either as add-to-cart or
 * as buy depending on isAddCart. The constructors store the inputs and call initView. initView
 * applies any preselection from sku_path, builds one label view per attribute, fills price, stock
 * and image, and wires the buttons. Every label change calls setContent, which reads the selection
 * kept on each attribute object via getSpecContentInfoSelect, so the passed-in GoodsDetailPageInfo
 * holds the shared selection state. Once all attributes are chosen, setContent refreshes price,
 * stock, image and the submit button from the matching entry in jsonObject. The quantity lives
 * only as text in txtNum, and judgeBtnStatus with isMax enables or disables the minus and plus
 * controls.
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
import com.cn.draberex.util.CNValidatorUtil;
import com.cn.draberex.view.pop.BasePop;
import com.galmenex.R;
import com.galmenex.bean.GoodsDetailPageInfo;
import com.galmenex.bean.GoodsInfo;
import com.galmenex.common.request.Status;
import com.galmenex.view.util.ImageLoader;
import com.donkingliang.labels.LabelsView;
import com.braneza.newxfxz.utils.Util;
import com.braneza.newxfxz.utils.XZToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SelectGoodsPop extends BasePop {

    private ImageView imgFood;
    private TextView txtName, txtSymbol, txtStockNum, txtSubmit, txtSelect;
    /**
     * imgBtnMinus and imgBtnAdd are declared as TextView, and their ids are looked up in the
     * com.braneza.xfxz R class rather than this module's R.
     */
    private TextView txtPrice, txtPriceOld
            , imgBtnMinus, txtNum, imgBtnAdd;

    private ImageLoader imageLoader;
    private GoodsDetailPageInfo goodsDetailPageInfo;
    /**
     * Holds a "sku" object whose keys are underscore-joined spec ids; setContent reads price,
     * original_price, stock and image from the entry matching the current selection.
     */
    private JSONObject jsonObject;

    private SelectedCallback callback;

    /**
     * Receives the result of the submit button; the pop dismisses itself before calling either
     * method.
     */
    public abstract static class SelectedCallback {
        public abstract void addShoppingCartCallback(String num, String specId, String cart_id);

        public abstract void buyCallback(String num, String specId);
    }

    /**
     * sku_path is a comma-separated list of value ids where entry z belongs to attribute z;
     * cart_id is handed back unchanged to addShoppingCartCallback. Both stay null with the first
     * constructor.
     */
    private String sku_path, cart_id;
    /**
     * Defaults to false, so the submit button calls buyCallback unless setAddCart(true) is called.
     */
    private boolean isAddCart;

    public SelectGoodsPop(Activity baseActivity, GoodsDetailPageInfo goodsDetailPageInfo, JSONObject jsonObject, SelectedCallback callback) {
        super(baseActivity, R.layout.pop_select_goods_galmenex, true);
        // The popup takes 70% of the screen height, e.g. a 2000 px screen gives a height of 1400.
        setHeight((int) CNArithUtil.mul(0.7, Util.getScreenHeight(baseActivity)));
        this.goodsDetailPageInfo = goodsDetailPageInfo;
        this.jsonObject = jsonObject;
        imageLoader = new ImageLoader(baseActivity);
        this.callback = callback;
        initView();
    }


    /**
     * Same as the first constructor but also keeps sku_path for preselecting values and cart_id
     * for the cart callback; both must be set before initView runs.
     */
    public SelectGoodsPop(Activity baseActivity, GoodsDetailPageInfo goodsDetailPageInfo, JSONObject jsonObject, SelectedCallback callback, String sku_path, String cart_id) {
        super(baseActivity, R.layout.pop_select_goods_galmenex, true);
        setHeight((int) CNArithUtil.mul(0.7, Util.getScreenHeight(baseActivity)));
        this.goodsDetailPageInfo = goodsDetailPageInfo;
        this.jsonObject = jsonObject;
        imageLoader = new ImageLoader(baseActivity);
        this.callback = callback;
        this.sku_path = sku_path;
        this.cart_id = cart_id;
        initView();
    }

    /**
     * Switching mode also resets the quantity to 1 and re-evaluates the minus and plus controls
     * for that value.
     */
    public void setAddCart(boolean isAddCart) {
        this.isAddCart = isAddCart;
        try {
            if (txtNum != null)
                txtNum.setText("1");
            judgeBtnStatus("1");
        } catch (Exception e) {
        }
    }

    /**
     * Filled by Util.getGoodSpecLabelView as attributes are added; setContent recolours every
     * entry when stock runs out or comes back.
     */
    private List<LabelsView> labelsViews = new ArrayList<LabelsView>();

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
        txtSelect = (TextView) getContentView().findViewById(R.id.txtSelect);
        LinearLayout lltContent = (LinearLayout) getContentView().findViewById(R.id.lltContent);

        txtStockNum.setText("库存：" + goodsDetailPageInfo.getStock() + "件");

        txtName.setText(goodsDetailPageInfo.getName());
        txtSubmit.setText("确定");
        txtSubmit.setEnabled(true);

        if (goodsDetailPageInfo.getSku().getAttr() != null && goodsDetailPageInfo.getSku().getAttr().size() != 0) {
            labelsViews.clear();
            try {
                // Marks as selected the value whose id matches each sku_path entry; an entry index
                // beyond the attribute list throws, and the catch keeps the selections already
                // made.
                if (!TextUtils.isEmpty(sku_path)) {
                    String[] skuids = sku_path.split(",");
                    for (int z = 0; z < skuids.length; z++) {
                        for (int x = 0; x < goodsDetailPageInfo.getSku().getAttr().get(z).getValue().size(); x++) {
                            if (skuids[z].equals(goodsDetailPageInfo.getSku().getAttr().get(z).getValue().get(x).getId())) {
                                goodsDetailPageInfo.getSku().getAttr().get(z).setSpecContentInfoSelect(goodsDetailPageInfo.getSku().getAttr().get(z).getValue().get(x));
                            }
                        }
                    }
                    // Runs before any label view exists, so labelsViews is still empty here and
                    // only the text, price, stock and image parts of setContent take effect.
                    setContent();
                }
            } catch (Exception e) {
            }
            for (int i = 0; i < goodsDetailPageInfo.getSku().getAttr().size(); i++) {
                // getSelectSpec supplies the id already chosen for this attribute, or null when
                // none, so preselected values show as selected.
                lltContent.addView(Util.getGoodSpecLabelView(labelsViews, baseActivity, goodsDetailPageInfo.getSku().getAttr().get(i), getSelectSpec(i), new LabelsView.OnLabelSelectChangeListener() {
                    @Override
                    public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                        setContent();
                    }
                }));
            }

        }
        // Items with neither the is_husk nor the is_coupon flag set to "1" show the plain show
        // price; the others build a combined price text in the else branch.
        if (!"1".equals(goodsDetailPageInfo.getIs_husk()) && !"1".equals(goodsDetailPageInfo.getIs_coupon())) {
            txtPrice.setTextSize(18);
            txtPrice.setText("¥" + goodsDetailPageInfo.getShowPrice());
            // The old price appears only when it is higher than the show price, e.g. price 99 and
            // show price 79 give 20 > 0, so 99 is shown struck beside 79.
            if (com.galmenex.util.Util.sub(goodsDetailPageInfo.getPrice(), goodsDetailPageInfo.getShowPrice()) > 0) {
                txtPriceOld.setVisibility(View.VISIBLE);
                txtPriceOld.setText(baseActivity.getString(R.string.txt_money_symbol_str, goodsDetailPageInfo.getPrice()));
            } else {
                txtPriceOld.setVisibility(View.GONE);
            }
        } else {
            txtPrice.setTextSize(14);
            if (CNValidatorUtil.isValidList(goodsDetailPageInfo.getHusk())) {
                // Joins each husk entry as name:num with "+" between them, then the coupon if
                // flagged, then the present price; e.g. husks A:2 and B:3, coupon C:1, price 10
                // give "A:2+B:3+C:1+¥10".
                String text = "";
                for (int i = 0; i < goodsDetailPageInfo.getHusk().size(); i++) {
                    if (i == 0) {
                        text = text + goodsDetailPageInfo.getHusk().get(i).getName() + ":" + goodsDetailPageInfo.getHusk().get(i).getNum();
                    } else {
                        text = text + "+" + goodsDetailPageInfo.getHusk().get(i).getName() + ":" + goodsDetailPageInfo.getHusk().get(i).getNum();
                    }
                }
                if ("1".equals(goodsDetailPageInfo.getIs_coupon())) {
                    text = text + "+" + goodsDetailPageInfo.getCoupon().getName() + ":" + goodsDetailPageInfo.getCoupon().getNum();
                }
                txtPrice.setText(text + "+¥" + goodsDetailPageInfo.getPresent_price());
                txtPrice.setText(text + "+¥" + goodsDetailPageInfo.getPresent_price());
            } else if ("1".equals(goodsDetailPageInfo.getIs_coupon())) {
                txtPrice.setText(goodsDetailPageInfo.getCoupon().getName() + ":" + goodsDetailPageInfo.getCoupon().getNum() + "+¥" + goodsDetailPageInfo.getPresent_price());
            } else {
                txtPrice.setText("¥" + goodsDetailPageInfo.getPresent_price());
            }
            txtPriceOld.setVisibility(View.GONE);
        }
        try {
            imageLoader.load(imgFood, goodsDetailPageInfo.getCover_path());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Uses whatever quantity text the layout or setContent left in txtNum, so the minus
        // control starts disabled at "1".
        judgeBtnStatus(txtNum.getText().toString());

        imgBtnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decrements but never goes below 1, e.g. "3" becomes "2", while "2" or "1" both
                // give "1".
                String num = txtNum.getText().toString();
                int numInt = Integer.parseInt(num) - 1;
                if (numInt <= 1)
                    num = "1";
                else
                    num = String.valueOf(numInt);
                judgeBtnStatus(num);
                txtNum.setText(num);
            }
        });

        imgBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no upper clamp here; the plus control is disabled by judgeBtnStatus
                // once isMax reports the limit.
                String num = txtNum.getText().toString();
                int numInt = Integer.parseInt(num) + 1;
                if (numInt <= 1)
                    num = "1";
                else
                    num = String.valueOf(numInt);
                judgeBtnStatus(num);

                txtNum.setText(num);
            }
        });

        txtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAddCart) {
                    if (goodsDetailPageInfo.getSku().getAttr() != null) {
                        String idText = "";
                        // In cart mode the pop stays open if judgeSelect fails and shows a toast.
                        if (judgeSelect(true)) {
                            dismissPop();
                            // Spec ids are joined with commas here, e.g. "12,34", unlike the
                            // underscore key setContent uses for the jsonObject lookup.
                            for (int i = 0; i < goodsDetailPageInfo.getSku().getAttr().size(); i++) {
                                if (i == 0) {
                                    idText = idText + goodsDetailPageInfo.getSku().getAttr().get(i).getSpecContentInfoSelect().getId();
                                } else {
                                    idText = idText + "," + goodsDetailPageInfo.getSku().getAttr().get(i).getSpecContentInfoSelect().getId();
                                }
                            }
                            callback.addShoppingCartCallback(getNum(), idText, cart_id);
                        }
                    } else {
                        // Without an attribute list there is nothing to choose, so the callback
                        // gets an empty spec id.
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
                                    idText = idText + goodsDetailPageInfo.getSku().getAttr().get(i).getSpecContentInfoSelect().getId();
                                } else {
                                    idText = idText + "," + goodsDetailPageInfo.getSku().getAttr().get(i).getSpecContentInfoSelect().getId();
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
     * Stops at the first attribute without a selection and returns false; an empty attribute list
     * returns true. With isNeedToast the warning names that attribute.
     */
    private boolean judgeSelect(boolean isNeedToast) {
        for (int i = 0; i < goodsDetailPageInfo.getSku().getAttr().size(); i++) {
            if (goodsDetailPageInfo.getSku().getAttr().get(i).getSpecContentInfoSelect() == null) {
                if (isNeedToast)
                    XZToast.warning("请选择 " + goodsDetailPageInfo.getSku().getAttr().get(i).getAttr_name());
                return false;
            }
        }
        return true;
    }

    /**
     * 选中内容
     */
    private void setContent() {
        StringBuffer selectShowText = new StringBuffer();
        String idText = "";
        // With every attribute chosen, idText becomes the underscore-joined ids, e.g. "12_34", and
        // the display lists each chosen value followed by a space.
        if (judgeSelect(false)) {
            selectShowText.append("已选：");
            for (int i = 0; i < goodsDetailPageInfo.getSku().getAttr().size(); i++) {
                if (i == 0) {
                    idText = idText + goodsDetailPageInfo.getSku().getAttr().get(i).getSpecContentInfoSelect().getId();
                } else {
                    idText = idText + "_" + goodsDetailPageInfo.getSku().getAttr().get(i).getSpecContentInfoSelect().getId();
                }
                selectShowText.append(goodsDetailPageInfo.getSku().getAttr().get(i).getSpecContentInfoSelect().getAttr_value() + " ");
            }
        } else {
            // Otherwise idText stays empty, the sku lookup below is skipped, and the display lists
            // the names of the attributes still unchosen.
            selectShowText.append("请选：");
            for (int i = 0; i < goodsDetailPageInfo.getSku().getAttr().size(); i++) {
                if (goodsDetailPageInfo.getSku().getAttr().get(i).getSpecContentInfoSelect() == null) {
                    selectShowText.append(goodsDetailPageInfo.getSku().getAttr().get(i).getAttr_name() + " ");
                }
            }
        }
        if (!idText.isEmpty()) {
            // Status.object looks up nested objects; show is null when jsonObject has no entry for
            // this id combination, and the price text is then left as it was.
            JSONObject show = Status.object(Status.object(jsonObject,"sku"), idText);
            Log.e("SelectGoodsPop",idText+jsonObject.toString());

            if (show != null) {
                txtPrice.setText("¥"+ Status.text(show, "price"));
            }
            if (com.galmenex.util.Util.sub(Status.text(show,"original_price"), Status.text(show,"price")) > 0) {
                txtPriceOld.setVisibility(View.VISIBLE);
                txtPriceOld.setText("" + Status.text(show,"original_price"));
            } else {
                txtPriceOld.setVisibility(View.GONE);
            }

            txtStockNum.setText("库存：" + Status.text(show,"stock") + "件");
            try {
                imageLoader.load(imgFood, Status.text(show,"image"));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // An empty stock text is treated like zero stock: the labels are greyed and submit is
            // disabled.
            if (!(""+Status.text(show,"stock")).isEmpty()) {
                // Stock of 0 or less disables submit and plus; a positive stock re-enables submit
                // and resets the quantity controls as for quantity 1.
                if (Integer.parseInt(""+Status.text(show,"stock")) <= 0) {
                    for (int j = 0; j < labelsViews.size(); j++) {
                        labelsViews.get(j).setLabelBackgroundResource(R.drawable.bg_hifood_goods_tag_spec_xu);
                    }
                    txtSubmit.setText("缺货中");
                    txtSubmit.setEnabled(false);
                    imgBtnAdd.setEnabled(false);
                    txtSubmit.setBackgroundResource(R.drawable.bg_round_light_gray_big);
                } else {
                    for (int j = 0; j < labelsViews.size(); j++) {
                        labelsViews.get(j).setLabelBackgroundResource(R.drawable.bg_hifood_goods_tag_spec);
                    }
                    txtSubmit.setText("确定");
                    txtSubmit.setEnabled(true);
                    judgeBtnStatus("1");
                    txtSubmit.setBackgroundResource(R.drawable.bg_round_primary_big);
                }
            } else {
                for (int j = 0; j < labelsViews.size(); j++) {
                    labelsViews.get(j).setLabelBackgroundResource(R.drawable.bg_hifood_goods_tag_spec_xu);

                }
                txtSubmit.setText("缺货中");
                txtSubmit.setEnabled(false);
            }

        }
        // Drops the trailing space added after the last value or name; the prefix guarantees the
        // buffer is never empty.
        txtSelect.setText(selectShowText.deleteCharAt(selectShowText.length() - 1));
        // Every selection change resets the quantity to 1, so a count chosen for one spec never
        // carries over to another.
        txtNum.setText("1");
    }

    /**
     * 判断是否还可以添加
     */
    private void judgeBtnStatus(String num) {
        // Minus is disabled only at exactly "1"; plus is disabled whenever isMax says the quantity
        // has reached stock or the purchase limit.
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

    /**
     * 判断是不是达到最大值
     */
    private boolean isMax(String num) {
        // Rebuilds the stock text for this quantity and matches it exactly, e.g. quantity "5"
        // matches a stock text built with 5, so only reaching the stock value blocks plus.
        if (("库存：" + num + "件").equals(txtStockNum.getText().toString())) {
            return true;
        } else if ("1".equals(goodsDetailPageInfo.getIs_limit())) {//限制购买
            // When the is_limit flag is "1", the maximum is reached when the quantity text equals
            // limit_num.
            return num.equals(goodsDetailPageInfo.getLimit_num());
        } else {
            return false;
        }
    }

    /**
     * Returns the quantity exactly as displayed, which is what both callbacks receive.
     */
    public String getNum() {
        return txtNum.getText().toString();
    }


    /**
     * Returns the id of the value already chosen for attribute pos, or null when nothing is
     * selected yet.
     */
    private String getSelectSpec(int pos) {
        if (goodsDetailPageInfo.getSku().getAttr().get(pos).getSpecContentInfoSelect() != null) {
            return goodsDetailPageInfo.getSku().getAttr().get(pos).getSpecContentInfoSelect().getId();
        } else {
            return null;
        }
    }
}
