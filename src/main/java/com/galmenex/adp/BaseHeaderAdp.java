/*
 * Base for multi-type adapters whose header rows must span the full width of a grid or staggered
 * layout. Subclasses register their row types, and the base applies FullSpanUtil's full-span rule
 * on both attach hooks.
 */
package com.galmenex.adp;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;

import java.util.List;

public abstract class BaseHeaderAdp<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {

    public static final int TYPE_HEADER = 1;
    public static final int TYPE_DATA = 2;
    public static final int TYPE_BOTTOM = 3;

    public BaseHeaderAdp(List<T> data) {
        super(data);
        // This runs inside the base constructor, before a subclass's own fields are initialised.
        // An implementation should only register item types and must not rely on its own fields.
        addItemTypes();
    }

    protected abstract void addItemTypes();

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only rows of TYPE_HEADER are given the full span here. TYPE_DATA and TYPE_BOTTOM rows
        // keep the layout's normal span.
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, TYPE_HEADER);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        FullSpanUtil.onViewAttachedToWindow(holder, this, TYPE_HEADER);
    }

}
