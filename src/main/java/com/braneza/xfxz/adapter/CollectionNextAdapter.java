/*
 * Binds a list of received gift entries into item_next_words cards, each showing the giver name,
 * the time and an image loaded with Glide. The list arrives through setmData, which also drives
 * getItemCount, so no rows appear until a list is set. Tapping a card's accept button posts the
 * entry id with OkGo. On a JSON reply whose result is "success" it toasts the message and posts an
 * EBUrlObject with eventCode 2 on the default EventBus; any other result only toasts the message.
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
import com.braneza.newxfxz.mine.supermembers.helper.ToastUtils;
import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.CollectionWordsBean;
import com.braneza.xfxz.bean.EBUrlObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectionNextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;


    private List<CollectionWordsBean.InfoBean> mData;

    /**
     * Replaces the list by reference and redraws every row, so callers pass the complete list each
     * time rather than single changes.
     */
    public void setmData(List<CollectionWordsBean.InfoBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();

    }

    public CollectionNextAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_next_words, parent, false);
        CollectionNextHolder collectionNextHolder =new CollectionNextHolder(view);

        return collectionNextHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CollectionNextHolder collectionNextHolder = (CollectionNextHolder) holder;

        // Holders are recycled, so each bind sets the text, image and click listener again; the
        // listener captures this final item, so a tap sends the id of the row as it is bound now.
        final CollectionWordsBean.InfoBean item = mData.get(position);


        collectionNextHolder.txt_words_user_name.setText("赠送人"+"  "+":"+item.getUser_name());
        collectionNextHolder.txt_words_addtime.setText("赠送时间"+" "+":"+item.getAddtime());


        // The stored photo value is treated as a relative path and appended to the fixed host.
        Glide.with(context).load("https://www.example-shop.example/"+item.getZi_photo()).into(collectionNextHolder.mIvIcon);


        collectionNextHolder.txt_giving.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//接受赠送
                Log.d("CollectionWordsAdapter", "接受赠送");
                OkGo.post("https://www.example-shop.example/jiemouth.php?act=jizi&type=giving_receive")
                        .params("id",item.getId())
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                try {
                                    // The reply body is parsed as JSON; a malformed body only
                                    // prints the stack trace, so the user sees no toast at all.
                                    JSONObject jsonObject = new JSONObject(s);
                                    if (jsonObject.optString("result").equals("success")){
                                        ToastUtils.show(context,jsonObject.optString("msg"));
                                        // Only the success branch posts the event, so subscribers
                                        // are not notified when the server refuses the request.
                                        EBUrlObject ebUrlObject = new EBUrlObject();
                                        ebUrlObject.eventCode=2;
                                        EventBus.getDefault().post(ebUrlObject);

                                    }else {
                                        ToastUtils.show(context,jsonObject.optString("msg"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns 0 while the list is null or empty, otherwise its size: before setmData this
        // gives 0 rows, and a list of 3 gives 3.
        return mData != null && mData.size() > 0 ? mData.size() : 0;
    }

    /**
     * Looks up the four child views once per inflated card, so binding reuses them instead of
     * searching the tree on every bind.
     */
    class CollectionNextHolder extends RecyclerView.ViewHolder {//卡片界面配置

        private ImageView mIvIcon ;//头像
        private TextView txt_words_user_name;//赠送名字
        private TextView txt_words_addtime;//赠送时间
        private TextView txt_giving;//确认接受
        public CollectionNextHolder(View itemView) {
            super(itemView);

            mIvIcon =  itemView.findViewById(R.id.img_words_header);
            txt_words_user_name=itemView.findViewById(R.id.txt_words_user_name);
            txt_words_addtime=itemView.findViewById(R.id.txt_words_addtime);
            txt_giving=itemView.findViewById(R.id.txt_giving);

        }
    }
}
