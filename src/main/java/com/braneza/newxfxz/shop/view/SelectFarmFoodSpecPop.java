/*
 * A popup for choosing a farm goods item's spec, one option per attribute group, an optional
 * price-difference option and a quantity, which then passes the chosen ids to an OnSubmitListener.
 * The selections and the quantity (numInCart) are read back from the shared FarmGoodsInfo rather
 * than from the views. Every label listener first calls setContent to rebuild the "已选/请选" summary,
 * and the spec listener also swaps the price and stock display. Quantity stays between 1 and the
 * stock of the selected spec, or of the whole goods when no spec is selected. Submit needs
 * add-cart mode or a login, then a complete selection.
 */
package com.braneza.newxfxz.shop.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.draberex.util.CNArithUtil;
import com.cn.draberex.util.CNToast;
import com.cn.draberex.util.CNValidatorUtil;
import com.cn.draberex.view.pop.BasePop;
import com.cn.draberex.view.shape_imgview.CustomShapeImageView;
import com.donkingliang.labels.LabelsView;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.shop.bean.FarmGoodsInfo;
import com.galmenex.view.util.ImageLoader;
import com.braneza.newxfxz.utils.Util;
import com.braneza.newxfxz.utils.XZToast;
import com.braneza.xfxz.R;

public class SelectFarmFoodSpecPop extends BasePop {
    private FarmGoodsInfo farmGoodsInfo;
    /**
     * Read only when submit is clicked and also passed on to the listener, so setAddCart can be
     * called at any time before that click; it is false until then.
     */
    private boolean isAddCart;//加入购物车时不做登录校验
    private ImageLoader imageLoader;

    private TextView txtSelect, txtStock;
    private TextView txtPriceDivider, txtPriceMin, txtPriceMax;
    private CustomShapeImageView imgGoods;
    private ImageButton imgBtnAdd, imgBtnMinus;
    private TextView txtNumber;

