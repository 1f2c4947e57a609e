/*
 * Each of the six public methods calls translate with a sign pair, moving the view by STEP_X,
 * STEP_Y or both from its current translation through its ViewPropertyAnimator.
 */
package com.galmenex.util;

import android.animation.Animator;
import android.view.View;

/**
 * Moves a view by a fixed step (280 px sideways, 224 px up or down) over 500 ms, relative to where it is.
 */
public class AnimHelper {

    /**
     * Raw pixels, not dp, so the distance moved on screen changes with screen density.
     */
    private static final float STEP_X = 280, STEP_Y = 224;
    private static final long DURATION = 500;

    private static void translate(View view, float dx, float dy, Animator.AnimatorListener listener) {
        // The By methods are relative, so two up calls move the view 448 px in total. The listener
        // stays set on the view's animator for later animate() calls, so pass null when none is
        // wanted.
        view.animate().translationXBy(dx).translationYBy(dy).setDuration(DURATION).setListener(listener).start();
    }

    public static void translateupAnim(View view, Animator.AnimatorListener listener) {
        translate(view, 0, -STEP_Y, listener);
    }

    public static void translatedownAnim(View view, Animator.AnimatorListener listener) {
        translate(view, 0, STEP_Y, listener);
    }

    public static void translateleftupAnim(View view, Animator.AnimatorListener listener) {
        translate(view, -STEP_X, -STEP_Y, listener);
    }

    public static void translateleftdownAnim(View view, Animator.AnimatorListener listener) {
        translate(view, -STEP_X, STEP_Y, listener);
    }

    public static void translaterightupAnim(View view, Animator.AnimatorListener listener) {
        translate(view, STEP_X, -STEP_Y, listener);
    }

    public static void translaterightdownAnim(View view, Animator.AnimatorListener listener) {
        translate(view, STEP_X, STEP_Y, listener);
    }
}
