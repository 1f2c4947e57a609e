/*
 * Shows one farm-market product: the goods entry passed in the intent is used to fetch the full
 * product record, which then fills in the price, stock, promotions, shop name and images, and the
 * screen offers add-to-cart and order actions through a bottom popup. onChildViewCreated checks
 * the extra and calls onReloadData, whose success callback stores farmGoodsInfo and then runs
 * initView. The click handlers, showBottomPop, addShoppingCart and makeOrder all read
 * farmGoodsInfo, so they rely on that load having succeeded. addShoppingCart and makeOrder also
 * read the quantity from farmShopPop, which exists only after showBottomPop has run once.
 */
package com.braneza.newxfxz.shop;

import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.draberex.util.CNToast;
import com.cn.draberex.util.CNValidatorUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.home.bean.FarmShopDetailInfo;
import com.braneza.newxfxz.shop.bean.FarmGoodsInfo;
import com.braneza.newxfxz.shop.bean.FarmGoodsMakeOrderInfo;
import com.braneza.newxfxz.shop.bean.MakeFarmOrderInfo;
import com.braneza.newxfxz.shop.cart.FarmShoppingCartActivity;
import com.braneza.newxfxz.shop.view.FarmShopPop;
import com.galmenex.view.util.ImageLoader;
import com.braneza.newxfxz.utils.Util;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;

import java.util.ArrayList;
import java.util.List;

