/*
 * Shows a record of coin balance changes, one item_happy_coin_record row each, with the change
 * time, a type label, the signed amount and a description. The constructor takes a raw List, which
 * goes to XBaseAdapter and is also held as CoinBean.DataBean entries for getView to read. Rows are
 * recycled through a tagged ViewHolder.
 */
package com.braneza.xfxz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.CoinBean;

import java.util.List;

public class CoinAdapter extends XBaseAdapter {

    private Context mContext;
    private List<CoinBean.DataBean> mData;

    public CoinAdapter(Context context, List data) {
        super(data);
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_happy_coin_record, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        CoinBean.DataBean item = mData.get(position);
        vh.mTvTime.setText(item.getChange_time());
        // A negative amount is labelled 消费 (spending) and keeps its own minus sign, e.g. -5 shows
        // "-5". Zero or a positive amount is labelled 充值 (recharge) with an explicit plus sign,
        // e.g. 10 shows "+10" and 0 shows "+0".
        if (item.getUser_xfb()<0) {
            vh.mTvType.setText("消费");
            vh.mTvCount.setText("" + item.getUser_xfb());
        } else {
            vh.mTvType.setText("充值");
            vh.mTvCount.setText("+" + item.getUser_xfb());
        }
        // A description starting with "20" loses its first 19 characters. If such a description is
        // shorter than 19 characters, substring throws StringIndexOutOfBoundsException.
        if(item.getChange_desc().startsWith("20")){
            vh.mTvWords.setText(item.getChange_desc().substring(19));
        }else{
            vh.mTvWords.setText(item.getChange_desc());
        }

        return convertView;
    }

    /**
     * Caches the four record text views so that recycled rows skip findViewById.
     */
    class ViewHolder {
        private TextView mTvTime, mTvType, mTvCount, mTvWords;

        public ViewHolder(View convertView) {
            mTvTime = (TextView) convertView.findViewById(R.id.tv_happy_money_record_time);
            mTvType = (TextView) convertView.findViewById(R.id.tv_happy_money_record_type);
            mTvCount = (TextView) convertView.findViewById(R.id.tv_happy_money_record_count);
            mTvWords = (TextView) convertView.findViewById(R.id.tv_happy_money_record_words);
        }
    }
}
