/*
 * Gives the voting screen a typed object holding references to its refresh container, scroll view,
 * banner, countdown, red-packet, statistic and search views, its list, and a nested toolbar
 * binding. The constructor fills a 24-slot array from the static include and id tables and casts
 * each slot into a final field. Only the toolbar binding is observed, and a whole-object change to
 * it sets a dirty bit. executeBindings clears the bits and forwards the pass to the toolbar, so
 * the views themselves are left for the screen's own code to fill. The static inflate and bind
 * methods create instances after checking the root's layout tag.
 */
package com.braneza.xfxz.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityVoteBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 24 slots in all. The root in slot 0 contains one base_toolbar include, whose binding
        // sits in slot 1.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(
                24);
        sIncludes.setIncludes(0, 
                new String[] {"base_toolbar"},
                new int[] {1},
                new int[] {com.braneza.xfxz.R.layout.base_toolbar});
        // Slots 2 to 23 follow the id order listed here. For example, refreshLayout is slot 2,
        // mScrollView is slot 3, and recyclerview is the last, slot 23.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.braneza.xfxz.R.id.refreshLayout, 2);
        sViewsWithIds.put(com.braneza.xfxz.R.id.mScrollView, 3);
        sViewsWithIds.put(com.braneza.xfxz.R.id.vote_first_image, 4);
        sViewsWithIds.put(com.braneza.xfxz.R.id.vote_info_layout, 5);
        sViewsWithIds.put(com.braneza.xfxz.R.id.banner_vote, 6);
        sViewsWithIds.put(com.braneza.xfxz.R.id.vote_count_down_layout, 7);
        sViewsWithIds.put(com.braneza.xfxz.R.id.vote_count_down_name_text, 8);
        sViewsWithIds.put(com.braneza.xfxz.R.id.vote_count_down_value_text, 9);
        sViewsWithIds.put(com.braneza.xfxz.R.id.vote_red_packet_layout, 10);
        sViewsWithIds.put(com.braneza.xfxz.R.id.vote_red_packet_text, 11);
        sViewsWithIds.put(com.braneza.xfxz.R.id.vote_join_num_vlaue_text, 12);
        sViewsWithIds.put(com.braneza.xfxz.R.id.vote_join_num_name_text, 13);
        sViewsWithIds.put(com.braneza.xfxz.R.id.cumulative_vlaue_text, 14);
        sViewsWithIds.put(com.braneza.xfxz.R.id.cumulative_name_text, 15);
        sViewsWithIds.put(com.braneza.xfxz.R.id.visit_num_vlaue_text, 16);
        sViewsWithIds.put(com.braneza.xfxz.R.id.visit_num_name_text, 17);
        sViewsWithIds.put(com.braneza.xfxz.R.id.vote_search_edit_layout, 18);
        sViewsWithIds.put(com.braneza.xfxz.R.id.vote_search_image, 19);
        sViewsWithIds.put(com.braneza.xfxz.R.id.vote_search_edit, 20);
        sViewsWithIds.put(com.braneza.xfxz.R.id.vote_search_text, 21);
        sViewsWithIds.put(com.braneza.xfxz.R.id.notice_text, 22);
        sViewsWithIds.put(com.braneza.xfxz.R.id.recyclerview, 23);
    }
    // views
    @NonNull
    public final com.bigkoo.convenientbanner.ConvenientBanner bannerVote;
    @Nullable
    public final com.braneza.xfxz.databinding.BaseToolbarBinding baseToolbar;
    @NonNull
    public final android.widget.TextView cumulativeNameText;
    @NonNull
    public final android.widget.TextView cumulativeVlaueText;
    @NonNull
    public final android.widget.ScrollView mScrollView;
    /**
     * The root LinearLayout from slot 0. It is private because only the constructor needs it, to
     * clear its tag.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView noticeText;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerview;
    /**
     * The refresh container from slot 2, typed as SmartRefreshLayout.
     */
    @NonNull
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;
    @NonNull
    public final android.widget.TextView visitNumNameText;
    @NonNull
    public final android.widget.TextView visitNumVlaueText;
    @NonNull
    public final android.widget.RelativeLayout voteCountDownLayout;
    @NonNull
    public final android.widget.TextView voteCountDownNameText;
    @NonNull
    public final android.widget.TextView voteCountDownValueText;
    @NonNull
    public final android.widget.ImageView voteFirstImage;
    @NonNull
    public final android.widget.LinearLayout voteInfoLayout;
    @NonNull
    public final android.widget.TextView voteJoinNumNameText;
    @NonNull
    public final android.widget.TextView voteJoinNumVlaueText;
    @NonNull
    public final android.widget.RelativeLayout voteRedPacketLayout;
    @NonNull
    public final android.widget.TextView voteRedPacketText;
    /**
     * Held as a TextView, so only TextView methods are available through this field.
     */
    @NonNull
    public final android.widget.TextView voteSearchEdit;
    @NonNull
    public final android.widget.RelativeLayout voteSearchEditLayout;
    @NonNull
    public final android.widget.ImageView voteSearchImage;
    @NonNull
    public final android.widget.TextView voteSearchText;
    public ActivityVoteBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves a single observable slot for the toolbar binding, which becomes local field id
        // 0.
        super(bindingComponent, root, 1);
        // One traversal fills all 24 slots. Every cast below depends on the widget type actually
        // placed at its index, so changing a view's type in the layout means changing the matching
        // cast.
        final Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        this.bannerVote = (com.bigkoo.convenientbanner.ConvenientBanner) bindings[6];
        this.baseToolbar = (com.braneza.xfxz.databinding.BaseToolbarBinding) bindings[1];
        // Makes the toolbar a child binding, so its pending work is executed when this binding's
        // work is.
        setContainedBinding(this.baseToolbar);
        this.cumulativeNameText = (android.widget.TextView) bindings[15];
        this.cumulativeVlaueText = (android.widget.TextView) bindings[14];
        this.mScrollView = (android.widget.ScrollView) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the "layout/activity_vote_0" tag after bind() has checked it, so the root no
        // longer holds it when setRootTag attaches this binding.
        this.mboundView0.setTag(null);
        this.noticeText = (android.widget.TextView) bindings[22];
        this.recyclerview = (android.support.v7.widget.RecyclerView) bindings[23];
        this.refreshLayout = (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[2];
        this.visitNumNameText = (android.widget.TextView) bindings[17];
        this.visitNumVlaueText = (android.widget.TextView) bindings[16];
        this.voteCountDownLayout = (android.widget.RelativeLayout) bindings[7];
        this.voteCountDownNameText = (android.widget.TextView) bindings[8];
        this.voteCountDownValueText = (android.widget.TextView) bindings[9];
        this.voteFirstImage = (android.widget.ImageView) bindings[4];
        this.voteInfoLayout = (android.widget.LinearLayout) bindings[5];
        this.voteJoinNumNameText = (android.widget.TextView) bindings[13];
        this.voteJoinNumVlaueText = (android.widget.TextView) bindings[12];
        this.voteRedPacketLayout = (android.widget.RelativeLayout) bindings[10];
        this.voteRedPacketText = (android.widget.TextView) bindings[11];
        this.voteSearchEdit = (android.widget.TextView) bindings[20];
        this.voteSearchEditLayout = (android.widget.RelativeLayout) bindings[18];
        this.voteSearchImage = (android.widget.ImageView) bindings[19];
        this.voteSearchText = (android.widget.TextView) bindings[21];
        setRootTag(root);
        // Field initialization left mDirtyFlags at all ones; invalidateAll now sets it to 0x2 and
        // requests a pass, so hasPendingBindings is true from the start.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment clears an earlier toolbar bit 0x1. That is acceptable because
                // the toolbar binding is itself invalidated on the next line.
                mDirtyFlags = 0x2L;
        }
        baseToolbar.invalidateAll();
        // Called after the flags are stored, so the requested pass finds them set.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock that invalidateAll and onChangeBaseToolbar use. If this
            // binding is clean, the toolbar's answer is returned instead.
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
        // The id and value are ignored and true is always returned, even for null.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The toolbar at id 0 is the only observed field. Any other id falls through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeBaseToolbar((com.braneza.xfxz.databinding.BaseToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBaseToolbar(com.braneza.xfxz.databinding.BaseToolbarBinding BaseToolbar, int fieldId) {
        // Example: flags at 0 and fieldId equal to BR._all gives flags 0x1 and returns true. Any
        // narrower field id changes nothing and returns false.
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
        // The flags are snapshotted and zeroed in one locked step, so a change that races with
        // this pass leaves a bit for the following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // None of the 22 view fields is assigned here; the pass only reaches the toolbar binding.
        executeBindingsOn(baseToolbar);
    }

    @NonNull
    public static ActivityVoteBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and calls the four-argument overload.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVoteBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // root gives the inflated tree its layout parameters and, if attachToRoot is true, becomes
        // its parent.
        return android.databinding.DataBindingUtil.<ActivityVoteBinding>inflate(inflater, com.braneza.xfxz.R.layout.activity_vote, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityVoteBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVoteBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // No parent and no attachment are used here, and the result goes through bind so that the
        // layout tag is verified.
        return bind(inflater.inflate(com.braneza.xfxz.R.layout.activity_vote, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityVoteBinding bind(@NonNull View view) {
        // Uses the default component for the two-argument bind.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVoteBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged exactly "layout/activity_vote_0" is accepted. Any other tag,
        // including null, raises a RuntimeException naming the tag found.
        if (!"layout/activity_vote_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityVoteBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): baseToolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
