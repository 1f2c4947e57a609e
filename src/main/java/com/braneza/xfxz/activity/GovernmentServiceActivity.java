/*
 * Shows a grid of eight locally built service tiles and, below it, a news list fetched from the
 * same endpoint GovernmentNewsActivity uses, rendered with that activity's NewsAdapter. onCreate
 * finds the views, creates lists and adapters, attaches them, fills them, then wires the
 * listeners. Each tile's label and icon live in two separate lists kept in step by index. One
 * onItemClick serves both lists and tells them apart by the parent's view id, and onDestroy
 * cancels the request tagged with the activity.
 */
package com.braneza.xfxz.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.NewsDetailBean;
import com.braneza.xfxz.fragment.MyGridView;
import com.braneza.BeeFramework.view.MyListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class GovernmentServiceActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private BargainAdapter mAdapterGv;
    private GovernmentNewsActivity.NewsAdapter mAdapterLv;
    private List<String> mDataGv;
    private List<NewsDetailBean.DataBean> mDataLv;
    /**
     * Static so the static BargainAdapter can read it; it is recreated in initData each time an
     * activity instance is created, and holds drawable ids at the same indexes as the labels in
     * mDataGv.
     */
    private static List<Integer> mIcons;
    private MyGridView mGridView;
    private MyListView mListView;
    private ImageView mIvBack;
    private TextView mTvTitle;

    /**
     * loadData must follow initData and setData, because it fills the lists those adapters hold
     * and notifies them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_government_service);
        initView();
        initData();
        setData();
        loadData();
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.top_view_back);
        mTvTitle = (TextView) findViewById(R.id.top_view_text);
        mGridView = (MyGridView) findViewById(R.id.grid_view_government_service);
        mListView = (MyListView) findViewById(R.id.lv_government_service_news);
    }

    private void initData() {
        mIcons = new ArrayList<>();
        mDataGv = new ArrayList<>();
        mAdapterGv = new BargainAdapter(mDataGv, this);
        mDataLv = new ArrayList<>();
        mAdapterLv = new GovernmentNewsActivity.NewsAdapter(mDataLv, this);
    }

    private void setData() {
        mTvTitle.setText("政务服务");
        mGridView.setAdapter(mAdapterGv);
        mListView.setAdapter(mAdapterLv);
    }

    /**
     * Adds each icon right before its label so mIcons.get(i) and mDataGv.get(i) describe tile i;
     * eight pairs are added, indexes 0 to 7.
     */
    private void loadData() {
        mIcons.add(R.drawable.ic_government_service_administration);
        mDataGv.add("行政服务");
        mIcons.add(R.drawable.ic_government_service_tourism);
        mDataGv.add("旅游服务");
        mIcons.add(R.drawable.ic_government_service_market);
        mDataGv.add("商场服务");
        mIcons.add(R.drawable.ic_government_service_finance);
        mDataGv.add("金融服务");
        mIcons.add(R.drawable.ic_government_service_common);
        mDataGv.add("公共服务");
        mIcons.add(R.drawable.ic_government_service_hospital);
        mDataGv.add("医疗服务");
        mIcons.add(R.drawable.ic_government_service_more);
        mDataGv.add("其他服务");
        mIcons.add(R.drawable.ic_government_service_property);
        mDataGv.add("物业服务");
        mAdapterGv.notifyDataSetChanged();

        // Same request and cache key as GovernmentNewsActivity; on a 200 code the parsed items are
        // appended to mDataLv, otherwise a long toast is shown.
        OkGo.get("http://203.0.113.4/api/app/news.php?act=news")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String json, Call call, Response response) {
                        Gson gson = new Gson();
                        NewsDetailBean newsDetailBean = gson.fromJson(json, NewsDetailBean.class);
                        if(newsDetailBean.getCode() == 200) {
                            mDataLv.addAll(newsDetailBean.getData());
                            mAdapterLv.notifyDataSetChanged();
                        }else{
                            Toast.makeText(GovernmentServiceActivity.this,"数据加载失败，请稍后再试",Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Toast.makeText(GovernmentServiceActivity.this,"数据加载失败，请稍后再试",Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void setListener() {
        mIvBack.setOnClickListener(this);
        mGridView.setOnItemClickListener(this);
        mListView.setOnItemClickListener(this);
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
        switch (parent.getId()) {
            case R.id.grid_view_government_service:
                // Grid positions are zero-based. Tiles 0 to 5 open GovernmentServiceDetailActivity
                // with their label as title and their position as id; for example, position 2
                // sends the third label and id 2. Position 6 opens
                // GovernmentServiceSecondActivity, and position 7 matches neither branch and does
                // nothing.
                if (position < 6) {// 1-6是服务页面
                    Intent intent = new Intent(this, GovernmentServiceDetailActivity.class);
                    intent.putExtra("title", mDataGv.get(position));
                    intent.putExtra("id", position);
                    startActivity(intent);
                } else if (position == 6) {
                    Intent intent = new Intent(this, GovernmentServiceSecondActivity.class);
                    startActivity(intent);
                }
                break;
            // Only the url extra is passed here, while GovernmentNewsActivity also sends the title
            // and article id for the same kind of item.
            case R.id.lv_government_service_news: {
                Intent intent = new Intent(this, NewsDetailsActivity.class);
                intent.putExtra("url", mDataLv.get(position).getUrl());
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Grid adapter over the label list; it takes icons from the outer static mIcons by the same
     * position, so mIcons needs at least as many entries as the label list.
     */
    public static class BargainAdapter extends BaseAdapter {
        private List<String> mData;
        private Context mContext;

        public BargainAdapter(List<String> data, Context context) {
            this.mData = data;
            this.mContext = context;
        }

        @Override
        public int getCount() {
            // Counts labels only; a null label list gives zero tiles.
            return mData == null ? 0 : mData.size();
        }

        @Override
        public Object getItem(int i) {
            return mData.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Inflates and tags a holder only for a new row; recycled rows reuse the holder, and
            // both the icon and the text are reset every time.
            if (view == null) {
                view = View.inflate(mContext, R.layout.item_grid_view_ivtv, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.mIvIcon.setImageResource(mIcons.get(i));
            holder.mTvInfo.setText(mData.get(i));

            return view;
        }
    }

    /**
     * Looks up the icon and label views once when a row is inflated; this is a separate class from
     * the ViewHolder used by NewsAdapter.
     */
    public static class ViewHolder {
        private ImageView mIvIcon;
        private TextView mTvInfo;

        public ViewHolder(View view) {
            mIvIcon = (ImageView) view.findViewById(R.id.iv_grid_bargain_item_icon);
            mTvInfo = (TextView) view.findViewById(R.id.tv_grid_bargain_item_title);
        }
    }
}
