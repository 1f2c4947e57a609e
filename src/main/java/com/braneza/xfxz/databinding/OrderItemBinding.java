/*
 * Binds the order_item layout to typed view fields and declares no variables. A static inflate or
 * bind call checks the root's layout tag. The constructor then walks the view tree once into an
 * eight-slot array and casts each slot to a public field. The dirty-flag methods keep the
 * ViewDataBinding rebind cycle running even though no view values are written. mDirtyFlags is the
 * only mutable state and is read and written under this binding's own lock.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braneza.xfxz.R;

public class OrderItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array that mapBindings fills. Slot 0 is the root, so the seven
     * ids take slots 1 through 7. For example, R.id.order_time lands in bindings[4], which the
     * constructor casts to orderTime.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.order_store_image, 1);
        sViewsWithIds.put(R.id.order_store_name, 2);
        sViewsWithIds.put(R.id.order_status, 3);
        sViewsWithIds.put(R.id.order_time, 4);
        sViewsWithIds.put(R.id.order_notice, 5);
        sViewsWithIds.put(R.id.order_good_detail, 6);
        sViewsWithIds.put(R.id.order_good_price, 7);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView orderGoodDetail;
    @NonNull
    public final TextView orderGoodPrice;
    @NonNull
    public final TextView orderNotice;
    @NonNull
    public final TextView orderStatus;
    @NonNull
    public final ImageView orderStoreImage;
    @NonNull
    public final TextView orderStoreName;
    @NonNull
    public final TextView orderTime;
    /**
     * Starts with every bit set, so hasPendingBindings already reports true before the
     * constructor's invalidateAll narrows the value to 0x1.
     */
    private long mDirtyFlags = -1L;

    public OrderItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The third argument is the number of observed local fields. It is zero here, which is why
        // onFieldChange has no case to handle.
        super(bindingComponent, root, 0);
        // The count 8 must cover the root plus the seven mapped ids, because the highest slot used
        // is 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag from the root after mapping. setRootTag below then stores this
        // binding on the root so DataBindingUtil can find it from the view.
        this.mboundView0.setTag(null);
        this.orderGoodDetail = (TextView) bindings[6];
        this.orderGoodPrice = (TextView) bindings[7];
        this.orderNotice = (TextView) bindings[5];
        this.orderStatus = (TextView) bindings[3];
        this.orderStoreImage = (ImageView) bindings[1];
        this.orderStoreName = (TextView) bindings[2];
        this.orderTime = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Asks the base class to schedule executeBindings rather than running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id returns true and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing the flags under the lock means hasPendingBindings returns false
            // once this pass has started. No view is updated because the layout binds no
            // expressions.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static OrderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static OrderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<OrderItemBinding>inflate(inflater, R.layout.order_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static OrderItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static OrderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the same tag check applies as
        // for a view passed in directly.
        return bind(inflater.inflate(R.layout.order_item, null, false), bindingComponent);
    }
    @NonNull
    public static OrderItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static OrderItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root inflated from order_item carries this tag. Any other view, including one with a
        // null tag, throws here with the tag it had in the message.
        if (!"layout/order_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OrderItemBinding(bindingComponent, view);
    }
}
