/*
 * Shows the comments of a post in a list through XBaseAdapter, reusing rows through a ViewHolder
 * kept in the tag. Each row loads the commenter's avatar with Glide, falling back to a local icon,
 * and shows the user name, the formatted add time and the content.
 */
package com.braneza.xfxz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.PostDetailBean;
import com.braneza.xfxz.utils.DateUtils;

import java.util.List;

/**
 * 帖子详情评论列表
 */

public class PostDetailAdapter extends XBaseAdapter {
    /**
     * Each comment is expected to carry a user object, since getView reads the avatar and the name
     * from it.
     */
    private List<PostDetailBean.InfoBeanX.CommentBean> mData;
    private Context mContext;

    public PostDetailAdapter(Context context, List data) {
        super(data);
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated without a parent; the holder is then created once and cached in the tag.
            convertView = View.inflate(mContext, R.layout.item_post_detail_omment, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        PostDetailBean.InfoBeanX.CommentBean commentBean = mData.get(position);
        // The local icon is shown while loading and also if the load fails, so a row never keeps a
        // previous avatar.
        Glide.with(mContext).load("http://203.0.113.4/" + commentBean.getUser().getHeadimg())
                .placeholder(R.mipmap.interest_user_icon)
                .error(R.mipmap.interest_user_icon).into(viewHolder.mIvIcon);
        viewHolder.mTvUserName.setText(commentBean.getUser().getUser_name());
        // The add time must be a decimal long. It is formatted as month/day and time without a
        // year.
        viewHolder.mTvTime.setText(DateUtils.getDate(Long.parseLong(commentBean.getAdd_time()), "MM/dd HH:mm:ss"));
        viewHolder.mTvContent.setText(commentBean.getContent());

        return convertView;
    }


    class ViewHolder {
        private ImageView mIvIcon;
        private TextView mTvUserName;
        private TextView mTvTime;
        private TextView mTvContent;

        public ViewHolder(View convertView) {
            mIvIcon = (ImageView) convertView.findViewById(R.id.iv_post_comment_icon);
            mTvUserName = (TextView) convertView.findViewById(R.id.tv_post_comment_username);
            mTvTime = (TextView) convertView.findViewById(R.id.tv_post_comment_time);
            mTvContent = (TextView) convertView.findViewById(R.id.tv_post_comment_content);

        }
    }
}
