// Stand-in for hongyang's TagFlowLayout (com.zhy.view.flowlayout): a flow layout filled from a TagAdapter; a tap toggles a tag's selection.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter adapter;

    public TagFlowLayout(Context context) { this(context, null); }
    public TagFlowLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.setOnDataChangedListener(this::fill);
        fill();
    }

    public TagAdapter getAdapter() { return adapter; }

    @SuppressWarnings("unchecked")
    private void fill() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View tag = adapter.getView(this, i, adapter.getItem(i));
            // A tap here toggles the tag view's own selected state without limit; the library
            // wraps each tag in a checkable TagView and honours max_select.
            tag.setOnClickListener(v -> {
                tag.setSelected(!tag.isSelected());
                if (tag.isSelected()) adapter.onSelected(position, tag); else adapter.unSelected(position, tag);
            });
            addView(tag);
        }
    }
}
