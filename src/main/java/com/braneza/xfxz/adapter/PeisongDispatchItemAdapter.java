/*
 * Binds each dispatch entry to a list row with four text fields, reusing row views through a
 * ViewHolder kept in the view's tag. Data, count and item lookup all come from the list handed to
 * the XBaseAdapter constructor.
 */
package com.braneza.xfxz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.DispatchBean;

import java.util.List;

/**
 * Delivery application rows: plot, amount applied for, date and review state.
 */
public class PeisongDispatchItemAdapter extends XBaseAdapter<DispatchBean.DataBean> {
    private Context mContext;

    public PeisongDispatchItemAdapter(Context context, List<DispatchBean.DataBean> data) {
        super(data);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // On a row's first use, inflate it and cache its four TextViews; recycled rows take the
        // cached holder instead.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_peisong_dispatch, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DispatchBean.DataBean item = getItem(position);
        // Each value is shown exactly as the entry returns it, with no null check or formatting.
        holder.mTvName.setText(item.getDaotian_name());
        holder.mTvNum.setText(item.getShenqing_num());
        holder.mTvTime.setText(item.getAdd_time());
        holder.mTvStatus.setText(item.getPs_status());
        return convertView;
    }

    class ViewHolder {
        private TextView mTvName, mTvNum, mTvTime, mTvStatus;

        ViewHolder(View v) {
            mTvName = (TextView) v.findViewById(R.id.item_peisong_dispatch_name);
            mTvNum = (TextView) v.findViewById(R.id.item_peisong_dispatch_num);
            mTvTime = (TextView) v.findViewById(R.id.item_peisong_dispatch_time);
            mTvStatus = (TextView) v.findViewById(R.id.item_peisong_dispatch_status);
        }
    }
}
