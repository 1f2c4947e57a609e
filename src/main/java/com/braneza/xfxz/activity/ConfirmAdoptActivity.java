/*
 * Confirms the purchase of one adoption item. The item arrives as JSON in the intent's "data"
 * extra; the activity shows it with an HTML description, and the user picks a quantity, a coupon,
 * a coin deduction and a payment method before the order is submitted. The shared fields
 * currentCount, unitPrice, couponPrice and mCoinCount feed getPayPrice, and each handler that
 * changes quantity, coupon or coins calls it again to refresh the payable label. An online coupon
 * is matched automatically from the user's list, while an offline coupon is checked through a
 * dialog and netCheckCoupon. confirmAdoptOrder builds the order from the label texts and then
 * opens AdoptPayActivity with a signing URL from the server. onCreate has to parse the bean before
 * initView and setData run, because both of them read it.
 */
package com.braneza.xfxz.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.AdoptOneBean;
import com.braneza.xfxz.bean.CouponBean;
import com.liaoinstan.springview.container.RotationFooter;
import com.liaoinstan.springview.container.RotationHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance listens for clicks, for both radio groups and for the coin checkbox. The coupon
 * group and the payment group share onCheckedChanged(RadioGroup, int), so each handler dispatches
 * on the view id or checked id rather than on the group.
 */
