/*
 * Shows a customer service screen: a header with a cancel label and a list of four placeholder
 * rows. onCreate runs fixed steps: find views, create the empty list and the adapter, attach the
 * adapter and the header text, fill the list, then register listeners. setData needs the views
 * from initView and the adapter from initData. The adapter reads the activity's mData directly, so
 * rows appear by adding to that list and then calling notifyDataSetChanged.
 */
package com.braneza.xfxz.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.braneza.xfxz.R;

import java.util.ArrayList;
import java.util.List;

public class OnlineActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private TextView mTvLeft;
    private TextView mTvTitle;
    private TextView mTvRight;

    private ListView mLv;
    private OnlineAdapter mAdapter;
    /**
     * Backing list shared with OnlineAdapter; after loadData it holds the strings "0" to "3".
     */
    private List<String> mData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online);
        initView();
        initData();
        setData();
        loadData();
        setListener();
    }

    private void initView() {
        mTvLeft = (TextView) findViewById(R.id.top_view_back);
        mTvTitle = (TextView) findViewById(R.id.top_view_text);
        mTvRight = (TextView) findViewById(R.id.top_view_search);
        mTvRight.setVisibility(View.GONE);
        mLv = (ListView) findViewById(R.id.lv_online_activity);
    }

    private void initData() {
        mData = new ArrayList<>();
        mAdapter = new OnlineAdapter();
    }

    private void setData() {
        mTvLeft.setText("取消");
        mTvTitle.setText("在线客服");
        mLv.setAdapter(mAdapter);
    }

    private void loadData() {
        // Adds four entries; only their count matters, because getView binds nothing from them.
        for (int i = 0; i < 4; i++) {
            mData.add("" + i);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void setListener() {
        mTvLeft.setOnClickListener(this);
        mLv.setOnItemClickListener(this);
    }

    // 点击事件监听方法
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view_back:
                this.finish();
                break;
            default:
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    public class OnlineAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 while mData is still null, that is, before initData has run.
            return mData == null ? 0 : mData.size();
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
            OnlineViewHolder holder = null;
            // Inflates a row only when the ListView offers no recycled view, and keeps the holder
            // in the view's tag so a reused row skips the findViewById lookup.
            if (convertView == null) {
                convertView = View.inflate(OnlineActivity.this, R.layout.item_online_lv, null);
                holder = new OnlineViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (OnlineViewHolder) convertView.getTag();
            }
            return convertView;
        }
    }

    /**
     * Caches the row's icon view so recycled rows need not look it up again.
     */
    public class OnlineViewHolder {
        private ImageView mIvIcon;

        public OnlineViewHolder(View convertView) {
            mIvIcon = (ImageView) convertView.findViewById(R.id.iv_online_lv_item_icon);
        }
    }
}
