/*
 * Adapts a list of strings for an AdapterView, inflating item_update rows and putting each string
 * in txtContent.
 */
package com.braneza.newxfxz.home.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braneza.xfxz.R;

import java.util.List;

/**
 * Lines of the update prompt's "what's new" list, one text row each.
 */
public class UpdateAdp extends BaseAdapter {
    private final Context context;
    private final List<String> list;

    public UpdateAdp(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows, so getItem and getView are not reached for it.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every row uses the same layout, so any recycled view can be refilled.
        if (convertView == null) convertView = LayoutInflater.from(context).inflate(R.layout.item_update, parent, false);
        ((TextView) convertView.findViewById(R.id.txtContent)).setText(list.get(position));
        return convertView;
    }
}
