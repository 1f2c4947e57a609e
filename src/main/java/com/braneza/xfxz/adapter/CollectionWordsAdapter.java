/*
 * Shows collected character cards in item_collection_words rows, each with a name, an "X n" count
 * and an image loaded by Glide from a path appended to a fixed host. The list arrives through
 * setmData and also drives getItemCount. The give button appears only when the count is above
 * zero. A tap does no network work itself: it posts an EBUrlObject with eventCode 1, the item's id
 * and its app_bg on the default EventBus for a subscriber to handle.
 */
package com.braneza.xfxz.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.CollectionWordsBean;
import com.braneza.xfxz.bean.EBUrlObject;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 汉字卡片
 */
public class CollectionWordsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;


    private List<CollectionWordsBean.InfoBean> mData;

    public void setmData(List<CollectionWordsBean.InfoBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();

    }

    public CollectionWordsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_collection_words, parent, false);
        CollectionWordsHolder collectionWordsHolder =new CollectionWordsHolder(view);

        return collectionWordsHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CollectionWordsHolder collectionWordsHolder = (CollectionWordsHolder) holder;

        final CollectionWordsBean.InfoBean item = mData.get(position);
        collectionWordsHolder.mTvTitle.setText(item.getName());

        // A count of 3 is shown as "X 3".
        collectionWordsHolder.mNumber.setText("X "+item.getJizi_count());

        Glide.with(context).load("https://www.example-shop.example/"+item.getZi_photo()).into(collectionWordsHolder.mIvIcon);


        // Visibility is set in both branches because a recycled holder keeps its last state; GONE
        // also removes the button's space, so a card with count 0 shows no gap.
        if (item.getJizi_count()>0){
            collectionWordsHolder.txt_giving.setVisibility(View.VISIBLE);
        }else {
            collectionWordsHolder.txt_giving.setVisibility(View.GONE);
        }
        collectionWordsHolder.txt_giving.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//赠送
            Log.d("CollectionWordsAdapter", "赠送");
                // The event carries the id and app_bg captured at bind time, so the receiver needs
                // no lookup into this adapter's list.
                EBUrlObject ebUrlObject = new EBUrlObject();
                ebUrlObject.eventCode=1;
                ebUrlObject.wordsId=item.getId();
                ebUrlObject.app_bg=item.getApp_bg();
                EventBus.getDefault().post(ebUrlObject);
            }
        });




    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows; otherwise every entry becomes one card.
        return mData != null && mData.size() > 0 ? mData.size() : 0;
    }

    class CollectionWordsHolder extends RecyclerView.ViewHolder {//卡片界面配置

        private ImageView mIvIcon ;//头像
        private TextView mTvTitle ;//名字
        private TextView mNumber;//个数
        private TextView txt_giving;//赠送
        public CollectionWordsHolder(View itemView) {
            super(itemView);

            mIvIcon =  itemView.findViewById(R.id.img_words_header);
            mTvTitle=itemView.findViewById(R.id.txt_words_name);
            mNumber=itemView.findViewById(R.id.txt_words_nunber);
            txt_giving=itemView.findViewById(R.id.txt_giving);

        }
    }
}
