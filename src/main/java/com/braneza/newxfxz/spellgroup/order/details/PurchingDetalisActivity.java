/*
 * Shows one group-purchase order's details: it posts the stored user id plus the "type" and "id"
 * intent extras to the order-info endpoint, parses the reply into a PurchingDeatilsBean and fills
 * every view from it. That bean is the shared state: the response callback stores it, and the
 * button and code-area click handlers read it later, so they depend on a load having succeeded
 * first. Bottom_status decides which buttons show and what btn_delete does (confirm receipt or
 * delete the order), while Purch_type decides the progress-area layout. While a group is still
 * open, a CountDownTimer rewrites the status line each second; timers are kept in a SparseArray
 * and cancelled in onDestroy, and the details are requested again on every onResume.
 */
package com.braneza.newxfxz.spellgroup.order.details;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braneza.newxfxz.base.NewBaseActivity;
import com.braneza.newxfxz.spellgroup.code.SpellGroupCodeActivity;
import com.braneza.newxfxz.spellgroup.details.SpellDetailsActivity;
import com.braneza.newxfxz.spellgroup.order.bean.PurchingCodeBean;
import com.braneza.newxfxz.spellgroup.order.bean.PurchingDeatilsBean;
import com.galmenex.view.util.ImageLoader;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.newxfxz.utils.TimeFormat;
import com.braneza.newxfxz.utils.TimeTools;
import com.braneza.xfxz.R;
import com.braneza.xfxz.utils.GlideRoundTransUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener itself so btn_delete and btn_yes share the single onClick below,
 * which dispatches on the view id.
 */
public class PurchingDetalisActivity extends NewBaseActivity implements View.OnClickListener {
    private ImageView img_head,img_goods,img_header_regimental;
    private Button btn_delete,btn_yes;
    /**
     * Filled from the detail response; txt_states is also written by the countdown ticks and by
     * the refund line, so several code paths share it.
     */
    private TextView txt_purching_states,txt_purching_instructions,txt_shop_name,txt_goods_name,txt_goods_num,txt_goods_money,txt_upstairs_money,txt_name,
            txt_phone_num,txt_address,txt_all_money,txt_shop_ture_money,txt_order_num,txt_pay_way,txt_pay_time, txt_states, txt_code;
    /**
     * Group-fill bar; the response handler sets its maximum to 100, so its progress is a
     * percentage.
     */
    private ProgressBar customHorizontalProgresWithNum;
    //多人拼参数布局
    private RelativeLayout layout_progress, layout_code;
    /**
     * Rows around the progress bar holding the tier labels; for Purch_type "1" they are made
     * INVISIBLE rather than GONE, so their space stays reserved.
     */
    private LinearLayout layout_number_steps_top, layout_number_steps_bottom;
    /**
     * Five fixed slots for price tiers; which slots are used depends on how many entries
     * getLevel() returns, from one to five.
     */
    private TextView txt_people_one, txt_people_two, txt_people_three, txt_people_four, txt_people_five;
    //上楼费布局
    private RelativeLayout layout_upstairs;

    /**
     * Last parsed detail response; null until the first onSuccess and replaced on each reload.
     * onClick, againBuy, overOrder, deleteOrder, the code-area listener and the countdown ticks
     * all read it.
     */
    private PurchingDeatilsBean purchingDeatilsBean;
    private ImageLoader imageLoader;

