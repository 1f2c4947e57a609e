/*
 * Shows the shopping cart as a flat list of goods fetched from the server, lets the user select
 * items, delete them or clear the whole cart, and starts checkout. onCreateView finds the views,
 * creates the goods list and an adapter that is given that same list, then wires the listeners.
 * loadData refills the list on every resume and after a successful delete or clear. The running
 * total and the pay-button count are recomputed from lists of goods received over EventBus, so the
 * fragment registers in onCreate and unregisters in onDestroy. Checkout requires the saved login
 * flag and at least one selected item.
 */
package com.braneza.xfxz.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.braneza.BeeFramework.fragment.BaseFragment;
import com.braneza.xfxz.R;
import com.braneza.xfxz.activity.A0_SigninActivity;
import com.braneza.xfxz.activity.AddressManageActivity;
import com.braneza.xfxz.activity.ConfirmMallOrderActivity;
import com.braneza.xfxz.activity.MallNewActivity;
import com.braneza.xfxz.adapter.ShopCarGoodsAdapter;
import com.braneza.xfxz.bean.ShopCarGoodsBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class CartFragmentHtml extends BaseFragment implements View.OnClickListener {

    private TextView mTvEdit;
    private LinearLayout mLlNone;
    private LinearLayout mLlHave;
    private LinearLayout mLlEdit;
    private ListView mLv;
    private Button mBtnGo;
    private ImageView topViewBack;
    private TextView tvView;
    private Button mBtnCollect;
    private Button mBtnDelete;
    /**
     * Backing list handed to mGoodsAdapter in initData; loadData clears and refills this same
     * instance in place and then only needs notifyDataSetChanged, with every shop's goods
     * flattened into it.
     */
    private List<ShopCarGoodsBean.GoodsListBeanX.GoodsListBean> mGoods;
    private ShopCarGoodsAdapter mGoodsAdapter;
    /**
     * False at start, so the first tap on the top-right text enters edit mode; each tap swaps the
     * bottom bars first and then flips this flag.
     */
    private boolean isEdit;
    private TextView mTvPrice;
    private Button mBtnPay;
    private RelativeLayout mRlPay;
    private CheckBox mCbAll;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view_back:
                EventBus.getDefault().post("tab_one");
                break;
            case R.id.top_view_search:
                // Leaving edit mode restores the edit label and the pay bar and hides the
                // collect/delete bar.
                if (isEdit) {
                    mTvEdit.setText("编辑");
                    mRlPay.setVisibility(View.VISIBLE);
                    mLlEdit.setVisibility(View.GONE);

                } else {
                    mTvEdit.setText("完成");
                    mRlPay.setVisibility(View.GONE);
                    mLlEdit.setVisibility(View.VISIBLE);
                    // Collect and delete get their listener only on entering edit mode, since
                    // their bar stays hidden until then; a delete tap lands in the
                    // btn_shop_car_bottom_delete case below.
                    mBtnCollect.setOnClickListener(this);
                    mBtnDelete.setOnClickListener(this);
                }
                isEdit = !isEdit;
                break;
            case R.id.btn_shop_car_go:
                startActivity(new Intent(getActivity(), MallNewActivity.class));
                break;
            case R.id.cb_shop_car_bottom:
                // Copies the select-all box state onto every item's check flag, then asks the
                // adapter to redraw the rows.
                for (ShopCarGoodsBean.GoodsListBeanX.GoodsListBean mGood : mGoods) {
                    mGood.setCheck(mCbAll.isChecked());
                }
                mGoodsAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_shop_car_bottom_pay:
                //通过sp查看是否已经登录，如果已经登录，在跳转，为登录跳转到登录页面
                SharedPreferences sp = getActivity().getSharedPreferences("logininfo", Context.MODE_PRIVATE);
                // Login is read from the "login" flag in the "logininfo" preferences, which
                // defaults to false when it was never written.
                if (!sp.getBoolean("login", false)) {
                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getActivity(), A0_SigninActivity.class));
                    break;
                }
                //如果已经选择商品
                StringBuilder sb = new StringBuilder();
                // Joins the rec ids of the checked items with commas; ids 5 and 9 give "5,9,", and
                // the substring below drops the trailing comma so "5,9" is sent.
                for (ShopCarGoodsBean.GoodsListBeanX.GoodsListBean mGood : mGoods) {
                    if (mGood.isCheck()) {
                        sb.append(mGood.getRec_id()).append(",");
                    }
                }
                if (sb.toString().length() > 0) {
                    OkGo.<String>get("http://203.0.113.10/api.php?act=AppOther&type=Cart&method=CheckOut&CartIds=" + sb.substring(0, sb.length() - 1))
                            .tag(this)
                            .cacheKey("cacheKey")
                            .cacheMode(CacheMode.DEFAULT)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(String s, Call call, Response response) {
                                    // The response can arrive after the fragment is detached, when
                                    // getActivity() returns null and the toast or intent could not
                                    // be built.
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    try {
                                        JSONObject object = new JSONObject(s);
                                        if (object.optString("result").equals("success")) {
                                            Intent intent = new Intent(getActivity(), ConfirmMallOrderActivity.class);
                                            // The raw response text is passed on unparsed as the
                                            // "json" extra for the order confirmation screen.
                                            intent.putExtra("json", s);
                                            getActivity().startActivity(intent);
                                        } else if (object.optString("result").equals("error")) {
                                            // info 0 shows the server's message and info 2 means
                                            // no address exists yet, so the address manager opens;
                                            // any other info value leaves the screen as it is.
                                            if (object.optInt("info") == 0) {
                                                Toast.makeText(getActivity(), object.optString("msg"), Toast.LENGTH_LONG).show();
                                            } else if (object.optInt("info") == 2) {
                                                Toast.makeText(getActivity(), "请先创建地址", Toast.LENGTH_LONG).show();
                                                getActivity().startActivity(new Intent(getActivity(), AddressManageActivity.class));
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Toast.makeText(getActivity(), "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                                    }
                                }

                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    Toast.makeText(getActivity(), "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                                }
                            });
                } else {
                    Toast.makeText(getActivity(), "请先选择商品", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_shop_car_bottom_delete:
                // With select-all ticked, a single ClearCart request is sent instead of listing
                // every id, and the break skips the per-item delete path below.
                if (mCbAll.isChecked()) {
                    //清空
                    OkGo.<String>get("http://203.0.113.10/api.php?act=AppOther&type=Cart&method=ClearCart").tag(this).cacheKey("cacheKey").cacheMode(CacheMode.DEFAULT)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(String s, Call call, Response response) {
                                    try {
                                        JSONObject object = new JSONObject(s);
                                        Toast.makeText(getActivity(), object.optString("msg"), Toast.LENGTH_LONG).show();
                                        // The server's message is shown whatever the result, but
                                        // the cart is reloaded only on success.
                                        if (object.optString("result").equals("success")) {
                                            loadData();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    Toast.makeText(getActivity(), "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                                }
                            });
                    break;
                }
                StringBuilder sb1 = new StringBuilder();
                for (ShopCarGoodsBean.GoodsListBeanX.GoodsListBean mGood : mGoods) {
                    if (mGood.isCheck()) {
                        sb1.append(mGood.getRec_id()).append(",");
                    }
                }
                // With nothing checked, no request is sent and nothing is shown.
                if (sb1.toString().length() > 0) {
                    OkGo.<String>get("http://203.0.113.10/api.php?act=AppOther&type=Cart&method=DeleteCart&CartId=" + sb1.substring
                            (0, sb1.length() - 1))
                            .tag(this).cacheKey("cacheKey").cacheMode(CacheMode.DEFAULT)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(String s, Call call, Response response) {
                                    try {
                                        JSONObject object = new JSONObject(s);
                                        if (object.optString("result").equals("success")) {
                                            // Reloading replaces mGoods with the server's copy, so
                                            // deleted rows disappear and the empty or filled
                                            // layout is chosen again.
                                            loadData();
                                            Toast.makeText(getActivity(), object.optString("msg"), Toast.LENGTH_LONG)
                                                    .show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    Toast.makeText(getActivity(), "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                                }
                            });
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before the others: initData builds the adapter that setData attaches
        // to the list, and setListener needs the views initView found.
        View view = inflater.inflate(R.layout.frag_chongzhi, null);
        initView(view);
        initData();
        setData();
        setListener();
        return view;
    }

    private void setListener() {
        mTvEdit.setOnClickListener(this);
        topViewBack.setOnClickListener(this);
        mBtnGo.setOnClickListener(this);
        mBtnPay.setOnClickListener(this);
        mCbAll.setOnClickListener(this);
    }

    private void loadData() {
        OkGo.<String>get("http://203.0.113.10/api.php?act=AppOther&type=Cart&method=GetCart")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ShopCarGoodsBean shopCarGoodsBean;
                        try {
                            // A malformed body throws JsonSyntaxException and is reported by a
                            // toast, leaving the current list untouched.
                            shopCarGoodsBean = new Gson().fromJson(s, ShopCarGoodsBean.class);
                        } catch (JsonSyntaxException e) {
                            Toast.makeText(getActivity(), "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Only a "success" result carrying a non-null goods list clears and
                        // refills mGoods; in every other case the rows already shown stay as they
                        // were.
                        if (shopCarGoodsBean != null && shopCarGoodsBean.getResult().equals("success")) {
                            if (shopCarGoodsBean.getInfo() != null && shopCarGoodsBean.getInfo().getGoods_list()
                                    != null) {
                                mGoods.clear();
                                // The server groups goods by supplier; each item is stamped with
                                // its group's supplier name through setShop_name and appended, so
                                // two suppliers with 2 and 3 items yield 5 rows in that order.
                                for (ShopCarGoodsBean.GoodsListBeanX goodsListBeanX : shopCarGoodsBean.getInfo()
                                        .getGoods_list()) {
                                    for (ShopCarGoodsBean.GoodsListBeanX.GoodsListBean goodsListBean : goodsListBeanX
                                            .getGoods_list()) {
                                        goodsListBean.setShop_name(goodsListBeanX.getSupplier_name());
                                        mGoods.add(goodsListBean);
                                    }
                                }
                                mGoodsAdapter.notifyDataSetChanged();
                                // An empty cart shows the placeholder layout with its go-shopping
                                // button and hides the edit toggle.
                                if (mGoods.size() > 0) {
                                    mLlNone.setVisibility(View.GONE);
                                    mLlHave.setVisibility(View.VISIBLE);
                                    mTvEdit.setVisibility(View.VISIBLE);
                                } else {
                                    mLlNone.setVisibility(View.VISIBLE);
                                    mLlHave.setVisibility(View.GONE);
                                    mTvEdit.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Toast.makeText(getActivity(), "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void setData() {
        tvView.setText("购物车");
        mTvEdit.setText("编辑");
        mLv.setAdapter(mGoodsAdapter);
    }

    private void initData() {
        mGoods = new ArrayList<>();
        // The adapter is given this same list instance, which is why loadData only clears and adds
        // to mGoods rather than assigning a new list.
        mGoodsAdapter = new ShopCarGoodsAdapter(getActivity(), mGoods);
    }

    private void initView(View view) {
        topViewBack = (ImageView) view.findViewById(R.id.top_view_back);
        // The back arrow starts hidden on this screen.
        topViewBack.setVisibility(View.GONE);
        tvView = (TextView) view.findViewById(R.id.top_view_text);
        mTvEdit = (TextView) view.findViewById(R.id.top_view_search);
        mTvPrice = (TextView) view.findViewById(R.id.tv_shop_car_bottom_price);
        mLlNone = (LinearLayout) view.findViewById(R.id.ll_shop_car_none);
        mLlHave = (LinearLayout) view.findViewById(R.id.ll_shop_car_have);
        mLlEdit = (LinearLayout) view.findViewById(R.id.ll_shop_car_bottom_edit);
        mRlPay = (RelativeLayout) view.findViewById(R.id.rl_shop_car_bottom_pay);
        mLv = (ListView) view.findViewById(R.id.lv_shop_car);
        mBtnGo = (Button) view.findViewById(R.id.btn_shop_car_go);
        mBtnCollect = (Button) view.findViewById(R.id.btn_shop_car_bottom_collect);
        mBtnDelete = (Button) view.findViewById(R.id.btn_shop_car_bottom_delete);
        mBtnPay = (Button) view.findViewById(R.id.btn_shop_car_bottom_pay);
        mCbAll = (CheckBox) view.findViewById(R.id.cb_shop_car_bottom);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, not only on first creation, so the list is fetched again each
        // time the fragment comes back to the foreground.
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so events stop reaching the fragment once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onReceiverOfEventBus(List<ShopCarGoodsBean.GoodsListBeanX.GoodsListBean> items) {
        int count = 0;
        BigDecimal price = BigDecimal.ZERO;
        for (ShopCarGoodsBean.GoodsListBeanX.GoodsListBean item : items) {
            if (item.isCheck()) {
                // For a checked item priced "￥12.50" with goods_number "2", the sign is cut off
                // and 12.50 × 2 adds 25.00; BigDecimal keeps the cents exact.
                String goods_price = item.getGoods_price();
                // price text starts with a currency sign
                price = price.add(new BigDecimal(goods_price.substring(1).trim()).multiply(BigDecimal.valueOf(Integer.parseInt(item.getGoods_number()))));
                count++;
            }
        }
        mTvPrice.setText("￥" + price);
        mBtnPay.setText("去结算(" + count + ")");
        // Select-all is ticked only when every item is checked: two of three checked clears it,
        // and an empty list (0 == 0) ticks it with a total of 0.
        mCbAll.setChecked(count == items.size());
    }

}
