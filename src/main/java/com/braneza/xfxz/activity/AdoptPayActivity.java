/*
 * Payment screen for an adoption order, which reads payId, url and price from the launching
 * intent. When the user confirms, it fetches a payment string from url with OkGo and hands it to
 * Alipay (payId 1), WeChat through WxinPay (payId 2) or UnionPay (payId 5). The Alipay call
 * blocks, so it runs on a worker thread and posts its result map to mHandler on the main thread.
 * mHandler treats resultStatus "9000" as success, which opens InadaActivity and closes this
 * screen. Without a non-empty url no progress dialog is created, and the confirm button then does
 * nothing.
 */
package com.braneza.xfxz.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
 * 认养支付方式页面
 */

public class AdoptPayActivity extends XBaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private Button mBtnConfirm;
    private IWXAPI mWXapi;
    private WxinPay mWxinPay;
    /**
     * Exists only when the intent carried a non-empty url, and getPayData uses a null value here
     * to skip the request.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Selects the payment channel: 1 is Alipay, 2 is WeChat and 5 is UnionPay; the value is -1
     * when the extra is absent, and onClick then ignores the confirm button.
     */
    private int payId;
    /**
     * Address that returns the payment string for the chosen channel; getPayData also uses it as
     * the OkGo cache key.
     */
    private String url;
    private String price;

    private TextView mTvPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_goods);
    }

    @Override
    protected void initView() {

        // The WeChat API object is registered under the app id before WxinPay wraps it, so wxpay
        // calls go through a registered instance.
        mWXapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        mWXapi.registerApp("YOUR_WX_APP_ID");
        mWxinPay = new WxinPay(this, mWXapi,true);

        mIvBack = (ImageView) findViewById(R.id.top_view_back);
        mTvTitle = (TextView) findViewById(R.id.top_view_text);

        mTvPrice = (TextView) findViewById(R.id.tv_order_price);
        mBtnConfirm = (Button) findViewById(R.id.btn_order_commit);

        Intent urlIntent = getIntent();
        if (urlIntent != null) {
            payId = urlIntent.getIntExtra("payId", -1);
            url = urlIntent.getStringExtra("url");
            price = urlIntent.getStringExtra("price");

            // The dialog is built only when there is something to load, which makes the url check
            // in this method the gate for the whole payment flow.
            if (!TextUtils.isEmpty(url)){
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setTitle("正在加载...");
                mProgressDialog.setCancelable(false);//设置progressdialog不可取消
            }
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


    /**
     * Tag for messages that carry an Alipay result from the worker thread in payV2.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created as a field initializer while the activity is built on the main thread, so the
     * handler runs on the main looper and may show Toasts and start activities.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    Log.e(TAG, "handleMessage: "+ resultInfo + "......" + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(AdoptPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();


                        // On success the user moves on to InadaActivity, and finish() removes this
                        // screen from the back stack.
                        Intent intent = new Intent(AdoptPayActivity.this,InadaActivity.class);
                        startActivity(intent);
                        finish();

                    } else {
                        Toast.makeText(AdoptPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view_back:
                finish();
                break;
            case R.id.btn_order_commit:

                // Cases 1, 2 and 5 all fetch the payment string, and getPayData picks the channel
                // again from payId once the response arrives; any other id leaves the button
                // inert.
                switch (payId){
                    case 1:
                    case 2:
                        getPayData();
                        break;
                    case 5:
                        getPayData();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    private void getPayData() {
        // No dialog means no url was supplied, so nothing is requested.
        if (mProgressDialog == null) {
            return;
        }
        mProgressDialog.show();

        // GET url, tagging the request with this activity and caching it under url with
        // CacheMode.DEFAULT.
        OkGo.<String>get(url)
                .tag(this)
                .cacheKey(url)
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if(mProgressDialog.isShowing()){
                            mProgressDialog.dismiss();
                        }

                        // An empty body is reported as a server error and no payment channel is
                        // started.
                        if (TextUtils.isEmpty(s)){
                            Toast.makeText(AdoptPayActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                        else{
                            if (payId == 1){
                                // payV2 only starts a worker thread and returns at once, so
                                // finish() runs while the Alipay request is still in flight.
                                payV2(s);
                                finish();

                            }else if (payId == 2){
                                SharedPreferences mSharedPreferences;
                                mSharedPreferences = getSharedPreferences("loginingo", Context.MODE_PRIVATE);
                                // commit() writes the flag synchronously, so it is stored before
                                // WeChat pay is launched.
                                mSharedPreferences.edit().putInt("flag",1).commit();
                                mWxinPay.wxpay(s);
                                finish();
                            }else if (payId == 5){
                                // The trimmed response body is passed to UnionPay as the
                                // transaction string, together with the mode argument "00".
                                UPPayAssistEx.startPay(AdoptPayActivity.this, null, null, s.trim(), "00");
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Network or server failure closes the dialog and leaves the user on this
                        // screen to retry.
                        if(mProgressDialog.isShowing()){
                            mProgressDialog.dismiss();
                        }
                        Toast.makeText(AdoptPayActivity.this, "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }



    //支付宝支付
    public void payV2(final String orderInfo) {

        // PayTask.payV2 blocks until the Alipay flow ends, so it must not run on the main thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(AdoptPayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo,true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Hands the result map to mHandler, which decodes it on the main thread.
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
