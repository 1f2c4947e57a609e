/*
 * Shows live video from a plot's camera plus its HTML description, both taken from a JSON DataBean
 * passed in the intent extra "data". initView parses the extra and picks the stream URL of the
 * camera at mCameraPosition. setData either shows the error image at once when there is no URL, or
 * waits for the surface to be created before handing the URL to the MediaPlayer built in initData.
 * Asynchronous preparation ends in onPrepared, which starts playback, or in onError, which swaps
 * the video for a cover image that loadData fetches with Glide. onDestroy stops and releases the
 * player.
 */
package com.braneza.xfxz.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.AdoptOneBean;
import com.braneza.xfxz.utils.ShareUtils;

import java.io.IOException;
import java.util.List;

public class TraceActivity extends XBaseActivity implements View.OnClickListener
        , MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

    private ImageView mIvBack;
    private TextView mTvTitle;

    private SurfaceView mSurfaceView;
    private MediaPlayer mPlayer;
    private WebView mWebView;
    private List<AdoptOneBean.DataBean.CameraBean> mCameraList;
    private String mName;
    private String mContent;
    private String mPath;
    private ImageView mIvShare;
    private AdoptOneBean.DataBean mDataBean;
    private ProgressBar mPbLoading;
    private TextView mTvName;
    private TextView mTvCameraName;
    /**
     * Index of the camera shown; nothing here changes it from 0, so the first camera in the list
     * is the one played.
     */
    private int mCameraPosition = 0;
    private ImageView mIvPlayError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace);
    }

    @Override
    protected void initView() {
        String data = getIntent().getStringExtra("data");
        // A missing or empty extra leaves mDataBean null, so the name, camera list and content
        // stay null and setData takes its no-stream branch.
        if (!TextUtils.isEmpty(data)) {
            mDataBean = new Gson().fromJson(data, AdoptOneBean.DataBean.class);
        }
        if (mDataBean != null) {
            mName = mDataBean.getDaotian_name();
            mCameraList = mDataBean.getCamera();
            mContent = mDataBean.getContent();
        }

        // An absent or empty camera list leaves mPath null, which setData treats as no stream.
        if (mCameraList != null && mCameraList.size() > 0) {
            mPath = mCameraList.get(mCameraPosition).getLive();
        }

        mIvBack = (ImageView) findViewById(R.id.top_view_back);
        mIvShare = (ImageView) findViewById(R.id.top_view_share);
        mIvPlayError = (ImageView) findViewById(R.id.iv_trace_activity_play_error);
        mTvTitle = (TextView) findViewById(R.id.top_view_text);
        mTvName = (TextView) findViewById(R.id.tv_trace_activity_name);
        mTvCameraName = (TextView) findViewById(R.id.tv_trace_activity_camera_name);
        mPbLoading = (ProgressBar) findViewById(R.id.pb_trace_activity_loading);
        mSurfaceView = (SurfaceView) findViewById(R.id.sv_paddy_trace);
        mWebView = (WebView) findViewById(R.id.wv_paddy_trace);
    }

    @Override
    protected void initData() {
        // The listeners are attached before any data source is set, so the prepare result started
        // in the surface callback reaches this activity.
        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnErrorListener(this);

    }

    @Override
    protected void setData() {
        mTvTitle.setText("小站追溯");
        mTvName.setText(mName + " - 视频追溯");
        if(mCameraList != null && mCameraList.size() > 0){
            mTvCameraName.setText(mCameraList.get(mCameraPosition).getName());
        }

        // With no stream URL, the spinner is hidden and the cover image shown, and the camera name
        // set just above is overwritten with the closed-camera message; the player is never
        // started.
        if(TextUtils.isEmpty(mPath)){
            mPbLoading.setVisibility(View.GONE);
            mIvPlayError.setVisibility(View.VISIBLE);
            mTvCameraName.setText("摄像头暂时关闭");
        }else {
            SurfaceHolder surfaceHolder = mSurfaceView.getHolder();
            // The display can only be attached once the surface exists, so the data source is set
            // and prepared inside surfaceCreated rather than here.
            surfaceHolder.addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    mPlayer.setDisplay(holder);
                    try {
                        if (mPlayer.isPlaying()) {
                            mPlayer.pause();
                        }
                        // reset returns the player to its idle state, which setDataSource
                        // requires, including when the surface is created again after an earlier
                        // playback.
                        mPlayer.reset();
                        mPlayer.setDataSource(TraceActivity.this, Uri.parse(mPath));
                        // prepareAsync returns at once; the outcome arrives through onPrepared or
                        // onError.
                        mPlayer.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A data-source failure goes through the same onError path, so the screen
                        // shows the closed-camera state.
                        onError(mPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {

                }
            });
        }

            Log.e("TraceActivity", "setData: " + mContent);
            if (mContent != null) {
                Log.e("TraceActivity", "setData: " + mContent.length() + "," + mContent.indexOf("<img"));
            }

            if (mContent != null && mContent.length() > 0) {
                // The description HTML is rendered with JavaScript and file access turned off,
                // zoom controls on and a 100 percent initial scale.
                mWebView.getSettings().setJavaScriptEnabled(false);
                mWebView.getSettings().setAllowFileAccess(false);
                mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
                mWebView.getSettings().setBuiltInZoomControls(true);
                mWebView.setInitialScale(100);
                mWebView.setHorizontalScrollbarOverlay(true);
                mWebView.loadDataWithBaseURL(null, mContent, "text/html", "UTF-8", null);
            }

    }

    @Override
    protected void loadData() {
        if(mDataBean != null) {
            // The cover image path is relative, so the server's base URL is prepended; it loads
            // into the view that replaces the video when there is no stream.
            Glide.with(this).load("http://203.0.113.4/" + mDataBean.getDaotian_img()).into(mIvPlayError);
        }
    }

    @Override
    protected void setListener() {
        mIvBack.setOnClickListener(this);
        mIvShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view_back:
                finish();
                break;
            case R.id.top_view_share:
                ShareUtils.showShare(this, null);
                break;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.e(TAG, "onPrepared: ");
        mPbLoading.setVisibility(View.GONE);
        mp.start();
    }

    @Override
    protected void onDestroy() {
        if (mPlayer != null) {
            // Stops and releases the player created in initData so its native resources are freed
            // when the screen closes.
            mPlayer.stop();
            mPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e(TAG, "onError: " + mCameraPosition);
        Log.e(TAG, "onError: " + mPath);
        // Besides showing the cover image and message, the surface is hidden so only the cover
        // image remains visible.
        mPbLoading.setVisibility(View.GONE);
        mIvPlayError.setVisibility(View.VISIBLE);
        mTvCameraName.setText("摄像头暂时关闭");
        mSurfaceView.setVisibility(View.GONE);
        // Returning true marks the error as handled, so MediaPlayer does not go on to call a
        // completion listener.
        return true;
    }
}
