/*
 * Adds a caller-supplied view as a 120 x 200 dp overlay window through WindowManager and lets the
 * user drag it. Dragging moves the window's x and y offsets. It records the class name of the
 * activity that showed it. isShow tracks whether the view is added, so dismiss only removes a view
 * that is still shown. setTopApp starts an activity by class name with reorder-to-front, for
 * example with the name from getActivityName.
 */
package com.braneza.newxfxz.livebroadcast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * A small draggable window over other apps that keeps the live video playing. It remembers which
 * screen showed it, so setTopApp can bring that screen back to the front.
 */
public class FloatingWindow {
    private WindowManager windowManager;
    private View view;
    private boolean isShow;
    private String activityName;

    public void showFloatingWindowView(Activity activity, View view) {
        this.view = view;
        activityName = activity.getClass().getName();
        windowManager = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // TYPE_APPLICATION_OVERLAY is the overlay type from Android O onward and TYPE_PHONE before
        // it. FLAG_NOT_FOCUSABLE leaves key input to the windows below.
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                (int) (120 * activity.getResources().getDisplayMetrics().density), (int) (200 * activity.getResources().getDisplayMetrics().density),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Top-start gravity makes lp.x and lp.y offsets from the screen's top-left corner, which
        // the drag arithmetic relies on.
        lp.gravity = Gravity.TOP | Gravity.START;
        view.setOnTouchListener(new View.OnTouchListener() {
            private float downX, downY;
            private int startX, startY;

            @Override
            public boolean onTouch(View v, MotionEvent e) {
                // The finger's raw screen position and the window's position are saved at
                // touch-down, and moves are measured from them.
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = e.getRawX();
                    downY = e.getRawY();
                    startX = lp.x;
                    startY = lp.y;
                } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
                    // For example, a touch-down at (100, 300) with the window at (0, 0), then a
                    // move to (150, 320), places the window at (50, 20).
                    lp.x = startX + (int) (e.getRawX() - downX);
                    lp.y = startY + (int) (e.getRawY() - downY);
                    windowManager.updateViewLayout(FloatingWindow.this.view, lp);
                }
                // A clickable view gets false, so its own click handling still runs; a
                // non-clickable view consumes the touch.
                return !v.isClickable();
            }
        });
        // The WindowManager comes from the application context, not from the activity itself.
        windowManager.addView(view, lp);
        isShow = true;
    }

    public void dismiss() {
        // Removal happens only when the view was added and not yet removed; the flag is cleared
        // either way, so a second dismiss does nothing.
        if (isShow && windowManager != null) windowManager.removeView(view);
        isShow = false;
    }

    public boolean isShow() {
        return isShow;
    }

    /** The class name of the screen that showed the window. */
    public String getActivityName() {
        return activityName;
    }

    /** Brings the named screen of this app back to the front. */
    public void setTopApp(Context context, String activityName) {
        // setClassName looks up the class in the context's own package. REORDER_TO_FRONT brings an
        // existing instance forward, and NEW_TASK allows a start from a context that is not an
        // activity.
        Intent intent = new Intent().setClassName(context, activityName);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
