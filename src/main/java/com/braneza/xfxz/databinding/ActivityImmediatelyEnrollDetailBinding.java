/*
 * Binds the activity_immediately_enroll_detail layout to typed fields, so callers reach its scroll
 * view, counters, profile rows, five numbered field rows, detail text, list and submit button
 * directly. The static tables give each view a slot in a 48-entry array, which the constructor
 * fills with mapBindings and casts field by field. Slot 0 is the root and slot 1 is the included
 * base_toolbar binding. The dirty-flag methods track only the toolbar, and executeBindings clears
 * the flags and forwards to the toolbar's binding pass. Instances come from the static inflate and
 * bind methods.
 */
package com.braneza.xfxz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braneza.newxfxz.costemview.StickyScrollView;
import com.braneza.xfxz.R;

public class ActivityImmediatelyEnrollDetailBinding extends ViewDataBinding {
    /**
     * Describes the single include: the base_toolbar layout sits inside the root view (slot 0),
     * and its binding takes slot 1. It is filled in the static block.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each layout view id to its fixed slot, 2 to 47, in the array that the constructor reads
     * back by index.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Binding of the included toolbar, taken from slot 1. It is the one observed child, so its
     * changes reach onFieldChange with local id 0.
     */
    @Nullable
    public final BaseToolbarBinding baseToolbar;
    @NonNull
    public final RelativeLayout companyLayout;
    @NonNull
    public final TextView companyNameText;
    @NonNull
    public final TextView companyValueText;
    @NonNull
    public final TextView cumulativeNameText;
    @NonNull
    public final TextView cumulativeVlaueText;
    @NonNull
    public final TextView detailNameText;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final TextView expandText;
    @NonNull
    public final RelativeLayout fieldLayout1;
    @NonNull
    public final RelativeLayout fieldLayout2;
    @NonNull
    public final RelativeLayout fieldLayout3;
    @NonNull
    public final RelativeLayout fieldLayout4;
    @NonNull
    public final RelativeLayout fieldLayout5;
    @NonNull
    public final TextView fieldNameText1;
    @NonNull
    public final TextView fieldNameText2;
    @NonNull
    public final TextView fieldNameText3;
    @NonNull
    public final TextView fieldNameText4;
    @NonNull
    public final TextView fieldNameText5;
    @NonNull
    public final TextView fieldValueText1;
    @NonNull
    public final TextView fieldValueText2;
    @NonNull
    public final TextView fieldValueText3;
    @NonNull
    public final TextView fieldValueText4;
    @NonNull
    public final TextView fieldValueText5;
    @NonNull
    public final RelativeLayout graduatedFromLayout;
    @NonNull
    public final TextView graduatedFromNameText;
    @NonNull
    public final TextView graduatedFromValueText;
    @NonNull
    public final RelativeLayout jobLayout;
    @NonNull
    public final TextView jobNameText;
    @NonNull
    public final TextView jobValueText;
    /**
     * Slot 2 is typed as the app's StickyScrollView, so the view with id mScrollView must be one,
     * or the cast in the constructor throws ClassCastException.
     */
    @NonNull
    public final StickyScrollView mScrollView;
    /**
     * Pending-change bits, read and written only under the lock on this. 1L means the toolbar
     * reported a change, 2L is the value invalidateAll sets, and 0 means nothing to rebind.
     */
    private long mDirtyFlags;
    /**
     * Root view at slot 0. It is private to the binding, and the constructor clears its layout tag
     * once mapping is done.
     */
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout nicknameLayout;
    @NonNull
    public final RelativeLayout payRemarkEditLayout;
    @NonNull
    public final RelativeLayout prizeLayout;
    @NonNull
    public final TextView prizeNameText;
    @NonNull
    public final TextView prizeValueText;
    @NonNull
    public final RecyclerView recyclerview;
    @NonNull
    public final TextView submitBtn;
    @NonNull
    public final TextView userInfoTitle;
    @NonNull
    public final TextView visitNumNameText;
    @NonNull
    public final TextView visitNumVlaueText;
    @NonNull
    public final LinearLayout voteInfoLayout;
    @NonNull
    public final TextView voteJoinNumNameText;
    @NonNull
    public final TextView voteJoinNumVlaueText;
    @NonNull
    public final RelativeLayout workTimeLayout;
    @NonNull
    public final TextView workTimeNameText;
    @NonNull
    public final TextView workTimeValueText;

