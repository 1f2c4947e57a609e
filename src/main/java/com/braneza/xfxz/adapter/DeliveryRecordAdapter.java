/*
 * Binds each delivery record in the list to a recycled row view by filling four text views from
 * the record's getters. XBaseAdapter supplies the count, item lookup and ids from the same list,
 * so getView here only creates or reuses a row and fills it.
 */
package com.braneza.xfxz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.PeiSongRecListBean;

import java.util.List;

/**
 * Delivery record rows: plot, weight, carrier with waybill number, dispatch time.
 */
public class DeliveryRecordAdapter extends XBaseAdapter<PeiSongRecListBean.DataBean> {
    /**
     * Used to inflate every new row layout; it is set once by the constructor.
     */
    private Context mContext;

    public DeliveryRecordAdapter(List<PeiSongRecListBean.DataBean> data, Context context) {
        super(data);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is being recycled, so inflate one and store its holder
        // as the tag; later reuses then skip the findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_delivery_record, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PeiSongRecListBean.DataBean item = getItem(position);
        // getDaotian_name returns a nested object, so the null check guards the getName call, and
        // an absent object shows an empty name.
        holder.mTvName.setText(item.getDaotian_name() == null ? "" : item.getDaotian_name().getName());
        holder.mTvWeight.setText(item.getZhongliang());
        // Express name and number share one view, joined by a single space: a name "X" and a
        // number "123" show "X 123".
        holder.mTvExpress.setText(item.getExpress_name() + " " + item.getExpress_sn());
        holder.mTvTime.setText(item.getExpress_time());
        return convertView;
    }

    class ViewHolder {
        private TextView mTvName, mTvWeight, mTvExpress, mTvTime;

        ViewHolder(View v) {
            mTvName = (TextView) v.findViewById(R.id.item_delivery_record_name);
            mTvWeight = (TextView) v.findViewById(R.id.item_delivery_record_weight);
            mTvExpress = (TextView) v.findViewById(R.id.item_delivery_record_express);
            mTvTime = (TextView) v.findViewById(R.id.item_delivery_record_time);
        }
    }
}
