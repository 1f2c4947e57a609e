/*
 * Shows a two-level browser of group deals. One GET request fetches categories, each holding a
 * list of items; the upper list shows the category names and the lower list shows the first
 * category's item names. Tapping a category highlights its row, stores its index in typeIndex and
 * refills the lower list. Tapping an item opens GoodsVipActivity with that item's id and name.
 * mInfoBeanList is the single source for both lists, and item taps index it through typeIndex, so
 * the lower list's rows must line up with mInfoBeanList.get(typeIndex).getFind(). The hooks depend
 * on each other in order: initView creates the views and the dialog, and initData creates the
 * adapters that setData attaches and loadData fills.
 */
package com.braneza.xfxz.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.GroupGoodsBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class GroupGoodsActivity extends XBaseActivity implements AdapterView.OnItemClickListener,View.OnClickListener {


    private ImageView mIvBack;
    private TextView mTvTitle,mTvNone;
    private ListView mLvType,mLvList;
    private ProgressDialog mProgressDialog;

    /**
     * Parsed categories in server order; it is only ever appended to by loadData.
     */
    private List<GroupGoodsBean.InfoBean> mInfoBeanList = new ArrayList<>();
    /**
     * Each adapter wraps one of these lists directly, so any change to a list must be followed by
     * notifyDataSetChanged on its adapter before it shows.
     */
    private List<String> mDataType, mDataList;
    private ArrayAdapter mAdapterType,mAdapterList;
    /**
     * Index of the category whose items fill the lower list; it starts at 0, matching the
     * loadListData(0) call after loading.
     */
    private int typeIndex;
    /**
     * A value of -1 means no category has been tapped yet, so getView leaves every row's default
     * background alone.
     */
    private int mCheckedType = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_goods);
    }

    @Override
    protected void initView() {

        mIvBack = (ImageView) findViewById(R.id.top_view_back);
        mTvTitle = (TextView) findViewById(R.id.top_view_text);
        mTvNone = (TextView) findViewById(R.id.tv_group_goods_none);
        mLvType = (ListView) findViewById(R.id.lv_shopstreet_activity_type);
        mLvList = (ListView) findViewById(R.id.gv_shopstreet_goodslist);
        // The dialog cannot be cancelled, so it stays up until onSuccess or onError dismisses it.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle("正在加载...");
        mProgressDialog.setCancelable(false);

    }

    @Override
    protected void initData() {

        mDataType = new ArrayList<>();
        mDataList = new ArrayList<>();
        mAdapterType = new ArrayAdapter<String> (this,android.R.layout.simple_list_item_1,mDataType) {//上面的列表
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // Once a row is chosen, every row gets an explicit color, because recycled
                // convertViews would otherwise carry the highlight onto another row; with
                // mCheckedType 2, row 2 gets the highlight color and rows 0, 1 and 3 get white.
                if (mCheckedType >= 0) {
                    view.setBackgroundColor(Color.parseColor(position == mCheckedType ? "#2aa147" : "#FFFFFF"));
                }
                return view;
            }
        };
        mAdapterList = new ArrayAdapter<> (this,android.R.layout.simple_list_item_1,mDataList);//下面的列表
    }

    @Override
    protected void setData() {

        mTvTitle.setText("超划算");
        // This needs the adapters that initData builds; otherwise the lists would get a null
        // adapter.
        mLvType.setAdapter(mAdapterType);
        mLvList.setAdapter(mAdapterList);


    }

    @Override
    protected void loadData() {

        mProgressDialog.show();
        String url = "http://203.0.113.4/api.php?act=Group&type=category";
        GetRequest params = OkGo.get(url)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT);
        params.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                // Both callbacks dismiss the dialog only while it is showing.
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                Gson gson = new Gson();
                GroupGoodsBean bean = gson.fromJson(s,GroupGoodsBean.class);
                // A null parse result or a missing info array leaves both lists empty and leaves
                // mTvNone's visibility unchanged.
                if (bean != null && bean.getInfo() != null) {
                    mInfoBeanList.addAll(bean.getInfo());
                    if(mInfoBeanList.size()>0){
                        mTvNone.setVisibility(View.GONE);
                        //得到Type数据
                        for (GroupGoodsBean.InfoBean infoBean:mInfoBeanList){
                            // Names are added in list order, so row n of the upper list is
                            // mInfoBeanList.get(n).
                            mDataType.add(infoBean.getName());
                        }
                        // loadListData(0) then shows the first category; typeIndex is still 0, so
                        // item taps resolve against that same category.
                        mAdapterType.notifyDataSetChanged();
                        //默认拿type第一个数据拿List数据
                        loadListData(0);
                    }else {
                        mTvNone.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                Toast.makeText(GroupGoodsActivity.this,"数据加载失败，请稍后再试",Toast.LENGTH_LONG).show();

            }
        });

    }

    @Override
    protected void setListener() {

        mIvBack.setOnClickListener(this);
        mLvType.setOnItemClickListener(this);
        mLvList.setOnItemClickListener(this);

    }

    /**
     * 拿List列表数据
     * @param position
     */
    private void loadListData(int position) {

        // A negative position leaves the lower list untouched.
        if (position>=0) {
            mDataList.clear();
            // The list is cleared and redrawn before refilling, so stale items disappear even when
            // the chosen category has no find list.
            mAdapterList.notifyDataSetChanged();
            // An empty category list, a null entry or a null find list leaves the lower list empty
            // after the clear.
            if (mInfoBeanList.size()>0 && mInfoBeanList.get(position)!=null && mInfoBeanList.get(position).getFind()!=null){
                for (GroupGoodsBean.InfoBean.FindBean findBean:mInfoBeanList.get(position).getFind()){
                    mDataList.add(findBean.getName());
                }
                mAdapterList.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        switch (parent.getId()){
            case R.id.lv_shopstreet_activity_type:
                //判断点击的item
                mCheckedType = position;
                // Redrawing makes getView recolor every row against the new mCheckedType.
                mAdapterType.notifyDataSetChanged();
                // Kept so later item taps know which category's find list the lower rows came
                // from.
                typeIndex = position;
                loadListData(position);
                break;
            case R.id.gv_shopstreet_goodslist://点击板块的item,跳到商品详情
                Intent intent = new Intent(this, GoodsVipActivity.class);
                // The tapped position indexes the chosen category's find list, which matches
                // mDataList because loadListData built it in the same order.
                intent.putExtra("id",mInfoBeanList.get(typeIndex).getFind().get(position).getId());//跳转之前先穿一个参数id
                intent.putExtra("title",mInfoBeanList.get(typeIndex).getFind().get(position).getName());//跳转之前先穿一个参数title
                intent.putExtra("status","0");
                startActivity(intent);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_view_back:
                finish();
                break;
        }
    }
}
