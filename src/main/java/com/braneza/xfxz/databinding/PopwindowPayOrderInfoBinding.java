/*
 * Binds the popwindow_pay_order_info layout, including one nested layout, to typed fields. A bind
 * or inflate call checks the root tag. The constructor then walks the tree into a fifteen-slot
 * array, where slot 2 holds the included ShopManjianExpandablelayoutBinding, and registers that
 * child as contained. invalidateAll, hasPendingBindings and executeBindings each also act on the
 * child. A whole-object change reported for the child sets a dirty bit in this binding.
 * mDirtyFlags is guarded by this binding's lock.
 */
package com.braneza.xfxz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.braneza.xfxz.BR;
import com.braneza.xfxz.R;

public class PopwindowPayOrderInfoBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The size 15 matches the bindings array. The entry states that the view in slot 1, the
        // inner LinearLayout, includes shop_manjian_expandablelayout, whose binding goes in slot
        // 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(1,
                new String[] {"shop_manjian_expandablelayout"},
                new int[] {2},
                new int[] {R.layout.shop_manjian_expandablelayout});
        // The twelve ids fill slots 3 through 14, after the root, the inner layout and the
        // include. For example, R.id.pop_tableware maps to 14, the last slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pop_addr_name, 3);
        sViewsWithIds.put(R.id.pop_addr, 4);
        sViewsWithIds.put(R.id.pop_user, 5);
        sViewsWithIds.put(R.id.pop_store_name, 6);
        sViewsWithIds.put(R.id.pop_red_layout, 7);
        sViewsWithIds.put(R.id.pop_red_name_text, 8);
        sViewsWithIds.put(R.id.pop_red_name, 9);
        sViewsWithIds.put(R.id.pop_red_num, 10);
        sViewsWithIds.put(R.id.pop_remark_name, 11);
        sViewsWithIds.put(R.id.pop_remark, 12);
        sViewsWithIds.put(R.id.pop_tableware_name, 13);
        sViewsWithIds.put(R.id.pop_tableware, 14);
    }

    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    public final TextView popAddr;
    @NonNull
    public final TextView popAddrName;
    @NonNull
    public final RelativeLayout popRedLayout;
    @NonNull
    public final TextView popRedName;
    @NonNull
    public final TextView popRedNameText;
    @NonNull
    public final TextView popRedNum;
    @NonNull
    public final TextView popRemark;
    @NonNull
    public final TextView popRemarkName;
    @NonNull
    public final TextView popStoreName;
    @NonNull
    public final TextView popTableware;
    @NonNull
    public final TextView popTablewareName;
    @NonNull
    public final TextView popUser;
    @android.support.annotation.Nullable
    public final ShopManjianExpandablelayoutBinding shopManjianExpandablelayout;
    /**
     * Bit 0x1 marks a change reported for the included binding, and bit 0x2 marks a full
     * invalidation. The starting value of -1 sets both, so a rebind is pending from construction.
     */
    private long mDirtyFlags = -1L;

    public PopwindowPayOrderInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Declares one observed local field, index 0, which onFieldChange matches to the included
        // binding.
        super(bindingComponent, root, 1);
        // mapBindings places the included layout's binding object in slot 2, so the cast below
        // gets a binding rather than a plain View.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.mboundView0 = (ScrollView) bindings[0];
        // Both wrapper views have their layout tags cleared after mapping, because only the root
        // keeps a reference to this binding, set by setRootTag below.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.popAddr = (TextView) bindings[4];
        this.popAddrName = (TextView) bindings[3];
        this.popRedLayout = (RelativeLayout) bindings[7];
        this.popRedName = (TextView) bindings[9];
        this.popRedNameText = (TextView) bindings[8];
        this.popRedNum = (TextView) bindings[10];
        this.popRemark = (TextView) bindings[12];
        this.popRemarkName = (TextView) bindings[11];
        this.popStoreName = (TextView) bindings[6];
        this.popTableware = (TextView) bindings[14];
        this.popTablewareName = (TextView) bindings[13];
        this.popUser = (TextView) bindings[5];
        this.shopManjianExpandablelayout = (ShopManjianExpandablelayoutBinding) bindings[2];
        // Marks the included binding as contained in this one, so rebind requests from the child
        // are routed through this binding.
        setContainedBinding(this.shopManjianExpandablelayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only 0x2 and leaves 0x1 clear. The child is invalidated separately on the next
            // line, so both are rebuilt in the next pass.
            mDirtyFlags = 0x2L;
        }
        shopManjianExpandablelayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending here too. A caller waiting on this
        // binding therefore also waits for the child.
        if (shopManjianExpandablelayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only one declared in the constructor. Any other id falls through to
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeShopManjianExpandablelayout((ShopManjianExpandablelayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeShopManjianExpandablelayout(ShopManjianExpandablelayoutBinding ShopManjianExpandablelayout, int fieldId) {
        // Only a whole-object change, BR._all, is tracked. For example, flags of 0x0 become 0x1,
        // and returning true tells the caller a rebind is needed. Any other field id returns false
        // and leaves the flags untouched.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs after this binding's flags are cleared, so the child's pending bindings execute in
        // the same pass as this one.
        executeBindingsOn(shopManjianExpandablelayout);
    }

    @NonNull
    public static PopwindowPayOrderInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PopwindowPayOrderInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<PopwindowPayOrderInfoBinding>inflate(inflater, R.layout.popwindow_pay_order_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PopwindowPayOrderInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PopwindowPayOrderInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with a null parent and no attach gives a detached root, which then goes
        // through the same tag check as an existing view.
        return bind(inflater.inflate(R.layout.popwindow_pay_order_info, null, false), bindingComponent);
    }
    @NonNull
    public static PopwindowPayOrderInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PopwindowPayOrderInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from popwindow_pay_order_info carries this tag. Any other view, or
        // a view with no tag, throws.
        if (!"layout/popwindow_pay_order_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PopwindowPayOrderInfoBinding(bindingComponent, view);
    }
}
