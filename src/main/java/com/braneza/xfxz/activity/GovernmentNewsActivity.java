/*
 * Lists news articles fetched from the server and opens the tapped one in NewsDetailsActivity.
 * onCreate finds the views, creates the list and adapter, starts the request, and wires the
 * listeners, in that order. The request callback appends parsed items to the same list the adapter
 * holds and then refreshes it. The request is tagged with the activity so onDestroy can cancel it.
 * NewsAdapter is public and static, and GovernmentServiceActivity reuses it for its own news list.
 */
package com.braneza.xfxz.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.NewsDetailBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class GovernmentNewsActivity extends Activity implements View.OnClickListener {

    private ListView governmentNews;
    private TextView tvTitle;
    private ImageView topViewBack;
    /**
     * Backing list shared by reference with mAdapter; both are created once in initData and never
     * replaced, so callbacks only need to append and notify.
     */
    private List<NewsDetailBean.DataBean> mData;
    private NewsAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_governews);
        initView();
        initData();
        setData();
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the request started in setData, which was tagged with this activity, so it does
        // not keep running after the screen is gone.
        OkGo.getInstance().cancelTag(this);
    }

    private void setListener() {
        governmentNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GovernmentNewsActivity.this,NewsDetailsActivity.class);
                // The click position indexes mData directly because no header views are added to
                // this list; the url, title and article id of that item go to the detail screen as
                // extras.
                intent.putExtra("url",mData.get(position).getUrl());
                intent.putExtra("title",mData.get(position).getTitle());
                intent.putExtra("article",mData.get(position).getArticle_id());
                startActivity(intent);
            }
        });
        topViewBack.setOnClickListener(this);
    }

    private void setData() {
        // The adapter is attached before the request starts, so the list shows empty until the
        // callback fills mData.
        governmentNews.setAdapter(mAdapter);
        OkGo.get("http://203.0.113.4/api/app/news.php?act=news")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String json, Call call, Response response) {
                        Gson gson = new Gson();
                        NewsDetailBean newsDetailBean = gson.fromJson(json, NewsDetailBean.class);
                        // A parsed code of 200 means success; any other code, like a failed call
                        // reaching onError, leaves the list as it is and shows the same long
                        // toast.
                        if(newsDetailBean.getCode() == 200) {
                            mData.addAll(newsDetailBean.getData());
                            mAdapter.notifyDataSetChanged();
                        }else{
                            Toast.makeText(GovernmentNewsActivity.this,"数据加载失败，请稍后再试",Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Toast.makeText(GovernmentNewsActivity.this,"数据加载失败，请稍后再试",Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Must run before setData, which attaches mAdapter to the list and whose callback appends to
     * mData.
     */
    private void initData() {
      mData = new ArrayList<>();
      mAdapter = new NewsAdapter(mData,this);
    }



    private void initView() {
        governmentNews = (ListView) findViewById(R.id.governmentnews);
        tvTitle = (TextView) findViewById(R.id.top_view_text);
        tvTitle.setText("政务新闻");
        topViewBack = (ImageView)findViewById(R.id.top_view_back);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.top_view_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Caches a row's three child views on the row via setTag so recycled rows skip findViewById.
     */
    static class ViewHolder {
        ImageView image;
        TextView time;
        TextView title;
    }

    public static class NewsAdapter extends BaseAdapter {

        private List<NewsDetailBean.DataBean> mData;
        private Context mContext;

        /**
         * Keeps the caller's list itself rather than a copy, so the owner changes its contents and
         * calls notifyDataSetChanged to refresh.
         */
        public NewsAdapter(List<NewsDetailBean.DataBean> data, Context mContext) {
            this.mData = data;
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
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
            ViewHolder viewHolder;
            if(convertView == null){
                convertView = View.inflate(mContext, R.layout.governewsitem,null);
                viewHolder = new ViewHolder();
                viewHolder.title = (TextView) convertView.findViewById(R.id.tv_news_item_title);
                viewHolder.time = (TextView) convertView.findViewById(R.id.tv_news_item_time);
                viewHolder.image = (ImageView) convertView.findViewById(R.id.iv_news_item);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }
            NewsDetailBean.DataBean dataBean = mData.get(position);
            viewHolder.title.setText(dataBean.getTitle());
            viewHolder.time.setText(dataBean.getAdd_time());
            if(!TextUtils.isEmpty(dataBean.getFile_url())&&dataBean.getFile_url().startsWith("http")
                    && dataBean.getFile_url().endsWith("jpg")){
                viewHolder.image.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(dataBean.getFile_url()).error(R.mipmap.default_image).into(viewHolder.image);
            }else {
                viewHolder.image.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
