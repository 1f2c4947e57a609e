/*
 * Lets a user request delivery of grain from an adopted plot and pay the delivery fee. onCreate
 * decodes the plot record from the launching intent, then builds the views, fills them and wires
 * the listeners. Each package +/- tap changes that package's count and posts message 100 to the
 * main-thread handler, which recomputes the total weight and fee. Submitting checks the form
 * against the picked address and the minimum and remaining amounts, then posts the request. The
 * reply code then selects Alipay, WeChat Pay, UnionPay or a direct success dialog, and payment
 * results come back through the handler (message 1) or onActivityResult.
 */
package com.braneza.xfxz.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.external.alipay.PayResult;
import com.google.gson.Gson;
import com.braneza.xfxz.R;
import com.braneza.xfxz.adapter.XBaseAdapter;
import com.braneza.xfxz.bean.AddressManage;
import com.braneza.xfxz.bean.DistributeBean;
import com.braneza.xfxz.fragment.MyGridView;
import com.braneza.xfxz.payutils.WxinPay;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the back, address and submit buttons, and as the listener for
 * the payment-mode radio group.
 */
public class GrainDistributionActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private SharedPreferences mSharedPreferences;//存储用户信息本地xml文件
    private SharedPreferences.Editor mEdit;
    /**
     * Read from preferences in onCreate and sent as user_id; it is null when no id was stored.
     */
    private String mUserId;
    private IWXAPI api;
    private ImageView mIvBack;
    private TextView mTvTitle;
    private View mLayout;
    private TextView mTvAdoptName;
    private TextView mTvAdoptShengYu;
    private Button mBtnSelectAddress;

    private EditText mEtName;
    private EditText mEtPhone;
    private EditText mEtAddressDetail;
    private TextView mTvDefaultWeight;
    private TextView mTvDefaultWeightUnit;
    private TextView mTvApplyWeight;
    private TextView mTvApplyWeightUnit;
    private MyGridView mGridViewPackage;
    private PackageAdapter mPackageAdapter;
    private EditText mEtWords;
    private RadioGroup mGrGrainDistributionPaymode;
    private Button mBtnCommit;
    /**
     * Plot record decoded from the intent JSON. It supplies the name, remaining amount, unit,
     * shipping mode, minimum amount and package list.
     */
    private DistributeBean.DataBean mDataBean;
    /**
     * Address returned by the address picker; submit refuses to send until it is set.
     */
    private AddressManage.DataBean mAddressDatabean;
    /**
     * Working list shown in the grid. Its counts are edited in place by the adapter and read by
     * calculateWeightAndPrice and submit.
     */
    private List<DistributeBean.DataBean.PackingBean> mPackageData;
    private View mView;
    private PopupWindow mPopupWindow;
    /**
     * Total requested amount, rebuilt from the package counts. It stays 0 until a count changes,
     * so before then submit rejects any request whose minimum is positive.
     */
    private double applyWeight = 0;
    /**
     * Sent as payment_id. It starts at 1, the value of the first radio case, and only
     * onCheckedChanged changes it.
     */
    private int mPaymentId = 1;
    private WxinPay mWxinPay;
    private TextView mTvDistributionPrice;
    /**
     * Total package fee, recomputed together with applyWeight. It is only displayed and is not
     * sent with the request.
     */
    private double price = 0;
    private ProgressDialog mProgressDialog;
    /**
     * Main-thread handler. Message 100 comes from the package +/- buttons and triggers a
     * recalculation. Message 1 carries the Alipay result map posted from the payment thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                calculateWeightAndPrice();
            } else if (msg.what == 1) {
                // msg.obj is the map returned by PayTask.payV2 in pay().
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                Log.e("RRR", "handleMessage: " + resultInfo + "......" + resultStatus);
                if (TextUtils.equals(resultStatus, "9000")) {
                    // Payment success shows the same dialog as a direct success, and confirming it
                    // finishes the activity.
                    showDialog();
                } else {
                    Toast.makeText(GrainDistributionActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WeChat API object is created and registered first, because WxinPay is built with it
        // below.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        mLayout = LayoutInflater.from(this).inflate(R.layout.activity_grain_distribution2, null);
        setContentView(mLayout);
        mSharedPreferences = getSharedPreferences("logininfo", Activity.MODE_PRIVATE);
        mEdit = mSharedPreferences.edit();
        // The login flag is used only to construct WxinPay.
        boolean isLogin = mSharedPreferences.getBoolean("login", false);
        mUserId = mSharedPreferences.getString("userid", null);
        mWxinPay = new WxinPay(this, api, isLogin);

        //获取界面传来的道田信息
        Intent intent = getIntent();
        // initView must run before setData, which writes into the views. setListener runs last, so
        // no listener fires before the views hold data.
        if (intent != null) {
            String json = intent.getStringExtra("json");
            // Decodes the plot record the caller put under the "json" extra.
            mDataBean = new Gson().fromJson(json, DistributeBean.DataBean.class);
            initView();
            setData();
            setListener();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.top_view_back);
        mTvTitle = (TextView) findViewById(R.id.top_view_text);
        mTvAdoptName = (TextView) findViewById(R.id.tv_grain_distribution_adopt_name);
        mTvAdoptShengYu = (TextView) findViewById(R.id.tv_grain_distribution_adopt_shengyu);
        mBtnSelectAddress = (Button) findViewById(R.id.btn_grain_distribution_addressselect);
        mEtName = (EditText) findViewById(R.id.et_grain_distribution_name);
        mEtPhone = (EditText) findViewById(R.id.et_grain_distribution_phone);
        mEtAddressDetail = (EditText) findViewById(R.id.et_grain_distribution_address_detail);
        mTvDefaultWeight = (TextView) findViewById(R.id.tv_grain_distribution_default_weight);
        mTvDefaultWeightUnit = (TextView) findViewById(R.id.tv_grain_distribution_default_weight_unit);
        mTvApplyWeight = (TextView) findViewById(R.id.tv_grain_distribution_apply_weight);
        mTvApplyWeightUnit = (TextView) findViewById(R.id.tv_grain_distribution_apply_weight_unit);
        mGridViewPackage = (MyGridView) findViewById(R.id.grid_view_distribution_package);
        mTvDistributionPrice = (TextView) findViewById(R.id.gr_grain_distribution_package_price);
        mGrGrainDistributionPaymode = (RadioGroup) findViewById(R.id.gr_grain_distribution_paymode);
        mEtWords = (EditText) findViewById(R.id.et_grain_distribution_bottom);
        mBtnCommit = (Button) findViewById(R.id.btn_grain_distribution_commit);

        // The dialog can't be cancelled. It stays up until a request callback dismisses it or the
        // activity is destroyed.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle("正在提交申请...");
        mProgressDialog.setCancelable(false);
    }

    private void setData() {
        mTvTitle.setText("申请配送");
        mTvAdoptName.setText(mDataBean.getDaotian_name());
        mTvDefaultWeight.setText(mDataBean.getShipping_default());
        //配送方式大于1时单位使用公斤
        if (Integer.parseInt(mDataBean.getShipping()) > 1){
            mTvAdoptShengYu.setText(mDataBean.getLiangshi() + "kg");
            mTvApplyWeightUnit.setText("kg");
            mTvDefaultWeightUnit.setText("kg");
        }else {
            // Example: shipping "2" labels the remaining amount and both weight fields in kg,
            // while shipping "1" uses the plot's own unit string for all three.
            mTvAdoptShengYu.setText(mDataBean.getLiangshi() + mDataBean.getUnit());
            mTvApplyWeightUnit.setText(mDataBean.getUnit());
            mTvDefaultWeightUnit.setText(mDataBean.getUnit());
        }

        // Every count is reset to 0 and the same PackingBean objects are added to mPackageData.
        // The adapter and the calculations therefore share and mutate them.
        mPackageData = new ArrayList<>();
        for (int i = 0; i < mDataBean.getPacking().size(); i++) {
            mDataBean.getPacking().get(i).setPacking_num(0);
            mPackageData.add(mDataBean.getPacking().get(i));
        }

        // The grid is capped at four columns. For example, 2 packages give 2 columns, and 6
        // packages give 4 columns over two rows.
        if (mPackageData.size() >= 4) {
            mGridViewPackage.setNumColumns(4);
        } else {
            mGridViewPackage.setNumColumns(mPackageData.size());
        }
        mPackageAdapter = new PackageAdapter(mPackageData);
        mGridViewPackage.setAdapter(mPackageAdapter);
    }

    private void setListener() {
        mIvBack.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);
        mBtnSelectAddress.setOnClickListener(this);
        mGrGrainDistributionPaymode.setOnCheckedChangeListener(this);
    }

    private void makeWaring() {
        DisplayMetrics dm = new DisplayMetrics();
        mView = LayoutInflater.from(this).inflate(R.layout.layout_peiswaring, null);
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        mPopupWindow = new PopupWindow(mView, width, height);
        mPopupWindow.setFocusable(true);
        CheckBox remind = (CheckBox) mView.findViewById(R.id.cb_waring_remind);
        Button commit = (Button) mView.findViewById(R.id.btn_waring_commit);
        remind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEdit.putBoolean("waring", true);
                } else {
                    mEdit.putBoolean("waring", false);
                }
                mEdit.commit();
            }
        });
        commit.setOnClickListener(this);
        boolean waring = mSharedPreferences.getBoolean("waring", false);
        mPopupWindow.dismiss();
        if (!waring) {
            mPopupWindow.showAtLocation(mLayout, Gravity.CENTER, 0, 0);
        }else {
            mPopupWindow.dismiss();

        }
        mPopupWindow.update();
    }

    @Override
    public void onClick(View v) {
        // Address selection opens AddressManageActivity with type 1 and request code 0, and the
        // chosen address comes back in onActivityResult.
        switch (v.getId()) {
            case R.id.top_view_back:
                finish();
                break;
            case R.id.btn_grain_distribution_addressselect:
                Intent intent = new Intent(this, AddressManageActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 0);
                break;
            case R.id.btn_grain_distribution_commit:
                submit();
                break;
            case R.id.btn_waring_commit:
                mPopupWindow.dismiss();
                break;
            default:
                break;

        }
    }

    //支付方式
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Maps the checked radio button to the payment_id that submit sends. Ids not listed leave
        // the current value unchanged.
        switch (checkedId) {
            case R.id.rb_grain_distribution_alpay:
                mPaymentId = 1;
                break;
            case R.id.rb_grain_distribution_wex:
                mPaymentId = 2;
                break;
            case R.id.rb_grain_distribution_upay:
                mPaymentId = 5;
                break;
            default:
                break;
        }
    }

    /**
     * 根据包装个数计算配送总重量和价格
     */
    private void calculateWeightAndPrice() {
        // Both totals restart from zero on each call, so repeated recalculations don't accumulate.
        applyWeight = 0;
        if (Integer.parseInt(mDataBean.getShipping()) > 1) {
            for (DistributeBean.DataBean.PackingBean packingBean : mPackageData) {
                // Weights and fees are parsed from strings for each package. Example: two packages
                // with weight "5" and counts 2 and 1 give 5*2 + 5*1 = 15.
                double weight = Double.parseDouble(packingBean.getPacking_weight());
                applyWeight = applyWeight + weight * packingBean.getPacking_num();
            }
        } else {
            for (DistributeBean.DataBean.PackingBean packingBean : mPackageData) {
                double weight = Double.parseDouble(packingBean.getPacking_weight());
                applyWeight = applyWeight + weight * packingBean.getPacking_num();
            }
        }

        price = 0;
        for (DistributeBean.DataBean.PackingBean packingBean : mPackageData) {
            // Continuing the example: fees "3" and "0" with counts 2 and 1 give 3*2 + 0*1 = 6,
            // shown as "6.00 元".
            double onePrice = Double.parseDouble(packingBean.getPacking_fee());
            price = price + onePrice * packingBean.getPacking_num();
        }
        // Both totals are shown with two decimals. The unit labels set in setData are left as they
        // are.
        mTvApplyWeight.setText(String.format("%.2f", applyWeight));
        mTvDistributionPrice.setText(String.format("%.2f", price) + " 元");
    }

    /**
     * 提交配送申请（向服务器提交信息）
     */
    private void submit() {
        // Checks run in order and only the first failure is reported: name, phone, address text,
        // the picked address, then the amount against the minimum and the remaining amount.
        if (TextUtils.isEmpty(mEtName.getText().toString().trim())) {
            Toast.makeText(this, "请输入收货人姓名", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
            Toast.makeText(this, "请输入联系人电话", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mEtAddressDetail.getText().toString().trim())) {
            Toast.makeText(this, "请输入联系人地址", Toast.LENGTH_SHORT).show();
        } else if (mAddressDatabean == null) {
            Toast.makeText(this, "请输入地址信息", Toast.LENGTH_SHORT).show();
        } else if (applyWeight < Double.parseDouble(mDataBean.getShipping_default())) {
            Toast.makeText(this, "您申请的配送量低于配送最低标准，请增加申请量", Toast.LENGTH_SHORT).show();
        } else if (applyWeight > Double.parseDouble(mDataBean.getLiangshi())) {
            Toast.makeText(this, "您申请的配送量已经超过了剩余量，请减少申请量", Toast.LENGTH_SHORT).show();
        } else {
            // The request is built only after every check has passed.
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("user_id", mUserId);
            params.put("rid", mDataBean.getRid());
            params.put("payment_id", String.valueOf(mPaymentId));
            params.put("address_id", mAddressDatabean.getAddress_id());
            params.put("description", mEtWords.getText().toString().trim());
            // The amount is sent as Java's default double text, such as "15.0", not in the
            // two-decimal display form.
            params.put("shenqing_num", String.valueOf(applyWeight));
            for (int i = 0; i < mPackageData.size(); i++) {
                // Each package is sent as its own packing[<id>] field, including those left at 0.
                // For example, id 7 with count 3 sends packing[7]=3.
                params.put("packing[" + mPackageData.get(i).getPacking_id() + "]", String.valueOf(mPackageData.get(i).getPacking_num()));
            }
            Log.e("RRR", "onSuccess: params=" + params.toString());
            mProgressDialog.show();
            // The request is tagged with this activity so that onDestroy can cancel it.
            OkGo.<String>post("http://203.0.113.10/api/app/usercenter.php?act=daotian_do_shenqing")
                    .tag(this)
                    .params(params)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            // The dialog is dismissed before the reply is inspected, so no branch
                            // leaves the non-cancellable dialog on screen.
                            if (mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }

                            if (TextUtils.isEmpty(s)) {
                                Toast.makeText(GrainDistributionActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                            try {
                                JSONObject object = new JSONObject(s);
                                // A missing code reads as 0 through optInt, so it falls to the
                                // default branch, which toasts the server's msg.
                                switch (object.optInt("code")) {
                                    //直接在线支付（支付宝支付）
                                    case 1:
                                        // The msg field is handed to pay() as the order string.
                                        pay(object.optString("msg"));
                                        break;
                                    //微信支付
                                    case 2:
                                        // Stores flag 2 in the login preferences, then passes the
                                        // full response text, not just msg, to WxinPay.
                                        mSharedPreferences.edit().putInt("flag", 2).commit();
                                        mWxinPay.wxpay(s);
                                        break;
                                    // The trimmed msg is passed to UnionPay as the order value,
                                    // and the outcome returns through onActivityResult with a
                                    // pay_result extra.
                                    case 5:
                                        //调用银联接口支付
                                        UPPayAssistEx.startPay(GrainDistributionActivity.this, null, null,
                                                object.optString("msg").trim(), "00");
                                        break;
                                    // This code needs no online payment, so the request is
                                    // complete and the success dialog is shown.
                                    case 200:
                                        Toast.makeText(GrainDistributionActivity.this, "申请成功", Toast.LENGTH_SHORT).show();
                                        showDialog();
                                        break;
                                    default:
                                        Toast.makeText(GrainDistributionActivity.this, object.optString("msg"), Toast.LENGTH_SHORT).show();
                                        break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(GrainDistributionActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // Network or HTTP failures also clear the progress dialog before
                            // showing the toast.
                            if (mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            Toast.makeText(GrainDistributionActivity.this, "网络请求出错，请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 with result code 1 means the address picker returned a choice. Its
        // Serializable "data" extra fills the three address fields.
        if (requestCode == 0 && resultCode == 1) {
            if (data != null) {
                mAddressDatabean = (AddressManage.DataBean) data.getExtras().getSerializable("data");
                mEtName.setText(mAddressDatabean.getConsignee());
                mEtPhone.setText(mAddressDatabean.getMobile());
                // The detail field joins province, city, district and street with no separators.
                mEtAddressDetail.setText(mAddressDatabean.getProvince_name() +
                        mAddressDatabean.getCity_name() + mAddressDatabean.getDistrict_name() + mAddressDatabean.getAddress());
            }

        } else if (data != null && data.getExtras() != null && data.getExtras().getString("pay_result") != null) {
            //银联支付结果
            if ("success".equalsIgnoreCase(data.getExtras().getString("pay_result"))) {
                // Any other result whose extras carry pay_result is treated as the UnionPay reply.
                // "success" in any letter case shows the success dialog, and any other value shows
                // a failure toast.
                showDialog();
            } else {
                Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending request tagged in submit and closes the dialog, so neither outlives
        // the activity.
        OkGo.getInstance().cancelTag(this);
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 调用支付宝支付
     *
     * @param s 订单信息
     */
    private void pay(final String s) {
        // PayTask.payV2 blocks, so it runs on a new thread. Its result map goes back to mHandler
        // as message 1 to be handled on the main thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(GrainDistributionActivity.this);
                Map<String, String> result = alipay.payV2(s, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 申请成功提示框
     */
    private void showDialog() {
        // Confirming finishes the activity, while cancelling leaves it open with the form still
        // filled.
        new AlertDialog.Builder(this)
                .setTitle("申请配送")
                .setMessage("申请成功")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    /**
     * Caches one grid cell's views, so recycled cells skip the findViewById lookups.
     */
    class PackageViewHolder {
        private ImageView mIvIcon;
        private TextView mTvSub;
        private TextView mTvNum;
        private TextView mTvAdd;
        private TextView mTvPrice;
        private TextView mTvName;
        private TextView mTvWeight;

        public PackageViewHolder(View view) {
            mIvIcon = (ImageView) view.findViewById(R.id.iv_distribute_package_icon);
            mTvSub = (TextView) view.findViewById(R.id.tv_distribute_package_sub);
            mTvNum = (TextView) view.findViewById(R.id.tv_distribute_package_num);
            mTvAdd = (TextView) view.findViewById(R.id.tv_distribute_package_add);
            mTvPrice = (TextView) view.findViewById(R.id.tv_distribute_package_price);
            mTvName = (TextView) view.findViewById(R.id.tv_distribute_package_name);
            mTvWeight = (TextView) view.findViewById(R.id.tv_distribute_package_weight);
        }
    }

    /**
     * Grid adapter over mPackageData. Its +/- buttons change the shared PackingBean counts
     * directly.
     */
    class PackageAdapter extends XBaseAdapter {
        private List<DistributeBean.DataBean.PackingBean> mData;

        public PackageAdapter(List data) {
            super(data);
            mData = data;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            PackageViewHolder viewHolder = null;
            // Cells are recycled through the view tag. Listeners are set again on every bind, so a
            // recycled cell acts on the package at its current position.
            if (convertView == null) {
                convertView = View.inflate(GrainDistributionActivity.this, R.layout.item_distribute_package, null);
                viewHolder = new PackageViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (PackageViewHolder) convertView.getTag();
            }
            final DistributeBean.DataBean.PackingBean packingBean = mData.get(position);
            // The package image path is appended to the server base URL and loaded with Glide.
            Glide.with(GrainDistributionActivity.this).load("http://203.0.113.10/" +
                    packingBean.getPacking_img()).into(viewHolder.mIvIcon);
            viewHolder.mTvNum.setText("" + packingBean.getPacking_num());
            viewHolder.mTvSub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Minus acts only while the count is above 0, so counts never go negative.
                    if (packingBean.getPacking_num() > 0 && (packingBean.getPacking_num() - 1) >= 0) {
                        packingBean.setPacking_num(packingBean.getPacking_num() - 1);
                        // The recalculation is posted to the handler rather than called directly,
                        // and then the grid redraws to show the new count.
                        mHandler.sendEmptyMessage(100);
                        PackageAdapter.this.notifyDataSetChanged();
                    }
                }
            });

            viewHolder.mTvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Plus has no upper bound here. A total above the remaining amount is caught
                    // only when submit runs its checks.
                    packingBean.setPacking_num(packingBean.getPacking_num() + 1);
                    mHandler.sendEmptyMessage(100);
                    PackageAdapter.this.notifyDataSetChanged();
                }
            });

            // A fee that parses to exactly 0 shows as free. Any other fee shows the raw fee string
            // with a per-piece suffix.
            if (Double.parseDouble(packingBean.getPacking_fee()) == 0) {
                viewHolder.mTvPrice.setText("免费");
            } else {
                viewHolder.mTvPrice.setText(packingBean.getPacking_fee() + "元/个");
            }
            viewHolder.mTvName.setText(packingBean.getPacking_name());
            // The weight label follows the same unit rule as setData: kg when shipping is above 1,
            // otherwise the plot's unit.
            if (Integer.parseInt(mDataBean.getShipping()) > 1){
                viewHolder.mTvWeight.setText(packingBean.getPacking_weight()+ "kg" +"/个");
            }else {
                viewHolder.mTvWeight.setText(packingBean.getPacking_weight() + mDataBean.getUnit() + "/个");
            }
            return convertView;
        }
    }
}
