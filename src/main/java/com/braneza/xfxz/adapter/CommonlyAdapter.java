/*
 * Binds each community row's name and address into a recycled item_commonly layout, caching the
 * two text views in a per-row holder.
 */
package com.braneza.xfxz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.CommonlyBean;

import java.util.List;

/**
 * 常用小区 rows: community name and address.
 */
public class CommonlyAdapter extends XBaseAdapter<CommonlyBean> {
    private Context mContext;

    public CommonlyAdapter(Context context, List<CommonlyBean> data) {
        super(data);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent, so the layout root's own layout parameters are not applied.
            convertView = View.inflate(mContext, R.layout.item_commonly, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getItem is inherited from XBaseAdapter, which received the data list in the constructor.
        CommonlyBean item = getItem(position);
        holder.mTvName.setText(item.getName());
        holder.mTvAddress.setText(item.getAddress());
        return convertView;
    }

    class ViewHolder {
        private TextView mTvName, mTvAddress;

        ViewHolder(View v) {
            mTvName = (TextView) v.findViewById(R.id.item_commonly_name);
            mTvAddress = (TextView) v.findViewById(R.id.item_commonly_address);
        }
    }
}
