/*
 * Drives a left-hand category column. Each row shows the item's cat_name, and only the row at
 * greenposition shows its indicator view. setGreenposition moves the highlight and redraws the
 * rows. Because greenposition starts at 0, the first row is highlighted until it is set.
 */
package com.braneza.xfxz.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.FarmingHotelLeftBean;

import java.util.List;

public class FarmingHotelLeftAdapter extends XBaseAdapter {

    private Context mContext;
    /**
     * Same list object that is passed to super.
     */
    private List<FarmingHotelLeftBean.TypeListBean> mData;
    private  int greenposition;
    public FarmingHotelLeftAdapter(Context context, List<FarmingHotelLeftBean.TypeListBean> data) {
        super(data);
        this.mContext = context;
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClassificationTitleViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_hotel_left, null);
            holder = new ClassificationTitleViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ClassificationTitleViewHolder) convertView.getTag();
        }

        String title =   mData.get(position).getCat_name();
        // Logs every title on each bind.
        Log.d("FarmingHotelLeftAdapter",title);
        holder.mTvTitle.setText(title);
        // Both branches set visibility, so a recycled row does not keep an indicator meant for
        // another position.
        if (greenposition==position){
            holder.mView.setVisibility(View.VISIBLE);

        }else {
            holder.mView.setVisibility(View.GONE);
        }
        return convertView;
    }
    /**
     * Any int is accepted. A value outside 0 to size-1 matches no row, so no indicator shows.
     */
    public void setGreenposition(int greenposition) {
        this.greenposition = greenposition;
        notifyDataSetChanged();
    }
    public class ClassificationTitleViewHolder {
        private View mView;
        private TextView mTvTitle;
        private TextView mTvSubTitle;

        public ClassificationTitleViewHolder(View convertView) {
            mView = (View) convertView.findViewById(R.id.view_item_classification);
            mTvTitle = (TextView) convertView.findViewById(R.id.tv_item_classification_title);
            mTvSubTitle = (TextView) convertView.findViewById(R.id.tv_item_classification_sub_title);
        }
    }
}
