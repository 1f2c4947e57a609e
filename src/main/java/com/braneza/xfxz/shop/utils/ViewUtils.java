/*
 * Small view helpers whose only shared state is the click timer. They convert dp to pixels, read
 * the system status bar height, guard against double clicks across the whole app, and run an
 * add-to-cart animation. That animation draws a dot in root's overlay and moves it along a curve
 * for 500 ms. It then removes the dot and pulses the cart view.
 */
package com.braneza.xfxz.shop.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    private static final long MIN_CLICK_DELAY = 500;
    /**
     * Shared by every caller of isFastClick, so a tap on one button within 500 ms of a tap on
     * another also counts as fast. It starts at 0, so the first click is never fast.
     */
    private static long lastClickTime;

    public static int dip2px(Context context, double dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel, e.g. 10.5 dp
        // at density 3 gives 31.5 + 0.5 = 32 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The platform dimen is looked up by name; a missing resource yields id 0 and the method
        // returns 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** True when this click comes less than 500 ms after the previous one. */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < MIN_CLICK_DELAY;
        // The time is stored even for a fast click, so taps every 400 ms keep counting as fast
        // until a gap of 500 ms or more.
        lastClickTime = now;
        return fast;
    }

    /**
     * A dot of the given size flies in an arc from the add button to the cart (cartLoc, window
     * coordinates), drawn over root, whose top lies topOffset below the window's top; the cart then
     * bounces. offset shifts the landing point into the cart icon.
     */
    public static void addTvAnimNew(View addButton, int[] cartLoc, Activity activity, final ViewGroup root, int topOffset,
                                    int offset, int size, final View cartView) {
        int[] start = new int[2];
        addButton.getLocationInWindow(start);
        // The start is the dot's top-left corner when centred on the button. Y is shifted by
        // topOffset into root's coordinates, while X keeps window coordinates.
        final float sx = start[0] + (addButton.getWidth() - size) / 2f, sy = start[1] - topOffset + (addButton.getHeight() - size) / 2f;
        final float ex = cartLoc[0] + offset, ey = cartLoc[1] - topOffset + offset;
        final View dot = new View(activity);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(0xFFFF5000);
        dot.setBackground(bg);
        // An overlay child gets no layout pass, so the dot is given an explicit size at 0,0; its
        // translations then place it.
        dot.layout(0, 0, size, size);
        root.getOverlay().add(dot);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // X moves linearly, while Y follows a quadratic Bezier curve whose control point
                // lies 200 px above the higher end. For example, sy 800 and ey 100 give cy -100,
                // and at t 0.5 y is 0.25·800 + 0.5·(-100) + 0.25·100 = 175.
                float t = (float) animation.getAnimatedValue(), cy = Math.min(sy, ey) - 200;
                dot.setTranslationX(sx + (ex - sx) * t);
                dot.setTranslationY((1 - t) * (1 - t) * sy + 2 * t * (1 - t) * cy + t * t * ey);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The dot is removed before the cart bounces, which scales it to 1.2 over 100 ms
                // and back to 1 over 100 ms. Without a cartView, only the dot goes.
                root.getOverlay().remove(dot);
                if (cartView != null) cartView.animate().scaleX(1.2f).scaleY(1.2f).setDuration(100).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        cartView.animate().scaleX(1f).scaleY(1f).setDuration(100);
                    }
                });
            }
        });
        animator.start();
    }
}
