// Stand-in for BeeFramework's vendored XListView (com.external.maxwin.view): a ListView that asks for a refresh on a pull down at the top and for more on reaching the end.
package com.external.maxwin.view;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

public class XListView extends ListView {
    public interface IXListViewListener {
        void onRefresh(int id);
        void onLoadMore(int id);
    }

    private IXListViewListener listener;
    private int listenerId;
    private boolean pullRefresh, pullLoad, refreshing, loading;
    private float downY = -1;
    private CharSequence refreshTime;
    private final TextView footer;
    private OnScrollListener userScrollListener;

    public XListView(Context context) { this(context, null); }
    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        footer.setPadding(0, pad, 0, pad);
        footer.setOnClickListener(v -> startLoadMore());
        super.setOnScrollListener(new OnScrollListener() {
            @Override public void onScrollStateChanged(AbsListView view, int state) {
                if (state == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1) startLoadMore();
                if (userScrollListener != null) userScrollListener.onScrollStateChanged(view, state);
            }
            @Override public void onScroll(AbsListView view, int first, int visible, int total) {
                if (userScrollListener != null) userScrollListener.onScroll(view, first, visible, total);
            }
        });
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) { userScrollListener = l; }

    public void setXListViewListener(IXListViewListener listener, int id) { this.listener = listener; listenerId = id; }

    public void setPullRefreshEnable(boolean enable) { pullRefresh = enable; }

    public void setPullLoadEnable(boolean enable) {
        pullLoad = enable;
        if (enable && getFooterViewsCount() == 0) addFooterView(footer, null, false);
        if (!enable) removeFooterView(footer);
        footer.setText(loading ? "正在加载..." : "查看更多");
    }

    public void setRefreshTime() { refreshTime = DateFormat.format("MM-dd HH:mm", System.currentTimeMillis()); }

    public void stopRefresh() { refreshing = false; }

    public void stopLoadMore() { loading = false; footer.setText("查看更多"); }

    private void startLoadMore() {
        if (!pullLoad || loading || refreshing || listener == null) return;
        loading = true;
        footer.setText("正在加载...");
        listener.onLoadMore(listenerId);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) downY = ev.getRawY();
        else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            boolean atTop = getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
            // No pull header is drawn or stretched in this stub: a refresh starts once a touch
            // ending at the top has moved more than 60dp down, and the time kept by setRefreshTime
            // is never shown, where XListView shows it in its header.
            if (downY >= 0 && pullRefresh && !refreshing && !loading && atTop && ev.getRawY() - downY > 60 * getResources().getDisplayMetrics().density && listener != null) {
                refreshing = true;
                listener.onRefresh(listenerId);
            }
            downY = -1;
        }
        return super.onTouchEvent(ev);
    }
}
