/*
 * A video view that stacks a platform VideoView and a white title TextView on a black FrameLayout,
 * and keeps the URL and a resume position as state. setUp records the URL and title.
 * startPlayLogic passes the URL to the VideoView and starts it. onVideoPause and onVideoResume
 * save the position and seek back to it. startWindowFullscreen changes the host activity's window
 * and sets the fullScreen flag. While that flag is set and a listener exists, dispatchKeyEvent
 * sends the next released back key to the listener instead of the normal back handling.
 */
package com.galmenex.view.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * A video player view: a VideoView with media controls and a title line; full screen hides the
 * status bar, and back from full screen is reported to the listener.
 */
public class SampleVideo extends FrameLayout {

    private final VideoView videoView;
    private final TextView titleView;
    private String url;
    /**
     * Milliseconds from VideoView.getCurrentPosition, saved by onVideoPause. It stays 0 until the
     * first pause, so a resume before any pause seeks to the start.
     */
    private int position;
    /**
     * fullScreen is set only by startWindowFullscreen and cleared only when a back release is
     * handed to the listener.
     */
    private boolean autoFullWithSize, showFullAnimation = true, fullScreen;
    private View.OnClickListener backFromFullScreenListener;

    public SampleVideo(Context context) {
        this(context, null);
    }

    public SampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setMediaController(new MediaController(context));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        // Converts 12 dp to pixels for the title padding. At density 2.0 this is 24 px; the int
        // cast truncates any fraction.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        titleView.setPadding(pad, pad, pad, pad);
        // Added after the VideoView, so the FrameLayout draws the title over the video along the
        // top edge.
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    /** cacheWithPlay is accepted for the caller's sake; the stream is played as it comes. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        titleView.setText(title);
        // Only a null URL gives false; an empty string still counts as set up.
        return url != null;
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
        this.autoFullWithSize = autoFullWithSize;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        this.showFullAnimation = showFullAnimation;
    }

    public void setBackFromFullScreenListener(View.OnClickListener listener) {
        backFromFullScreenListener = listener;
    }

    public void startPlayLogic() {
        // Without a successful setUp there is nothing to play, so the call does nothing.
        if (url == null) return;
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    public SampleVideo startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // statusBar false hides the status bar. The action bar is hidden only when the
            // activity has one.
            if (!statusBar) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (!actionBar && activity.getActionBar() != null) activity.getActionBar().hide();
        }
        fullScreen = true;
        // Focus in touch mode lets this view receive the key events that dispatchKeyEvent watches
        // for back.
        setFocusableInTouchMode(true);
        requestFocus();
        return this;
    }

    @Override
    public boolean dispatchKeyEvent(android.view.KeyEvent event) {
        // Only the ACTION_UP of back is consumed; the ACTION_DOWN before it still reaches super.
        // Without a listener, back takes the normal path and fullScreen stays true.
        if (fullScreen && event.getKeyCode() == android.view.KeyEvent.KEYCODE_BACK
                && event.getAction() == android.view.KeyEvent.ACTION_UP && backFromFullScreenListener != null) {
            fullScreen = false;
            backFromFullScreenListener.onClick(this);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public void onVideoPause() {
        // The position must be read before pausing so that onVideoResume can seek back to it.
        position = videoView.getCurrentPosition();
        videoView.pause();
    }

    public void onVideoResume() {
        if (url == null) return;
        // Seeks to the position saved by the last onVideoPause; it is 0 if there was none.
        videoView.seekTo(position);
        videoView.start();
    }

    public void release() {
        videoView.stopPlayback();
    }
}
