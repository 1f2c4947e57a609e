/*
 * Runs the checkout screen for one already-created order, with payment running in three stages. In
 * the first stage, onCreate reads the order fields from the launching Intent, clears the shop
 * cart, loads the offered payment types, fetches food-order details and starts a countdown from
 * the order time. In the second stage, tapping a payment row marks it checked, and getPayType
 * turns the checked row into the numeric mPayId and a channel string. In the third stage, submit
 * sends the order either to the card web flow, the PayManager flows, or the direct WeChat and
 * Alipay flows, based on pay_type, order_from and is_unionpay. Success results come back through
 * PayManager listeners, EventBus events or mHandler, and open PayDoneActivity or close the screen.
 */
package com.braneza.newxfxz.shop;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.cn.draberex.retrofit.CNRetrofitManager;
import com.cn.draberex.util.CNToast;
import com.galmenex.activity.WebActivity;
import com.external.alipay.PayResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braneza.newxfxz.base.BaseActivity;
import com.braneza.newxfxz.base.bean.BaseEventBusTypes;
import com.braneza.newxfxz.base.bean.MessageEvent;
import com.braneza.newxfxz.home.address.AddressCanUseActivity;
import com.braneza.newxfxz.mine.supermembers.helper.ToastUtils;
import com.braneza.newxfxz.order.FarmGoodsOrderActivity;
import com.braneza.newxfxz.order.detail.NewGoodsOrderDetailActivity;
import com.braneza.newxfxz.shop.bean.PayDoneInfo;
import com.braneza.newxfxz.utils.CustomPopWindow;
import com.braneza.newxfxz.utils.DialogHelper;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.newxfxz.utils.Util;
import com.braneza.newxfxz.utils.XZToast;
import com.braneza.newxfxz.utils.pay.PayBankInfo;
import com.braneza.newxfxz.utils.pay.PayInfo;
import com.braneza.newxfxz.utils.pay.PayManager;
import com.braneza.newxfxz.utils.pay.PayTypeInfo;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;
import com.braneza.xfxz.XZApp;
import com.braneza.xfxz.databinding.ActivityPayOrderBinding;
import com.braneza.xfxz.databinding.PopwindowPayOrderInfoBinding;
import com.braneza.xfxz.databinding.PopwindowPayOrferInfoItemBinding;
import com.braneza.xfxz.payutils.ALiPayStatusInfo;
import com.braneza.xfxz.payutils.WxinPay;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.lemonsoft.lemonbubble.LemonBubble;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PayOrderNewActivity extends BaseActivity {
    /**
     * Order fields copied once from the launching Intent in onCreate and read by every payment
     * request. person being empty sends several flows to the address picker instead of paying.
     */
    private String person, supplier_id, order_id, log_id, order_sn, out_order_sn, order_money, order_from, type;

    private IWXAPI mWXapi;

    private List<ImageView> imgPayTypeCheckList;

    private WxinPay mWxinPay;
    /**
     * Numeric pay id derived by getPayType from the checked row's pay_type: 1 to 2, 2 to 1, 3 and
     * 4 to 3, 5 to 5. Direct flows branch on 2 for WeChat and 1 for Alipay; it stays 0 until a
     * checked row is found.
     */
    private int mPayId;
    private Timer timer;

    /**
     * Remaining payment time in seconds, decremented once per timer tick. Being static, its value
     * is shared by every instance of this activity in the process.
     */
    public static long midTime;
    /**
     * Intent extra keys callers use when starting this activity. FARM_ORDER_ID is also the SpUtils
     * key under which the farm order id is stored.
     */
    public static String ORDER_ID = "order_id";
    public static String FARM_ORDER_ID = "farm_order_id";
    public static String STORE_NAME = "store_name";
    public static String STORE_ID = "store_id";
    public static String ORDER_TIME = "order_time";
    public static String ORDER_PERSON = "order_person";
    public static String ORDER_LOG_ID = "log_id";
    public static String ORDER_SN = "order_sn";
    public static String OUT_ORDER_SN = "out_order_sn";
    public static String ORDER_MONEY = "order_money";
    public static String TYPE = "type";
    //订单来源 0:美食订单 1:农品订单
    public static String ORDER_FROM = "order_from";
    /**
     * order_from values compared in this class. "3" is only checked in confirmOrder when choosing
     * which SpUtils key gets the order id.
     */
    public static String ORDER_FROM_FOOD = "0";
    public static String ORDER_FROM_FARM = "1";
    public static String ORDER_FROM_FARM_ORDER = "3";
    /**
     * Row the user last chose, or the row the server marked checked. It stays null until one
     * exists, and submit refuses to pay while it is null.
     */
    private PayTypeInfo payTypeInfoCurrent;
    private List<PayTypeInfo> payTypeInfoList;
    private PayManager payManager;
    ActivityPayOrderBinding binding;
    /**
     * 支付时限(毫秒)，15分钟
     */
    long total_time = 900000;
    /**
     * dispalyTime holds the first "m:s" text shown in onCreate before the timer starts ticking.
     */
    String dispalyTime, time;

    /**
     * Created on the thread that builds the activity, so messages from the Timer thread are
     * applied to the TextView on that thread. It only reads the "time" string from the bundle and
     * ignores msg.what.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            Bundle b = msg.getData();
            String longTime = b.getString("time");
            binding.orderRemainingTime.setText("支付剩余时间: " + longTime);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        useEventBus = true;
        super.onCreate(savedInstanceState);
        payManager = new PayManager(PayOrderNewActivity.this);
        try {
            // ShopDetailActivity.mContext is a static reference that may be null when checkout was
            // not reached from the shop screen. The whole call is in a try block so that a missing
            // shop detail only prints a stack trace.
            if (ShopDetailActivity.mContext != null) {
                // Fire-and-forget request with no listener that empties this user's cart for the
                // supplier.
                CNRetrofitManager.getInstance().request(XZApp.getInstance().getRequest().clearCartList(ShopDetailActivity.mContext.getCurrentUserId(),
                        Util.getDeviceId(ShopDetailActivity.mContext),
                        ShopDetailActivity.mContext.getShopDetailInfo().getShoplist().getSupplier_id()), null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_pay_order);
        binding.baseToolbar.titleText.setText("支付订单");
        binding.baseToolbar.leftBtn.setVisibility(View.VISIBLE);
        // The error view doubles as a retry button that refetches the payment types.
        binding.viewError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPayTypeList();
            }
        });
        binding.orderDetail.setText(getIntent().getStringExtra(STORE_NAME) + " 订单详情");
        person = getIntent().getStringExtra(ORDER_PERSON);
        supplier_id = getIntent().getStringExtra(STORE_ID);
        order_id = getIntent().getStringExtra(ORDER_ID);
        log_id = getIntent().getStringExtra(ORDER_LOG_ID);
        order_sn = getIntent().getStringExtra(ORDER_SN);
        out_order_sn = getIntent().getStringExtra(OUT_ORDER_SN);
        order_money = getIntent().getStringExtra(ORDER_MONEY);
        ////订单来源 0:美食订单 1:农品订单
        order_from = getIntent().getStringExtra(ORDER_FROM);
        type = getIntent().getStringExtra(TYPE);

        binding.orderPayMoney.setText(order_money);
        // Announces on EventBus that checkout has opened, before order_from is validated.
        EventBus.getDefault().post(new MessageEvent(BaseEventBusTypes.FOOD_TO_PAY_EVENT));
        // Without an order source none of the flows can choose a branch, so the screen closes
        // before any request or timer starts.
        if (TextUtils.isEmpty(order_from)) {
            CNToast.error("订单异常,请重新购买!");
            finish();
        } else {
            // The stored farm order id is cleared first so a value left by an earlier order never
            // survives. It is only written back when this order is a farm order ("1").
            SpUtils.deleteStr(FARM_ORDER_ID);
            if ("1".equals(order_from)) {
                SpUtils.saveStr(FARM_ORDER_ID, order_id);
            }
            getOrderInfo();
            getPayTypeList();
            // ORDER_TIME must use this exact pattern. If it is missing or unparseable, the
            // exception is swallowed, the label keeps its layout text, and the countdown still
            // starts from the current midTime.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date d1 = new Date();
                Date d2 = df.parse(getIntent().getStringExtra(ORDER_TIME));
                // Example: an order placed 3 minutes ago gives diff 180000 ms, so dis is 900000
                // minus 180000, which is 720000. That makes midTime 720, minutes 12 and secend 0,
                // shown as "12:0" because there is no zero padding.
                long diff = d1.getTime() - d2.getTime();

                long dis = this.total_time - diff;
                long days = 0;
                long hours = 0;
                long minutes = 0;
                long secend = 0;
                //剩余多少秒
                midTime = dis / 1000;
                days = dis / (1000 * 60 * 60 * 24);
                hours = (dis - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                minutes = (dis - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
                secend = (dis - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000;

                dispalyTime = minutes + ":" + secend;
                binding.orderRemainingTime.setText("支付剩余时间: " + dispalyTime);
            } catch (Exception e) {
            }
            // Runs even when parsing failed, so the screen always has a timer that onDestroy
            // cancels.
            startCountDown();
        }

    }

    /**
     * 获取支付方式列表
     */
    private void getPayTypeList() {
        // A loading dialog stays up until either callback closes it.
        DialogHelper.getInstance().show(PayOrderNewActivity.this, "加载中");
        CNRetrofitManager.getInstance().request(XZApp.getInstance().getRequest().getPayTypeList(supplier_id), null, new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                DialogHelper.getInstance().close();
                binding.viewError.setVisibility(View.GONE);
                binding.viewContent.setVisibility(View.VISIBLE);
                // The data part of the response is a JSON array of PayTypeInfo. The list is kept
                // because getPayType and the row click handlers both scan it.
                payTypeInfoList = new Gson().fromJson(data, new TypeToken<List<PayTypeInfo>>() {
                }.getType());
                setPayTypeList();
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                DialogHelper.getInstance().close();
                binding.viewError.setVisibility(View.VISIBLE);
                binding.viewContent.setVisibility(View.GONE);
            }
        }, false);
    }

    private void setPayTypeList() {
        // The check-icon list is rebuilt in step with the rows, so each click handler can reset
        // every icon. Rows are appended to lltPayType without clearing it first.
        imgPayTypeCheckList = new ArrayList<>();
        for (PayTypeInfo payTypeInfo : payTypeInfoList) {
            binding.lltPayType.addView(getPayTypeView(payTypeInfo));
        }
    }

    private View getPayTypeView(PayTypeInfo payTypeInfo) {
        View view = LayoutInflater.from(PayOrderNewActivity.this).inflate(R.layout.item_pay_type, null);
        ImageView imgPayType = view.findViewById(R.id.imgPayType);
        TextView txtPayType = view.findViewById(com.galmenex.R.id.txtPayType);
        TextView txtPayTypeDesc = view.findViewById(R.id.txtPayTypeDesc);
        ImageView imgRecommend = view.findViewById(R.id.imgRecommend);
        ImageView imgChecked = view.findViewById(com.galmenex.R.id.imgChecked);
        imgPayTypeCheckList.add(imgChecked);
        // The server's checked flag sets the initial selection. If several rows arrive checked,
        // payTypeInfoCurrent ends on the last one.
        if (payTypeInfo.isChecked()) {
            imgChecked.setImageResource(com.galmenex.R.drawable.pay_icon_choose);
            payTypeInfoCurrent = payTypeInfo;
        } else {
            imgChecked.setImageResource(com.galmenex.R.drawable.pay_icon_not);
        }
        imgRecommend.setVisibility(payTypeInfo.isRecommend() ? View.VISIBLE : View.GONE);
        txtPayType.setText(payTypeInfo.getPay_way());
        if (TextUtils.isEmpty(payTypeInfo.getDescription())) {
            txtPayTypeDesc.setVisibility(View.GONE);
        } else {
            txtPayTypeDesc.setText(payTypeInfo.getDescription());
        }
        // The icon is picked by pay_type; types 3 and 4 share the same icon, and unknown types
        // keep the layout default.
        switch (payTypeInfo.getPay_type()) {
            case "1":
                imgPayType.setImageResource(R.drawable.pay_icon_wechat);
                break;
            case "2":
                imgPayType.setImageResource(R.drawable.order_icon_alipay);
                break;
            case "3":
                imgPayType.setImageResource(R.drawable.order_icon_cloudquick);
                break;
            case "4":
                imgPayType.setImageResource(R.drawable.order_icon_cloudquick);
                break;
            case "5":
                imgPayType.setImageResource(R.drawable.pay_icon_bankcardpay);
                break;
            default:
                break;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every icon and every model flag before marking this row. This keeps
                // exactly one row checked, so getPayType finds a single match.
                for (ImageView view : imgPayTypeCheckList) {
                    view.setImageResource(com.galmenex.R.drawable.pay_icon_not);
                }
                imgChecked.setImageResource(com.galmenex.R.drawable.pay_icon_choose);
                for (PayTypeInfo info : payTypeInfoList) {
                    info.setChecked(false);
                }
                payTypeInfo.setChecked(true);
                payTypeInfoCurrent = payTypeInfo;
                // Called for its side effect of updating mPayId right away; the returned channel
                // string is dropped.
                getPayType();
            }
        });
        return view;
    }

    @Override
    public void OnEventBusMessage(MessageEvent messageEvent) {
        super.OnEventBusMessage(messageEvent);
        switch (messageEvent.getMessageType()) {
            // Posted by mHandler after an Alipay success, so this screen also closes itself on
            // that path.
            case BaseEventBusTypes.ORDER_PAY_EVENT:
                finish();
                break;
            case BaseEventBusTypes.ALI_PAY_STATUS:
                // A code of "0000" counts as success. Any other code clears payManager.isAliPay
                // and reports the code and message to the listener. Any exception here, including
                // a cast failure or a missing listener, is only printed.
                try {
                    ALiPayStatusInfo aLiPayStatusInfo = (ALiPayStatusInfo) messageEvent.getMessageInfo();
                    if ("0000".equals(aLiPayStatusInfo.getCode())) {
                        CNToast.success(aLiPayStatusInfo.getMsg());
                        payManager.onPayListener.onPaySuccess();
                    } else {
                        payManager.isAliPay = false;
                        payManager.onPayListener.onPayError(aLiPayStatusInfo.getCode(), aLiPayStatusInfo.getMsg());
                        CNToast.error(aLiPayStatusInfo.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case BaseEventBusTypes.BANK_PAY_STATUS:
                // The event payload is a String that becomes the first PayDoneInfo argument, with
                // "1" as the third. The screen then hands off to PayDoneActivity and closes.
                PayDoneInfo payDoneInfo = new PayDoneInfo((String) messageEvent.getMessageInfo(), order_id, "1", "");
                Intent payDoneIntent = new Intent(getApplicationContext(), PayDoneActivity.class);
                payDoneIntent.putExtra(PayDoneActivity.class.getSimpleName(), payDoneInfo);
                startActivity(payDoneIntent);
                finish();
                break;
            default:
                break;
        }
    }

    private void startCountDown() {
        // Ticks start immediately and repeat every 1000 ms on the Timer's own thread. That is why
        // the label update goes through handler rather than touching the view here.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                midTime -= 1;
                // Trace from midTime 720: the first tick makes it 719, giving mm 11 and ss 59, so
                // "11:59" is posted. At midTime -1, mm is 0 because Java division truncates, but
                // ss is -1, so the else branch closes the screen.
                long hh = midTime / 60 / 60 % 60;
                long mm = midTime / 60 % 60;
                long ss = midTime % 60;

                System.out.println("还剩" + hh + "小时" + mm + "分钟" + ss + "秒");
                if (mm >= 0 && ss >= 0) {
                    Message message = new Message();
                    message.what = 1;
                    Bundle bundle = new Bundle();
                    bundle.putString("time", mm + ":" + ss);
                    message.setData(bundle);
                    handler.sendMessage(message);
                } else {
                    finish();
                }
            }
        }, 0, 1000);
    }


    /**
     * Order-detail popup and its bindings, rebuilt on each successful popwindow call.
     * mPayOrderBean stays null until getOrderInfo succeeds for a food order.
     */
    private CustomPopWindow userPacketWindow;
    PayOrderBean mPayOrderBean;
    PopwindowPayOrderInfoBinding popwindowPayOrderInfoBinding;
    PopwindowPayOrferInfoItemBinding popwindowPayOrferInfoItemBinding;

    @Override
    public void leftOnclick(View v) {
        deleteOrder();
    }

    @Override
    public void onBackPressed() {
        deleteOrder();
    }

    //根据订单来源返回对应的订单页面
    private void deleteOrder() {
        // Farm orders open the farm order list without an id. Food orders open the detail screen
        // for order_id, and any other source just closes.
        if ("1".equals(order_from)) {//农品订单
            Intent goodsOrderDetail = new Intent(this, FarmGoodsOrderActivity.class);
            startActivity(goodsOrderDetail);
            finish();
        } else if ("0".equals(order_from)) {//美食订单
            Intent goodsOrderDetail = new Intent(this, NewGoodsOrderDetailActivity.class);
            goodsOrderDetail.putExtra("id", order_id);
            startActivity(goodsOrderDetail);
            finish();
        } else {
            finish();
        }
    }


    public void getOrderInfo() {
        // Only food orders ("0") have a detail request. Other sources hide the details link, so
        // popwindow is unreachable for them through that view.
        if ("0".equals(order_from)) {//美食订单
            // OkGo caches this response under the fixed key "cacheKey" with CacheMode.DEFAULT, and
            // the request is tagged with this activity.
            OkGo.post("https://www.shop.example/jiemouth.php?act=get_order_info")
                    .params("order_id", order_id)
                    .tag(this)
                    .cacheKey("cacheKey")
                    .cacheMode(CacheMode.DEFAULT)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                Gson gson = new Gson();
                                // A body that does not fit PayOrderBean leaves mPayOrderBean as it
                                // was and shows a toast.
                                mPayOrderBean = gson.fromJson(s, PayOrderBean.class);
                            } catch (Exception e) {
                                ToastUtils.show(PayOrderNewActivity.this, "数据加载失败，请稍后再试");
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            ToastUtils.show(PayOrderNewActivity.this, "数据加载失败，请稍后再试");
                        }
                    });
        } else {
            findViewById(R.id.order_detail).setVisibility(View.GONE);
        }
    }

    public void popwindow(View v) {
        // With no details loaded yet, the fetch is started again and the user is asked to retry.
        // The popup only opens on a later tap once the bean exists.
        if (mPayOrderBean == null) {
            getOrderInfo();
            ToastUtils.show(PayOrderNewActivity.this, "详情获取失败,请重试");
        } else {
            WindowManager wm = (WindowManager) this
                    .getSystemService(Context.WINDOW_SERVICE);

            // The popup is sized from the display: for example, 1080 by 1920 gives 900 by 1440,
            // which is five sixths of the width and three quarters of the height.
            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_pay_order_info, null);
            popwindowPayOrderInfoBinding = DataBindingUtil.bind(contentView);
            userPacketWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                    .setView(contentView)
                    .size(width * 5 / 6, height * 3 / 4)
                    .enableBackgroundDark(true)
                    .enableOutsideTouchableDissmiss(true)
                    .create()
                    .showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);


            popwindowPayOrderInfoBinding.popAddr.setText(mPayOrderBean.getInfo().getAddress());
            popwindowPayOrderInfoBinding.popUser.setText(mPayOrderBean.getInfo().getConsignee() + mPayOrderBean.getInfo().getMobile());
            popwindowPayOrderInfoBinding.popStoreName.setText(getIntent().getStringExtra(STORE_NAME));

            // Existing rows are removed so reopening the popup does not duplicate goods. After all
            // rows are added, the list is toggled to expand it.
            popwindowPayOrderInfoBinding.shopManjianExpandablelayout.ellProduct.removeAllViews();
            if (mPayOrderBean.getInfo().getGoods() != null) {
                for (int i = 0; i < mPayOrderBean.getInfo().getGoods().size(); i++) {
                    LayoutInflater mLayoutInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = mLayoutInflater.inflate(R.layout.popwindow_pay_orfer_info_item, null);

                    popwindowPayOrferInfoItemBinding = DataBindingUtil.bind(view);

                    popwindowPayOrferInfoItemBinding.popGoodName.setText(mPayOrderBean.getInfo().getGoods().get(i).getGoods_name());
                    popwindowPayOrferInfoItemBinding.popGoodNum.setText("X" + mPayOrderBean.getInfo().getGoods().get(i).getGoods_number());
                    popwindowPayOrderInfoBinding.shopManjianExpandablelayout.ellProduct.addItem(view);
                }
                popwindowPayOrderInfoBinding.shopManjianExpandablelayout.ellProduct.toggle();
            }
            // The red packet row is shown only when is_used_redpacket is "1", with its money
            // prefixed by a minus sign.
            if ("1".equals(mPayOrderBean.getInfo().getIs_used_redpacket())) {
                popwindowPayOrderInfoBinding.popRedLayout.setVisibility(View.VISIBLE);
                popwindowPayOrderInfoBinding.popRedName.setText(mPayOrderBean.getInfo().getRedpacket_name());
                popwindowPayOrderInfoBinding.popRedNum.setText("-" + mPayOrderBean.getInfo().getRedpacket_money());
            } else {
                popwindowPayOrderInfoBinding.popRedLayout.setVisibility(View.GONE);
            }
            popwindowPayOrderInfoBinding.popRemark.setText(mPayOrderBean.getInfo().getPostscript());
            popwindowPayOrderInfoBinding.popTableware.setText(mPayOrderBean.getInfo().getTableware_num() + "份");

        }
    }

    /**
     * getPayType runs first so mPayId matches the selection before any branch reads it. Card
     * payment ("5") goes to the food bank flow for food orders and to the farm one otherwise.
     * Cloud quick pay ("4") is sent for every source. Otherwise is_unionpay "1" picks the
     * PayManager flow, and anything else the direct flow where mPayId 2 goes to WxinPay and 1 to
     * payV2.
     */
    public void submit(View v) {
        // No row has been chosen or offered yet, so only a warning is shown.
        if (payTypeInfoCurrent == null) {
            XZToast.warning("请选择支付方式!");
        } else {
            getPayType();
            // Pay type is tested before order_from, so card and cloud quick pay ignore
            // is_unionpay. Type "3" falls through to the source-based branches.
            if ("5".equals(payTypeInfoCurrent.getPay_type())) {//银行卡支付
                if ("0".equals(order_from)) {//美食
                    confirmBankOrderNew();
                } else {
                    confirmBankFarmOrderNew();
                }
            } else if ("4".equals(payTypeInfoCurrent.getPay_type())) {//云闪付支付
                confirmOrderQuickPayNew();
            } else if ("0".equals(order_from)) {//美食
                if ("1".equals(payTypeInfoCurrent.getIs_unionpay())) {
                    confirmOrderNew();
                } else {
                    confirmOrder();
                }
            } else {
                if ("1".equals(payTypeInfoCurrent.getIs_unionpay())) {
                    confirmFarmOrderNew();
                } else {
                    confirmFarmOrder();
                }
            }
        }
    }

    private void confirmBankOrderNew() {
        // Without a recipient the order cannot be paid. The user is sent to pick an address for
        // this supplier, and no request is made.
        if (TextUtils.isEmpty(person)) {
            Intent intent = new Intent(this, AddressCanUseActivity.class);
            intent.putExtra("supplier_id", supplier_id);
            startActivity(intent);
        } else {
            // Called only to refresh mPayId; the bank request does not take the channel string.
            getPayType();
            DialogHelper.getInstance().show(PayOrderNewActivity.this, "加载中");
            CNRetrofitManager.getInstance().request(XZApp.getInstance().getRequest().payBank(order_id, out_order_sn, order_sn, type),
                    PayOrderNewActivity.class.getSimpleName(), new ResponseListener(true, false) {
                        @Override
                        public void onDataSuccess(String data, String allData) {
                            DialogHelper.getInstance().close();
                            // Unlike the type list, the whole response body, allData, is parsed.
                            // Its info.url is opened in WebActivity, and "from" tells that page
                            // this is a food order.
                            PayBankInfo payBankInfo = new Gson().fromJson(allData, PayBankInfo.class);
                            Intent intent = new Intent(PayOrderNewActivity.this, WebActivity.class);
                            intent.putExtra("url", payBankInfo.getInfo().getUrl());
                            intent.putExtra("from", "food_order");
                            startActivity(intent);
                        }

                        @Override
                        public void onNetError(int errorCode, String errorMsg) {
                            DialogHelper.getInstance().close();
                        }
                    }, false);
        }
    }

    private void confirmBankFarmOrderNew() {
        // Same flow as the food card payment; only the "from" value sent to WebActivity differs,
        // here "farm_order".
        if (TextUtils.isEmpty(person)) {
            Intent intent = new Intent(this, AddressCanUseActivity.class);
            intent.putExtra("supplier_id", supplier_id);
            startActivity(intent);
        } else {
            getPayType();
            DialogHelper.getInstance().show(PayOrderNewActivity.this, "加载中");
            CNRetrofitManager.getInstance().request(XZApp.getInstance().getRequest().payBank(order_id, out_order_sn, order_sn, type),
                    PayOrderNewActivity.class.getSimpleName(), new ResponseListener(true, false) {
                        @Override
                        public void onDataSuccess(String data, String allData) {
                            DialogHelper.getInstance().close();
                            PayBankInfo payBankInfo = new Gson().fromJson(allData, PayBankInfo.class);
                            Intent intent = new Intent(PayOrderNewActivity.this, WebActivity.class);
                            intent.putExtra("url", payBankInfo.getInfo().getUrl());
                            intent.putExtra("from", "farm_order");
                            startActivity(intent);
                        }

                        @Override
                        public void onNetError(int errorCode, String errorMsg) {
                            DialogHelper.getInstance().close();
                        }
                    }, false);
        }
    }

    //农品订单支付
    private void confirmFarmOrder() {
        // Has no recipient check, unlike the food flows. It relies on mPayId already set by
        // submit's getPayType call.
        DialogHelper.getInstance().show(PayOrderNewActivity.this, "加载中");
        CNRetrofitManager.getInstance().request(XZApp.getInstance().getRequest().pay(out_order_sn, order_sn, type, mPayId, null),
                PayOrderNewActivity.class.getSimpleName(), new ResponseListener(true, false) {
                    @Override
                    public void onDataSuccess(String data, String allData) {
                        DialogHelper.getInstance().close();
                        // For WeChat, a "result" of "error" shows the server message. A missing
                        // "result" field throws and is only printed, so nothing is paid.
                        if (mPayId == 2) {
                            try {
                                JSONObject jsonObject = new JSONObject(allData);
                                if (jsonObject.getString("result").equals("error")) {
                                    CNToast.error(jsonObject.getString("msg"));
                                } else {
                                    // Before the WeChat app opens, the farm order id is stored,
                                    // the supplier's cached food entry (supplier_id + "food") is
                                    // dropped, and "payment_results" is set to "SHOP".
                                    SpUtils.saveStr(FARM_ORDER_ID, order_id);
                                    String businessString = supplier_id + "food";
                                    SpUtils.deleteStr(businessString);
                                    SpUtils.saveStr("payment_results", "SHOP");
                                    mWXapi = WXAPIFactory.createWXAPI(PayOrderNewActivity.this, "YOUR_WECHAT_APP_ID");
                                    mWXapi.registerApp("YOUR_WECHAT_APP_ID");
                                    // The whole response body is handed to WxinPay, which builds
                                    // the WeChat request from it.
                                    mWxinPay = new WxinPay(PayOrderNewActivity.this, mWXapi, true);
                                    mWxinPay.pay(allData);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (mPayId == 1) {
                            payV2(allData);
                        }
                    }

                    @Override
                    public void onNetError(int errorCode, String errorMsg) {
                        DialogHelper.getInstance().close();
                    }
                }, false);
    }

    //美食订单支付
    private void confirmOrder() {
        if (TextUtils.isEmpty(person)) {
            Intent intent = new Intent(this, AddressCanUseActivity.class);
            intent.putExtra("supplier_id", supplier_id);
            startActivity(intent);
        } else {
            DialogHelper.getInstance().show(PayOrderNewActivity.this, "加载中");
            // The direct food payment posts mPayId together with log_id, order_id and order_sn,
            // using the same fixed OkGo cache key as getOrderInfo.
            OkGo.post("https://www.shop.example/jiemouth.php?act=order_pay_do_new")
                    .params("pay_id", mPayId)
                    .params("log_id", log_id)
                    .params("order_id", order_id)
                    .params("order_sn", order_sn)
                    .tag(this)
                    .cacheKey("cacheKey")
                    .cacheMode(CacheMode.DEFAULT)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            DialogHelper.getInstance().close();
                            try {

                                JSONObject jsonObject = new JSONObject(s);
                                String result = jsonObject.optString("result");
                                // Any result other than "success", including a missing field,
                                // shows the message for 2000 ms and stops. A body that is not JSON
                                // is only printed, and the flow continues as if it succeeded.
                                if (!TextUtils.equals(result, "success")) {
                                    LemonBubble.showError(PayOrderNewActivity.this, jsonObject.optString("msg"), 2000);
                                    return;
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // A "gotoOrder" extra of "1" also closes the shop detail screen behind
                            // this one.
                            if (!TextUtils.isEmpty(getIntent().getStringExtra("gotoOrder"))) {
                                if ((getIntent().getStringExtra("gotoOrder")).equals("1")) {
                                    if (ShopDetailActivity.mContext != null) {
                                        ShopDetailActivity.mContext.finish();
                                    }
                                }
                            }

                            // Food orders store the id under "Orders_id", which mHandler reads
                            // back to build the Alipay success page.
                            if ("1".equals(order_from) || ORDER_FROM_FARM_ORDER.equals(order_from)) {
                                SpUtils.saveStr(FARM_ORDER_ID, order_id);
                            } else {
                                SpUtils.saveStr("Orders_id", order_id);
                            }
                            String businessString = supplier_id + "food";
                            SpUtils.deleteStr(businessString);
                            if (mPayId == 2) {
                                SpUtils.saveStr("payment_results", "SHOP");
                                mWXapi = WXAPIFactory.createWXAPI(PayOrderNewActivity.this, "YOUR_WECHAT_APP_ID");
                                mWXapi.registerApp("YOUR_WECHAT_APP_ID");
                                mWxinPay = new WxinPay(PayOrderNewActivity.this, mWXapi, true);
                                mWxinPay.pay(s);
                            } else if (mPayId == 1) {
                                payV2(s);
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            DialogHelper.getInstance().close();
                            ToastUtils.show(PayOrderNewActivity.this, "数据加载失败，请稍后再试");
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from activities started for payment are forwarded so PayManager can finish its
        // own flow.
        if (payManager != null) {
            payManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    private String getPayType() {
        // The loop has no break, so if several rows are checked the last one wins. If none is
        // checked, mPayId keeps its previous value.
        for (PayTypeInfo payTypeInfo : payTypeInfoList) {
            if (payTypeInfo.isChecked()) {
                switch (payTypeInfo.getPay_type()) {
                    case "1":
                        mPayId = 2;
                        break;
                    case "2":
                        mPayId = 1;
                        break;
                    case "3":
                        mPayId = 3;
                        break;
                    case "4":
                        mPayId = 3;
                        break;
                    case "5":
                        mPayId = 5;
                        break;
                    default:
                        break;
                }
            }
        }
        // Maps mPayId to the channel string sent to the server and to PayManager. It returns null
        // while mPayId is still 0.
        switch (mPayId) {
            case 2:
                return "97";
            case 1:
                return "trade.appPreOrder";
            case 3:
                return "94";
            case 5:
                return "bank";
            default:
                return null;
        }
    }

    private void confirmOrderNew() {
        if (TextUtils.isEmpty(person)) {
            Intent intent = new Intent(this, AddressCanUseActivity.class);
            intent.putExtra("supplier_id", supplier_id);
            startActivity(intent);
        } else {
            // The same channel string is sent to the server and later passed to payManager.pay and
            // PayDoneInfo, so all three stay in step.
            String payType = getPayType();
            DialogHelper.getInstance().show(PayOrderNewActivity.this, "加载中");
            CNRetrofitManager.getInstance().request(XZApp.getInstance().getRequest().pay(log_id, order_id, out_order_sn, payType,
                    null, null, type, order_sn), PayOrderNewActivity.class.getSimpleName(), new ResponseListener(true, false) {
                @Override
                public void onDataSuccess(String data, String allData) {
                    DialogHelper.getInstance().close();
                    // The whole response body is parsed. Its appPayRequest is what PayManager uses
                    // to start the payment.
                    PayInfo payInfo = new Gson().fromJson(allData, PayInfo.class);
                    payManager.pay(payType, payInfo.getAppPayRequest(), new PayManager.OnPayListener() {
                        @Override
                        public void onPaySuccess() {
                            Util.log("支付成功!");
                            // On success, the done screen gets the source "food_order", the order
                            // id and the channel, and this screen closes.
                            PayDoneInfo payDoneInfo = new PayDoneInfo("food_order", order_id, payType, "");
                            Intent payDoneIntent = new Intent(getApplicationContext(), PayDoneActivity.class);
                            payDoneIntent.putExtra(PayDoneActivity.class.getSimpleName(), payDoneInfo);
                            startActivity(payDoneIntent);
                            finish();
                        }

                        @Override
                        public void onPayError(String code, String resultMsg) {
                            Util.log("支付失败!" + resultMsg + "|code:" + code);
                            // A null message shows no toast; the error is logged either way.
                            if (resultMsg != null) {
                                CNToast.error(resultMsg);
                            }
                        }
                    });
                }

                @Override
                public void onNetError(int error, String msg) {
                    DialogHelper.getInstance().close();
                }
            }, false);
        }
    }

    private void confirmFarmOrderNew() {
        // Same as confirmOrderNew but with no recipient check, and the done screen is tagged
        // "farm_order". Here the dialog is shown before getPayType runs.
        DialogHelper.getInstance().show(PayOrderNewActivity.this, "加载中");
        String payType = getPayType();
        CNRetrofitManager.getInstance().request(XZApp.getInstance().getRequest().pay(log_id, order_id, out_order_sn, payType,
                null, null, type, order_sn), PayOrderNewActivity.class.getSimpleName(), new ResponseListener(true, false) {
            @Override
            public void onDataSuccess(String data, String allData) {
                DialogHelper.getInstance().close();
                PayInfo payInfo = new Gson().fromJson(allData, PayInfo.class);
                payManager.pay(payType, payInfo.getAppPayRequest(), new PayManager.OnPayListener() {
                    @Override
                    public void onPaySuccess() {
                        PayDoneInfo payDoneInfo = new PayDoneInfo("farm_order", order_id, payType, "");
                        Intent payDoneIntent = new Intent(getApplicationContext(), PayDoneActivity.class);
                        payDoneIntent.putExtra(PayDoneActivity.class.getSimpleName(), payDoneInfo);
                        startActivity(payDoneIntent);
                        finish();
                    }

                    @Override
                    public void onPayError(String code, String resultMsg) {
                        if (resultMsg != null) {
                            CNToast.error(resultMsg);
                        }
                    }
                });
            }

            @Override
            public void onNetError(int error, String msg) {
                DialogHelper.getInstance().close();
            }
        }, false);
    }

    /**
     * 云闪付支付
     */
    private void confirmOrderQuickPayNew() {
        DialogHelper.getInstance().show(PayOrderNewActivity.this, "加载中");
        // Computed from mPayId, which is 3 for pay_type "4". It is used both for payManager.pay
        // and for the done screen.
        String payType = getPayType();
        CNRetrofitManager.getInstance().request(XZApp.getInstance().getRequest().payQuickCloud(out_order_sn, type, order_sn),
                PayOrderNewActivity.class.getSimpleName(), new ResponseListener() {

                    @Override
                    public void onDataSuccess(String data, String allData) {
                        DialogHelper.getInstance().close();
                        // Unlike the other PayManager flows, this one parses the data part rather
                        // than allData.
                        PayInfo payInfo = new Gson().fromJson(data, PayInfo.class);
                        payManager.pay(payType, payInfo.getAppPayRequest(), new PayManager.OnPayListener() {
                            @Override
                            public void onPaySuccess() {
                                // Quick pay serves both sources, so the done screen tag is picked
                                // from order_from: "0" gives "food_order", and anything else gives
                                // "farm_order".
                                PayDoneInfo payDoneInfo = new PayDoneInfo("0".equals(order_from) ? "food_order" : "farm_order", order_id, payType, "");
                                Intent payDoneIntent = new Intent(getApplicationContext(), PayDoneActivity.class);
                                payDoneIntent.putExtra(PayDoneActivity.class.getSimpleName(), payDoneInfo);
                                startActivity(payDoneIntent);
                                finish();
                            }

                            @Override
                            public void onPayError(String code, String resultMsg) {
                                if (resultMsg != null) {
                                    CNToast.error(resultMsg);
                                }
                            }
                        });
                    }

                    @Override
                    public void onNetError(int error, String msg) {
                        DialogHelper.getInstance().close();
                    }
                }, false);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Lets PayManager react when the user comes back from an external payment app.
        if (payManager != null) {
            payManager.onResume();
        }
    }

    //支付宝支付
    public void payV2(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayOrderNewActivity.this);
                // The true argument asks the Alipay SDK to show its own loading UI. The call
                // blocks until payment ends and returns a status map.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                // what 1 is the only case mHandler handles; the result map travels as msg.obj.
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Like handler, this is bound to the creating thread's looper, so the payment result is
     * handled where views and activities can be started.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    Log.e("BaseActivity", "handleMessage: " + resultInfo + "......" + resultStatus);

                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Posted before navigation so listeners, including this activity's
                        // OnEventBusMessage, can close their screens.
                        EventBus.getDefault().post(new MessageEvent(BaseEventBusTypes.ORDER_PAY_EVENT));
                        if ("1".equals(order_from)) {//农品订单
                            PayDoneInfo payDoneInfo = new PayDoneInfo("farm_order", order_id, "alipay");
                            Intent payDoneIntent = new Intent(PayOrderNewActivity.this, PayDoneActivity.class);
                            payDoneIntent.putExtra(PayDoneActivity.class.getSimpleName(), payDoneInfo);
                            startActivity(payDoneIntent);
                            finish();
                        } else {
                            // For food orders the id comes from "Orders_id" stored by
                            // confirmOrder, not from order_id. The farm branch above uses
                            // order_id.
                            PayDoneInfo payDoneInfo = new PayDoneInfo("food_order", SpUtils.getStr("Orders_id"), "alipay");
                            Intent payDoneIntent = new Intent(PayOrderNewActivity.this, PayDoneActivity.class);
                            payDoneIntent.putExtra(PayDoneActivity.class.getSimpleName(), payDoneInfo);
                            startActivity(payDoneIntent);

                            // A successful food payment also resets the stored "pay_to_vip" flag
                            // to false.
                            SpUtils.saveBool("pay_to_vip", false);
                            Log.d("GoodsPayActivity", "支付成功====");
                            finish();
                        }
                    } else {
                        try {
                            // On failure the status and message are recorded through Util.write as
                            // JSON, with "empty" standing in for a null message, before the user
                            // is told.
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("payType", "alipay");
                            jsonObject.put("errorCode", resultStatus);
                            jsonObject.put("errorMsg", resultInfo == null ? "empty" : resultInfo);

                            Util.write(jsonObject.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ToastUtils.show(PayOrderNewActivity.this, "支付失败");
                    }

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Cancelling stops the one-second ticks, which would otherwise keep posting to handler
            // and calling finish after the screen is gone.
            if (timer != null) {
                timer.cancel();//定时器销毁
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clears the farm order id written in onCreate or in the payment flows once the screen is
        // destroyed.
        SpUtils.deleteStr(FARM_ORDER_ID);
    }
}
