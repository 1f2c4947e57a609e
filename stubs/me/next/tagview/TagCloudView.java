// Stand-in for TagCloudView (me.next.tagview): a flow of text tags, optionally held to one line, reporting tag clicks.
package me.next.tagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class TagCloudView extends ViewGroup {
    public interface OnTagClickListener { void onTagClick(int position); }

    private OnTagClickListener listener;
    private boolean singleLine;
    private boolean singleLineOnly = true;
    private final int gap;

    public TagCloudView(Context context) { this(context, null); }
    public TagCloudView(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public TagCloudView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    }

    public void setOnTagClickListener(OnTagClickListener listener) { this.listener = listener; }

    public void setTags(List<String> tags) { setTagsDataOnly(tags); }

    /**
     * Tag text size, colour and border are fixed here, whereas the library reads them from its tcv
     * layout attributes.
     */
    public void setTagsDataOnly(List<String> tags) {
        removeAllViews();
        if (tags != null) for (int i = 0; i < tags.size(); i++) {
            final int position = i;
            TextView tag = new TextView(getContext());
            tag.setText(tags.get(i));
            tag.setTextSize(11);
            tag.setTextColor(Color.parseColor("#ff5722"));
            GradientDrawable border = new GradientDrawable();
            border.setStroke(1, Color.parseColor("#ff5722"));
            tag.setBackground(border);
            tag.setPadding(gap, gap / 2, gap, gap / 2);
            tag.setOnClickListener(v -> { if (listener != null) listener.onTagClick(position); });
            addView(tag);
        }
        requestLayout();
    }

    public void singleLine(boolean singleLine) { this.singleLine = singleLine; requestLayout(); }

    /** True when every tag fits on the first line. */
    public boolean isSingleLineOnly() { return singleLineOnly; }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) width = Integer.MAX_VALUE;
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0, firstLineBottom = y, lines = getChildCount() > 0 ? 1 : 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (x + child.getMeasuredWidth() > width - getPaddingRight() && x > getPaddingLeft()) {
                x = getPaddingLeft(); y += lineHeight + gap; lineHeight = 0; lines++;
            }
            x += child.getMeasuredWidth() + gap;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            if (lines == 1) firstLineBottom = y + lineHeight;
        }
        singleLineOnly = lines <= 1;
        int height = (singleLine ? firstLineBottom : y + lineHeight) + getPaddingBottom();
        setMeasuredDimension(resolveSize(width == Integer.MAX_VALUE ? x : width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l, x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0, line = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x + child.getMeasuredWidth() > width - getPaddingRight() && x > getPaddingLeft()) {
                x = getPaddingLeft(); y += lineHeight + gap; lineHeight = 0; line++;
            }
            // In single-line mode, tags past the first line are only hidden here; the library can
            // also show an end text or a right-hand image on that line.
            child.setVisibility(singleLine && line > 0 ? INVISIBLE : VISIBLE);
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + gap;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
