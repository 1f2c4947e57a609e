/*
 * Lists the logged-in user's adoptions whose grain can be shipped, one text row each, and offers
 * three follow-up screens for the one tapped. loadData queries the server with the user id saved
 * at login, refills two parallel lists and refreshes the adapter. onItemClick reads the same list
 * back by position. The user id is read once in initData and is needed both for the request and
 * for the record and status screens.
 */
package com.braneza.xfxz.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.DistributeBean;
import com.braneza.xfxz.config.NetConfig;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 配送服务中心: the user's adoptions whose grain can be delivered (express_renyang_list). An
 * adoption offers a delivery request (GrainDistributionActivity), its delivery records and its
 * delivery status.
 */
public class DistributeActivity extends XBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView mTvNone;
    private ListView mListView;
    /**
     * Null when no user id was saved at login, in which case loadData only shows a toast.
     */
    private String mUserId;
    /**
     * Parsed adoptions. Entry i is the one described by mRows entry i, so a tapped row's position
     * indexes this list directly.
     */
    private List<DistributeBean.DataBean> mData;
    /**
     * Display text backing mAdapter. Changes only show after notifyDataSetChanged.
     */
    private List<String> mRows;
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribute_apply);
    }

    @Override
    protected void initView() {
        mTvNone = (TextView) findViewById(R.id.tv_distribute_apply_none);
        mListView = (ListView) findViewById(R.id.lv_distribute_apply);
    }

    @Override
    protected void initData() {
        mUserId = getSharedPreferences("logininfo", MODE_PRIVATE).getString("userid", null);
        mData = new ArrayList<>();
        mRows = new ArrayList<>();
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mRows);
    }

    @Override
    protected void setData() {
        ((TextView) findViewById(R.id.top_view_text)).setText("配送服务中心");
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void loadData() {
        if (mUserId == null) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        OkGo.get(NetConfig.DISTRIBUTE_URL + mUserId).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                DistributeBean bean = new Gson().fromJson(s, DistributeBean.class);
                // Both lists are cleared before refilling, so a reload replaces the rows instead
                // of appending to them.
                mData.clear();
                mRows.clear();
                // A null bean or data list leaves both lists empty, and the none label is then
                // shown below.
                if (bean != null && bean.getData() != null) mData.addAll(bean.getData());
                // Row text is the name, four spaces, the remaining grain and a unit. A shipping
                // value above 1 forces kg; otherwise the item's own unit is used. For example,
                // liangshi "50" with shipping "2" gives "剩余 50kg", while shipping "1" gives 50
                // followed by the item's unit.
                for (DistributeBean.DataBean d : mData) mRows.add(d.getDaotian_name() + "    剩余 " + d.getLiangshi() + (Integer.parseInt(d.getShipping()) > 1 ? "kg" : d.getUnit()));
                mAdapter.notifyDataSetChanged();
                // The empty label shows only when the refreshed list holds no adoptions.
                mTvNone.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                Toast.makeText(DistributeActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void setListener() {
        findViewById(R.id.top_view_back).setOnClickListener(this);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Final so the dialog listener can still read it after this method returns.
        final DistributeBean.DataBean item = mData.get(position);
        new AlertDialog.Builder(this).setTitle(item.getDaotian_name())
                .setItems(new String[]{"申请配送", "配送记录", "配送状态"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Choice 0 is the delivery request, which receives the whole adoption
                        // serialized by Gson under "json". Choice 1 opens the records screen and
                        // any other choice opens the status screen. Those two get only the user id
                        // and the adoption's rid.
                        if (which == 0) {
                            startActivity(new Intent(DistributeActivity.this, GrainDistributionActivity.class).putExtra("json", new Gson().toJson(item)));
                        } else {
                            Intent intent = new Intent(DistributeActivity.this, which == 1 ? GrainDistributeRecordActivity.class : DistributionStatueActivity.class);
                            startActivity(intent.putExtra("userid", mUserId).putExtra("rid", item.getRid()));
                        }
                    }
                }).show();
    }
}
