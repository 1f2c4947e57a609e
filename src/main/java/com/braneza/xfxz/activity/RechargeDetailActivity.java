/*
 * Lets a signed-in user choose a top-up amount and a payment method, then starts the payment. The
 * amount comes from one of two preset radio groups or from a free-entry field, and every change
 * updates mRechargeMoney and shows that amount times 100 in mTvCount. Choosing a method in the
 * pay-mode group sets mPaymentId to 1, 2 or 5. Pressing recharge checks the login flag and a
 * minimum amount of 10. getPayOrder then asks the server for order data and hands the response
 * body to the Alipay, WeChat or UnionPay SDK, as mPaymentId selects. Alipay runs on a worker
 * thread and reports its result through mHandler on the main thread.
 */
package com.braneza.xfxz.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.external.alipay.PayResult;
import com.braneza.xfxz.R;
import com.braneza.xfxz.payutils.WxinPay;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class RechargeDetailActivity extends Activity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, View.OnTouchListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvCount;
    private RadioGroup mRgMoneyLittle;
    private RadioGroup mRgMoneyLarge;
    private RadioGroup mRgPayMode;
    private EditText mEtPayMan;
    private EditText mEtNumber;
    private EditText mEtReNumber;
    private EditText mEtMoneyCount;
    private EditText mEtSmsCode;
    private Button mBtnGetCode;
    private Button mBtnRecharge;
    /**
     * Set while one amount group clears the other, so the listener call that clearCheck fires is
     * skipped and does not change the amount.
     */
    private boolean changeRadioGroup = false;
    /**
     * The amount in whole currency units; it starts at 100, so the coin count first shows 10000.
     */
    private int mRechargeMoney = 100;
    private IWXAPI api;
    private ProgressDialog mProgressDialog;
    private SharedPreferences mSp;
    private String mUserId;
    /**
     * Read once in onCreate, so signing in from this screen does not change it until the activity
     * is created again.
     */
    private boolean mIsLogin;
    /**
     * Sent as payment_id and used to choose the SDK after the order comes back; it starts at the
     * value the Alipay button sets.
     */
    private int mPaymentId = 1;
    private WxinPay mWxinPay;
    private String payUrl = "http://203.0.113.1/api/app/xfb_payment.php?amount=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The WeChat API object is created and registered before WxinPay is built, because WxinPay
        // receives it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");

        setContentView(R.layout.activity_recharge_detail);
        mSp = getSharedPreferences("logininfo", MODE_PRIVATE);
        mUserId = mSp.getString("userid", "");
        mIsLogin = mSp.getBoolean("login", false);
        mWxinPay = new WxinPay(this, api, mIsLogin);

        initView();
        setData();
        setListener();
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.top_view_back);
        mTvTitle = (TextView) findViewById(R.id.top_view_text);
        mTvCount = (TextView) findViewById(R.id.tv_recharge_detail_money_count); // 转换欢乐币的数目
        mRgMoneyLittle = (RadioGroup) findViewById(R.id.rg_recharge_detail_money_little);
        mRgMoneyLarge = (RadioGroup) findViewById(R.id.rg_recharge_detail_money_large);
        mRgPayMode = (RadioGroup) findViewById(R.id.rg_recharge_detail_pay_mode);
        mEtPayMan = (EditText) findViewById(R.id.et_recharge_activity_payer);
        mEtNumber = (EditText) findViewById(R.id.et_recharge_activity_number);
        mEtReNumber = (EditText) findViewById(R.id.et_recharge_activity_renumber);
        mEtMoneyCount = (EditText) findViewById(R.id.et_recharge_detail_money);
        mEtSmsCode = (EditText) findViewById(R.id.et_recharge_detail_sms_code);
        mBtnGetCode = (Button) findViewById(R.id.btn_recharge_detail_getcode);
        mBtnRecharge = (Button) findViewById(R.id.btn_recharge_detail_recharge);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle("正在加载...");
        // The dialog cannot be cancelled, so only the request callbacks in getPayOrder close it.
        mProgressDialog.setCancelable(false);
    }

    private void setData() {
        mTvTitle.setText("我要充值");
        // The coin count is the amount times 100, for example 100 becomes "10000".
        mTvCount.setText(mRechargeMoney * 100 + "");
    }

    private void setListener() {
        mIvBack.setOnClickListener(this);
        mRgMoneyLittle.setOnCheckedChangeListener(this);
        mRgMoneyLarge.setOnCheckedChangeListener(this);
        mRgPayMode.setOnCheckedChangeListener(this);
        mBtnGetCode.setOnClickListener(this);
        mBtnRecharge.setOnClickListener(this);
        mEtMoneyCount.setOnTouchListener(this);
        mEtMoneyCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty text sets the amount to 0. One character shows the range hint but is still
                // used: typing "5" gives 5 and a count of 500, and recharge then rejects it
                // because the amount is below 10.
                String trim = charSequence.toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    mRechargeMoney = 0;
                } else {
                    if (trim.length() < 2) {
                        Toast.makeText(RechargeDetailActivity.this, "请输入10-9999之间的整数", Toast.LENGTH_SHORT).show();
                    }
                    // parseInt accepts whole numbers only.
                    mRechargeMoney = Integer.parseInt(trim);
                }
                mTvCount.setText(mRechargeMoney * 100 + "");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 返回
            case R.id.top_view_back:
                finish();
                break;
            case R.id.btn_recharge_detail_recharge:
                // 发起充值请求
                if (mIsLogin) {
                    // The minimum of 10 is the only check made here; the field and the presets are
                    // its only sources of an amount.
                    if (mRechargeMoney < 10) {
                        Toast.makeText(RechargeDetailActivity.this, "您输入的充值金额有误，请重新输入",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        getPayOrder();
                    }
                } else {
                    // When not logged in, the sign-in screen opens and no order is requested.
                    startActivity(new Intent(this, A0_SigninActivity.class));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // One listener serves all three groups, so the group passed in decides whether a payment
        // method or an amount changed.
        if (radioGroup == mRgPayMode) {
            switch (i) {
                // 支付宝
                case R.id.rb_recharge_detail_zhifubao:
                    mPaymentId = 1;
                    Toast.makeText(RechargeDetailActivity.this, "您已选择支付宝充值", Toast.LENGTH_SHORT).show();
                    break;
                // 微信
                case R.id.rb_recharge_detail_weixin:
                    mPaymentId = 2;
                    Toast.makeText(RechargeDetailActivity.this, "您已选择微信充值", Toast.LENGTH_SHORT).show();
                    break;
                // 银联
                case R.id.rb_recharge_detail_yinlian:
                    mPaymentId = 5;
                    Toast.makeText(RechargeDetailActivity.this, "您已选择银联充值", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        } else {
            // clearCheck on the other group calls back into this method with id -1; the flag makes
            // that nested call do nothing, so the amount chosen here survives.
            if (!changeRadioGroup) {
                if (radioGroup == mRgMoneyLittle) {
                    changeRadioGroup = true;
                    mRgMoneyLarge.clearCheck();
                    changeRadioGroup = false;
                } else if (radioGroup == mRgMoneyLarge) {
                    changeRadioGroup = true;
                    mRgMoneyLittle.clearCheck();
                    changeRadioGroup = false;
                }
                // Each preset empties the text field before setting its amount. Emptying the field
                // fires the watcher, which sets the amount to 0, so the assignment must come after
                // setText.
                switch (i) {
                    case R.id.rb_recharge_detail_10:
                        // 清空editText中的内容
                        String s = null;
                        mEtMoneyCount.setText(s);
                        mRechargeMoney = 10;
                        break;
                    case R.id.rb_recharge_detail_20:
                        mEtMoneyCount.setText(null);
                        mRechargeMoney = 20;
                        break;
                    case R.id.rb_recharge_detail_50:
                        mEtMoneyCount.setText(null);
                        mRechargeMoney = 50;
                        break;
                    case R.id.rb_recharge_detail_100:
                        mEtMoneyCount.setText(null);
                        mRechargeMoney = 100;
                        break;
                    case R.id.rb_recharge_detail_200:
                        mEtMoneyCount.setText(null);
                        mRechargeMoney = 200;
                        break;
                    case R.id.rb_recharge_detail_500:
                        mEtMoneyCount.setText(null);
                        mRechargeMoney = 500;
                        break;
                    case R.id.rb_recharge_detail_1000:
                        mEtMoneyCount.setText(null);
                        mRechargeMoney = 1000;
                        break;
                    case R.id.rb_recharge_detail_2000:
                        mEtMoneyCount.setText(null);
                        mRechargeMoney = 2000;
                        break;
                    default:
                        break;
                }
                // Also runs for id -1 from a clearCheck made outside the guard, for example in
                // onTouch; then no case matches and the current amount is shown unchanged.
                mTvCount.setText(mRechargeMoney * 100 + "");
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            case R.id.et_recharge_detail_money:
                // Touching the field takes the amount from its current text, the same way the
                // watcher does, so a preset chosen earlier stops applying.
                String s = mEtMoneyCount.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    mRechargeMoney = 0;
                } else {
                    mRechargeMoney = Integer.parseInt(s);
                }
                mTvCount.setText(mRechargeMoney * 100 + "");
                // Clearing both groups fires onCheckedChanged with id -1; no case matches there,
                // so the amount just parsed is kept.
                mRgMoneyLittle.clearCheck();
                mRgMoneyLarge.clearCheck();

                break;

            default:
                break;
        }
        // Returning false leaves the touch to the EditText, so it still gets focus and moves the
        // cursor.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void getPayOrder() {
        mProgressDialog.show();
        // For example, an amount of 100 with WeChat selected produces
        // "amount=100&user_id=<id>&payment_id=2".
        String url = payUrl + mRechargeMoney + "&user_id=" + mUserId + "&payment_id=" + mPaymentId;
        OkGo.<String>get(url)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The dialog is dismissed in both callbacks, so it closes whether or not
                        // the request succeeds.
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        // The raw response body is the order data each SDK expects; an empty body
                        // shows a server error toast instead.
                        if (!TextUtils.isEmpty(s)) {
                            switch (mPaymentId) {
                                // 支付宝支付
                                case 1:
                                    payV2(s);
                                    break;
                                // 微信支付
                                case 2:
                                    mWxinPay.wxpay(s);
                                    break;
                                // 银联支付
                                case 5:
                                    // The activity is the UnionPay SDK's context, and the order
                                    // data comes from the server response.
                                    UPPayAssistEx.startPay(RechargeDetailActivity.this, null, null, s, "00");
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            Toast.makeText(RechargeDetailActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        Toast.makeText(RechargeDetailActivity.this, "网络出错，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * 支付宝支付
     */
    public void payV2(final String orderInfo) {
        // PayTask.payV2 blocks until the payment UI finishes, so it runs on a new thread and not
        // on the main thread.
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(RechargeDetailActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                // what = 1 is the only case handleMessage acts on; the result map travels in obj.
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * Created during activity construction on the main thread, so handleMessage runs there and may
     * show toasts.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The cast matches the Map that payV2's runnable puts in msg.obj.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    Log.e("TbsReaderView", "handleMessage: " + resultInfo + "......" + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(RechargeDetailActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(RechargeDetailActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