    public SelectFarmFoodSpecPop(Activity baseActivity, FarmGoodsInfo goodsInfo, OnSubmitListener onSubmitListener) {
        super(baseActivity, R.layout.layout_select_farm_food_spec, true);

        // The popup takes 70% of the screen height, e.g. a 2000px screen gives a 1400px popup.
        setHeight((int) CNArithUtil.mul(0.7, Util.getScreenHeight(baseActivity)));
        farmGoodsInfo = goodsInfo;
        imageLoader = new ImageLoader(baseActivity);

        imgGoods = (CustomShapeImageView) getContentView().findViewById(R.id.imgGoods);
        txtSelect = (TextView) getContentView().findViewById(R.id.txtSelect);
        txtStock = (TextView) getContentView().findViewById(R.id.txtStock);
        txtPriceDivider = (TextView) getContentView().findViewById(R.id.txtPriceDivider);
        txtPriceMin = (TextView) getContentView().findViewById(R.id.txtPriceMin);
        txtPriceMax = (TextView) getContentView().findViewById(R.id.txtPriceMax);
        imgBtnMinus = (ImageButton) getContentView().findViewById(R.id.imgBtnMinus);
        txtNumber = (TextView) getContentView().findViewById(R.id.txtNumber);
        imgBtnAdd = (ImageButton) getContentView().findViewById(R.id.imgBtnAdd);
        Button btnSubmit = (Button) getContentView().findViewById(R.id.btnSubmit);

        imageLoader.load(imgGoods, goodsInfo.getOriginal_img());
        // Total goods stock is shown first; selecting a spec replaces it with that spec's own
        // stock.
        txtStock.setText("库存" + goodsInfo.getGoods_number());

        // The summary is built only when at least one selector exists, and it runs before any
        // label view is added because setContent reads only farmGoodsInfo.
        if (goodsInfo.isShowAttribute() || goodsInfo.isShowSubsidizedGoods() || goodsInfo.isShowSpec()) {
            setContent();
        }

        LinearLayout lltContent = (LinearLayout) getContentView().findViewById(R.id.lltContent);

        //规格标签
        if (goodsInfo.isShowSpec()) {
            // With specs the header shows a min–max price range until one spec is picked.
            txtPriceMax.setText(goodsInfo.getMaxPrice());
            txtPriceMin.setText(goodsInfo.getMinPrice());

            // The current spec id, or null if none is selected, is handed to the label view
            // together with the change listener.
            lltContent.addView(Util.getFarmSpecLabelView(baseActivity, goodsInfo.getSpecifications_name(), getSelectSpec(), new LabelsView.OnLabelSelectChangeListener() {
                @Override
                public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                    setContent();

                    // Selecting a spec collapses the range to that spec's price and clamps the
                    // quantity to its stock, e.g. 5 in cart with a spec stock of 3 becomes 3 and
                    // disables the add button.
                    if (isSelect) {
                        getContentView().findViewById(R.id.rltPriceMax).setVisibility(View.GONE);
                        txtPriceDivider.setVisibility(View.GONE);
                        txtPriceMin.setText(((FarmGoodsInfo.SpecContentInfo) data).getGoods_price());

                        int stock = ((FarmGoodsInfo.SpecContentInfo) data).getGoods_specifications_number();
                        txtStock.setText("库存" + stock);
                        if (goodsInfo.getNumInCart() >= stock) {
                            goodsInfo.setNumInCart(stock);
                            txtNumber.setText(String.valueOf(stock));

                            imgBtnAdd.setEnabled(false);
                        } else {
                            imgBtnAdd.setEnabled(true);
                        }
                    } else {
                        // Deselecting restores the range and the whole-goods stock, with the same
                        // clamping rule.
                        getContentView().findViewById(R.id.rltPriceMax).setVisibility(View.VISIBLE);
                        txtPriceDivider.setVisibility(View.VISIBLE);
                        txtPriceMax.setText(goodsInfo.getMaxPrice());
                        txtPriceMin.setText(goodsInfo.getMinPrice());

                        txtStock.setText("库存" + goodsInfo.getGoods_number());
                        // Integer.parseInt throws NumberFormatException if the goods number string
                        // is not a plain integer.
                        int stock = Integer.parseInt(goodsInfo.getGoods_number());
                        if (goodsInfo.getNumInCart() >= stock) {
                            goodsInfo.setNumInCart(stock);
                            imgBtnAdd.setEnabled(false);

                            txtNumber.setText(String.valueOf(stock));
                        } else {
                            imgBtnAdd.setEnabled(true);
                        }
                    }
                }
            }));
        } else {
            // Without specs there is a single price, so the max field and divider start hidden.
            getContentView().findViewById(R.id.rltPriceMax).setVisibility(View.GONE);
            txtPriceDivider.setVisibility(View.GONE);

            //惠民特价
            if ("1".equals(goodsInfo.getIs_agriculture_discount())) {
                txtPriceMin.setText(goodsInfo.getDiscount_price());
                txtPriceDivider.setVisibility(View.VISIBLE);
                txtPriceDivider.setText("￥" + goodsInfo.getShop_price());//展示惠民特价时把原价展示出来
                TextView notice = (TextView) getContentView().findViewById(R.id.notice);
                notice.setVisibility(View.VISIBLE);
                notice.setText(goodsInfo.getDiscount_str());
            } else {
                txtPriceMin.setText(goodsInfo.getShop_price());
            }
        }

