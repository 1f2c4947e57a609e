/*
 * Binds the base_toolbar layout's views to typed fields. ActivityVoteEnrollBinding and
 * ActivityVoteListActivityBinding nest it through their include descriptors and drive its
 * invalidate and execute passes. It holds no variables and observes no fields, so its single dirty
 * flag only records a pending full invalidate.
 */
package com.braneza.xfxz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braneza.xfxz.R;

public class BaseToolbarBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 1 to 9 in the order the ids are put; slot 0 is the root, giving the array size of 10.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RelativeLayout layoutToolbar;
    @NonNull
    public final ImageView leftBtn;
    @NonNull
    public final TextView leftText;
    /**
     * invalidateAll sets only value 1; a parent's invalidateAll reaches here through its
     * baseToolbar.invalidateAll call.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final View right;
    @NonNull
    public final ImageView rightBtn;
    @NonNull
    public final TextView rightText;
    @NonNull
    public final ImageView titleImage;
    @NonNull
    public final RelativeLayout titleLayout;
    @NonNull
    public final TextView titleText;

    public BaseToolbarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observed local fields: the toolbar reacts to no field changes, and onFieldChange
        // returns false.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.layoutToolbar = (RelativeLayout) bindings[1];
        this.leftBtn = (ImageView) bindings[3];
        this.leftText = (TextView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the marker tag makes a later bind() on this root throw rather than create a
        // second binding.
        this.mboundView0.setTag(null);
        this.right = (View) bindings[6];
        this.rightBtn = (ImageView) bindings[4];
        this.rightText = (TextView) bindings[5];
        this.titleImage = (ImageView) bindings[8];
        this.titleLayout = (RelativeLayout) bindings[7];
        this.titleText = (TextView) bindings[9];
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Called by a parent's invalidateAll as well as on construction; it sets flag 1 and requests a
     * rebind, which for a nested toolbar goes through the parent.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    /**
     * The parents call this after checking their own flags, so a pending toolbar keeps the parent
     * pending too.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * No variables; every id returns true and the value is dropped.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the flag; a parent's executeBindingsOn call reaches this method when the toolbar
     * is pending.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static BaseToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BaseToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<BaseToolbarBinding>inflate(inflater, R.layout.base_toolbar, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static BaseToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BaseToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates standalone with no parent container and validates the root through bind().
        return bind(inflater.inflate(R.layout.base_toolbar, null, false), bindingComponent);
    }

    @NonNull
    public static BaseToolbarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BaseToolbarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view lacking this layout's marker tag, including a root this class already
        // bound, with a RuntimeException.
        if (!"layout/base_toolbar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new BaseToolbarBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_toolbar, 1);
        sViewsWithIds.put(R.id.left_text, 2);
        sViewsWithIds.put(R.id.left_btn, 3);
        sViewsWithIds.put(R.id.right_btn, 4);
        sViewsWithIds.put(R.id.right_text, 5);
        sViewsWithIds.put(R.id.right, 6);
        sViewsWithIds.put(R.id.title_layout, 7);
        sViewsWithIds.put(R.id.title_image, 8);
        sViewsWithIds.put(R.id.title_text, 9);
    }
}
