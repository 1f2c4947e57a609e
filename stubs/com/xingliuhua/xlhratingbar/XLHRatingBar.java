// Stand-in for XLHRatingBar (com.xingliuhua.xlhratingbar): tappable stars keeping a rating; star views from the IRatingView class in layout attribute app:ratingViewClass, else text stars.
package com.xingliuhua.xlhratingbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The star count is fixed at five in this stub, whereas the library takes it from a layout
 * attribute.
 */
public class XLHRatingBar extends LinearLayout {
    public interface OnRatingChangeListener { void onChange(float rating, int changePosition); }

    private static final int COUNT = 5;
    private final IRatingView[] stars = new IRatingView[COUNT];
    private OnRatingChangeListener listener;
    private float rating;

    public XLHRatingBar(Context context) { this(context, null); }
    public XLHRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        String viewClass = null;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++)
            if ("ratingViewClass".equals(attrs.getAttributeName(i))) viewClass = attrs.getAttributeValue(i);
        for (int i = 0; i < COUNT; i++) {
            stars[i] = create(viewClass);
            ViewGroup star = stars[i].getRatingView(context, i, COUNT);
            final int position = i;
            star.setOnClickListener(v -> {
                setRating(position + 1);
                if (listener != null) listener.onChange(rating, position);
            });
            addView(star);
        }
        setRating(0);
    }

    private static IRatingView create(String className) {
        try {
            if (className != null) return (IRatingView) Class.forName(className).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("ratingViewClass " + className, e);
        }
        return new IRatingView() {
            TextView text;
            @Override public void setCurrentState(int state, int childCount, int childTotal) {
                text.setText(state == 0 ? "\u2606" : "\u2605");
            }
            @Override public ViewGroup getRatingView(Context context, int position, int childTotal) {
                FrameLayout frame = new FrameLayout(context);
                text = new TextView(context);
                text.setTextColor(Color.parseColor("#ffb400"));
                text.setTextSize(22);
                frame.addView(text);
                return frame;
            }
        };
    }

    public void setRating(float rating) {
        this.rating = rating;
        for (int i = 0; i < COUNT; i++) stars[i].setCurrentState(rating >= i + 1 ? 2 : rating > i ? 1 : 0, i, COUNT);
    }

    public float getRating() { return rating; }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) { this.listener = listener; }
}
