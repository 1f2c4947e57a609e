/*
 * Binds the vote_adapter_item layout to a SquareImageView, one RelativeLayout and six TextViews,
 * with no variables. bind checks that the root carries this layout's tag, and every static inflate
 * overload ends in either DataBindingUtil.inflate or bind. The constructor maps the root plus
 * eight ids into a nine-slot array and casts each slot to its field. The dirty-flag methods share
 * mDirtyFlags under this binding's lock and only track whether a rebind is owed.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braneza.newxfxz.utils.SquareImageView;
import com.braneza.xfxz.R;

public class VoteAdapterItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is reserved for the root, so the eight ids take 1 through 8. For example,
        // R.id.vote_btn_text maps to 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img, 1);
        sViewsWithIds.put(R.id.vote_item_num_text, 2);
        sViewsWithIds.put(R.id.vote_nickname_text, 3);
        sViewsWithIds.put(R.id.vote_info_text, 4);
        sViewsWithIds.put(R.id.vote_see_num_text, 5);
        sViewsWithIds.put(R.id.vote_get_num_text, 6);
        sViewsWithIds.put(R.id.vote_btn, 7);
        sViewsWithIds.put(R.id.vote_btn_text, 8);
    }

    @NonNull
    public final SquareImageView img;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final RelativeLayout voteBtn;
    @NonNull
    public final TextView voteBtnText;
    @NonNull
    public final TextView voteGetNumText;
    @NonNull
    public final TextView voteInfoText;
    @NonNull
    public final TextView voteItemNumText;
    @NonNull
    public final TextView voteNicknameText;
    @NonNull
    public final TextView voteSeeNumText;
    /**
     * Starts as all bits set, which makes hasPendingBindings true from the moment the object
     * exists.
     */
    private long mDirtyFlags = -1L;

    public VoteAdapterItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Observes no local fields, so onFieldChange never has work to do.
        super(bindingComponent, root, 0);
        // The size 9 covers slot 0 for the root plus the eight mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        // The cast expects slot 1 to hold a SquareImageView. A layout that declares a plain
        // ImageView under R.id.img would throw ClassCastException here.
        this.img = (SquareImageView) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Only the root has its tag cleared, because it is the only mapped view that carried the
        // layout tag. setRootTag then stores this binding on it.
        this.mboundView0.setTag(null);
        this.voteBtn = (RelativeLayout) bindings[7];
        this.voteBtnText = (TextView) bindings[8];
        this.voteGetNumText = (TextView) bindings[6];
        this.voteInfoText = (TextView) bindings[4];
        this.voteItemNumText = (TextView) bindings[2];
        this.voteNicknameText = (TextView) bindings[3];
        this.voteSeeNumText = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any call resets the flags to the single bit 0x1, no matter what they held before.
            mDirtyFlags = 0x1L;
        }
        // Asks the base class to run executeBindings on a later pass.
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
        // Returns true for every id because the layout declares no variables to assign.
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
            dirtyFlags = mDirtyFlags;
            // Zeroing here under the lock ends the pending state reported by hasPendingBindings.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static VoteAdapterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static VoteAdapterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<VoteAdapterItemBinding>inflate(inflater, R.layout.vote_adapter_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static VoteAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static VoteAdapterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view is created with no parent, so it is never attached by this path, and the result
        // is still tag-checked by bind.
        return bind(inflater.inflate(R.layout.vote_adapter_item, null, false), bindingComponent);
    }
    @NonNull
    public static VoteAdapterItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static VoteAdapterItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Compares against the tag that the layout carries, so a view inflated from any other
        // layout throws with its actual tag.
        if (!"layout/vote_adapter_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VoteAdapterItemBinding(bindingComponent, view);
    }
}
