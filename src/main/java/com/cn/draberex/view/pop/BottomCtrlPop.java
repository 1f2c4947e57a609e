/*
 * A full-dimming list pop built from CtrlItem entries: it hands the list and true to FilterPop and
 * registers the item-click callback.
 */
package com.cn.draberex.view.pop;

import android.app.Activity;

import com.cn.draberex.view.pop.common.CtrlItem;

import java.util.List;

/**
 * 底部操作列表弹窗（popTag 只用于调用方区分弹窗）
 */
public class BottomCtrlPop extends FilterPop {

    public BottomCtrlPop(Activity activity, List<CtrlItem> ctrlItemList, OnItemClickListener onItemClickListener, String popTag) {
        super(activity, ctrlItemList, true);
        setOnItemClickListener(onItemClickListener);
    }
}
