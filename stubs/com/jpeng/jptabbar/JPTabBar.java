// Replacement for JPTabBar 1.x's JPTabBar: a bottom tab bar built from the host Activity's @Titles/@NorIcons/@SeleIcons fields, switching a ViewPager.
package com.jpeng.jptabbar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.jpeng.jptabbar.anno.NorIcons;
import com.jpeng.jptabbar.anno.SeleIcons;
import com.jpeng.jptabbar.anno.Titles;

import java.lang.reflect.Field;

public class JPTabBar extends LinearLayout {
    private JPTabItem[] mJPTabItems = new JPTabItem[0];
    private ViewPager container;
    private OnTabSelectListener listener;
    private int selectPosition;
    private boolean useFilter, useScrollAnimate;

    public JPTabBar(Context context) {
        this(context, null);
    }

    public JPTabBar(Context context, AttributeSet attrs) {
        // Attributes in attrs are not read in this stub, so colours and sizes are fixed; JPTabBar
        // styles its tabs from such attributes.
        super(context, attrs);
        setOrientation(HORIZONTAL);
        Context c = context;
        while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        if (c instanceof Activity) initFromAnnotations((Activity) c);
    }

    private void initFromAnnotations(Activity host) {
        Object titles = null;
        int[] normal = null, select = null;
        try {
            for (Class<?> k = host.getClass(); k != null && k != Activity.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    f.setAccessible(true);
                    if (f.isAnnotationPresent(Titles.class)) titles = f.get(host);
                    else if (f.isAnnotationPresent(NorIcons.class)) normal = (int[]) f.get(host);
                    else if (f.isAnnotationPresent(SeleIcons.class)) select = (int[]) f.get(host);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (titles == null) return;
        int count = titles instanceof int[] ? ((int[]) titles).length : ((String[]) titles).length;
        mJPTabItems = new JPTabItem[count];
        for (int i = 0; i < count; i++) {
            CharSequence text = titles instanceof int[] ? getResources().getText(((int[]) titles)[i]) : ((String[]) titles)[i];
            JPTabItem item = new JPTabItem(getContext(), text, normal != null && i < normal.length ? normal[i] : 0, select != null && i < select.length ? select[i] : 0);
            final int index = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectTab(index);
                    if (container != null) container.setCurrentItem(index, useScrollAnimate);
                    if (listener != null) listener.onTabSelect(index);
                }
            });
            mJPTabItems[i] = item;
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setSelectTab(0);
    }

    public void setContainer(ViewPager pager) {
        container = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == selectPosition) return;
                setSelectTab(position);
                if (listener != null) listener.onTabSelect(position);
            }
        });
    }

    public void setTabListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectTab(int index) {
        if (index < 0 || index >= mJPTabItems.length) return;
        selectPosition = index;
        for (int i = 0; i < mJPTabItems.length; i++) mJPTabItems[i].setSelect(i == index);
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * The flag is stored but never used in this stub, unlike JPTabBar, which tints the tab icons
     * with it.
     */
    public void setUseFilter(boolean useFilter) {
        this.useFilter = useFilter;
    }

    public void setUseScrollAnimate(boolean useScrollAnimate) {
        this.useScrollAnimate = useScrollAnimate;
    }
}
