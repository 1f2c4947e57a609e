// Replacement for SmartRefreshLayout 1.1.x's SmartRefreshLayout: pull down to refresh, pull up to load more, around one content view.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Stub of the pull-to-refresh layout. Once a drag passes the touch slop and the content cannot
 * scroll further that way, it moves content, header and footer by half the finger travel. A
 * release at or past the header height starts a refresh or load-more, which stays open until
 * finishRefresh or finishLoadMore is called.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private RefreshHeader header;
    private RefreshFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private OnMultiPurposeListener multiListener;
    private boolean enableRefresh = true, enableLoadMore = true;
    private int headerHeight, offset, dir;
    private float downY;
    private final int touchSlop;
    private RefreshState state = RefreshState.None;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = dp(60);
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((header == null || child != header.getView()) && (footer == null || child != footer.getView())) return child;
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

    private void setState(RefreshState newState) {
        RefreshState old = state;
        state = newState;
        if (multiListener != null && old != newState) multiListener.onStateChanged(this, old, newState);
    }

    private void moveTo(int off, boolean dragging) {
        int old = offset;
        offset = off;
        View c = content();
        if (c != null) c.setTranslationY(off);
        if (header != null) {
            header.getView().setVisibility(off > 0 ? VISIBLE : INVISIBLE);
            header.getView().setTranslationY(off - headerHeight);
        }
        if (footer != null) {
            footer.getView().setVisibility(off < 0 ? VISIBLE : INVISIBLE);
            footer.getView().setTranslationY(off + headerHeight);
        }
        if (multiListener == null) return;
        // The stub passes the header height as the last argument, where the library passes the
        // larger maximum drag height.
        if (off > 0 || old > 0) multiListener.onHeaderMoving(header, dragging, off * 1f / headerHeight, off, headerHeight, headerHeight);
        if (off < 0 || old < 0) multiListener.onFooterMoving(footer, dragging, -off * 1f / headerHeight, -off, headerHeight, headerHeight);
    }

    private void animateTo(int target, final RefreshState endState) {
        ValueAnimator animator = ValueAnimator.ofInt(offset, target).setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                moveTo((Integer) a.getAnimatedValue(), false);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                if (endState != null) setState(endState);
            }
        });
        animator.start();
    }

    private boolean canRefresh() {
        return enableRefresh && (refreshListener != null || multiListener != null);
    }

    private boolean canLoadMore() {
        return enableLoadMore && (loadMoreListener != null || multiListener != null);
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        if (multiListener != null) multiListener.onHeaderReleased(header, headerHeight, headerHeight);
        animateTo(headerHeight, null);
        if (multiListener != null) multiListener.onHeaderStartAnimator(header, headerHeight, headerHeight);
        if (refreshListener != null) refreshListener.onRefresh(this);
        if (multiListener != null && multiListener != refreshListener) multiListener.onRefresh(this);
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        if (multiListener != null) multiListener.onFooterReleased(footer, headerHeight, headerHeight);
        animateTo(-headerHeight, null);
        if (multiListener != null) multiListener.onFooterStartAnimator(footer, headerHeight, headerHeight);
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
        if (multiListener != null && multiListener != loadMoreListener) multiListener.onLoadMore(this);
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
        if (action == MotionEvent.ACTION_MOVE && (dir != 0 || state == RefreshState.None)) {
            float dy = ev.getY() - downY;
            if (dir == 0) {
                if (dy > touchSlop && canRefresh() && !canScroll(content(), -1)) dir = 1;
                else if (dy < -touchSlop && canLoadMore() && !canScroll(content(), 1)) dir = -1;
                if (dir != 0) {
                    downY = ev.getY();
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    setState(dir > 0 ? RefreshState.PullDownToRefresh : RefreshState.PullUpToLoad);
                }
            }
            if (dir != 0) {
                moveTo(dir > 0 ? Math.max(0, (int) (dy / 2)) : Math.min(0, (int) (dy / 2)), true);
                return true;
            }
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && dir != 0) {
            if (dir > 0 && offset >= headerHeight) startRefresh();
            else if (dir < 0 && -offset >= headerHeight) startLoadMore();
            else animateTo(0, RefreshState.None);
            dir = 0;
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public RefreshLayout autoRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.None && enableRefresh) startRefresh();
            }
        });
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (state == RefreshState.Refreshing) {
            setState(RefreshState.RefreshFinish);
            if (multiListener != null) multiListener.onHeaderFinish(header, success);
            animateTo(0, RefreshState.None);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        if (state == RefreshState.Loading) {
            setState(RefreshState.LoadFinish);
            if (multiListener != null) multiListener.onFooterFinish(footer, success);
            animateTo(0, RefreshState.None);
        }
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /**
     * In this stub the height also resizes the footer and sets the load-more threshold; the
     * library sizes the footer on its own through setFooterHeight.
     */
    @Override
    public RefreshLayout setHeaderHeight(float dp) {
        headerHeight = dp(dp);
        if (header != null) header.getView().getLayoutParams().height = headerHeight;
        if (footer != null) footer.getView().getLayoutParams().height = headerHeight;
        requestLayout();
        return this;
    }

    private void addEdge(View old, View v, int gravity) {
        if (old != null) removeView(old);
        if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
        addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, gravity));
        v.setVisibility(INVISIBLE);
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader h) {
        addEdge(header == null ? null : header.getView(), h.getView(), Gravity.TOP);
        header = h;
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter f) {
        addEdge(footer == null ? null : footer.getView(), f.getView(), Gravity.BOTTOM);
        footer = f;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        multiListener = listener;
        return this;
    }
}
