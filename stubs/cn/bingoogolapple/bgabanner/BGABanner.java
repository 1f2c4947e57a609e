// Replacement for BGABanner 2.x's BGABanner: a ViewPager of model pages filled by an Adapter, with clicks and optional auto play.
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class BGABanner extends FrameLayout {
    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, M model, int position);
    }

    private static final int LOOP_TIMES = 1000, INTERVAL = 3000;
    private final ViewPager pager;
    private List<?> models = new ArrayList<>();
    private int itemLayoutRes;
    private boolean autoPlay = true;
    private Adapter adapter;
    private Delegate delegate;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (count() > 1) pager.setCurrentItem((pager.getCurrentItem() + 1) % count(), true);
            postDelayed(this, INTERVAL);
        }
    };

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(ViewGroup container, int position) {
                final int real = position % models.size();
                final View view = itemLayoutRes == 0 ? new ImageView(getContext()) : LayoutInflater.from(getContext()).inflate(itemLayoutRes, container, false);
                if (view instanceof ImageView) ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (adapter != null) adapter.fillBannerItem(BGABanner.this, view, models.get(real), real);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (delegate != null) delegate.onBannerItemClick(BGABanner.this, view, models.get(real), real);
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
    }

    private int count() {
        return autoPlay && models.size() > 1 ? models.size() * LOOP_TIMES : models.size();
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        autoPlay = autoPlayAble;
        refresh();
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        refresh();
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /**
     * The tips list is ignored here, while the real BGABanner shows each page's tip text; this
     * stub also draws no indicator dots.
     */
    public void setData(List<?> models, List<String> tips) {
        setData(0, models, tips);
    }

    public void setData(int layoutResId, List<?> models, List<String> tips) {
        itemLayoutRes = layoutResId;
        this.models = models == null ? new ArrayList<>() : models;
        refresh();
    }

    private void refresh() {
        pager.getAdapter().notifyDataSetChanged();
        if (count() > models.size()) pager.setCurrentItem(models.size() * LOOP_TIMES / 2, false);
        if (isAttachedToWindow()) play();
    }

    private void play() {
        removeCallbacks(turn);
        if (autoPlay) postDelayed(turn, INTERVAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        play();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
