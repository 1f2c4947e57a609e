// Replacement for SpringView 1.x's SpringView: pull down to refresh and pull up to load more around one content view.
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.liaoinstan.springview.container.BaseContainer;

public class SpringView extends FrameLayout {
    public enum Type { FOLLOW, OVERLAP }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private Type type = Type.OVERLAP;
    private OnFreshListener listener;
    private View headerView, footerView;
    private boolean enable = true, busy;
    private final int touchSlop, edge;
    private int offset, dir;
    private float downY;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        edge = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public void setType(Type type) { this.type = type; }
    public void setListener(OnFreshListener listener) { this.listener = listener; }
    public void setEnable(boolean enable) { this.enable = enable; }
    public void setHeader(BaseContainer header) { headerView = replace(headerView, header.getView(this), Gravity.TOP); }
    public void setFooter(BaseContainer footer) { footerView = replace(footerView, footer.getView(this), Gravity.BOTTOM); }

    private View replace(View old, View v, int gravity) {
        if (old != null) removeView(old);
        addView(v, 0, new LayoutParams(LayoutParams.MATCH_PARENT, edge, gravity));
        v.setVisibility(INVISIBLE);
        return v;
    }

    private View content() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) return child;
        }
        return null;
    }

    private static boolean canScroll(View v, int direction) {
        if (v == null || v.getVisibility() != VISIBLE) return false;
        if (v.canScrollVertically(direction)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (canScroll(((ViewGroup) v).getChildAt(i), direction)) return true;
        }
        return false;
    }

    private void moveTo(int off) {
        offset = off;
        View c = content();
        if (c != null) c.setTranslationY(off);
        boolean follow = type == Type.FOLLOW;
        if (headerView != null) {
            headerView.setVisibility(off > 0 ? VISIBLE : INVISIBLE);
            headerView.setTranslationY(follow ? off - edge : 0);
        }
        if (footerView != null) {
            footerView.setVisibility(off < 0 ? VISIBLE : INVISIBLE);
            footerView.setTranslationY(follow ? off + edge : 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dir = 0;
            super.dispatchTouchEvent(ev);
            return true;
        }
        if (action == MotionEvent.ACTION_MOVE && enable && !busy) {
            float dy = ev.getY() - downY;
            if (dir == 0) {
                if (dy > touchSlop && !canScroll(content(), -1)) dir = 1;
                else if (dy < -touchSlop && !canScroll(content(), 1)) dir = -1;
                if (dir != 0) {
                    downY = ev.getY();
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
            }
            if (dir != 0) {
                moveTo(dir > 0 ? Math.max(0, (int) (dy / 2)) : Math.min(0, (int) (dy / 2)));
                return true;
            }
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && dir != 0) {
            boolean fire = Math.abs(offset) >= edge && listener != null;
            if (fire) {
                busy = true;
                moveTo(dir * edge);
                if (dir > 0) listener.onRefresh();
                else listener.onLoadmore();
            } else {
                onFinishFreshAndLoad();
            }
            dir = 0;
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Snaps back to rest at once, with no animation, unlike SpringView, which scrolls the header
     * or footer back smoothly.
     */
    public void onFinishFreshAndLoad() {
        busy = false;
        moveTo(0);
    }
}
