/*
 * Shows one order's details and lets the user act on it. onChildViewCreated reads the order id and
 * requests the order, and the success callback parses the JSON into farmOrderInfo. initView then
 * fills the fixed fields and builds the goods rows. judgeReturnStatus and judgeBtnStatus then pick
 * the description, icon, refund rows and action buttons from the status code string "1" to "7".
 * farmOrderInfo is the shared state that every render method and click handler reads. Button
 * clicks go to FarmOrderPresenter, and event-bus messages either reload the order or close the
 * screen.
 */
package com.braneza.newxfxz.order;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cn.draberex.util.CNTextViewWriterUtil;
import com.cn.draberex.util.CNValidatorUtil;
import com.galmenex.activity.WebActivity;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.bean.BaseEventBusTypes;
import com.braneza.newxfxz.base.bean.MessageEvent;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.base.cn.RequestCallPhonePermissionHelper;
import com.braneza.newxfxz.home.bean.FarmShopDetailInfo;
import com.braneza.newxfxz.order.bean.FarmOrderInfo;
import com.braneza.newxfxz.shop.FarmShopDetailNewActivity;
import com.galmenex.view.util.ImageLoader;
import com.braneza.newxfxz.utils.Util;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Info: 订单详情页
 */
public class FarmGoodsOrderDetailActivity extends BaseActivity implements View.OnClickListener{

    private RequestCallPhonePermissionHelper requestCallPhonePermissionHelper;
    /**
     * Handles cancel, pay, refund, receive and buy-again for the current order; it is created in
     * onChildViewCreated, before the first request.
     */
    private FarmOrderPresenter farmOrderPresenter;
    /**
     * Replaced as a whole on each successful load; it stays null until the first response, so
     * rendering and click handling depend on that response having arrived.
     */
    private FarmOrderInfo farmOrderInfo;
    /**
     * Created once per screen and shared by both getGoodsView overloads to load goods images.
     */
    private ImageLoader imageLoader;

