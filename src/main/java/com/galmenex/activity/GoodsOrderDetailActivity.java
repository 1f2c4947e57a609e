/*
 * Shows the details of one shop order. The order id comes from the launching intent, and
 * onReloadData fetches the order and parses the JSON with Gson into a SingleDataInfo<OrderInfo>.
 * initView then redraws every section from that OrderInfo. The status string picks the icon, the
 * description text, the refund rows and the bottom buttons. Button clicks go to OrderHelper;
 * cancel and pay on enterprise orders go through an OrderTotalPayPop and its callback first.
 * EventBus events either reload the order or close the page. A java.util.Timer (status "1") and a
 * TimerUtil (status "10") drive countdowns, and onDestroy cancels both.
 */
package com.galmenex.activity;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.draberex.util.CNDateUtil;
import com.cn.draberex.util.CNToast;
import com.cn.draberex.util.CNValidatorUtil;
import com.galmenex.BaseActivity;
import com.galmenex.R;
import com.galmenex.bean.OrderInfo;
import com.galmenex.bean.SingleDataInfo;
import com.galmenex.common.CommonEvent;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.presenters.OrderHelper;
import com.galmenex.view.util.ImageLoader;
import com.galmenex.util.TimerUtil;
import com.galmenex.util.Util;
import com.galmenex.view.pop.OrderTotalPayPop;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the click listener for the bottom buttons. hideAllBtn attaches it and onClick dispatches
 * by view id, so those buttons only react once initView has run with a loaded order.
 */
