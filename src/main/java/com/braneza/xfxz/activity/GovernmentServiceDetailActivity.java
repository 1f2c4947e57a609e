/*
 * Shows a two-level service directory for one category: the left list holds districts, and the
 * right list holds the entries of the selected district, each opening its URL with a view intent.
 * It overrides XBaseActivity hooks: initView reads the title extra and finds views, initData
 * creates lists and adapters, setData attaches them, and loadData requests the tree for the saved
 * city. The response fills mData with city records and mDataFirst with one district per record, so
 * the two stay aligned by index. A left-list position therefore selects which record's content
 * fills the right list.
 */
package com.braneza.xfxz.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braneza.xfxz.R;
import com.braneza.xfxz.adapter.TypeFirstAdapter;
import com.braneza.xfxz.adapter.TypeSecondAdapter;
import com.braneza.xfxz.bean.BianMinBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class GovernmentServiceDetailActivity extends XBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * City records of the matched category; index i here matches district i in mDataFirst.
     */
    private List<BianMinBean.InfoBean.CityBean> mData;
    private List<BianMinBean.InfoBean.CityBean.DistrictBean> mDataFirst;
    private List<BianMinBean.InfoBean.CityBean.ContentBean> mDataSecond;
    private TypeFirstAdapter mAdapterFirst;
    private TypeSecondAdapter mAdapterSecond;
    //接收上一个页面传过来的标题
    private String mTitle;
    /**
     * City name read from the logininfo preferences in loadData and sent as the city query
     * parameter.
     */
    private String city;

    private ListView mLvTypeFirst;
    private ListView mLvTypeSecond;
    private ImageView mIvBack;
    private TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_government_service_detail);
    }

    @Override
    protected void initView() {
        // The title extra, set by GovernmentServiceActivity from the tapped tile label, is what
        // loadData later matches against each category name.
        Intent intent = getIntent();

        if (intent != null) {
            //接收value给变量作为标题
            mTitle = intent.getStringExtra("title");
            mIvBack = (ImageView) findViewById(R.id.top_view_back);
            mTvTitle = (TextView) findViewById(R.id.top_view_text);
            mLvTypeFirst = (ListView) findViewById(R.id.lv_type_first);
            mLvTypeSecond = (ListView) findViewById(R.id.lv_type_second);
        }
    }

    @Override
    protected void initData() {
        mData = new ArrayList<>();
        mDataFirst = new ArrayList<>();
        mDataSecond = new ArrayList<>();
        mAdapterFirst = new TypeFirstAdapter(this, mDataFirst);
        mAdapterSecond = new TypeSecondAdapter(this, mDataSecond);
    }

    /**
     * Needs initView and initData to have run, since it uses mTvTitle, both list views and both
     * adapters.
     */
    @Override
    protected void setData() {
        mTvTitle.setText(mTitle);
        mLvTypeFirst.setAdapter(mAdapterFirst);
        mLvTypeSecond.setAdapter(mAdapterSecond);
    }

    @Override
    protected void loadData() {
        // Without a saved city no request is made and both lists stay empty; only a short toast is
        // shown.
        city = getSharedPreferences("logininfo", MODE_PRIVATE).getString("city", null);
        if (city == null) {
            Toast.makeText(this, "请检查定位", Toast.LENGTH_SHORT).show();
            return;
        }
        Log.e(TAG, "loadData: " + city);
        OkGo.get("http://203.0.113.4/api.php?act=AppOther&type=servicetree&city=" + city)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String json, Call call, Response response) {
                        Gson gson = new Gson();
                        BianMinBean
                                mBean = gson.fromJson(json, BianMinBean.class);
                        List<BianMinBean.InfoBean> mInfoBeans = mBean.getInfo();
                        // Every category whose name equals the title contributes all its cities;
                        // with no match nothing is added, and with two matches both sets are
                        // appended in response order.
                        for (BianMinBean.InfoBean mInfoBean : mInfoBeans) {
                            if(TextUtils.equals(mInfoBean.getC_name(),mTitle)){// 匹配到想要的标题
                                //获取mInfoBean中的city集合放到mData中
                                mData.addAll(mInfoBean.getCity());
                                //获取当前city对应的区县值
                                for (BianMinBean.InfoBean.CityBean cityBean : mInfoBean.getCity()) {
                                    mDataFirst.add(cityBean.getDistrict());
                                }
                            }
                        }
                        // When data arrived, the first district is highlighted and the right list
                        // is filled from the first city record's content; otherwise both lists
                        // stay empty.
                        if (mDataFirst.size() > 0) {
                            mAdapterFirst.selectItem(0);
                            mAdapterFirst.notifyDataSetChanged();
                            //获取当前city对应的value
                            mDataSecond.addAll(mData.get(0).getContent());
                            mAdapterSecond.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Toast.makeText(GovernmentServiceDetailActivity.this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();

                    }
                });
    }

    @Override
    protected void setListener() {
        mIvBack.setOnClickListener(this);
        mLvTypeFirst.setOnItemClickListener(this);
        mLvTypeSecond.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_view_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A left-list tap highlights that row and replaces the right list with the matching city
        // record's content; for example, position 1 shows mData.get(1).getContent().
        if (parent.getId() == R.id.lv_type_first) {
            mAdapterFirst.selectItem(position);
            mDataSecond.clear();
            mDataSecond.addAll(mData.get(position).getContent());
            mAdapterSecond.notifyDataSetChanged();
        } else if (parent.getId() == R.id.lv_type_second) {
            String s = mDataSecond.get(position).getUrl();
            // An entry with an empty URL is treated as not yet available and only gets a toast.
            if (TextUtils.isEmpty(s)) {
                Toast.makeText(this, "服务暂未开通", Toast.LENGTH_SHORT).show();
            } else {
                Uri uri = Uri.parse(s);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Component and selector are cleared so the system resolves the view intent only
                // from its action, data and browsable category.
                intent.setComponent(null);
                intent.setSelector(null);
                startActivity(intent);
            }
        }
    }
}
