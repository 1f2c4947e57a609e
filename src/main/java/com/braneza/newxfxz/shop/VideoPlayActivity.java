/*
 * Plays one video full screen. The video's URL arrives as the activity's string extra. Without a
 * URL the activity finishes. Otherwise it sets up the player, starts playback and enters full
 * screen at once. Leaving full screen closes the activity. The activity's resume, pause and
 * destroy callbacks are passed on to the player.
 */
package com.braneza.newxfxz.shop;

import android.os.Bundle;
import android.view.View;

import com.braneza.newxfxz.base.cn.BaseActivity;
import com.galmenex.view.video.SampleVideo;
import com.braneza.xfxz.R;

public class VideoPlayActivity extends BaseActivity {

    private SampleVideo videoPlayer;
    private String videoUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int onGetChildView() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void onBindChildViews() {
        videoPlayer = (SampleVideo) findViewById(R.id.videoPlayer);
    }

    @Override
    protected void onBindChildListeners() {

    }

    @Override
    protected void onChildViewCreated() {
        videoUrl = getStringExtra();
        // A missing URL closes the screen before the player is set up.
        if (videoUrl == null) {
            finish();
        } else {
            initPlay();
        }
    }

    private void initPlay() {
        videoPlayer.setUp(videoUrl, true, "商品介绍");
        videoPlayer.setAutoFullWithSize(true);
        videoPlayer.setShowFullAnimation(false);
        // Leaving full screen ends the activity, since this screen has no other view to fall back
        // to.
        videoPlayer.setBackFromFullScreenListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoPlayActivity.this.finish();
            }
        });
        //自动开始播放
        videoPlayer.startPlayLogic();
        // Playback is started before full screen is entered, so the video opens directly in full
        // screen.
        videoPlayer.startWindowFullscreen(this, true, true);
    }

    @Override
    protected void onReloadData(boolean isReset) {

    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }

    @Override
    public boolean isWhiteStatusMode() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null checks cover lifecycle calls that arrive before the player view is bound.
        if (videoPlayer != null) {
            videoPlayer.onVideoResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.onVideoPause();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy, while the activity is still intact.
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        super.onDestroy();
    }
}
