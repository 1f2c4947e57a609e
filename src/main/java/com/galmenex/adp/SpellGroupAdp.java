/*
 * Binds a group-buy product card: image, name, struck-through original price, group price, group
 * size, stock and a progress bar. It also sets a status text, picked by the first matching case in
 * convert, and a join button whose look depends on whether the group is over.
 */
package com.galmenex.adp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.galmenex.R;
import com.galmenex.bean.SpellGroupInfo;
import com.galmenex.view.util.ImageLoader;

import java.util.List;

public class SpellGroupAdp extends CNBaseAdp<SpellGroupInfo> {


    ImageLoader imageLoader;

    public SpellGroupAdp(Context context, @Nullable List<SpellGroupInfo> data) {
        super(context, R.layout.adp_spell_group, data);
        imageLoader = new ImageLoader(context);

    }

    public SpellGroupAdp(Context context, @Nullable List<SpellGroupInfo> data, View emptyView) {
        super(R.layout.adp_spell_group, data, emptyView);
        imageLoader = new ImageLoader(context);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SpellGroupInfo item) {
        TextView textView = (TextView) helper.getView(R.id.original_price);

        textView.setText("¥" + item.getPrice());

        helper.setText(R.id.name, item.getName());

        helper.setText(R.id.price, item.getPurch_price());

        helper.setText(R.id.spell_group_number, item.getOne_purch_nums() +"人团价");


        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);


        ProgressBar progressBar = helper.getView(R.id.progressBar);
        helper.setProgress(R.id.progressBar, item.getProgress());

        TextView spellNum = helper.getView(R.id.spellNum);
        TextView spell_Src = helper.getView(R.id.spell_Src);
        TextView percentage = helper.getView(R.id.percentage);

        helper.setText(R.id.stock, "剩余" + item.getStock_num() + "件");
        // Cases are checked in order: sales equal to stock means sold out, sales of "0" means just
        // started, and progress above 90 means nearly sold out. Otherwise the sold count and
        // percentage are shown. Example: sales "0" and stock "0" match the first case, so the card
        // shows sold out, not started.
        if (item.getPurch_sales_sum().equals(item.getPurch_stock_sum())) {
            spellNum.setVisibility(View.GONE);
            spell_Src.setVisibility(View.VISIBLE);
            percentage.setVisibility(View.GONE);
            spell_Src.setText("已拼完");
        } else if ("0".equals(item.getPurch_sales_sum())) {
            spellNum.setVisibility(View.GONE);
            spell_Src.setVisibility(View.VISIBLE);
            percentage.setVisibility(View.GONE);
            spell_Src.setText("已经开始");
        } else if (item.getProgress() > 90) {
            spellNum.setVisibility(View.GONE);
            spell_Src.setVisibility(View.VISIBLE);
            percentage.setVisibility(View.GONE);
            spell_Src.setText("即将拼完");
        } else {
            spellNum.setVisibility(View.VISIBLE);
            spell_Src.setVisibility(View.VISIBLE);
            percentage.setVisibility(View.VISIBLE);
            // The status text is cleared here because a recycled card may still hold a label from
            // an earlier case.
            spell_Src.setText("");
            spellNum.setText("已拼" + item.getPurch_sales_sum() + "件");
            percentage.setText(item.getProgress() + "%");
        }

        imageLoader.load((ImageView) helper.getView(com.cn.draberex.R.id.img), item.getCover_path());

        // Only an is_over value of "1" gives the gray finished button; any other value shows the
        // green join button.
        if ("1".equals(item.getIs_over())) {
            helper.setBackgroundRes(R.id.spell, R.drawable.bg_gray_round);
            helper.setTextColor(R.id.spell, Color.LTGRAY);
            helper.setText(R.id.spell, "已拼完");
        } else {
            helper.setBackgroundRes(R.id.spell, R.drawable.bg_green_round);
            helper.setTextColor(R.id.spell, 0xFF05E870);
            helper.setText(R.id.spell, "去拼团");
        }

    }
}
