/*
 * Wraps the caller's adapter so that four extra rows surround the data: a refresh header whose
 * height follows the finger, a header container, a footer container and a load-more row. Touch
 * dispatch drives the pull: while the list is at its top, downward moves grow the header by half
 * the finger distance, and releasing past the header's height starts a refresh. Scrolling down
 * until the last row is visible triggers load more. setRefreshing(false) ends both states. A page
 * counter starting at 1 is kept for callers; only increasePage and resetCurrentPage change it.
 */
package com.aspsine.irecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cn.draberex.util.CNUtil;
import com.cn.draberex.view.refresh.ClassicLoadMoreFooterView;
import com.cn.draberex.view.refresh.ClassicRefreshHeaderView;
import com.cn.recycler_refresh.view.footer.LoadMoreFooterView;

import java.util.List;

/**
 * 下拉刷新、上拉加载、头部/底部容器的RecyclerView，并记录分页页码。
 * 适配器外包一层：位置0为刷新头，1为头部容器，之后是数据项，最后是底部容器和加载更多。
 */
public class IRecyclerView extends RecyclerView {
    /**
     * isWrapperType and FullSpanLookup treat the range MIN_VALUE..MIN_VALUE+3 as wrapper rows, so
     * these four must stay consecutive and the wrapped adapter must not return view types in that
     * range.
     */
    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_HEADER = Integer.MIN_VALUE + 1;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 2;
    private static final int TYPE_LOAD_MORE = Integer.MIN_VALUE + 3;

    private final FrameLayout refreshHeaderContainer;
    private final ClassicRefreshHeaderView refreshHeaderView;
    private final LinearLayout headerContainer, footerContainer;
    private final FrameLayout loadMoreContainer;
    private final LoadMoreFooterView loadMoreFooterView;

    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean refreshEnabled = true, loadMoreEnabled = true, refreshing, loadingMore;
    /**
     * Current height in px of the refresh header; 0 means hidden, and while it is above 0 touch
     * moves resize the header instead of scrolling.
     */
    private int pulled;
    /**
     * Y of the previous touch event, so each move uses only the distance since the last event.
     */
    private float lastY;

    private final int beginPage = 1;
    private int currentPage = beginPage;

    public IRecyclerView(Context context) {
        this(context, null);
    }

