/*
 * Binds the popwindow_vote_red_packet layout to typed references for seven views: three
 * RelativeLayouts, one LinearLayout and three TextViews. There are no variables and no observed
 * fields. Every static inflate overload ends in either DataBindingUtil.inflate or bind, and bind
 * rejects a view whose tag does not match this layout. The constructor resolves the root plus
 * seven ids into an eight-slot array. The mDirtyFlags methods only record whether a rebind pass is
 * still owed.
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
import android.widget.TextView;

import com.braneza.xfxz.R;

public class PopwindowVoteRedPacketBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Gives each id a fixed slot after the root. For example, vote_someone_btn gets 7, which
        // the constructor reads back as voteSomeoneBtn.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.vote_red_packet_msg_layout, 1);
        sViewsWithIds.put(R.id.vote_red_packet_notice_layout, 2);
        sViewsWithIds.put(R.id.vote_red_packet_name_text, 3);
        sViewsWithIds.put(R.id.vote_red_packet_money, 4);
        sViewsWithIds.put(R.id.vote_cancel_btn, 5);
        sViewsWithIds.put(R.id.vote_red_packet_cancel_text, 6);
        sViewsWithIds.put(R.id.vote_someone_btn, 7);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RelativeLayout voteCancelBtn;
    @NonNull
    public final TextView voteRedPacketCancelText;
    @NonNull
    public final TextView voteRedPacketMoney;
    @NonNull
    public final LinearLayout voteRedPacketMsgLayout;
    @NonNull
    public final TextView voteRedPacketNameText;
    @NonNull
    public final RelativeLayout voteRedPacketNoticeLayout;
    @NonNull
    public final RelativeLayout voteSomeoneBtn;
    /**
     * The value -1 sets every bit, so the binding counts as pending even before invalidateAll
     * runs.
     */
    private long mDirtyFlags = -1L;

    public PopwindowVoteRedPacketBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields, matching the onFieldChange below that ignores every
        // notification.
        super(bindingComponent, root, 0);
        // The count 8 is one more than the highest slot number, 7, so the array can hold the root
        // and all seven ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout tag from the root once mapping has read it. setRootTag then attaches
        // this binding to the same view.
        this.mboundView0.setTag(null);
        this.voteCancelBtn = (RelativeLayout) bindings[5];
        this.voteRedPacketCancelText = (TextView) bindings[6];
        this.voteRedPacketMoney = (TextView) bindings[4];
        this.voteRedPacketMsgLayout = (LinearLayout) bindings[1];
        this.voteRedPacketNameText = (TextView) bindings[3];
        this.voteRedPacketNoticeLayout = (RelativeLayout) bindings[2];
        this.voteSomeoneBtn = (RelativeLayout) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the single flag this layout uses, and any nonzero value reads as pending in
            // hasPendingBindings.
            mDirtyFlags = 0x1L;
        }
        // Defers the actual pass to executeBindings, which the base class schedules.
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
        // With no variables declared, this returns true for every id and stores nothing.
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
            // The flags are swapped to zero under the same lock used by invalidateAll, so a
            // concurrent invalidation is either cleared here or survives to the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static PopwindowVoteRedPacketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PopwindowVoteRedPacketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<PopwindowVoteRedPacketBinding>inflate(inflater, R.layout.popwindow_vote_red_packet, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PopwindowVoteRedPacketBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PopwindowVoteRedPacketBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view has no parent and is not attached, so its layout params come from the XML alone
        // before bind checks the tag.
        return bind(inflater.inflate(R.layout.popwindow_vote_red_packet, null, false), bindingComponent);
    }
    @NonNull
    public static PopwindowVoteRedPacketBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PopwindowVoteRedPacketBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag check is what stops a view from another layout being cast into these fields. A
        // mismatched or null tag throws with that tag in the message.
        if (!"layout/popwindow_vote_red_packet_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PopwindowVoteRedPacketBinding(bindingComponent, view);
    }
}
