/*
 * Searches either shops or goods by keyword and shows the results in one of two lists, switched by
 * the choice label txt_choose. The popup entries set that label to 商家 or 商品, clear both lists and
 * show the matching RecyclerView; the Search button then clears the lists again, shows a loading
 * dialog and calls loadShopData or loadGoodsData according to the label. Each loader builds a GET
 * URL from the trimmed keyword and the location values read in initView, parses the reply with
 * Gson and appends the results to the list its adapter shares. The text watcher swaps the Search
 * and Finish buttons as the field becomes empty or not.
 */
package com.braneza.xfxz.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.braneza.xfxz.R;
import com.braneza.xfxz.adapter.MallNewAdapter;
import com.braneza.xfxz.adapter.SreachShopAdapter;
import com.braneza.xfxz.bean.GoodsListBean;
import com.braneza.xfxz.bean.ShopListBean;
import com.braneza.xfxz.utils.DividerItemDecoration;
import com.braneza.xfxz.view.CustomProgressDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class NewSearchActivity extends XBaseActivity implements View.OnClickListener {

    private EditText et_search_shop;
    private TextView txt_finish, txt_search, txt_choose, txt_popup_mall, txt_popup_shop;
    private RelativeLayout layout_nothing;
    private LinearLayout layout_popup;
    private RecyclerView recyclerView_mall;
    private RecyclerView recyclerView_shop;
    /**
     * Shop results, shared with sreachShopAdapter, which recyclerView_mall displays; the callbacks
     * append to it and onClick clears it.
     */
    private List<ShopListBean.InfoBean> mShangpuData;
    /**
     * Goods results, shared with mallNewAdapter, which recyclerView_shop displays.
     */
    private List<GoodsListBean.GoodslistBean> mGoodsData;
    private SreachShopAdapter sreachShopAdapter;
    private MallNewAdapter mallNewAdapter;
    /**
     * Read once in initView from the "logininfo" preferences keys longitude, latitude and name;
     * each is an empty string when the key is missing and then goes into the URL as an empty
     * value.
     */
    private String latitude, longitude, house;
    private ShopListBean shopListBean;
    private GoodsListBean bean;

    //搜索关键字
    private String keyword;
    /**
     * Sent as the goods Page parameter; nothing here changes it, so every goods search asks for
     * page 1.
     */
    private int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_search);

    }

    @Override
    protected void initView() {
        txt_finish = (TextView) findViewById(R.id.txt_finish);

        txt_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden first; the null check covers getSystemService returning
                // null.
                InputMethodManager imm;
                imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                finish();
            }
        });
        txt_search = (TextView) findViewById(R.id.txt_search);
        txt_search.setOnClickListener(this);
        txt_choose = (TextView) findViewById(R.id.txt_choose);
        txt_popup_mall = (TextView) findViewById(R.id.txt_popup_mall);
        txt_popup_shop = (TextView) findViewById(R.id.txt_popup_shop);
        layout_popup = (LinearLayout) findViewById(R.id.layout_popup);
        txt_choose.setOnClickListener(this);
        txt_popup_mall.setOnClickListener(this);
        txt_popup_shop.setOnClickListener(this);

        et_search_shop = (EditText) findViewById(R.id.et_search_shop);
        et_search_shop.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Example: with "ab" in the field and both characters selected and deleted, length
                // 2 minus count 2 plus after 0 gives 0, so Finish appears; typing one letter into
                // an empty field gives 0 - 0 + 1 = 1 and shows Search.
                Log.d("NewSearchActivity", "beforeTextChanged1" + i);
                Log.d("NewSearchActivity", "beforeTextChanged2" + i1);
                Log.d("NewSearchActivity", "beforeTextChanged3" + i2);
                // The arguments are start, count and after of the coming edit. An edit that
                // leaves the field empty shows Finish. Every other edit shows Search. Because this
                // runs before the change, the resulting length is worked out from the edit.
                if (charSequence.length() - i1 + i2 == 0) {
                    txt_search.setVisibility(View.GONE);
                    txt_finish.setVisibility(View.VISIBLE);
                } else {
                    txt_search.setVisibility(View.VISIBLE);
                    txt_finish.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.d("NewSearchActivity", "onTextChanged1" + i);
                Log.d("NewSearchActivity", "onTextChanged2" + i1);
                Log.d("NewSearchActivity", "onTextChanged3" + i2);

            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        });
        layout_nothing = (RelativeLayout) findViewById(R.id.layout_nothing);
        // The shop adapter goes into the view with id recycler_search (field recyclerView_mall),
        // and the goods adapter into rc_view_mall (field recyclerView_shop); the popup handlers
        // toggle these two fields.
        recyclerView_mall = (RecyclerView) findViewById(R.id.recycler_search);
        mShangpuData = new ArrayList<>();
        sreachShopAdapter = new SreachShopAdapter(this, mShangpuData);
        recyclerView_mall.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView_mall.setAdapter(sreachShopAdapter);
        sreachShopAdapter.setMyOnClickListener(new SreachShopAdapter.MyOnClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(NewSearchActivity.this, ShopDetailActivity.class);
                // The cast picks the Serializable overload of putExtra for the tapped shop's bean
                // under "data"; it throws ClassCastException at runtime if the bean class does not
                // implement Serializable.
                intent.putExtra("data", (Serializable) mShangpuData.get(position));
                startActivity(intent);
            }
        });

        recyclerView_shop = (RecyclerView) findViewById(R.id.rc_view_mall);
        mGoodsData = new ArrayList<>();
        mallNewAdapter = new MallNewAdapter(this, mGoodsData);
        // Only the goods list gets divider lines.
        recyclerView_shop.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView_shop.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView_shop.setAdapter(mallNewAdapter);

        longitude = getSharedPreferences("logininfo", MODE_PRIVATE).getString("longitude", "");
        latitude = getSharedPreferences("logininfo", MODE_PRIVATE).getString("latitude", "");
        house = getApplicationContext().getSharedPreferences("logininfo", MODE_PRIVATE).getString("name", "");

    }

    @Override
    protected void initData() {

    }

    private void loadShopData() {
        // Trimmed before sending, so "  rice " is searched as "rice". The keyword and the
        // community name are URL-encoded.
        keyword = et_search_shop.getText().toString().trim();
        // Example: the keyword "red rice" is sent as Keyword=red%20rice, while longitude and
        // latitude are added as stored.
        String url = "http://203.0.113.4/api.php?" + "act=" +
                "AppOther&type=ShopList&City=1&Log=" + longitude + "&lat=" +
                latitude + "&Keyword=" + Uri.encode(keyword) + "&xiaoqu=" + Uri.encode(house);

        Log.d("NewSearchActivity", "搜索商家" + url);

        GetRequest stringGetRequest = OkGo.get(url);
        stringGetRequest.tag(this).cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The loading dialog started in onClick is closed first, so it goes away
                        // even when the body cannot be parsed.
                        CustomProgressDialog.stopLoading();
                        try {
                            shopListBean = new Gson().fromJson(s, ShopListBean.class);
                        } catch (JsonParseException e) {
                            // Malformed JSON is treated like a missing reply: nothing changes on
                            // screen.
                            shopListBean = null;
                        }
                        if (shopListBean != null) {
                            // A null info field leaves the list and the nothing-found layout as
                            // they are.
                            if (shopListBean.getInfo() == null) {

                            } else {
                                // An empty info array shows layout_nothing; the addAll below then
                                // adds nothing, and the list stays empty because onClick cleared
                                // it.
                                if (shopListBean.getInfo().size() < 1) {
                                    layout_nothing.setVisibility(View.VISIBLE);
                                } else {
                                    layout_nothing.setVisibility(View.GONE);
                                }
                                // Appends rather than replaces, so results only start from empty
                                // when onClick cleared mShangpuData before the request.
                                mShangpuData.addAll(shopListBean.getInfo());
                                sreachShopAdapter.notifyDataSetChanged();
                            }

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Failure closes the dialog and shows a toast but leaves the cleared list
                        // empty.
                        CustomProgressDialog.stopLoading();
                        Toast.makeText(NewSearchActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                    }
                });
    }


    private void loadGoodsData() {
        keyword = et_search_shop.getText().toString().trim();
        Log.e("RRR", "loadGoodsData: " + mPage);
        // Size is fixed at 10 per page; keyword and community name are URL-encoded, so "red rice"
        // goes out as Keyword=red%20rice.
        String url = "http://203.0.113.4/api.php?act=AppOther&type=GoodsList&City=1&Log=" + longitude + "&Lat=" + latitude + "&Size=10&" +
                "Page=" + mPage + "&xiaoqu=" + Uri.encode(house)+"&Keyword="+Uri.encode(keyword);

        //获列表数据
        GetRequest stringGetRequest = OkGo.get(url);
        stringGetRequest.tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        CustomProgressDialog.stopLoading();
                        try {
                            bean = new Gson().fromJson(s, GoodsListBean.class);
                        } catch (JsonParseException e) {
                            bean = null;
                        }
                        if (bean != null) {
                            // Either a missing info object or a missing goodslist inside it leaves
                            // the screen unchanged, and the null checks keep getGoodslist from
                            // being called on null.
                            if (bean.getInfo() == null || bean.getInfo().getGoodslist() == null) {

                            } else {
                                if (bean.getInfo().getGoodslist().size() < 1) {
                                    layout_nothing.setVisibility(View.VISIBLE);
                                } else {
                                    layout_nothing.setVisibility(View.GONE);
                                }
                                // Appends to mGoodsData, relying on the clear done in onClick
                                // before each search.
                                mGoodsData.addAll(bean.getInfo().getGoodslist());
                                mallNewAdapter.notifyDataSetChanged();
                            }

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        CustomProgressDialog.stopLoading();
                        Toast.makeText(NewSearchActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                    }
                });

    }

    @Override
    protected void setData() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_choose:
                // Only shows the popup; the choice is made by txt_popup_mall or txt_popup_shop.
                layout_popup.setVisibility(View.VISIBLE);
                break;
            case R.id.txt_search:
                InputMethodManager imm;
                imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                // Both lists are cleared because the callbacks only append. The adapters are
                // notified here, so old rows leave the screen before the response arrives.
                mShangpuData.clear();
                sreachShopAdapter.notifyDataSetChanged();
                mGoodsData.clear();
                mallNewAdapter.notifyDataSetChanged();
                // Shown before dispatching; each loader's success and error callbacks close it,
                // and the fallback branch closes it at once.
                CustomProgressDialog.showLoading(NewSearchActivity.this, "正在为您搜索...");
                // The label's text picks the search: 商家 loads shops and 商品 loads goods; any other
                // text starts no request and shows a hint instead.
                if (txt_choose.getText().toString().equals("商家")) {
                    loadShopData();
                } else if (txt_choose.getText().toString().equals("商品")) {
                    loadGoodsData();
                } else {
                    CustomProgressDialog.stopLoading();
                    Toast.makeText(this, "请您点击请选择,选择搜索商品/店家哟.", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.txt_popup_mall:
                layout_popup.setVisibility(View.GONE);

                // Setting the label to 商家 is what later makes Search call loadShopData; the lists
                // are cleared so no goods rows remain, and recyclerView_mall, which holds the shop
                // adapter, is shown.
                txt_choose.setText("商家");
                mShangpuData.clear();
                sreachShopAdapter.notifyDataSetChanged();
                mGoodsData.clear();
                mallNewAdapter.notifyDataSetChanged();
                layout_nothing.setVisibility(View.GONE);
                recyclerView_shop.setVisibility(View.GONE);
                recyclerView_mall.setVisibility(View.VISIBLE);

                break;
            case R.id.txt_popup_shop:
                layout_popup.setVisibility(View.GONE);

                // The goods counterpart: the label 商品 routes Search to loadGoodsData, and
                // recyclerView_shop, holding the goods adapter, replaces the shop list.
                txt_choose.setText("商品");
                mShangpuData.clear();
                sreachShopAdapter.notifyDataSetChanged();
                mGoodsData.clear();
                mallNewAdapter.notifyDataSetChanged();
                layout_nothing.setVisibility(View.GONE);
                recyclerView_shop.setVisibility(View.VISIBLE);
                recyclerView_mall.setVisibility(View.GONE);

                break;
        }
    }
}
