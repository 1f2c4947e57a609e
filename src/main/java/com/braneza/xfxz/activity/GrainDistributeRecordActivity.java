/*
 * Shows a user's delivery records in two lists split by record status. The user and record ids
 * arrive as intent extras and go into a GET request. Parsed records are sorted into a current list
 * (status 1) and a history list (status 2), each shown through its own adapter wrapped around a
 * list field. Section headers and an empty-state panel are shown or hidden from the list sizes
 * after each response. Tapping a row opens the detail screen with that record passed along as an
 * extra.
 */
package com.braneza.xfxz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braneza.xfxz.R;
import com.braneza.xfxz.adapter.DistributeStatueAdapter;
import com.braneza.xfxz.bean.DistributeGrainRecordBean;
import com.braneza.BeeFramework.view.MyListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class GrainDistributeRecordActivity extends XBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvCurrent;
    private MyListView mLvCurrent;
    /**
     * Backing list for mAdapterCurrent; the adapter reads this same instance, so rows are added
     * here and the adapter is then notified rather than rebuilt.
     */
    private List<DistributeGrainRecordBean.DataBean> mDataCurrent;
    private DistributeStatueAdapter mAdapterCurrent;

    private TextView mTvHistory;
    private MyListView mLvHistory;
    private List<DistributeGrainRecordBean.DataBean> mDataHistory;
    private DistributeStatueAdapter mAdapterHistory;

    private LinearLayout mLlNone;

    /**
     * Both ids are read from intent extras and concatenated into the request query unchanged; a
     * missing extra is null and becomes the text "null" in the query.
     */
    private String mUserId;
    private String mRId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grain_distribute_record);
    }

    @Override
    protected void initView() {
        mIvBack = findViewById(R.id.top_view_back);
        mTvTitle = findViewById(R.id.top_view_text);
        mTvCurrent = findViewById(R.id.tv_grain_record_activity_current);
        mLlNone = findViewById(R.id.ll_no_record_default);
        mTvHistory = findViewById(R.id.tv_grain_record_activity_history);
        mLvCurrent = findViewById(R.id.mlv_grain_record_activity_current);
        mLvHistory = findViewById(R.id.mlv_grain_record_activity_history);
    }

    @Override
    protected void initData() {
        Intent data = getIntent();
        mUserId = data.getStringExtra("userid");
        mRId = data.getStringExtra("rid");

        mDataCurrent = new ArrayList<>();
        mDataHistory = new ArrayList<>();
        // Each adapter wraps one of the lists created just above, so setData has to run after this
        // method, and loadData fills these lists in place.
        mAdapterCurrent = new DistributeStatueAdapter(mDataCurrent, this);
        mAdapterHistory = new DistributeStatueAdapter(mDataHistory, this);
    }

    @Override
    protected void setData() {
        mTvTitle.setText("配送记录");
        mLvCurrent.setAdapter(mAdapterCurrent);
        mLvHistory.setAdapter(mAdapterHistory);
    }

    @Override
    protected void loadData() {
        OkGo.get("http://203.0.113.4/api/app/usercenter.php?act=express_log&user_id=" + mUserId + "&rid=" + mRId)
                .tag(this).cacheKey("cacheKey").cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        DistributeGrainRecordBean bean = new Gson().fromJson(s, DistributeGrainRecordBean.class);
                        List<DistributeGrainRecordBean.DataBean> l = bean.getData();

                        // Records whose status is neither 1 nor 2 are dropped. For example,
                        // statuses [1, 2, 3] put one record in the current list, one in the
                        // history list, and skip the third.
                        for (DistributeGrainRecordBean.DataBean dataBean : l) {
                            if (dataBean.getStatus() == 1) {
                                mDataCurrent.add(dataBean);
                            } else if (dataBean.getStatus() == 2) {
                                mDataHistory.add(dataBean);
                            }
                        }

                        // Each section header is visible only when its list has at least one
                        // record, so an empty section shows no title.
                        if (mDataCurrent.size() > 0) {
                            mTvCurrent.setVisibility(View.VISIBLE);
                        } else {
                            mTvCurrent.setVisibility(View.GONE);
                        }

                        if (mDataHistory.size() > 0) {
                            mTvHistory.setVisibility(View.VISIBLE);
                        } else {
                            mTvHistory.setVisibility(View.GONE);
                        }

                        // The empty-state panel appears only when both lists are empty; with one
                        // current and zero history records the sum is 1 and the panel stays
                        // hidden.
                        if ((mDataCurrent.size() + mDataHistory.size()) > 0) {
                            //有数据
                            mLlNone.setVisibility(View.GONE);
                        } else {
                            //暂无数据
                            mLlNone.setVisibility(View.VISIBLE);
                        }
                        // Rows were added to the lists directly, so both adapters must be told the
                        // data changed before the list views redraw.
                        mAdapterCurrent.notifyDataSetChanged();
                        mAdapterHistory.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A failed request only shows a toast; the lists, headers and empty-state
                        // panel keep whatever state they already had.
                        Toast.makeText(GrainDistributeRecordActivity.this, "请求失败,请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void setListener() {
        mIvBack.setOnClickListener(this);
        mLvCurrent.setOnItemClickListener(this);
        mLvHistory.setOnItemClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(GrainDistributeRecordActivity.this, GrainDistributeDetailActivity.class);
        // The parent's id chooses which list the position indexes into. This works because each
        // list view's adapter is built on that same list, so row positions line up with list
        // indices.
        if (parent.getId() == R.id.mlv_grain_record_activity_current) {
            intent.putExtra("data", mDataCurrent.get(position));
        } else if (parent.getId() == R.id.mlv_grain_record_activity_history) {
            intent.putExtra("data", mDataHistory.get(position));
        }
        startActivity(intent);
    }
}
