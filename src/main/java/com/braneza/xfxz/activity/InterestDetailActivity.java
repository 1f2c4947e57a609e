/*
 * Shows the post list of one interest circle, chosen by the int extra "id" that the caller passes
 * in. onCreate uses that id to pick the header title and icon and to create an empty list with its
 * adapter; onResume then fetches the circle's first page of posts on every resume and refills that
 * shared list in place. Row views keep their position in a view tag and send title, read-all,
 * comment and share clicks to the activity's onClick, send like clicks to thumbsUp, and send audio
 * clicks to the adapter, which holds at most one MediaPlayer at a time.
 */
package com.braneza.xfxz.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.InterestPostBean;
import com.braneza.xfxz.utils.DateUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 爱好圈详情
 */

public class InterestDetailActivity extends Activity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvAddress;  //当前地址
    private TextView mTvPostCount; //圈子帖子数量
    private ImageView mIvPublish;    //发布按钮
    private ImageView mIvIcon;       //头部圈子图标
    private ListView mListView;

    /**
     * titles and ivsId are parallel arrays indexed by circle id minus one, so id 1 maps to the
     * first title and the first icon; ids from 1 to 5 have an entry.
     */
    private String[] titles = {"稻田认养圈", "自然养生圈", "兴趣生活圈", "摄影电子圈", "娱乐晒图圈"};
    private int[] ivsId = {R.mipmap.interest_daotian_renyang_icon, R.mipmap.interest_ziran_yangsheng_icon,
            R.mipmap.interest_xingqu_shenghuo_icon, R.mipmap.interest_sheying_dianzi_icon, R.mipmap.interest_yule_shaitu_icon};
    /**
     * Read from the "id" extra in initData, defaulting to -1 when absent; it is also sent as cid
     * in the list request and passed on to the publish page.
     */
    private int id; //当前圈子id

    /**
     * Created only when id is at least 1; while it is null, onSuccess skips its update and
     * getCount reports 0 rows.
     */
    private List<InterestPostBean.InfoBean> mData;     //存放当前圈子的数据

    private InterestDetailAdapter mAdapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interest_detail);

        // ShareSDK is initialised here so that showShare can open the share panel later.
        ShareSDK.initSDK(this);

        initView();
        initData();
        setListener();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on each resume, so a post published from PublishTopicActivity appears on return;
        // initView and initData in onCreate must already have run, because the callback uses the
        // list, the adapter and the count view.
        loadData();
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.top_view_back);
        mTvTitle = (TextView) findViewById(R.id.top_view_text);
        mTvAddress = (TextView) findViewById(R.id.tv_mall_activity_address);
        mTvPostCount = (TextView) findViewById(R.id.tv_interest_detail_post_count);
        mIvPublish = (ImageView) findViewById(R.id.iv_interest_detail_publish);
        mIvIcon = (ImageView) findViewById(R.id.iv_interest_detail_icon);
        mListView = (ListView) findViewById(R.id.lv_interest_detail);
    }

    private void initData() {
        //从传递过来的id中解析出当前是哪个圈子，从而确定UI，加载数据等一系列动作
        Intent intent = getIntent();
        id = intent.getIntExtra("id", -1);
        // With the default id of -1 this whole block is skipped, which leaves mData and mAdapter
        // null and the header unset.
        if (id >= 1){
            SharedPreferences sharedPreferences = getSharedPreferences("logininfo", MODE_PRIVATE);
            //当前地址
            String address = sharedPreferences.getString("address", "");
            // The address is read from the "logininfo" preferences; a missing or empty value shows
            // the failure text instead of a location.
            if (TextUtils.isEmpty(address)) {
                mTvAddress.setText("定位失败");
            } else {
                mTvAddress.setText("当前位置：" + address);
            }
            //当前圈子的名称
            mTvTitle.setText(titles[id - 1]);
            //当前圈子图标
            mIvIcon.setImageResource(ivsId[id - 1]);
            //初始化当前圈子数据的集合
            mData = new ArrayList<>();
            //设置listview的adapter
            mAdapter = new InterestDetailAdapter();
            mListView.setAdapter(mAdapter);

            mIvPublish.setImageResource(R.mipmap.daotian_interest_detail_publish);
        }
    }

    //加载数据
    private void loadData() {
        // Requests page 1 with size 30 for the current circle; tag(this) ties the request to this
        // activity, and thumbsUp uses the same cacheKey.
        OkGo.get("http://203.0.113.4/api.php?act=Tastes&type=list&page=1&size=30&cid="+id)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        InterestPostBean bean = new Gson().fromJson(body, InterestPostBean.class);
                        if(bean != null && bean.getInfo() != null && mData != null){
                            // The count shown is the size of the returned page, so it cannot
                            // exceed the requested size of 30.
                            mTvPostCount.setText("话题：" + bean.getInfo().size());
                            // The list is cleared and refilled rather than replaced, because the
                            // adapter reads this same mData reference.
                            mData.clear();
                            mData.addAll(bean.getInfo());
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Toast.makeText(InterestDetailActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                    }
                })
        ;
    }


    private void setListener() {
        mIvBack.setOnClickListener(this);
        mIvPublish.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        // getView sets the row position as the tag on the title, read-all, comment and share
        // views; the back and publish buttons have no tag, so position is null there and those
        // branches do not use it.
        Integer position = (Integer) v.getTag();
        switch (v.getId()){
            case R.id.top_view_back:
                finish();
                break;
            case R.id.tv_interest_item_title:
            case R.id.tv_interest_item_readall: { //查看详情
                Intent detailIntent = new Intent(this, PostDetailActivity.class);
                // Opens the post detail page with the post_id of the tapped row.
                detailIntent.putExtra("id",mData.get(position).getPost_id());
                startActivity(detailIntent);
            }
                break;
            case R.id.ll_interest_item_comment:
                // A comment tap only shows a toast naming the row position.
                Toast.makeText(this,"评论第"+position+"条",Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_interest_item_share:
                showShare(position);
                break;
            case R.id.iv_interest_detail_publish:  //发布帖子
                //跳转到发布页面,
                // 注意！！！这里传递过去的也是当前圈子的id
                Intent intent = new Intent(this,PublishTopicActivity.class);
                // The publish page receives the same circle id used for the list request.
                intent.putExtra("id",id);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
    /**
     * The post at position is captured when the request is made and updated when the response arrives.
     */
    private void thumbsUp(final int position){
        final InterestPostBean.InfoBean item = mData.get(position);
        OkGo.get("http://203.0.113.4/api.php?act=Tastes&type=ThumbsUp&id="+item.getPost_id())
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            // The server's msg text is shown whether or not the like succeeded.
                            Toast.makeText(InterestDetailActivity.this, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                            if (TextUtils.equals("success",jsonObject.optString("result"))){
                                // up_count is held as a string, so it is parsed, incremented and
                                // stored back, e.g. "12" becomes "13"; notifyDataSetChanged
                                // redraws the "人" label.
                                item.setUp_count(Integer.parseInt(item.getUp_count())+1+"");
                                mAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Toast.makeText(InterestDetailActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                    }
                })
        ;

    }

    /**
     * Builds the share content from the post at position: its title as the text, its url as the
     * link, and as thumbnail the author's head image path appended to the server base, or a fixed
     * image when that path is empty.
     */
    private void showShare(int position) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle("幸福小站");
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl("http://203.0.113.4/ag.php");
        // text是分享文本，所有平台都需要这个字段
        oks.setText(mData.get(position).getTitle());
        // url在微信、微博，Facebook等平台中使用
        oks.setUrl(mData.get(position).getUrl());
        // imageUrl是缩略图的Url，网络路径
        if(!TextUtils.isEmpty(mData.get(position).getUser().getHeadimg()))
            oks.setImageUrl("http://203.0.113.4/"+mData.get(position).getUser().getHeadimg());
        else
            oks.setImageUrl("http://www.todayae.com/uploadfiles/2015-07-27/b5eddbb794d3b9d15dc42d0139272cce.jpg");
        // comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment("幸福小站");
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl("http://203.0.113.4/ag.php");
        // 启动分享GUI
        oks.show(this);
    }


    //listview的适配器，根据调试内容进行修改
    public class InterestDetailAdapter extends BaseAdapter implements View.OnClickListener{


        @Override
        public int getCount() {
            // Returns 0 before mData exists, so the list can be attached without data.
            return mData == null? 0 : mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            InterestViewHolder holder;
            if(convertView == null){
                convertView = View.inflate(
                        InterestDetailActivity.this,
                        R.layout.interest_detail_kistview_item,
                        null
                );
                holder = new InterestViewHolder(convertView);
                convertView.setTag(holder);
            }else {
                holder = (InterestViewHolder) convertView.getTag();
            }

            // Tags are set again on each bind because convertView is recycled across rows, and a
            // stale tag would send clicks to the wrong post.
            holder.mTvTitle.setTag(position);
            holder.mTvTitle.setOnClickListener(InterestDetailActivity.this);
            holder.mTvReadAll.setTag(position);
            holder.mTvReadAll.setOnClickListener(InterestDetailActivity.this);
            // The like listener captures position in a new closure instead of reading a tag, and
            // calls thumbsUp directly.
            holder.mLlLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    thumbsUp(position);
                }
            });
            holder.mLlComment.setTag(position);
            holder.mLlComment.setOnClickListener(InterestDetailActivity.this);
            holder.mLlShare.setTag(position);
            holder.mLlShare.setOnClickListener(InterestDetailActivity.this);

            InterestPostBean.InfoBean infoBean = mData.get(position);

            holder.mTvUserName.setText(infoBean.getUser().getUser_name());
            holder.mTvSmallTitle.setText(infoBean.getType_name());
            holder.mTvWatchCount.setText(infoBean.getSee_count());
            // ctime arrives as a string of digits and is parsed to a long before DateUtils formats
            // it.
            holder.mTvTime.setText(DateUtils.getDayDate(Long.parseLong(infoBean.getCtime())));
            holder.mTvTitle.setText(infoBean.getTitle());
            // Body text is always hidden in this list; the full post is reached through the title
            // or read-all links.
            holder.mTvContent.setVisibility(View.GONE);
            holder.mTvLike.setText(infoBean.getUp_count() + "人");

            // The play button is shown only for posts whose audio field is non-empty.
            if(!infoBean.getAudio().equals("")) {
                holder.play.setVisibility(View.VISIBLE);
            }else {
                holder.play.setVisibility(View.GONE);
            }

            // An empty head image path uses the bundled user icon; otherwise Glide loads the
            // relative path appended to the server base.
            if(infoBean.getUser().getHeadimg().equals(""))
                holder.mIvUserIcon.setImageResource(R.mipmap.interest_user_icon);
            else
                Glide.with(InterestDetailActivity.this).load("http://203.0.113.4/"+infoBean.getUser().getHeadimg()).into(holder.mIvUserIcon);
            holder.play.setTag(position);
            // The play button is handled by the adapter's own onClick, not by the activity's.
            holder.play.setOnClickListener(this);
            return convertView;
        }

        @Override
        public void onClick(View v) {
            // The tag is the Integer position set in getView and is unboxed here.
            int position = (int) v.getTag();
            switch (v.getId()){
                case R.id.tv_interest_item_audio:
                    playMusic(mData.get(position).getAudio());
                    break;
            }
        }

        /**
         * Holds the current player only, so a new play click releases the previous one and stops
         * its sound.
         */
        private MediaPlayer mPlayer;

        private void playMusic(String audio) {
            if (mPlayer != null) {
                mPlayer.release();
                mPlayer = null;
            }
            final MediaPlayer player = new MediaPlayer();
            mPlayer = player;
            try {
                player.reset();
                // The audio field is used as the data source exactly as the server sends it; an
                // IOException here is caught below, and the new player is released.
                player.setDataSource(audio);
                // prepareAsync() returns at once; playback starts when the source is ready to play.
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
                player.prepareAsync();
                Log.e("braneza", "正在播放: " + audio );
                // The player is created per click and replaces the previous one. It is released
                // when playback reaches the end, or when the source fails to load (with no error
                // listener an error ends here too, where stop() would throw).
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        player.release();
                        // The field is cleared only if it still refers to this player, since a
                        // later click may already have replaced it with a new one.
                        if (mPlayer == player) mPlayer = null;
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                player.release();
                if (mPlayer == player) mPlayer = null;
            }
        }
    }

    //ListView的Holder,具体修改时需要根据具体的ListView的位置进行修改
    public class InterestViewHolder{

        private ImageView mIvUserIcon;
        private TextView mTvUserName;
        private TextView mTvSmallTitle;
        private TextView mTvTime;
        private TextView mTvWatchCount;

        private TextView mTvTitle;
        private TextView mTvContent;
        private TextView mTvReadAll;

        /**
         * The audio button lives under the id tv_interest_item_audio, which the adapter's onClick
         * switches on.
         */
        private ImageButton play;

        private LinearLayout mLlLike;
        private TextView mTvLike;
        private ImageView mIvLike;
        private LinearLayout mLlComment;
        private LinearLayout mLlShare;

        /**
         * Looks up every child view once per inflated row; getView stores the holder as the row's
         * tag and reuses it for recycled rows.
         */
        public InterestViewHolder(View convertView){
            mIvUserIcon = (ImageView) convertView.findViewById(R.id.iv_interest_item_user_icon);
            mTvUserName = (TextView) convertView.findViewById(R.id.tv_interest_item_user_name);
            mTvSmallTitle = (TextView) convertView.findViewById(R.id.tv_interest_item_small_title);
            mTvTime = (TextView) convertView.findViewById(R.id.tv_interest_item_time);
            mTvWatchCount = (TextView) convertView.findViewById(R.id.tv_interest_item_watch);

            mTvTitle = (TextView) convertView.findViewById(R.id.tv_interest_item_title);
            mTvContent = (TextView) convertView.findViewById(R.id.tv_interest_item_content);
            mTvReadAll = (TextView) convertView.findViewById(R.id.tv_interest_item_readall);

            mLlLike = (LinearLayout) convertView.findViewById(R.id.ll_interest_item_like);
            mTvLike = (TextView) convertView.findViewById(R.id.tv_interest_item_like);
            mIvLike = (ImageView) convertView.findViewById(R.id.iv_interest_item_like);
            mLlComment = (LinearLayout) convertView.findViewById(R.id.ll_interest_item_comment);
            mLlShare = (LinearLayout) convertView.findViewById(R.id.ll_interest_item_share);
            play = (ImageButton) convertView.findViewById(R.id.tv_interest_item_audio);
        }

    }
}
