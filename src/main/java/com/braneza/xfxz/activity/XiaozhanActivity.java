/*
 * Shows a list of charity projects fetched from the server, with a header of up to three featured
 * items above the rows. onCreate first finds the views and adds the header, then creates the lists
 * and the adapter, then starts the request, and finally wires the click handlers. The response
 * callback sorts each item by its tui flag into either the row list or the header list, fills the
 * header slots and refreshes the adapter. Clicks on a header slot and clicks on a row both open
 * CommonwealDetailActivity with the chosen item's id, after checking the stored network state.
 */
package com.braneza.xfxz.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.braneza.xfxz.R;
import com.braneza.xfxz.model.XiaoZhanBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

//小站公益页面
public class XiaozhanActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView mListView;
    private ImageView mIvBack;
    private TextView mTvTitle;

    private XiaoZhanAdapter mAdapter;
    /**
     * Rows for the list are the items whose tui is 0. The adapter reads this list directly, so
     * initData creates it before the adapter is set.
     */
    private List<XiaoZhanBean.XiaoZhanItem> mData;
    /**
     * Holds the featured items whose tui is 1. Indices 0, 1 and 2 map to the left, centre and
     * right header slots, in both loadHeadData and onClick.
     */
    private List<XiaoZhanBean.XiaoZhanItem> mHeadData;
    private Gson mGson;

    /**
     * Serves as the prefix for the request URL and also for the relative image paths returned in
     * each item.
     */
    private final String BASEURL = "http://203.0.113.4/";
    private String URL = BASEURL + "api/app/gongyi.php?act=gongyi_list";

    //头部控件引用
    private ImageView mIvHead,mIvHeadLeft,mIvHeadCenter,mIvHeadRight;
    private RelativeLayout mRlLeft,mRlCenter,mRlRight;
    private TextView mTvHeadLeft,mTvHeadCenter,mTvHeadRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiaozhan);
        // initView must run first, because initData sets the adapter on the ListView that initView
        // finds. This order also adds the header before the adapter is set, which older ListView
        // versions require.
        initView();
        initData();
        loadData();
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request tagged with this activity, so its callback does not run after the
        // activity is gone.
        OkGo.getInstance().cancelTag(this);
    }

    private void setListener() {
        mRlLeft.setOnClickListener(this);
        mRlCenter.setOnClickListener(this);
        mRlRight.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
    }

    private void loadData() {

        // The request is tagged with the activity so that onDestroy can cancel it.
        OkGo.get(URL)//
                .tag(this)//
                .cacheKey("cacheKey")//
                .cacheMode(CacheMode.DEFAULT)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if(s==null || s.equals("")){
                            Toast.makeText(XiaozhanActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
                        }else{
                            // An item goes to the rows when tui is 0 and to the header when tui is
                            // 1; any other tui value is dropped. New items are appended to both
                            // lists rather than replacing earlier ones. An empty data list returns
                            // without touching the header or the adapter.
                            XiaoZhanBean bean = mGson.fromJson(s,XiaoZhanBean.class);
                            if(bean.getData().size()==0){
                                return;
                            }else{
                            for (XiaoZhanBean.XiaoZhanItem xiaoZhanItem : bean.getData()) {
                                if(xiaoZhanItem.getTui()==0){
                                    mData.add(xiaoZhanItem);
                                }else if(xiaoZhanItem.getTui()==1){
                                    mHeadData.add(xiaoZhanItem);
                                }
                            }
                            // The header is filled before the adapter is notified. With, say, four
                            // tui-1 items, only the first three are shown, while every tui-0 item
                            // becomes a row.
                            loadHeadData(mHeadData);
                            mAdapter.notifyDataSetChanged();
                            };
                            }
                        }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(XiaozhanActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Fills the left, centre and right slots from indices 0, 1 and 2. A shorter list fills only the
     * slots it has items for and leaves the rest as inflated.
     */
    public void loadHeadData(List<XiaoZhanBean.XiaoZhanItem> list) {
        int size = list.size();
        if(size==0){
            return;
        }
        // Image paths are relative, so BASEURL is prepended before Glide loads them.
        Glide.with(this).load(BASEURL+list.get(0).getImg()).into(mIvHeadLeft);
        mTvHeadLeft.setText(list.get(0).getTitle());

        if(size<2){
            return;
        }
        Glide.with(this).load(BASEURL+list.get(1).getImg()).into(mIvHeadCenter);
        mTvHeadCenter.setText(list.get(1).getTitle());

        if(size<3){
            return;
        }
        Glide.with(this).load(BASEURL+list.get(2).getImg()).into(mIvHeadRight);
        mTvHeadRight.setText(list.get(2).getTitle());
    }

    private void initData() {
        mData = new ArrayList<>();
        mHeadData = new ArrayList<>();
        mAdapter = new XiaoZhanAdapter();
        mListView.setAdapter(mAdapter);
        mGson = new Gson();
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.top_view_back);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvTitle = (TextView) findViewById(R.id.top_view_text);
        mTvTitle.setText("小站公益");
        mListView = (ListView) findViewById(R.id.lv_xiaozhan_activity);

        View headView = View.inflate(this, R.layout.head_xiaozhan_listview,null);
        mIvHead = (ImageView) headView.findViewById(R.id.iv_xiaozhan_head_top);
        mIvHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击头部大图，详情页跳转尚未实现
                Toast.makeText(XiaozhanActivity.this, "等待跳转详情页", Toast.LENGTH_SHORT).show();
            }
        });

        // These three slot containers are the click targets handled in onClick. The icons and
        // titles inside them are filled by loadHeadData.
        mRlLeft = (RelativeLayout) headView.findViewById(R.id.rl_xiaozhan_head_1);
        mRlCenter = (RelativeLayout)headView.findViewById(R.id.rl_xiaozhan_head_2);
        mRlRight = (RelativeLayout)headView.findViewById(R.id.rl_xiaozhan_head_3);

        mIvHeadLeft = (ImageView)headView. findViewById(R.id.iv_xiaozhan_head_icon1);
        mIvHeadCenter = (ImageView)headView.findViewById(R.id.iv_xiaozhan_head_icon2);
        mIvHeadRight = (ImageView)headView.findViewById(R.id.iv_xiaozhan_head_icon3);

        mTvHeadLeft = (TextView)headView. findViewById(R.id.tv_xiaozhan_head_title1);
        mTvHeadCenter = (TextView)headView.findViewById(R.id.tv_xiaozhan_head_title2);
        mTvHeadRight = (TextView) headView.findViewById(R.id.tv_xiaozhan_head_title3);

        // Adding the header shifts every row position down by one, which onItemClick undoes.
        mListView.addHeaderView(headView);

    }


    @Override
    public void onClick(View v) {
        // A stored netType of "none" blocks navigation and shows a toast. Any other value, or no
        // stored value, lets the click through.
        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
        String type = sharedPreferences.getString("netType", "");
        if (TextUtils.equals(type, "none")) {
            Toast.makeText(XiaozhanActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent detailIntent = new Intent(XiaozhanActivity.this,CommonwealDetailActivity.class);
        // The id stays -1 only if the clicked view is none of the three slots. Each size check
        // returns early when its slot has no item yet, for example before the response arrives.
        int id = -1;
        switch (v.getId()){
            case R.id.rl_xiaozhan_head_1:
                if(mHeadData.size()<1){
                    return;
                }
                id = mHeadData.get(0).getId();
                break;
            case R.id.rl_xiaozhan_head_2:
                if(mHeadData.size()<2){
                    return;
                }
                id = mHeadData.get(1).getId();
                break;
            case R.id.rl_xiaozhan_head_3:
                if(mHeadData.size()<3){
                    return;
                }
                id = mHeadData.get(2).getId();
                break;
        }
        detailIntent.putExtra("id",id);
        startActivity(detailIntent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
        String type = sharedPreferences.getString("netType", "");
        if (TextUtils.equals(type, "none")) {
            Toast.makeText(XiaozhanActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent detailIntent = new Intent(XiaozhanActivity.this,CommonwealDetailActivity.class);
        // Position 0 is the header view, so it is ignored. Rows are offset by one, so position 3
        // reads mData index 2.
        if (position < 1) {
            return;
        }
        int to_id = mData.get(position - 1).getId();
        detailIntent.putExtra("id",to_id);
        startActivity(detailIntent);
    }

    /**
     * Caches a row's child views, so getView looks them up once per inflated row instead of on
     * every bind.
     */
    class ViewHolder{

        private ImageView mIvIcon;
        private TextView mTvTitle,mTvSubtitle,mTvTime,mTvContent;

        public ViewHolder(View convertView) {
            mIvIcon = (ImageView) convertView.findViewById(R.id.iv_xiaozhan_item_icon);
            mTvTitle = (TextView) convertView.findViewById(R.id.tv_xiaozhan_item_title);
            mTvSubtitle = (TextView) convertView.findViewById(R.id.tv_xiaozhan_item_subtitle);
            mTvTime = (TextView) convertView.findViewById(R.id.tv_xiaozhan_item_time);
            mTvContent = (TextView) convertView.findViewById(R.id.tv_xiaozhan_item_content);
        }
    }

    private class XiaoZhanAdapter extends BaseAdapter {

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
            ViewHolder holder = null;
            // A row is inflated only when the ListView has no recycled view to offer; a recycled
            // view already carries its holder as its tag.
            if(convertView==null){
                convertView = View.inflate(XiaozhanActivity.this, R.layout.project_donation_new, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            XiaoZhanBean.XiaoZhanItem item = mData.get(position);

                // Every field is rebound on each call, because a recycled row still shows the
                // previous item's values.
                Glide.with(XiaozhanActivity.this).load(BASEURL+item.getImg()).into(holder.mIvIcon);

            holder.mTvTitle.setText(item.getTitle());
            holder.mTvSubtitle.setText(item.getSubtitle());
            holder.mTvTime.setText("发布时间："+item.getAdd_time());
            holder.mTvContent.setText(item.getGongyi_desc());
            return convertView;
        }
    }
}
