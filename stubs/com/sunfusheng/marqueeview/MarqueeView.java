// Stand-in for MarqueeView (com.sunfusheng.marqueeview): flips through a list of one-line texts, reporting clicks.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

public class MarqueeView extends ViewFlipper {
    public interface OnItemClickListener { void onItemClick(int position, TextView textView); }

    private OnItemClickListener listener;

    public MarqueeView(Context context) { this(context, null); }
    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        // The stub fades between texts, whereas the library by default slides each new text in
        // from below.
        setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
        setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
    }

    public void setOnItemClickListener(OnItemClickListener listener) { this.listener = listener; }

    public void startWithList(List<String> texts) {
        stopFlipping();
        removeAllViews();
        if (texts == null) return;
        for (int i = 0; i < texts.size(); i++) {
            final int position = i;
            final TextView text = new TextView(getContext());
            text.setText(texts.get(i));
            text.setSingleLine();
            text.setEllipsize(TextUtils.TruncateAt.END);
            text.setGravity(Gravity.CENTER_VERTICAL);
            text.setOnClickListener(v -> { if (listener != null) listener.onItemClick(position, text); });
            addView(text);
        }
        if (texts.size() > 1) startFlipping();
    }
}
