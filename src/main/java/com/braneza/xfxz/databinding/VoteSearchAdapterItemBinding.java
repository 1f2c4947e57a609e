/*
 * Binds the views of the vote_search_adapter_item layout to typed public fields so callers can
 * reach them without findViewById. The static table maps each view id to a slot index. The
 * constructor has mapBindings fill an array from the view tree and casts each slot into its field.
 * setVariable accepts any variable id and returns true, and executeBindings only reads and clears
 * the dirty flags. Instances come from the inflate overloads or from bind, and bind rejects a root
 * view whose tag is not the one this layout expects.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braneza.newxfxz.utils.SquareImageView;
import com.braneza.xfxz.R;

public class VoteSearchAdapterItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final SquareImageView img;
    @NonNull
    public final RelativeLayout imgLayout;
    /**
     * A nonzero value means a rebind is pending. It starts at -1, with all bits set, and every
     * read or write happens under synchronized(this).
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final RelativeLayout voteBtn;
    @NonNull
    public final TextView voteBtnText;
    @NonNull
    public final TextView voteGetNumText;
    @NonNull
    public final RelativeLayout voteInfoLayout;
    @NonNull
    public final TextView voteInfoText;
    @NonNull
    public final TextView voteItemNumText;
    @NonNull
    public final TextView voteNicknameText;
    @NonNull
    public final TextView voteSeeNumText;

    static {
        // Slot 0 is reserved for the root view, which has no entry here, so the ids take slots 1
        // to 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_layout, 1);
        sViewsWithIds.put(R.id.img, 2);
        sViewsWithIds.put(R.id.vote_item_num_text, 3);
        sViewsWithIds.put(R.id.vote_info_layout, 4);
        sViewsWithIds.put(R.id.vote_nickname_text, 5);
        sViewsWithIds.put(R.id.vote_info_text, 6);
        sViewsWithIds.put(R.id.vote_see_num_text, 7);
        sViewsWithIds.put(R.id.vote_get_num_text, 8);
        sViewsWithIds.put(R.id.vote_btn, 9);
        sViewsWithIds.put(R.id.vote_btn_text, 10);
    }

    public VoteSearchAdapterItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 11 is the slot count: the root plus the ten ids above. A new view in the layout needs a
        // new id entry, a larger count and a new field.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.img = (SquareImageView) bindings[2];
        this.imgLayout = (RelativeLayout) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's layout tag after mapping; setRootTag then tags the root with this
        // binding.
        this.mboundView0.setTag(null);
        this.voteBtn = (RelativeLayout) bindings[9];
        this.voteBtnText = (TextView) bindings[10];
        this.voteGetNumText = (TextView) bindings[8];
        this.voteInfoLayout = (RelativeLayout) bindings[4];
        this.voteInfoText = (TextView) bindings[6];
        this.voteItemNumText = (TextView) bindings[3];
        this.voteNicknameText = (TextView) bindings[5];
        this.voteSeeNumText = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Flag 1 marks the whole binding dirty, and requestRebind schedules executeBindings to
            // run later.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id, even though no variable is stored.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Zeroing the flags makes hasPendingBindings return false until invalidateAll runs
            // again.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static VoteSearchAdapterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VoteSearchAdapterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<VoteSearchAdapterItemBinding>inflate(inflater, R.layout.vote_search_adapter_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static VoteSearchAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VoteSearchAdapterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the tag check in bind runs on the fresh layout root.
        return bind(inflater.inflate(R.layout.vote_search_adapter_item, null, false), bindingComponent);
    }

    @NonNull
    public static VoteSearchAdapterItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VoteSearchAdapterItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries this tag. Any other view throws a
        // RuntimeException that includes the tag it found.
        if ("layout/vote_search_adapter_item_0".equals(view.getTag())) {
            return new VoteSearchAdapterItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
