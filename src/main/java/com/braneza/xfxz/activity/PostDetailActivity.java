/*
 * Shows one post, fetched by the "id" extra, with its title, time, author, counts, an HTML body in
 * a WebView, an optional audio clip and its comment list, and lets the user post a new comment.
 * The class overrides XBaseActivity hooks: initView reads the id and binds the views, initData
 * creates the comment list and adapter, setData attaches the adapter, setListener wires the back
 * arrow, and loadData requests the post. A successful comment is inserted at the top of the local
 * list without fetching the post again. The MediaPlayer is created on the first audio tap and
 * released when playback completes or the screen is destroyed.
 */
package com.braneza.xfxz.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.braneza.xfxz.R;
import com.braneza.xfxz.adapter.PostDetailAdapter;
import com.braneza.xfxz.bean.PostDetailBean;
import com.braneza.BeeFramework.view.MyListView;
import com.braneza.xfxz.utils.DateUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帖子详情
 */
public class PostDetailActivity extends XBaseActivity {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private ImageView mIvUserIcon;
    private TextView mTvPostTitle;
    private TextView mTvTime;
    private TextView mTvUserName;
    private TextView mTvCommentCount;
    private TextView mTvUpCount;
    /**
     * Null until the first audio tap, and set back to null after playback completes or setup
     * fails, so the next tap builds a fresh player.
     */
    private MediaPlayer mPlayer;
    private TextView mTvCommentAll;
    private EditText mEtComment;
    private WebView mWebView;
    private ImageButton mIbAudio;
    private String mId;
    private MyListView mListView;
    /**
     * Shared with mAdapter; the newest local comment is placed first.
     */
    private List<PostDetailBean.InfoBeanX.CommentBean> mData;
    private PostDetailAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_detail);
    }

    @Override
    protected void initView() {
        mId = getIntent().getStringExtra("id");
        // Without an id the method returns before binding any view, so every view field stays
        // null.
        if (TextUtils.isEmpty(mId)) return;
        mIvBack = (ImageView) findViewById(R.id.top_view_back);
        mTvTitle = (TextView) findViewById(R.id.top_view_text);
        mIvUserIcon = (ImageView) findViewById(R.id.iv_post_detail_user_icon);
        mTvPostTitle = (TextView) findViewById(R.id.tv_post_detail_title);
        mTvTime = (TextView) findViewById(R.id.tv_post_detail_time);
        mTvUserName = (TextView) findViewById(R.id.tv_post_detail_user);
        mTvCommentCount = (TextView) findViewById(R.id.tv_post_detail_comment);
        mTvUpCount = (TextView) findViewById(R.id.tv_post_detail_up);
        mTvCommentAll = (TextView) findViewById(R.id.tv_post_detail_comment_all);
        mEtComment = (EditText) findViewById(R.id.et_post_detail_comment);
        mIbAudio = (ImageButton) findViewById(R.id.btn_publish_play);
        mWebView = (WebView) findViewById(R.id.web_view_post_detail_content);
        mListView = (MyListView) findViewById(R.id.lv_post_detail_comment);
    }

    @Override
    protected void initData() {
        mData = new ArrayList<>();
        mAdapter = new PostDetailAdapter(this, mData);
    }

    @Override
    protected void setData() {
        // Needs mListView from initView and mAdapter from initData, so both of those must already
        // have run.
        mListView.setAdapter(mAdapter);
        mTvTitle.setText("详细内容");
    }

    @Override
    protected void loadData() {
        // The post id goes into both the query and the cache key, so each post is cached under its
        // own key.
        String s = "http://203.0.113.10/api.php?act=Tastes&type=appinfo&id=" + mId;
        GetRequest stringGetRequest = OkGo.get(s)
                .tag(this)
                .cacheKey("cacheKey" + mId)      //设置当前请求的缓存key
                .cacheMode(CacheMode.DEFAULT);   //缓存模式
        stringGetRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                final PostDetailBean bean = new Gson().fromJson(s, PostDetailBean.class);
                // Every field read below sits under info.info, so a response missing either level
                // leaves the screen unfilled.
                if (bean != null && bean.getInfo() != null && bean.getInfo().getInfo() != null) {
                    mTvPostTitle.setText(bean.getInfo().getInfo().getTitle());
                    // ctime is parsed as a long; non-numeric text throws NumberFormatException
                    // inside this callback.
                    mTvTime.setText(DateUtils.getDate(Long.parseLong(bean.getInfo().getInfo().getCtime()), "MM/dd HH:mm:ss"));
                    Glide.with(PostDetailActivity.this)
                            .load("http://203.0.113.10/" + bean.getInfo().getInfo().getUser().getHeadimg())
                            .placeholder(R.mipmap.interest_user_icon)
                            .error(R.mipmap.interest_user_icon)
                            .into(mIvUserIcon);
                    mTvUserName.setText(bean.getInfo().getInfo().getUser().getUser_name());
                    mTvCommentCount.setText(bean.getInfo().getInfo().getShare_count());
                    mTvUpCount.setText(bean.getInfo().getInfo().getUp_count());
                    // The audio button shows only when the post has a non-empty audio path.
                    if (TextUtils.isEmpty(bean.getInfo().getInfo().getAudio())) {
                        mIbAudio.setVisibility(View.GONE);
                    } else {
                        mIbAudio.setVisibility(View.VISIBLE);
                    }
                    mIbAudio.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The audio path is relative and is prefixed with the server root;
                            // bean is final so this listener can capture it.
                            playAudio("http://203.0.113.10/" + bean.getInfo().getInfo().getAudio());
                        }
                    });
                    mWebView.getSettings().setJavaScriptEnabled(true);
                    mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
                    mWebView.setWebChromeClient(new WebChromeClient());
                    mWebView.setWebViewClient(new WebViewClient());
                    Log.e("RRR", "onSuccess: " + bean.getInfo().getInfo().getContent());
                    // The body is wrapped in a paragraph tag and loaded as UTF-8 HTML with a null
                    // base URL.
                    mWebView.loadDataWithBaseURL(null,"<p>" + bean.getInfo().getInfo().getContent() + "</p>", "text/html", "UTF-8", null);
                    if (bean.getInfo().getComment() != null){
                        // The heading count is the number of comments received, e.g. 4 comments
                        // give "（4）".
                        mTvCommentAll.setText("全部评论（" + bean.getInfo().getComment().size() + "）");
                        mData.addAll(bean.getInfo().getComment());
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    private void playAudio(String audio) {
        // With an existing player, each tap toggles between pause and resume.
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
            } else {
                mPlayer.start();
            }
        } else {
            mPlayer = null;
            mPlayer = new MediaPlayer();
            // Playback starts only once the asynchronous prepare finishes, so the UI thread is not
            // blocked while the audio loads.
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // After playback finishes, the player is released and the field cleared, so
                    // the next tap reloads the audio and plays it from the start.
                    mp.stop();
                    mp.release();
                    mPlayer = null;
                }
            });
            try {
                Log.e("RRR", "playAudio: " + audio);
                mPlayer.reset();
                mPlayer.setDataSource(audio);
                mPlayer.prepareAsync();
            } catch (IOException e1) {
                e1.printStackTrace();
                mPlayer.release();
                mPlayer = null;
            }
        }
    }

    @Override
    protected void setListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //发表评论
    public void comment(View view) {
        // Empty input shows a short toast and sends no request.
        if (TextUtils.isEmpty(mEtComment.getText().toString())){
            Toast.makeText(this,"请输入评论内容",Toast.LENGTH_SHORT).show();
            return;
        }
        String s = "http://203.0.113.10/api.php?act=Tastes&type=comment";
        // Sends the post id and the comment text as form parameters.
        PostRequest stringPostRequest = OkGo.post(s)
                .params("id", mId)
                .params("content", mEtComment.getText().toString());
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // The server's "msg" is shown whatever the outcome, and a JSON parse failure
                    // is only printed.
                    Toast.makeText(PostDetailActivity.this, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                    // The comment is added locally only when "result" equals "success".
                    if (TextUtils.equals("success", jsonObject.optString("result"))) {
                        PostDetailBean.InfoBeanX.CommentBean commentBean = new PostDetailBean.InfoBeanX.CommentBean();
                        // add_time is stored in whole seconds, e.g. 5,250 ms becomes "5".
                        commentBean.setAdd_time(String.valueOf(System.currentTimeMillis() / 1000));
                        commentBean.setContent(mEtComment.getText().toString());
                        commentBean.setPost_id(mId);
                        // The user id, name and avatar come from the "logininfo" preferences, and
                        // any missing key becomes an empty string.
                        commentBean.setUser_id(getSharedPreferences("logininfo", MODE_PRIVATE).getString("userid", ""));

                        PostDetailBean.InfoBeanX.CommentBean.UserBeanX user = new PostDetailBean.InfoBeanX.CommentBean.UserBeanX();
                        user.setUser_id(getSharedPreferences("logininfo", MODE_PRIVATE).getString("userid", ""));
                        user.setUser_name(getSharedPreferences("logininfo", MODE_PRIVATE).getString("username", ""));
                        user.setHeadimg(getSharedPreferences("logininfo", MODE_PRIVATE).getString("headimg", ""));
                        commentBean.setUser(user);

                        // Copying and re-adding puts the new comment first: [A, B] becomes [new,
                        // A, B], and both count labels then show 3.
                        List<PostDetailBean.InfoBeanX.CommentBean> temp = new ArrayList<>(mData);
                        mData.clear();
                        mData.add(commentBean);
                        mData.addAll(temp);
                        mAdapter.notifyDataSetChanged();
                        mTvCommentAll.setText("全部评论（" + mData.size() + "）");
                        mTvCommentCount.setText(String.valueOf(mData.size()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                Log.e("RRR", "upProgress: uploadImg: currentSize=" + currentSize + ",totalSize=" + totalSize + ",progress=" + progress + ",networkSpeed=" + networkSpeed);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the player if one exists, so audio does not continue after the screen
        // closes.
        if (mPlayer != null){
            mPlayer.stop();
            mPlayer.release();
        }
        super.onDestroy();
    }
}
