/*
 * Runs the pay-at-shop screen reached by scanning a merchant code. It resolves a supplier id from
 * the launch intent and loads the shop's details and discount rules. It then recomputes the amount
 * due on every edit of the amount field. Red-packet choices and the payment result arrive as
 * EventBus events, which adjust the same shared fields (pay_money, redpacket_id, is_redpacket,
 * is_pay). Paying posts an order, hands the returned payment data to WxinPay, and on the
 * completion event switches to a success view and offers a reward red packet in a popup.
 */
package com.braneza.newxfxz.sweep;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braneza.newxfxz.base.NewBaseActivity;
import com.braneza.newxfxz.home.address.bean.UseAddressEventBus;
import com.braneza.newxfxz.login.LoginActivity;
import com.braneza.newxfxz.mine.red.PayRedActivity;
import com.braneza.newxfxz.mine.red.bean.PayRedBean;
import com.braneza.newxfxz.mine.supermembers.helper.ToastUtils;
import com.braneza.newxfxz.sweep.bean.SweepGetPacketBean;
import com.braneza.newxfxz.sweep.bean.SweepPayOrderBean;
import com.braneza.newxfxz.sweep.bean.SweepShopDataBean;
import com.braneza.newxfxz.utils.Arith;
import com.braneza.newxfxz.utils.CustomPopWindow;
import com.braneza.newxfxz.utils.EditInputFilter;
import com.galmenex.view.util.ImageLoader;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.xfxz.R;
import com.braneza.xfxz.payutils.WxinPay;
import com.braneza.xfxz.view.BaseAlertDialog;
import com.braneza.xfxz.view.GlideCircleTransform;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as click listener for the red-packet row and the pay button, and as an EventBus
 * subscriber through shop(); both paths mutate the same price and packet fields.
 */
public class SweepPayActivity extends NewBaseActivity implements View.OnClickListener {

    private ImageLoader imageLoader;

    private ImageView topViewBack;
    private TextView tvView;
    private ImageView img_shop_head;
    private TextView txt_shop_name;
    private TextView txt_discount;
    private TextView txt_discount_money;
    private TextView txt_is_redpacket;
    private TextView txt_redpacket_number;
    private TextView txt_pay_off_money;
    private TextView txt_wenan;
    private RelativeLayout layout_is_redpacket;
    private RelativeLayout layout_pay_on;
    private RelativeLayout layout_pay_off;
    private Button btn_pay;
    private EditText edit_pay_money;

    /**
     * Set by the shop request in userData(); the amount watcher reads it on every keystroke, and
     * the pay button reads the supplier name from it.
     */
    private SweepShopDataBean sweepShopDataBean;
    private SweepPayOrderBean sweepPayOrderBean;
    private SweepGetPacketBean sweepGetPacketBean;

    /**
     * Last red packet received through an EventBus event, kept for its id and money.
     */
    PayRedBean.InfoBean.ListBean listBean;
    /**
     * Comes either from the "xfxz" field of a scanned JSON "result" extra or from a plain
     * "supplier_id" extra; a null value closes the screen in initView().
     */
    private String supplier_id;
    /**
     * Amount due after the shop discount, kept as a decimal string; it is "" when the field is
     * empty, and red-packet deductions are computed from it without changing it.
     */
    private String pay_money;
    /**
     * True while a red packet is applied; any later edit of the amount clears it, so the packet
     * must be chosen again against the new total.
     */
    private boolean is_redpacket = false;
    /**
     * Amount due after the red packet; it is used only for the pay button label.
     */
    private String  pay_redpacket_money;
    /**
     * Sent with the order; set to "" whenever no packet is applied.
     */
    private String redpacket_id;

    /**
     * Becomes false once the payment-finished event arrives, turning the pay button into a plain
     * "close screen" button.
     */
    private boolean is_pay =true;

    private WxinPay mWxinPay;
    private IWXAPI mWXapi;

    /**
     * Reward popup; the close icons and the claim response handlers dismiss it, since outside
     * touches are disabled.
     */
    private CustomPopWindow userPacketWindow;



