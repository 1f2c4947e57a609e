/*
 * Plays the video whose address arrives in the "video_url" extra, in a VideoView with a standard
 * MediaController for play, pause and seeking. Playback starts as soon as the screen is created.
 */
package com.braneza.xfxz.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.xfxz.R;

public class PlayVideoActivity extends BaseActivity {
	private VideoView videoView;
	private String video_url;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_playvideo);
		Bundle extras = getIntent().getExtras();
		video_url = extras.getString("video_url");
		videoView = (VideoView) findViewById(R.id.playVideo);
		MediaController mediaController = new MediaController(this);
		videoView.setMediaController(mediaController);
		// The address is parsed to a Uri and turned back into a string for setVideoPath.
		Uri uri = Uri.parse(video_url);
		videoView.setVideoPath(uri.toString());
		videoView.start();
		videoView.requestFocus();
	}
}