public class GoodsOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * ladderlay holds the group-buy tier rows that initladder rebuilds; lltTop is the header that
     * gets status-bar padding.
     */
    private LinearLayout lltTop,ladderlay;
    private TextView rightText;
    private ImageView imgBackSub;
    private ImageView imgStatus;
    private TextView txtStatus, purch_stair_str,txtStatusDesc;
    private TextView txtName, txtPhone, txtAddress;
    private TextView txtShopName;
    private TextView txtDeliverCost; //配送费
    private TextView txt_coupon_price; //优惠券使用金额
    private TextView txt_enterprise_coupon_price; //企业福利使用金额
    private RelativeLayout noticeLayout;
    private TextView  txtNotice;
    private RelativeLayout rlt_enterprise_coupon_price;


    private TextView txtAmount;
    private LinearLayout lltGoods;

    private TextView txtAlreadyPay, txtRemark, txtOrderNumber, txtPayType, txtCreateTime, txtPayTime;

    private RelativeLayout rltBottom;
    private TextView txtCancel, txtPay, txtReturn, txtReceive, txtLogistics, txtBuyAgain, txtComment, txtContactService;

    //退款原因
    private TextView txtReason, txtApplyReturnTime, txtAgreeReturnTime, txtRefuseReturnTime;
    /**
     * These rows start hidden on every render through hideReturnView, and judgeReturnStatus
     * reveals them per status.
     */
    private View lltReturnReason, lltApplyReturnTime, lltAgreeReturnTime, lltRefuseReturnTime, lltPayType, lltPayTime;
    private TextView txtAlreadyPayHint;
    private LinearLayout lltLogisticsName, lltLogisticsNumber;
    private TextView txtLogisticsName, txtLogisticsNumber;

    private ImageLoader imageLoader;
    private String orderId;
    /**
     * Replaced on each successful load. Every render method and click handler reads it, so nothing
     * that touches it runs before the first response.
     */
    private OrderInfo orderInfo;
    /**
     * Created at most once, for status "1", because setPayCountdownTimeMode only builds it while
     * it is null. Only onDestroy cancels it.
     */
    private Timer timer;

    private TextView purch_back_money,purch_back_money_Text;//拼团返还金额
    private LinearLayout purch_back_money_lay,purchlay;//拼团返还
    private ImageView open;
    /**
     * Flipped by the click handler on open and read by initladder. It is not reset by reloads, so
     * the expanded or collapsed state survives a refresh.
     */
    private int openType = 0; // 0 收起, 1 展开
    private OrderHelper orderHelper;
    /**
     * Countdown shown for status "10" orders. Each reload cancels the previous one and creates a
     * new one when it sees that status.
     */
    private TimerUtil timerUtil ;

    @Override
    protected int onGetChildView() {
        // Layout that the base class inflates for this page.
        return R.layout.activity_goods_order_detail_galmenex;
    }

    @Override
    protected void onBindChildViews() {
        // Only open and rightText get their listeners here. The bottom action buttons get theirs
        // in hideAllBtn on each render.
        rlt_enterprise_coupon_price = findViewById(R.id.rlt_enterprise_coupon_price);
        txt_enterprise_coupon_price = findViewById(R.id.txt_enterprise_coupon_price);
        noticeLayout = findViewById(R.id.noticeLayout);
        txtNotice = findViewById(R.id.txtNotice);
        lltTop = findViewById(R.id.lltTop);
        rightText = findViewById(R.id.rightText);
        imgBackSub = findViewById(R.id.imgBackSub);
        imgStatus = findViewById(R.id.imgStatus);
        txtStatus = findViewById(R.id.txtStatus);
        purch_stair_str = findViewById(R.id.purch_stair_str);
        txtStatusDesc = findViewById(R.id.txtStatusDesc);
        txtName = findViewById(R.id.txtName);
        txtPhone = findViewById(R.id.txtPhone);
        txtAddress = findViewById(R.id.txtAddress);
        txtShopName = findViewById(R.id.txtShopName);
        txtDeliverCost = findViewById(R.id.txtDeliverCost);
        txt_coupon_price = findViewById(R.id.txt_coupon_price);
        txtAmount = findViewById(R.id.txtAmount);
        lltGoods = findViewById(R.id.lltGoods);
        ladderlay = findViewById(R.id.ladderlay);
        txtAlreadyPay = findViewById(R.id.txtAlreadyPay);
        txtRemark = findViewById(R.id.txtRemark);
        txtOrderNumber = findViewById(R.id.txtOrderNumber);
        txtPayType = findViewById(R.id.txtPayType);
        txtCreateTime = findViewById(R.id.txtCreateTime);
        txtPayTime = findViewById(R.id.txtPayTime);
        rltBottom = findViewById(R.id.rltBottom);
        txtCancel = findViewById(R.id.txtCancel);
        txtPay = findViewById(R.id.txtPay);
        open = findViewById(R.id.open);
        purch_back_money_lay = findViewById(R.id.purch_back_money_lay);
        purch_back_money_Text = findViewById(R.id.purch_back_money_Text);
        purch_back_money = findViewById(R.id.purch_back_money);
        // Either branch flips openType and rebuilds the tier list. The list must already hold
        // data, because initladder reads orderInfo.
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (openType == 0){
                    openType = 1;
                    initladder();
                }else {
                    openType = 0;
                    initladder();
                }
            }
        });
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isLogin(true) gates the jump, so MyMissionActivity only starts when it returns
                // true.
                if(isLogin(true))
                    startActivity(MyMissionActivity.class);
            }
        });
        txtReturn = findViewById(R.id.txtReturn);
        txtReceive = findViewById(R.id.txtReceive);
        txtLogistics = findViewById(R.id.txtLogistics);
        txtBuyAgain = findViewById(R.id.txtBuyAgain);
        txtComment = findViewById(R.id.txtComment);
        txtContactService = findViewById(R.id.txtContactService);

        txtReason = findViewById(R.id.txtReason);
        txtApplyReturnTime = findViewById(R.id.txtApplyReturnTime);
        lltReturnReason = findViewById(R.id.lltReturnReason);
        lltApplyReturnTime = findViewById(R.id.lltApplyReturnTime);
        lltAgreeReturnTime = findViewById(R.id.lltAgreeReturnTime);
        txtAgreeReturnTime = findViewById(R.id.txtAgreeReturnTime);
        lltRefuseReturnTime = findViewById(R.id.lltRefuseReturnTime);
        txtRefuseReturnTime = findViewById(R.id.txtRefuseReturnTime);
        lltPayType = findViewById(R.id.lltPayType);
        lltPayTime = findViewById(R.id.lltPayTime);
        txtAlreadyPayHint = findViewById(R.id.txtAlreadyPayHint);
        lltLogisticsName = findViewById(R.id.lltLogisticsName);
        txtLogisticsName = findViewById(R.id.txtLogisticsName);
        lltLogisticsNumber = findViewById(R.id.lltLogisticsNumber);
        txtLogisticsNumber = findViewById(R.id.txtLogisticsNumber);
        purchlay = findViewById(R.id.purchlay);
    }

    @Override
    protected void onBindChildListeners() {
    }

    @Override
    protected void onChildViewCreated() {
        // Without an id there is nothing to load, so the page closes and returns before any
        // request or EventBus registration happens.
        orderId = getStringExtra();
        if (orderId == null) {
            finish();
            return;
        }
        imageLoader = new ImageLoader(this);

        // The page runs in transparent mode (see isTransparentMode), so the header is padded down
        // by the status-bar height to keep it below the status bar.
        findViewById(R.id.lltTop).setPadding(0, getStatusBarHeight(), 0, 0);
        orderHelper = new OrderHelper(this);

        // Content stays hidden until the first successful response calls isShowContent(true). A
        // failed response shows the error state instead.
        isShowContent(false);
        // Registered before the first load so that order events arriving during the request still
        // reach onCommonEvent.
        registEventBus();
        onReloadData(false);
    }

    @Override
    protected void onReloadData(boolean isRefresh) {
        // Called for the first load and again for each reload event. Every success replaces
        // orderInfo and redraws the whole page through initView.
        showBar();
        request(getRequest().getOrderDetail(orderId), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                isShowContent(true);
                // The TypeToken keeps the generic argument, so Gson builds OrderInfo objects
                // inside SingleDataInfo rather than generic maps.
                SingleDataInfo<OrderInfo> singleDataInfo = new Gson().fromJson(data, new TypeToken<SingleDataInfo<OrderInfo>>() {
                }.getType());
                orderInfo = singleDataInfo.getInfo();
                initView();
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                isShowError(true);
            }
        });
    }

    /**
     * Order matters here. Plain fields come first, then optional rows, the group-buy block,
     * enterprise info and the goods list. Then the status helpers run. judgeReturnStatus writes
     * txtStatusDesc before setCountDownOrderView overwrites it for status "1", and the button and
     * logistics rows are reset and rebuilt on every call.
     */
    private void initView() {
        // Reset to visible on every render because judgeReturnStatus hides it only for status "1";
        // a reload after payment must show it again.
        lltPayTime.setVisibility(View.VISIBLE);
        //根据地址
        txtAddress.setText(orderInfo.getAddress());
        txtAlreadyPay.setText(getString(R.string.txt_money_symbol) + orderInfo.getActual_payment());
        txtCreateTime.setText(orderInfo.getCreate_time());
        txtOrderNumber.setText(orderInfo.getOrder_sn());
        txtPayType.setText(orderInfo.getPay_way());
        txtPayTime.setText(orderInfo.getPay_time());
        //收货人等
        txtName.setText(orderInfo.getContacts());
        txtPhone.setText(orderInfo.getPhone());
        txtShopName.setText(orderInfo.getName());
        //是否有运费
        if (orderInfo.hasFreight()) {
            findViewById(R.id.rltDeliverCost).setVisibility(View.VISIBLE);
            txtDeliverCost.setText(getString(R.string.txt_money_symbol) + orderInfo.getFreightShow());
        } else {
            findViewById(R.id.rltDeliverCost).setVisibility(View.GONE);
        }
        //是否有代金券
        if (orderInfo.hasCoupon_price()) {
            findViewById(R.id.rlt_coupon_price).setVisibility(View.VISIBLE);
            // The coupon discount is shown as a negative amount: a coupon_price of 5 is displayed
            // as "-" plus the money symbol plus 5.
            txt_coupon_price.setText("-" + getString(R.string.txt_money_symbol) + orderInfo.getCoupon_price());
        } else {
            findViewById(R.id.rlt_coupon_price).setVisibility(View.GONE);
        }

        txtAmount.setText(getString(R.string.txt_money_symbol) + orderInfo.getAmount());

        // The group-buy block needs both purch_type "2" and is_purch "1". Only then are the tier
        // list, the tier text and the return amount shown. Status "10" labels the amount "应返还" and
        // every other status "已返还".
        if ("2".equals(orderInfo.getPurch_type()) && "1".equals(orderInfo.getIs_purch())) {
            purchlay.setVisibility(View.VISIBLE);
            purch_back_money.setText(getString(R.string.txt_money_symbol) + orderInfo.getPurch_back_money());
            purch_stair_str.setText(orderInfo.getPurch_stair_str());
            initladder();
            purch_back_money_lay.setVisibility(View.VISIBLE);
            if ("10".equals(orderInfo.getStatus())){
                purch_back_money_Text.setText("应返还");
            }else {
                purch_back_money_Text.setText("已返还");
            }
        }else {
            purchlay.setVisibility(View.GONE);
            purch_back_money_lay.setVisibility(View.GONE);
        }

        // A group-buy order in status "10" shows purch_status_str as its status; every other case
        // shows front_status.
        if ("10".equals(orderInfo.getStatus()) && ("2".equals(orderInfo.getPurch_type()) && "1".equals(orderInfo.getIs_purch()))){
            txtStatus.setText(orderInfo.getPurch_status_str());
        }else {
            txtStatus.setText(orderInfo.getFront_status());
        }

        // is_enterprise is compared as an int, unlike the string status fields. Only the value 1
        // shows the notice and the enterprise amount row.
        if (1 == orderInfo.getIs_enterprise()){
            noticeLayout.setVisibility(View.VISIBLE);
            // The enterprise amount is written as received, without the money symbol that the
            // other amount rows prepend.
            txt_enterprise_coupon_price.setText(orderInfo.getEnterprise_amount());
            rlt_enterprise_coupon_price.setVisibility(View.VISIBLE);
            txtNotice.setText(orderInfo.getEnterprise_des());
        }else {
            rlt_enterprise_coupon_price.setVisibility(View.GONE);
            noticeLayout.setVisibility(View.GONE);
        }

        // A blank or null memo becomes the placeholder from getContent.
        txtRemark.setText(getContent(orderInfo.getMemo()));

        //商品
        lltGoods.removeAllViews();
        for (OrderInfo.GoodsInfoInOrder goodsInfoInOrder : orderInfo.getGoods()) {
            lltGoods.addView(getGoodsView(goodsInfoInOrder));
        }

        //退货退款的状态
        judgeReturnStatus();
        judgeBtnStatus();
        judgeLogistics();
        setCountDownOrderView();
        setPayCountdownTimeMode();
    }

    /**
     * 初始化梯度列表，收起时最多显示4条
     */
    public void initladder(){
        // In both modes a null or empty tier list hides the list and the toggle, and a list of 4
        // or fewer tiers shows every row with the toggle hidden. Longer lists keep the toggle
        // visible. Collapsed mode shows only the first 4 rows; expanded mode shows all of them.
        // For 6 tiers, collapsed shows indices 0 to 3 and expanded shows 0 to 5. Only the toggle
        // icon differs between the branches otherwise.
        ladderlay.removeAllViews();
        if (openType == 0){
            open.setImageResource(R.drawable.home_icon_unfold_white);
            if (CNValidatorUtil.isValidList(orderInfo.getStair())) {
                ladderlay.setVisibility(View.VISIBLE);
                if (orderInfo.getStair().size() <= 4) {
                    open.setVisibility(View.GONE);
                    for (OrderInfo.StairInfo commentInfo : orderInfo.getStair()) {
                        ladderlay.addView(getladderView(commentInfo));
                    }
                } else {
                    open.setVisibility(View.VISIBLE);
                    for (int i = 0; i < 4; i++) {
                        ladderlay.addView(getladderView(orderInfo.getStair().get(i)));
                    }
                }
            } else {
                ladderlay.setVisibility(View.GONE);
                open.setVisibility(View.GONE);
            }
        }else {
            open.setImageResource(R.drawable.home_icon_unfold_white_two);
            if (CNValidatorUtil.isValidList(orderInfo.getStair())) {
                ladderlay.setVisibility(View.VISIBLE);
                if (orderInfo.getStair().size() <= 4) {
                    open.setVisibility(View.GONE);
                    for (OrderInfo.StairInfo commentInfo : orderInfo.getStair()) {
                        ladderlay.addView(getladderView(commentInfo));
                    }
                } else {
                    open.setVisibility(View.VISIBLE);
                    for (int i = 0; i < orderInfo.getStair().size(); i++) {
                        ladderlay.addView(getladderView(orderInfo.getStair().get(i)));
                    }
                }
            } else {
                ladderlay.setVisibility(View.GONE);
                open.setVisibility(View.GONE);
            }
        }
    }
    // 梯度
    private View getladderView (OrderInfo.StairInfo commentInfo){
        // Inflated with a null parent, so each row uses default layout params when ladderlay adds
        // it. With goods_num 5, money 9.9 and difference 1, the row reads "5件以上", "¥9.9" and
        // "返还¥1".
        View view = LayoutInflater.from(this).inflate(R.layout.item_ladder, null);
        TextView goods_num = (TextView) view.findViewById(R.id.goods_num);
        goods_num.setText(commentInfo.getGoods_num() + "件以上");
        TextView money = (TextView) view.findViewById(R.id.money);
        money.setText("¥" + commentInfo.getMoney());
        TextView difference = (TextView) view.findViewById(R.id.difference);
        difference.setText("返还¥" + commentInfo.getDifference());
        return view;
    }
    /**
     * Only unpaid orders (status "1") tick. The first tick comes after one second, then every
     * second. The null check keeps repeated reloads from stacking timers.
     */
    private void setPayCountdownTimeMode() {
        if ("1".equals(orderInfo.getStatus())) {
            if (timer == null) {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask runs on the Timer's background thread, so the update is posted
                        // to txtStatusDesc to run on the main thread, where views may be changed.
                        txtStatusDesc.post(new Runnable() {
                            @Override
                            public void run() {
                                setCountDownOrderView();
                            }
                        });
                    }
                }, 1000, 1000);
            }
        }
    }

    /**
     * For status "1" the remaining payment time is computed from create_time parsed by CNDateUtil,
     * with 30 passed to Util.getRemainTime, and is shown after the "剩余支付时间" prefix. Other statuses
     * only make the description visible and keep the text that judgeReturnStatus set.
     */
    private void setCountDownOrderView() {

        if ("1".equals(orderInfo.getStatus())) {

            long remainTime = Util.getRemainTime(CNDateUtil.getDateLong(orderInfo.getCreate_time()), 30);

            if (remainTime <= 0) {
                // Once the remaining time reaches zero the page closes. This also happens on the
                // first render if the order has already expired, since initView calls this method
                // directly.
                finish();
                return;
            }

            txtStatusDesc.setVisibility(View.VISIBLE);
            String remainTimeStr = Util.formatRemainTime(remainTime);
            txtStatusDesc.setText("剩余支付时间" + remainTimeStr);

        } else {
            txtStatusDesc.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The price text takes one of four forms, chosen by is_coupon, is_husk, the husk list and the
     * coupon. For husk items A×1 and B×2, is_coupon "1" with coupon C×1, and goods_price 10, the
     * text is "Ax1+Bx2+Cx1+¥10".
     */
    private View getGoodsView(OrderInfo.GoodsInfoInOrder goodsInfoInOrder) {
        View goodsView = LayoutInflater.from(this).inflate(R.layout.item_goods_in_order_galmenex, null);
        ImageView imgGoods = goodsView.findViewById(R.id.imgGoods);
        TextView txtPrice = goodsView.findViewById(R.id.txtPrice);
        TextView txtGoodsName = goodsView.findViewById(R.id.txtGoodsName);
        TextView attribute_describe = goodsView.findViewById(R.id.attribute_describe);
        txtGoodsName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        TextView txtNum = goodsView.findViewById(R.id.txtNum);
        // When both flags are "0" the price is shown alone, even if a husk list is present.
        if ("0".equals(goodsInfoInOrder.getIs_coupon()) && "0".equals(goodsInfoInOrder.getIs_husk())) {
            //没有增项，也没有卡券；
            txtPrice.setText("¥" + goodsInfoInOrder.getGoods_price());
        } else if (CNValidatorUtil.isValidList(goodsInfoInOrder.getHusk())) {
            // The first husk item has no leading "+", so the items are joined by "+" with no
            // leading separator.
            String text = "";
            for (int i = 0; i < goodsInfoInOrder.getHusk().size(); i++) {
                if (i == 0) {
                    text += goodsInfoInOrder.getHusk().get(i).getName() + "x" + goodsInfoInOrder.getHusk().get(i).getNum();
                } else {
                    text += "+" + goodsInfoInOrder.getHusk().get(i).getName() + "x" + goodsInfoInOrder.getHusk().get(i).getNum();
                }
            }
            // The coupon part is appended only when is_coupon is "1", and always after the husk
            // items.
            if ("1".equals(goodsInfoInOrder.getIs_coupon())) {
                text += "+" + goodsInfoInOrder.getCoupon().getName() + "x" + goodsInfoInOrder.getCoupon().getNum();
            }
            text += "+¥" + goodsInfoInOrder.getGoods_price();
            txtPrice.setText(text);
        } else if ("1".equals(goodsInfoInOrder.getIs_coupon())) {
            // This branch covers a coupon with no usable husk list, giving "name x num + ¥price".
            txtPrice.setText(goodsInfoInOrder.getCoupon().getName() + "x" + goodsInfoInOrder.getCoupon().getNum() + "+¥" + goodsInfoInOrder.getGoods_price());
        } else {
            // Reached when a flag is set but there is no husk list and is_coupon is not "1"; it
            // falls back to the plain price.
            txtPrice.setText("¥" + goodsInfoInOrder.getGoods_price());
        }
        txtGoodsName.setText(goodsInfoInOrder.getGoods_name());
        txtNum.setText("X" + goodsInfoInOrder.getNumber());
        // The image is loaded through the ImageLoader created in onChildViewCreated.
        imageLoader.load(imgGoods, goodsInfoInOrder.getImage());
        attribute_describe.setText(goodsInfoInOrder.getAttribute_describe());
        return goodsView;
    }

    /**
     * Hides every refund row and cancels any earlier TimerUtil first, so a reload never leaves two
     * countdowns writing to txtStatusDesc. Then it sets the icon, description and refund rows for
     * the current status. Statuses with no case, such as "8", keep the description and icon from
     * the previous render.
     */
    private void judgeReturnStatus() {
        hideReturnView();
        if (timerUtil != null) {
            timerUtil.cancel();
            timerUtil = null;
        }
        switch (orderInfo.getStatus()) {
            case "1":
                // Unpaid orders have no payment time, so that row is hidden. The countdown text
                // comes later, from setCountDownOrderView.
                lltPayTime.setVisibility(View.GONE);
                imgStatus.setImageResource(R.drawable.mall_order_icon_pay);
                break;
            case "2":
                imgStatus.setImageResource(R.drawable.mall_order_icon_waitfordelivery);
                txtStatusDesc.setText("等待商家发货");
                break;
            case "3":
                imgStatus.setImageResource(R.drawable.mall_order_icon_wait);
                txtStatusDesc.setText("商品正飞奔向您哦~");
                break;
            case "4":
                imgStatus.setImageResource(R.drawable.mall_order_icon_finsh);
                txtStatusDesc.setText("欢迎再次购买");
                break;
            case "5":
                txtStatusDesc.setText("请耐心等待商家处理");
                //申请退货状态时，走以下状态
                lltReturnReason.setVisibility(View.VISIBLE);
                txtReason.setText(getContent(orderInfo.getReason()));
                lltApplyReturnTime.setVisibility(View.VISIBLE);
                txtApplyReturnTime.setText(orderInfo.getRefund_apply_time());
                break;

            case "6":
                txtStatusDesc.setText("商家同意退单");
                //退货退款成功，走以下状态
                lltReturnReason.setVisibility(View.VISIBLE);
                txtReason.setText(getContent(orderInfo.getReason()));
                lltApplyReturnTime.setVisibility(View.VISIBLE);
                txtApplyReturnTime.setText(orderInfo.getRefund_apply_time());
                lltAgreeReturnTime.setVisibility(View.VISIBLE);
                txtAgreeReturnTime.setText(orderInfo.getRefund_time());
                break;

            case "7":

                txtStatusDesc.setText("商家拒绝退单");
                //退货退款失败，走以下状态
                lltReturnReason.setVisibility(View.VISIBLE);
                txtReason.setText(getContent(orderInfo.getReason()));
                lltApplyReturnTime.setVisibility(View.VISIBLE);
                txtApplyReturnTime.setText(orderInfo.getRefund_apply_time());
                lltRefuseReturnTime.setVisibility(View.VISIBLE);
                txtRefuseReturnTime.setText(orderInfo.getRefund_time());
                break;
            case "9":
                imgStatus.setImageResource(R.drawable.mall_order_icon_finsh);
                txtStatusDesc.setText("欢迎再次购买");
                lltReturnReason.setVisibility(View.GONE);
                break;
            case "10":
                // The countdown length is activity_count_down multiplied by 1000 through Util.mul
                // and cast to long. Any exception is only logged, which leaves the description
                // blank and timerUtil possibly unset.
                try {
                    // Cleared first so text from an earlier status does not show before the
                    // countdown writes.
                    txtStatusDesc.setText("");
                    imgStatus.setImageResource(R.drawable.mall_order_icon_waitfordelivery);
                    timerUtil = new TimerUtil((long) Util.mul(orderInfo.getActivity_count_down(),"1000"),
                            txtStatusDesc, 2,this);
                    timerUtil.start();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }

    private void judgeLogistics() {
        // Each logistics row is shown only when its value is a non-blank string, and hidden
        // otherwise.
        if (CNValidatorUtil.isValidString(orderInfo.getLogistics_name())) {
            lltLogisticsName.setVisibility(View.VISIBLE);
            txtLogisticsName.setText(orderInfo.getLogistics_name());
        } else {
            lltLogisticsName.setVisibility(View.GONE);
        }

        if (CNValidatorUtil.isValidString(orderInfo.getLogistics_number())) {
            lltLogisticsNumber.setVisibility(View.VISIBLE);
            txtLogisticsNumber.setText(orderInfo.getLogistics_number());
            // The copy listener is re-attached on each render, which replaces the previous one on
            // txtCopy.
            findViewById(R.id.txtCopy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads orderInfo when clicked, so it copies the number from the most recent
                    // load.
                    Util.copy(getActivity(), orderInfo.getLogistics_number());
                    CNToast.success("已复制到剪贴板！");
                }
            });
        } else {
            lltLogisticsNumber.setVisibility(View.GONE);
        }

    }

    /**
     * Resets the paid-amount label and the pay-type row, hides every button, then shows the
     * buttons for the current status. Status "1" switches the label to "需付款" and hides the pay
     * type. Status "2" offers return only when purch_type is neither "1" nor "2". Status "9" shows
     * no buttons.
     */
    private void judgeBtnStatus() {
        txtAlreadyPayHint.setText("实付款");
        lltPayType.setVisibility(View.VISIBLE);
        // Besides hiding the buttons, this is where they get their click listener, so it must run
        // before any button is shown.
        hideAllBtn();
        switch (orderInfo.getStatus()) {
            case "1":
                txtAlreadyPayHint.setText("需付款");
                lltPayType.setVisibility(View.GONE);
                txtCancel.setVisibility(View.VISIBLE);
                txtPay.setVisibility(View.VISIBLE);
                break;
            case "2":
                if ("2".equals(orderInfo.getPurch_type()) || "1".equals(orderInfo.getPurch_type())){
                    txtReturn.setVisibility(View.GONE);
                }else {
                    txtReturn.setVisibility(View.VISIBLE);
                }
                break;

            case "3":

                txtLogistics.setVisibility(View.VISIBLE);
                txtReceive.setVisibility(View.VISIBLE);

                break;
            case "4":
                txtLogistics.setVisibility(View.VISIBLE);
                txtComment.setVisibility(View.VISIBLE);

                break;

            case "5":
                txtContactService.setVisibility(View.VISIBLE);
                break;

            case "6":
                txtContactService.setVisibility(View.VISIBLE);
                break;
            case "7":
                txtContactService.setVisibility(View.VISIBLE);
                break;
            case "9":
                break;

            case "10":
                txtReturn.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Attaches this activity as the click listener of all eight bottom buttons, then hides them
     * all. Calling it on each render is harmless, because setOnClickListener replaces the previous
     * listener.
     */
    private void hideAllBtn() {

        txtCancel.setOnClickListener(this);
        txtPay.setOnClickListener(this);
        txtReturn.setOnClickListener(this);
        txtReceive.setOnClickListener(this);
        txtBuyAgain.setOnClickListener(this);
        txtLogistics.setOnClickListener(this);
        txtComment.setOnClickListener(this);
        txtContactService.setOnClickListener(this);

        txtCancel.setVisibility(View.GONE);
        txtPay.setVisibility(View.GONE);
        txtReturn.setVisibility(View.GONE);
        txtReceive.setVisibility(View.GONE);
        txtLogistics.setVisibility(View.GONE);
        txtBuyAgain.setVisibility(View.GONE);
        txtComment.setVisibility(View.GONE);
        txtContactService.setVisibility(View.GONE);
    }

    /**
     * Called at the start of judgeReturnStatus so refund rows from an earlier status do not
     * persist after a reload.
     */
    private void hideReturnView() {
        lltReturnReason.setVisibility(View.GONE);
        lltApplyReturnTime.setVisibility(View.GONE);
        lltAgreeReturnTime.setVisibility(View.GONE);
        lltRefuseReturnTime.setVisibility(View.GONE);
    }

    /**
     * Returns value unchanged when CNValidatorUtil accepts it, otherwise the placeholder "无". This
     * covers null and blank values from the server.
     */
    private String getContent(String value) {
        return CNValidatorUtil.isValidString(value) ? value : "无";
    }

    /**
     * Codes 36871, 36872, 36873 and 36881 reload the order, 36880 closes the page, and any other
     * code is ignored.
     */
    @Subscribe
    @Override
    public void onCommonEvent(CommonEvent event) {
        switch (event.getEvent()) {
            case 36871:
                onReloadData(false);
                break;
            case 36872:
                onReloadData(false);
                break;
            case 36873:
                onReloadData(false);
                break;
            case 36880:
                finish();
                break;
            case 36881:
                onReloadData(false);
                break;

        }
    }

    /**
     * These flags style the page for the base class: the status bar is not in white mode, the page
     * is transparent, and no title is set up, which is why lltTop is padded in onChildViewCreated.
     */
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
     * For enterprise orders (is_enterprise 1), cancel and pay open an OrderTotalPayPop anchored to
     * the base view, with type 0 for cancel and 1 for pay. The pop reports back through callback.
     * Other orders go straight to OrderHelper.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtShopName:
                startActivity(orderInfo.getSupplier_id(), ShopDetailActivity.class);
                break;
            case R.id.imgBackSub:
                finish();
                break;

            case R.id.txtComment:
                orderHelper.toComment(orderInfo);
                break;

            case R.id.txtCancel:
                if (1 == orderInfo.getIs_enterprise()){
                    OrderTotalPayPop orderTotalPayPop = new OrderTotalPayPop(this, orderInfo, 0, callback);
                    orderTotalPayPop.showOnAnchorFromBottom(getBaseView());
                    orderTotalPayPop.onReload(false);
                }else {
                    orderHelper.cancelOrder(orderInfo);
                }
                break;

            case R.id.txtPay:
                if (1 == orderInfo.getIs_enterprise()){
                    OrderTotalPayPop orderTotalPayPop = new OrderTotalPayPop(this, orderInfo, 1, callback);
                    orderTotalPayPop.showOnAnchorFromBottom(getBaseView());
                    orderTotalPayPop.onReload(false);
                }else {
                    orderHelper.toPay(orderInfo);
                }
                break;

            case R.id.txtReturn:
                orderHelper.returnOrder(orderInfo);
                break;

            case R.id.txtReceive:
                orderHelper.receiveOrder(orderInfo);
                break;

            case R.id.txtBuyAgain:

                orderHelper.buyAgain(orderInfo);

                break;
            case R.id.txtContactService:
                // Shows the service number as the alert text with a "拨打" button. Pressing it
                // closes the alert and then opens the dialer with that number.
                showAlert(orderInfo.getService_telephone(), null, "拨打", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeAlertHint();
                        Util.callPhoneDial(getActivity(), orderInfo.getService_telephone());
                    }
                });
                break;

            case R.id.txtLogistics:
                orderHelper.toLogistics(orderInfo);
                break;
        }
    }


    //企业订单支付弹窗回调：0 取消订单，1 去支付
    OrderTotalPayPop.OrderTotalPayPopCallback callback = new OrderTotalPayPop.OrderTotalPayPopCallback() {
        // Uses the OrderInfo passed back by the pop, whose parameter shadows the activity's field.
        // Types other than 0 and 1 do nothing.
        @Override
        public void onClick(int type, OrderInfo orderInfo) {

            switch (type) {
                case 0:
                    orderHelper.cancelOrder(orderInfo);
                    break;
                case 1:
                    orderHelper.toPay(orderInfo);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelling the Timer stops further ticks from posting setCountDownOrderView, which could
        // otherwise call finish after destruction. TimerUtil is cancelled as well, and both fields
        // are nulled.
        super.onDestroy();
        if (timer != null) {
            try {
                timer.cancel();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if(timerUtil != null){
            timerUtil.cancel();
        }
        timerUtil = null;
        timer = null;
    }
}
