/*
 * Static setup helpers that fit RecyclerView layouts with the decorations and layout managers
 * defined here. The linear setups pair a LinearLayoutManager with DividerItemDecoration, which
 * reserves and paints a colored gap after every item but the last. The grid setup pairs a
 * GridLayoutManager with StaggeredDividerItemDecoration, which pads every side of each item.
 * canNotifyChanged tells callers when an adapter update will not clash with scrolling or layout.
 */
package com.cn.draberex.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * RecyclerView 布局与分割线设置
 */
public class CNIRecyclerViewUtil {

    public static void setVerticalLinearLayoutManager(Context context, RecyclerView recyclerView) {
        // The default is a 1px divider in the platform's darker_gray color.
        setVerticalLinearLayoutManager(context, recyclerView, android.R.color.darker_gray, 1);
    }

    public static void setNoSpaceVerticalLinearLayoutManager(Context context, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * @param colorRes 分割线颜色
     * @param space    分割线宽度(px)
     */
    public static void setVerticalLinearLayoutManager(Context context, RecyclerView recyclerView, int colorRes, int space) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, colorRes, space, true));
    }

    public static void setHorizontalLinearLayoutManager(Context context, RecyclerView recyclerView, int colorRes, int space) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, colorRes, space, false));
    }

    public static void setGridLinearLayoutManager(Context context, RecyclerView recyclerView, int colorRes, int space, int spanCount) {
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
        // colorRes is not drawn here; each item gets space/2 on every side, so two neighbours are
        // space apart: space 10 gives 5px per side and a 10px gap, and an odd space loses a pixel
        // to integer division.
        recyclerView.addItemDecoration(new StaggeredDividerItemDecoration(context, space / 2));
    }

    /**
     * 列表空闲且不在布局中时才可刷新
     */
    public static boolean canNotifyChanged(RecyclerView recyclerView) {
        // Notifying the adapter while RecyclerView computes a layout raises an
        // IllegalStateException, so callers check this first and skip or postpone the update.
        return recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.isComputingLayout();
    }

    /**
     * Reserves a gap of space px below each item when vertical, or to its right when horizontal,
     * and paints it with the given color.
     */
    static class DividerItemDecoration extends RecyclerView.ItemDecoration {
        private final Paint paint = new Paint();
        private final int space;
        private final boolean vertical;

        DividerItemDecoration(Context context, int colorRes, int space, boolean vertical) {
            paint.setColor(context.getResources().getColor(colorRes));
            this.space = space;
            this.vertical = vertical;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The last adapter position gets no offset, so with 5 items only positions 0 to 3 get
            // the gap and there is no trailing divider.
            if (parent.getChildAdapterPosition(view) < state.getItemCount() - 1) {
                outRect.set(0, 0, vertical ? 0 : space, vertical ? space : 0);
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // A zero or negative space reserves no gap, so there is nothing to draw.
            if (space <= 0) {
                return;
            }
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (vertical) {
                    // Drawn just past each child's bottom or right edge, filling the gap that
                    // getItemOffsets reserved.
                    c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + space, paint);
                } else {
                    c.drawRect(child.getRight(), child.getTop(), child.getRight() + space, child.getBottom(), paint);
                }
            }
        }
    }

    /**
     * 每个item四周留出相同间距
     */
    public static class StaggeredDividerItemDecoration extends RecyclerView.ItemDecoration {
        private final int space;

        public StaggeredDividerItemDecoration(Context context, int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The same space goes on all four sides, so edge items also get this outer margin.
            outRect.set(space, space, space, space);
        }
    }

    /**
     * 不可滚动的网格，用于嵌套在滚动布局中
     */
    public static class NoScrollGridLayoutManager extends GridLayoutManager {
        public NoScrollGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        @Override
        public boolean canScrollVertically() {
            // Vertical scrolling is switched off so that an enclosing scrolling layout does the
            // scrolling instead.
            return false;
        }
    }

    /**
     * 数据变化时高度随内容变化的瀑布流
     */
    public static class WrapContentStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
        public WrapContentStaggeredGridLayoutManager(int spanCount, int orientation) {
            super(spanCount, orientation);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            // An IndexOutOfBoundsException from the base layout is logged and swallowed, so that
            // layout pass is skipped rather than crashing the app.
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }
}
