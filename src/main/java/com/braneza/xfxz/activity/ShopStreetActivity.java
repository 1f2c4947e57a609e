/*
 * Shows a two-pane shop browser: the left list holds category names and the right list holds the
 * shops of the selected category. onCreate builds the views, then the lists and their adapters,
 * then the listeners, and only then requests the category JSON, so the adapters exist before the
 * response arrives. The parsed response is kept in the bean field. Each category selection copies
 * that category's shops out of it into mData for the right-hand adapter. Tapping a shop hands its
 * id and name back to the caller as a result and closes the screen, while the top bar offers back
 * and a search screen.
 */
package com.braneza.xfxz.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braneza.xfxz.R;
import com.braneza.xfxz.adapter.ClassificationTitleAdapter;
import com.braneza.xfxz.bean.CommodityClassificationBean;
import com.braneza.xfxz.bean.ShopStreetBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ShopStreetActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView mIvSearch;
    private ImageView mIvBack;
    private TextView mTvTitle;
    /**
     * Category rows for the left list, built from the response's info entries in the same order,
     * so a row's position is also its index into bean.getInfo().
     */
    private List<CommodityClassificationBean.InfoBean> mDataType;
    private ClassificationTitleAdapter mAdapterType;
    /**
     * Shops of the selected category; loadShopData refills it and mBaseAdapter reads it.
     */
    private List<ShopStreetBean.FindBean> mData;
    private ListView mLvType;
    private ListView mLvList;
    private ProgressDialog mProgressDialog;
    /**
     * Whole parsed response, set in onSuccess and null until then; loadShopData dereferences it,
     * so shop loading must come after a successful category load.
     */
    private ShopStreetBean bean;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // One listener serves both lists, so the tapped list's id decides what a row click means.
        switch (parent.getId()) {
            case R.id.lv_shopstreet_activity_type:
                // Every flag is cleared before the tapped one is set, so one category is marked at
                // a time; tapping row 2 after row 0 unchecks 0 and checks 2.
                for (CommodityClassificationBean.InfoBean infoBean : mDataType) {
                    infoBean.setCheck(false);
                }
                mDataType.get(position).setCheck(true);
                mAdapterType.notifyDataSetChanged();
                loadShopData(position);
                break;
            case R.id.gv_shopstreet_goodslist:
                Intent intent = new Intent(this, CommunityMallActivity.class);
                intent.putExtra("id",mData.get(position).getStr_id());
                intent.putExtra("title",mData.get(position).getStr_name());
                // Result code 10 carries the shop's id and title back to the screen that started
                // this one, and finish returns control to it.
                setResult(10,intent);
                finish();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_street);
        // Order matters: initView creates the progress dialog that loadTypeData shows, and
        // initData creates mDataType and the adapters that its callback fills.
        initView();
        initData();
        initListener();
        loadTypeData();
    }

    private void loadShopData(int i) {
        // The list is cleared and redrawn empty before the new category's shops are added; index i
        // maps straight into bean.getInfo() because the category rows were built from it one to
        // one.
        mData.clear();
        mBaseAdapter.notifyDataSetChanged();
        mData.addAll(bean.getInfo().get(i).getFind());
        mBaseAdapter.notifyDataSetChanged();
    }

    private void loadTypeData() {
        mProgressDialog.show();
        // The request is tagged with this activity and cached under a fixed key using OkGo's
        // default cache mode.
        OkGo.get("http://203.0.113.4/api.php?act=AppOther&type=ShopCategory")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if(mProgressDialog.isShowing()){
                            mProgressDialog.dismiss();
                        }
                        Gson gson = new Gson();
                        bean = gson.fromJson(s, ShopStreetBean.class);
                        if(bean != null && bean.getInfo() != null){
                            for (ShopStreetBean.InfoBean shopStreetBean : bean.getInfo()) {
                                // This local bean shadows the field only inside the loop, so the
                                // field still holds the parsed response that loadShopData reads.
                                CommodityClassificationBean.InfoBean bean = new CommodityClassificationBean.InfoBean();
                                bean.setCat_name(shopStreetBean.getStr_name());
                                mDataType.add(bean);
                            }
                            // When there are categories, the first is checked and its shops shown
                            // at once so the right list starts filled; an empty info list leaves
                            // both lists empty.
                            if (!mDataType.isEmpty()) {
                                mDataType.get(0).setCheck(true);
                                mAdapterType.notifyDataSetChanged();
                                loadShopData(0);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        if(mProgressDialog.isShowing()){
                            mProgressDialog.dismiss();
                        }
                        // Any request failure dismisses the dialog and shows a long toast; both
                        // lists stay empty and nothing retries.
                        Toast.makeText(ShopStreetActivity.this,"数据加载失败，请稍后再试",Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void initListener() {
        mIvBack.setOnClickListener(this);
        mIvSearch.setOnClickListener(this);
        mLvType.setOnItemClickListener(this);
    }

    private void initData() {
        mTvTitle.setText("店铺街");
        mDataType = new ArrayList<CommodityClassificationBean.InfoBean>();
        mAdapterType = new ClassificationTitleAdapter(this, mDataType);
        mLvType.setAdapter(mAdapterType);

        mData = new ArrayList<>();
        mLvList.setAdapter(mBaseAdapter);
    }

    /**
     * Adapter for the shop list that reads mData directly, so it must be notified after every
     * change to that list.
     */
    private BaseAdapter mBaseAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no recycled view is offered, and its TextViews are
            // cached in a ViewHolder tag so recycled rows skip the lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(ShopStreetActivity.this).inflate(R.layout.item_shopstreet, null);
                convertView.setTag(new ViewHolder(convertView));
            }

            initializeViews((ShopStreetBean.FindBean) getItem(position), (ViewHolder) convertView.getTag());
            return convertView;
        }

        private void initializeViews(ShopStreetBean.FindBean object, ViewHolder holder) {
            holder.tvShopstreetName.setText(object.getStr_name());
            // The second text is cleared on every bind so a recycled row shows nothing there.
            holder.tvShopstreetLook.setText("");
        }
    };

    class ViewHolder {
        private TextView tvShopstreetName;
        private TextView tvShopstreetLook;

        public ViewHolder(View view) {
            tvShopstreetName = (TextView) view.findViewById(R.id.tv_shopstreet_name);
            tvShopstreetLook = (TextView) view.findViewById(R.id.tv_shopstreet_look);
        }
    }

    private void initView() {
        mIvSearch = (ImageView) findViewById(R.id.top_view_search);
        mIvSearch.setVisibility(View.VISIBLE);
        mIvBack = (ImageView) findViewById(R.id.top_view_back);
        mTvTitle = (TextView) findViewById(R.id.top_view_text);
        mLvType = (ListView) findViewById(R.id.lv_shopstreet_activity_type);
        mLvList = (ListView) findViewById(R.id.gv_shopstreet_goodslist);
        mLvList.setOnItemClickListener(this);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle("正在加载...");
        // Not cancelable, so the dialog stays up until onSuccess or onError dismisses it.
        mProgressDialog.setCancelable(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view_back:
                finish();
                break;
            case R.id.top_view_search:
                // Search opens on top with flag 1 and keeps this screen on the back stack, unlike
                // back, which finishes it.
                Intent intent = new Intent(this, SearchGoodsActivity.class);
                intent.putExtra("flag",1);
                startActivity(intent);
                break;
        }
    }
}