    /**
     * Fills every field from one mapBindings pass over root, then registers on the root and
     * schedules a full rebind. The 1 passed to super is the number of observed local fields, here
     * only the toolbar. Casts must match the static table: vote_join_num_vlaue_text maps to 4, so
     * bindings[4] becomes voteJoinNumVlaueText, and a wrong slot or type throws ClassCastException
     * here.
     */
    public ActivityImmediatelyEnrollDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // 48 counts the root, the toolbar and 46 id-mapped views. It must equal the size given to
        // IncludedLayouts in the static block.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds);
        this.baseToolbar = (BaseToolbarBinding)bindings[1];
        // Registers the toolbar binding as a child of this binding, so it takes part in this
        // binding's rebinds.
        this.setContainedBinding(this.baseToolbar);
        this.companyLayout = (RelativeLayout)bindings[12];
        this.companyNameText = (TextView)bindings[13];
        this.companyValueText = (TextView)bindings[14];
        this.cumulativeNameText = (TextView)bindings[7];
        this.cumulativeVlaueText = (TextView)bindings[6];
        this.detailNameText = (TextView)bindings[43];
        this.detailText = (TextView)bindings[44];
        this.expandText = (TextView)bindings[42];
        this.fieldLayout1 = (RelativeLayout)bindings[27];
        this.fieldLayout2 = (RelativeLayout)bindings[30];
        this.fieldLayout3 = (RelativeLayout)bindings[33];
        this.fieldLayout4 = (RelativeLayout)bindings[36];
        this.fieldLayout5 = (RelativeLayout)bindings[39];
        this.fieldNameText1 = (TextView)bindings[28];
        this.fieldNameText2 = (TextView)bindings[31];
        this.fieldNameText3 = (TextView)bindings[34];
        this.fieldNameText4 = (TextView)bindings[37];
        this.fieldNameText5 = (TextView)bindings[40];
        this.fieldValueText1 = (TextView)bindings[29];
        this.fieldValueText2 = (TextView)bindings[32];
        this.fieldValueText3 = (TextView)bindings[35];
        this.fieldValueText4 = (TextView)bindings[38];
        this.fieldValueText5 = (TextView)bindings[41];
        this.graduatedFromLayout = (RelativeLayout)bindings[21];
        this.graduatedFromNameText = (TextView)bindings[22];
        this.graduatedFromValueText = (TextView)bindings[23];
        this.jobLayout = (RelativeLayout)bindings[15];
        this.jobNameText = (TextView)bindings[16];
        this.jobValueText = (TextView)bindings[17];
        this.mScrollView = (StickyScrollView)bindings[2];
        this.rootLayout = (LinearLayout)bindings[0];
        // Clears the tag that bind checked on this same view. A second bind call on the view
        // therefore no longer matches and throws.
        this.rootLayout.setTag(null);
        this.nicknameLayout = (LinearLayout)bindings[10];
        this.payRemarkEditLayout = (RelativeLayout)bindings[45];
        this.prizeLayout = (RelativeLayout)bindings[24];
        this.prizeNameText = (TextView)bindings[25];
        this.prizeValueText = (TextView)bindings[26];
        this.recyclerview = (RecyclerView)bindings[46];
        this.submitBtn = (TextView)bindings[47];
        this.userInfoTitle = (TextView)bindings[11];
        this.visitNumNameText = (TextView)bindings[9];
        this.visitNumVlaueText = (TextView)bindings[8];
        this.voteInfoLayout = (LinearLayout)bindings[3];
        this.voteJoinNumNameText = (TextView)bindings[5];
        this.voteJoinNumVlaueText = (TextView)bindings[4];
        this.workTimeLayout = (RelativeLayout)bindings[18];
        this.workTimeNameText = (TextView)bindings[19];
        this.workTimeValueText = (TextView)bindings[20];
        // Stores this binding on the root view so it can later be looked up from the view.
        this.setRootTag(root);
        // Sets the flags to 2L, which replaces the -1L assigned above, and requests the first
        // binding pass.
        this.invalidateAll();
    }

    /**
     * Reports pending work when this binding has dirty bits or the toolbar has pending bindings.
     * Only the flag read runs under the lock; the toolbar check runs outside it.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }

        if(this.baseToolbar.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Marks this binding and the toolbar fully dirty, then asks the library to schedule
     * executeBindings rather than running it inline.
     */
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2L;
        }

        this.baseToolbar.invalidateAll();

        this.requestRebind();
    }

    /**
     * Called when an observed local field changes. Id 0 is the toolbar binding, and any other id
     * returns false, so no rebind is requested.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onChangeBaseToolbar((BaseToolbarBinding)object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only field id 0 sets bit 1L and returns true to ask for a rebind. Any other toolbar field id
     * returns false and leaves the flags unchanged.
     */
    private boolean onChangeBaseToolbar(BaseToolbarBinding BaseToolbar, int fieldId) {
        if(fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        }
    }

    /**
     * Copies and resets the flags under one lock, so changes marked during the pass start a fresh
     * set. It then runs the toolbar's pending bindings; there are no expressions of this layout's
     * own to apply.
     */
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        this.executeBindingsOn(this.baseToolbar);

    }

    /**
     * Returns true for any variable id and stores nothing.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @NonNull
    public static ActivityImmediatelyEnrollDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityImmediatelyEnrollDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityImmediatelyEnrollDetailBinding>inflate(inflater, R.layout.activity_immediately_enroll_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityImmediatelyEnrollDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityImmediatelyEnrollDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_immediately_enroll_detail, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityImmediatelyEnrollDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityImmediatelyEnrollDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if(!"layout/activity_immediately_enroll_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityImmediatelyEnrollDetailBinding(bindingComponent, view);
        }
    }

    static {
        // Sized 48 to match the constructor's array. The include lives in slot 0 (the root), its
        // binding goes to slot 1, and its layout is base_toolbar.
        sIncludes = new ViewDataBinding.IncludedLayouts(48);
        sIncludes.setIncludes(0, new String[]{"base_toolbar"}, new int[]{1}, new int[]{R.layout.base_toolbar});
        // Slots follow this table, not field order: cumulative_vlaue_text takes 6 and
        // cumulative_name_text takes 7. Any change here must be mirrored in the constructor casts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mScrollView, 2);
        sViewsWithIds.put(R.id.vote_info_layout, 3);
        sViewsWithIds.put(R.id.vote_join_num_vlaue_text, 4);
        sViewsWithIds.put(R.id.vote_join_num_name_text, 5);
        sViewsWithIds.put(R.id.cumulative_vlaue_text, 6);
        sViewsWithIds.put(R.id.cumulative_name_text, 7);
        sViewsWithIds.put(R.id.visit_num_vlaue_text, 8);
        sViewsWithIds.put(R.id.visit_num_name_text, 9);
        sViewsWithIds.put(R.id.nickname_layout, 10);
        sViewsWithIds.put(R.id.user_info_title, 11);
        sViewsWithIds.put(R.id.company_layout, 12);
        sViewsWithIds.put(R.id.company_name_text, 13);
        sViewsWithIds.put(R.id.company_value_text, 14);
        sViewsWithIds.put(R.id.job_layout, 15);
        sViewsWithIds.put(R.id.job_name_text, 16);
        sViewsWithIds.put(R.id.job_value_text, 17);
        sViewsWithIds.put(R.id.work_time_layout, 18);
        sViewsWithIds.put(R.id.work_time_name_text, 19);
        sViewsWithIds.put(R.id.work_time_value_text, 20);
        sViewsWithIds.put(R.id.graduated_from_layout, 21);
        sViewsWithIds.put(R.id.graduated_from_name_text, 22);
        sViewsWithIds.put(R.id.graduated_from_value_text, 23);
        sViewsWithIds.put(R.id.prize_layout, 24);
        sViewsWithIds.put(R.id.prize_name_text, 25);
        sViewsWithIds.put(R.id.prize_value_text, 26);
        sViewsWithIds.put(R.id.field_layout1, 27);
        sViewsWithIds.put(R.id.field_name_text1, 28);
        sViewsWithIds.put(R.id.field_value_text1, 29);
        sViewsWithIds.put(R.id.field_layout2, 30);
        sViewsWithIds.put(R.id.field_name_text2, 31);
        sViewsWithIds.put(R.id.field_value_text2, 32);
        sViewsWithIds.put(R.id.field_layout3, 33);
        sViewsWithIds.put(R.id.field_name_text3, 34);
        sViewsWithIds.put(R.id.field_value_text3, 35);
        sViewsWithIds.put(R.id.field_layout4, 36);
        sViewsWithIds.put(R.id.field_name_text4, 37);
        sViewsWithIds.put(R.id.field_value_text4, 38);
        sViewsWithIds.put(R.id.field_layout5, 39);
        sViewsWithIds.put(R.id.field_name_text5, 40);
        sViewsWithIds.put(R.id.field_value_text5, 41);
        sViewsWithIds.put(R.id.expand_text, 42);
        sViewsWithIds.put(R.id.detail_name_text, 43);
        sViewsWithIds.put(R.id.detail_text, 44);
        sViewsWithIds.put(R.id.pay_remark_edit_layout, 45);
        sViewsWithIds.put(R.id.recyclerview, 46);
        sViewsWithIds.put(R.id.submit_btn, 47);
    }
}
