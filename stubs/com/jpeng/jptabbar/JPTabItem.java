// Replacement for JPTabBar's JPTabItem: one tab, an icon over a title, that swaps icon and colour when selected.
package com.jpeng.jptabbar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class JPTabItem extends LinearLayout {
    private final ImageView icon;
    private final TextView title;
    private final int normalIcon, selectIcon;

    public JPTabItem(Context context, CharSequence text, int normalIcon, int selectIcon) {
        super(context);
        this.normalIcon = normalIcon;
        this.selectIcon = selectIcon;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        addView(icon, new LayoutParams(size, size));
        title = new TextView(context);
        title.setTextSize(12);
        title.setText(text);
        addView(title);
        setSelect(false);
    }

    public void setSelect(boolean selected) {
        setSelected(selected);
        int res = selected ? selectIcon : normalIcon;
        if (res != 0) icon.setImageResource(res);
        // Selected and normal colours, text size and icon size are fixed in this stub, where
        // JPTabBar takes them from its attributes.
        title.setTextColor(selected ? Color.parseColor("#FF5A00") : Color.GRAY);
    }
}
