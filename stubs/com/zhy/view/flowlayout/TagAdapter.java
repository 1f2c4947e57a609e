// Stand-in for hongyang's TagAdapter (com.zhy.view.flowlayout): supplies the tag views of a TagFlowLayout.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {
    public interface OnDataChangedListener { void onChanged(); }

    private final List<T> data;
    private OnDataChangedListener onDataChangedListener;

    public TagAdapter(List<T> data) { this.data = data; }

    void setOnDataChangedListener(OnDataChangedListener listener) { onDataChangedListener = listener; }

    public int getCount() { return data == null ? 0 : data.size(); }
    public T getItem(int position) { return data.get(position); }
    public void notifyDataChanged() { if (onDataChangedListener != null) onDataChangedListener.onChanged(); }
    public abstract View getView(FlowLayout parent, int position, T t);
    public void onSelected(int position, View view) { }
    public void unSelected(int position, View view) { }
}
