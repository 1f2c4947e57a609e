/*
 * Confirms one order and pays for it. It builds the summary from intent extras, takes the delivery
 * address from an EventBus event and then posts the order to the server. The response's pay_log is
 * handed to WeChat Pay or Alipay depending on the selected radio button. The shown total tracks
 * the upstairs toggle, and spellPayBean, stored when the pay response arrives, is later read by
 * both the Alipay result handler and the event-0 path to open the detail screen.
 */
package com.braneza.newxfxz.spellgroup.buy;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.load.Transformation;
import com.external.alipay.PayResult;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.NewBaseActivity;
import com.braneza.newxfxz.spellgroup.address.SpellAddressActivity;
import com.braneza.newxfxz.spellgroup.address.bean.SpellAddressBean;
import com.braneza.newxfxz.spellgroup.bean.SpellEventBus;
import com.braneza.newxfxz.spellgroup.bean.SpellPayBean;
import com.braneza.newxfxz.spellgroup.order.details.PurchingDetalisActivity;
import com.braneza.newxfxz.utils.Arith;
import com.galmenex.view.util.ImageLoader;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.xfxz.R;
import com.braneza.xfxz.activity.A0_SigninActivity;
import com.braneza.xfxz.payutils.WxinPay;
import com.braneza.xfxz.utils.GlideRoundTransUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for the address row, the upstairs icon and the confirm button, and as
 * the listener for the pay-method radio group.
 */
