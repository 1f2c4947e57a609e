// Generated-code stand-in: data binding class for layout popwindow_choose_image (id-mapped views only, no variables).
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

import com.braneza.xfxz.R;

/**
 * Binds the choose-image popup layout by its root view alone: no views are mapped by id and no
 * variables exist. The binding keeps only a dirty flag, which invalidateAll sets and
 * executeBindings clears.
 */
public class PopwindowChooseImageBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Left empty: no view in this layout is mapped by id, so only the root is looked up.
        sViewsWithIds = new SparseIntArray();
    }
    @NonNull
    private final View mboundView0;
    /**
     * All bits set at first, so the binding counts as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public PopwindowChooseImageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // An array size of 1 holds only the root at index 0, since the id map is empty.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (View) bindings[0];
        // Clears the layout tag that bind checked, so a later bind of this same view throws.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so DataBindingUtil can find it from the view.
        setRootTag(root);
        // Queues the first, flag-only pass of executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Guarded by the binding's own lock, like every access to mDirtyFlags here.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id but keeps nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no observable is registered, so nothing can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the pending flag; no view value is set.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static PopwindowChooseImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PopwindowChooseImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates and binds together; root and attachToRoot decide where the view
        // ends up.
        return DataBindingUtil.<PopwindowChooseImageBinding>inflate(inflater, R.layout.popwindow_choose_image, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PopwindowChooseImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PopwindowChooseImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks the tag through bind.
        return bind(inflater.inflate(R.layout.popwindow_choose_image, null, false), bindingComponent);
    }
    @NonNull
    public static PopwindowChooseImageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PopwindowChooseImageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Passes only for a view freshly inflated from this layout; any other tag, including the
        // null left after a first bind, throws.
        if (!"layout/popwindow_choose_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PopwindowChooseImageBinding(bindingComponent, view);
    }
}
