/*
 * Binds the goods list to a RecyclerView. Each card shows a thumbnail loaded with Glide, the name,
 * the crossed-out market price and the shop price. onBindViewHolder reads the stock count to
 * choose between a buy button and a "none" button. Tapping the buy button starts the goods detail
 * activity with the bound item as an extra.
 */
package com.braneza.xfxz.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braneza.xfxz.R;
import com.braneza.xfxz.activity.GoodsDetailActivity;
import com.braneza.xfxz.bean.GoodsListBean;

import java.util.List;

public class MallNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * This may be null; getItemCount guards against that, while onBindViewHolder assumes a valid
     * position.
     */
    private List<GoodsListBean.GoodslistBean> mData;

    public interface MyOnClickListener {
        void onClick(int position);
    }

    /**
     * Holds the callback registered through setMyOnClickListener; it stays null until set.
     */
    private MyOnClickListener myOnClickListener;

    public void setMyOnClickListener(MyOnClickListener myOnClickListener) {
        this.myOnClickListener = myOnClickListener;
    }

    public MallNewAdapter(Context context, List<GoodsListBean.GoodslistBean> data) {
        mContext = context;
        mData = data;
        notifyDataSetChanged();
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the card the RecyclerView's
        // layout params and leaves attaching to the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_classification_list, parent, false);
        MallNewViewHolder mallNewViewHolder = new MallNewViewHolder(view);
        return mallNewViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MallNewViewHolder mallNewViewHolder = (MallNewViewHolder) holder;
        // The item is final so the anonymous click listener below can capture the element bound at
        // this moment.
        final GoodsListBean.GoodslistBean item = mData.get(position);
        Glide.with(mContext).load("http://203.0.113.4/" + mData.get(position).getGoods_thumb()).into(mallNewViewHolder.mIvIcon);
        mallNewViewHolder.mTvName.setText(mData.get(position).getGoods_name());
        mallNewViewHolder.mTvOldPrice.setText(mData.get(position).getMarket_price());
        // Marks the market price as crossed out, next to the actual shop price.
        mallNewViewHolder.mTvOldPrice.getPaint().setFlags(
                Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
        mallNewViewHolder.mTvPrice.setText(mData.get(position).getShop_price());
        // The stock count arrives as a string and must parse as an int. For "3", the buy button is
        // shown and wired up; for "0", it is hidden and the "none" button shown. Both branches set
        // both visibilities because the holder may still carry the state of another item.
        if (Integer.parseInt(mData.get(position).getGoods_number()) > 0) {
            mallNewViewHolder.mBtnBuy.setVisibility(View.VISIBLE);
            mallNewViewHolder.mBtnBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent  = new Intent(mContext, GoodsDetailActivity.class);
                    // The item travels under the key "data", so it must match one of
                    // Intent.putExtra's Serializable or Parcelable overloads.
                    intent.putExtra("data", item);
                    mContext.startActivity(intent);

                }
            });
            mallNewViewHolder.mBtnNone.setVisibility(View.GONE);
        } else {
            mallNewViewHolder.mBtnBuy.setVisibility(View.GONE);
            mallNewViewHolder.mBtnNone.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list, otherwise the list size.
        return mData != null && mData.size() > 0 ? mData.size() : 0;

    }

    /**
     * Looks up the card's child views once, when the holder is created.
     */
    class MallNewViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvIcon;
        private TextView mTvName;
        private TextView mTvDetail;
        private TextView mTvOldPrice;
        private TextView mTvPrice;
        private Button mBtnBuy;
        private Button mBtnNone;

        public MallNewViewHolder(View itemView) {
            super(itemView);
            mIvIcon = (ImageView) itemView.findViewById(R.id.iv_item_classification_list);
            mTvName = (TextView) itemView.findViewById(R.id.tv_item_classification_list_name);
            mTvDetail = (TextView) itemView.findViewById(R.id.tv_item_classification_list_detail);
            mTvOldPrice = (TextView) itemView.findViewById(R.id.tv_item_classification_list_old_price);
            mTvPrice = (TextView) itemView.findViewById(R.id.tv_item_classification_list_price);
            mBtnBuy = (Button) itemView.findViewById(R.id.btn_item_classification_list_buy);
            mBtnNone = (Button) itemView.findViewById(R.id.btn_item_classification_list_none);

        }
    }
}
