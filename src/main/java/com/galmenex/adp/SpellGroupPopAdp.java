/*
 * Lists open groups for a product in a popup. Each row shows the organiser's avatar and nickname,
 * the number of people still missing, a remaining-time label and a join button that hands the
 * group id to the SpellGroupPop. A Timer started in the constructor ticks once a second. Each tick
 * posts to the handler, which lowers every item's countdown by one and rebinds all rows, so the
 * labels count down. destroy must be called to stop the Timer.
 */
package com.galmenex.adp;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.galmenex.R;
import com.galmenex.bean.GoodsDetailPageInfo;
import com.galmenex.view.util.ImageLoader;
import com.galmenex.util.Util;
import com.galmenex.view.pop.SpellGroupPop;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SpellGroupPopAdp extends CNBaseAdp<GoodsDetailPageInfo.PurchInfo> {


    ImageLoader imageLoader;
    private SpellGroupPop spellGroupPop;
    private Timer timer;
    private SparseArray<CountDownTimer> countDownMap;

    /**
     * The Handler is tied to the looper of the thread that builds the adapter, so data changes and
     * refreshes run there rather than on the Timer thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            for (GoodsDetailPageInfo.PurchInfo purchInfo : getData()) {
                purchInfo.setActivity_count_down(purchInfo.getActivity_count_down() - 1);
            }
            notifyDataSetChanged();

        }
    };

    public SpellGroupPopAdp(Context context, @Nullable List<GoodsDetailPageInfo.PurchInfo> data, SpellGroupPop spellGroupPop) {
        super(context, R.layout.adp_purch_pop, data);
        imageLoader = new ImageLoader(context);
        this.spellGroupPop = spellGroupPop;
        countDownMap = new SparseArray<>();
        time();

    }


    /**
     * Any earlier Timer is cancelled first so ticks do not double up. The first tick fires
     * immediately, then one follows every 1000 ms.
     */
    private void time() {
        try {
            if (timer != null) {
                timer.cancel(); // 将原任务从队列中移除
                timer = null;
            }
        } catch (Exception e) {

        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, 0, 1000);
    }

    public void destroy() {
        if (timer != null) {
            timer.cancel(); // 将原任务从队列中移除
            timer = null;
        }
    }

    /**
     * Cancels each non-null CountDownTimer stored in countDownMap.
     */
    public void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }
        int length = countDownMap.size();
        for (int i = 0; i < length; i++) {
            CountDownTimer cdt = countDownMap.get(countDownMap.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }

        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GoodsDetailPageInfo.PurchInfo item) {
        ImageView imgAvatar = helper.getView(R.id.imgAvatar);
        imageLoader.load(imgAvatar, item.getHeadimg(), R.drawable.my_head);
        TextView txtNickname = helper.getView(R.id.txtNickname);
        txtNickname.setText(item.getUser_nickname());

        TextView purch_differ_num = helper.getView(R.id.purch_differ_num);
        purch_differ_num.setText(item.getPurch_differ_num() + "人");

        TextView activity_count_down = helper.getView(R.id.activity_count_down);
        CountDownTimer countDownTimer = null;
        // The countdown is in seconds and is multiplied by 1000 for the formatter; for example, 65
        // becomes 65000. Zero or below shows the ended text instead.
        if (item.getActivity_count_down() > 0) {
            Util.getDuration(helper.getView(R.id.activity_count_down), item.getActivity_count_down() * 1000);
        } else {
            helper.setText(R.id.activity_count_down, "活动已结束");
        }
        countDownMap.put(activity_count_down.hashCode(), countDownTimer);

        TextView spellTo = helper.getView(R.id.spellTo);
        spellTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spellGroupPop.to(item.getPurch_list_id());
            }
        });


    }
}
