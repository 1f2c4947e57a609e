// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer: no decoder here; a FrameLayout that inflates getLayoutId()
// in its constructor (as subclasses expect) and keeps the drag flags subclasses read and reset.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class StandardGSYVideoPlayer extends FrameLayout {
    protected boolean mChangePosition, mChangeVolume, mBrightness;
    protected boolean mIfCurrentIsFullscreen;

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        if (getLayoutId() != 0) {
            View.inflate(context, getLayoutId(), this);
        }
    }

    /** The layout to inflate; subclasses give theirs. */
    public int getLayoutId() {
        return 0;
    }

    /** A drag on the surface: mostly sideways seeks, otherwise it changes the volume. */
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        if (absDeltaX >= absDeltaY) {
            mChangePosition = true;
        } else {
            mChangeVolume = true;
        }
    }

    /** A double tap; the stand-in has no playback to toggle. */
    protected void touchDoubleUp() {
    }
}
