/*
 * Binds a list of shop entries into RecyclerView tiles, each showing a name, a distance line, a
 * circular logo and a minimum-order line. setmData swaps in the whole list and redraws.
 * getItemCount reports zero for a null list. onCreateViewHolder inflates the single tile layout
 * that CommunityMallHolder caches, and onBindViewHolder fills it. Taps on a tile's layout reach
 * the listener given to setMyOnClickListener as the adapter position, so that listener must be set
 * before any tile can be tapped.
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
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.ShopListBean;
import com.braneza.xfxz.view.GlideCircleTransform;

import java.util.List;

/**
 * 功能：小区实体商铺
 */

public class CommunityMallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ShopListBean.InfoBean> mData;
    private MyOnClickListener myOnClickListener;
    public void setMyOnClickListener(MyOnClickListener myOnClickListener) {
        this.myOnClickListener = myOnClickListener;
    }

    public CommunityMallAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list reference, not a copy, and redraws every tile. Passing null shows an
     * empty grid, because getItemCount returns 0 for null.
     */
    public void setmData(List<ShopListBean.InfoBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_grid_shangpu, parent, false);
        CommunityMallHolder communityMallHolder = new CommunityMallHolder(view);
        return communityMallHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // This cast holds because onCreateViewHolder creates only CommunityMallHolder, whatever
        // the viewType.
        CommunityMallHolder communityMallHolder = (CommunityMallHolder) holder;
        ShopListBean.InfoBean item = mData.get(position);
        communityMallHolder.mTvTitle.setText(item.getSupplier_name());
        communityMallHolder.mTvAway.setText("距离您" + item.getJuli());
        // The distance text is set first and then replaced here when juli is null or empty, so the
        // prefix never shows alone.
        if (TextUtils.isEmpty(item.getJuli())) {

            communityMallHolder.mTvAway.setText("店家未设置地理信息");
        }
        // There are three logo cases. A value starting with "http" loads as is, and a non-empty
        // relative path gets the server base prefixed. Both of these are cropped to a circle by
        // GlideCircleTransform. An empty or null logo falls back to the bundled default image.
        if (!TextUtils.isEmpty(item.getLogo()) && item.getLogo().startsWith("http")) {
            Glide.with(context).load(item.getLogo()).transform(new BitmapTransformation[]{new GlideCircleTransform(context)}).into(communityMallHolder.mIvIcon);
        } else if (!TextUtils.isEmpty(item.getLogo())) {
            Glide.with(context).load("http://203.0.113.10/" + item.getLogo()).transform(new BitmapTransformation[]{new GlideCircleTransform(context)}).into(communityMallHolder.mIvIcon);
        } else {
            communityMallHolder.mIvIcon.setImageResource(R.mipmap.default_image);
        }

        // A null or empty manqi shows a minimum of 0 instead of a blank amount.
        if (!TextUtils.isEmpty(item.getManqi())) {
            communityMallHolder.mTvMianqi.setText("满¥:" + item.getManqi() + "起送呦");
        } else {
            communityMallHolder.mTvMianqi.setText("满¥:0起送呦");
        }
        // The listener is set again on every bind because holders are recycled. It captures the
        // position at bind time and passes it to myOnClickListener.
        communityMallHolder.layout_shangpu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myOnClickListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list, so onBindViewHolder is never asked to index into a
        // null mData.
        return mData != null && mData.size() > 0 ? mData.size() : 0;
    }

    /**
     * 商铺
     */
    class CommunityMallHolder extends RecyclerView.ViewHolder {
        private ImageView mIvIcon;//小图标
        private TextView mTvTitle;//文字描述
        private TextView mTvAway;//距离
        private TextView mTvMianqi;//满起
        private RelativeLayout layout_shangpu;

        /**
         * Looks up the tile's views once per inflated tile, so later binds only set their
         * contents.
         */
        public CommunityMallHolder(View itemView) {
            super(itemView);
            //绑定布局
            mIvIcon = (ImageView) itemView.findViewById(R.id.iv_item_shangpu_icon);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_item_shangpu_title);
            mTvAway = (TextView) itemView.findViewById(R.id.tv_item_shangpu_away);
            mTvMianqi = (TextView) itemView.findViewById(R.id.tv_item_manqi);
            layout_shangpu = (RelativeLayout) itemView.findViewById(R.id.layout_shangpu);
        }
    }

    public interface MyOnClickListener {
        void onClick(int position);
    }
}
