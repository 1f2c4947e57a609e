/*
 * Renders category titles from CommodityClassificationBean.InfoBean entries, one
 * item_classification_title row each. The category name is split on '/' into a title and an
 * optional subtitle. A marker view shows only for entries whose check flag is set, so the data
 * decides which row looks selected and the adapter keeps no state of its own.
 */
package com.braneza.xfxz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.CommodityClassificationBean;

import java.util.List;

public class ClassificationTitleAdapter extends XBaseAdapter {

    private Context mContext;
    private List<CommodityClassificationBean.InfoBean> mData;

    public ClassificationTitleAdapter(Context context, List<CommodityClassificationBean.InfoBean> data) {
        super(data);
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ClassificationTitleViewHolder vh = null;

        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_classification_title, null);
            vh = new ClassificationTitleViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ClassificationTitleViewHolder) convertView.getTag();
        }

        // For example, "Fruit/Fresh" gives the title "Fruit" and the subtitle "Fresh". "Fruit"
        // gives one part, and the subtitle is hidden. Parts after the second are not shown.
        String[] split = mData.get(position).getCat_name().split("/");

        vh.mTvTitle.setText(split[0]);

        // Visibility is set in both branches because a recycled row may carry the other state.
        if(split.length>1){
            vh.mTvSubTitle.setText(split[1]);
            vh.mTvSubTitle.setVisibility(View.VISIBLE);
        }else{
            vh.mTvSubTitle.setVisibility(View.GONE);
        }

        // The marker follows the entry's check flag, so callers change that flag and refresh the
        // list to move the selection.
        if (mData.get(position).isCheck()) {
            vh.mView.setVisibility(View.VISIBLE);
        } else {
            vh.mView.setVisibility(View.GONE);
        }

        return convertView;
    }

    public class ClassificationTitleViewHolder {
        private TextView mTvTitle, mTvSubTitle;
        private View mView;

        public ClassificationTitleViewHolder(View convertView) {
            mView = convertView.findViewById(R.id.view_item_classification);
            mTvTitle = (TextView) convertView.findViewById(R.id.tv_item_classification_title);
            mTvSubTitle = (TextView) convertView.findViewById(R.id.tv_item_classification_sub_title);
        }
    }
}