    @Override
    public int getLayoutId() {
        return R.layout.activity_sweep_pay;
    }

    /**
     * EventBus is registered before the supplier check, so it is registered even when the screen
     * finishes straight away; onDestroy() undoes this.
     */
    @Override
    public void initView() {
        imageLoader = new ImageLoader(this);
        EventBus.getDefault().register(this);

        // A "result" extra takes precedence; when it is present, any "supplier_id" extra is
        // ignored.
        if(getIntent().getStringExtra("result")!=null){
            try {

                JSONObject jsonObject = new JSONObject(getIntent().getStringExtra("result"));

                // A missing or empty "xfxz" field leaves supplier_id null, and so does malformed
                // JSON, because the exception is caught below.
                if(jsonObject != null && !TextUtils.isEmpty(jsonObject.optString("xfxz"))){

                    supplier_id = jsonObject.optString("xfxz");

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            supplier_id = getIntent().getStringExtra("supplier_id");
        }

        // Without a supplier id, no views are bound and no request is sent; the screen shows a
        // toast and closes.
        if(supplier_id == null){
            ToastUtils.show(this,"请使用示例支付收款码");
            finish();
        }else{

            tvView = (TextView) findViewById(R.id.top_view_text);
            tvView.setText("付款");
            topViewBack = (ImageView) findViewById(R.id.top_view_back);
            topViewBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            img_shop_head = (ImageView)findViewById(R.id.img_shop_head);
            txt_shop_name = (TextView)findViewById(R.id.txt_shop_name);
            txt_discount = (TextView)findViewById(R.id.txt_discount);
            txt_discount_money = (TextView)findViewById(R.id.txt_discount_money);
            txt_is_redpacket = (TextView)findViewById(R.id.txt_is_redpacket);
            txt_redpacket_number = (TextView)findViewById(R.id.txt_redpacket_number);
            txt_pay_off_money = (TextView)findViewById(R.id.txt_pay_off_money);
            layout_pay_on = (RelativeLayout)findViewById(R.id.layout_pay_on);
            layout_pay_off = (RelativeLayout)findViewById(R.id.layout_pay_off);
            layout_is_redpacket = (RelativeLayout)findViewById(R.id.layout_is_redpacket);
            txt_wenan = (TextView)findViewById(R.id.txt_wenan);
            layout_is_redpacket.setOnClickListener(this);

            btn_pay = (Button)findViewById(R.id.btn_pay);
            btn_pay.setOnClickListener(this);

            edit_pay_money = (EditText)findViewById(R.id.edit_pay_money);
            // EditInputFilter constrains what can be typed before the watcher added in userData()
            // turns the text into decimal arithmetic.
            InputFilter[] filters = { new EditInputFilter() };
            edit_pay_money.setFilters(filters);

            // Fetches the shop data; price calculation becomes active only when that response
            // arrives.
            userData();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from being called on a bus that no longer holds
        // this subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Loads the shop header, discount label and red-packet visibility for supplier_id, then
     * attaches the amount watcher. Because the watcher is only added here, sweepShopDataBean is
     * never null inside it, and anything typed before the response arrives is not priced until the
     * next edit.
     */
    private void userData(){


        OkGo.<String>post("https://www.shop.example/jiemouth.php?act=sweepYard")
                .params("user_id", SpUtils.getStr("userid"))
                .params("supplier_id", supplier_id)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        // The whole response body is parsed as shop data; the rest of this
                        // callback assumes info is present.
                        sweepShopDataBean = new Gson().fromJson(s,SweepShopDataBean.class);

                        // A failure loading the logo is caught so that the name, discount and
                        // watcher setup below still run.
                        try {
                            imageLoader.load(img_shop_head,"https://www.shop.example/"+ sweepShopDataBean.getInfo().getLogo(),null,R.drawable.shophead,new GlideCircleTransform(SweepPayActivity.this));
                        }catch (Exception e){
                            e.printStackTrace();
                        }


                        txt_shop_name.setText(sweepShopDataBean.getInfo().getSupplier_name());
                        //1:满减 2：折扣 0：无优惠
                        if("1".equals(sweepShopDataBean.getInfo().getYouhui_type())){
                            txt_discount.setText(sweepShopDataBean.getInfo().getYouhui());
                        }else if("2".equals(sweepShopDataBean.getInfo().getYouhui_type())){
                            txt_discount.setText("商家促销商品"+sweepShopDataBean.getInfo().getYouhui()+"折");
                        }else {
                            txt_discount.setVisibility(View.GONE);
                        }

                        // The red-packet row is hidden only when the shop reports "0"; any other
                        // value shows it.
                        layout_is_redpacket.setVisibility(sweepShopDataBean.getInfo().getIs_redpacket().equals("0")?View.GONE:View.VISIBLE);

                        // Recomputes pay_money and the discount and button labels after every
                        // edit, according to the shop's discount type.
                        edit_pay_money.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {


                                // An applied packet was checked against the old total, so it is
                                // dropped with a toast. The button text set here is then
                                // overwritten by the recalculation below.
                                if(is_redpacket){

                                    is_redpacket = false;
                                    ToastUtils.show(SweepPayActivity.this,"重新选取优惠红包");
                                    txt_is_redpacket.setText("您有一个奖励红包可以用");
                                    txt_redpacket_number.setText("");
                                    redpacket_id = "";
                                    btn_pay.setText("¥"+pay_money+" 立即支付");

                                }
                                {

                                    // Empty text skips all discount maths and falls to the plain
                                    // "no amount" state at the end.
                                    if(!TextUtils.isEmpty(editable+"")){
                                        //1:满减 2：折扣 0：无优惠
                                        if(sweepShopDataBean.getInfo().getYouhui_type().equals("1")){

                                            // apply the highest reduction tier the amount reaches
                                            for(int i=0;i<sweepShopDataBean.getInfo().getManjian_arr().size();i++){
                                                // Tiers are tried in list order, so this relies on
                                                // the list being sorted by ascending threshold. Each
                                                // tier that passes overwrites the result; the first
                                                // tier that fails applies the previous tier and
                                                // stops. If every tier passes, the last one stays
                                                // applied. An empty tier list runs no iteration and
                                                // leaves the previous labels and pay_money
                                                // untouched. Example: tiers (100, 10) and (200, 30)
                                                // with 150 typed, if compare holds for 100 but not
                                                // for 200: tier 0 sets 140, then tier 1 fails and
                                                // reapplies tier 0, giving 140.
                                                if(Arith.compare(editable+"",sweepShopDataBean.getInfo().getManjian_arr().get(i).getMan())){

                                                    pay_money =  Arith.sub(editable+"",sweepShopDataBean.getInfo().getManjian_arr().get(i).getJian(),2);

                                                    txt_discount_money.setText("-"+sweepShopDataBean.getInfo().getManjian_arr().get(i).getJian()+"元");
                                                    txt_discount.setText("满"+sweepShopDataBean.getInfo().getManjian_arr().get(i).getMan()+"减"+sweepShopDataBean.getInfo().getManjian_arr().get(i).getJian());
                                                    btn_pay.setText("¥"+pay_money+" 立即支付");

                                                }else {
                                                    // The amount is below even the first threshold, so
                                                    // it is paid as typed, with no discount shown.
                                                    if(i == 0){
                                                        pay_money = editable+"";
                                                        txt_discount_money.setText("");
                                                        txt_discount.setText(sweepShopDataBean.getInfo().getYouhui());
                                                        btn_pay.setText("¥"+pay_money+" 立即支付");

                                                        break;
                                                    }else {

                                                        // Tier i failed, so tier i-1 is the highest reached;
                                                        // it is recomputed here, matching what iteration i-1
                                                        // already set.
                                                        pay_money =  Arith.sub(editable+"",sweepShopDataBean.getInfo().getManjian_arr().get(i-1).getJian(),2);
                                                        txt_discount_money.setText("-"+sweepShopDataBean.getInfo().getManjian_arr().get(i-1).getJian()+"元");
                                                        txt_discount.setText("满"+sweepShopDataBean.getInfo().getManjian_arr().get(i-1).getMan()+"减"+sweepShopDataBean.getInfo().getManjian_arr().get(i-1).getJian());
                                                        btn_pay.setText("¥"+pay_money+" 立即支付");

                                                        break;
                                                    }

                                                }
                                            }

                                        }else if(sweepShopDataBean.getInfo().getYouhui_type().equals("2")){

                                            // The discount value is in tenths: it is divided by 10
                                            // at 3 decimals and multiplied by the amount at 2
                                            // decimals. Example: 8.5 on 100 gives a factor of 0.85
                                            // and 85 due.
                                            pay_money = Arith.mul(editable+"",Arith.div(sweepShopDataBean.getInfo().getYouhui(),"10",3),2);
                                            // Shows the saving as the typed amount minus the
                                            // discounted total, for example 100 - 85 = 15.
                                            txt_discount_money.setText("-"+Arith.sub(editable+"",pay_money,2)+"元");
                                            btn_pay.setText("¥"+pay_money+" 立即支付");


                                        }else if(sweepShopDataBean.getInfo().getYouhui_type().equals("0")){

                                            // With no discount, the typed amount is due as is, and
                                            // the button shows no figure.
                                            pay_money = editable+"";
                                            txt_discount_money.setText("");
                                            txt_discount.setText(sweepShopDataBean.getInfo().getYouhui());
                                            btn_pay.setText("立即支付");

                                        }

                                    }else {

                                        // Cleared field: pay_money becomes "" and the labels
                                        // reset.
                                        pay_money = editable+"";
                                        txt_discount_money.setText("");
                                        txt_discount.setText(sweepShopDataBean.getInfo().getYouhui());
                                        btn_pay.setText("立即支付");

                                    }

                                }
                            }
                        });


                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        ToastUtils.show(SweepPayActivity.this,"网络请求数据加载错误，请稍后再试");

                    }
                });



    }


    /**
     * Handles the red-packet row and the pay button; other ids fall through untouched.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.layout_is_redpacket:


                // A packet can only be chosen once an amount exists, because the selection handler
                // in shop() subtracts from pay_money.
                if(edit_pay_money.getText().toString().equals("")){
                    ToastUtils.show(SweepPayActivity.this,"请您输入付款金额");
                }else {
                    Intent intent = new Intent(this, PayRedActivity.class);
                    intent.putExtra("supplier_id",supplier_id);
                    intent.putExtra("key","key");
                    startActivity(intent);
                }

                break;

            case R.id.btn_pay:


                // Not logged in: the login screen opens and no order is sent.
                if(!SpUtils.getBool("login")){
                    Intent intent = new Intent(SweepPayActivity.this,LoginActivity.class);
                    startActivity(intent);
                }else{

                    // After a successful payment, is_pay is false and the same button just closes
                    // the screen.
                    if(!is_pay){
                        finish();
                    }else {


                        if(edit_pay_money.getText().toString().equals("")){
                            ToastUtils.show(SweepPayActivity.this,"请您输入付款金额");
                        }else {


                            // The order carries the raw typed amount as yingfu_money, not the
                            // discounted pay_money, together with the chosen packet id ("" when
                            // none is applied).
                            OkGo.<String>post("https://www.shop.example/jiemouth.php?act=xianxia_pay_new")
                                    .params("user_id", SpUtils.getStr("userid"))
                                    .params("supplier_id", supplier_id)
                                    .params("yingfu_money", edit_pay_money.getText().toString())
                                    .params("supplier_name", sweepShopDataBean.getInfo().getSupplier_name())
                                    .params("redpacket_id", redpacket_id)
                                    .tag(this)
                                    .cacheKey("cacheKey")
                                    .cacheMode(CacheMode.DEFAULT)
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onSuccess(String s, Call call, Response response) {

                                            // Kept so the completion event can show the order
                                            // amount and the red-packet claim can send the order
                                            // id.
                                            sweepPayOrderBean = new Gson().fromJson(s,SweepPayOrderBean.class);

                                            // Stores a marker in preferences under
                                            // "payment_results", naming this screen as the
                                            // payment's origin.
                                            SpUtils.saveStr("payment_results", "Sweep");

                                            // A new WeChat API instance and WxinPay are created
                                            // for each order response.
                                            mWXapi = WXAPIFactory.createWXAPI(SweepPayActivity.this,
                                                    "YOUR_WX_APP_ID");
                                            mWXapi.registerApp("YOUR_WX_APP_ID");
                                            mWxinPay = new WxinPay(SweepPayActivity.this, mWXapi, true);


                                            try {
                                                // Reads "info" as a string and parses it again,
                                                // which works whether info holds a JSON object or a
                                                // JSON-encoded string. Missing keys or bad JSON end
                                                // in the catch, which shows the generic network
                                                // error.
                                                mWxinPay.pay(new JSONObject(new JSONObject(s).getString("info")).getString("pay_log"), false);
                                            }catch (Exception e){
                                                e.printStackTrace();
                                                ToastUtils.show(SweepPayActivity.this,"网络请求数据加载错误，请稍后再试");
                                            }

                                        }

                                        @Override
                                        public void onError(Call call, Response response, Exception e) {
                                            ToastUtils.show(SweepPayActivity.this,"网络请求数据加载错误，请稍后再试");
                                        }
                                    });



                        }

                    }

                }

                break;

            default:
                break;
        }
    }


    /**
     * Runs on the main thread for EventBus events: code 1 applies a red packet, code 3 removes it,
     * code 5 marks payment complete. Other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shop(UseAddressEventBus eventBus){
        switch (eventBus.eventCode){
            // red packet selected
            case 1:
                listBean = (PayRedBean.InfoBean.ListBean)eventBus.data;

                // The packet is accepted only if pay_money minus its value stays strictly above
                // zero. Example: 50 due with a 10 packet leaves 40 and is applied; 10 due with a
                // 10 packet leaves 0 and is rejected.
                if(Arith.greaterThan(Arith.sub(pay_money,listBean.getMoney(),2),"0")){
                    is_redpacket = true;
                    redpacket_id = listBean.getId();
                    txt_is_redpacket.setText("红包优惠");
                    txt_redpacket_number.setText("-"+listBean.getMoney());

                    // pay_money keeps the pre-packet amount, so a later removal (code 3) or an
                    // edit can restore the label without recomputing.
                    pay_redpacket_money = Arith.sub(pay_money,listBean.getMoney(),2);

                    btn_pay.setText("¥"+pay_redpacket_money+" 立即支付");
                }else {
                    is_redpacket = false;
                    redpacket_id = "";
                    ToastUtils.show(SweepPayActivity.this,"付款金额不能小于使用红包金额");
                    txt_is_redpacket.setText("您有一个奖励红包可以用");
                    txt_redpacket_number.setText("");
                    btn_pay.setText("¥"+pay_money+" 立即支付");

                }

                break;

            // red packet deselected
            case 3:
                // The event data is still stored even though removal only resets the packet state.
                listBean = (PayRedBean.InfoBean.ListBean)eventBus.data;
                is_redpacket = false;
                redpacket_id = "";
                txt_is_redpacket.setText("您有一个奖励红包可以用");
                txt_redpacket_number.setText("");

                btn_pay.setText("¥"+pay_money+" 立即支付");

                break;


            // payment finished
            case 5:

                // Swaps the entry layout for the paid layout; together with is_pay = false, the
                // pay button now only closes the screen.
                layout_pay_on.setVisibility(View.GONE);
                layout_pay_off.setVisibility(View.VISIBLE);
                txt_wenan.setVisibility(View.GONE);
                is_pay = false;
                btn_pay.setText("完成");
                tvView.setText("支付成功");

                // Relies on sweepPayOrderBean having been set by the order response in onClick().
                txt_pay_off_money.setText("¥"+sweepPayOrderBean.getInfo().getOrder_amount());

                // The reward popup opens immediately after the success view is shown.
                showPopRed();



                break;



            default:
                break;
        }

    }



    /**
     * Shows a full-screen reward popup that can only be closed by its two back icons or by the
     * claim result. Claiming asks for confirmation, then requests a packet for this order and
     * either reveals the reward or closes the popup.
     */
    private void showPopRed(){
        WindowManager wm = (WindowManager) SweepPayActivity.this
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();


        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_get_red_packet, null);

        // Sized to the full display and not dismissable by outside touch, so the handlers below
        // are the only way to close it.
        userPacketWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(display.getWidth(), display.getHeight())
                .enableBackgroundDark(true)
                .enableOutsideTouchableDissmiss(false)
                .create()
                .showAtLocation(getWindow().getDecorView(),
                Gravity.CENTER, 0, 0);


        TextView txt_money = (TextView) contentView.findViewById(R.id.txt_money);

        LinearLayout layout_red_two = (LinearLayout) contentView.findViewById(R.id.layout_red_bag_on);

        RelativeLayout layout_red_bag = (RelativeLayout) contentView.findViewById(R.id.layout_red_bag_off);

        ImageView img_red_back = (ImageView) contentView.findViewById(R.id.img_red_back);
        // Both back icons do the same thing: dismiss the popup if it exists.
        img_red_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userPacketWindow != null) {
                    userPacketWindow.dissmiss();
                }
            }
        });

        ImageView img_back = (ImageView) contentView.findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (userPacketWindow != null) {
                    userPacketWindow.dissmiss();
                }

            }
        });

        ImageView img_red = (ImageView) contentView.findViewById(R.id.img_red);
        img_red.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The claim request is sent only after the user confirms; cancel does nothing.
                new BaseAlertDialog(SweepPayActivity.this).builder()
                        .setMsg("是否领取红包")
                        .setSureButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // The order id from the completed payment identifies which
                                // purchase the packet is claimed for.
                                OkGo.<String>post("https://www.shop.example/jiemouth.php?act=getRedpacket")
                                        .params("user_id", SpUtils.getStr("userid"))
                                        .params("supplier_id", supplier_id)
                                        .params("id", sweepPayOrderBean.getInfo().getId())
                                        .tag(this)
                                        .cacheKey("cacheKey")
                                        .cacheMode(CacheMode.DEFAULT)
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onSuccess(String s, Call call, Response response) {

                                                sweepGetPacketBean = new Gson().fromJson(s,SweepGetPacketBean.class);

                                                // An "error" result shows the server message and
                                                // closes the popup.
                                                if(sweepGetPacketBean.getResult().equals("error")){
                                                    ToastUtils.show(SweepPayActivity.this,sweepGetPacketBean.getMsg());

                                                    if (userPacketWindow != null) {
                                                        userPacketWindow.dissmiss();
                                                    }

                                                }else {
                                                    // A result other than "error" or "success" changes
                                                    // nothing and leaves the popup open.
                                                    if(sweepGetPacketBean.getResult().equals("success")){

                                                        ToastUtils.show(SweepPayActivity.this,sweepGetPacketBean.getMsg());
                                                        // Only type "1" swaps the closed-packet view for the
                                                        // opened one and shows the reward money. Any other
                                                        // type shows the message (already toasted above) and
                                                        // closes the popup.
                                                        if(sweepGetPacketBean.getInfo().getType().equals("1")){

                                                            layout_red_bag.setVisibility(View.GONE);
                                                            layout_red_two.setVisibility(View.VISIBLE);

                                                            txt_money.setText(sweepGetPacketBean.getInfo().getJiangli_money()+"元");
                                                        }else {
                                                            ToastUtils.show(SweepPayActivity.this,sweepGetPacketBean.getMsg());

                                                            if (userPacketWindow != null) {
                                                                userPacketWindow.dissmiss();
                                                            }
                                                        }

                                                    }

                                                }

                                            }

                                            @Override
                                            public void onError(Call call, Response response, Exception e) {
                                                ToastUtils.show(SweepPayActivity.this,"网络请求数据加载错误，请稍后再试");

                                            }


                                        });

                            }

                        })
                        .setCancelButton("取消", null).show();

            }
        });



    }


}
