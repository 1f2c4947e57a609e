/*
 * Shows DistributionBean.DataBean application records, one item_apply_statue_dialog row each, with
 * a 1-based sequence number, the add time and a review status label. Recycled rows reuse a
 * ViewHolder stored as the view's tag. The data list goes both to XBaseAdapter and to mData, which
 * getView reads.
 */
package com.braneza.xfxz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.DistributionBean;

import java.util.List;

public class ApplyStatueAdapter extends XBaseAdapter {

    private List<DistributionBean.DataBean> mData;
    private Context mContext;

    public ApplyStatueAdapter(Context context, List<DistributionBean.DataBean> data) {
        super(data);
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        DistributionBean.DataBean dataBean = mData.get(position);
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_apply_statue_dialog, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // Maps status codes to labels: 1 means approved, 0 means not yet reviewed, and 2 means
        // rejected. Any other code sets no text, so a recycled row keeps the label it showed
        // before.
        if (dataBean.getStatus() == 1) {
            vh.mTvStatue.setText("审核通过");
        } else if (dataBean.getStatus() == 0) {
            vh.mTvStatue.setText("未审核");
        } else if (dataBean.getStatus() == 2) {
            vh.mTvStatue.setText("审核未通过");
        }

        // Numbering starts at 1, so position 0 shows "1" and position 4 shows "5".
        vh.mTvNum.setText(String.valueOf(position + 1));
        vh.mTvTime.setText(dataBean.getAdd_time());

        return convertView;
    }

    /**
     * Caches the row's text views so that recycled rows skip findViewById.
     */
    public class ViewHolder {
        private TextView mTvNum, mTvTime, mTvStatue, mTvWords;

        public ViewHolder(View convertView) {
            mTvNum = (TextView) convertView.findViewById(R.id.tv_statue_dialog_statue_number);
            mTvTime = (TextView) convertView.findViewById(R.id.tv_statue_dialog_time);
            mTvStatue = (TextView) convertView.findViewById(R.id.tv_statue_dialog_statue);
            mTvWords = (TextView) convertView.findViewById(R.id.tv_statue_dialog_words);
        }
    }
}
