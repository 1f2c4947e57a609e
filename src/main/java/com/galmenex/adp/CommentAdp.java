/*
 * Binds review rows: the reviewer's avatar, name, text and score, plus an optional reply block. A
 * row may also show a three-column grid of review pictures; tapping a picture opens a full-size
 * viewer at that picture.
 */
package com.galmenex.adp;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.cn.draberex.util.CNValidatorUtil;
import com.galmenex.R;
import com.galmenex.bean.CommentInfo;
import com.galmenex.view.util.ImageLoader;
import com.galmenex.util.Util;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.List;

public class CommentAdp extends CNBaseAdp<CommentInfo> {

    private ImageLoader imageLoader;

    public CommentAdp(Context context, @Nullable List<CommentInfo> data) {
        super(context, R.layout.adp_comment_galmenex, data);
        imageLoader = new ImageLoader(context);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CommentInfo item) {
        imageLoader.load((ImageView) helper.getView(R.id.imgAvatar),item.getHeaderimg());
        helper.setText(R.id.txtNickname,item.getCreate_user_name());
        helper.setText(R.id.txtContent,item.getContent());
        ScaleRatingBar ratingBar = helper.getView(R.id.ratingBar);
        RecyclerView recyclerViewImg = helper.getView(R.id.recyclerViewImg);
        ratingBar.setRating(
                item.getFraction());
        // The reply block is shown only when CNValidatorUtil accepts the reply text. Otherwise it
        // is set to GONE so a recycled row does not keep an earlier reply.
        if (CNValidatorUtil.isValidString(item.getReply_content())){
            helper.setGone(R.id.lltReply,true);
            helper.setText(R.id.txtReplyContent,item.getReply_content());
        }else {
            helper.setGone(R.id.lltReply,false);
        }
        // A new GridLayoutManager and CommentImgAdp are created on every bind, so the nested grid
        // always holds this item's pictures and never a previous row's.
        if (CNValidatorUtil.isValidList(item.getImage_list())){
            recyclerViewImg.setVisibility(View.VISIBLE);
            recyclerViewImg.setLayoutManager(new GridLayoutManager(getContext(),3));
            CommentImgAdp commentImgAdp = new CommentImgAdp(getContext(),item.getImage_list());
            commentImgAdp.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // getContext() must be an Activity for this cast. The viewer receives the
                    // tapped position and the item's whole picture list, so tapping the second
                    // picture opens the list at index 1.
                    Util.showBigImg((Activity) getContext(), position,item.getImage_list());
                }
            });
            recyclerViewImg.setAdapter(commentImgAdp);
        }else {
            // With no pictures the grid is set to GONE, so it takes no space and an earlier row's
            // pictures are not shown.
            recyclerViewImg.setVisibility(View.GONE);
        }

    }
}
