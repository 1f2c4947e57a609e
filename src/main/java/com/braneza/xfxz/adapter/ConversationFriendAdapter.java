/*
 * Lists recent conversation friends as rows with an avatar and a user name. Row views are reused
 * through the ViewHolder kept in each view's tag. The avatar source is chosen per row from the
 * friend's head image value.
 */
package com.braneza.xfxz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.ConversationFriendBean;

import java.util.List;

/**
 * 功能：最近会话好友列表
 */

public class ConversationFriendAdapter extends XBaseAdapter {
    private Context mContext;
    private List<ConversationFriendBean.InfoBean> mData;

    public ConversationFriendAdapter(Context context, List data) {
        super(data);
        mContext = context;
        mData = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_lv_conversation_friend, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // There are three avatar cases. A value starting with "http" loads directly, and any other
        // non-empty value gets the server base prefixed. An empty string loads a fixed remote
        // default picture. Every bind starts a load, so a recycled row does not keep the previous
        // friend's avatar.
        if (!mData.get(position).getHeadimg().equals("")) {
            if (mData.get(position).getHeadimg().startsWith("http")) {
                Glide.with(mContext).load(mData.get(position).getHeadimg()).into(holder.mIvIcon);
            } else Glide.with(mContext).load("http://203.0.113.10/" + mData.get(position).getHeadimg()).into(holder.mIvIcon);
        } else {
            Glide.with(mContext).load("http://p2.qqyou.com/touxiang/UploadPic/2016-12/22/5997e2525a6ad88a5467c4a2c1306be6.jpg").into(holder.mIvIcon);
        }

        // The name is set on every bind, replacing whatever the recycled row showed.
        holder.mTvName.setText(mData.get(position).getUser_name());
        return convertView;
    }

    class ViewHolder {
        private ImageView mIvIcon;
        private TextView mTvName;

        public ViewHolder(View convertView) {
            mIvIcon = (ImageView) convertView.findViewById(R.id.iv_item_conversation_friend);
            mTvName = (TextView) convertView.findViewById(R.id.tv_item_conversation_friend);
        }
    }
}
