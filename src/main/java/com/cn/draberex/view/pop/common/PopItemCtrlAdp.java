/*
 * Adapts a CtrlItem list to a ListView, drawing each row as a CheckedTextView whose tick appears
 * only when the item is checked. The list is held by reference, so changes to it show after
 * notifyDataSetChanged.
 */
package com.cn.draberex.view.pop.common;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.cn.draberex.R;
import com.cn.draberex.util.CNUtil;

import java.util.List;

/**
 * 弹窗列表适配器，选中项显示勾选
 */
public class PopItemCtrlAdp extends BaseAdapter {
    private final Activity activity;
    private final List<CtrlItem> ctrlItemList;

    public PopItemCtrlAdp(Activity activity, List<CtrlItem> ctrlItemList) {
        this.activity = activity;
        this.ctrlItemList = ctrlItemList;
    }

    @Override
    public int getCount() {
        return ctrlItemList.size();
    }

    @Override
    public CtrlItem getItem(int position) {
        return ctrlItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView txtItem = (CheckedTextView) convertView;
        // Rows are built once and reused; every recycled row is rebound below.
        if (txtItem == null) {
            txtItem = new CheckedTextView(activity);
            txtItem.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    activity.getResources().getDimensionPixelOffset(R.dimen.item_height)));
            txtItem.setGravity(Gravity.CENTER_VERTICAL);
            txtItem.setPadding(CNUtil.dip2px(15), 0, CNUtil.dip2px(15), 0);
            txtItem.setCheckMarkDrawable(android.R.drawable.checkbox_on_background);
        }
        CtrlItem item = getItem(position);
        txtItem.setText(item.getName());
        txtItem.setChecked(item.isChecked());
        // mutate gives this row its own drawable state, so the alpha change does not leak to rows
        // sharing the resource. Alpha 0 hides the tick but keeps its space, so text does not shift
        // between checked and unchecked rows.
        txtItem.getCheckMarkDrawable().mutate().setAlpha(item.isChecked() ? 255 : 0);
        return txtItem;
    }
}
