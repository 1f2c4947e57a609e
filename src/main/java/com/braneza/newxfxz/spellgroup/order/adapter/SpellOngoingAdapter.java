/*
 * Binds group-buy orders still waiting for members, using the same item layout as the completed
 * list. Each row is labelled "拼团中" and runs a countdown to the group's end time. Each holder keeps
 * at most one CountDownTimer, which is cancelled and replaced whenever the holder is rebound.
 * Every started timer is also stored in countDownMap so cancelAllTimers can stop them all at once.
 * Row taps go to the MyOnClickListener given to setMyOnClickListener.
 */
package com.braneza.newxfxz.spellgroup.order.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.Transformation;
import com.braneza.newxfxz.spellgroup.order.bean.SpellOrderBean;
import com.galmenex.view.util.ImageLoader;
import com.braneza.newxfxz.utils.TimeTools;
import com.braneza.xfxz.R;
import com.braneza.xfxz.utils.GlideRoundTransUtils;

import java.util.List;

//拼团中(未拼团成功)
public class SpellOngoingAdapter extends RecyclerView.Adapter<SpellOngoingAdapter.ViewHolder> {

    /**
     * Maps the hashCode of a row's remaining-time TextView to that row's latest timer. A holder
     * keeps its TextView, so rebinding overwrites that row's entry rather than adding a new one.
     */
    private SparseArray<CountDownTimer> countDownMap;
    private Context mContext;
    private List<SpellOrderBean.InfoBean> mDatas;
    private ImageLoader imageLoader;
    private MyOnClickListener myOnClickListener;

    public void setMyOnClickListener(MyOnClickListener myOnClickListener) {
        this.myOnClickListener = myOnClickListener;
    }

    public SpellOngoingAdapter(Context context, List<SpellOrderBean.InfoBean> datas) {
        this.mContext = context;
        this.mDatas = datas;
        countDownMap = new SparseArray<>();
        imageLoader = new ImageLoader(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_spell_order, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Cancels every timer in the map but leaves the entries in place. Stopped rows keep the last
     * text they showed.
     */
    public void cancelAllTimers() {
        if (countDownMap != null) {
            Log.e("TAG", "size :  " + countDownMap.size());
            int length = countDownMap.size();
            for (int i = 0; i < length; i++) {
                CountDownTimer cdt = countDownMap.get(countDownMap.keyAt(i));
                if (cdt != null) {
                    cdt.cancel();
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final SpellOrderBean.InfoBean data = mDatas.get(position);
        // endtime is in seconds, so it is scaled to milliseconds before now is subtracted. endtime
        // 1000600 with a clock of 1000000000 ms gives 600000 ms, a ten-minute countdown. An
        // endtime that is not a number throws NumberFormatException here.
        long time = (Long.valueOf(data.getEndtime()) * 1000) - System.currentTimeMillis();

        // A recycled holder may still run a timer for its previous order. Cancelling it first
        // stops that timer from writing the old countdown into this row.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
        }

        if (time > 0) {
            // Ticks every 1000 ms and shows the missing-member count with the time left as
            // formatted by TimeTools. onFinish drops the time and keeps only the count.
            holder.countDownTimer = new CountDownTimer(time, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    holder.txt_remaining_time.setText("还差" + data.getResidual_num() + "人," +
                            "剩余" + TimeTools.getCountTimeByLong(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    holder.txt_remaining_time.setText("还差" + data.getResidual_num() + "人");
                }
            }.start();

            // Only started timers are stored. An order that has already ended adds no entry.
            countDownMap.put(holder.txt_remaining_time.hashCode(), holder.countDownTimer);
        } else {
            // The end time has passed (time at or below zero), so no timer starts and only the
            // missing-member count is shown.
            holder.txt_remaining_time.setText("还差" + data.getResidual_num() + "人");

        }
        try {
            imageLoader.load(holder.img_goods, data.getProduct_pic_path(), new Transformation[]{new GlideRoundTransUtils(mContext, 10)});
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.txt_shop_name.setText(data.getSupplier_name());
        holder.txt_goods_name.setText(data.getPurch_name());
        holder.txt_goods_num.setText("x" + data.getBuy_nums());
        holder.txt_goods_money.setText("¥" + data.getProduct_price());
        holder.txt_all_money.setText("¥" + data.getReal_price() + "(运费¥" + data.getShipping_fee() + ")");
        // Every row in this adapter gets the same state label, whatever its order_status.
        holder.txt_shop_states.setText("拼团中");
        holder.layout_postage.setVisibility(data.getIs_upstairs().equals("1") ? View.VISIBLE : View.GONE);
        holder.txt_upstairs.setText("¥" + data.getUpstairs_fee());

        holder.layout_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called with no null check, so setMyOnClickListener must run
                // before rows can be tapped.
                myOnClickListener.onClick(position);
            }
        });

        holder.txt_invitation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getItemCount() {
        if (mDatas != null && !mDatas.isEmpty()) {
            return mDatas.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_goods;
        private TextView txt_shop_name;
        private TextView txt_shop_states;
        private TextView txt_goods_name;
        private TextView txt_goods_num;
        private TextView txt_goods_money;
        private TextView txt_upstairs;
        private TextView txt_all_money;
        private TextView txt_remaining_time;
        private TextView txt_invitation;
        private RelativeLayout layout_postage;
        private LinearLayout layout_view;
        /**
         * The timer now driving this row's txt_remaining_time, or null if none has been started on
         * this holder.
         */
        private CountDownTimer countDownTimer;

        public ViewHolder(View itemView) {
            super(itemView);
            img_goods = (ImageView) itemView.findViewById(R.id.img_goods);
            txt_shop_name = (TextView) itemView.findViewById(R.id.txt_shop_name);
            txt_shop_states = (TextView) itemView.findViewById(R.id.txt_shop_states);
            txt_goods_name = (TextView) itemView.findViewById(R.id.txt_goods_name);
            txt_goods_num = (TextView) itemView.findViewById(R.id.txt_goods_num);
            txt_goods_money = (TextView) itemView.findViewById(R.id.txt_goods_money);
            txt_upstairs = (TextView) itemView.findViewById(R.id.txt_upstairs);
            txt_all_money = (TextView) itemView.findViewById(R.id.txt_all_money);
            txt_remaining_time = (TextView) itemView.findViewById(R.id.txt_people_time);
            txt_invitation = (TextView) itemView.findViewById(R.id.txt_invitation);
            layout_postage = (RelativeLayout) itemView.findViewById(R.id.layout_postage);
            layout_view = (LinearLayout) itemView.findViewById(R.id.layout_linear_view);
        }
    }

    public interface MyOnClickListener {
        public void onClick(int positon);
    }
}
