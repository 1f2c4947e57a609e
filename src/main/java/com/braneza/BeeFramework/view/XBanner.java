/*
 * Pairs a ViewPager with a row of dots along its bottom edge. setData rebuilds both: one 6dp dot
 * per model and a new PagerAdapter whose pages are ImageViews filled by the XBannerAdapter, each
 * reporting clicks by its position. A page-change listener highlights the selected dot. A posted
 * Runnable moves one page ahead every three seconds and wraps to the first page, until
 * stopAutoPlay. Setting the loader after data has been set rebuilds the pages, so the new loader
 * fills them.
 */
package com.braneza.BeeFramework.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel: one page per model, loaded by the XBannerAdapter, with page dots and auto play.
 */
public class XBanner extends RelativeLayout {
    /**
     * Milliseconds between automatic page changes.
     */
    private static final long PLAY_DELAY = 3000;
    private final ViewPager viewPager;
    private final LinearLayout points;
    /**
     * Never null: setData turns null into an empty list, and playTask and getCount read it.
     */
    private List<?> models = new ArrayList<>();
    private XBannerAdapter mAdapter;
    private OnItemClickListener onItemClickListener;
    private boolean allowUserScrollable = true, playing;
    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            // With 3 models and page 2 showing, (2+1)%3 gives page 0. With fewer than two models
            // the task stops reposting itself, so startAutoPlay must be called again once more
            // data is set.
            if (playing && models.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % models.size());
                postDelayed(this, PLAY_DELAY);
            }
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        points = new LinearLayout(context);
        points.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.bottomMargin = dp(8);
        addView(points, lp);
        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the pager never sees swipes while user
                // scrolling is disallowed.
                return !allowUserScrollable;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < points.getChildCount(); i++) {
                    // The selected dot is opaque white; the others are white at alpha 0x80.
                    points.getChildAt(i).setBackgroundColor(i == position ? Color.WHITE : 0x80FFFFFF);
                }
            }
        });
    }

    private int dp(int v) {
        // Converts dp to px and truncates; at density 3, dp(6) is 18px.
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    public void setData(List<?> models, List<String> tips) {
        this.models = models == null ? new ArrayList<>() : models;
        points.removeAllViews();
        for (int i = 0; i < this.models.size(); i++) {
            View point = new View(getContext());
            // The first dot is highlighted because a new adapter starts at page 0.
            point.setBackgroundColor(i == 0 ? Color.WHITE : 0x80FFFFFF);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = lp.rightMargin = dp(3);
            points.addView(point, lp);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return XBanner.this.models.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView view = new ImageView(getContext());
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(XBanner.this, position);
                        }
                    }
                });
                if (mAdapter != null) {
                    // Without a loader the page stays an empty ImageView.
                    mAdapter.loadBanner(XBanner.this, XBanner.this.models.get(position), view, position);
                }
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void setPointsIsVisible(boolean visible) {
        points.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setmAdapter(XBannerAdapter adapter) {
        mAdapter = adapter;
        if (viewPager.getAdapter() != null) {
            // Rebuilds dots and pages from the current models so that pages already created are
            // refilled by the new loader.
            setData(models, null);
        }
    }

    public void setAllowUserScrollable(boolean allow) {
        allowUserScrollable = allow;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void startAutoPlay() {
        // Stopping first removes any pending task, so repeated starts do not queue two tasks and
        // change pages twice per period.
        stopAutoPlay();
        playing = true;
        postDelayed(playTask, PLAY_DELAY);
    }

    public void stopAutoPlay() {
        playing = false;
        removeCallbacks(playTask);
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, int position);
    }
}
