/*
 * Lists paddy red packets from the viewpoint of the logged-in user, whose id is read once from
 * shared preferences. For each packet, getView checks whether the user is the receiver or the
 * sender. It then labels the other party and shows the packet's state: for received packets the
 * text and colour depend on the status, while sent packets use a single colour. The time and the
 * message are shown in every case, with a default greeting when the message is empty.
 */
package com.braneza.xfxz.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.PaddyRedPacketBean;
import com.braneza.xfxz.bean.RedPacket;

import java.util.List;

/**
 * 稻田红包列表
 */
public class PaddyRedPacketAdapter extends XBaseAdapter<RedPacket> {

    private List<PaddyRedPacketBean.DataBean> mData;
    private Context mContext;

    /**
     * Read once in the constructor and null if nothing is stored under "userid"; a later change of
     * account is not picked up by this adapter.
     */
    private String mUserId;

    public PaddyRedPacketAdapter(List data, Context context) {
        super(data);
        this.mData = data;
        this.mContext = context;
        //获取sharedpreferences  获取用户userid
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("logininfo",
                Context.MODE_PRIVATE);
        mUserId = sharedPreferences.getString("userid", null);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_paddy_red_packet_fragment, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        PaddyRedPacketBean.DataBean item = mData.get(position);
        // The numeric uid is turned into a string for comparison. For example, a stored "42" and a
        // to_uid of 42 match, so the packet counts as received. The receiver test runs first, so
        // it wins if both ids match. TextUtils.equals tolerates a null user id, which then matches
        // neither branch.
        if (TextUtils.equals(mUserId, item.getTo_uid() + "")) {
            viewHolder.mTvPersonName.setText("赠送人："); //收红包
            // An empty giver name is shown as "未知".
            viewHolder.mTvPerson.setText("".equals(item.getFrom_name()) ? "未知" : item.getFrom_name());
            // Status 1, 2 and 3 each get their own text and colour for the receiver.
            switch (item.getStatus()) {
                case 1:
                    viewHolder.mTvStatue.setText("未拆");
                    viewHolder.mTvStatue.setTextColor(Color.parseColor("#FF0080"));
                    break;
                case 2:
                    viewHolder.mTvStatue.setText("已拆");
                    viewHolder.mTvStatue.setTextColor(Color.parseColor("#2aa147"));
                    break;
                case 3:
                    viewHolder.mTvStatue.setText("已拒收");
                    viewHolder.mTvStatue.setTextColor(Color.RED);
                    break;
            }

        } else if(TextUtils.equals(mUserId, item.getFrom_uid() + "")) {
            viewHolder.mTvPersonName.setText("受赠人："); //发红包
            viewHolder.mTvPerson.setText("".equals(item.getTo_name()) ? "未知" : item.getTo_name());
            switch (item.getStatus()) {
                case 1:
                    viewHolder.mTvStatue.setText("对方未拆");
                    break;
                case 2:
                    viewHolder.mTvStatue.setText("对方已拆");
                    break;
                case 3:
                    viewHolder.mTvStatue.setText("对方拒收");
                    break;
            }
            // The sender side uses one colour for every status, so it is set once after the
            // switch.
            viewHolder.mTvStatue.setTextColor(Color.parseColor("#559DDE"));
        }
        viewHolder.mTvTime.setText(item.getGive_time());
        // An empty remark is replaced by the default greeting.
        viewHolder.mTvWords.setText("".equals(item.getBeizhu()) ? "恭喜发财，大吉大利" :  item.getBeizhu());

        return convertView;
    }

    public class ViewHolder {

        private TextView mTvPersonName;
        private TextView mTvPerson;
        private TextView mTvStatue;
        private TextView mTvTime;
        private TextView mTvWords;

        public ViewHolder(View convertView) {
            mTvPersonName = (TextView) convertView.findViewById(R.id.item_paddy_red_packet_fragment_from_person_name);
            mTvPerson = (TextView) convertView.findViewById(R.id.item_paddy_red_packet_fragment_from_person);
            mTvStatue = (TextView) convertView.findViewById(R.id.item_paddy_red_packet_fragment_statue);
            mTvTime = (TextView) convertView.findViewById(R.id.item_paddy_red_packet_fragment_time);
            mTvWords = (TextView) convertView.findViewById(R.id.item_paddy_red_packet_fragment_words);

        }
    }
}
