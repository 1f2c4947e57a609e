/*
 * Lists classification names in a popup. The checked one is drawn with primary-colored text on a
 * solid round white background, and the others with white text on a white-bordered background.
 */
package com.galmenex.adp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.galmenex.R;
import com.galmenex.bean.ClassificationInfo;

import java.util.List;

public class MainPopClassificationAdp extends CNBaseAdp<ClassificationInfo> {

    public MainPopClassificationAdp(Context context, @Nullable List<ClassificationInfo> data) {
        super(context, R.layout.adp_main_pop_classification_galmenex, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ClassificationInfo item) {
        // Text color and background are set together in both branches, since a recycled row may
        // come from the other state.
        if (item.isCheck()) {
            helper.setTextColor(R.id.txtClassification, getContext().getResources().getColor(R.color.colorPrimary));
            helper.setBackgroundRes(R.id.txtClassification, R.drawable.bg_round_white);
        } else {
            helper.setTextColor(R.id.txtClassification, getContext().getResources().getColor(android.R.color.white));
            helper.setBackgroundRes(R.id.txtClassification, R.drawable.bg_round_white_border);
        }
        helper.setText(R.id.txtClassification, item.getName());
    }
}
