/*
 * Lists districts by region name and marks one row as selected, showing an indicator view and a
 * different arrow image. selectItem stores the chosen index and redraws, and getView compares each
 * row's position with it.
 */
package com.braneza.xfxz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.BianMinBean;

import java.util.List;

public class TypeFirstAdapter extends XBaseAdapter {


    private Context mContext;
    private List<BianMinBean.InfoBean.CityBean.DistrictBean> mData;
    /**
     * Starts at 0, so the first row is selected until selectItem is called. An index outside the
     * list matches no row, so none is marked.
     */
    private int selectPosition = 0;

    public TypeFirstAdapter(Context context, List data) {
        super(data);
        mContext = context;
        mData = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_lv_type_first, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mTvTitle.setText(mData.get(position).getRegion_name());
        // Both branches set the indicator's visibility and the image, so a recycled row never
        // keeps another row's selected look.
        if (position == selectPosition) {
            holder.mViewSelected.setVisibility(View.VISIBLE);
            holder.mIvSelected.setImageResource(R.drawable.bottom_navigation_img);
        } else {
            holder.mViewSelected.setVisibility(View.GONE);
            holder.mIvSelected.setImageResource(R.drawable.right_navigation_img);
        }

        return convertView;
    }

    /**
     * Redraws all rows so the old selection is cleared and the new one shown.
     */
    public void selectItem(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private View mViewSelected;
        private TextView mTvTitle;
        private ImageView mIvSelected;

        public ViewHolder(View convertView) {
            mViewSelected = convertView.findViewById(R.id.view_type_first_selected);
            mTvTitle = (TextView) convertView.findViewById(R.id.tv_type_first_title);
            mIvSelected = (ImageView) convertView.findViewById(R.id.iv_type_first_selected);
        }
    }
}
