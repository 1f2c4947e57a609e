/*
 * Shows a popup of classification labels below a top area and reports the one the user picks. The
 * constructor lays out one label per ClassificationInfo by name and selects those whose check flag
 * is set. A click on an unchecked label moves the check flag to it in the shared list, closes the
 * popup and tells the listener. The list's flags are the state shared with the caller, and
 * notifyDataSetChanged redraws the selection from them.
 */
package com.galmenex.view.pop;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.cn.draberex.view.pop.BasePop;
import com.galmenex.R;
import com.galmenex.bean.ClassificationInfo;
import com.galmenex.util.Util;
import com.donkingliang.labels.LabelsView;

import java.util.ArrayList;
import java.util.List;

public class MainTopClassificationPop extends BasePop {

    private LabelsView labelsView;

    private List<ClassificationInfo> classificationInfoList;

    private OnClassificationCheckListener mOnClassificationCheckListener;

    public MainTopClassificationPop(int topHeight, Activity baseActivity, final List<ClassificationInfo> classificationInfoList, OnClassificationCheckListener onClassificationCheckListener) {
        super(baseActivity, R.layout.pop_main_top_classification_galmenex, false);
        // Fills the screen below the top area; for example, a 1920 pixel screen with a topHeight
        // of 300 gives a 1620 pixel popup.
        setHeight(Util.getScreenHeight(baseActivity) - topHeight);
        labelsView = getContentView().findViewById(R.id.labelsView);
        this.mOnClassificationCheckListener = onClassificationCheckListener;
        this.classificationInfoList = classificationInfoList;

        // Both the more-classification bar and the empty space close the popup without changing
        // the selection.
        getContentView().findViewById(R.id.lltMoreClassification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPop();
            }
        });

        getContentView().findViewById(R.id.viewSpace).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPop();
            }
        });


        labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // Reads the field rather than the constructor argument, so a list swapped in by
                // setClassificationInfoList is used. The label position must still index that
                // list.
                List<ClassificationInfo> classificationInfoList = MainTopClassificationPop.this.classificationInfoList;
                // A click on the label that is already checked does nothing and leaves the popup
                // open.
                if (!classificationInfoList.get(position).isCheck()) {
                    // Clearing every flag before setting the clicked one leaves exactly one
                    // checked item.
                    for (ClassificationInfo classificationInfo : classificationInfoList) {
                        classificationInfo.setCheck(false);
                    }
                    classificationInfoList.get(position).setCheck(true);
                    dismiss();
                    if (mOnClassificationCheckListener != null) {
                        mOnClassificationCheckListener.onCheck(position, classificationInfoList.get(position));
                    }
                }
            }
        });

        List<String> list = new ArrayList<>();
        List<Integer> checkList = new ArrayList<>();
        // Names and checked indices are collected in one pass; for example, flags false, true,
        // false give the selection [1].
        for (int i = 0; i < classificationInfoList.size(); i++) {
            list.add(classificationInfoList.get(i).getName());
            if (classificationInfoList.get(i).isCheck()) {
                checkList.add(i);
            }
        }

        labelsView.setLabels(list);
        labelsView.setSelects(checkList);
    }

    /**
     * Only the selection is redrawn from the current flags; the label names set in the constructor
     * stay as they are.
     */
    public void notifyDataSetChanged() {

        List<Integer> checkList = new ArrayList<>();
        for (int i = 0; i < classificationInfoList.size(); i++) {
            if (classificationInfoList.get(i).isCheck()) {
                checkList.add(i);
            }
        }
        labelsView.setSelects(checkList);
    }

    /**
     * Swaps only the reference and redraws nothing. The new list should match the labels in size
     * and order, because clicks index it by label position, and notifyDataSetChanged is needed to
     * show its flags.
     */
    public void setClassificationInfoList(List<ClassificationInfo> classificationInfoList) {
        this.classificationInfoList = classificationInfoList;

    }


    public interface OnClassificationCheckListener {
        void onCheck(int position, ClassificationInfo classificationInfo);
    }
}
