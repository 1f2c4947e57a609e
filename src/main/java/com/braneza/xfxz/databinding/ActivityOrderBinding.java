/*
 * Binds the activity_order layout to typed fields: a root LinearLayout with the included
 * base_toolbar, a SmartRefreshLayout and a RecyclerView. The constructor fills a four-slot array
 * through mapBindings using the static include and id tables. It then clears the root tag,
 * registers itself on the root and invalidates. Only the toolbar is observed, so the dirty flags
 * record toolbar changes, and executeBindings forwards to the toolbar's pass.
 */
package com.braneza.xfxz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.braneza.xfxz.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActivityOrderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final BaseToolbarBinding baseToolbar;
    /**
     * 1L means the toolbar changed, 2L means fully invalidated, and 0 means nothing is pending.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView recycle;
    /**
     * Slot 2, mapped from R.id.refreshLayout; the list recycle sits in slot 3.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * The 1 passed to super is the one observed field, the toolbar. Each cast must match the slot
     * in the static table, or construction throws ClassCastException.
     */
    public ActivityOrderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.baseToolbar = (BaseToolbarBinding)bindings[1];
        this.setContainedBinding(this.baseToolbar);
        this.rootLayout = (LinearLayout)bindings[0];
        // Clears the tag that bind checked, so a repeated bind on this view throws.
        this.rootLayout.setTag(null);
        this.recycle = (RecyclerView)bindings[3];
        this.refreshLayout = (SmartRefreshLayout)bindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * True while this binding has dirty bits or the toolbar has pending bindings.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }

        if(this.baseToolbar.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Replaces the constructor's -1L with 2L, invalidates the toolbar and requests a rebind.
     */
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2L;
        }

        this.baseToolbar.invalidateAll();

        this.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onChangeBaseToolbar((BaseToolbarBinding)object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only field id 0 marks bit 1L and requests a rebind; any other id returns false.
     */
    private boolean onChangeBaseToolbar(BaseToolbarBinding BaseToolbar, int fieldId) {
        if(fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        }
    }

    /**
     * Resets the flags under the lock, so later changes form a new set, then runs the toolbar's
     * bindings.
     */
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        this.executeBindingsOn(this.baseToolbar);

    }

    /**
     * Returns true for any id and stores nothing.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @NonNull
    public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityOrderBinding>inflate(inflater, R.layout.activity_order, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_order, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityOrderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOrderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws a RuntimeException with the found tag unless it exactly equals the order layout's
        // tag.
        if(!"layout/activity_order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityOrderBinding(bindingComponent, view);
        }
    }

    static {
        // Size 4 covers the root at 0, the toolbar include at 1, refreshLayout at 2 and recycle at
        // 3. A slot change here needs the same change in the constructor casts.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"base_toolbar"}, new int[]{1}, new int[]{R.layout.base_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refreshLayout, 2);
        sViewsWithIds.put(R.id.recycle, 3);
    }
}
