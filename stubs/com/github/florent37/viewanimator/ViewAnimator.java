// Stand-in for ViewAnimator (com.github.florent37.viewanimator): runs the collected property animations of several views together.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimator {
    final List<Animator> animators = new ArrayList<>();
    /**
     * The default here is 300 ms, while the library's default is 3000 ms.
     */
    long duration = 300;
    Interpolator interpolator;
    AnimationListener.Stop stop;

    public static AnimationBuilder animate(View... views) { return new AnimationBuilder(new ViewAnimator(), views); }

    public ViewAnimator start() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(duration);
        if (interpolator != null) set.setInterpolator(interpolator);
        if (stop != null) set.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) { stop.onStop(); }
        });
        set.start();
        return this;
    }
}
