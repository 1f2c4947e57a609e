/*
 * Builds one gift banner in code and runs its life cycle. show fills it from a GiftBean, slides it
 * in from the left over 300 ms and counts x1. Each addCount raises the count, cancels any fade and
 * re-arms the 3 s hide. hide fades the banner over 300 ms, then marks it not showing and reports
 * its index to the listener; GiftRootLayout sets both the index and the listener.
 */
package com.braneza.newxfxz.livebroadcast.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braneza.newxfxz.livebroadcast.bean.GiftBean;

/**
 * One gift banner: sender avatar, name, gift text, gift image and a "x N" count. show() slides it
 * in, keeps it 3 s (restarted by each combo) and fades it out, then tells the listener.
 */
public class GiftItemLayout extends LinearLayout {
    private final ImageView imgAvatar, imgGift;
    private final TextView txtName, txtGift, txtCount;
    private GiftBean bean;
    private int count, index;
    private boolean showing;
    private GiftAnimListener listener;
    /**
     * showing is cleared only after the fade ends. During the fade the banner still counts as
     * busy, so no queued gift takes it, while a matching gift can still revive it through
     * addCount.
     */
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            animate().alpha(0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The view's animator keeps its listener for later animations, so it is
                    // dropped here first. Otherwise the slide-in or alpha animations of the next
                    // show would run this end callback again.
                    animate().setListener(null);
                    setVisibility(INVISIBLE);
                    showing = false;
                    if (listener != null) listener.giftAnimEnd(index);
                }
            });
        }
    };

    public GiftItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // 36 dp in pixels, truncated: at density 3 this is 108 px. It sizes both the avatar square
        // and the gift-image square.
        int s = (int) (36 * getResources().getDisplayMetrics().density);
        addView(imgAvatar = new CustomRoundView(context), new LayoutParams(s, s));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.addView(txtName = text(context, 13));
        texts.addView(txtGift = text(context, 11));
        addView(texts);
        addView(imgGift = new ImageView(context), new LayoutParams(s, s));
        addView(txtCount = text(context, 20));
        setVisibility(INVISIBLE);
    }

    /**
     * Creates white text of the given size with 8 px of padding on each side.
     */
    private static TextView text(Context c, int sp) {
        TextView t = new TextView(c);
        t.setTextColor(Color.WHITE);
        t.setTextSize(sp);
        t.setPadding(8, 0, 8, 0);
        return t;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setGiftAnimListener(GiftAnimListener listener) {
        this.listener = listener;
    }

    public boolean isShowing() {
        return showing;
    }

    /** True when this banner shows the same sender's same gift, so a new one only adds to the count. */
    public boolean isSameGift(GiftBean other) {
        // other must not be null, since its getters are called. String.valueOf keeps equals from
        // being called on a null name held by this banner.
        return showing && bean != null && bean.getSortNum() == other.getSortNum() && bean.getGroup() == other.getGroup()
                && String.valueOf(bean.getUserName()).equals(other.getUserName());
    }

    public void addCount() {
        // Pre-increment: show resets count to 0, so its own call shows "x1" and the next combo
        // "x2".
        txtCount.setText("x" + (++count));
        // Removing the listener before animating alpha back to 1 means a fade already under way no
        // longer ends by hiding the banner, so a late combo brings it back into full view.
        animate().setListener(null).alpha(1f);
        // Removing the pending hide before posting it again keeps a single timer, so the banner
        // stays for 3 s after the latest gift.
        removeCallbacks(hide);
        postDelayed(hide, 3000);
    }

    public void show(GiftBean gift) {
        bean = gift;
        count = 0;
        showing = true;
        imgAvatar.setImageResource(gift.getUserAvatar());
        imgGift.setImageResource(gift.getGiftImage());
        txtName.setText(gift.getUserName());
        txtGift.setText(gift.getGiftName());
        // Resets any alpha left from an earlier fade-out before the banner is shown again.
        setAlpha(1f);
        setVisibility(VISIBLE);
        // Starts one screen-width to the left, off screen, then slides to its place.
        setTranslationX(-getResources().getDisplayMetrics().widthPixels);
        animate().translationX(0).setDuration(300).start();
        // Counts the first gift and also arms the 3 s hide.
        addCount();
    }
}
