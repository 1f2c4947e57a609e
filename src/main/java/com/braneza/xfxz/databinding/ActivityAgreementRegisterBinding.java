/*
 * Data-binding class for activity_agreement_register that maps the root LinearLayout, an included
 * base_toolbar binding and a WebView out of one inflated view tree. The layout declares no
 * variables, so the dirty flags only track the included toolbar, and a rebind just forwards to
 * that toolbar's binding. Instances come from the inflate overloads, which fall back to the
 * default component, or from bind, which requires the view to carry this layout's tag.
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
import android.webkit.WebView;
import android.widget.LinearLayout;

public class ActivityAgreementRegisterBinding extends ViewDataBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three binding slots: slot 0 is the root, which includes base_toolbar into slot 1, and
        // the web_view id maps to slot 2; mapBindings fills the array by these indices.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"base_toolbar"},
            new int[] {1},
            new int[] {com.braneza.xfxz.R.layout.base_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.braneza.xfxz.R.id.web_view, 2);
    }
    // views
    @NonNull
    public final WebView webView;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    public final BaseToolbarBinding baseToolbar;

    public ActivityAgreementRegisterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of observed local fields; field 0 is the included toolbar, which
        // onFieldChange routes to onChangeBaseToolbar.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.baseToolbar = (BaseToolbarBinding) bindings[1];
        // Links the included binding to this one so that executeBindingsOn below can drive its
        // rebinding.
        setContainedBinding(this.baseToolbar);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        this.webView = (WebView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets flag 1 (0x2), which maps to no variable, and also invalidates the toolbar
                // so both bindings rebind on the next pass.
                mDirtyFlags = 0x2L;
        }
        baseToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work is reported when either this binding's flags or the included toolbar's
            // pending state is set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (baseToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no variables in the layout, every id is answered with true and the value is
        // ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBaseToolbar((BaseToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBaseToolbar(BaseToolbarBinding BaseToolbar, int fieldId) {
        // Only a whole-object change (BR._all) marks flag 0 (0x1); any other toolbar field id
        // returns false and leaves the flags unchanged.
        if (fieldId == com.braneza.xfxz.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change marked during this rebind
            // is kept for the next pass; the copy is then unused because only the toolbar needs
            // rebinding.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(baseToolbar);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): baseToolbar
        flag 1 (0x2L): null
    flag mapping end*/
    @NonNull
    public static ActivityAgreementRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAgreementRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityAgreementRegisterBinding>inflate(inflater, com.braneza.xfxz.R.layout.activity_agreement_register, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityAgreementRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAgreementRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, so the tag check
        // below still applies.
        return bind(inflater.inflate(com.braneza.xfxz.R.layout.activity_agreement_register, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityAgreementRegisterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAgreementRegisterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag check rejects a view inflated from another layout; a mismatch throws and reports
        // the tag that was found.
        if (!"layout/activity_agreement_register_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAgreementRegisterBinding(bindingComponent, view);
    }
}
