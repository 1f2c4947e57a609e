/*
 * Gives the order-evaluation screen a typed object with a direct reference to each of its views,
 * plus a nested binding for the included toolbar. The constructor walks the inflated tree once and
 * fills an 18-slot array using the two static tables. It then casts each slot into a final field.
 * The only observed object is the toolbar binding: a change to it sets a dirty bit, and the next
 * executeBindings pass clears the bits and hands the work to the toolbar. Callers enter through
 * the static inflate and bind methods, and bind rejects any view whose tag names another layout.
 */
package com.braneza.xfxz.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityOrderEvaluateBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 18 is the total slot count and must equal the count passed to mapBindings. The
        // setIncludes call says that the view in slot 0 holds one base_toolbar layout, whose
        // binding goes into slot 1.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(
                18);
        sIncludes.setIncludes(0, 
                new String[] {"base_toolbar"},
                new int[] {1},
                new int[] {com.braneza.xfxz.R.layout.base_toolbar});
        // Maps each view id to its slot, so rider_image goes to slot 2 and submit_btn to slot 17.
        // Slots 0 (root) and 1 (toolbar) are absent because they are resolved another way.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.braneza.xfxz.R.id.rider_image, 2);
        sViewsWithIds.put(com.braneza.xfxz.R.id.rider_name_layout, 3);
        sViewsWithIds.put(com.braneza.xfxz.R.id.rider_name, 4);
        sViewsWithIds.put(com.braneza.xfxz.R.id.rider_name_image, 5);
        sViewsWithIds.put(com.braneza.xfxz.R.id.rider_time, 6);
        sViewsWithIds.put(com.braneza.xfxz.R.id.rider_radiogroup, 7);
        sViewsWithIds.put(com.braneza.xfxz.R.id.rider_radio_btn1, 8);
        sViewsWithIds.put(com.braneza.xfxz.R.id.rider_radio_btn2, 9);
        sViewsWithIds.put(com.braneza.xfxz.R.id.rider_radio_btn3, 10);
        sViewsWithIds.put(com.braneza.xfxz.R.id.rider_multi_choose, 11);
        sViewsWithIds.put(com.braneza.xfxz.R.id.shop_image, 12);
        sViewsWithIds.put(com.braneza.xfxz.R.id.shop_name, 13);
        sViewsWithIds.put(com.braneza.xfxz.R.id.use_user_name, 14);
        sViewsWithIds.put(com.braneza.xfxz.R.id.shop_xlhratingbar, 15);
        sViewsWithIds.put(com.braneza.xfxz.R.id.shop_multi_choose, 16);
        sViewsWithIds.put(com.braneza.xfxz.R.id.submit_btn, 17);
    }
    // views
    @Nullable
    public final com.braneza.xfxz.databinding.BaseToolbarBinding baseToolbar;
    /**
     * Root LinearLayout taken from slot 0; kept private, unlike the other views.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.ImageView riderImage;
    @NonNull
    public final android.support.v7.widget.RecyclerView riderMultiChoose;
    @NonNull
    public final android.widget.TextView riderName;
    @NonNull
    public final android.widget.ImageView riderNameImage;
    @NonNull
    public final android.widget.LinearLayout riderNameLayout;
    @NonNull
    public final android.widget.RadioButton riderRadioBtn1;
    @NonNull
    public final android.widget.RadioButton riderRadioBtn2;
    @NonNull
    public final android.widget.RadioButton riderRadioBtn3;
    @NonNull
    public final android.widget.RadioGroup riderRadiogroup;
    @NonNull
    public final android.widget.TextView riderTime;
    @NonNull
    public final com.cn.draberex.view.shape_imgview.CustomShapeImageView shopImage;
    @NonNull
    public final android.support.v7.widget.RecyclerView shopMultiChoose;
    @NonNull
    public final android.widget.TextView shopName;
    @NonNull
    public final com.xingliuhua.xlhratingbar.XLHRatingBar shopXlhratingbar;
    @NonNull
    public final android.widget.Button submitBtn;
    @NonNull
    public final android.widget.TextView useUserName;
    public ActivityOrderEvaluateBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument reserves one observable local field, the toolbar binding, which
        // onFieldChange later receives as id 0.
        super(bindingComponent, root, 1);
        // One traversal of root returns 18 entries. Each cast below must match the widget actually
        // found at that slot, or construction fails with a ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.baseToolbar = (com.braneza.xfxz.databinding.BaseToolbarBinding) bindings[1];
        // Registers the toolbar as a child binding so that its pending work runs as part of this
        // binding's passes.
        setContainedBinding(this.baseToolbar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that bind() checked, so setRootTag can attach this binding to the
        // root in its place.
        this.mboundView0.setTag(null);
        this.riderImage = (android.widget.ImageView) bindings[2];
        this.riderMultiChoose = (android.support.v7.widget.RecyclerView) bindings[11];
        this.riderName = (android.widget.TextView) bindings[4];
        this.riderNameImage = (android.widget.ImageView) bindings[5];
        this.riderNameLayout = (android.widget.LinearLayout) bindings[3];
        this.riderRadioBtn1 = (android.widget.RadioButton) bindings[8];
        this.riderRadioBtn2 = (android.widget.RadioButton) bindings[9];
        this.riderRadioBtn3 = (android.widget.RadioButton) bindings[10];
        this.riderRadiogroup = (android.widget.RadioGroup) bindings[7];
        this.riderTime = (android.widget.TextView) bindings[6];
        this.shopImage = (com.cn.draberex.view.shape_imgview.CustomShapeImageView) bindings[12];
        this.shopMultiChoose = (android.support.v7.widget.RecyclerView) bindings[16];
        this.shopName = (android.widget.TextView) bindings[13];
        this.shopXlhratingbar = (com.xingliuhua.xlhratingbar.XLHRatingBar) bindings[15];
        this.submitBtn = (android.widget.Button) bindings[17];
        this.useUserName = (android.widget.TextView) bindings[14];
        setRootTag(root);
        // Until this call, mDirtyFlags holds its initializer value of all ones; this call replaces
        // it with 0x2 and schedules the first pass. A newly built binding therefore always reports
        // pending work.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so an earlier 0x1 toolbar bit is dropped; the toolbar
                // is invalidated separately on the next line instead.
                mDirtyFlags = 0x2L;
        }
        baseToolbar.invalidateAll();
        // Called only after the flags are written, so the scheduled pass sees them.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock the writers use. The toolbar is only asked when
            // this binding's own bits are all zero.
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
        // Stores nothing; any id and any value, null included, yield true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only id 0, the toolbar, is observed. Every other id returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeBaseToolbar((com.braneza.xfxz.databinding.BaseToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBaseToolbar(com.braneza.xfxz.databinding.BaseToolbarBinding BaseToolbar, int fieldId) {
        // Only a whole-object change counts. With flags at 0 it sets 0x1 and returns true; any
        // specific field id leaves the flags as they are and returns false.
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
        // Copying and clearing happen under one lock, so a change that arrives while bindings run
        // sets a new bit for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No view of this layout is given a value here; the whole pass is forwarded to the toolbar
        // binding.
        executeBindingsOn(baseToolbar);
    }

    @NonNull
    public static ActivityOrderEvaluateBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Supplies the default component and delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOrderEvaluateBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The supplied parent provides layout parameters and, when attachToRoot is true, receives
        // the inflated view as a child.
        return android.databinding.DataBindingUtil.<ActivityOrderEvaluateBinding>inflate(inflater, com.braneza.xfxz.R.layout.activity_order_evaluate, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityOrderEvaluateBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOrderEvaluateBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, so parent layout parameters are not applied,
        // then routes the result through bind for the tag check.
        return bind(inflater.inflate(com.braneza.xfxz.R.layout.activity_order_evaluate, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityOrderEvaluateBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOrderEvaluateBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Calling equals on the literal also covers a null tag. Such a view fails with the message
        // "view tag isn't correct on view:null" and no NullPointerException.
        if (!"layout/activity_order_evaluate_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOrderEvaluateBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): baseToolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
