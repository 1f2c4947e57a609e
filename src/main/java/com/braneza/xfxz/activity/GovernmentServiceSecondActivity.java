/*
 * Shows the service categories for the city saved at login as a grid of names, and opens a detail
 * screen for the one tapped. It reuses the government service layout and hides that layout's news
 * list. loadData fetches the categories for the city and appends their names to the list the grid
 * adapter shares. onItemClick passes the tapped name as the title and its grid position as the id.
 */
package com.braneza.xfxz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.BianMinBean;
import com.braneza.xfxz.config.NetConfig;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * "其他服务": every service category of the user's city (servicetree); a category opens
 * GovernmentServiceDetailActivity with its name as the title.
 */
public class GovernmentServiceSecondActivity extends XBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private GridView mGridView;
    /**
     * Category names in server order. The adapter wraps this same list, so grid positions index it
     * directly.
     */
    private List<String> mData;
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_government_service);
    }

    @Override
    protected void initView() {
        mGridView = (GridView) findViewById(R.id.grid_view_government_service);
        // The layout also carries a news list, which this screen does not use.
        findViewById(R.id.lv_government_service_news).setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        mData = new ArrayList<>();
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mData);
    }

    @Override
    protected void setData() {
        ((TextView) findViewById(R.id.top_view_text)).setText("其他服务");
        mGridView.setAdapter(mAdapter);
    }

    @Override
    protected void loadData() {
        // Without a saved city the request cannot be built, so loading stops with a prompt to
        // check location.
        String city = getSharedPreferences("logininfo", MODE_PRIVATE).getString("city", null);
        if (city == null) {
            Toast.makeText(this, "请检查定位", Toast.LENGTH_SHORT).show();
            return;
        }
        OkGo.get(NetConfig.BIANMIN_URL + city).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                BianMinBean bean = new Gson().fromJson(json, BianMinBean.class);
                // A null bean or info list leaves the grid empty and shows no message.
                if (bean != null && bean.getInfo() != null) {
                    // Names are appended without clearing, so each successful load adds to
                    // whatever is already shown.
                    for (BianMinBean.InfoBean info : bean.getInfo()) mData.add(info.getC_name());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                Toast.makeText(GovernmentServiceSecondActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void setListener() {
        findViewById(R.id.top_view_back).setOnClickListener(this);
        mGridView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The id extra is the grid position, 0 for the first category, and not a field from the
        // server reply.
        startActivity(new Intent(this, GovernmentServiceDetailActivity.class).putExtra("title", mData.get(position)).putExtra("id", position));
    }
}
