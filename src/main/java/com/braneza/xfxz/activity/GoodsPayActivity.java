/*
 * Payment screen that reads a method id, a request url and a price from the intent and shows the
 * price. On confirm it fetches the url and hands the response to one SDK chosen by payId. Id 1
 * runs Alipay's PayTask on a background thread and posts the result map to mHandler on the main
 * thread. Id 2 passes the response to WxinPay and closes the screen. Id 5 starts UnionPay, whose
 * outcome comes back through onActivityResult. A non-cancelable progress dialog is shown for the
 * duration of the request.
 */
package com.braneza.xfxz.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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

/**
 * 付款信息
 */

public class GoodsPayActivity extends XBaseActivity implements View.OnClickListener {


    private ImageView mIvBack;
    private TextView mTvTitle;

    private TextView mTvPrice;
    private Button mBtnConfirm;

    private ProgressDialog mProgressDialog;

    private String url;
    /**
     * Set to -1 when the intent lacks "payId"; any value other than 1, 2 or 5 makes the confirm
     * button do nothing.
     */
    private int payId;
    private String price;

    //  微信相关
    private IWXAPI mWXapi;
    private WxinPay mWxinPay;

    //  支付宝相关
    private static final int SDK_PAY_FLAG = 1;

    // 在主线程处理支付宝支付结果
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    Log.e(TAG, "handleMessage: " + resultInfo + "......" + resultStatus);
                    // TextUtils.equals handles a null status without throwing.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(GoodsPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // The screen closes only on success; after a failure it stays open so the
                        // confirm button can be pressed again.
                        finish();
                    } else {
                        Toast.makeText(GoodsPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pay_goods);

    }

    @Override
    protected void initView() {
        // 支付相关
        mWXapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        mWXapi.registerApp("YOUR_WX_APP_ID");
        mWxinPay = new WxinPay(GoodsPayActivity.this, mWXapi, true);

        Intent urlIntent = getIntent();
        if(urlIntent != null) {
            payId = urlIntent.getIntExtra("payId", -1);
            url = urlIntent.getStringExtra("url");
            price = urlIntent.getStringExtra("price");

            // An empty url or price returns before any view or the progress dialog has been looked
            // up or created.
            if(TextUtils.isEmpty(url) || TextUtils.isEmpty(price)) {
                return;
            }

            mIvBack = findViewById(R.id.top_view_back);
            mTvTitle = findViewById(R.id.top_view_text);
            mTvPrice = findViewById(R.id.tv_order_price);
            mBtnConfirm = findViewById(R.id.btn_order_commit);


            // Shown in getPayData and dismissed in both request callbacks.
            mProgressDialog = new ProgressDialog(GoodsPayActivity.this);
            mProgressDialog.setTitle("正在加载...");
            mProgressDialog.setCancelable(false);

        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setData() {
        mTvTitle.setText("付款信息");

        mTvPrice.setText(price);

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setListener() {
        mIvBack.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_view_back:
                finish();
                break;
            case R.id.btn_order_commit:

                switch (payId) {
                    // Case 1 has no break and falls into case 2, so Alipay and WeChat share one
                    // getPayData call; the branch on payId happens in onSuccess.
                    case 1:
                        // 支付宝
                    case 2:
                        // 微信支付
                        getPayData();
                        break;
                    case 5:
                        // 银联支付
                        getPayData();
                        break;
                }

                break;
        }
    }

    // 网络请求
    private void getPayData() {

        mProgressDialog.show();

        // The url comes from the intent unchanged and is requested as is.
        OkGo.<String>get(url)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        // Checked so that dismiss runs only while the dialog is actually showing.
                        if(mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }

                        if(TextUtils.isEmpty(s)) {
                            Toast.makeText(GoodsPayActivity.this,
                                    "服务器异常，请稍后再试",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            if(payId == 1) {
                                //  支付宝支付
                                payV2(s);
                            } else if (payId == 2) {
                                //  微信支付
                                mWxinPay.wxpay(s);
                                // The screen closes as soon as the WeChat request is handed off;
                                // no WeChat result is handled in this class.
                                finish();
                            } else if (payId == 5) {
                                // 银联支付
                                if(!TextUtils.isEmpty(s)) {
                                    // Passed unchanged as the mode argument of UnionPay's
                                    // startPay.
                                    String mode = "00";

                                    // The UnionPay result comes back through onActivityResult as a
                                    // "pay_result" extra.
                                    UPPayAssistEx.startPay(GoodsPayActivity.this, null, null, s, mode);
                                }
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        if(mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }

                        Toast.makeText(GoodsPayActivity.this,
                                "服务器异常，请稍后重试",
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 支付宝支付
     *
     * @param orderInfo
     *            服务端返回的订单信息
     *            必须异步调用
     */
    public void payV2(final String orderInfo) {

        // PayTask.payV2 blocks until the Alipay flow ends, so the call runs on a new thread and
        // the result crosses back to the UI thread as a Message.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(GoodsPayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // mHandler handles this on the main thread, where the toast and finish calls in
                // its handler are made.
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // With no result intent, nothing is shown and the screen stays open.
        if (data == null) {
            return;
        }

        String str = data.getExtras().getString("pay_result");
        // 没有任何支付
        if (resultCode == 0) {

            Intent intentReturn = new Intent(GoodsPayActivity.this, InadaActivity.class);
            startActivity(intentReturn);

            finish();

        } else if (str.equalsIgnoreCase("success")) {// 支付成功
            String sign;
            if (data.hasExtra("result_data")) {
                Bundle bundle1 = data.getExtras();
                sign = bundle1.getString("sign");
            }

        } else if (str.equalsIgnoreCase("fail")) {
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();


        } else if (str.equalsIgnoreCase("cancel")) {
            Toast.makeText(this, "您已取消了本次订单", Toast.LENGTH_SHORT).show();
        }
    }
}
