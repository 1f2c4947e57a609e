/*
 * RecyclerView adapter that binds each row through data binding, loads the item's image into it
 * and forwards taps on the image to the registered item-child click listener with the row's
 * position.
 */
package com.braneza.newxfxz.mine;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galmenex.view.util.ImageLoader;
import com.braneza.xfxz.R;
import com.braneza.xfxz.databinding.VoteListAdapterItemBinding;

import java.util.List;

public class VoteListAdapter extends BaseQuickAdapter<VoteListBean.DataBean, BaseViewHolder> {
    private Context mContext;
    private ImageLoader imageLoader;

    public VoteListAdapter(Context context, @Nullable List<VoteListBean.DataBean> data) {
        super(R.layout.vote_list_adapter_item, data);
        mContext = context;
        imageLoader = new ImageLoader(mContext);
    }

    @Override
    protected void convert(BaseViewHolder helper, VoteListBean.DataBean item) {
        // Called on every convert, which attaches the generated binding to the row view that is
        // being reused.
        VoteListAdapterItemBinding voteListAdapterItemBinding = DataBindingUtil.bind(helper.getConvertView());
        imageLoader.load(voteListAdapterItemBinding.img, item.getImages());
        voteListAdapterItemBinding.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the tap happens, so it stays correct after rows move.
                // With no listener set, the tap does nothing.
                if(getOnItemChildClickListener()!=null){
                    getOnItemChildClickListener().onItemChildClick(VoteListAdapter.this,helper.getConvertView(),helper.getAdapterPosition());
                }
            }
        });
    }
}
