// Stand-in for ViewAnimator's AnimationBuilder (com.github.florent37.viewanimator): property animations for a group of views.
package com.github.florent37.viewanimator;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public class AnimationBuilder {
    private final ViewAnimator animator;
    private final View[] views;

    AnimationBuilder(ViewAnimator animator, View[] views) { this.animator = animator; this.views = views; }

    private AnimationBuilder property(String name, float... values) {
        for (View view : views) animator.animators.add(ObjectAnimator.ofFloat(view, name, values));
        return this;
    }

    public AnimationBuilder translationX(float... x) { return property("translationX", x); }
    public AnimationBuilder translationY(float... y) { return property("translationY", y); }
    public AnimationBuilder rotation(float... rotation) { return property("rotation", rotation); }
    public AnimationBuilder alpha(float... alpha) { return property("alpha", alpha); }
    public AnimationBuilder duration(long duration) { animator.duration = duration; return this; }
    public AnimationBuilder interpolator(Interpolator interpolator) { animator.interpolator = interpolator; return this; }
    public AnimationBuilder decelerate() { return interpolator(new DecelerateInterpolator()); }
    public AnimationBuilder onStop(AnimationListener.Stop stop) { animator.stop = stop; return this; }
    public AnimationBuilder andAnimate(View... views) { return new AnimationBuilder(animator, views); }
    public ViewAnimator start() { return animator.start(); }
}
