/*
 * Shows one paddy listing passed in the launching intent and lets the user choose an area in half
 * steps, apply an online or offline coupon, spend coins, and pay. Every control that changes the
 * order resets or updates the shared fields currentCount, couponPrice, couponId and mCoinCount,
 * then calls getPayPrice, which rewrites payPrice and the price label. Online coupons are fetched
 * and matched on the device; offline coupons and codes are checked by the server. Commit hands
 * payPrice to the Alipay helper, or runs a two-step WeChat flow: requestOrderinfo creates the
 * order, then wxpaycommit fetches the signed payload.
 */
package com.braneza.xfxz.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.CouponBean;
import com.braneza.xfxz.bean.PaddyBean;
import com.braneza.xfxz.payutils.Alipay;
import com.braneza.xfxz.payutils.WxinPay;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for clicks, radio-group changes and the coin check box itself; the two onCheckedChanged
 * overloads are told apart by parameter type, and both radio groups share the RadioGroup one.
 */
public class InadaAdoptDetailActivity extends FragmentActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener , CompoundButton.OnCheckedChangeListener {

    public static final String MODE = "01";
    private static final String TAG = InadaAdoptDetailActivity.class.getSimpleName();

    private ImageView top_view_back;
    private ImageView img_inada_head;
    private TextView tv_paddy_name;         //种类
    private TextView tv_paddy_price;        //价格
    private TextView tv_paddy_num;          //面积
    private TextView tv_paddy_yield;        //剩余
    private TextView top_view_text;
    private TextView mTvAdd;                //大米加
    private TextView mTvSub;                //大米减
    private TextView mTvAdoptCount;         //大米认养总数
    private RadioGroup inada_select;        //支付方式
    private RadioButton inada_alipay;       //支付宝
    private RadioButton inada_weix;         //微信
    private RadioButton inada_upay;         //银联

    /**
     * Area chosen so far, changed only in steps of 0.5 from 0; maxCount is the listing's remaining
     * area and stays 0 when no listing was passed in.
     */
    private double currentCount = 0;
    private double maxCount = 0;
    private RadioGroup mRgCoupon;
    private RadioButton mRbOnline;         //线上
    private RadioButton mRbOutline;        //线下
    private RadioButton mRbNone;           //不使用
    private boolean isOnline = true;
    /**
     * Sent as the first argument of mAlipay.getData; replaced by the upper-cased offline-dialog
     * entry, and after a good check by the fenxiao_code the server returns.
     */
    private String mCode = "PJZB";
    /**
     * Empty means no coupon applied; set by the online match, the offline check or a result
     * delivered to onActivityResult.
     */
    private String couponId = "";
    private String mCouponNum;
    private String mCouponPwd;
    private TextView mTvCoupon;            //优惠券
    private CheckBox mCbCoin;              //是否使用幸福币
    private TextView mTvCoinHave;          //拥有幸福币数量
    private LinearLayout mLlCoin;          //包含使用多少幸福币及+-
    private TextView mTvCoinCount;         //使用的幸福币数
    private TextView mTvPayPrice;          //应付款
    private Button btn_inada_commit;
    private AlertDialog mDialogCheckCoupon;
    private EditText mEtCouponPwd;
    private EditText mEtCouponNum;
    private EditText mEtCode;
    private SpinKitView mDialogLoading;
    /**
     * Set by the offline dialog's OK handler; true only when the entries are complete enough to
     * send to the server.
     */
    private boolean isCheck = false;       //是否需要校验线下优惠券
    /**
     * Coins are counted in steps of 100 and getPayPrice takes off mCoinCount/100 in whole units;
     * mCoinMaxCount is user_money times 100, so both use the same scale.
     */
    private int mCoinCount = 0;
    private int mCoinMaxCount = 0;
    private double unitPrice = 0;          //每亩单价
    private double coinPrice = 0;          //幸福币价格
    private double couponPrice = 0;        //优惠券价格
    /**
     * Written as a side effect of each getPayPrice call; the Alipay branch reads this field, so it
     * holds the last computed amount, not a fresh one.
     */
    private double payPrice = 0;           //应付款
    private PopupWindow mPopupWindow;
    private PaddyBean.DataBean mData_bean;

    private WxinPay mWxinPay;
    private Alipay mAlipay;

