/*
 * Binds group-buy entries into RecyclerView rows, each with a live countdown to its end time, two
 * images, a count still needed and two prices. Each bind cancels the holder's previous
 * CountDownTimer before it starts a new one, so a recycled row never shows an older item's
 * countdown. Every started timer is also recorded in countDownMap, and cancelAllTimers walks that
 * map to stop them all. Timers keep ticking until they finish or are cancelled, so cancelAllTimers
 * is the way to stop them once the list is no longer shown. setMyOnClickListener must be called
 * before any row is tapped, because the click handler calls the listener without a null check.
 */
package com.braneza.newxfxz.spellgroup.shop.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braneza.newxfxz.spellgroup.shop.bean.SpellGroupShopBean;
import com.galmenex.view.util.ImageLoader;
import com.braneza.newxfxz.utils.TimeTools;
import com.braneza.xfxz.R;
import com.braneza.xfxz.utils.GlideRoundTransUtils;

import java.util.List;

public class SpellShopTopAdapter extends RecyclerView.Adapter<SpellShopTopAdapter.ViewHolder> {

    /**
     * Holds the caller's list itself rather than a copy, so edits the caller makes are seen here
     * once the adapter is notified.
     */
    private List<SpellGroupShopBean.PurchInfoListBean> mDatas;
    private Context mContext;
    private ImageLoader imageLoader;
    /**
     * The key is the hashCode of a holder's countdown TextView. A holder keeps its TextView, so
     * rebinding that holder replaces its own entry, and the map grows only with the number of
     * holders created.
     */
    private SparseArray<CountDownTimer> countDownMap;

    private MyOnClickListener myOnClickListener;

    public void setMyOnClickListener(MyOnClickListener myOnClickListener) {
        this.myOnClickListener = myOnClickListener;
    }

    public SpellShopTopAdapter(Context context, List<SpellGroupShopBean.PurchInfoListBean> data) {
        mContext = context;
        mDatas = data;
        countDownMap = new SparseArray<>();
        imageLoader = new ImageLoader(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_spell_shop_top, parent, false);
        return new ViewHolder(view);
    }


    /**
     * Cancels by index over keyAt but leaves the entries in the map, so the map still holds the
     * cancelled timers afterwards.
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
    public void onBindViewHolder(ViewHolder holder, final int position) {
        SpellGroupShopBean.PurchInfoListBean data = mDatas.get(position);


        // endtime is read as epoch seconds, converted to milliseconds and reduced by the current
        // time. For example, an end 90 seconds ahead gives 90000. A null or non-numeric endtime
        // makes Long.valueOf throw here.
        long time = Long.valueOf(data.getEndtime()) * 1000 - System.currentTimeMillis();

        // Without this, the old timer would keep writing the previous item's time into the reused
        // TextView.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
        }// if a countDownTimer exists, cancel it.

        // A time of zero or less means the end has passed, so no timer starts and the text is
        // cleared.
        if (time > 0) {
            // Ticks every 1000 ms. Each tick formats the remaining milliseconds with TimeTools,
            // and finishing clears the text.
            holder.countDownTimer = new CountDownTimer(time, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    holder.txt_remaining_time.setText(TimeTools.getCountTimeByLong(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    holder.txt_remaining_time.setText("");
                }
            }.start();
            //save a countdown timer into map.
            countDownMap.put(holder.txt_remaining_time.hashCode(), holder.countDownTimer);
        } else {
            holder.txt_remaining_time.setText("");
        }

        // If the first load throws, the avatar load is skipped, but the text fields below are
        // still set.
        try {
            imageLoader.load(holder.img_spell_group_shop_head, data.getProduct_pic_path(), new GlideRoundTransUtils(mContext, 10));
            imageLoader.load(holder.head_tuan, data.getHeadimg(), new GlideRoundTransUtils(mContext, 10));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For example, remain "2" shows "还差2人". Prices are shown after ¥ without numeric parsing.
        holder.txt_people.setText("还差" + data.getRemain() + "人");
        holder.txt_spell_group_shop_money.setText("¥" + data.getPurch_price());
        holder.txt_spell_group_shop_discount.setText("¥" + data.getSingle_price());
        // Each bind installs a new listener that reports the position passed to this call.
        holder.layout_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myOnClickListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so nothing is bound.
        return (mDatas != null && !mDatas.isEmpty()) ? mDatas.size() : 0;
    }

    public interface MyOnClickListener {
        public void onClick(int position);
    }

    /**
     * Keeps the row's CountDownTimer so the next bind of this holder can cancel it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private CountDownTimer countDownTimer;

        private ImageView img_spell_group_shop_head;
        private TextView txt_people;
        private TextView txt_spell_group_shop_money;
        private TextView txt_spell_group_shop_discount;
        private ImageView head_tuan;
        private TextView txt_remaining_time;
        private RelativeLayout layout_view;

        public ViewHolder(View itemView) {
            super(itemView);

            img_spell_group_shop_head = itemView.findViewById(R.id.img_spell_group_shop_head);
            txt_people = itemView.findViewById(R.id.txt_people);
            txt_spell_group_shop_money = itemView.findViewById(R.id.txt_spell_group_shop_money);
            txt_spell_group_shop_discount = itemView.findViewById(R.id.txt_spell_group_shop_discount);
            head_tuan = itemView.findViewById(R.id.head_tuan);
            // The countdown text is written to the view with id txt_many_people, so
            // item_spell_shop_top must contain that id.
            txt_remaining_time = itemView.findViewById(R.id.txt_many_people);
            // This RelativeLayout is the click target for the whole row.
            layout_view = itemView.findViewById(R.id.layout_relative_view);
        }
    }
}
