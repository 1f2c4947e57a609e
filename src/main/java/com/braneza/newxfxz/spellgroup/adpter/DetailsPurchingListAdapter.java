/*
 * Lists open group-buy entries, each with a rounded head image, a user name, how many people are
 * still missing and a live countdown to its end time. onBindViewHolder computes the remaining
 * milliseconds, cancels any timer left on the recycled holder and starts a new CountDownTimer that
 * ticks every second. Each timer is recorded in countDownMap, keyed by the hash code of its
 * remaining-time view, so that cancelAllTimers can stop them all at once. Row taps are reported
 * through MyOnClickListener with the position captured at bind time.
 */
package com.braneza.newxfxz.spellgroup.adpter;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.Transformation;
import com.braneza.newxfxz.spellgroup.bean.SpellDetailsBean;
import com.galmenex.view.util.ImageLoader;
import com.braneza.newxfxz.utils.TimeTools;
import com.braneza.xfxz.R;
import com.braneza.xfxz.utils.GlideRoundTransUtils;

import java.util.List;

public class DetailsPurchingListAdapter extends RecyclerView.Adapter<DetailsPurchingListAdapter.ViewHolder> {

    private List<SpellDetailsBean.InfoBean.PurchingListBean> mDatas;
    private Context mContext;
    private MyOnClickListener myOnClickListener;

    public void setMyOnClickListener(MyOnClickListener myOnClickListener) {
        this.myOnClickListener = myOnClickListener;
    }
    /**
     * Keyed by the hash code of a holder's remaining-time view, so rebinding the same holder
     * overwrites its entry instead of adding a new one.
     */
    private SparseArray<CountDownTimer> countDownMap;
    private ImageLoader imageLoader;

    public DetailsPurchingListAdapter(Context mContext, List<SpellDetailsBean.InfoBean.PurchingListBean> mData) {
        this.mContext = mContext;
        this.mDatas = mData;
        countDownMap = new SparseArray<>();
        imageLoader = new ImageLoader(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_several_people, parent, false);
        return new ViewHolder(view);
    }

    public void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }
        Log.e("TAG", "size :  " + countDownMap.size());
        // cancel does not remove entries, so the size read once stays valid for the whole loop,
        // and the cancelled timers stay in the map.
        int length = countDownMap.size();
        for (int i = 0; i < length; i++) {
            CountDownTimer cdt = countDownMap.get(countDownMap.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        SpellDetailsBean.InfoBean.PurchingListBean data = mDatas.get(position);
        // getEndtime() is in seconds, so it is multiplied by 1000 before the current milliseconds
        // are subtracted. For example, an end time 90 seconds away gives time = 90000, which is
        // about 90 one-second ticks. Long.valueOf throws NumberFormatException if the end time is
        // not numeric.
        long time = Long.valueOf(data.getEndtime()) * 1000 - System.currentTimeMillis();

        // A recycled holder may still be running the timer of the row it showed before; cancelling
        // it stops that timer from writing the old row's time into this view.
        if (holder.countDownTimer != null) holder.countDownTimer.cancel();

        //剩余时间大于0，则倒计时
        if (time > 0) {
            holder.countDownTimer = new CountDownTimer(time, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    holder.txt_remaining_time.setText("剩余: " + TimeTools.getCountTimeByLong(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    holder.txt_remaining_time.setText("剩余: 00:00:00");
                }
            }.start();
            countDownMap.put(holder.txt_remaining_time.hashCode(), holder.countDownTimer);
        } else {
            // Entries that have already ended show zero straight away and start no timer; any old
            // timer was already cancelled above.
            holder.txt_remaining_time.setText("剩余: 00:00:00");
        }


        // 创建拼团需要头像
        try {
            // Exceptions from the loader are caught and printed, so a failed image load does not
            // stop the rest of the row from binding.
            imageLoader.load(holder.img_several_head, data.getUser_photo(), null, 0, new Transformation[]{new GlideRoundTransUtils(mContext, 10)});
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.txt_several_name.setText(data.getUser_name());


        // Html.fromHtml turns the font tag into colour, so only the count and 人 appear in red; for
        // example, 3 renders 还差3人拼成 with 3人 coloured.
        String shop = "还差<font color='#ff4352'>" + data.getWorse_people() + "人</font>拼成";
        holder.txt_goto.setText(Html.fromHtml(shop));
        holder.layout_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // myOnClickListener must be set before the first tap; the position is the one
                // captured when this row was bound.
                myOnClickListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Both a null list and an empty list give zero rows.
        return mDatas != null && !mDatas.isEmpty() ? mDatas.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public CountDownTimer countDownTimer;
        private RelativeLayout layout_view;
        public TextView txt_goto, txt_several_name, txt_remaining_time;
        public ImageView img_several_head;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_several_name = itemView.findViewById(R.id.txt_several_name);
            txt_remaining_time = itemView.findViewById(R.id.txt_remaining_time);
            img_several_head = itemView.findViewById(R.id.img_several_head);
            txt_goto = itemView.findViewById(R.id.txt_goto);
            layout_view = itemView.findViewById(R.id.layout_view);
        }
    }

    //给外面一个接口来拿下标
    public interface MyOnClickListener {
        void onClick(int position);
    }
}
