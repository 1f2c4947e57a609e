/*
 * Binds the activity_notice layout to typed fields for the included toolbar, a notice text, a
 * RelativeLayout, a RecyclerView and a submit Button. The constructor fills a six-entry array
 * through mapBindings from the static tables. Slot 0 is the root, slot 1 is the base_toolbar
 * include, and slots 2 to 5 are the id-mapped views. The dirty flags follow only the toolbar, and
 * executeBindings clears them and forwards to the toolbar.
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

public class ActivityNoticeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final BaseToolbarBinding baseToolbar;
    /**
     * 1L is set when the toolbar reports field 0, 2L comes from invalidateAll, and 0 means nothing
     * is pending.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView noticeText;
    @NonNull
    public final RelativeLayout payRemarkEditLayout;
    @NonNull
    public final RecyclerView recyclerview;
    @NonNull
    public final Button submitBtn;

    /**
     * Maps six slots and casts each one. submitBtn is a Button here, so the view with id
     * submit_btn must be a Button, or construction throws ClassCastException. The 1 given to super
     * is the single observed field, the toolbar.
     */
    public ActivityNoticeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.baseToolbar = (BaseToolbarBinding)bindings[1];
        this.setContainedBinding(this.baseToolbar);
        this.rootLayout = (LinearLayout)bindings[0];
        // Clears the tag that bind checked on this view, so binding the same view again throws.
        this.rootLayout.setTag(null);
        this.noticeText = (TextView)bindings[3];
        this.payRemarkEditLayout = (RelativeLayout)bindings[2];
        this.recyclerview = (RecyclerView)bindings[4];
        this.submitBtn = (Button)bindings[5];
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * True while this binding has dirty bits or the toolbar still has pending bindings.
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
     * Sets the flags to 2L, replacing the constructor's -1L, invalidates the toolbar and requests
     * a rebind.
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
     * Field id 0 sets bit 1L and returns true. Other ids return false and request nothing.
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
     * Takes and resets the flags under the lock, then runs only the toolbar's pending bindings.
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
     * Returns true for any id without storing the value.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @NonNull
    public static ActivityNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityNoticeBinding>inflate(inflater, R.layout.activity_notice, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_notice, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityNoticeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws a RuntimeException unless the view's tag equals the notice layout tag exactly; a null
     * tag also throws.
     */
    @NonNull
    public static ActivityNoticeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if(!"layout/activity_notice_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityNoticeBinding(bindingComponent, view);
        }
    }

    static {
        // Size 6 matches mapBindings. pay_remark_edit_layout takes slot 2 and notice_text slot 3,
        // so bindings[3] becomes noticeText.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"base_toolbar"}, new int[]{1}, new int[]{R.layout.base_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pay_remark_edit_layout, 2);
        sViewsWithIds.put(R.id.notice_text, 3);
        sViewsWithIds.put(R.id.recyclerview, 4);
        sViewsWithIds.put(R.id.submit_btn, 5);
    }
}
