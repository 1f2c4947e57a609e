/*
 * Browses goods categories in side-by-side lists. One request fetches the whole flat category list
 * into mDataAll. Entries whose parent_id is "0" become the top-level titles, and the first one is
 * checked with its children shown in the type list. Tapping a title moves the check and rebuilds
 * the type list from mDataAll without another request. Tapping a type returns its cat id and name
 * to the caller with result code 55 and finishes, while loadList hides the type list and fills a
 * third list with goods whose rows open a detail page.
 */
package com.braneza.xfxz.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braneza.xfxz.R;
import com.braneza.xfxz.adapter.ClassificationListAdapter;
import com.braneza.xfxz.adapter.ClassificationTitleAdapter;
import com.braneza.xfxz.bean.CommodityClassificationBean;
import com.braneza.xfxz.bean.GoodsListBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ClassificationActivity extends XBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView mIvBack;
    private ImageView mIvSearch;
    private TextView mTvTitle;
    private ListView mLvTitle;
    private ListView mLvType;
    private ListView mLvList;

    /**
     * Every category as returned, top levels and children alike; children point to their parent
     * through parent_id.
     */
    private List<CommodityClassificationBean.InfoBean> mDataAll;
    private List<CommodityClassificationBean.InfoBean> mDataTitle;
    private ClassificationTitleAdapter mAdapterTitle;
    /**
     * mDataType and mDataCId are parallel: the name and cat id of one child sit at the same index,
     * so a tapped position reads both.
     */
    private List<String> mDataType;
    private List<String> mDataCId;
    private ArrayAdapter mAdapterType;
    private List<GoodsListBean.GoodslistBean> mDataList;
    private ClassificationListAdapter mAdapterList;

    private ProgressDialog mProgressDialog;
    /**
     * Index into mDataTitle of the selected top-level category; starts at the first.
     */
    private int mTitle = 0;
    /**
     * Read in loadList for the stored longitude and latitude.
     */
    private SharedPreferences mSp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classification);
    }

    /**
     * Builds the progress dialog and finds the views. setData and setListener use these fields, so
     * this must run before them.
     */
    @Override
    protected void initView() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle("正在加载...");
        // Not cancelable, so it stays up until the category request succeeds or fails.
        mProgressDialog.setCancelable(false);
        mIvBack = (ImageView) findViewById(R.id.top_view_back);
        mIvSearch = (ImageView) findViewById(R.id.top_view_search);
        mIvSearch.setVisibility(View.VISIBLE);
        mTvTitle = (TextView) findViewById(R.id.top_view_text);

        mLvTitle = (ListView) findViewById(R.id.lv_classification_activity_title);
        mLvType = (ListView) findViewById(R.id.lv_classification_activity_type);
        mLvList = (ListView) findViewById(R.id.lv_classification_activity_list);

    }

    @Override
    protected void initData() {
        mSp = getSharedPreferences("logininfo", MODE_PRIVATE);

        mDataAll = new ArrayList<>();
        mDataTitle = new ArrayList<>();
        mAdapterTitle = new ClassificationTitleAdapter(this, mDataTitle);
        mDataCId = new ArrayList<>();
        mDataType = new ArrayList<>();
        mAdapterType = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mDataType);
        mDataList = new ArrayList<>();
        mAdapterList = new ClassificationListAdapter(this, mDataList);
    }

    @Override
    protected void setData() {
        mTvTitle.setText("商品分类");
        mLvTitle.setAdapter(mAdapterTitle);
        mLvType.setAdapter(mAdapterType);
        mLvList.setAdapter(mAdapterList);
    }

    @Override
    protected void loadData() {
        mProgressDialog.show();
        // Cached under the same key as the other requests in this class, using the library's
        // default cache mode.
        OkGo.<String>get("http://203.0.113.10/api.php?act=AppOther&type=GoodsCategory")
                .tag(this)//
                .cacheKey("cacheKey")//
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Dismissed in both callbacks so the non-cancelable dialog cannot stay on
                        // screen.
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        Gson gson = new Gson();
                        CommodityClassificationBean commodityClassificationBean = gson.fromJson(s, CommodityClassificationBean.class);
                        // A response that parses to null or has no info leaves all lists empty and
                        // shows no message.
                        if (commodityClassificationBean != null && commodityClassificationBean.getInfo() != null) {
                            mDataAll.addAll(commodityClassificationBean.getInfo());
                            for (CommodityClassificationBean.InfoBean infoBean : mDataAll) {
                                if (infoBean.getParent_id().equals("0")) {
                                    mDataTitle.add(infoBean);
                                }
                            }
                            // Assumes at least one top-level entry; with none, get(0) throws
                            // IndexOutOfBoundsException.
                            mDataTitle.get(0).setCheck(true);
                            mAdapterTitle.notifyDataSetChanged();
                            loadType();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        Toast.makeText(ClassificationActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();

                    }
                });
    }

    public void loadType() {
        // Swaps the type list into view in place of the goods list.
        mLvList.setVisibility(View.INVISIBLE);
        mLvType.setVisibility(View.VISIBLE);
        mDataType.clear();
        mDataCId.clear();
        // Notified right after clearing so the list view does not keep showing entries removed
        // from its backing list.
        mAdapterType.notifyDataSetChanged();
        for (CommodityClassificationBean.InfoBean infoBean : mDataAll) {
            // Example: if the checked title has cat_id "5", every entry with parent_id "5" is
            // listed, in the order the server sent them.
            if (infoBean.getParent_id().equals(mDataTitle.get(mTitle).getCat_id())) {
                mDataType.add(infoBean.getCat_name());
                mDataCId.add(infoBean.getCat_id());
            }
        }
        mAdapterType.notifyDataSetChanged();
    }

    /**
     * position indexes mDataCId, so it must come from the current type list.
     */
    public void loadList(int position) {
        mLvType.setVisibility(View.INVISIBLE);
        mLvList.setVisibility(View.VISIBLE);
        mLvList.setFocusable(true);
        // Cleared before the request so goods of an earlier type are not shown while the new ones
        // load.
        mDataList.clear();
        mAdapterList.notifyDataSetChanged();
        String url = "http://203.0.113.10/api.php?act=AppOther&type=GoodsList";
        // Page, size and order are fixed. Cid is the chosen type, and Log/Lat are the saved
        // coordinates, or empty strings when none are stored.
        url += "&City=1&Page=1" +
                "&Size=30" +
                "&Order=0" +
                "&Cid=" + mDataCId.get(position) +
                "&Log=" + mSp.getString("longitude", "") +
                "&Lat=" + mSp.getString("latitude", "");
        Log.d("ClassificationActivity", url);
        OkGo.<String>get(url)
                .tag(this)//
                .cacheKey("cacheKey")//
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        GoodsListBean goodsListBean = gson.fromJson(s, GoodsListBean.class);
                        // Nothing is added if any level of the parsed response is null.
                        if (goodsListBean != null && goodsListBean.getInfo() != null && goodsListBean.getInfo().getGoodslist() != null) {
                            mDataList.addAll(goodsListBean.getInfo().getGoodslist());
                            mAdapterList.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Toast.makeText(ClassificationActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    protected void setListener() {
        mIvBack.setOnClickListener(this);
        mIvSearch.setOnClickListener(this);

        mLvTitle.setOnItemClickListener(this);
        mLvType.setOnItemClickListener(this);
        mLvList.setOnItemClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view_back:
                finish();
                break;
            case R.id.top_view_search:
                Intent goodsIntent = new Intent(this, SearchGoodsActivity.class);
                // The search screen receives 0 under "flag".
                goodsIntent.putExtra("flag", 0);
                startActivity(goodsIntent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // One listener serves all three lists; the parent's id tells which one was tapped.
        switch (parent.getId()) {
            case R.id.lv_classification_activity_title:
                mTitle = position;
                // Keeps exactly one title checked: all are cleared, then the tapped one is set.
                for (CommodityClassificationBean.InfoBean infoBean : mDataTitle) {
                    infoBean.setCheck(false);
                }
                mDataTitle.get(mTitle).setCheck(true);
                mAdapterTitle.notifyDataSetChanged();
                loadType();
                break;
            case R.id.lv_classification_activity_type:
                // The intent only carries the result. setResult hands it to the activity that
                // started this one, and the named class is not started here.
                Intent intent1 = new Intent(this, CommunityMallActivity.class);
                intent1.putExtra("cid", mDataCId.get(position));
                intent1.putExtra("title",mDataType.get(position));
                setResult(55,intent1);
                finish();
                break;
            case R.id.lv_classification_activity_list:
                Intent intent = new Intent(this, GoodsDetailActivity.class);
                // Passes the goods bean itself under "data".
                intent.putExtra("data", mDataList.get(position));
                startActivity(intent);
                break;
        }
    }
}