    /**
     * Id of the order to show, passed in by the caller; it is used in every detail request,
     * including reloads.
     */
    private String orderId;
    private LinearLayout lltTop;
    private ImageView imgStatus, imgGoods;
    private TextView txtStatus, txtStatusDesc, txtName, txtPhone, txtAddress, txtShopName, txtGoodsName, txtPrice, txtNum;
    private TextView txtOrderNumber, txtAlreadyPay, txtRemark, txtPayTime, txtCreateTime, txtPayType, txtReason, txtApplyReturnTime, txtAgreeReturnTime, txtRefuseReturnTime;
    private RelativeLayout rltBottom;
    private TextView txtCancel, txtPay, txtReturn, txtReceive, txtBuyAgain, txtContactService;
    private LinearLayout lltGoods;
    private TextView txtAlreadyPayHint;
    /**
     * Refund rows: judgeReturnStatus hides all of them and then shows only the ones that fit the
     * current status.
     */
    private View  lltApplyReturnTime, lltReturnReason, lltAgreeReturnTime, lltRefuseReturnTime;
    /**
     * Pay-type and pay-time rows are hidden for unpaid orders and shown again at the start of
     * every render.
     */
    private View lltPayType,lltPayTime;
    private ImageView imgBackSub;
    private TextView txtDeliverTime, txtDeliverType, txtDeliverCost, txtShopCoupon, txtCommonCoupon;
    private TextView txtShopCouponTitle, txtCommonCouponTitle;
    /**
     * The scroll view and the background image below work as a pair: the image is moved to follow
     * the scroll offset.
     */
    private ScrollView scrollView;
    private ImageView imgBg;
    private RelativeLayout rltDeliver, rltShopCoupon, rltCommonCoupon;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_farm_goods_order_detail;
    }

    /**
     * Looks up and caches every view the render methods write to; an id missing from the layout
     * leaves its field null.
     */
    @Override
    protected void onBindChildViews() {
        lltTop = (LinearLayout)findViewById(R.id.lltTop);
        imgBackSub = findViewById(R.id.imgBackSub);
        imgStatus = (ImageView)findViewById(R.id.imgStatus);
        txtStatus = (TextView)findViewById(R.id.txtStatus);
        txtStatusDesc = (TextView)findViewById(R.id.txtStatusDesc);
        txtName = (TextView)findViewById(R.id.txtName);
        txtPhone = (TextView)findViewById(R.id.txtPhone);
        txtAddress = (TextView)findViewById(R.id.txtAddress);
        txtDeliverTime = (TextView)findViewById(R.id.txtDeliverTime);
        txtShopName = (TextView)findViewById(R.id.txtShopName);
        imgGoods = (ImageView)findViewById(R.id.imgGoods);
        txtGoodsName = (TextView)findViewById(R.id.txtGoodsName);
        txtPrice = (TextView)findViewById(R.id.txtPrice);
        txtNum = (TextView)findViewById(R.id.txtNum);
        txtAlreadyPay = (TextView)findViewById(R.id.txtAlreadyPay);
        txtRemark = (TextView)findViewById(R.id.txtRemark);
        txtOrderNumber = (TextView)findViewById(R.id.txtOrderNumber);
        txtPayType = (TextView)findViewById(R.id.txtPayType);
        txtCreateTime = (TextView)findViewById(R.id.txtCreateTime);
        txtPayTime = (TextView)findViewById(R.id.txtPayTime);
        rltBottom = (RelativeLayout)findViewById(R.id.rltBottom);
        txtCancel = (TextView)findViewById(R.id.txtCancel);
        txtPay = (TextView)findViewById(R.id.txtPay);
        txtReturn = (TextView)findViewById(R.id.txtReturn);
        txtReceive = (TextView)findViewById(R.id.txtReceive);
        txtBuyAgain = (TextView)findViewById(R.id.txtBuyAgain);
        txtContactService = (TextView)findViewById(R.id.txtContactService);
        txtReason = (TextView)findViewById(R.id.txtReason);
        txtApplyReturnTime = (TextView)findViewById(R.id.txtApplyReturnTime);
        lltReturnReason = findViewById(R.id.lltReturnReason);
        lltApplyReturnTime = findViewById(R.id.lltApplyReturnTime);
        lltAgreeReturnTime = findViewById(R.id.lltAgreeReturnTime);
        txtAgreeReturnTime = (TextView)findViewById(R.id.txtAgreeReturnTime);
        lltRefuseReturnTime = findViewById(R.id.lltRefuseReturnTime);
        txtRefuseReturnTime = (TextView)findViewById(R.id.txtRefuseReturnTime);
        lltGoods = (LinearLayout)findViewById(R.id.lltGoods);
        lltPayType = findViewById(R.id.lltPayType);
        lltPayTime = findViewById(R.id.lltPayTime);
        txtAlreadyPayHint = (TextView)findViewById(R.id.txtAlreadyPayHint);

        rltDeliver = findViewById(R.id.rltDeliver);
        txtDeliverType = findViewById(R.id.txtDeliverType);
        txtDeliverCost = findViewById(R.id.txtDeliverCost);

        rltShopCoupon = findViewById(R.id.rltShopCoupon);
        txtShopCoupon = findViewById(R.id.txtShopCoupon);

        rltCommonCoupon = findViewById(R.id.rltCommonCoupon);
        txtCommonCoupon = findViewById(R.id.txtCommonCoupon);

        txtShopCouponTitle = findViewById(R.id.txtShopCouponTitle);
        txtCommonCouponTitle = findViewById(R.id.txtCommonCouponTitle);

        imgBg = findViewById(R.id.imgBg);
        scrollView = findViewById(R.id.scrollView);
    }

    @Override
    protected void onBindChildListeners() {
        // View.setOnScrollChangeListener exists only from API 23, so on older devices the
        // background image stays in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //scrollView 的Y轴滑动监听  移动图片
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Sets the image's top to minus the scroll offset so it moves up with the
                    // content; for example, a scrollY of 120 puts it at y = -120.
                    imgBg.setY(-scrollY);
                }
            });
        }
    }

    @Override
    protected void onChildViewCreated() {
        //接收上个界面传递过来的订单id
        orderId = getStringExtra();
        // Without an id there is nothing to request, so the screen closes; the else branch keeps
        // the rest of setup from running.
        if(orderId == null){
            finish();
        }else{
            //初始化图片加载工具
            imageLoader = new ImageLoader(this);

            //初始化订单 Presenter
            farmOrderPresenter = new FarmOrderPresenter(this);

            //默认隐藏 正文内容
            isShowContent(false);

            //注册消息
            registEventBus();

            //加载订单详情
            onReloadData(false);
        }
    }

    @Override
    protected void onReloadData(boolean isReload) {
        showBarLoading();
        //请求 订单详情数据
        request(getRequest().getOrderDetail(getCurrentUserId(), orderId), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                // Content is made visible before parsing, so a response that fails to parse still
                // leaves the content shown.
                isShowContent(true);
                // data holds the order object as JSON; the parsed result replaces any earlier
                // order, and initView redraws everything from it.
                farmOrderInfo = new Gson().fromJson(data, FarmOrderInfo.class);
                //更新UI
                initView();
            }

            @Override
            public void onNetError(int errorType, String msg) {
                // On failure the error state is shown and farmOrderInfo keeps its previous value,
                // which is null on the first load.
                isShowError(true);
            }
        });
    }

    /**
     * Redraws every section from farmOrderInfo. It can run again on each reload because it resets
     * the rows it may have hidden, and showGoods clears the goods list before rebuilding it.
     */
    private void initView(){
        // Status "1" hides this row in judgeReturnStatus, so it is shown again here; otherwise a
        // reload after payment would keep it hidden.
        lltPayTime.setVisibility(View.VISIBLE);
        //收货人
        txtAddress.setText(farmOrderInfo.getAddress());
        txtDeliverTime.setText(farmOrderInfo.getEstimate_str());
        //订单信息
        txtAlreadyPay.setText(getString(R.string.txt_money_symbol) + farmOrderInfo.getOrder_amount());
        txtCreateTime.setText(farmOrderInfo.getAdd_time());
        txtOrderNumber.setText(farmOrderInfo.getOrder_sn());
        txtPayType.setText(farmOrderInfo.getPay_name());
        txtPayTime.setText(farmOrderInfo.getPay_time());

        //收货人信息
        txtName.setText(farmOrderInfo.getConsignee());
        txtPhone.setText(farmOrderInfo.getUser_phone());

        //商家信息
        txtShopName.setText(farmOrderInfo.getSupplier_name());

        //订单状态
        txtStatus.setText(farmOrderInfo.getNew_order_status_str());

        //运费信息
        rltShopCoupon.setVisibility(View.GONE);
        // Both coupon rows start hidden and reappear only for matching coupons, so a reload drops
        // rows for coupons that are no longer present.
        rltCommonCoupon.setVisibility(View.GONE);
        txtDeliverType.setText(farmOrderInfo.getPs_type_string());
        txtDeliverCost.setText("¥" + farmOrderInfo.getShipping_fee());

        // Type "1" fills the shop-coupon row, type "2" the common-coupon row, and other types are
        // ignored; when two coupons share a type, the last one's money and title remain.
        if (CNValidatorUtil.isValidList(farmOrderInfo.getCoupon())){
            for (FarmOrderInfo.CouponInfo couponInfo : farmOrderInfo.getCoupon()){
                if ("1".equals(couponInfo.getType())){
                    //店铺券
                    txtShopCoupon.setText("¥" + couponInfo.getCoupon_money());
                    txtShopCouponTitle.setText(couponInfo.getCoupon_title());
                    rltShopCoupon.setVisibility(View.VISIBLE);
                }else if ("2".equals(couponInfo.getType())){
                    //通用券
                    txtCommonCoupon.setText("¥" + couponInfo.getCoupon_money());
                    txtCommonCouponTitle.setText(couponInfo.getCoupon_title());
                    rltCommonCoupon.setVisibility(View.VISIBLE);
                }
            }
        }

        // showGoods empties lltGoods first, so the gift header and gift row added below always
        // come after the ordered items.
        showGoods(farmOrderInfo.getGoods());

        //可能有满送商品
        if (1 == farmOrderInfo.getIs_set_goods_give()){
            TextView textView = new TextView(this);
            textView.setWidth(-1);
            textView.setText("满送商品");
            // 14dp of top padding, converted to pixels, separates the header from the items above
            // it.
            textView.setPadding(0, Util.dip2px(14), 0, 0);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTypeface(Typeface.DEFAULT);
            // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid
            // scaling it a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txtSizeNormal));
            textView.setTextColor(getResources().getColor(R.color.txtColorDark));
            lltGoods.addView(textView);
            lltGoods.addView(getGoodsView(farmOrderInfo.getGoods_give_info()));
        }

        //备注
        txtRemark.setText(getContent(farmOrderInfo.getPostscript()));

        //根据不同状态的订单，显示不同文字及布局
        judgeReturnStatus();

        //判断 按钮的显示状态
        judgeBtnStatus();
    }

    //加载商品列表数据
    private void showGoods(List<FarmShopDetailInfo.GoodsInfo> goods){
        // Clearing first keeps reloads from stacking duplicate rows; there is one row per item, in
        // list order.
        lltGoods.removeAllViews();
        for(FarmShopDetailInfo.GoodsInfo goodsInfo : goods){
            lltGoods.addView(getGoodsView(goodsInfo));
        }
    }

    //获取满赠商品布局
    private View getGoodsView(FarmOrderInfo.GoodsGiveInfo goodsInfo){
        // Inflated with no parent, so the caller's addView attaches it to lltGoods.
        View view = LayoutInflater.from(this).inflate(R.layout.item_goods, null);
        ImageView imgGoods = (ImageView)view.findViewById(R.id.imgGoods);
        TextView txtGoodsName = (TextView)view.findViewById(R.id.txtGoodsName);
        TextView txtPrice = (TextView)view.findViewById(R.id.txtPrice);
        TextView txtNum = (TextView)view.findViewById(R.id.txtNum);
        TextView txtSubsidized = (TextView)view.findViewById(R.id.txtSubsidized);
        TextView txtSpec = (TextView)view.findViewById(R.id.txtSpec);
        TextView txtDiscountDesc = view.findViewById(R.id.txtDiscountDesc);
        TextView txtFirstBy = view.findViewById(R.id.txtFirstBy);

        //不显示优惠信息
        txtFirstBy.setVisibility(View.GONE);
        //显示满赠信息
        txtSpec.setTextColor(Color.RED);
        txtSpec.setBackground(null);

        imageLoader.load(imgGoods, goodsInfo.getCover_path());
        txtGoodsName.setText(goodsInfo.getName());
        txtPrice.setText("¥0.00");

        txtNum.setText("x1");
        CNTextViewWriterUtil.writeValueWithGone(txtSpec, goodsInfo.getFull_reduction());
        return view;
    }

    //获取商品布局
    private View getGoodsView(FarmShopDetailInfo.GoodsInfo goodsInfo){
        View view = LayoutInflater.from(this).inflate(R.layout.item_goods, null);
        ImageView imgGoods = (ImageView)view.findViewById(R.id.imgGoods);
        RelativeLayout goodCouponLayout = view.findViewById(R.id.goodCouponLayout);
        TextView goodCouponPrice = view.findViewById(R.id.goodCouponPrice);
        TextView txtGoodsName = (TextView)view.findViewById(R.id.txtGoodsName);
        final TextView txtPrice = (TextView)view.findViewById(R.id.txtPrice);
        TextView txtNum = (TextView)view.findViewById(R.id.txtNum);
        TextView txtSubsidized = (TextView)view.findViewById(R.id.txtSubsidized);
        TextView txtSpec = (TextView)view.findViewById(R.id.txtSpec);
        final TextView txtPackSinglePrice = view.findViewById(R.id.txtPackSinglePrice);
        final TextView txtPackNum = view.findViewById(R.id.txtPackNum);
        final TextView txtPackFee = view.findViewById(R.id.txtPackFee);
        TextView txtDiscountDesc = view.findViewById(R.id.txtDiscountDesc);
        TextView txtFirstBy = view.findViewById(R.id.txtFirstBy);   //首件特价

        //优惠券
        if ("1".equals(goodsInfo.getIs_goods_coupon())){
            goodCouponLayout.setVisibility(View.VISIBLE);
            goodCouponPrice.setText("-¥" + goodsInfo.getGoods_coupon_price());
        }else {
            goodCouponLayout.setVisibility(View.GONE);
        }

        // With the discount flag "1", the first-piece line shows only when a checked discount is
        // present (e.g. "首件特价:" plus its value), and the description line shows only when a
        // message is present; without the flag, both lines are hidden.
        if ("1".equals(goodsInfo.getIs_agriculture_discount())){//有打折活动
            //首件特价
            txtDiscountDesc.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(goodsInfo.getChecked_agriculture_discount())){
                txtFirstBy.setVisibility(View.GONE);
            }else {
                txtFirstBy.setVisibility(View.VISIBLE);
                txtFirstBy.setText("首件特价:" + goodsInfo.getChecked_agriculture_discount());
            }

            if (TextUtils.isEmpty(goodsInfo.getAgriculture_discount_message())){
                //无 氛围活动 显示
                txtDiscountDesc.setVisibility(View.GONE);
            }else {
                //有 氛围活动 显示
                txtDiscountDesc.setVisibility(View.VISIBLE);
                txtDiscountDesc.setText(goodsInfo.getAgriculture_discount_message());
            }
        }else {
            txtFirstBy.setVisibility(View.GONE);
            txtDiscountDesc.setVisibility(View.GONE);
        }

        imageLoader.load(imgGoods, goodsInfo.getOriginal_img());
        txtGoodsName.setText(goodsInfo.getGoods_name());
        txtPrice.setText("¥" + goodsInfo.getGoods_price());
        txtNum.setText("x" + goodsInfo.getGoods_number());

        //包装费
        txtPackSinglePrice.setText("¥" + goodsInfo.getPacking_fee());
        txtPackFee.setText("¥" + goodsInfo.getTotal_packing_fee());
        //商品的数量就是 包装的数量
        txtPackNum.setText("x" + goodsInfo.getGoods_number());
        // The packing-fee row is shown for every ordered item but stays at its layout default in
        // gift rows.
        view.findViewById(R.id.rltPackFee).setVisibility(View.VISIBLE);

        CNTextViewWriterUtil.writeValueWithGone(txtSpec, goodsInfo.getSku_title());
        CNTextViewWriterUtil.writeValueWithGone(txtSubsidized, goodsInfo.getSubsidized_title());
        return view;
    }

    /**
     * Hides all refund rows, then uses the status code to set the description text, icon and
     * refund details. For an unknown code the rows stay hidden, and the text and icon keep what
     * the previous render left.
     */
    private void judgeReturnStatus(){
        hideReturnView();
        switch(farmOrderInfo.getNew_order_status()){
            //待付款
            case "1":
                // Status "1" has no payment yet, so the pay-time row is hidden and the description
                // asks for payment within 15 minutes.
                lltPayTime.setVisibility(View.GONE);
                txtStatusDesc.setText("请在15分钟内完成支付");
                imgStatus.setImageResource(R.drawable.order_details_icon_pay);
                break;
            //待发货
            case "2":
                txtStatusDesc.setText("商家正在紧急备货中");
                imgStatus.setImageResource(R.drawable.order_details_icon_waitfordelivery);
                break;
            //退款中
            case "3":
                txtStatusDesc.setText("商家正在处理中");
                lltReturnReason.setVisibility(View.VISIBLE);
                // The refund reason goes through getContent, so an empty reason shows "无"; the
                // application time row appears alongside it.
                txtReason.setText(getContent(farmOrderInfo.getBack_postscript()));
                lltApplyReturnTime.setVisibility(View.VISIBLE);
                txtApplyReturnTime.setText(farmOrderInfo.getBack_time());
                imgStatus.setImageResource(R.drawable.order_details_icon_refund);
                break;
            //待收货
            case "4":
                txtStatusDesc.setText("商品正在飞奔向你");
                lltReturnReason.setVisibility(View.GONE);
                imgStatus.setImageResource(R.drawable.order_details_icon_wait);
                break;
            //退款成功
            case "5":
                txtStatusDesc.setText("商家已同意退款");
                lltReturnReason.setVisibility(View.VISIBLE);
                txtReason.setText(getContent(farmOrderInfo.getBack_postscript()));
                lltApplyReturnTime.setVisibility(View.VISIBLE);
                txtApplyReturnTime.setText(farmOrderInfo.getBack_time());
                // Status "5" shows the same reason and application time as "3", plus the time the
                // refund was agreed.
                lltAgreeReturnTime.setVisibility(View.VISIBLE);
                txtAgreeReturnTime.setText(farmOrderInfo.getAgree_back_time());
                imgStatus.setImageResource(R.drawable.order_details_icon_refund);
                break;
            //退款拒绝
            case "6":
                txtStatusDesc.setText("商家拒绝退款");
                lltReturnReason.setVisibility(View.VISIBLE);
                txtReason.setText(getContent(farmOrderInfo.getBack_postscript()));
                lltApplyReturnTime.setVisibility(View.VISIBLE);
                txtApplyReturnTime.setText(farmOrderInfo.getBack_time());
                // Status "6" shows the same reason and application time as "3", plus the time the
                // refund was refused.
                lltRefuseReturnTime.setVisibility(View.VISIBLE);
                txtRefuseReturnTime.setText(farmOrderInfo.getRefuse_back_time());
                imgStatus.setImageResource(R.drawable.order_details_icon_refund);
                break;
            //已完成
            case "7":
                txtStatusDesc.setText("欢迎再次购买");
                lltReturnReason.setVisibility(View.GONE);
                imgStatus.setImageResource(R.drawable.order_details_icon_finsh);
                break;
            default:
                break;
        }
    }

    /**
     * Resets the amount label and the pay-type row, hides every button, then shows the buttons
     * that fit the status. Status "1" relabels the amount as due and hides the pay type; "2" and
     * "4" share their buttons, and so do "3", "5" and "6".
     */
    private void judgeBtnStatus(){
        txtAlreadyPayHint.setText("已付金额");
        lltPayType.setVisibility(View.VISIBLE);
        hideAllBtn();
        switch (farmOrderInfo.getNew_order_status()){
            case "1":
                txtAlreadyPayHint.setText("待付金额");
                lltPayType.setVisibility(View.GONE);
                txtCancel.setVisibility(View.VISIBLE);
                txtPay.setVisibility(View.VISIBLE);
                break;
            case "2":
                txtReturn.setVisibility(View.VISIBLE);
                txtReceive.setVisibility(View.VISIBLE);
                break;
            case "3":
                txtContactService.setVisibility(View.VISIBLE);
                break;
            case "4":
                txtReturn.setVisibility(View.VISIBLE);
                txtReceive.setVisibility(View.VISIBLE);
                break;
            case "5":
                txtContactService.setVisibility(View.VISIBLE);
                break;
            case "6":
                txtContactService.setVisibility(View.VISIBLE);
                break;
            case "7":
                txtBuyAgain.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        txtReceive.setVisibility(View.GONE);
    }

    /**
     * Attaches this activity as the click listener of all six buttons before hiding them, so any
     * button shown later sends its clicks to onClick; this runs on every render.
     */
    private void hideAllBtn(){
        txtCancel.setOnClickListener(this);
        txtPay.setOnClickListener(this);
        txtReturn.setOnClickListener(this);
        txtReceive.setOnClickListener(this);
        txtBuyAgain.setOnClickListener(this);
        txtContactService.setOnClickListener(this);

        txtCancel.setVisibility(View.GONE);
        txtPay.setVisibility(View.GONE);
        txtReturn.setVisibility(View.GONE);
        txtReceive.setVisibility(View.GONE);
        txtBuyAgain.setVisibility(View.GONE);
        txtContactService.setVisibility(View.GONE);
    }

    /**
     * Returns all four refund rows to hidden before each status decision, so rows from an earlier
     * status don't stay on screen after a reload.
     */
    private void hideReturnView(){
        lltReturnReason.setVisibility(View.GONE);
        lltApplyReturnTime.setVisibility(View.GONE);
        lltAgreeReturnTime.setVisibility(View.GONE);
        lltRefuseReturnTime.setVisibility(View.GONE);
    }

    /**
     * Returns the text when CNValidatorUtil accepts it, and the placeholder "无" otherwise.
     */
    private String getContent(String content){
        return CNValidatorUtil.isValidString(content) ? content : "无";
    }

    //接收消息
    @Subscribe
    public void onMessgeEvent(MessageEvent event){
        switch (event.getMessageType()){
            case BaseEventBusTypes.ORDER_CANCEL_EVENT:
                finish();
                break;
            case BaseEventBusTypes.ORDER_PAY_EVENT:
                onReloadData(false);
                break;
            case BaseEventBusTypes.ORDER_RETURN_EVENT:
                onReloadData(false);
                break;
            case BaseEventBusTypes.ORDER_RECEIVE_EVENT:
                onReloadData(false);
                break;
        }
    }

    @Override
    public boolean isWhiteStatusMode() {
        return false;
    }

    @Override
    public boolean isTransparentMode() {
        return true;
    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }

    /**
     * Every case reads farmOrderInfo, so the handlers rely on the order having loaded. Order
     * actions pass the whole order to the presenter, and the reload or close after an action comes
     * through onMessgeEvent.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //点击商铺
            case R.id.txtShopName:
                startActivity(farmOrderInfo.getSupplier_id(), FarmShopDetailNewActivity.class);
                break;
            case R.id.imgBackSub:
                finish();
                break;
            //点击了订单跟踪
            case R.id.txtSuYuan:
                // Builds the order-tracking page address from the order id and opens it in
                // WebActivity.
                final String url = "https://www.shop.example/dispatch/orderDiaoduInfo.html?id=" + farmOrderInfo.getOrder_id();
                startActivity(url, WebActivity.class);
                break;
            case R.id.txtCancel:
                farmOrderPresenter.cancelOrder(farmOrderInfo);
                break;
            case R.id.txtPay:
                farmOrderPresenter.toPay(farmOrderInfo, true);
                break;
            //申请退款
            case R.id.txtReturn:
                farmOrderPresenter.returnOrder(farmOrderInfo);
                break;
            //确认收货
            case R.id.txtReceive:
                farmOrderPresenter.receiveOrder(farmOrderInfo);
                break;
            //重新购买
            case R.id.txtBuyAgain:
                farmOrderPresenter.buyAgain(farmOrderInfo);
                break;
            //联系客服
            case R.id.txtContactService:
                // Dials the service number carried in the order itself through Util.callPhone.
                Util.callPhone(getActivity(), farmOrderInfo.getService_phone());
                break;
        }
    }
}