public class FarmGoodsDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created lazily by showBottomPop on the first submit or add-to-cart click and reused after
     * that; its quantity feeds addShoppingCart and makeOrder.
     */
    private FarmShopPop farmShopPop;
    private NestedScrollView scrollView;
    private View rltTitleSub;
    private ImageView imgFood;
    private TextView txtPrice;
    private TextView txtPriceOld;
    private TextView txtName;
    private TextView txtDeliveryCost;
    private TextView txtStockNum;
    private TextView txtSalesNum;
    private TextView txtActivity;
    private TextView txtService;
    private TextView txtShopName;
    private LinearLayout lltDetail;
    private ImageLoader imageLoader;
    /**
     * Summary passed in by the caller; only its supplier id and goods id are read, to build the
     * detail request.
     */
    private FarmShopDetailInfo.GoodsInfo goodsInfo;
    /**
     * Full record parsed from the detail response; it is null until the first successful load.
     */
    private FarmGoodsInfo farmGoodsInfo;


    @Override
    protected int onGetChildView() {
        return R.layout.activity_farm_shop_goods_detail;
    }

    @Override
    protected void onBindChildViews() {
        scrollView = findViewById(R.id.scrollView);
        rltTitleSub = findViewById(R.id.rltTitleSub);
        imgFood = findViewById(R.id.imgFood);
        txtPrice = findViewById(R.id.txtPrice);
        txtPriceOld = findViewById(R.id.txtPriceOld);
        txtName = findViewById(R.id.txtName);
        txtDeliveryCost = findViewById(R.id.txtDeliveryCost);
        txtStockNum = findViewById(R.id.txtStockNum);
        txtSalesNum = findViewById(R.id.txtSalesNum);
        txtActivity = findViewById(R.id.txtActivity);
        txtService = findViewById(R.id.txtService);
        txtShopName = findViewById(R.id.txtShopName);
        lltDetail = findViewById(R.id.lltDetail);
    }

    @Override
    protected void onBindChildListeners() {
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Past 60dp of scroll, the compact title bar appears and the status bar turns
                // white with dark text; scrolling back above that point restores the gray bar set
                // in onChildViewCreated. This runs on every scroll event, so the state is
                // reapplied each time.
                if (scrollY > Util.dip2px(60)) {
                    rltTitleSub.setVisibility(View.VISIBLE);
                    setStatusBarColor(android.R.color.white);
                    setStatusBarTextColorStyleBelowBar(true);
                } else {
                    setStatusBarColor(R.color.txtColorLightGray);
                    setStatusBarTextColorStyleBelowBar(false);
                    rltTitleSub.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }

    @Override
    protected void onChildViewCreated() {
        setStatusBarColor(R.color.txtColorLightGray);
        setStatusBarTextColorStyleBelowBar(false);
        goodsInfo = (FarmShopDetailInfo.GoodsInfo) getSerializableExtra();
        // onReloadData dereferences goodsInfo, so without it the screen closes before any request
        // is made.
        if (goodsInfo == null) {
            finish();
            return;
        }
        // Content stays hidden until the response arrives; the success path reveals it and the
        // error path shows the error view instead.
        isShowContent(false);
        imageLoader = new ImageLoader(this);
        onReloadData(false);
    }

    @Override
    protected void onReloadData(boolean isRefresh) {
        showBarLoading();
        request(getRequest().getFarmGoodsDetail(goodsInfo.getSupplier_id(), getCurrentUserId(), goodsInfo.getGoods_id()), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                isShowContent(true);
                // farmGoodsInfo is assigned before initView runs, because every binding step in
                // initView reads it.
                farmGoodsInfo = new Gson().fromJson(data, new TypeToken<FarmGoodsInfo>() {
                }.getType());
                initView();
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                isShowError(true);
            }
        });
    }

    private void initView() {
        // Joins the up-to-three promotion texts, each followed by a full-width semicolon. For
        // example, if only manjian "A" and mansong "B" are valid, the result is "A；B；". An empty
        // buffer hides the promotion row.
        StringBuffer stringBufferActivity = new StringBuffer();
        if (CNValidatorUtil.isValidString(farmGoodsInfo.getShoudanlijian())) {
            stringBufferActivity.append(farmGoodsInfo.getShoudanlijian());
            stringBufferActivity.append("；");
        }
        if (CNValidatorUtil.isValidString(farmGoodsInfo.getManjian())) {
            stringBufferActivity.append(farmGoodsInfo.getManjian());
            stringBufferActivity.append("；");
        }
        if (CNValidatorUtil.isValidString(farmGoodsInfo.getMansong())) {
            stringBufferActivity.append(farmGoodsInfo.getMansong());
            stringBufferActivity.append("；");
        }

        if (stringBufferActivity.length() == 0) {
            findViewById(R.id.lltActivity).setVisibility(View.GONE);
        } else {
            findViewById(R.id.lltActivity).setVisibility(View.VISIBLE);
            txtActivity.setText(stringBufferActivity.toString());
        }

        if (TextUtils.isEmpty(farmGoodsInfo.getSeller_note())) {
            findViewById(R.id.lltService).setVisibility(View.GONE);
        } else {
            findViewById(R.id.lltService).setVisibility(View.VISIBLE);
            txtService.setText(farmGoodsInfo.getSeller_note());
        }

        // The shared container is hidden only when both the promotion row and the service row were
        // hidden above.
        if (stringBufferActivity.length() == 0 && TextUtils.isEmpty(farmGoodsInfo.getSeller_note())) {
            findViewById(R.id.lltActivityService).setVisibility(View.GONE);
        } else {
            findViewById(R.id.lltActivityService).setVisibility(View.VISIBLE);
        }

        // Freight, stock and sales are shown as raw server values with fixed labels and units
        // appended.
        txtDeliveryCost.setText("运费 " + farmGoodsInfo.getShipping_fee() + "元");
        txtStockNum.setText("库存 " + farmGoodsInfo.getGoods_number() + "件");
        txtSalesNum.setText("销量 " + farmGoodsInfo.getSalenum() + "件");
        txtName.setText(farmGoodsInfo.getGoods_name());
        txtPrice.setText(farmGoodsInfo.getShop_price());

        // supplier_info is dereferenced without a check; the same holds in makeOrder and in the
        // shop click.
        txtShopName.setText(farmGoodsInfo.getSupplier_info().getSupplier_name());

        // The market price, with a ¥ prefix, is shown only when it is a valid string; otherwise
        // its view is removed from the layout.
        if (CNValidatorUtil.isValidString(farmGoodsInfo.getMarket_price())) {
            txtPriceOld.setText("¥" + farmGoodsInfo.getMarket_price());
            txtPriceOld.setVisibility(View.VISIBLE);
        } else {
            txtPriceOld.setVisibility(View.GONE);
        }


        // The header image height is set to the screen width before the image is loaded into it.
        imgFood.getLayoutParams().height = Util.getScreenWidth(FarmGoodsDetailActivity.this);
        imageLoader.load(imgFood, farmGoodsInfo.getOriginal_img());

        // Adds one inflated view per detail image, in server order, to whatever lltDetail already
        // contains.
        for (FarmGoodsInfo.ImgInfo imgInfo : farmGoodsInfo.getGoods_detail_img()) {
            lltDetail.addView(getImgView(imgInfo));
        }

    }

    private View getImgView(FarmGoodsInfo.ImgInfo imgInfo) {
        // Inflating with a null parent means the root layout parameters from the item XML are not
        // applied.
        View view = LayoutInflater.from(FarmGoodsDetailActivity.this).inflate(R.layout.adp_farm_shop_img, null);
        imageLoader.load((ImageView) view.findViewById(R.id.imgShop), imgInfo.getImg_original());
        return view;
    }

    public void addShoppingCart() {
        showBarTxtLoading();
        // Sends the loaded goods id, the popup's integer quantity and the user id. Success shows a
        // toast; a failure only closes the loading bar.
        request(getRequest().addFarmShoppingCart("addCart", "2", farmGoodsInfo.getGoods_id(), farmShopPop.getNumInt(), getCurrentUserId()), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                closeBar();
                CNToast.success("添加成功！");
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                closeBar();
            }
        });
    }

    public void makeOrder() {
        List<FarmGoodsMakeOrderInfo> makeOrderInfoList = new ArrayList<>();
        // Builds a one-item list from the loaded record's supplier id, the goods id and the popup
        // quantity, and serializes it to JSON as the goods parameter, along with the user's
        // coordinates.
        makeOrderInfoList.add(new FarmGoodsMakeOrderInfo(farmGoodsInfo.getSupplier_info().getSupplier_id(),
                farmGoodsInfo.getGoods_id(), farmShopPop.getNum()));
        String goods = new Gson().toJson(makeOrderInfoList);

        showBarTxtLoading();
        request(getRequest().submitFarmOrder(getCurrentUserId(), goods, getLongitude(), getLatitude()), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                closeBar();
                MakeFarmOrderInfo makeFarmOrderInfo = new Gson().fromJson(data, MakeFarmOrderInfo.class);
                // The parsed order response is handed to ConfirmFarmOrderActivity, which continues
                // the checkout.
                startActivity(makeFarmOrderInfo, ConfirmFarmOrderActivity.class);
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                closeBar();
            }
        });
    }

    private void showBottomPop(boolean isAddCart) {
        // The popup is built once, from the farmGoodsInfo present at the first click; later clicks
        // only switch its mode between cart and order.
        if (farmShopPop == null) {
            farmShopPop = new FarmShopPop(FarmGoodsDetailActivity.this, farmGoodsInfo);
        }
        farmShopPop.setAddCart(isAddCart);
        farmShopPop.showOnAnchorFromBottom(getBaseView());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtSubmit:
                // Submit opens the popup in order mode and add-to-cart opens it in cart mode; both
                // first pass valideGoodsStatus.
                if (valideGoodsStatus()) {
                    showBottomPop(false);
                }
                break;

            case R.id.imgBackSub:
            case R.id.imgBackSubTitle:
                finish();
                break;
            case R.id.rltShop:
                startActivity(farmGoodsInfo.getSupplier_info().getSupplier_id(), FarmShopDetailNewActivity.class);
                break;

            case R.id.imgCartSub:
            case R.id.imgCartSubTitle:
                // The cart opens only when isLogin(true) returns true.
                if (isLogin(true))
                    startActivity(FarmShoppingCartActivity.class);
                break;
            case R.id.txtAddCart:
                if (valideGoodsStatus()) {
                    showBottomPop(true);
                }

                break;
        }
    }

    /**
     * 判断商品状态
     */
    private boolean valideGoodsStatus() {
        // Checks run in this order: login, deleted, off sale, out of stock. The first failing
        // product check shows its warning and leaves false. A failed login adds no toast of its
        // own here. The result is true only when every check passes.
        boolean isValidate = false;
        if (isLogin(true)) {
            if (farmGoodsInfo.is_delete()) {
                CNToast.warning("该商品已删除");
            } else if (!farmGoodsInfo.is_on_sale()) {
                CNToast.warning("该商品已下架");
            } else if (!farmGoodsInfo.isHasStock()) {
                CNToast.warning("该商品暂无库存");
            } else {
                isValidate = true;
            }
        }
        return isValidate;

    }
}
