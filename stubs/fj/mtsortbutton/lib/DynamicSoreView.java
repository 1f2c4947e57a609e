// Stand-in for MTSortButton's DynamicSoreView (fj.mtsortbutton.lib): pages a list through a ViewPager, one inflated grid per page, with page dots in llIndicator.
package fj.mtsortbutton.lib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

import fj.mtsortbutton.lib.Interface.IDynamicSore;

public class DynamicSoreView<T> extends LinearLayout {
    private static final int PAGE_SIZE = 10;
    private final ViewPager viewPager;
    private final LinearLayout llIndicator;
    private IDynamicSore<T> iDynamicSore;
    private int gridLayout;

    public DynamicSoreView(Context context) { this(context, null); }
    public DynamicSoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
        llIndicator = new LinearLayout(context);
        llIndicator.setGravity(Gravity.CENTER);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        llIndicator.setPadding(0, pad, 0, pad);
        addView(llIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override public void onPageSelected(int position) { markDot(position); }
        });
    }

    public void setiDynamicSore(IDynamicSore<T> iDynamicSore) { this.iDynamicSore = iDynamicSore; }

    public DynamicSoreView<T> setGridView(int layoutRes) { gridLayout = layoutRes; return this; }

    public void init(final List<T> list) {
        final int pages = (list.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        viewPager.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return pages; }
            @Override public boolean isViewFromObject(View view, Object object) { return view == object; }
            @Override public Object instantiateItem(ViewGroup container, int position) {
                View page = LayoutInflater.from(getContext()).inflate(gridLayout, container, false);
                if (iDynamicSore != null) iDynamicSore.setGridView(page, position, list.subList(position * PAGE_SIZE, Math.min(list.size(), (position + 1) * PAGE_SIZE)));
                container.addView(page);
                return page;
            }
            @Override public void destroyItem(ViewGroup container, int position, Object object) { container.removeView((View) object); }
        });
        llIndicator.removeAllViews();
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pages; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            llIndicator.addView(dot, lp);
        }
        llIndicator.setVisibility(pages > 1 ? VISIBLE : GONE);
        markDot(0);
    }

    private void markDot(int page) {
        for (int i = 0; i < llIndicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == page ? Color.parseColor("#ff5722") : Color.LTGRAY);
            llIndicator.getChildAt(i).setBackground(dot);
        }
    }
}
