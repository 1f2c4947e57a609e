/*
 * Shows shipment records as rows with a tracking number, a carrier name, a weight, a fixed shipped
 * label, and a receipt status taken from the numeric status. Rows reuse their views through the
 * DistributeStatueViewHolder stored in each view's tag.
 */
package com.braneza.xfxz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.DistributeGrainRecordBean;

import java.util.List;

/**
 * 功能：中品订单状态Adapter
 */

public class DistributeStatueAdapter extends XBaseAdapter {

    private List<DistributeGrainRecordBean.DataBean> mData;
    private Context mContext;

    /**
     * Takes the data list before the context, the reverse of the other adapters here.
     */
    public DistributeStatueAdapter(List data,Context context) {
        super(data);
        mData = data;
        this.mContext = context;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DistributeStatueViewHolder distributeStatueViewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_distribute_statue_activity_lv, null);
            distributeStatueViewHolder = new DistributeStatueViewHolder(convertView);
            convertView.setTag(distributeStatueViewHolder);
        } else {
            distributeStatueViewHolder = (DistributeStatueViewHolder) convertView.getTag();
        }
        DistributeGrainRecordBean.DataBean item = mData.get(position);
        distributeStatueViewHolder.mTvDanHao.setText(item.getExpress_sn());
        distributeStatueViewHolder.mTvPeiSong.setText(item.getExpress_name());
        distributeStatueViewHolder.mTvWeight.setText(item.getZhongliang());
        // Every row gets the same shipped label, whatever its status.
        distributeStatueViewHolder.mTvStatue.setText("已发货");
        // Status 1 shows the not-received text and status 2 the received text. Any other value
        // leaves mTvShouHuo untouched, so a recycled row keeps the previous record's receipt text.
        if (item.getStatus() == 1) {
            distributeStatueViewHolder.mTvShouHuo.setText("未收货");
        }else if (item.getStatus() == 2) {
            distributeStatueViewHolder.mTvShouHuo.setText("收货成功");
        }
        return convertView;
    }
    public class DistributeStatueViewHolder {
        private TextView mTvDanHao;
        private TextView mTvPeiSong;
        private TextView mTvWeight;
        private TextView mTvStatue;
        private TextView mTvShouHuo;
        /**
         * Looks up the five row text views once per inflated row.
         */
        public DistributeStatueViewHolder(View view) {
            mTvDanHao = (TextView) view.findViewById(R.id.tv_distribute_statue_item_dingdanhao);
            mTvPeiSong = (TextView) view.findViewById(R.id.tv_distribute_statue_item_peisongfang);
            mTvWeight = (TextView) view.findViewById(R.id.tv_distribute_statue_item_weight);
            mTvStatue = (TextView) view.findViewById(R.id.tv_distribute_statue_item_statue);
            mTvShouHuo = (TextView) view.findViewById(R.id.tv_distribute_statue_item_shouhuo);
        }
    }

}
