/*
 * Binds the activity_vote_list_activity layout to typed view fields and nests the base_toolbar
 * layout as a child binding. mapBindings fills a six-slot array from the static id table and
 * include descriptor, and the constructor casts each slot. The instance-locked dirty flags link
 * invalidateAll, onChangeBaseToolbar, hasPendingBindings and executeBindings. Each invalidate or
 * execute is also applied to the toolbar.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braneza.xfxz.R;

public class ActivityVoteListActivityBinding extends ViewDataBinding {
    /**
     * Declares that the base_toolbar include lands in slot 1, as a child of the root in slot 0.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final BaseToolbarBinding baseToolbar;
    @NonNull
    public final TextView noticeText;
    @NonNull
    public final RelativeLayout payRemarkEditLayout;
    @NonNull
    public final RecyclerView recyclerview;
    @NonNull
    public final Button submitBtn;
    /**
     * Value 1 means the toolbar object changed and value 2 means invalidate all; -1 leaves the
     * binding pending until the first pass.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityVoteListActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves local field 0 for observing the toolbar binding.
        super(bindingComponent, root, 1);
        // Size 6 is one past slot 5, the submit button, the highest index in the id table.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.baseToolbar = (BaseToolbarBinding) bindings[1];
        // Links the toolbar as a child, so its rebind requests route through this binding.
        this.setContainedBinding(this.baseToolbar);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.noticeText = (TextView) bindings[3];
        this.payRemarkEditLayout = (RelativeLayout) bindings[2];
        this.recyclerview = (RecyclerView) bindings[4];
        this.submitBtn = (Button) bindings[5];
        this.setRootTag(root);
        // Starts with a full invalidate, so an executeBindings pass is scheduled for both
        // bindings.
        this.invalidateAll();
    }

    /**
     * Assigns 2 rather than OR-ing, so any pending toolbar bit is folded into the full invalidate.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }

        this.baseToolbar.invalidateAll();
        this.requestRebind();
    }

    /**
     * Pending if this binding's flags are nonzero, or else if the toolbar still has work.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return this.baseToolbar.hasPendingBindings();
    }

    /**
     * No variables exist here, so every id returns true without storing the value.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeBaseToolbar((BaseToolbarBinding) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only fieldId 0 marks the toolbar dirty with value 1; other ids return false and change
     * nothing.
     */
    private boolean onChangeBaseToolbar(BaseToolbarBinding toolbarBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        }
    }

    /**
     * Resets the flags under the lock, then lets the toolbar execute its own bindings; this layout
     * sets no view properties itself.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        executeBindingsOn(this.baseToolbar);
    }

    @NonNull
    public static ActivityVoteListActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVoteListActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityVoteListActivityBinding>inflate(inflater, R.layout.activity_vote_list_activity, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityVoteListActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVoteListActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with a null parent and no attach returns the layout root, which bind() then
        // checks for its marker tag.
        return bind(inflater.inflate(R.layout.activity_vote_list_activity, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityVoteListActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVoteListActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The expected tag is cleared by the constructor, so an already bound view or a view from
        // a foreign layout raises RuntimeException.
        if (!"layout/activity_vote_list_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityVoteListActivityBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"base_toolbar"}, new int[]{1}, new int[]{R.layout.base_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pay_remark_edit_layout, 2);
        sViewsWithIds.put(R.id.notice_text, 3);
        sViewsWithIds.put(R.id.recyclerview, 4);
        sViewsWithIds.put(R.id.submit_btn, 5);
    }
}
