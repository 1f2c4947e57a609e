/*
 * Shows one vote entry per list row, using the layout given to the base adapter. Each bind loads
 * the entry's picture, sets the vote button's look and tap handling from is_voted, and fills the
 * text views. When the button is open, a tap passes the entry to a VoteAdapterCallback if one is
 * set; otherwise a toast is shown. Rows are reused, so every bind resets the picture and installs
 * a new click listener for the current item.
 */
package com.braneza.newxfxz.home.adpter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braneza.newxfxz.home.bean.VoteBean;
import com.braneza.newxfxz.mine.supermembers.helper.ToastUtils;
import com.galmenex.view.util.ImageLoader;
import com.braneza.xfxz.R;
import com.braneza.xfxz.databinding.VoteAdapterItemBinding;
import com.braneza.xfxz.utils.GlideRoundTransUtils;

import java.util.ArrayList;
import java.util.List;

public class VoteAdapter extends BaseQuickAdapter<VoteBean.InfoBean.ListBean, BaseViewHolder> {
    private Context mContext;
    private ImageLoader imageLoader;

    public VoteAdapter(Context context, @Nullable List<VoteBean.InfoBean.ListBean> data) {
        super(R.layout.vote_adapter_item, data);
        this.mContext = context;
        imageLoader = new ImageLoader(mContext);
    }

    public VoteAdapter(Context context) {
        super(R.layout.vote_adapter_item, new ArrayList<>());
        this.mContext = context;
        imageLoader = new ImageLoader(mContext);
    }

    @Override
    protected void convert(BaseViewHolder helper, VoteBean.InfoBean.ListBean item) {
        VoteAdapterItemBinding itemBinding = DataBindingUtil.bind(helper.getConvertView());

        // Clears the earlier item's picture so a reused row shows nothing until the new bitmap
        // arrives.
        itemBinding.img.setBackground(null);
        SimpleTarget<BitmapDrawable> imgTarget = new SimpleTarget<BitmapDrawable>() {
            @Override
            public void onResourceReady(@NonNull BitmapDrawable resource, @Nullable Transition<? super BitmapDrawable> transition) {
                // The view's keyed tag holds the target from the latest bind. If the row has been
                // rebound since this load began, the tag is a newer target, and this late bitmap
                // is dropped so it cannot cover the new item's picture.
                if (itemBinding.img.getTag(R.id.img) != this) {
                    return;
                }
                // The bitmap becomes the background and the foreground drawable is cleared, so
                // only the rounded image shows.
                itemBinding.img.setBackground(resource);
                itemBinding.img.setImageDrawable(null);
            }
        };
        // Stored under the R.id.img key before the load starts, so the check above already matches
        // even if the result arrives at once.
        itemBinding.img.setTag(R.id.img, imgTarget);
        imageLoader.loadTarget(item.getImg(), imgTarget, new GlideRoundTransUtils(mContext, 10));

        // Only the exact string "0" counts as open; null or any other value selects the other
        // background.
        if ("0".equals(item.getIs_voted())){
            itemBinding.voteBtn.setBackgroundResource(R.drawable.vote_btn_background);
        }else {
            itemBinding.voteBtn.setBackgroundResource(R.drawable.vote_btn_can_not_use_background);
        }
        itemBinding.voteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the flag again at tap time on the item from this bind; with no callback
                // set, a tap on an open button does nothing.
                if ("0".equals(item.getIs_voted())){
                    if (voteAdapterCallback!=null){
                        voteAdapterCallback.onVoteBtnClick(item);
                    }
                }else {
                    ToastUtils.show(mContext,"今天已经投过了!!");
                }
            }
        });

        itemBinding.voteGetNumText.setText("票数 "+item.getVote_num());
        itemBinding.voteItemNumText.setText(item.getVote_order());
        itemBinding.voteNicknameText.setText(item.getUser_name()+" "+item.getCompany());
        itemBinding.voteSeeNumText.setText(item.getView_num());
        itemBinding.voteInfoText.setText(item.getSign_synopsis());
    }

    /**
     * Null until setVoteAdapterCallback is called; the click handler checks for null before
     * calling it.
     */
    private VoteAdapterCallback voteAdapterCallback;

    public interface VoteAdapterCallback {
        void onVoteBtnClick(VoteBean.InfoBean.ListBean voteBean);
    }

    public VoteAdapterCallback getVoteAdapterCallback() {
        return voteAdapterCallback;
    }

    public void setVoteAdapterCallback(VoteAdapterCallback voteAdapterCallback) {
        this.voteAdapterCallback = voteAdapterCallback;
    }
}