    /**
     * Timer for the current countdown; it is cancelled before a new one is created, so a reload
     * does not leave two timers writing to txt_states.
     */
    public CountDownTimer countDownTimer;
    /**
     * Each started timer is stored here keyed by txt_states.hashCode(); the key is the same every
     * time, so put replaces the previous entry. cancelAllTimers walks this map in onDestroy.
     */
    private SparseArray<CountDownTimer> countDownMap = new SparseArray<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_purching_detalis;
    }

    @Override
    public void initView() {
        // Must exist before detalisData runs, since the response handler loads the three images
        // through it.
        imageLoader = new ImageLoader(this);

        TextView textView = (TextView) findViewById(R.id.top_view_text);
        textView.setText("订单详情");
        ImageView back = (ImageView) findViewById(R.id.top_view_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        txt_purching_states = (TextView) findViewById(R.id.txt_purching_states);
        txt_purching_instructions = (TextView) findViewById(R.id.txt_purching_instructions);
        img_head = (ImageView) findViewById(R.id.img_head);
        img_goods = (ImageView) findViewById(R.id.img_goods);
        img_header_regimental = (ImageView) findViewById(R.id.img_header_regimental);
        txt_shop_name = (TextView) findViewById(R.id.txt_shop_name);
        txt_goods_name = (TextView) findViewById(R.id.txt_goods_name);
        txt_goods_num = (TextView) findViewById(R.id.txt_goods_num);
        txt_goods_money = (TextView) findViewById(R.id.txt_goods_money);

        layout_upstairs = (RelativeLayout) findViewById(R.id.layout_upstairs);
        txt_upstairs_money = (TextView) findViewById(R.id.txt_upstairs_money);

        txt_name = (TextView) findViewById(R.id.txt_name);
        txt_phone_num = (TextView) findViewById(R.id.txt_phone_num);
        txt_address = (TextView) findViewById(R.id.txt_phone_address);
        txt_all_money = (TextView) findViewById(R.id.txt_all_money);
        txt_shop_ture_money = (TextView) findViewById(R.id.txt_shop_ture_money);
        txt_order_num = (TextView) findViewById(R.id.txt_order_num);
        txt_pay_way = (TextView) findViewById(R.id.txt_pay_way);
        txt_pay_time = (TextView) findViewById(R.id.txt_pay_time);
        btn_delete = (Button) findViewById(R.id.btn_delete);
        btn_yes = (Button) findViewById(R.id.btn_yes);

        // Both buttons route to onClick(View); their labels and visibility are set later from
        // Bottom_status.
        btn_yes.setOnClickListener(this);
        btn_delete.setOnClickListener(this);

        layout_progress = (RelativeLayout) findViewById(R.id.layout_progress);
        layout_number_steps_top = (LinearLayout) findViewById(R.id.layout_number_steps_top);
        layout_number_steps_bottom = (LinearLayout) findViewById(R.id.layout_number_steps_bottom);
        customHorizontalProgresWithNum = (ProgressBar) findViewById(R.id.progress_view_purching);
        txt_states = (TextView) findViewById(R.id.txt_states);
        txt_people_one = (TextView) findViewById(R.id.txt_people_one);
        txt_people_two = (TextView) findViewById(R.id.txt_people_two);
        txt_people_three = (TextView) findViewById(R.id.txt_people_three);
        txt_people_four = (TextView) findViewById(R.id.txt_people_four);
        txt_people_five = (TextView) findViewById(R.id.txt_people_five);
        txt_code = (TextView) findViewById(R.id.txt_code);
        layout_code = (RelativeLayout) findViewById(R.id.layout_code);

        // Fetches the details once the views are bound; every findViewById above has to run first
        // because the callback writes to these fields.
        detalisData();
    }

    @Override
    public void initData() {

    }

    /**
     * 拼团详情数据
     */
    private void detalisData() {
        // Parameters are the stored user id plus the "type" and "id" extras from the launching
        // intent; a missing extra gives null here.
        HashMap<String,String> params = new HashMap<>();
        params.put("uid",SpUtils.getStr("userid"));
        params.put("type",getIntent().getStringExtra("type"));
        params.put("id",getIntent().getStringExtra("id"));
        // Tagged with the activity so OkGo can identify the request by that tag.
        OkGo.post("http://pt.groupbuy.example/Myorder/orderInfo")
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        // Stored in the field before any view is touched, so the click handlers
                        // see this response even if filling the views later stops part-way.
                        purchingDeatilsBean = gson.fromJson(s, PurchingDeatilsBean.class);
                        try {
                            // All view updates sit in one try: a null field, a non-numeric string
                            // or a division by zero stops at the first failure, keeps the views
                            // set so far and is only printed.
                            txt_purching_states.setText(purchingDeatilsBean.getInfo().getHead_str_one());

                            // Order_status "2" replaces the second header line with the logistics
                            // company and tracking number on two lines; any other status shows
                            // Head_str_tow.
                            if ("2".equals(purchingDeatilsBean.getInfo().getOrder_status())) {
                                txt_purching_instructions.setText("物流公司:" + purchingDeatilsBean.getInfo().getLogistics_name() + "\n" + "物流单号:" + purchingDeatilsBean.getInfo().getLogistics_order_nums());
                            } else {
                                txt_purching_instructions.setText(purchingDeatilsBean.getInfo().getHead_str_tow());
                            }

                            imageLoader.load(img_head,purchingDeatilsBean.getInfo().getSupplier_logo(),null,0,new GlideRoundTransUtils(PurchingDetalisActivity.this,10));
                            imageLoader.load(img_goods,purchingDeatilsBean.getInfo().getProduct_pic_path(),null,0,new GlideRoundTransUtils(PurchingDetalisActivity.this,10));
                            imageLoader.load(img_header_regimental,purchingDeatilsBean.getInfo().getHeadimg(),null,0,new GlideRoundTransUtils(PurchingDetalisActivity.this,10));

                            txt_shop_name.setText(purchingDeatilsBean.getInfo().getSupplier_name());
                            txt_goods_name.setText(purchingDeatilsBean.getInfo().getProduct_name());
                            txt_goods_num.setText("x" + purchingDeatilsBean.getInfo().getBuy_nums());
                            txt_goods_money.setText("¥" + purchingDeatilsBean.getInfo().getProduct_price());

                            // Total and postage in one label, e.g. Real_price 59.9 and
                            // Shipping_fee 5 give "总计¥59.9(邮费¥5)".
                            txt_all_money.setText("总计¥" + purchingDeatilsBean.getInfo().getReal_price() + "(邮费" + "¥" + purchingDeatilsBean.getInfo().getShipping_fee() + ")");

                            // The upstairs-fee row is hidden only when Is_upstairs is exactly "0";
                            // the fee text below is set either way.
                            layout_upstairs.setVisibility(purchingDeatilsBean.getInfo().getIs_upstairs().equals("0") ? View.GONE : View.VISIBLE);
                            txt_upstairs_money.setText("¥" + purchingDeatilsBean.getInfo().getUpstairs_fee());

                            txt_name.setText(purchingDeatilsBean.getInfo().getConsignee());
                            txt_phone_num.setText(purchingDeatilsBean.getInfo().getUser_tel());
                            txt_address.setText(purchingDeatilsBean.getInfo().getAddress());

                            // An empty or null Order_sn hides the order-number line and clears its
                            // text.
                            txt_order_num.setVisibility(TextUtils.isEmpty(purchingDeatilsBean.getInfo().getOrder_sn()) ? View.GONE : View.VISIBLE);
                            txt_order_num.setText(TextUtils.isEmpty(purchingDeatilsBean.getInfo().getOrder_sn()) ? "" : "订单编号: " + purchingDeatilsBean.getInfo().getOrder_sn());
                            String txtpay = "";
                            // Pay_payment "1" is labelled WeChat; any other value, including an
                            // unknown one, is labelled Alipay.
                            if (purchingDeatilsBean.getInfo().getPay_payment().equals("1")) {
                                txtpay = "微信";
                            } else {
                                txtpay = "支付宝";
                            }
                            txt_pay_way.setText("支付方式: " + txtpay);
                            // Paytime goes to TimeFormat.stampToDate unchanged, as the server sent
                            // it.
                            txt_pay_time.setText("支付时间: " + TimeFormat.stampToDate(purchingDeatilsBean.getInfo().getPaytime()));

                            // Bottom_status sets the buttons: "1" invite plus buy-again, "2"
                            // buy-again only with the code area shown, "3" confirm receipt, "4"
                            // and "5" delete order; the code area is hidden for all but "2". Any
                            // other value leaves buttons and code area as the layout or the
                            // previous load left them.
                            if (purchingDeatilsBean.getInfo().getBottom_status().equals("1")) {
                                btn_delete.setVisibility(View.VISIBLE);
                                btn_yes.setVisibility(View.VISIBLE);
                                btn_delete.setText("邀请好友拼单");
                                btn_yes.setText("再次购买");
                                layout_code.setVisibility(View.GONE);
                            } else if (purchingDeatilsBean.getInfo().getBottom_status().equals("2")) {
                                btn_delete.setVisibility(View.GONE);
                                btn_yes.setVisibility(View.VISIBLE);
                                btn_yes.setText("再次购买");
                                layout_code.setVisibility(View.VISIBLE);
                            } else if (purchingDeatilsBean.getInfo().getBottom_status().equals("3")) {
                                btn_delete.setVisibility(View.VISIBLE);
                                btn_yes.setVisibility(View.VISIBLE);
                                btn_delete.setText("确认收货");
                                btn_yes.setText("再次购买");
                                layout_code.setVisibility(View.GONE);
                            } else if (purchingDeatilsBean.getInfo().getBottom_status().equals("4")) {
                                btn_delete.setVisibility(View.VISIBLE);
                                btn_yes.setVisibility(View.VISIBLE);
                                btn_delete.setText("删除订单");
                                btn_yes.setText("再次购买");
                                layout_code.setVisibility(View.GONE);
                            } else if (purchingDeatilsBean.getInfo().getBottom_status().equals("5")) {
                                btn_delete.setVisibility(View.VISIBLE);
                                btn_yes.setVisibility(View.VISIBLE);
                                btn_delete.setText("删除订单");
                                btn_yes.setText("再次购买");
                                layout_code.setVisibility(View.GONE);
                            }

                            // Purch_type "3" hides the progress area and status line; any other
                            // type shows them and continues below, where "1" and "2" also set the
                            // tier rows.
                            if (purchingDeatilsBean.getInfo().getPurch_type().equals("3")) { //无拼
                                layout_progress.setVisibility(View.GONE);
                                txt_states.setVisibility(View.GONE);
                            } else { //拼团
                                layout_progress.setVisibility(View.VISIBLE);
                                txt_states.setVisibility(View.VISIBLE);

                                //控件处理
                                if (purchingDeatilsBean.getInfo().getBottom_status().equals("1")) { //拼单中
                                    // Endtime is read as seconds and scaled to milliseconds before
                                    // subtracting the current time, e.g. an end 90 seconds ahead
                                    // gives 90000 ms, a 90-second countdown. A non-numeric Endtime
                                    // throws NumberFormatException into the catch.
                                    long time = (Long.valueOf(purchingDeatilsBean.getInfo().getEndtime()) * 1000 ) - System.currentTimeMillis();

                                    // When the end has already passed, no timer starts and the
                                    // status shows zero time at once.
                                    if (time > 0) {
                                        // Needed because onResume reloads the details; an older
                                        // timer left running would keep overwriting txt_states.
                                        if (countDownTimer != null) {
                                            countDownTimer.cancel();
                                        }
                                        // Ticks every 1000 ms; each tick reads Residual_num from
                                        // the current bean and formats the time left with
                                        // TimeTools, and onFinish writes the zero-time text.
                                        countDownTimer = new CountDownTimer(time, 1000) {
                                            public void onTick(long millisUntilFinished) {
                                                txt_states.setText("还差" + purchingDeatilsBean.getInfo().getResidual_num() + "人," + "剩余: " + TimeTools.getCountTimeByLong(millisUntilFinished));
                                            }
                                            public void onFinish() {
                                                txt_states.setText("剩余: 00:00:00");
                                            }
                                        }.start();
                                        //添加计时器到缓存
                                        countDownMap.put(txt_states.hashCode(), countDownTimer);
                                    } else {
                                        // Same text as onFinish, so an expired group looks the
                                        // same whether the timer ran out or never started.
                                        txt_states.setText("剩余: 00:00:00");
                                    }

                                } else if (purchingDeatilsBean.getInfo().getBottom_status().equals("2")
                                        || purchingDeatilsBean.getInfo().getBottom_status().equals("3")
                                        || purchingDeatilsBean.getInfo().getBottom_status().equals("4")) { //拼成功
                                    // For statuses "2" to "4", Refund_type "1" shows the refund
                                    // difference from Refund_price and any other refund type hides
                                    // the status line; status "5" keeps the line visible with
                                    // whatever text it already held.
                                    if (purchingDeatilsBean.getInfo().getRefund_type().equals("1")) {
                                        txt_states.setVisibility(View.VISIBLE);
                                        txt_states.setText("拼团成功返款差价 ¥" + purchingDeatilsBean.getInfo().getRefund_price());
                                    } else {
                                        txt_states.setVisibility(View.GONE);
                                    }

                                }

                                // Both counts are parsed as ints; progress is Purch_nums as a
                                // percentage of Purch_snums.
                                Integer group_num = Integer.parseInt(purchingDeatilsBean.getInfo().getPurch_nums());
                                Integer nums = Integer.parseInt(purchingDeatilsBean.getInfo().getPurch_snums());


                                customHorizontalProgresWithNum.setMax(100);
                                // Integer division with a floor of 1: 3 of 10 gives 30, 1 of 150
                                // gives 0, which becomes 1. Values above 100 are clamped by
                                // ProgressBar to its max, and a Purch_snums of "0" throws
                                // ArithmeticException into the catch.
                                customHorizontalProgresWithNum.setProgress((group_num * 100) / nums < 1 ? 1 : (group_num * 100) / nums);

                                // Single-type groups hide the tier rows with INVISIBLE so the
                                // layout height does not change.
                                if (purchingDeatilsBean.getInfo().getPurch_type().equals("1")) { //单拼
                                    layout_number_steps_top.setVisibility(View.INVISIBLE);
                                    layout_number_steps_bottom.setVisibility(View.INVISIBLE);
                                } else if (purchingDeatilsBean.getInfo().getPurch_type().equals("2")) { //多拼
                                    layout_number_steps_top.setVisibility(View.VISIBLE);
                                    layout_number_steps_bottom.setVisibility(View.VISIBLE);

                                    // Slots follow the list size: 1 uses slot one; 2 uses one and
                                    // four; 3 uses one, four and five; 4 uses one to four; 5 uses
                                    // all. Each label reads price/count, e.g. level_price 19.9 and
                                    // level_num 3 give "¥ 19.9/3人". Sizes outside 1 to 5 leave the
                                    // slots untouched.
                                    if (purchingDeatilsBean.getInfo().getLevel().size() == 1) {
                                        txt_people_one.setVisibility(View.VISIBLE);
                                        txt_people_two.setVisibility(View.INVISIBLE);
                                        txt_people_three.setVisibility(View.INVISIBLE);
                                        txt_people_four.setVisibility(View.GONE);
                                        txt_people_five.setVisibility(View.GONE);

                                        txt_people_one.setText("¥ " + purchingDeatilsBean.getInfo().getLevel().get(0).getLevel_price() +
                                                "/" + purchingDeatilsBean.getInfo().getLevel().get(0).getLevel_num() + "人");

                                    } else if (purchingDeatilsBean.getInfo().getLevel().size() == 2) {
                                        // Unused slots two, three and five are INVISIBLE, so slot
                                        // four keeps its position at the right of the row.
                                        txt_people_one.setVisibility(View.VISIBLE);
                                        txt_people_two.setVisibility(View.INVISIBLE);
                                        txt_people_three.setVisibility(View.INVISIBLE);
                                        txt_people_four.setVisibility(View.VISIBLE);
                                        txt_people_five.setVisibility(View.INVISIBLE);

                                        txt_people_one.setText("¥ " + purchingDeatilsBean.getInfo().getLevel().get(0).getLevel_price() +
                                                "/" + purchingDeatilsBean.getInfo().getLevel().get(0).getLevel_num() + "人");
                                        txt_people_four.setText("¥ " + purchingDeatilsBean.getInfo().getLevel().get(1).getLevel_price() +
                                                "/" + purchingDeatilsBean.getInfo().getLevel().get(1).getLevel_num() + "人");
                                    } else if (purchingDeatilsBean.getInfo().getLevel().size() == 3) {
                                        // Slot two collapses with GONE while slot three stays
                                        // INVISIBLE and keeps its space, which shifts the spacing
                                        // compared with the two-tier case.
                                        txt_people_one.setVisibility(View.VISIBLE);
                                        txt_people_two.setVisibility(View.GONE);
                                        txt_people_three.setVisibility(View.INVISIBLE);
                                        txt_people_four.setVisibility(View.VISIBLE);
                                        txt_people_five.setVisibility(View.VISIBLE);

                                        txt_people_one.setText("¥ " + purchingDeatilsBean.getInfo().getLevel().get(0).getLevel_price() +
                                                "/" + purchingDeatilsBean.getInfo().getLevel().get(0).getLevel_num() + "人");
                                        txt_people_four.setText("¥ " + purchingDeatilsBean.getInfo().getLevel().get(1).getLevel_price() +
                                                "/" + purchingDeatilsBean.getInfo().getLevel().get(1).getLevel_num() + "人");
                                        txt_people_five.setText("¥ " + purchingDeatilsBean.getInfo().getLevel().get(2).getLevel_price() +
                                                "/" + purchingDeatilsBean.getInfo().getLevel().get(2).getLevel_num() + "人");
                                    } else if (purchingDeatilsBean.getInfo().getLevel().size() == 4) {
                                        // Four tiers fill slots one to four in list order; slot
                                        // five is INVISIBLE.
                                        txt_people_one.setVisibility(View.VISIBLE);
                                        txt_people_two.setVisibility(View.VISIBLE);
                                        txt_people_three.setVisibility(View.VISIBLE);
                                        txt_people_four.setVisibility(View.VISIBLE);
                                        txt_people_five.setVisibility(View.INVISIBLE);

                                        txt_people_one.setText("¥ " + purchingDeatilsBean.getInfo().getLevel().get(0).getLevel_price() +
                                                "/" + purchingDeatilsBean.getInfo().getLevel().get(0).getLevel_num() + "人");
                                        txt_people_two.setText("¥ " + purchingDeatilsBean.getInfo().getLevel().get(1).getLevel_price() +
                                                "/" + purchingDeatilsBean.getInfo().getLevel().get(1).getLevel_num() + "人");
                                        txt_people_three.setText("¥ " + purchingDeatilsBean.getInfo().getLevel().get(2).getLevel_price() +
                                                "/" + purchingDeatilsBean.getInfo().getLevel().get(2).getLevel_num() + "人");
                                        txt_people_four.setText("¥ " + purchingDeatilsBean.getInfo().getLevel().get(3).getLevel_price() +
                                                "/" + purchingDeatilsBean.getInfo().getLevel().get(3).getLevel_num() + "人");
                                    } else if (purchingDeatilsBean.getInfo().getLevel().size() == 5) {
                                        // Five tiers map list entries 0 to 4 onto slots one to
                                        // five in order.
                                        txt_people_one.setVisibility(View.VISIBLE);
                                        txt_people_two.setVisibility(View.VISIBLE);
                                        txt_people_three.setVisibility(View.VISIBLE);
                                        txt_people_four.setVisibility(View.VISIBLE);
                                        txt_people_five.setVisibility(View.VISIBLE);

                                        txt_people_one.setText("¥ " + purchingDeatilsBean.getInfo().getLevel().get(0).getLevel_price() +
                                                "/" + purchingDeatilsBean.getInfo().getLevel().get(0).getLevel_num() + "人");
                                        txt_people_two.setText("¥ " + purchingDeatilsBean.getInfo().getLevel().get(1).getLevel_price() +
                                                "/" + purchingDeatilsBean.getInfo().getLevel().get(1).getLevel_num() + "人");
                                        txt_people_three.setText("¥ " + purchingDeatilsBean.getInfo().getLevel().get(2).getLevel_price() +
                                                "/" + purchingDeatilsBean.getInfo().getLevel().get(2).getLevel_num() + "人");
                                        txt_people_four.setText("¥ " + purchingDeatilsBean.getInfo().getLevel().get(3).getLevel_price() +
                                                "/" + purchingDeatilsBean.getInfo().getLevel().get(3).getLevel_num() + "人");
                                        txt_people_five.setText("¥ " + purchingDeatilsBean.getInfo().getLevel().get(4).getLevel_price() +
                                                "/" + purchingDeatilsBean.getInfo().getLevel().get(4).getLevel_num() + "人");
                                    }
                                }
                            }

                            // Attached on each successful load, replacing the earlier listener; it
                            // is reached only if every step above ran without throwing.
                            layout_code.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Status "4" makes the tap do nothing; otherwise the order id,
                                    // supplier id and user id are serialised to JSON and passed to
                                    // SpellGroupCodeActivity under the "url" extra.
                                    if (!purchingDeatilsBean.getInfo().getBottom_status().equals("4")) {
                                        PurchingCodeBean purchingCodeBean = new PurchingCodeBean();
                                        purchingCodeBean.setOrder_id(purchingDeatilsBean.getInfo().getId());
                                        purchingCodeBean.setSupplier_id(purchingDeatilsBean.getInfo().getSupplier_id());
                                        purchingCodeBean.setUser_id(SpUtils.getStr("userid"));

                                        Gson gsons = new Gson();
                                        String gsonString = gsons.toJson(purchingCodeBean);
                                        Intent intent = new Intent(PurchingDetalisActivity.this, SpellGroupCodeActivity.class);
                                        intent.putExtra("url", gsonString);
                                        startActivity(intent);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // Parse and display failures are only printed to the log; the screen
                            // keeps whatever was already set.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A failed load goes only to the base callback; no message is shown and no
                        // view changes.
                        super.onError(call, response, e);
                    }
                });
    }


    @Override
    public void onClick(View v) {
        // Both branches read purchingDeatilsBean, so these taps expect a completed detail load.
        switch (v.getId()) {
            case R.id.btn_delete:
                // The action follows Bottom_status: "3" confirms receipt, "4" and "5" delete the
                // order; for "1", where the button is also shown, nothing is called here.
                if (purchingDeatilsBean.getInfo().getBottom_status().equals("3")) {
                   overOrder();
                } else if (purchingDeatilsBean.getInfo().getBottom_status().equals("4")) {
                    deleteOrder();
                } else if (purchingDeatilsBean.getInfo().getBottom_status().equals("5")) {
                    deleteOrder();
                }
                break;
            case R.id.btn_yes:
                //再次购买
                againBuy();
                break;
            default:
                break;
        }
    }

    /**
     * 再次购买
     */
    private void againBuy() {
        // Passes Purch_id, not the order id, as the "id" extra, so buy-again opens the group item
        // rather than this order.
        Intent intent = new Intent(PurchingDetalisActivity.this, SpellDetailsActivity.class);
        intent.putExtra("id",purchingDeatilsBean.getInfo().getPurch_id());
        startActivity(intent);
    }

    /**
     * 确认收货
     */
    private void overOrder() {
        // Posts the user id and the order Id; overOrder and deleteOrder use the same cache key and
        // cache mode.
        OkGo.post("http://pt.groupbuy.example/Myorder/takeOverOrder")
                .params("uid",SpUtils.getStr("userid"))
                .params("id",purchingDeatilsBean.getInfo().getId())
                .tag(this)
                .cacheKey("cacheKey")           //设置当前请求的缓存key
                .cacheMode(CacheMode.DEFAULT)   //缓存模式
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            Toast.makeText(PurchingDetalisActivity.this, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                            // The server's msg is toasted whatever the outcome; the screen closes
                            // only when result equals "success", otherwise it stays open on the
                            // old details.
                            if (TextUtils.equals(jsonObject.optString("result"),"success")) {
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Network or server errors show a fixed retry message in a long toast and
                        // keep the screen open.
                        Toast.makeText(PurchingDetalisActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * 删除订单
     */
    private void deleteOrder() {
        // Same request shape, parameters and response handling as overOrder, sent to the delete
        // endpoint.
        OkGo.post("http://pt.groupbuy.example/Myorder/delOrder")
                .params("uid",SpUtils.getStr("userid"))
                .params("id",purchingDeatilsBean.getInfo().getId())
                .tag(this)
                .cacheKey("cacheKey")           //设置当前请求的缓存key
                .cacheMode(CacheMode.DEFAULT)   //缓存模式
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            Toast.makeText(PurchingDetalisActivity.this, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                            if (TextUtils.equals(jsonObject.optString("result"),"success")) {
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Toast.makeText(PurchingDetalisActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     *  取消所有计时器
     */
    public void cancelAllTimers() {

        // countDownMap is set at field initialisation, so this return only matters if it is ever
        // set to null.
        if (countDownMap == null) {
            return;
        }
        Log.e("TAG", "size :  " + countDownMap.size());
        // Size is read once before the loop; keyAt walks the stored keys by index and each
        // non-null timer is cancelled. The map itself is not emptied.
        int length = countDownMap.size();
        for (int i = 0; i < length; i++) {
            CountDownTimer cdt = countDownMap.get(countDownMap.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }

    @Override
    protected void onResume() {
        // Each return to the foreground requests the details again and redraws the views from the
        // new response, restarting the countdown against the current time.
        super.onResume();
        detalisData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops every stored timer so none keeps ticking and writing to txt_states once the
        // activity is destroyed.
        cancelAllTimers();
    }
}
