/*
 * Plays one video described by a serialized VideoInfo extra and closes at once if that extra is
 * missing. initPlay gives the SampleVideo the info's path and name, starts playback and enters
 * fullscreen. Leaving fullscreen finishes the activity, and the lifecycle callbacks pause, resume
 * and release the player.
 */
package com.galmenex.activity;

import android.view.View;

import com.galmenex.BaseActivity;
import com.galmenex.R;
import com.galmenex.bean.VideoInfo;
import com.galmenex.view.video.SampleVideo;

public class VideoPlayActivity extends BaseActivity {

    private SampleVideo videoPlayer;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_video_play_galmenex;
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
        videoInfo = (VideoInfo) getSerializableExtra();
        if (videoInfo == null) {
            finish();
        } else {
            initPlay();
        }
    }

    /**
     * Set in onChildViewCreated before initPlay reads it; initPlay runs only when it is non-null.
     */
    private VideoInfo videoInfo;

    private void initPlay() {
        videoPlayer.setUp(videoInfo.getVideo_path(), true, videoInfo.getName());
        videoPlayer.setAutoFullWithSize(true);
        videoPlayer.setShowFullAnimation(false);
        // Backing out of fullscreen closes the whole screen, because the player is only ever shown
        // fullscreen here.
        videoPlayer.setBackFromFullScreenListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Playback starts before the switch to fullscreen, and both calls come after the listener
        // is set.
        videoPlayer.startPlayLogic();
        videoPlayer.startWindowFullscreen(this,false,false);
    }

    @Override
    protected void onReloadData(boolean isRefresh) {

    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoPlayer != null)
            videoPlayer.onVideoResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayer != null)
            videoPlayer.onVideoPause();
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy runs.
        if (videoPlayer != null)
            videoPlayer.release();
        super.onDestroy();
    }
}
