/*
 * Shows one row per ContentBean, with only its name as text. Row views are recycled through a
 * ViewHolder stored in the tag, and XBaseAdapter handles the count and item lookup over the list
 * passed in.
 */
package com.braneza.xfxz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.BianMinBean;

import java.util.List;

/**
 * Service rows of the selected district (right-hand list of the convenience services).
 */
public class TypeSecondAdapter extends XBaseAdapter<BianMinBean.InfoBean.CityBean.ContentBean> {
    private Context mContext;

    public TypeSecondAdapter(Context context, List<BianMinBean.InfoBean.CityBean.ContentBean> data) {
        super(data);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflate the row and cache its single title view only when no row is recycled.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_lv_type_second, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BianMinBean.InfoBean.CityBean.ContentBean item = getItem(position);
        // Only the name is bound here; the entry's url is not read.
        holder.mTvTitle.setText(item.getName());
        return convertView;
    }

    class ViewHolder {
        private TextView mTvTitle;

        ViewHolder(View v) {
            mTvTitle = (TextView) v.findViewById(R.id.item_lv_type_second_title);
        }
    }
}
