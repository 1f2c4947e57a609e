/*
 * Base multi-type list adapter: subclasses register their layouts in addItemTypes, and rows of
 * TYPE_HEADER span the full width in grid or staggered layouts through FullSpanUtil. That span
 * handling is applied both when the adapter attaches and when each holder attaches.
 */
package com.braneza.newxfxz.base.cn;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;

import java.util.List;

public abstract class BaseHeaderAdp<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {

    // 头部和子布局对应的类型
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_DATA = 2;
    public static final int TYPE_BOTTOM = 3;

    public BaseHeaderAdp(List<T> data) {
        super(data);
        // This runs inside the constructor, before subclass field initialisers, so implementations
        // must not use the subclass's own instance fields.
        addItemTypes();
    }

    protected abstract void addItemTypes();

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // 头部类型占满整行
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, TYPE_HEADER);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        FullSpanUtil.onViewAttachedToWindow(holder, this, TYPE_HEADER);
    }
}
