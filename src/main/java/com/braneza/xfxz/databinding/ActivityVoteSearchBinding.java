/*
 * Binds the activity_vote_search layout's views to typed fields, with no nested binding and no
 * variables. The static id table tells mapBindings which of eight slots each view fills, and the
 * constructor casts each slot into its field. The single dirty flag tracks only whether a full
 * invalidate is pending.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braneza.xfxz.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActivityVoteSearchBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 1 to 7; slot 0 is the root, so the constructor's array size of 8 is one past the last
     * slot.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final EditText etSearchShop;
    @NonNull
    public final RelativeLayout layoutViewBack;
    /**
     * Only value 1, set by invalidateAll, is used; -1 keeps the binding pending until the first
     * pass clears it.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView recyclerview;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final TextView searchNoticeText;
    @NonNull
    public final RelativeLayout searchShop;
    @NonNull
    public final TextView txtSearch;

    public ActivityVoteSearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields, which matches onFieldChange returning false for every id.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.etSearchShop = (EditText) bindings[3];
        this.layoutViewBack = (RelativeLayout) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout marker checked in bind(), so this view cannot be bound a second time
        // through bind().
        this.mboundView0.setTag(null);
        this.recyclerview = (RecyclerView) bindings[7];
        this.refreshLayout = (SmartRefreshLayout) bindings[5];
        this.searchNoticeText = (TextView) bindings[6];
        this.searchShop = (RelativeLayout) bindings[2];
        this.txtSearch = (TextView) bindings[4];
        this.setRootTag(root);
        // Schedules the first pass, which only clears the flag.
        this.invalidateAll();
    }

    /**
     * Sets the flag to 1 and asks the base class to schedule executeBindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    /**
     * Reads the flag under the same lock executeBindings uses to clear it, so the 64-bit long is
     * not read mid-write by another thread.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * No variables; any id returns true and nothing is kept.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No view property is set here, so a pass only marks the binding clean.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ActivityVoteSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVoteSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityVoteSearchBinding>inflate(inflater, R.layout.activity_vote_search, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityVoteSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVoteSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The null parent means the root is inflated without a container's layout params.
        return bind(inflater.inflate(R.layout.activity_vote_search, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityVoteSearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVoteSearchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws RuntimeException, quoting the tag found, for any view that is not the root of
        // this layout or was already bound.
        if (!"layout/activity_vote_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityVoteSearchBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_view_back, 1);
        sViewsWithIds.put(R.id.search_shop, 2);
        sViewsWithIds.put(R.id.et_search_shop, 3);
        sViewsWithIds.put(R.id.txt_search, 4);
        sViewsWithIds.put(R.id.refreshLayout, 5);
        sViewsWithIds.put(R.id.search_notice_text, 6);
        sViewsWithIds.put(R.id.recyclerview, 7);
    }
}
