/*
 * Shows shop search results in a RecyclerView, each card with a logo, supplier name and distance
 * text. Card taps are reported to a listener by position. onCreateViewHolder inflates a card and
 * onBindViewHolder fills it, choosing the logo source from the form of the logo string. The caller
 * registers a MyOnClickListener through setMyOnClickListener to receive the tapped position.
 */
package com.braneza.xfxz.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.ShopListBean;

import java.util.List;

public class SreachShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private MyOnClickListener myOnClickListener;
    private Context mContext;
    /**
     * Held as given; a null list shows no cards.
     */
    private List<ShopListBean.InfoBean> mData;

    public void setMyOnClickListener(MyOnClickListener myOnClickListener) {
        this.myOnClickListener = myOnClickListener;
    }

    public SreachShopAdapter(Context context, List<ShopListBean.InfoBean> data) {
        mContext = context;
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_grid_shangpu, parent, false);
        FarmingHolder farmingHolder = new FarmingHolder(view);
        return farmingHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        FarmingHolder farmingHolder = (FarmingHolder) holder;
        ShopListBean.InfoBean item = mData.get(position);
        farmingHolder.mTvTitle.setText(item.getSupplier_name());
        // The distance value is shown after the fixed 距离您 prefix exactly as returned, with no unit
        // added.
        farmingHolder.mTvAway.setText("距离您" + item.getJuli());
        // A logo starting with http is loaded as a full URL. Another non-empty value, such as
        // uploads/a.png, is appended to the fixed server base. A null or empty logo gets the
        // default image.
        if (item.getLogo() != null && item.getLogo().startsWith("http")) {
            Glide.with(mContext).load(item.getLogo()).into(farmingHolder.mIvIcon);
        } else {
            if (!TextUtils.isEmpty(item.getLogo())) {
                Glide.with(mContext).load("http://203.0.113.10/" + item.getLogo()).into(farmingHolder.mIvIcon);
            } else {
                farmingHolder.mIvIcon.setImageResource(R.mipmap.default_image);
            }
        }

        // The listener is called without a null check, so it must be set before any card is
        // tapped. It receives the position captured at bind time.
        farmingHolder.layout_shangpu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myOnClickListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero items.
        return (mData != null && mData.size() > 0) ? mData.size() : 0;
    }

    class FarmingHolder extends RecyclerView.ViewHolder {
        private ImageView mIvIcon;
        private TextView mTvTitle;
        private TextView mTvAway;
        private RelativeLayout layout_shangpu;

        public FarmingHolder(View itemView) {
            super(itemView);
            mIvIcon = (ImageView) itemView.findViewById(R.id.iv_item_shangpu_icon);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_item_shangpu_title);
            mTvAway = (TextView) itemView.findViewById(R.id.tv_item_shangpu_away);
            layout_shangpu = (RelativeLayout) itemView.findViewById(R.id.layout_shangpu);
        }
    }

    /**
     * Receives the adapter position of the tapped shop card.
     */
    public interface MyOnClickListener {
        void onClick(int position);
    }

}
