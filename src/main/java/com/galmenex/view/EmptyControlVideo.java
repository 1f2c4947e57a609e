/*
 * A video player view built on GSYVideoPlayer's standard player that supplies its own layout with
 * a cover image and a time label, and switches off the touch gestures for seeking, volume and
 * brightness as well as double-tap pause. Each constructor runs initView after the superclass
 * constructor, so the view lookups there rely on the layout from getLayoutId already being in
 * place.
 */
package com.galmenex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmenex.R;
import com.galmenex.view.util.ImageLoader;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class EmptyControlVideo extends StandardGSYVideoPlayer {

    private ImageView imgCover;
    private TextView txtTime;
    private ImageLoader imageLoader;

    public EmptyControlVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
        initView(context);
    }

    public EmptyControlVideo(Context context) {
        super(context);
        initView(context);
    }

    public EmptyControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Caches the cover and time views that setCover and setTime write to.
     */
    private void initView(Context context) {
        imgCover = (ImageView) findViewById(R.id.imgCover);
        txtTime = (TextView) findViewById(R.id.txtTime);
        imageLoader = new ImageLoader(context);

    }

    @Override
    public int getLayoutId() {
        return R.layout.empty_control_video_galmenex;
    }

    /**
     * Scales the loaded cover image to fill the view exactly (FIT_XY), ignoring its aspect ratio.
     */
    public void setCover(String coverUrl) {
        imageLoader.load(imgCover, coverUrl, ImageView.ScaleType.FIT_XY, 0, 0);
    }

    public void setTime(String time) {
        txtTime.setText(time);
    }


    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        // The superclass sets the gesture flags for this move first, and clearing them afterwards
        // overrides whatever it chose.
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        //不给触摸快进，如果需要，屏蔽下方代码即可
        mChangePosition = false;

        //不给触摸音量，如果需要，屏蔽下方代码即可
        mChangeVolume = false;

        //不给触摸亮度，如果需要，屏蔽下方代码即可
        mBrightness = false;
    }

    /**
     * Left empty so that a double tap neither pauses nor resumes.
     */
    @Override
    protected void touchDoubleUp() {
        //不需要双击暂停
    }
}