public class SpellSureOrderActivity extends NewBaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private ImageView img_head, img_goods, img_upstairs;
    private TextView txt_goods_name, txt_goods_num, txt_goods_money, txt_postage, txt_upstairs_money, txt_goods_price,
            txt_name, txt_phone_num, txt_address, txt_shop_name;
    private Button btn_yes;
    private ImageLoader imageLoader;
    private RelativeLayout layout_add_address, layout_address, layout_upstairs;
    private RadioGroup mRadioGroup;
    private IWXAPI mWXapi;
    private WxinPay mWxinPay;
    /**
     * "1" selects WeChat and "2" selects Alipay, as set in onCheckedChanged; it starts at "1", so
     * WeChat is used unless the user picks otherwise.
     */
    private String payment = "1";
    /**
     * Money values stay Strings end to end: they come from intent extras, go through Arith and are
     * shown or sent as text. address_id stays null until an address event arrives.
     */
    private String goods_num, goods_money, goods_price, shipping_fee, is_upstairs, upstairs_fee, address_id;
    /**
     * Starts true to match the selected icon loaded in initView.
     */
    private boolean upstairs = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_spell_sure_order;
    }

    @Override
    public void initView() {
        // Registration is paired with the unregister in onDestroy; without it, the address and
        // pay-success events would never reach shop().
        EventBus.getDefault().register(this);
        imageLoader = new ImageLoader(this);
        ((TextView) findViewById(R.id.top_view_text)).setText("确认订单");
        ((ImageView) findViewById(R.id.top_view_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        goods_num = getIntent().getStringExtra("goods_num");
        goods_money = getIntent().getStringExtra("goods_money");
        shipping_fee = getIntent().getStringExtra("shipping_fee");
        is_upstairs = getIntent().getStringExtra("is_upstairs");
        upstairs_fee = getIntent().getStringExtra("upstairs_fee");
        img_head = (ImageView) findViewById(R.id.img_head);
        img_goods = (ImageView) findViewById(R.id.img_goods);
        // Image loading failures are only logged, so a bad logo or picture path leaves the view
        // empty rather than stopping the screen.
        try {
            imageLoader.load(img_head, getIntent().getStringExtra("logo"), null, 0,
                    new Transformation[]{new GlideRoundTransUtils(this, 10)});
            imageLoader.load(img_goods, getIntent().getStringExtra("pic_path"), null, 0,
                    new Transformation[]{new GlideRoundTransUtils(this, 10)});
        } catch (Exception e) {
            e.printStackTrace();
        }
        layout_add_address = (RelativeLayout) findViewById(R.id.layout_add_address);
        layout_address = (RelativeLayout) findViewById(R.id.layout_address);
        layout_add_address.setOnClickListener(this);
        txt_shop_name = (TextView) findViewById(R.id.txt_shop_name);
        txt_shop_name.setText(getIntent().getStringExtra("supplier_name"));
        txt_goods_name = (TextView) findViewById(R.id.txt_goods_name);
        txt_goods_name.setText(getIntent().getStringExtra("title"));
        txt_goods_num = (TextView) findViewById(R.id.txt_goods_num);
        txt_goods_num.setText("x" + goods_num);
        txt_goods_money = (TextView) findViewById(R.id.txt_goods_money);
        txt_goods_money.setText("¥" + goods_money);
        txt_postage = (TextView) findViewById(R.id.txt_postage);
        txt_postage.setText("¥ " + shipping_fee);
        img_upstairs = (ImageView) findViewById(R.id.img_upstairs);
        imageLoader.load(img_upstairs, R.drawable.confirmanorder_iocn_pitchon);
        img_upstairs.setOnClickListener(this);
        layout_upstairs = (RelativeLayout) findViewById(R.id.layout_upstairs);
        // is_upstairs must be present in the intent, since equals is called on it directly; only
        // "1" shows the upstairs row.
        layout_upstairs.setVisibility(is_upstairs.equals("1") ? View.VISIBLE : View.GONE);
        txt_upstairs_money = (TextView) findViewById(R.id.txt_upstairs_money);
        txt_upstairs_money.setText("¥ " + upstairs_fee);
        txt_goods_price = (TextView) findViewById(R.id.txt_goods_price);
        // Adds upstairs_fee only when is_upstairs is "1". With 2 items at 9.90, upstairs 5 and
        // shipping 3, the sum is 2 × 9.90 + 5 + 3 = 27.80; without upstairs it is 22.80.
        goods_price = is_upstairs.equals("1") ? Arith.add(Arith.add(Arith.mul(goods_num, goods_money, 2), upstairs_fee, 2), shipping_fee, 2)
                : Arith.add(Arith.mul(goods_num, goods_money, 2), shipping_fee, 2);
        txt_goods_price.setText(goods_price);
        mRadioGroup = (RadioGroup) findViewById(R.id.rg_paymode);
        mRadioGroup.setOnCheckedChangeListener(this);
        btn_yes = (Button) findViewById(R.id.btn_yes);
        btn_yes.setOnClickListener(this);

        txt_name = (TextView) findViewById(R.id.txt_name);
        txt_phone_num = (TextView) findViewById(R.id.txt_phone_num);
        txt_address = (TextView) findViewById(R.id.txt_phone_address);
    }


    @Override
    public void initData() {
    }

    /**
     * Ids other than the two pay buttons leave payment unchanged.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rd_pay_zhifb:
                payment = "2";
                break;
            case R.id.rd_pay_weix:
                payment = "1";
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_add_address:
                // Without the stored login flag the user goes to sign-in instead, and no address
                // can be picked.
                if (SpUtils.getBool("login")) {
                    Intent intent = new Intent(this, SpellAddressActivity.class);
                    intent.putExtra("supplier_id", getIntent().getStringExtra("supplier_id"));
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, A0_SigninActivity.class));
                }
                break;
            case R.id.btn_yes:
                // address_id is set only by an event with code 1 in shop(), so the order cannot be
                // sent until an address has been chosen.
                if (TextUtils.isEmpty(address_id)) {
                    Toast.makeText(this, "请选择收货地址", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Values missing from the intent go into the map as null; is_upstairs here carries
                // the current toggle state, not the original extra.
                HashMap<String, String> params = new HashMap<>();
                params.put("type", getIntent().getStringExtra("type"));
                params.put("user_id", SpUtils.getStr("userid"));
                params.put("supplier_id", getIntent().getStringExtra("supplier_id"));
                params.put("purch_id", getIntent().getStringExtra("purch_id"));
                params.put("product_id", getIntent().getStringExtra("product_id"));
                params.put("buy_nums", goods_num);
                params.put("address_id", address_id);
                params.put("payment", payment);
                params.put("purching_id", getIntent().getStringExtra("purching_id"));
                params.put("is_upstairs", is_upstairs);
                // The request is tagged with this activity, so it can be matched to the screen
                // that sent it.
                OkGo.post("https://pt.spellshop.example/Pay").tag(this).params(params).execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        // Kept in a field because the Alipay handler and the event-0 branch of
                        // shop() both read its detail_id later.
                        spellPayBean = gson.fromJson(s, SpellPayBean.class);
                        // A response without info counts as a failed payment, and neither pay SDK
                        // is called.
                        if (spellPayBean.getInfo() == null) {
                            Toast.makeText(SpellSureOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // payment is read when the response arrives, so switching the radio button
                        // while the request is in flight changes which SDK is used.
                        if (payment.equals("1")) {
                            SpUtils.saveStr("payment_results", "SPELL");
                            // 微信支付
                            mWXapi = WXAPIFactory.createWXAPI(SpellSureOrderActivity.this, "YOUR_WECHAT_APP_ID");
                            mWXapi.registerApp("YOUR_WECHAT_APP_ID");
                            mWxinPay = new WxinPay(SpellSureOrderActivity.this, mWXapi, true);
                            mWxinPay.wxpay(spellPayBean.getInfo().getPay_log());
                        } else if (payment.equals("2")) {
                            // The same pay_log string that WeChat receives is passed as the Alipay
                            // order string.
                            payV2(spellPayBean.getInfo().getPay_log());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(SpellSureOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            // Flips the flag, the is_upstairs value sent to the server, the icon and the total
            // together. With the numbers above, the total moves between 27.80 and 22.80.
            case R.id.img_upstairs:
                if (upstairs) {
                    upstairs = false;
                    is_upstairs = "0";
                    imageLoader.load(img_upstairs, R.drawable.confirmanorder_iocnl_unselected);
                    goods_price = Arith.add(Arith.mul(goods_num, goods_money, 2), shipping_fee, 2);
                    txt_goods_price.setText(goods_price);
                } else {
                    upstairs = true;
                    is_upstairs = "1";
                    imageLoader.load(img_upstairs, R.drawable.confirmanorder_iocn_pitchon);
                    goods_price = Arith.add(Arith.add(Arith.mul(goods_num, goods_money, 2), upstairs_fee, 2), shipping_fee, 2);
                    txt_goods_price.setText(goods_price);
                }
                break;
        }
    }

    private SpellPayBean spellPayBean;

    /**
     * Alipay's payV2 blocks until the user finishes, so it runs on a new thread. Its result map is
     * passed back to mHandler as what = 1.
     */
    public void payV2(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(SpellSureOrderActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created during the activity's construction with the default Looper, so handleMessage runs on
     * the main thread and may touch views and start activities.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(SpellSureOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent(SpellSureOrderActivity.this, PurchingDetalisActivity.class);
                        // Relies on spellPayBean from the pay response, which is always stored
                        // before payV2 is called.
                        intent.putExtra("id", spellPayBean.getInfo().getDetail_id() + "");
                        intent.putExtra("type", "1");
                        startActivity(intent);
                        Log.d("GoodsPayActivity", "支付成功====");
                        finish();
                    } else {
                        Toast.makeText(SpellSureOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Unregisters so the bus stops holding the destroyed activity and stops delivering events to
     * it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    SpellAddressBean.InfoBean spellAddressBean;

    /**
     * Runs on the main thread whatever thread posts the event, so the view updates in case 1 are
     * allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shop(SpellEventBus event) {
        // Code 0 assumes a pay response has already been stored in spellPayBean. Code 1 casts data
        // to an address InfoBean, so the payload must match the code; any other code is ignored.
        switch (event.eventCode) {
            case 0://支付成功，详情
                Intent intent = new Intent(this, PurchingDetalisActivity.class);
                intent.putExtra("id", spellPayBean.getInfo().getDetail_id() + "");
                intent.putExtra("type", "1");
                startActivity(intent);
                finish();
                break;
            case 1://添加或者选择地址
                spellAddressBean = (SpellAddressBean.InfoBean) event.data;
                address_id = spellAddressBean.getAddress_id();
                layout_address.setVisibility(View.VISIBLE);
                txt_name.setText(spellAddressBean.getConsignee());
                txt_phone_num.setText(spellAddressBean.getMobile());
                txt_address.setText(spellAddressBean.getAddress_detail());
                break;
        }
    }
}
