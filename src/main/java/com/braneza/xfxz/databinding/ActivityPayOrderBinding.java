/*
 * Gives the pay-order screen a typed object holding references to its amount, timer, detail and
 * pay-type views, an error view, and a nested toolbar binding. Construction fills an 11-slot array
 * from the two static tables and assigns final fields. Afterward only the toolbar binding is
 * observed, and its changes drive the dirty bits that executeBindings consumes. Instances come
 * from the static inflate or bind methods, which check the layout tag before building one.
 */
package com.braneza.xfxz.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityPayOrderBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 11 slots in total. The root in slot 0 includes base_toolbar, and its binding takes slot
        // 2.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(
                11);
        sIncludes.setIncludes(0, 
                new String[] {"base_toolbar"},
                new int[] {2},
                new int[] {com.braneza.xfxz.R.layout.base_toolbar});
        // Slot 2 is left to the toolbar, so view_error takes slot 1 and the ids continue from
        // view_content at 3 through order_pay_btn at 10.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.braneza.xfxz.R.id.view_error, 1);
        sViewsWithIds.put(com.braneza.xfxz.R.id.view_content, 3);
        sViewsWithIds.put(com.braneza.xfxz.R.id.order_remaining_time, 4);
        sViewsWithIds.put(com.braneza.xfxz.R.id.order_pay_money, 5);
        sViewsWithIds.put(com.braneza.xfxz.R.id.order_pay_money_name, 6);
        sViewsWithIds.put(com.braneza.xfxz.R.id.order_detail, 7);
        sViewsWithIds.put(com.braneza.xfxz.R.id.order_pay_type_name, 8);
        sViewsWithIds.put(com.braneza.xfxz.R.id.lltPayType, 9);
        sViewsWithIds.put(com.braneza.xfxz.R.id.order_pay_btn, 10);
    }
    // views
    @Nullable
    public final com.braneza.xfxz.databinding.BaseToolbarBinding baseToolbar;
    @NonNull
    public final android.widget.LinearLayout lltPayType;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView orderDetail;
    @NonNull
    public final android.widget.Button orderPayBtn;
    @NonNull
    public final android.widget.TextView orderPayMoney;
    @NonNull
    public final android.widget.TextView orderPayMoneyName;
    @NonNull
    public final android.widget.TextView orderPayTypeName;
    @NonNull
    public final android.widget.TextView orderRemainingTime;
    @NonNull
    public final android.widget.LinearLayout viewContent;
    @Nullable
    public final android.view.View viewError;
    public ActivityPayOrderBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves one observable slot, the toolbar binding, seen as local field id 0.
        super(bindingComponent, root, 1);
        // The traversal returns 11 entries, and each cast below assumes the widget type found at
        // that index.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.baseToolbar = (com.braneza.xfxz.databinding.BaseToolbarBinding) bindings[2];
        // Links the toolbar as a child so its own bindings run inside this binding's passes.
        setContainedBinding(this.baseToolbar);
        this.lltPayType = (android.widget.LinearLayout) bindings[9];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the tag that bind() matched, so setRootTag can attach this binding to the root.
        this.mboundView0.setTag(null);
        this.orderDetail = (android.widget.TextView) bindings[7];
        this.orderPayBtn = (android.widget.Button) bindings[10];
        this.orderPayMoney = (android.widget.TextView) bindings[5];
        this.orderPayMoneyName = (android.widget.TextView) bindings[6];
        this.orderPayTypeName = (android.widget.TextView) bindings[8];
        this.orderRemainingTime = (android.widget.TextView) bindings[4];
        this.viewContent = (android.widget.LinearLayout) bindings[3];
        this.viewError = (android.view.View) bindings[1];
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2 and schedules a first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any earlier bit such as 0x1; the toolbar is invalidated on its own
                // next.
                mDirtyFlags = 0x2L;
        }
        baseToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the writers' lock. If this binding has no bits set, the toolbar's
            // pending state decides the result.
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
        // Any id and any value, null included, is accepted and discarded, with true returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids other than 0 return false, meaning no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeBaseToolbar((com.braneza.xfxz.databinding.BaseToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBaseToolbar(com.braneza.xfxz.databinding.BaseToolbarBinding BaseToolbar, int fieldId) {
        // Only BR._all marks a change. Flags 0 become 0x1 and the method returns true; any other
        // field id returns false.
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
        // Taking and clearing the flags together keeps a change made during this pass for the next
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This layout's own views receive nothing; the pass only reaches the toolbar.
        executeBindingsOn(baseToolbar);
    }

    @NonNull
    public static ActivityPayOrderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Adds the default component, then delegates.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPayOrderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot true, the inflated view is added to root; either way, root supplies
        // its layout parameters.
        return android.databinding.DataBindingUtil.<ActivityPayOrderBinding>inflate(inflater, com.braneza.xfxz.R.layout.activity_pay_order, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPayOrderBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPayOrderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflated with no parent, then passed through bind so the tag is checked.
        return bind(inflater.inflate(com.braneza.xfxz.R.layout.activity_pay_order, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityPayOrderBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPayOrderBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null or foreign tag throws, with the actual tag in the message.
        if (!"layout/activity_pay_order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPayOrderBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): baseToolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