    public IRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshHeaderContainer = new FrameLayout(context);
        // Starts at height 0, so the header stays hidden until setPulled gives it a height.
        refreshHeaderContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        refreshHeaderView = new ClassicRefreshHeaderView(context);
        refreshHeaderContainer.addView(refreshHeaderView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        headerContainer = newContainer(context);
        footerContainer = newContainer(context);
        loadMoreContainer = new FrameLayout(context);
        loadMoreContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        loadMoreFooterView = new ClassicLoadMoreFooterView(context);
        loadMoreContainer.addView(loadMoreFooterView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // The load-more row is hidden until onScrolled first switches it to LOADING.
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
    }

    private static LinearLayout newContainer(Context context) {
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return container;
    }

    public void setIAdapter(Adapter adapter) {
        // A load still pending on the old data would otherwise block onScrolled from ever firing
        // for the new adapter.
        loadingMore = false;
        setAdapter(new WrapperAdapter(adapter));
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        // When the adapter is set first, the grid span lookup is installed here; otherwise
        // onAttachedToRecyclerView installs it.
        if (getAdapter() instanceof WrapperAdapter) {
            ((WrapperAdapter) getAdapter()).setFullSpan(layout);
        }
    }

    public LinearLayout getHeaderContainer() {
        return headerContainer;
    }

    public void addHeaderView(View view) {
        headerContainer.addView(view);
    }

    public void addFooterView(View view) {
        footerContainer.addView(view);
    }

    public LoadMoreFooterView getLoadMoreFooterView() {
        return loadMoreFooterView;
    }

    public void setLoadMoreStatus(LoadMoreFooterView.Status status) {
        loadMoreFooterView.setStatus(status);
        // Any final status such as GONE or an error clears the flag, which lets the next scroll to
        // the bottom request another page.
        if (status != LoadMoreFooterView.Status.LOADING) {
            loadingMore = false;
        }
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setOnAllListener(final OnAllListener listener) {
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
        setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                listener.onLoadMore();
            }
        });
    }

    /**
     * true：显示刷新头并回调刷新；false：结束刷新和加载更多
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            // startRefresh calls the refresh listener itself, so a refresh started from code
            // notifies the listener just like a pull does.
            startRefresh();
        } else {
            // Also clears the load-more flag, but leaves the footer status as it is; callers set
            // that with setLoadMoreStatus.
            loadingMore = false;
            // onComplete is sent only when a refresh was actually running; the collapse to height
            // 0 and onReset always follow.
            if (this.refreshing) {
                this.refreshing = false;
                refreshHeaderView.onComplete();
            }
            setPulled(0);
            refreshHeaderView.onReset();
        }
    }

    public int getBeginPage() {
        return beginPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void resetCurrentPage() {
        currentPage = beginPage;
    }

    public void increasePage() {
        currentPage++;
    }

    private int getHeaderHeight() {
        // Measures the header at the list's width with no height limit to get its natural height,
        // then never uses less than 50dp; a header that measures as 40dp therefore needs a 50dp
        // pull.
        refreshHeaderView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return Math.max(refreshHeaderView.getMeasuredHeight(), CNUtil.dip2px(50));
    }

    private void startRefresh() {
        // Set before setPulled so that onMove reports the refresh state, and so that
        // dispatchTouchEvent ignores further pulls until setRefreshing(false).
        refreshing = true;
        setPulled(getHeaderHeight());
        refreshHeaderView.onRelease();
        refreshHeaderView.onRefresh();
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    private void setPulled(int height) {
        // onStart fires only when the header goes from hidden to visible, not on each later height
        // change.
        if (pulled == 0 && height > 0) {
            refreshHeaderView.onStart(false, getHeaderHeight(), getHeaderHeight());
        }
        pulled = height;
        // Changes the existing layout params in place; requestLayout is needed for the new height
        // to take effect.
        refreshHeaderContainer.getLayoutParams().height = height;
        refreshHeaderContainer.requestLayout();
        refreshHeaderView.onMove(refreshing, false, height);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Pulls are handled only with refresh enabled, no refresh running, and this view's own
        // wrapper adapter installed.
        if (refreshEnabled && !refreshing && getAdapter() instanceof WrapperAdapter) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = e.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // lastY is updated on every move, so dy is the distance since the previous
                    // event.
                    float dy = e.getY() - lastY;
                    lastY = e.getY();
                    // While the header is showing, moves in either direction resize it; otherwise
                    // only a downward move with the list already at its top
                    // (canScrollVertically(-1) false) starts a pull.
                    if (pulled > 0 || (dy > 0 && !canScrollVertically(-1))) {
                        // Half the finger distance, floored at 0: dragging 60px down adds 30px,
                        // and pushing back up shrinks the header but never below 0.
                        setPulled(Math.max(0, pulled + (int) (dy / 2)));
                        if (pulled > 0) {
                            // Consuming the event keeps the list from scrolling while the header
                            // is being dragged.
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (pulled > 0) {
                        // Turning the release into a cancel keeps child views from treating the
                        // end of a pull as a click.
                        e.setAction(MotionEvent.ACTION_CANCEL);
                    }
                    // With a 150px header height, releasing at 160px starts a refresh, while
                    // releasing at 100px collapses the header and resets it.
                    if (pulled >= getHeaderHeight()) {
                        startRefresh();
                    } else if (pulled > 0) {
                        setPulled(0);
                        refreshHeaderView.onReset();
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        Adapter adapter = getAdapter();
        // Fires when scrolling down and the last visible child is the wrapper's last row (the
        // load-more row); with 10 data items the wrapper has 14 rows, so position 13 must be on
        // screen.
        if (dy > 0 && loadMoreEnabled && !loadingMore && !refreshing && onLoadMoreListener != null && adapter != null
                && getChildCount() > 0 && getChildAdapterPosition(getChildAt(getChildCount() - 1)) == adapter.getItemCount() - 1) {
            // Set before calling the listener so that later scroll events do not request the same
            // page again; setLoadMoreStatus with a non-LOADING status, setRefreshing(false) and
            // setIAdapter clear it.
            loadingMore = true;
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            onLoadMoreListener.onLoadMore();
        }
    }

    /**
     * Adds the four extra rows around the wrapped adapter, whose item at position p appears at
     * wrapper position p+2.
     */
    private class WrapperAdapter extends Adapter<ViewHolder> {
        private final Adapter adapter;

        WrapperAdapter(Adapter adapter) {
            this.adapter = adapter;
            // Forwards the inner adapter's change notices, shifted by 2 for the refresh header and
            // the header container.
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + 2, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart + 2, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + 2, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + 2, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    // A move is reported as a full data change.
                    notifyDataSetChanged();
                }
            });
        }

        private boolean isWrapperType(int type) {
            return type >= TYPE_REFRESH_HEADER && type <= TYPE_LOAD_MORE;
        }

        @Override
        public int getItemCount() {
            // Every data item plus the refresh header, header container, footer container and
            // load-more row.
            return adapter.getItemCount() + 4;
        }

        @Override
        public int getItemViewType(int position) {
            // With 3 items: position 0 is the refresh header, 1 the header container, 2 to 4 are
            // inner items 0 to 2, 5 the footer container and 6 the load-more row.
            int count = adapter.getItemCount();
            if (position == 0) return TYPE_REFRESH_HEADER;
            if (position == 1) return TYPE_HEADER;
            if (position == count + 2) return TYPE_FOOTER;
            if (position == count + 3) return TYPE_LOAD_MORE;
            return adapter.getItemViewType(position - 2);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each wrapper type always reuses the same container view, and any other type is
            // passed on to the wrapped adapter.
            View view = viewType == TYPE_REFRESH_HEADER ? refreshHeaderContainer : viewType == TYPE_HEADER ? headerContainer
                    : viewType == TYPE_FOOTER ? footerContainer : viewType == TYPE_LOAD_MORE ? loadMoreContainer : null;
            if (view == null) {
                return adapter.onCreateViewHolder(parent, viewType);
            }
            // A view can have only one parent, so a container still held by an earlier holder is
            // detached before it is reused.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // ViewHolder is abstract, so an empty anonymous subclass holds the container.
            return new ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Wrapper rows need no binding; their content lives in the container views.
            if (!isWrapperType(holder.getItemViewType())) {
                adapter.onBindViewHolder(holder, position - 2);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (!isWrapperType(holder.getItemViewType())) {
                adapter.onBindViewHolder(holder, position - 2, payloads);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            adapter.onAttachedToRecyclerView(recyclerView);
            // Covers a GridLayoutManager that was set before the adapter.
            setFullSpan(recyclerView.getLayoutManager());
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (isWrapperType(holder.getItemViewType())) {
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                // In a staggered grid, wrapper rows span all columns.
                if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
                }
            } else {
                adapter.onViewAttachedToWindow(holder);
            }
        }

        /**
         * 网格布局中刷新头、头部、底部占满一行
         */
        void setFullSpan(LayoutManager layoutManager) {
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                GridLayoutManager.SpanSizeLookup lookup = gridLayoutManager.getSpanSizeLookup();
                // Unwraps an earlier FullSpanLookup so that repeated calls replace the wrapper
                // instead of nesting wrappers.
                if (lookup instanceof FullSpanLookup) {
                    lookup = ((FullSpanLookup) lookup).lookup;
                }
                gridLayoutManager.setSpanSizeLookup(new FullSpanLookup(gridLayoutManager, lookup));
            }
        }
    }

    private class FullSpanLookup extends GridLayoutManager.SpanSizeLookup {
        private final GridLayoutManager gridLayoutManager;
        private final GridLayoutManager.SpanSizeLookup lookup;

        FullSpanLookup(GridLayoutManager gridLayoutManager, GridLayoutManager.SpanSizeLookup lookup) {
            this.gridLayoutManager = gridLayoutManager;
            this.lookup = lookup;
        }

        @Override
        public int getSpanSize(int position) {
            Adapter adapter = getAdapter();
            int type = adapter == null ? 0 : adapter.getItemViewType(position);
            // Wrapper rows take the whole row; data rows ask the original lookup with position-2
            // so it sees inner positions. If no adapter is set, the type is 0 and the original
            // lookup decides.
            return type >= TYPE_REFRESH_HEADER && type <= TYPE_LOAD_MORE ? gridLayoutManager.getSpanCount() : lookup.getSpanSize(position - 2);
        }
    }
}
