/*
 * Lets the user pick a quantity of one goods item and then buy it at once. The screen shows the
 * item's picture, name and unit price. onCreate reads the goods id, wires the views and loads the
 * goods info from the server. setData fills the views and stores the unit price, which the plus
 * and minus handlers multiply by the quantity to build the total line. The address line opens an
 * address picker, and the chosen entry comes back through onActivityResult. Buying needs the saved
 * login flag, then sends two requests in order: one adds the quantity to the cart, and only if
 * that succeeds does a checkout request open the order confirmation screen.
 */
package com.braneza.xfxz.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.AddressManage;
import com.braneza.xfxz.bean.GoodsDetailBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.text.DecimalFormat;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsChooseActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Pattern "#.00" prints totals with exactly two decimals, e.g. 37.5 becomes "37.50";
     * DecimalFormat rounds half-even by default.
     */
    private DecimalFormat df = new DecimalFormat("#.00");
    /**
     * Starts at 1; the minus handler only subtracts while the count is above 1, so the count never
     * drops below 1 through the buttons.
     */
    private int shopnumber = 1;             //商品的数量
    private String mGoodsId;
    private ImageView mTopViewBack;
    private ImageView img_shop_header;
    private TextView txt_shop_title;
    private TextView txt_shop_money;
    private TextView txt_change_numberi;
    private TextView txt_adress;         //地址
    private TextView txt_shop_number;
    private RelativeLayout layout_add;
    private RelativeLayout layout_delete;
    private Button btn_buy_now;
    private GoodsDetailBean.InfoBean info;

    private RelativeLayout layout_address;          //显示地址信息的相对布局
    private TextView mEtName;
    private TextView mEtPhone;
    private TextView mEtAddressDetail;
    /**
     * Step used by both the plus and minus handlers; the minus guard only checks that the count is
     * above 1, so it relies on this being 1.
     */
    private int unitCount = 1;       //每次增减的数量
    /**
     * Stays 0 until setData parses the server price, so totals computed before the goods info
     * arrives are based on 0.
     */
    private double price;          //这里面存的是商品的单价
    /**
     * Filled only from the address picker result in onActivityResult.
     */
    private AddressManage.DataBean mAddressDatabean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_choose);
        Intent intent = getIntent();
        if (intent != null) {
            // Goods id is appended to the info, add-to-cart and no other request URLs here.
            mGoodsId = intent.getStringExtra("goodsid");
            Log.d("GoodsChooseActivity", mGoodsId);
            // Views must be bound before initDate, because its response callback writes into them.
            initView();
            initDate();
        }

    }

    private void initView() {
        mTopViewBack = (ImageView) findViewById(R.id.top_view_back);         //返回
        img_shop_header = (ImageView) findViewById(R.id.img_shop_header);      //商品的头像
        txt_shop_title = (TextView) findViewById(R.id.txt_shop_title);      //商品的标题
        txt_shop_money = (TextView) findViewById(R.id.txt_shop_money);      //商品的单价
        txt_change_numberi = (TextView) findViewById(R.id.txt_change_numberi);      //商品的数量
        txt_adress = (TextView) findViewById(R.id.txt_adress);      //地址
        txt_shop_number = (TextView) findViewById(R.id.txt_shop_number);      //商品的总计

        layout_add = (RelativeLayout) findViewById(R.id.layout_add);      //添加商品的数量
        layout_delete = (RelativeLayout) findViewById(R.id.layout_delete);      //删除或者减少商品的数量
        btn_buy_now = (Button) findViewById(R.id.btn_buy_now);      //购买按钮

        layout_address = (RelativeLayout) findViewById(R.id.layout_address);      //显示地址信息的相对布局
        mEtName = (TextView) findViewById(R.id.mEtName);      //收货人
        mEtPhone = (TextView) findViewById(R.id.mEtPhone);      //手机号
        mEtAddressDetail = (TextView) findViewById(R.id.mEtAddressDetail);      //详细地址


        mTopViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsChooseActivity.this.finish();
            }
        });

        txt_adress.setOnClickListener(this);
        layout_add.setOnClickListener(this);
        layout_delete.setOnClickListener(this);
        btn_buy_now.setOnClickListener(this);

        // Shows the starting quantity of 1 before any network data arrives.
        txt_change_numberi.setText(shopnumber + "");
    }

    private void initDate() {
        // Fetches the goods info by id; every request here shares the cache key "cacheKey" and
        // tags itself with the activity.
        OkGo.<String>get("http://203.0.113.10/api.php?act=AppOther&type=GoodsInfo&Id=" + mGoodsId)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        // A body that is not valid JSON and a body without an info object are
                        // treated alike: a toast is shown and the views stay empty.
                        try {
                            GoodsDetailBean goodsDetailBean = gson.fromJson(s, GoodsDetailBean.class);
                            info = goodsDetailBean != null ? goodsDetailBean.getInfo() : null;
                        } catch (JsonSyntaxException e) {
                            info = null;
                        }
                        if (info == null) {
                            Toast.makeText(GoodsChooseActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        setData(info);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Toast.makeText(GoodsChooseActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public void setData(GoodsDetailBean.InfoBean data) {
        Glide.with(this)
                .load("http://203.0.113.10/" + data.getGoods_thumb())
                .error(R.mipmap.loading)
                .placeholder(R.mipmap.loading)
                .into(img_shop_header);
        txt_shop_title.setText(data.getGoods_name());
        txt_shop_money.setText(data.getShop_price_formated());
        // Drops the first character of the formatted price and parses the rest, e.g. a price shown
        // with a one-character currency prefix, "X12.5", parses to 12.5.
        price = Double.valueOf(data.getShop_price_formated().substring(1, data.getShop_price_formated().length()));
        DecimalFormat df = new DecimalFormat("#.00");
        // Rounds to two places by formatting then re-parsing, e.g. 12.456 becomes "12.46" and then
        // 12.46.
        price = Double.valueOf(df.format(price));
        Log.d("TestActivity", "price:" + price);
        // Initial total for the default quantity of 1, which equals the unit price.
        txt_shop_number.setText("共" + shopnumber + "件商品" + "  总计: " + (price * shopnumber) + "元");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_delete:
                // Refuses to go below one item and shows a toast instead, e.g. a count of 2
                // becomes 1, and a count of 1 stays 1.
                if (shopnumber > 1) {
                    shopnumber -= unitCount;
                    txt_change_numberi.setText(shopnumber + "");
                    // Total is recomputed from the stored unit price, e.g. price 12.5 with 3 items
                    // prints "37.50".
                    txt_shop_number.setText("共" + shopnumber + "件商品" + "  总计: " + df.format(price * shopnumber) + "元");

                } else {
                    Toast.makeText(this, "亲，已经是最少了", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.layout_add:
                // No upper bound is checked; each tap adds unitCount.
                shopnumber += unitCount;
                txt_change_numberi.setText(shopnumber + "");
                txt_shop_number.setText("共" + shopnumber + "件商品" + "  总计: " + df.format(price * shopnumber) + "元");
                break;
            case R.id.txt_adress:
                Intent intent = new Intent(this, AddressManageActivity.class);
                // Request code 6 is the one onActivityResult checks for to read back the chosen
                // address.
                intent.putExtra("type", 0);
                startActivityForResult(intent, 6);
                break;
            case R.id.btn_buy_now:
                // Login state is read from the "logininfo" preferences; a missing flag counts as
                // logged out.
                SharedPreferences preferences = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
                Boolean isLogin = preferences.getBoolean("login", false);
                if (!isLogin) {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, A0_SigninActivity.class));
                } else {
                    // Adds the chosen quantity to the cart with ToBuy=1; checkout only starts
                    // after the server answers success.
                    OkGo.<String>get("http://203.0.113.10/api.php?act=AppOther&type=Cart&method=AddCart&Number=" + shopnumber + "&ToBuy=1&GoodsId=" + mGoodsId)
                            .tag(this)
                            .cacheKey("cacheKey")
                            .cacheMode(CacheMode.DEFAULT)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(String s, Call call, Response response) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(s);
                                        // Only "success" and "error" results are handled; any
                                        // other value, or a missing field, does nothing.
                                        if (jsonObject.optString("result").equals("success")) {
                                            checkOut();

                                        } else if (jsonObject.optString("result").equals("error")) {
                                            Toast.makeText(GoodsChooseActivity.this, jsonObject.optString("msg"), Toast.LENGTH_LONG).show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        // A body that is not JSON shows the generic load-failure
                                        // toast.
                                        Toast.makeText(GoodsChooseActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                                    }
                                }

                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    Toast.makeText(GoodsChooseActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                                }
                            });
                }
                break;
        }
    }

    /**
     * 确认订单
     * 判断是否有地址
     * 有，跳转到下一个页面
     * 没有，跳转到地址管理页面去创建
     */

    private void checkOut() {
        // Asks the server to check out with OneToBuy=1, relying on the cart entry the add request
        // just made.
        OkGo.<String>get("http://203.0.113.10/api.php?act=AppOther&type=Cart&method=CheckOut&OneToBuy=1")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.optString("result").equals("success")) {
                                Intent intent = new Intent(GoodsChooseActivity.this, ConfirmMallOrderActivity.class);
                                // Hands the raw response body to the confirmation screen, which
                                // parses it itself.
                                intent.putExtra("json", s);
                                startActivity(intent);

                            } else if (jsonObject.optString("result").equals("error")) {
                                // Error code 0 shows the server message, code 2 means no address
                                // exists and opens address management; other codes are ignored.
                                if (jsonObject.optInt("info") == 0) {
                                    Toast.makeText(GoodsChooseActivity.this, jsonObject.optString("msg"), Toast.LENGTH_LONG).show();
                                } else if (jsonObject.optInt("info") == 2) {
                                    Toast.makeText(GoodsChooseActivity.this, "请先创建地址", Toast.LENGTH_LONG).show();
                                    startActivity(new Intent(GoodsChooseActivity.this, AddressManageActivity.class));
                                }
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON here is only logged, with no toast.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Toast.makeText(GoodsChooseActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1 marks a chosen address; cancelling or other codes leave the address area
        // unchanged.
        if (requestCode == 6 && resultCode == 1 && data != null) {
            layout_address.setVisibility(View.VISIBLE);
            // Hides the "choose address" prompt and shows the filled address block in its place.
            txt_adress.setVisibility(View.GONE);
            // The picker returns the address as a Serializable extra under "data".
            mAddressDatabean = (AddressManage.DataBean) data.getExtras().getSerializable("data");
            mEtName.setText(mAddressDatabean.getConsignee());
            mEtPhone.setText(mAddressDatabean.getMobile());
            mEtAddressDetail.setText(mAddressDatabean.getAddress());
        }

    }
}