    private PayReq mPayReq;
    private SharedPreferences mSharedPreferences;
    private ImageView mIvShare;
    private String mUserid;
    private IWXAPI api;
    private Map<String, String> resultunifiedorder;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_paddy_jian:
                // Stepping down drops any coupon, so a coupon matched at the larger amount cannot
                // stay on a smaller order; checking "none" also re-enters onCheckedChanged, which
                // zeroes the coupon again. Example: 1.0 becomes 0.5 and the discount label shows
                // 0.0.
                if (this.currentCount > 0) {
                    this.currentCount -= 0.5;
                    this.mTvAdoptCount.setText(currentCount + "");
                    mRgCoupon.check(R.id.rb_paddy_adopt_coupon_none);
                    couponPrice = 0;
                    couponId = "";
                    // Coins are only cleared when the area reaches zero; at 0.5 or more the chosen
                    // coin count is kept.
                    if (currentCount == 0){
                        mCoinCount = 0;
                    }
                    mTvCoupon.setText("已优惠" + couponPrice + "元");
                    mTvCoinCount.setText(mCoinCount + "");
                    mTvPayPrice.setText(String.format("%.2f", getPayPrice()));
                } else {
                    Toast.makeText(this, "亲，已经是最少了", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_paddy_jia:
                // The limit is tested before adding, e.g. with maxCount 1.0 the count goes 0, 0.5,
                // 1.0 and the next tap shows the toast. Coupon and coins are kept when stepping
                // up.
                if (this.currentCount < this.maxCount) {
                    this.currentCount += 0.5;
                    this.mTvAdoptCount.setText(currentCount + "");
                    mTvPayPrice.setText(String.format("%.2f", getPayPrice()));
                } else {
                    Toast.makeText(this, "亲，已经是最大了", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.btn_inada_commit:
                // Nothing is paid for an empty order. The WeChat button starts the server order;
                // the UnionPay button only shows a toast; any other choice, Alipay by default,
                // passes payPrice, the listing id and the area to the Alipay helper.
                if (currentCount > 0) {
                    if (inada_select.getCheckedRadioButtonId() == R.id.inada_weix) {
                        requestOrderinfo();
                    } else if (inada_select.getCheckedRadioButtonId() ==R.id.inada_upay){
                        Toast.makeText(InadaAdoptDetailActivity.this,"银联支付暂未开通，请先选择其他支付方式",Toast.LENGTH_SHORT).show();
                    } else {
                        mAlipay.setPayPrice(payPrice);
                        mAlipay.setId(mData_bean.getDaotian_id());
                        mAlipay.setCurrentCount(currentCount);
                        mAlipay.getData(mCode,String.valueOf(mCoinCount),String.valueOf(couponPrice),String.valueOf(couponId));
                    }
                } else {
                    Toast.makeText(this, "请先选择认养亩数", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.top_view_back:
                this.finish();
                break;
            case R.id.btn_outline_discount_dialog_ok:
                // mCode is overwritten by the entry even when it is empty. Without a code: both
                // coupon fields filled sends a check, both empty just closes the dialog, one
                // filled shows a toast. With a code, both empty also sends a check, so a code can
                // be checked on its own.
                mCode = mEtCode.getText().toString().trim().toUpperCase();
                mCouponNum = mEtCouponNum.getText().toString().trim();
                mCouponPwd = mEtCouponPwd.getText().toString().trim();
                if (TextUtils.isEmpty(mCode)) {
                    if (!TextUtils.isEmpty(mCouponNum) && !TextUtils.isEmpty(mCouponPwd)) {
                        isCheck = true;
                    } else if (TextUtils.isEmpty(mCouponNum) && TextUtils.isEmpty(mCouponPwd)) {
                        isCheck = false;
                        if (mDialogCheckCoupon.isShowing()) {
                            mDialogCheckCoupon.dismiss();
                        }
                    } else {
                        isCheck = false;
                        Toast.makeText(this, "优惠券账号密码必须同时输入", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (!TextUtils.isEmpty(mCouponNum) && !TextUtils.isEmpty(mCouponPwd)) {
                        isCheck = true;
                    } else if (TextUtils.isEmpty(mCouponNum) && TextUtils.isEmpty(mCouponPwd)) {
                        isCheck = true;
                    } else {
                        isCheck = false;
                        Toast.makeText(this, "优惠券账号密码必须同时输入", Toast.LENGTH_SHORT).show();
                    }
                }

                if (isCheck) {
                    mDialogLoading.setVisibility(View.VISIBLE);
                    // The spinner stays visible until a network callback hides it.
                    netCheckCoupon(mCouponNum, mCouponPwd, mCode);
                }
                break;

            case R.id.top_view_share:
                showShare();
                break;
            default:
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: mSharedPreferences is read before the payment helpers are built, because
        // isLogin reads it and would fail on a null field.
        super.onCreate(savedInstanceState);
        ShareSDK.initSDK(this);
        this.api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");

        this.setContentView(R.layout.frag_inada_adopt_detail);

        mPayReq=new PayReq();
        // Without extras mData_bean stays null and unitPrice stays 0, so every price works out as
        // 0.
        if (this.getIntent().getExtras() != null) {
            mData_bean = (PaddyBean.DataBean) this.getIntent().getExtras().getSerializable("data");
            // Double.parseDouble throws NumberFormatException if the listing price is not numeric.
            unitPrice = Double.parseDouble(mData_bean.getDaotian_price());
        }
        mSharedPreferences = getSharedPreferences("logininfo", MODE_PRIVATE);
        mUserid = mSharedPreferences.getString("userid", null);

        mWxinPay = new WxinPay(InadaAdoptDetailActivity.this, api, isLogin());

        mAlipay = new Alipay(this.isLogin(),this,mUserid);

        //the global ImageLoader
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this)
                .build();
        // The global ImageLoader must be initialised before setMDataBean calls displayImage.
        ImageLoader.getInstance().init(configuration);

        // initView must run first because setMDataBean and loadCoinCount write into the views it
        // looks up.
        initView();
        setMDataBean();

        loadCoinCount();
    }

    private void initView() {
        top_view_back = (ImageView) findViewById(R.id.top_view_back);
        top_view_back.setOnClickListener(this);
        top_view_text = (TextView) findViewById(R.id.top_view_text);

        mIvShare = (ImageView) findViewById(R.id.top_view_share);
        // The share icon in the shared title bar layout is shown only on this screen and opens
        // showShare.
        mIvShare.setVisibility(View.VISIBLE);
        mIvShare.setOnClickListener(this);
        img_inada_head = (ImageView) findViewById(R.id.img_inada_head);
        tv_paddy_name = (TextView) findViewById(R.id.tv_paddy_name);
        tv_paddy_price = (TextView) findViewById(R.id.tv_paddy_price);
        tv_paddy_num = (TextView) findViewById(R.id.tv_paddy_num);
        tv_paddy_yield = (TextView) findViewById(R.id.tv_paddy_yield);
        this.mTvSub = (TextView) findViewById(R.id.tv_paddy_jian);
        this.mTvAdd = (TextView) findViewById(R.id.tv_paddy_jia);
        this.mTvAdoptCount = (TextView) findViewById(R.id.tv_paddy_adopt_num);
        this.mTvSub.setOnClickListener(this);
        this.mTvAdd.setOnClickListener(this);

        this.mRgCoupon = (RadioGroup) findViewById(R.id.rg_paddy_adopt_coupon);
        this.mRbOnline = (RadioButton) findViewById(R.id.rb_paddy_adopt_coupon_online);
        this.mRbOutline = (RadioButton) findViewById(R.id.rb_paddy_adopt_coupon_outline);
        this.mRbNone = (RadioButton) findViewById(R.id.rb_paddy_adopt_coupon_none);
        // Both this group and inada_select report to the same onCheckedChanged, which tells them
        // apart by the checked id.
        this.mRgCoupon.setOnCheckedChangeListener(this);

        this.mTvCoupon = (TextView) findViewById(R.id.tv_paddy_adopt_coupon_money);
        this.mTvCoupon.setText("已优惠" + couponPrice + "元");

        this.mCbCoin = (CheckBox) findViewById(R.id.cb_paddy_adopt_choose_coin);
        this.mCbCoin.setOnCheckedChangeListener(this);

        this.mTvCoinHave = (TextView) findViewById(R.id.tv_paddy_adopt_coin_have);

        this.mLlCoin = (LinearLayout) findViewById(R.id.ll_paddy_adopt_coin);
        this.mTvCoinCount = (TextView) findViewById(R.id.tv_paddy_adopt_coin_num);

        this.mTvPayPrice = (TextView) findViewById(R.id.tv_paddy_adopt_pay_money);
        this.mTvPayPrice.setText("0.00");

        btn_inada_commit = (Button) findViewById(R.id.btn_inada_commit);
        btn_inada_commit.setOnClickListener(this);
        inada_select = (RadioGroup) findViewById(R.id.inada_select);
        inada_alipay  = (RadioButton) findViewById(R.id.inada_alipay);
        inada_weix  = (RadioButton) findViewById(R.id.inada_weix);
        inada_upay  = (RadioButton) findViewById(R.id.inada_upay);
        inada_select.setOnCheckedChangeListener(this);
        // Checked after the listener is set, so Alipay is the default payment choice and the
        // listener also runs once.
        inada_select.check(R.id.inada_alipay);
    }

    //应付款：整亩按单价、半亩按单价的0.54计算，减去优惠券后向下取整到10元，再减去幸福币数/100
    private double getPayPrice() {
        payPrice =unitPrice*currentCount - (mCoinCount/100) - couponPrice;
        // tt counts half units, t1 whole units and t2 a leftover half, which costs 0.54 of the
        // unit price. Example: unitPrice 985, count 1.5 gives tt 3, t1 1, t2 1, so 985 + 531.9 =
        // 1516.9 minus any coupon.
        int tt = (int)((currentCount/0.5));
        int t1 = tt/2;
        int t2 = tt%2;
        payPrice = unitPrice*t1 + unitPrice*0.54*t2 - couponPrice;
        // The int cast truncates and the division drops the last digit, so 1516.9 becomes 1510.
        // Coins come off after rounding: 250 coins give 250/100 = 2 in integer division, leaving
        // 1508.
        payPrice = ((int) (payPrice)/10) * 10d;
        payPrice -=(mCoinCount/100);

        // Large coupons or coins can push the amount below zero; it is clamped so the label and
        // the Alipay amount never go negative.
        if (payPrice < 0){
            payPrice = 0;
        }
        return payPrice;
    }

    /**
     * Builds the one-key share sheet with fixed links; the listing's image path is appended to the
     * same host used for the header image.
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle("稻田认养");
        // titleUrl标题链接
        oks.setTitleUrl("http://203.0.113.10/nongye.php");
        // text是分享文本
        oks.setText("幸福小站稻田认养");
        // url分享链接
        oks.setUrl("http://203.0.113.10/nongye.php");
        String image = "http://203.0.113.10/"+mData_bean.getDaotian_img();
        // imageUrl是图片的网络路径
        oks.setImageUrl(image);
        // comment是对这条分享的评论
        oks.setComment("我是测试评论文本");
        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://203.0.113.10/nongye.php");
        // 启动分享GUI
        oks.show(this);
    }

    /**
     * Fetches the user's coupons, keeps the usable ones, drops any whose minimum spend exceeds the
     * order, and applies the one with the highest face value. The progress dialog cannot be
     * cancelled and is closed in both callbacks.
     */
    private void chooseOnlineCoupon() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("正在检索您拥有的优惠券...");
        progressDialog.setMessage("正在智能匹配优惠最多的优惠券...");
        progressDialog.show();
        String url = "http://203.0.113.10/api/app/usercenter.php?act=coupon_list&user_id=" + mUserid;
        GetRequest request = OkGo.get(url)//
                .tag(this)                     // 请求的 tag, 主要用于取消对应的请求
                .cacheKey("cacheKey")    // 设置当前请求的缓存key
                .cacheMode(CacheMode.DEFAULT);
        request.execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                CouponBean couponBean = new Gson().fromJson(s, CouponBean.class);
                int code = couponBean.getCode();
                if (code == 200) {
                    if (couponBean.getData() == null){
                        Toast.makeText(InadaAdoptDetailActivity.this,"您还没有优惠券，快去优惠中心领取吧",Toast.LENGTH_LONG).show();
                    } else {
                        Log.e("XXX", "onSuccess: " + couponBean.getData().size());
                        List<CouponBean.Coupon> coupons = new ArrayList<CouponBean.Coupon>();
                        for (CouponBean.Coupon coupon : couponBean.getData()) {
                            // A coupon is usable only when use_status is 0, time_status is 1 and
                            // set_status is 1; all three must hold.
                            if (coupon.getUse_status() == 0 && coupon.getTime_status() == 1&&coupon.getSet_status()==1) {
                                coupons.add(coupon);
                            }
                        }
                        Log.e("XXX", "onSuccess: " + coupons.size());
                        if (coupons.size()<=0){
                            Toast.makeText(InadaAdoptDetailActivity.this,"您还没有可使用的优惠券", Toast.LENGTH_LONG).show();
                        } else {
                            // couponPrice was zeroed by the online radio branch before this
                            // request, and adding mCoinCount/100 back undoes the coin deduction,
                            // so each threshold is compared with the rounded price before coins.
                            // Example: 1508 with 250 coins gives 1510, so more_price 2000 is
                            // removed and 1500 is kept.
                            Iterator<CouponBean.Coupon> iterator = coupons.iterator();
                            while (iterator.hasNext()){
                                double p1 = getPayPrice();
                                double cp = Double.parseDouble(iterator.next().getMore_price());
                                if ((p1 + mCoinCount/100)< cp){
                                    iterator.remove();
                                }
                            }
                            Log.e("XXX", "onSuccess: "+coupons.size() );
                            if (coupons.size()<=0){
                                Toast.makeText(InadaAdoptDetailActivity.this,"没有合适的优惠券", Toast.LENGTH_LONG).show();
                            } else {
                                // Strict greater-than keeps the earliest coupon on a tie. If no
                                // face value is above 0, index stays 0 and the first remaining
                                // coupon's id is applied with a price of 0.
                                int index = 0;
                                couponPrice = 0d;
                                for (int i = 0; i < coupons.size(); i++) {
                                    double c =Double.parseDouble(coupons.get(i).getFace_value());
                                    if (c > couponPrice){
                                        couponPrice = c;
                                        index = i;
                                    }
                                    Log.e("XXX", "onSuccess: i == " + i +", " +coupons.get(i).getFace_value() );
                                    Log.e("XXX", "onSuccess: i == " + i +", " +coupons.get(i).getCard_id() );

                                }
                                Toast.makeText(InadaAdoptDetailActivity.this,"已匹配到最合适的优惠券", Toast.LENGTH_LONG).show();
                                couponId = coupons.get(index).getCard_id();
                                mTvCoupon.setText("已优惠"  + couponPrice +"元");
                                // The price is recomputed after couponPrice is set, so the label
                                // and payPrice include the discount.
                                mTvPayPrice.setText(String.format("%.2f", getPayPrice()));
                                Log.e("XXX", "onSuccess: index == " + index + "," + couponPrice + "," +couponId);
                            }
                        }
                    }
                } else {
                    Toast.makeText(InadaAdoptDetailActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                }
            }

            // On failure only the dialog is closed; the coupon stays at 0 from the radio handler.
            @Override
            public void onError(Call call, Response response, Exception e) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Builds a new dialog each time, so mEtCode, mEtCouponNum, mEtCouponPwd and mDialogLoading
     * point at the most recent dialog. It reuses the title bar layout, hides the left and search
     * items and turns the share icon into a close button; OK is handled by the activity's onClick.
     */
    private void showDialog() {
        this.mDialogCheckCoupon = new AlertDialog.Builder(InadaAdoptDetailActivity.this)
                .setCancelable(false).create();
        View dialogView = View.inflate(InadaAdoptDetailActivity.this, R.layout.outline_discount_dialog, null);
        this.mDialogCheckCoupon.setView(dialogView);

        TextView tvText = (TextView) dialogView.findViewById(R.id.top_view_text);
        tvText.setText("线下推荐");
        TextView tvLeft = (TextView) dialogView.findViewById(R.id.top_view_back);
        tvLeft.setVisibility(View.GONE);
        TextView tvRight = (TextView) dialogView.findViewById(R.id.top_view_search);
        tvRight.setVisibility(View.GONE);

        ImageView ivRight = (ImageView) dialogView.findViewById(R.id.top_view_share);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.item_info_header_close_icon);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogCheckCoupon.dismiss();
            }
        });
        this.mEtCode = (EditText) dialogView.findViewById(R.id.et_outline_discount_dialog_code);
        this.mEtCouponNum = (EditText) dialogView.findViewById(R.id.et_outline_discount_dialog_num);
        this.mEtCouponPwd = (EditText) dialogView.findViewById(R.id.et_outline_discount_dialog_pwd);
        Button button = (Button) dialogView.findViewById(R.id.btn_outline_discount_dialog_ok);
        mDialogLoading = (SpinKitView)dialogView.findViewById(R.id.spin_kit_dialog);
        button.setOnClickListener(this);
        this.mDialogCheckCoupon.show();
    }

    /**
     * Sends the coupon number, password and code, each escaped with Uri.encode, with the order
     * total. On code 200 it applies the returned id, face value and code and closes the dialog;
     * any other code shows the server's msg and leaves the dialog open for another try.
     */
    private void netCheckCoupon(String num, String pwd, String code) {
        // Adding mCoinCount/100 back undoes the coin deduction, so the server sees the rounded
        // price before coins, e.g. 1508 with 250 coins sends 1510.
        double total = getPayPrice()+(mCoinCount/100);
        String url = "http://203.0.113.10/api/app/coupon.php?act=check_coupon&card_id="+Uri.encode(num)
                +"&card_pass="+Uri.encode(pwd)+"&fenxiao_code="+Uri.encode(code)+"&price="+total;
        GetRequest request = OkGo.get(url)//
                .tag(this)                     // 请求的 tag, 主要用于取消对应的请求
                .cacheKey("cacheKey")    // 设置当前请求的缓存key
                .cacheMode(CacheMode.DEFAULT);
        request.execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (mDialogLoading.isShown()) {
                    mDialogLoading.setVisibility(View.GONE);
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.optInt("code");
                    if (code == 200){

                        JSONObject jsonData = jsonObject.optJSONObject("data");
                        if (jsonData != null){
                            couponId = jsonData.optString("id");
                            // Double.parseDouble throws NumberFormatException, which this catch
                            // does not handle, if face_value is missing or not numeric.
                            couponPrice = Double.parseDouble(jsonData.optString("face_value"));
                            mTvCoupon.setText("已优惠"  + couponPrice +"元");
                            mTvPayPrice.setText(String.format("%.2f", getPayPrice()));
                            mCode = jsonData.optString("fenxiao_code");
                            jsonData.optString("more_price");
                        }
                        // The dialog also closes when the response has code 200 but no data, and
                        // then the coupon stays at 0.
                        if (mDialogCheckCoupon.isShowing()) {
                            mDialogCheckCoupon.dismiss();
                        }

                    } else {
                        Toast.makeText(InadaAdoptDetailActivity.this,jsonObject.optString("msg"),Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(InadaAdoptDetailActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                if (mDialogLoading.isShown()) {
                    mDialogLoading.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Runs each time the screen returns to the front, so remaining area is shown minus the current
     * choice, e.g. 3 with 1.5 chosen shows 1.5.
     */
    @Override
    protected void onResume() {
        super.onResume();
        tv_paddy_yield.setText( Double.parseDouble(mData_bean.getDaotian_shengyu()) - currentCount +"亩");
    }

    /**
     * Fills the header from the listing and sets maxCount from the trimmed remaining area; with no
     * listing nothing is filled, and maxCount stays 0, so the add button only shows its toast.
     */
    public void setMDataBean() {

        if (mData_bean != null) {
            ImageLoader.getInstance().displayImage("http://203.0.113.10/" + mData_bean.getDaotian_img(), img_inada_head);
            top_view_text.setText("小站认养");
            tv_paddy_name.setText(mData_bean.getDaotian_name());
            tv_paddy_price.setText(mData_bean.getDaotian_price() + "元/亩/年");
            tv_paddy_num.setText(mData_bean.getDaotian_mianji() + "亩");
            tv_paddy_yield.setText(mData_bean.getDaotian_shengyu() + "亩");
            maxCount = Double.parseDouble(mData_bean.getDaotian_shengyu().trim());
        }
    }

    /**
     * Loads the user's coin balance into mCoinMaxCount, which caps the coin add button.
     */
    private void loadCoinCount() {
        // 获取用户的幸福币数量
        String url = "http://203.0.113.10/api/app/xfb.php?act=get_xfb&user_id=" + mUserid;
        GetRequest request = OkGo.get(url)//
                .tag(this)                     // 请求的 tag, 主要用于取消对应的请求
                .cacheKey("cacheKey")    // 设置当前请求的缓存key
                .cacheMode(CacheMode.DEFAULT);
        request.execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {

                        JSONObject jsonData = jsonObject.getJSONObject("data");
                        // user_money is scaled by 100 to match the coin steps, e.g. 12 becomes
                        // 1200. A missing data or user_money key throws JSONException and shows
                        // the failure toast.
                        mCoinMaxCount = jsonData.getInt("user_money") * 100;
                        mTvCoinHave.setText(mCoinMaxCount + "");

                    } else {
                        Toast.makeText(InadaAdoptDetailActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(InadaAdoptDetailActivity.this,"幸福币数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                Toast.makeText(InadaAdoptDetailActivity.this,"幸福币数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Each coupon option first zeroes the coupon and reprices, so a previous discount never
     * carries over. With no area chosen, the online and offline options bounce back to "none",
     * which enters this method again and only repeats the reset. The payment cases re-check the
     * button that is already checked.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId) {
            case R.id.rb_paddy_adopt_coupon_online:
                if (this.mRbOnline.isChecked()) {
                    couponPrice = 0;
                    couponId = "";
                    mTvCoupon.setText("已优惠" + couponPrice + "元");
                    mTvPayPrice.setText(String.format("%.2f", getPayPrice()));
                    this.isOnline = true;
                    // The online option starts the automatic coupon match; the offline option
                    // opens the entry dialog.
                    if (currentCount > 0) {
                        if (isOnline) {
                            chooseOnlineCoupon();
                        }
                    } else {
                        this.mRgCoupon.check(R.id.rb_paddy_adopt_coupon_none);
                        Toast.makeText(InadaAdoptDetailActivity.this, "请先选择认养亩数", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            case R.id.rb_paddy_adopt_coupon_outline:
                if (this.mRbOutline.isChecked()) {
                    couponPrice = 0;
                    couponId = "";
                    mTvCoupon.setText("已优惠" + couponPrice + "元");
                    mTvPayPrice.setText(String.format("%.2f", getPayPrice()));
                    this.isOnline = false;
                    if (currentCount > 0) {
                        showDialog();
                    } else {
                        this.mRgCoupon.check(R.id.rb_paddy_adopt_coupon_none);
                        Toast.makeText(InadaAdoptDetailActivity.this, "请先选择认养亩数", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            case R.id.rb_paddy_adopt_coupon_none:
                if (this.mRbNone.isChecked()) {
                    couponPrice = 0;
                    couponId = "";
                    mTvCoupon.setText("已优惠" + couponPrice + "元");
                    mTvPayPrice.setText(String.format("%.2f", getPayPrice()));
                }
                break;

            case R.id.inada_alipay:
                inada_alipay.setChecked(true);
                break;
            case R.id.inada_weix:
                inada_weix.setChecked(true);
                break;
            case R.id.inada_upay:
                inada_upay.setChecked(true);
                break;
            default:
                break;
        }


    }

    private void uPayStart() {
        if (!isLogin()) {
            Toast.makeText(this, "请登录", Toast.LENGTH_SHORT).show();
        } else {
            // 手机端发起交易请求
            String testTradeNo = "2017011752410723";
            UPPayAssistEx.startPay(this, null, null,
                    testTradeNo, MODE);
        }
    }


    /**
     * requestCode 100 with resultCode 200 carries a coupon chosen on another screen and reprices.
     * resultCode 0, which equals RESULT_CANCELED, goes to InadaActivity and closes this screen.
     * Any other result is read as pay_result, and fail and cancel show toasts.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            String payResult = data.getExtras().getString("pay_result");
            if (requestCode ==100 && resultCode == 200){
                couponPrice = Double.parseDouble(data.getStringExtra("coupon"));
                couponId = data.getStringExtra("couponId");
                mTvCoupon.setText("已优惠" + couponPrice + "元");
                mTvPayPrice.setText(String.format("%.2f", getPayPrice()));
            } else if (resultCode == 0) {
                this.startActivity(new Intent(this,InadaActivity.class));
                this.finish();
            } else {
                if (payResult.equalsIgnoreCase("success")) {
                    if (data.hasExtra("result_data")) {
                        data.getExtras().getString("sign");
                    }
                } else if (payResult.equalsIgnoreCase("fail")) {
                    Toast.makeText(this,"支付失败", Toast.LENGTH_SHORT).show();
                } else if (payResult.equalsIgnoreCase("cancel")) {
                    Toast.makeText(this,"您已取消了本次订单", Toast.LENGTH_SHORT).show();
                }
            }
        }


    }

    /**
     * Also refreshes mUserid from preferences as a side effect; returns true when any userid is
     * stored.
     */
    private boolean isLogin() {
        mUserid = mSharedPreferences.getString("userid", null);
        if (mSharedPreferences.getString("userid", null) == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Handles the coin minus and plus buttons and the agreement row by view id; both coin buttons
     * need an area chosen first.
     */
    public void xmlClick(View view){
        switch (view.getId()){
            case R.id.tv_paddy_coin_jian:
                if (currentCount > 0) {
                    // Coins come off in steps of 100 and stop at 0, since mCoinCount only ever
                    // moves by 100 from 0.
                    if (mCoinCount > 0) {
                        mCoinCount -= 100;
                        mTvCoinCount.setText(mCoinCount + "");
                        mTvPayPrice.setText(String.format("%.2f", getPayPrice()));
                    } else {
                        Toast.makeText(this, "亲，不能再减了", Toast.LENGTH_SHORT).show();
                    }
                }  else {
                        Toast.makeText(this, "请先选择认养亩数", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.tv_paddy_coin_jia:
                if (currentCount > 0) {
                    // Adding stops once the price is already 0, so no extra coins are spent.
                    // Because the balance is user_money times 100 and steps are 100, testing
                    // mCoinCount < mCoinMaxCount keeps the count at or below the balance, e.g.
                    // 1100 goes to 1200 and then stops.
                    if (getPayPrice() <= 0) {
                        Toast.makeText(this, "亲，已经抵扣到最低了", Toast.LENGTH_SHORT).show();
                    } else if (mCoinCount < mCoinMaxCount) {
                        mCoinCount += 100;
                        mTvCoinCount.setText(mCoinCount + "");
                        mTvPayPrice.setText(String.format("%.2f", getPayPrice()));
                    } else {
                        Toast.makeText(this, "亲，您只有这么多幸福币了", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请先选择认养亩数", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.ll_paddy_adopt_agreement:
                // Opens the agreement popup at the bottom and dims the window to 0.5 alpha; the
                // dismiss listener restores alpha 1.
                View pwView = View.inflate(this, R.layout.layout_agreement, null);
                mPopupWindow = new PopupWindow(pwView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mPopupWindow.setFocusable(true);
                LinearLayout ll = (LinearLayout) pwView.findViewById(R.id.ll_layout_agreement);
                TextView tv = (TextView) pwView.findViewById(R.id.tv_layout_agreement);
                TextView tv2 = (TextView) pwView.findViewById(R.id.tv_layout_agreement_cancel);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        InadaAdoptDetailActivity.this.startActivity(new Intent(InadaAdoptDetailActivity.this,AgreementActivity.class));
                    }
                });
                tv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mPopupWindow.isShowing()) {
                            mPopupWindow.dismiss();
                        }
                    }
                });
                // A background drawable together with outside touchable lets a tap outside close
                // the popup, which then runs the dismiss listener.
                mPopupWindow.setBackgroundDrawable(new ColorDrawable());
                mPopupWindow.setOutsideTouchable(true);
                mPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
                mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                    }
                });
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.5f;
                getWindow().setAttributes(lp);
                mPopupWindow.showAtLocation(ll, Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    /**
     * Checking the box only shows the coin row; unchecking clears the coins, reprices and hides
     * the row, so hidden coins never lower the price.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()){
            case R.id.cb_paddy_adopt_choose_coin:
                if (isChecked){
                    mLlCoin.setVisibility(View.VISIBLE);
                } else {
                    mCoinCount = 0;
                    mTvCoinCount.setText(mCoinCount*100+"");
                    mTvPayPrice.setText(String.format("%.2f", getPayPrice()));
                    mLlCoin.setVisibility(View.GONE);

                }
                break;
        }
    }

    //------------------------------------------------------微信支付----------------------------------------------------------
    private String wxurl="http://203.0.113.10/api/app/todo.php?";
    /**
     * Creates the WeChat order on the server from the area and price as shown in their labels, so
     * the price is the formatted "%.2f" text. payment_id is fixed at 2. On code 200 the returned
     * log_id and payment_id go on to wxpaycommit; other codes show a toast.
     */
    private void requestOrderinfo(){
        StringBuilder url=new StringBuilder();
        url.append(wxurl)
                .append("daotian_id=").append(mData_bean.getDaotian_id())
                .append("&mianji=").append(mTvAdoptCount.getText().toString().trim())
                .append("&price=").append(mTvPayPrice.getText().toString().trim())
                .append("&payment_id=").append(2)
                .append("&user_id=").append(mUserid)
                .append("&fenxiao_code=");
                // mEtCode exists only after the offline dialog has been opened at least once;
                // before that an empty code is sent.
                if (mEtCode==null){
                    url.append("");
                }else {
                    url.append(Uri.encode(mEtCode.getText().toString().trim()));
                }
        // The coin count is taken from its label, which holds mCoinCount.
        url.append("&xfb=").append(mTvCoinCount.getText().toString().trim())
                .append("&coupon=").append(couponPrice)
                .append("&coupon_id=").append(couponId);
        GetRequest request = OkGo.get(url.toString())//
                .tag(this)                     // 请求的 tag, 主要用于取消对应的请求
                .cacheKey("cacheKey")    // 设置当前请求的缓存key
                .cacheMode(CacheMode.DEFAULT);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String log_id="";
                    String payment_id="";
                    if (jsonObject.optInt("code")==200){
                        JSONObject jsonData = jsonObject.optJSONObject("data");
                        log_id=jsonData.optString("log_id");
                        // getString throws JSONException when payment_id is missing; the catch
                        // only prints the stack trace, and no payment starts.
                        payment_id = jsonData.getString("payment_id");
                        wxpaycommit(log_id,payment_id);
                    }else {
                        Toast.makeText(InadaAdoptDetailActivity.this,"网络出错，请稍后再试",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
    /**
     * Fetches the signed payment payload for the order and passes the raw response body to
     * WxinPay.wxpay. Before that, flag 1 is written synchronously with commit into the logininfo
     * preferences.
     */
    private void wxpaycommit(String log_id,String payment_id){
        String signurl="http://203.0.113.10/api/app/sign.php?id="+log_id+"&payment_id="+payment_id;
        GetRequest request = OkGo.get(signurl)//
                .tag(this)                     // 请求的 tag, 主要用于取消对应的请求
                .cacheKey("cacheKey")    // 设置当前请求的缓存key
                .cacheMode(CacheMode.DEFAULT);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                mSharedPreferences.edit().putInt("flag", 1).commit();
                mWxinPay.wxpay(s);
            }
        });
    }
}
