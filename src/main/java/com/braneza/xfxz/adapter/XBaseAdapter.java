/*
 * Base for list adapters that read from one shared List: a null list counts as empty, getItem
 * indexes the list directly, and each row's id is its position.
 */
package com.braneza.xfxz.adapter;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over mData; subclasses supply getView.
 */
public abstract class XBaseAdapter<T> extends BaseAdapter {
    protected List<T> mData;

    public XBaseAdapter(List<T> data) {
        mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
