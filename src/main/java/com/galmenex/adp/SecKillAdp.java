/*
 * Binds flash-sale product rows: cover image, name, current price, struck-through original price,
 * a sold-out or purchase-limit badge, a progress bar and a buy button. The button's text and
 * colors follow the activity stage. The purchased share arrives as a fraction string and is scaled
 * by 100 for the progress bar. Stages "1", "2" and "3" each decide which of the count, stage and
 * percentage texts are visible and what they say, and within stages "2" and "3" the share picks
 * the sub-case.
 */
package com.galmenex.adp;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.galmenex.R;
import com.galmenex.bean.SecKillInfo;
import com.galmenex.view.util.ImageLoader;
import com.galmenex.util.Util;

import java.util.List;

public class SecKillAdp extends CNBaseAdp<SecKillInfo> {
    ImageLoader imageLoader;


    //默认适配器
    public SecKillAdp(Context context, @Nullable List<SecKillInfo> data) {
        super(context, R.layout.adp_sec_kill, data);
        imageLoader = new ImageLoader(context);
    }

    public SecKillAdp(Context context, @Nullable List<SecKillInfo> data, View emptyView) {
        super(R.layout.adp_sec_kill, data, emptyView);
        imageLoader = new ImageLoader(context);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SecKillInfo item) {
        TextView textView = helper.getView(R.id.original_price);
        textView.setText("¥" + item.getPrice());
        helper.setText(R.id.name, item.getName());
        helper.setText(R.id.price, item.getPresent_price());
        // setFlags replaces the paint's flags with only the strike-through flag, and this happens
        // on every bind, so the original price is always struck out.
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        helper.setText(R.id.bai, item.getPercentage_purchased());
        ImageView img1 = helper.getView(R.id.img1);
        imageLoader.load((ImageView) helper.getView(com.cn.draberex.R.id.img), item.getCover_path());
        // Stock "0" shows the sold-out badge and takes priority. Otherwise is_buy "1" shows the
        // purchase-limit badge, and any other value hides the badge.
        if ("0".equals(item.getStock())) {
            img1.setVisibility(View.VISIBLE);
            img1.setImageResource(R.drawable.mall_spike_icon_finish);
        } else {
            img1.setVisibility(View.GONE);
            if ("1".equals(item.getIs_buy())) {
                img1.setVisibility(View.VISIBLE);
                img1.setImageResource(R.drawable.mall_spike_icon_limit);
            } else {
                img1.setVisibility(View.GONE);
            }
        }
        ProgressBar progressBar = helper.getView(R.id.progressBar);
        // The purchased share is a fraction, so "0.35" multiplied by 100 and truncated to int
        // gives a progress value of 35.
        progressBar.setProgress((int) Util.mul(item.getPercentage_purchased(), "100"));
        Log.e("999999", "" + (int) Util.mul(item.getPercentage_purchased(), "100"));

        TextView killNum = helper.getView(R.id.killNum);
        TextView killSec = helper.getView(R.id.killSec);
        TextView bai = helper.getView(R.id.bai);
        com.external.activeandroid.util.Log.e("9999999", item.getPercentage_purchased());
        //1，即将开始；2，已经开始，没拢完，3，已经拢完
        if ("1".equals(item.getActivity_process_status())) {
            killNum.setVisibility(View.GONE);
            killSec.setVisibility(View.VISIBLE);
            bai.setVisibility(View.GONE);
            killSec.setText("即将开始");
            Util.setProgressDrawable(progressBar, R.drawable.progress_false_detail);
            helper.setText(R.id.kill, "马上抢");
            helper.setBackgroundRes(R.id.kill, R.drawable.bg_gray_round);
            helper.setTextColor(R.id.kill, 0xffcccccc);
        } else if ("2".equals(item.getActivity_process_status())) {
            // In stage "2" the share checks run in order, and the share is parsed with
            // parseDouble, which throws on non-numeric text. A share above 0.9 is handled first,
            // so 0.95 shows 即将抢完. A share of 0 shows 已经开始. A share such as 0.5 falls through to
            // show the bought count and the percentage text from getPercentage_purchasedT.
            Util.setProgressDrawable(progressBar, R.drawable.progress_fund_detail);
            if ((Double.parseDouble(item.getPercentage_purchased()) > 0.9)) {
                killNum.setVisibility(View.GONE);
                killSec.setVisibility(View.VISIBLE);
                bai.setVisibility(View.GONE);
                killSec.setText("即将抢完");
                helper.setText(R.id.kill, "马上抢");
                helper.setBackgroundRes(R.id.kill, R.drawable.bg_green_round);
                helper.setTextColor(R.id.kill, 0xff34b815);

            } else if ((Double.parseDouble(item.getPercentage_purchased()) == 0)) {

                killNum.setVisibility(View.GONE);
                killSec.setVisibility(View.VISIBLE);
                bai.setVisibility(View.GONE);
                killSec.setText("已经开始");
                helper.setText(R.id.kill, "马上抢");
                helper.setBackgroundRes(R.id.kill, R.drawable.bg_green_round);
                helper.setTextColor(R.id.kill, 0xff34b815);
            } else if ((Double.parseDouble(item.getPercentage_purchased()) == 1)) {

                killNum.setVisibility(View.GONE);
                killSec.setVisibility(View.VISIBLE);
                bai.setVisibility(View.GONE);
                killSec.setText("已抢完");
                helper.setText(R.id.kill, "已抢完");
                helper.setBackgroundRes(R.id.kill, R.drawable.bg_gray_round);
                helper.setTextColor(R.id.kill, 0xffcccccc);
            } else {

                // Partly sold: the count, stage and percentage views are all visible, and the
                // stage text is emptied so only the count and percentage carry content.
                killNum.setVisibility(View.VISIBLE);
                killSec.setVisibility(View.VISIBLE);
                bai.setVisibility(View.VISIBLE);
                killSec.setText("");
                killNum.setText("已抢" + item.getBuy_stock() + "件");
                bai.setText(item.getPercentage_purchasedT());
                helper.setText(R.id.kill, "马上抢");
                helper.setBackgroundRes(R.id.kill, R.drawable.bg_green_round);
                helper.setTextColor(R.id.kill, 0xff34b815);

            }
        } else if ("3".equals(item.getActivity_process_status())) {
            // Stage "3" sets the inactive bar and gray button once for all its sub-cases. Its
            // first test is >= 0.9, so exactly 0.9 counts as nearly sold out here, unlike in stage
            // "2".
            Util.setProgressDrawable(progressBar, R.drawable.progress_false_detail);
            helper.setBackgroundRes(R.id.kill, R.drawable.bg_gray_round);
            helper.setTextColor(R.id.kill, 0xffcccccc);
            if ((Double.parseDouble(item.getPercentage_purchased()) >= 0.9)) {
                killNum.setVisibility(View.GONE);
                killSec.setVisibility(View.VISIBLE);
                bai.setVisibility(View.GONE);
                helper.setText(R.id.killSec, "即将抢完");
                helper.setText(R.id.kill, "马上抢");

            } else if ((Double.parseDouble(item.getPercentage_purchased()) == 0)) {

                killNum.setVisibility(View.GONE);
                killSec.setVisibility(View.VISIBLE);
                bai.setVisibility(View.GONE);
                killSec.setText("已经开始");
                helper.setText(R.id.kill, "马上抢");
            } else if ((Double.parseDouble(item.getPercentage_purchased()) == 1)) {

                killNum.setVisibility(View.GONE);
                killSec.setVisibility(View.VISIBLE);
                bai.setVisibility(View.GONE);
                helper.setText(R.id.killSec, "已抢完");
                helper.setText(R.id.kill, "已抢完");
            } else {
                killNum.setVisibility(View.VISIBLE);
                killSec.setVisibility(View.VISIBLE);
                bai.setVisibility(View.VISIBLE);
                killSec.setText("");
                helper.setText(R.id.killNum, "已抢" + item.getBuy_stock() + "件");
                // Here the percentage text is built from the fraction times 100 plus "%", rather
                // than from the getPercentage_purchasedT value used in stage "2".
                helper.setText(R.id.bai, Util.mul(item.getPercentage_purchased(), "100") + "%");
                helper.setText(R.id.kill, "马上抢");
            }
        }
    }
}
