/*
 * Base for list adapters that create their row holders by reflection. getView inflates a row for
 * the item's view type only when it is given no recycled view, tags that row with a holder from
 * newHolder, and calls onBindView with the holder and the item. newHolder reads the concrete VH
 * class from the subclass's generic declaration, so a subclass must name a real class for VH.
 */
package com.braneza.xfxz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * List adapter with one layout per view type (layoutIds[getItemViewType]). Each row gets a holder
 * of the subclass's VH type, made through its (View) constructor, and is bound by onBindView.
 */
public abstract class CommonAdapter<T, VH extends CommonAdapter.ViewHolder> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mData;
    /**
     * One layout per view type. Its length is the view type count.
     */
    private int[] mLayoutIds;

    public CommonAdapter(Context context, int[] layoutIds) {
        // Starts with an empty list that subclasses fill through mData.
        this(context, new ArrayList<T>(), layoutIds);
    }

    public CommonAdapter(Context context, int layoutId) {
        this(context, new int[]{layoutId});
    }

    public CommonAdapter(Context context, List<T> data, int[] layoutIds) {
        mContext = context;
        mData = data;
        mLayoutIds = layoutIds;
    }

    public abstract void onBindView(VH holder, T data);

    @Override
    public int getCount() {
        // A null list counts as empty, although getItem still needs a real list.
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

    @Override
    public int getViewTypeCount() {
        // BaseAdapter's getItemViewType returns 0, so subclasses with several layouts must
        // override it to return values from 0 to length minus 1.
        return mLayoutIds.length;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutIds[getItemViewType(position)], parent, false);
            // The holder is created once per inflated row and travels with that row when it is
            // recycled.
            convertView.setTag(newHolder(convertView));
        }
        onBindView((VH) convertView.getTag(), getItem(position));
        return convertView;
    }

    private Object newHolder(View view) {
        Type type = getClass().getGenericSuperclass();
        // Climbs the superclass chain until it reaches the parameterized CommonAdapter, so
        // subclasses of subclasses also work.
        while (!(type instanceof ParameterizedType) || ((ParameterizedType) type).getRawType() != CommonAdapter.class) {
            type = ((Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type)).getGenericSuperclass();
        }
        try {
            // Type argument 1 is VH. It must be a public class with a public (View) constructor,
            // so a non-static inner class, or a VH left as a type variable, ends in the exception
            // below.
            return ((Class<?>) ((ParameterizedType) type).getActualTypeArguments()[1]).getConstructor(View.class).newInstance(view);
        } catch (Exception e) {
            throw new IllegalStateException("view holder needs a public (View) constructor", e);
        }
    }

    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