        //属性标签
        if (goodsInfo.isShowAttribute()) {
            // One label view is added per attribute group, each sharing the same comma-joined
            // selection string.
            for (FarmGoodsInfo.AttributeInfo attribute : goodsInfo.getAttribute()) {
                lltContent.addView(Util.getFarmGoodsAttributeLabelView(baseActivity, attribute,
                        getSelectAttribute(), new LabelsView.OnLabelSelectChangeListener() {
                    @Override
                    public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                        setContent();
                        if (isSelect) {
                            // A non-empty attribute image replaces the goods picture; otherwise
                            // the main goods image is shown again.
                            if (CNValidatorUtil.isValidString(((FarmGoodsInfo.AttributeContentInfo) data).getImages())) {
                                imageLoader.load(imgGoods, ((FarmGoodsInfo.AttributeContentInfo) data).getImages());
                            } else {//属性没有图片时,显示商品大图
                                imageLoader.load(imgGoods, goodsInfo.getOriginal_img());
                            }
                        } else {//反选时,显示商品大图
                            imageLoader.load(imgGoods, goodsInfo.getOriginal_img());
                        }
                    }
                }));
            }
        }

        //差价标签
        if (goodsInfo.isShowSubsidizedGoods()) {
            // The price-difference labels only refresh the summary; they do not change the price
            // or stock shown.
            lltContent.addView(Util.getFarmGoodsSubsidizedLabelView(baseActivity, goodsInfo, getSelectSubsidized(), new LabelsView.OnLabelSelectChangeListener() {
                @Override
                public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                    setContent();
                }
            }));
        }


        //提交
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When isAddCart is true the login check is skipped by short-circuit; otherwise
                // the Activity must be a BaseActivity or the cast throws ClassCastException.
                if ((isAddCart || ((BaseActivity) baseActivity).isLogin(true))) {
                    // With toasts on, the user is told the first missing choice and nothing is
                    // submitted.
                    if (judgeSelect(true)) {
                        if (onSubmitListener != null) {
                            // specId and subsidizedId are null when the choice isn't offered, and
                            // attributeIds is null when attributes are hidden.
                            onSubmitListener.onSubmit(goodsInfo.getGoods_id(), getNum(), getSelectSpec(), getSelectAttribute(), getSelectSubsidized(), isAddCart);
                        }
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

        imgBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ctrlNum(true);
            }
        });

        imgBtnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ctrlNum(false);
            }
        });

        // Initial quantity and button states come from numInCart and the stock of any spec already
        // selected.
        txtNumber.setText(String.valueOf(getNum()));
        setCtrlBtnStatus(getStock());
    }


    /**
     * getSpecifications_name() is dereferenced even when isShowSpec() is false, so it must be
     * non-null for every goods.
     */
    private int getStock() {
        int stock;
        if (farmGoodsInfo.getSpecifications_name().getSpecInfoSelect() != null) {
            stock = farmGoodsInfo.getSpecifications_name().getSpecInfoSelect().getGoods_specifications_number();
        } else {
            stock = farmGoodsInfo.getGoods_numberInt();
        }

        return stock;
    }

    /**
     * Adding only happens below stock and shows the discount warning on each successful add;
     * subtracting never goes below 1. E.g. stock 3 and quantity 3: add changes nothing, and the
     * label and buttons are just refreshed.
     */
    private void ctrlNum(boolean add) {
        int stock = getStock();
        if (add) {
            if (farmGoodsInfo.getNumInCart() < stock) {
                farmGoodsInfo.addNumInCart();

                if ("1".equals(farmGoodsInfo.getIs_agriculture_discount())) {
                    CNToast.warning(farmGoodsInfo.getDiscount_str());
                }
            }
        } else {
            if (farmGoodsInfo.getNumInCart() > 1) {
                farmGoodsInfo.minusNumInCart();
            }
        }

        txtNumber.setText(String.valueOf(farmGoodsInfo.getNumInCart()));
        setCtrlBtnStatus(stock);
    }

    /**
     * Add is disabled at or above stock and minus at or below 1, e.g. stock 0 with quantity 1
     * disables both.
     */
    private void setCtrlBtnStatus(int stock) {
        if (farmGoodsInfo.getNumInCart() >= stock) {
            imgBtnAdd.setEnabled(false);
        } else {
            imgBtnAdd.setEnabled(true);
        }

        if (farmGoodsInfo.getNumInCart() <= 1) {
            imgBtnMinus.setEnabled(false);
        } else {
            imgBtnMinus.setEnabled(true);
        }
    }

    public void setAddCart(boolean addCart) {
        this.isAddCart = addCart;
    }

    /**
     * Order matters: a missing spec stops the check before attributes and the price difference are
     * looked at, and the attribute loop returns at the first empty group, so at most one toast is
     * shown.
     */
    private boolean judgeSelect(boolean judgeToast) {
        boolean isSelectSpec = true;
        boolean isSelectSubsidized = true;

        if (farmGoodsInfo.isShowSpec() && farmGoodsInfo.getSpecifications_name().getSpecInfoSelect() == null) {
            isSelectSpec = false;
            if (judgeToast) {
                XZToast.warning("请选择 " + farmGoodsInfo.getSpecifications_name().getSpec_name());
            }
        } else {
            if (farmGoodsInfo.isShowAttribute()) {
                for (FarmGoodsInfo.AttributeInfo attributeInfo : farmGoodsInfo.getAttribute()) {
                    if (attributeInfo.getAttributeContentInfoSelect() == null) {
                        if (judgeToast) {
                            XZToast.warning("请选择 " + attributeInfo.getGoods_attribute());
                        }
                        return false;
                    }
                }
            }

            // The price-difference check runs only after the spec and all attribute groups have
            // passed.
            if (farmGoodsInfo.isShowSubsidizedGoods() && farmGoodsInfo.getSubsidizedInfoSelect() == null) {
                isSelectSubsidized = false;
                if (judgeToast) {
                    XZToast.warning("请选择 差价");
                }
            }
        }

        return isSelectSpec && isSelectSubsidized;
    }

    private int getNum() {
        return farmGoodsInfo.getNumInCart();
    }

    /**
     * Returns the selected spec's id, or null when specs are hidden or none is picked.
     */
    private String getSelectSpec() {
        if (farmGoodsInfo.isShowSpec() && farmGoodsInfo.getSpecifications_name().getSpecInfoSelect() != null) {
            return farmGoodsInfo.getSpecifications_name().getSpecInfoSelect().getSpecification_id();
        }

        return null;
    }

    /**
     * Joins the selected attribute ids with commas, e.g. groups with ids 12 and 15 give "12,15";
     * an empty string is returned when attributes are shown but nothing is selected.
     */
    private String getSelectAttribute() {
        if (farmGoodsInfo.isShowAttribute()) {
            StringBuffer tempAttributeIds = new StringBuffer();
            if (CNValidatorUtil.isValidList(farmGoodsInfo.getAttribute())) {
                for (FarmGoodsInfo.AttributeInfo attributeInfo : farmGoodsInfo.getAttribute()) {
                    if (attributeInfo.getAttributeContentInfoSelect() != null) {
                        tempAttributeIds.append(attributeInfo.getAttributeContentInfoSelect().getAttribute_id() + ",");
                    }
                }
                // Removes the trailing comma left by the last append.
                if (tempAttributeIds.length() > 0) {
                    tempAttributeIds.deleteCharAt(tempAttributeIds.length() - 1);
                }
            }
            return tempAttributeIds.toString();
        } else {
            return null;
        }
    }

    private String getSelectSubsidized() {
        if (farmGoodsInfo.isShowSubsidizedGoods() && farmGoodsInfo.getSubsidizedInfoSelect() != null) {
            return farmGoodsInfo.getSubsidizedInfoSelect().getId();
        }

        return null;
    }

    /**
     * A complete selection lists the chosen names after "已选："; otherwise only the missing group
     * names follow "请选：". Each piece ends in a space, e.g. a missing spec named "重量" gives "请选：重量
     * " before trimming.
     */
    private void setContent() {
        StringBuffer textContent = new StringBuffer();
        if (judgeSelect(false)) {
            textContent.append("已选：");
            if (farmGoodsInfo.isShowSpec()) {
                // getSpecInfoSelect() is non-null here because judgeSelect returned true; the same
                // holds for the attribute and price-difference selections below.
                textContent.append(farmGoodsInfo.getSpecifications_name().getSpecInfoSelect().getSpecification() + " ");
            }

            if (farmGoodsInfo.isShowAttribute()) {
                for (FarmGoodsInfo.AttributeInfo attributeInfo : farmGoodsInfo.getAttribute()) {
                    textContent.append(attributeInfo.getAttributeContentInfoSelect().getAttribute_name() + " ");
                }
            }

            if (farmGoodsInfo.isShowSubsidizedGoods()) {
                textContent.append(farmGoodsInfo.getSubsidizedInfoSelect().getSubsidized_goods() + " ");
            }
        } else {
            textContent.append("请选：");

            if (farmGoodsInfo.isShowSpec() && farmGoodsInfo.getSpecifications_name().getSpecInfoSelect() == null) {
                textContent.append(farmGoodsInfo.getSpecifications_name().getSpec_name() + " ");
            }

            if (farmGoodsInfo.isShowAttribute()) {
                for (FarmGoodsInfo.AttributeInfo attributeInfo : farmGoodsInfo.getAttribute()) {
                    if (attributeInfo.getAttributeContentInfoSelect() == null) {
                        textContent.append(attributeInfo.getGoods_attribute() + " ");
                    }
                }
            }

            if (farmGoodsInfo.isShowSubsidizedGoods() && farmGoodsInfo.getSubsidizedInfoSelect() == null) {
                textContent.append("差价 ");
            }
        }

        // Drops the last character, which is the trailing space after the final name.
        txtSelect.setText(textContent.deleteCharAt(textContent.length() - 1));
    }

    /**
     * Receives the goods id, the quantity and the selected ids, with attribute ids comma-joined,
     * plus the add-cart flag so one handler can serve both the add-to-cart and buy paths.
     */
    public interface OnSubmitListener {
        void onSubmit(String goodsId, int number, String specId, String attributeIds, String subsidizedId, boolean addCart);
    }
}