public class ConfirmAdoptActivity extends FragmentActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Read from the "logininfo" preferences under "userid" and concatenated into every request; it
     * stays null when no value was stored.
     */
    private String mUserId;
    private SharedPreferences mSharedPreferences;
    /**
     * Filled by Gson from the intent extra and null when that extra is absent; initView and
     * setData check for null before reading it.
     */
    private AdoptOneBean.DataBean mDataBean;  //认养-单个详情bean类
    private ImageView mIvBack;
    private TextView mTvTitle;
    private ImageView mIvShare;
    private ImageView mIvIcon;     //购买商品的图片
    private TextView mTvName;   //购买商品的名称
    private TextView mTvPrice;    //购买商品的单价
    private TextView mTvPriceUnit;  //购买商品的单价单位
    private TextView mTvAllNum;  //购买商品的总量
    private TextView mTvAllNumUnit; //购买商品的总量单位
    private TextView mTvOtherNum;  //剩余量
    private TextView mTvOtherNumUnit; //剩余量单位
    private TextView mTvYieldNum;  //出产数量
    private TextView mTvYieldNumUnit; //出产数量单位
    private TextView mTvSub;    //减少购买量
    private TextView mTvAdd;    //增加购买量
    private TextView mTvAdoptCount;  //购买数量
    private TextView mTvUnit; //购买单位
    private RadioGroup mRgCoupon;
    private RadioButton mRbOnline;  //线上优惠按钮
    private RadioButton mRbOutline; //线下优惠按钮
    private RadioButton mRbNone;   //不用优惠按钮
    private TextView mTvCoupon;  //优惠券金额
    private CheckBox mCbCoin;   //使用幸福币
    private LinearLayout mLlCoin; //幸福币布局
    private TextView mTvCoinHave; //拥有的幸福币
    private TextView mTvCoinCount;  //实际使用的幸福币
    private RadioGroup mRgPayMode;  //交易方式状态
    private Button mBtnCommit;      //确定认养
    private TextView mTvPayPrice;   //实付金额
    private RadioButton mRbUnionPay;
    private RadioButton mRbAliPay;
    private RadioButton mRbWXPay;
    private SpringView springView;
    private SpringView springViews;
    /**
     * Starts at the minimum purchase number in setData and then moves in steps of unitCount.
     */
    private double currentCount = 0.0; //选择购买的数量，默认为0
    private double maxCount = 0.0;  //最大可购买的数量
    /**
     * Equals the minimum purchase number, so the count stays a multiple of it. For example, with a
     * minimum of 5 and 23 remaining, the reachable counts are 5, 10, 15 and 20.
     */
    private double unitCount;   //每次点击加减按钮时的增减量
    /**
     * Set to true or false when the online or offline coupon button is chosen.
     */
    private boolean isOnline = true; //选择线上优惠券还是线下优惠
    private PopupWindow mPopupWindow;

    /**
     * Sent as fenxiao_code with the order. It is replaced by the uppercased dialog input and again
     * by the server's value after a successful offline check.
     */
    private String mCode = "PJZB"; //线上优惠推荐码，默认为PJZB
    private EditText mEtCode;  //输入的推荐码
    private EditText mEtCouponNum; //优惠券账号
    private EditText mEtCouponPwd; //优惠券密码
    private AlertDialog mDialogCheckCoupon; //检测优惠券合适与否的对话框
    private String mCouponNum; //优惠券账号
    private String mCouponPwd; //优惠券密码
    /**
     * An empty string means no coupon. It is reset on every coupon radio change and set only by
     * the online match or by a passed offline check.
     */
    private String couponId = ""; //最终使用的优惠券的id
    private SpinKitView mDialogLoading; //线下优惠对话框加载动画
    /**
     * Set by the dialog's confirm handler; a request is sent only when it ends up true.
     */
    private boolean isCheck = false; //输入是否完整，可以发送验证请求

    /**
     * Coins applied, always changed in steps of 100. getPayPrice subtracts mCoinCount / 100 with
     * integer division, so 300 coins take 3 yuan off.
     */
    private int mCoinCount = 0; //使用多少幸福点,适用于选择数量后用户选择使用幸福币的计算
    /**
     * The server balance times 100, so it is a multiple of 100 and the 100-coin steps from zero
     * stay at or below it.
     */
    private int mCoinMaxCount = 0; //幸福币最大使用数量

    private WebView mWebView;  //用于显示认养详情的介绍

    //专用于实付金额的各个数据
    private double unitPrice = 0.0;  //单价
    private double coinPrice = 0.0;  //使用幸福币实付多少元
    /**
     * The coupon's face value, subtracted in full by getPayPrice; 0.0 whenever no coupon is in
     * use.
     */
    private double couponPrice = 0.0;  //使用优惠券的面值
    /**
     * Written by every getPayPrice call before clamping, so it can hold a negative amount while
     * the method returns 0.
     */
    private double payPrice = 0.0;   //实付金额

    /**
     * Maps the payment radios to ids 1, 2 and 5. It is sent as payment_id and passed on as the
     * payId extra.
     */
    private int mPaymentId = 1;//默认为支付宝支付的payment

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_adopt);
        /* 用于普通分享 */
        ShareSDK.initSDK(this);

        if (getIntent() != null) {
            String data = getIntent().getStringExtra("data");
            Gson gson = new Gson();
            // Gson turns the JSON string into the bean; a null string yields a null bean.
            mDataBean = gson.fromJson(data, AdoptOneBean.DataBean.class);
        }
        mSharedPreferences = getSharedPreferences("logininfo", MODE_PRIVATE);
        mUserId = mSharedPreferences.getString("userid", null);
        // initView has to come first because setData writes into the views it finds. loadCoinCount
        // is asynchronous and fills the owned-coin label later.
        initView();
        setData();

        loadCoinCount(); //从后台加载拥有的幸福币
    }

    /**
     * 初始化视图
     */
    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.top_view_back);
        mIvBack.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.top_view_text);
        mIvShare = (ImageView) findViewById(R.id.top_view_share);
        mIvShare.setVisibility(View.VISIBLE);
        mIvShare.setOnClickListener(this);

        mIvIcon = (ImageView) findViewById(R.id.img_inada_head);
        mTvName = (TextView) findViewById(R.id.tv_paddy_name);
        mTvPrice = (TextView) findViewById(R.id.tv_paddy_price);
        mTvPriceUnit = (TextView) findViewById(R.id.tv_paddy_price_unit);
        mTvAllNum = (TextView) findViewById(R.id.tv_paddy_num);
        mTvAllNumUnit = (TextView) findViewById(R.id.tv_paddy_num_unit);
        mTvOtherNum = (TextView) findViewById(R.id.tv_paddy_yield);
        mTvOtherNumUnit = (TextView) findViewById(R.id.tv_paddy_yield_unit);
        mTvYieldNum = (TextView) findViewById(R.id.tv_paddy_chanliang);
        mTvYieldNumUnit = (TextView) findViewById(R.id.tv_paddy_chanliang_unit);
        mTvSub = (TextView) findViewById(R.id.tv_paddy_jian);
        mTvAdd = (TextView) findViewById(R.id.tv_paddy_jia);
        mTvAdoptCount = (TextView) findViewById(R.id.tv_paddy_adopt_num);
        mTvUnit = (TextView) findViewById(R.id.tv_adopt_num_unit);

        mTvSub.setOnClickListener(this);
        mTvAdd.setOnClickListener(this);

        mRgCoupon = (RadioGroup) findViewById(R.id.rg_paddy_adopt_coupon);
        mRbOnline = (RadioButton) findViewById(R.id.rb_paddy_adopt_coupon_online);
        mRbOutline = (RadioButton) findViewById(R.id.rb_paddy_adopt_coupon_outline);
        mRbNone = (RadioButton) findViewById(R.id.rb_paddy_adopt_coupon_none);
        // Set before any coupon button is checked, so later check() calls on this group come back
        // through onCheckedChanged.
        mRgCoupon.setOnCheckedChangeListener(this);

        mTvCoupon = (TextView) findViewById(R.id.tv_paddy_adopt_coupon_money);
        // Shows "已优惠0.0元" at start, because couponPrice begins at 0.0 and string concatenation
        // prints doubles with one decimal.
        mTvCoupon.setText("已优惠" + couponPrice + "元");

        mCbCoin = (CheckBox) findViewById(R.id.cb_paddy_adopt_choose_coin);
        mCbCoin.setOnCheckedChangeListener(this);
        mTvCoinHave = (TextView) findViewById(R.id.tv_paddy_adopt_coin_have);
        mLlCoin = (LinearLayout) findViewById(R.id.ll_paddy_adopt_coin);
        mTvCoinCount = (TextView) findViewById(R.id.tv_paddy_adopt_coin_num);

        mRgPayMode = (RadioGroup) findViewById(R.id.inada_select);
        mRbAliPay = (RadioButton) findViewById(R.id.inada_alipay);
        mRbWXPay = (RadioButton) findViewById(R.id.inada_weix);
        mRbUnionPay = (RadioButton) findViewById(R.id.inada_upay);
        mRgPayMode.setOnCheckedChangeListener(this);
        // The listener is already attached, so this check() runs onCheckedChanged and sets
        // mPaymentId to 1 before the user touches anything.
        mRgPayMode.check(R.id.inada_alipay);

        mTvPayPrice = (TextView) findViewById(R.id.tv_paddy_adopt_pay_money);
        mBtnCommit = (Button) findViewById(R.id.btn_inada_commit);
        mBtnCommit.setOnClickListener(this);

        // The two SpringViews act as two pages. Pulling up on this one hides it and shows
        // springViews, and pulling down on springViews switches back. Each switch runs 500 ms
        // after the gesture, while a plain refresh only closes the spring after 2000 ms.
        springView = (SpringView) findViewById(R.id.springview);
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {

            @Override
            public void onRefresh() {
                // The Handler is created on the main thread, so the delayed runnable can touch
                // views.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        springView.onFinishFreshAndLoad();
                    }
                }, 2000);

            }

            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        springViews.setVisibility(View.VISIBLE);
                        springView.setVisibility(View.GONE);
                        springView.onFinishFreshAndLoad();
                    }
                }, 500);
            }
        });
        // Only a footer is attached here, which makes pull-up the gesture that leaves this page.
        springView.setFooter(new RotationFooter(this.getBaseContext()));

        springViews = (SpringView) findViewById(R.id.springviews);
        springViews.setType(SpringView.Type.OVERLAP);
        springViews.setListener(new SpringView.OnFreshListener() {

            @Override
            public void onRefresh() {

                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        springViews.setVisibility(View.GONE);
                        springView.setVisibility(View.VISIBLE);
                        springViews.onFinishFreshAndLoad();
                    }
                }, 500);
            }

            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        springViews.onFinishFreshAndLoad();
                    }
                }, 2000);

            }
        });
        // Only a header is attached here, so pull-down returns to the order page.
        springViews.setHeader(new RotationHeader(this.getBaseContext()));

        mWebView = (WebView) findViewById(R.id.wv_last);
        // Falls back to an empty string when the bean or its content is null, and in that case
        // nothing is loaded into the WebView.
        String content = mDataBean != null && mDataBean.getContent() != null ? mDataBean.getContent() : "";
        Log.e("TraceActivity", "setData: " + content);
        Log.e("TraceActivity", "setData: " + content.length() + "," + content.indexOf("<img"));
        if (content.length() > 0) {
            mWebView.getSettings().setJavaScriptEnabled(true); 			//可用JS
            mWebView.getSettings().setDefaultTextEncodingName("UTF-8");	//设置编码格式
            mWebView.getSettings().setBuiltInZoomControls(true); 	//设置支持缩放
            mWebView.setInitialScale(100); 							//WebView的缩放倍率设置成100%
            mWebView.setHorizontalScrollbarOverlay(true); 		//水平滚动条覆盖在内容上
            // Loads the HTML string directly as UTF-8. With a null base URL the page is treated as
            // about:blank, so relative links in the content have nothing to resolve against.
            mWebView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        }
    }

    public void setData() {
        mTvTitle.setText("小站认养");
        if (mDataBean != null) {

            String str = mDataBean.getDaotian_img();
            Log.d("AdoptionAdapter","str:"+str);
            // daotian_img holds comma-separated image paths and only the first one is used. For
            // example, "a.jpg,b.jpg" gives "a.jpg", and a string with no comma is used whole.
            String[] str_Array = str.split(",");
            Log.d("AdoptionAdapter","str_Array:"+str_Array);
            Log.d("AdoptionAdapter","str_Array.length:"+str_Array.length);

            // Glide shows the placeholder while loading and the error image if the load fails.
            Glide.with(this)
                    .load("http://203.0.113.1/" + str_Array[0])
                    .placeholder(R.mipmap.default_image)
                    .error(R.mipmap.my_paddy)
                    .into(mIvIcon);
            mTvName.setText(mDataBean.getDaotian_name());
            mTvPrice.setText(mDataBean.getDaotian_price());
            mTvPriceUnit.setText("元/" + mDataBean.getDaotian_unit() + "/年");
            mTvAllNum.setText(mDataBean.getDaotian_stock());
            mTvAllNumUnit.setText(mDataBean.getDaotian_unit());
            mTvOtherNum.setText(mDataBean.getDaotian_shengyu());
            mTvOtherNumUnit.setText(mDataBean.getDaotian_unit());
            mTvYieldNum.setText(mDataBean.getDaotian_yields());
            // Integer.parseInt needs a whole-number string here. A shipping value above 1 labels
            // the yield in kg; otherwise the item's own unit is used.
            if (Integer.parseInt(mDataBean.getDaotian_shipping()) > 1) {
                mTvYieldNumUnit.setText("kg");
            } else {
                mTvYieldNumUnit.setText(mDataBean.getDaotian_unit());
            }
            // The count label starts at the minimum purchase number. currentCount and unitCount
            // both parse that value, and maxCount parses the remaining stock.
            mTvAdoptCount.setText(mDataBean.getDaotian_buy_min_number()); //下限，最少认养平方
            mTvUnit.setText(mDataBean.getDaotian_unit());
            currentCount = Double.parseDouble(mDataBean.getDaotian_buy_min_number().trim()); //当前选择购买的数量
            unitCount = Double.parseDouble(mDataBean.getDaotian_buy_min_number().trim()); //最少认养平方
            maxCount = Double.parseDouble(mDataBean.getDaotian_shengyu().trim()); //剩余可购买的数量
            unitPrice = Double.parseDouble(mDataBean.getDaotian_price()); //单价

            //求第一次显示的实付金额
            mTvPayPrice.setText("" + getPayPrice());
        }
    }

    /**
     * Fetches the user's coin balance; the result only sets mCoinMaxCount and the owned-coin
     * label.
     */
    private void loadCoinCount() {
        String url = "http://203.0.113.1/api/app/xfb.php?act=get_xfb&user_id=" + mUserId;
        OkGo.<String>get(url)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject object = new JSONObject(s);
                            if (object.getInt("code") == 200) {
                                JSONObject data = object.getJSONObject("data");
                                // The balance is read as an int and multiplied by 100. For
                                // example, a user_money of 12 gives 1200 coins, matching the
                                // 100-coins-per-yuan rule in getPayPrice.
                                mCoinMaxCount = data.getInt("user_money") * 100;
                                mTvCoinHave.setText("" + mCoinMaxCount);
                            } else {
                                // A non-200 code shows a toast; malformed JSON is only printed to
                                // the log.
                                Toast.makeText(ConfirmAdoptActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On a network failure mCoinMaxCount stays 0, so the coin plus button
                        // refuses every click.
                        Toast.makeText(ConfirmAdoptActivity.this, "幸福币数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 求实付金额
     *
     * @return 实付金额
     */
    private double getPayPrice() {
        if (mDataBean.getFasten_price() != null) {
            for (AdoptOneBean.DataBean.FastenPriceBean bean : mDataBean.getFasten_price()) {
                // The count is compared within 1e-6 because it is built by repeated double
                // addition; for example, 0.1 + 0.1 + 0.1 gives 0.30000000000000004, not 0.3.
                if (Math.abs(currentCount - Double.parseDouble(bean.getShuliang())) < 1e-6) {
                    payPrice = Double.parseDouble(bean.getPrice()) - mCoinCount / 100 - couponPrice;
                    if (payPrice < 0) {
                        return 0;
                    } else return payPrice;
                }
            }
        }
        // This is reached when no tiers exist or none matches the count.
        payPrice = unitPrice * currentCount - mCoinCount / 100 - couponPrice;
        if (payPrice < 0) {
            return 0;
        }
        return payPrice;
    }

    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
        oks.setTitle("稻田认养");
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl("http://203.0.113.1/ag.php");
        // text是分享文本，所有平台都需要这个字段
        oks.setText("幸福小站稻田认养");
        //地址
        oks.setUrl("http://203.0.113.1/ag.php");
        // Uses the first comma-separated image path as the shared image, the same way setData
        // picks the icon.
        String str = mDataBean.getDaotian_img();
        Log.d("AdoptionAdapter","str:"+str);
        String[] str_Array = str.split(",");

        //imageUrl是网络分享图片的链接
        Log.d("ConfirmAdoptActivity","http://203.0.113.1/"+str_Array[0]);
        oks.setImageUrl("http://203.0.113.1/"+str_Array[0]);
        // comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment("我是测试评论文本");
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl("http://203.0.113.1/ag.php");
        // 启动分享GUI
        oks.show(this);
    }

    /**
     * 选择线上优惠券 自动识别最优优惠券后选择使用
     */
    private void chooseOnlineCoupon() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        // The dialog cannot be cancelled by the user; both callbacks dismiss it, so it closes
        // whether the request succeeds or fails.
        progressDialog.setCancelable(false);
        progressDialog.setTitle("正在检索您拥有的优惠券...");
        progressDialog.setMessage("正在智能匹配优惠最多的优惠券...");
        progressDialog.show();
        OkGo.<String>get("http://203.0.113.1/api/app/usercenter.php?act=coupon_list&user_id=" + mUserId)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        //对数据进行解析，拿到匹配的优惠券
                        Gson gson = new Gson();
                        CouponBean couponBean = gson.fromJson(s, CouponBean.class);
                        if (couponBean.getCode() == 200) {
                            // A 200 response with null data means the user has no coupons at all.
                            if (couponBean.getData() == null) {
                                Toast.makeText(ConfirmAdoptActivity.this, "您还没有优惠券，快去优惠中心领取吧", Toast.LENGTH_LONG).show();
                            } else {
                                Log.e("RRR", "onSuccess: " + couponBean.getData().size());
                                /*首先找出适用的部分*/
                                List<CouponBean.Coupon> coupons = new ArrayList<>();
                                for (CouponBean.Coupon coupon : couponBean.getData()) {
                                    // cat_id is tested for null before equals, and it must match
                                    // the item's category. Status values 0, 1 and 1 are required
                                    // for use, time and set status respectively.
                                    if (coupon.getCat_id() != null && coupon.getUse_status() == 0 && coupon.getTime_status() == 1
                                            && coupon.getSet_status() == 1 && coupon.getCat_id().equals(mDataBean.getDaotian_cat_id())) {
                                        coupons.add(coupon);
                                    }
                                }
                                Log.e("RRR", "onSuccess: " + coupons.size());
                                if (coupons.size() <= 0) {
                                    Toast.makeText(ConfirmAdoptActivity.this, "您还没有可使用的优惠券", Toast.LENGTH_LONG).show();
                                } else {
                                    /*去掉未达到使用门槛的优惠券*/
                                    Iterator<CouponBean.Coupon> iterator = coupons.iterator();
                                    while (iterator.hasNext()) {
                                        // Adding the coins back gives the amount before the coin
                                        // deduction. couponPrice was already zeroed by the radio
                                        // handler, so no coupon is counted either. For example, a
                                        // payable of 1198 with 200 coins gives 1200, so a coupon
                                        // needing 1500 is removed and one needing 1000 is kept.
                                        double payPrice = getPayPrice() + mCoinCount / 100;
                                        double des = Double.parseDouble(iterator.next().getMore_price());
                                        if (payPrice < des) {
                                            iterator.remove();
                                        }
                                    }
                                    Log.e("RRR", "onSuccess: " + coupons.size());
                                    if (coupons.size() <= 0) {
                                        Toast.makeText(ConfirmAdoptActivity.this, "没有合适的优惠券", Toast.LENGTH_LONG).show();
                                    } else {
                                        /*找到面值最大的优惠券并记下来*/
                                        int index = 0;
                                        couponPrice = 0.0;
                                        double price = 0.0;
                                        for (int i = 0; i < coupons.size(); i++) {
                                            price = Double.parseDouble(coupons.get(i).getFace_value());
                                            if (price > couponPrice) {
                                                couponPrice = price;
                                                index = i;
                                            }
                                            Log.e("RRR", "onSuccess: i == " + i + ", " + coupons.get(i).getFace_value());
                                            Log.e("RRR", "onSuccess: i == " + i + ", " + coupons.get(i).getCard_id());
                                        }
                                        Toast.makeText(ConfirmAdoptActivity.this, "已匹配到最合适的优惠券", Toast.LENGTH_LONG).show();
                                        // The chosen card id is kept for the order, and the
                                        // payable label is refreshed with the coupon subtracted.
                                        couponId = coupons.get(index).getCard_id();
                                        mTvCoupon.setText("已优惠" + couponPrice + "元");
                                        mTvPayPrice.setText(String.format("%.2f", getPayPrice()));
                                        Log.e("RRR", "onSuccess: index == " + index + "," + couponPrice + "," + couponId);
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(ConfirmAdoptActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * 显示弹窗，以使用线下优惠券
     */
    private void showDialog() {
        mDialogCheckCoupon = new AlertDialog.Builder(this).setCancelable(false).create();

        View dialogView = View.inflate(this, R.layout.outline_discount_dialog, null);
        mDialogCheckCoupon.setView(dialogView);


        TextView tvTitle = (TextView) dialogView.findViewById(R.id.top_view_text);
        tvTitle.setText("线下推荐");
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
                // 点击关闭
                mDialogCheckCoupon.dismiss();
            }
        });
        // These fields are reassigned each time the dialog is built, so onClick always reads the
        // dialog that is currently showing.
        mEtCode = (EditText) dialogView.findViewById(R.id.et_outline_discount_dialog_code);
        mEtCouponNum = (EditText) dialogView.findViewById(R.id.et_outline_discount_dialog_num);
        mEtCouponPwd = (EditText) dialogView.findViewById(R.id.et_outline_discount_dialog_pwd);
        Button btnCommit = (Button) dialogView.findViewById(R.id.btn_outline_discount_dialog_ok);
        // onClick makes this spinner visible before the request, and both callbacks hide it.
        mDialogLoading = (SpinKitView) dialogView.findViewById(R.id.spin_kit_dialog);

        btnCommit.setOnClickListener(this);

        mDialogCheckCoupon.show();
    }

    /**
     * 网络请求优惠券
     *
     * @param cardId  优惠券账号
     * @param pass    优惠券密码
     * @param fCode   推荐码
     */
    private void netCheckCoupon(String cardId, String pass, String fCode) {

        OkGo.<String>get("http://203.0.113.1/api/app/coupon.php?act=check_coupon&card_id=" + cardId + "&card_pass=" +
                pass + "&fenxiao_code=" + fCode + "&price=" + (getPayPrice() + mCoinCount / 100))
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (mDialogLoading.isShown()) {
                            mDialogLoading.setVisibility(View.GONE);
                        }
                        //对数据进行解析，拿到匹配的优惠券
                        try {
                            JSONObject object = new JSONObject(s);
                            if (object.optInt("code") == 200) {
                                JSONObject data = object.optJSONObject("data");
                                if (data != null) {
                                    // TextUtils.equals treats two nulls as equal. The coupon is
                                    // applied only when the server's type matches the item's
                                    // category.
                                    if (TextUtils.equals(mDataBean.getDaotian_cat_id(), data.optString("type"))) {
                                        //检验通过且优惠券有效
                                        couponId = data.optString("id");
                                        couponPrice = Double.parseDouble(data.optString("face_value"));
                                        mTvCoupon.setText("已优惠" + couponPrice + "元");
                                        mTvPayPrice.setText(String.format("%.2f", getPayPrice()));
                                        // After a passed check, the code the server returns
                                        // replaces the typed one and goes out with the order.
                                        mCode = data.optString("fenxiao_code");
                                        data.optString("more_price");
                                    } else {
                                        Toast.makeText(ConfirmAdoptActivity.this, "此优惠券不合适", Toast.LENGTH_LONG).show();
                                    }
                                }
                                // The dialog closes on any 200 reply, including a category
                                // mismatch. A non-200 reply shows the server's msg and leaves the
                                // dialog open for another try.
                                if (mDialogCheckCoupon.isShowing()) {
                                    mDialogCheckCoupon.dismiss();
                                }
                            } else {
                                Toast.makeText(ConfirmAdoptActivity.this, object.optString("msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            // If the reply is not valid JSON, a toast is shown and the dialog
                            // stays open.
                            Toast.makeText(ConfirmAdoptActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_paddy_jian: //减少
                // Decreasing is allowed only while the count is above the minimum, so it never
                // drops below it. For example, with a minimum of 5, a count of 10 goes to 5, and a
                // further click shows the toast.
                if (currentCount > unitCount) {  //最小为最少认养平方
                    currentCount -= unitCount;
                    mTvAdoptCount.setText("" + currentCount);

                    // A smaller amount may fall below a coupon's threshold, so decreasing clears
                    // the coupon. The check() call also runs the none branch of onCheckedChanged,
                    // and coins are kept.
                    mRgCoupon.check(R.id.rb_paddy_adopt_coupon_none); //点击后不使用优惠券
                    couponPrice = 0.0;
                    if (currentCount == 0.0) { //如果最小为0
                        mCoinCount = 0;
                    }
                    mTvCoupon.setText("已优惠" + couponPrice + "元");
                    mTvCoinCount.setText("" + mCoinCount);
                    mTvPayPrice.setText(String.format("%.2f", getPayPrice()));
                } else {
                    Toast.makeText(this, "亲，已经是最少了", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_paddy_jia: //增加
                // Both tests keep the count at or below the remaining stock. With a minimum of 5
                // and 23 remaining, the count 20 refuses because 25 would exceed 23.
                if (currentCount < maxCount) { //当前量不能等于或加的时候超过最多剩余量
                    if (currentCount + unitCount <= maxCount) { //再加一次不能超过剩余数量
                        currentCount += unitCount;
                        // The label shows the double as concatenated text, such as "10.0", and
                        // confirmAdoptOrder later sends this text as mianji.
                        mTvAdoptCount.setText("" + currentCount);
                        mTvPayPrice.setText(String.format("%.2f", getPayPrice()));
                    } else {
                        Toast.makeText(this, "亲，已经是最大了", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "亲，已经是最大了", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_inada_commit:
                if (currentCount > 0) {
                    // The computed amount is passed on only for the price extra of the payment
                    // screen; the request itself sends the label text.
                    confirmAdoptOrder(getPayPrice());
                } else {
                    Toast.makeText(this, "请先选择认养亩数", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.top_view_back:
                finish();
                break;
            case R.id.btn_outline_discount_dialog_ok:
                // The code is trimmed and uppercased. Without a code, both card fields must be
                // filled, or both left empty, which just closes the dialog. With a code,
                // both-empty is also accepted, so the check can run on the code alone. Filling
                // only one card field always shows the toast.
                mCode = mEtCode.getText().toString().trim().toUpperCase();
                mCouponNum = mEtCouponNum.getText().toString().trim();
                mCouponPwd = mEtCouponPwd.getText().toString().trim();
                if (TextUtils.isEmpty(mCode)) {
                    //推荐码不填的话，要求卡密必须同时填写
                    if (!TextUtils.isEmpty(mCouponNum) && !TextUtils.isEmpty(mCouponPwd)) {
                        isCheck = true;
                    } else if (TextUtils.isEmpty(mCouponNum) && TextUtils.isEmpty(mCouponPwd)){
                        isCheck = false;
                        if (mDialogCheckCoupon.isShowing()) mDialogCheckCoupon.dismiss();
                    } else {
                        isCheck = false;
                        Toast.makeText(ConfirmAdoptActivity.this, "优惠券账号密码必须同时输入", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    //推荐码填写的话，卡密可填可不填
                    if (!TextUtils.isEmpty(mCouponNum) && !TextUtils.isEmpty(mCouponPwd)) {
                        isCheck = true;
                    } else if (TextUtils.isEmpty(mCouponNum) && TextUtils.isEmpty(mCouponPwd)) {
                        isCheck = true;
                    } else {
                        isCheck = false;
                        Toast.makeText(ConfirmAdoptActivity.this, "优惠券账号密码必须同时输入", Toast.LENGTH_SHORT).show();
                    }
                }
                if (isCheck) {
                    mDialogLoading.setVisibility(View.VISIBLE);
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

    /*优惠券单选按钮*/
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId) {
            case R.id.rb_paddy_adopt_coupon_online:
                if (mRbOnline.isChecked()) {
                    couponPrice = 0.0; //先归零再算
                    couponId = "";
                    mTvCoupon.setText("已优惠" + couponPrice + "元");
                    mTvPayPrice.setText(String.format("%.2f", getPayPrice()));
                    isOnline = true;
                    if (currentCount > 0) {
                        if (isOnline) {
                            //自动匹配最优的线上优惠券
                            chooseOnlineCoupon();
                        }
                    } else {

                        // Reverting with check() runs this method again with the none id, which
                        // clears the coupon a second time.
                        mRgCoupon.check(R.id.rb_paddy_adopt_coupon_none);//点击后不使用优惠券
                        Toast.makeText(ConfirmAdoptActivity.this, "请先选择认养亩数", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.rb_paddy_adopt_coupon_outline:
                if (mRbOutline.isChecked()) {
                    couponPrice = 0.0;
                    couponId = "";
                    mTvCoupon.setText("已优惠" + couponPrice + "元");
                    mTvPayPrice.setText(String.format("%.2f", getPayPrice()));
                    isOnline = false;
                    // Offline validation waits for the dialog's confirm button, which is handled
                    // in onClick.
                    if (currentCount > 0) {
                        //点击对话框的「确定」后再进行验证
                        showDialog();
                    } else {
                        mRgCoupon.check(R.id.rb_paddy_adopt_coupon_none);//点击后不使用优惠券
                        Toast.makeText(ConfirmAdoptActivity.this, "请先选择认养亩数", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.rb_paddy_adopt_coupon_none:
                if (mRbNone.isChecked()) {
                    couponPrice = 0.0;
                    couponId = "";
                    mTvCoupon.setText("已优惠" + couponPrice + "元");
                    mTvPayPrice.setText(String.format("%.2f", getPayPrice()));
                }
                break;

            /*支付方式选择按钮*/
            case R.id.inada_alipay:
                // The payment radios map to ids 1, 2 and 5; setChecked on the button that is
                // already checked leaves it checked.
                mRbAliPay.setChecked(true);
                mPaymentId = 1;
                break;

            case R.id.inada_weix:
                mRbWXPay.setChecked(true);
                mPaymentId = 2;
                break;
                case R.id.inada_upay:
                    mRbUnionPay.setChecked(true);
                    mPaymentId = 5;
                    break;
            default:
                break;
        }
    }

    /*LinearLayout的onClick回掉在xml中编写*/
    public void xmlClick(View view) {
        switch (view.getId()) {
            case R.id.tv_paddy_coin_jian: //减少幸福币
                if (currentCount > 0) {
                    // Coins drop by 100 only while above zero, so the count never goes negative.
                    if (mCoinCount > 0) {
                        mCoinCount -= 100;
                        mTvCoinCount.setText("" + mCoinCount);
                        mTvPayPrice.setText(String.format("%.2f", getPayPrice()));
                    } else {
                        Toast.makeText(ConfirmAdoptActivity.this, "亲，不能再减了", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ConfirmAdoptActivity.this, "请先选择认养亩数", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.tv_paddy_coin_jia: //增加幸福币
                if (currentCount > 0) {
                    // Each click adds 100 coins while below the maximum and while more than 0.1
                    // yuan is still payable. For example, with 0.50 payable one more click makes
                    // the amount negative, getPayPrice clamps it to 0, and the next click is
                    // refused.
                    if ((mCoinCount < mCoinMaxCount) && getPayPrice() > 0.1) { //点击后必须要有实际付款金额，才能继续使用幸福币
                        mCoinCount += 100;
                        mTvCoinCount.setText("" + mCoinCount);
                        mTvPayPrice.setText(String.format("%.2f", getPayPrice()));
                    } else {
                        Toast.makeText(ConfirmAdoptActivity.this, "亲，您只能使用这么多幸福币了", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ConfirmAdoptActivity.this, "请先选择认养亩数", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.ll_paddy_adopt_agreement: //点击查看认养合同的按钮
                View pwView = View.inflate(this, R.layout.layout_agreement, null);
                // A new popup is inflated on every click, and the field points to the latest one
                // for the cancel handler.
                mPopupWindow = new PopupWindow(pwView, ListPopupWindow.MATCH_PARENT, ListPopupWindow.WRAP_CONTENT);
                mPopupWindow.setFocusable(true);

                LinearLayout ll = (LinearLayout) pwView.findViewById(R.id.ll_layout_agreement);
                TextView tv = (TextView) pwView.findViewById(R.id.tv_layout_agreement);
                //查看协议
                TextView tv2 = (TextView) pwView.findViewById(R.id.tv_layout_agreement_cancel);
                tv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ConfirmAdoptActivity.this, AgreementActivity.class);
                        // The agreement text from the bean is passed to AgreementActivity as the
                        // "data" extra.
                        intent.putExtra("data", mDataBean.getAgreement());//传入认养协议
                        startActivity(intent);
                    }
                });
                //点击取消按钮消失弹出框
                tv2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mPopupWindow.isShowing()) mPopupWindow.dismiss();
                    }
                });
                // A background drawable together with outside-touchable lets taps outside the
                // popup dismiss it.
                mPopupWindow.setBackgroundDrawable(new ColorDrawable());
                mPopupWindow.setOutsideTouchable(true);
                mPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
                // The dismiss listener puts the window alpha back to 1, undoing the 0.5 dimming
                // applied below.
                mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                    }
                });
                // 弹出时使窗口背景变暗
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.5f;
                getWindow().setAttributes(lp);
                // 在窗口底部显示
                mPopupWindow.showAtLocation(ll, Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    /*复选框按钮点击回掉*/
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_paddy_adopt_choose_coin:
                // Checking the box only reveals the coin controls. Unchecking drops all applied
                // coins and recomputes the payable amount.
                if (isChecked) {
                    mLlCoin.setVisibility(View.VISIBLE);
                } else {
                    mCoinCount = 0;
                    // mCoinCount was just set to 0, so the label shows 0.
                    mTvCoinCount.setText("" + mCoinCount * 100);
                    mTvPayPrice.setText(String.format("%.2f", getPayPrice()));
                    mLlCoin.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 点击确定认养按钮提交数据请求，成功后跳转到付款界面
     *
     * @param price 实付金额
     */
    private void confirmAdoptOrder(final double price) {
        String payBaseUrl = "http://203.0.113.1/api/app/todo.php?";
        OkGo.<String>get(
                payBaseUrl +
                        "&daotian_id=" + mDataBean.getDaotian_id() +
                        "&mianji=" + mTvAdoptCount.getText().toString().trim() +
                        "&price=" + mTvPayPrice.getText().toString().trim() +
                        "&payment_id=" + String.valueOf(mPaymentId) +
                        "&user_id=" + mUserId +
                        "&fenxiao_code=" + mCode +
                        "&xfb=" + mTvCoinCount.getText().toString().trim() +
                        "&coupon=" + couponPrice +
                        "&coupon_id=" + couponId)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        /*跳转到支付界面*/
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int code = jsonObject.optInt("code");
                            // Code 200 opens the payment screen, code 1 opens InadaActivity, and
                            // any other code shows a failure toast.
                            switch (code) {
                                case 200:
                                    // A missing data object, log_id or payment_id throws
                                    // JSONException and ends in the catch below.
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    String log_id = data.getString("log_id");
                                    String paymentId = data.getString("payment_id");
                                    Intent payIntent = new Intent(ConfirmAdoptActivity.this, AdoptPayActivity.class);
                                    String payUrl = "http://203.0.113.1/api/app/sign.php?id=" + log_id + "&payment_id=" + paymentId;

                                    // payId is the locally chosen id, while the signing URL uses
                                    // the payment_id the server returned.
                                    payIntent.putExtra("payId", mPaymentId);
                                    payIntent.putExtra("url", payUrl);
                                    // Carries the amount computed at click time as concatenated
                                    // text, for example "1148.0".
                                    payIntent.putExtra("price", "" + price);

                                    startActivity(payIntent);
                                    break;
                                case 1:
                                    Intent intent2 = new Intent(ConfirmAdoptActivity.this, InadaActivity.class);
                                    startActivity(intent2);
                                    break;
                                default:
                                    Toast.makeText(ConfirmAdoptActivity.this, "请求失败,请稍后重试", Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(ConfirmAdoptActivity.this, "请求失败,请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A network failure shows a toast, and the user stays on this screen with
                        // every choice intact.
                        Toast.makeText(ConfirmAdoptActivity.this, "请求失败,请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }


}
