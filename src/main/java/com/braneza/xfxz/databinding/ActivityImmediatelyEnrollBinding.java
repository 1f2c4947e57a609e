/*
 * Holds typed references to the views of the activity_immediately_enroll layout and plugs them
 * into the Android data binding runtime. The static block assigns every captured view a slot in an
 * 82-entry array and records one included toolbar layout at slot 1. The constructor asks
 * ViewDataBinding.mapBindings to fill that array from the root view, then casts each slot into a
 * public field. The shared state is mDirtyFlags: invalidateAll and toolbar change notifications
 * set it, and executeBindings clears it and forwards the work to the toolbar binding. The static
 * inflate and bind methods are the entry points, and bind checks the root view's tag before
 * building an instance.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braneza.xfxz.R;

public class ActivityImmediatelyEnrollBinding extends ViewDataBinding {
    /**
     * Describes the one include in this layout: which slot holds the parent view, the include's
     * tag, the slot its binding goes into and its layout resource; it is filled once in the static
     * block.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each R.id value to its slot in the array built by mapBindings; a view whose id is not
     * listed here, and that is neither the root nor the include, gets no field.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final EditText companyEdit;
    @NonNull
    public final RelativeLayout companyEditLayout;
    @NonNull
    public final RelativeLayout companyLayout;
    @NonNull
    public final TextView companyText;
    @NonNull
    public final EditText fieldEdit1;
    @NonNull
    public final EditText fieldEdit2;
    @NonNull
    public final EditText fieldEdit3;
    @NonNull
    public final EditText fieldEdit4;
    @NonNull
    public final EditText fieldEdit5;
    @NonNull
    public final RelativeLayout fieldEditLayout1;
    /**
     * Comes from R.id.field_edit_layout12 at slot 44, which sits between field_text2 (43) and
     * field_edit2 (45), so it is the edit wrapper of the second field row despite the name.
     */
    @NonNull
    public final RelativeLayout fieldEditLayout12;
    @NonNull
    public final RelativeLayout fieldEditLayout3;
    @NonNull
    public final RelativeLayout fieldEditLayout4;
    @NonNull
    public final RelativeLayout fieldEditLayout5;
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
    public final TextView fieldText1;
    @NonNull
    public final TextView fieldText2;
    @NonNull
    public final TextView fieldText3;
    @NonNull
    public final TextView fieldText4;
    @NonNull
    public final TextView fieldText5;
    @NonNull
    public final EditText graduatedFromEdit;
    @NonNull
    public final RelativeLayout graduatedFromEditLayout;
    @NonNull
    public final RelativeLayout graduatedFromLayout;
    @NonNull
    public final TextView graduatedFromText;
    @NonNull
    public final EditText jobEdit;
    @NonNull
    public final RelativeLayout jobEditLayout;
    @NonNull
    public final RelativeLayout jobLayout;
    @NonNull
    public final TextView jobText;
    /**
     * Private because it is the layout's own root, slot 0; the constructor clears its tag and then
     * attaches this binding to it through setRootTag.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final EditText nicknameEdit;
    @NonNull
    public final RelativeLayout nicknameEditLayout;
    @NonNull
    public final RelativeLayout nicknameLayout;
    @NonNull
    public final TextView nicknameText;
    @NonNull
    public final Button payRemarkBtn;
    @NonNull
    public final TextView payRemarkEditLenth;
    @NonNull
    public final EditText phoneEdit;
    @NonNull
    public final RelativeLayout phoneEditLayout;
    @NonNull
    public final RelativeLayout phoneLayout;
    @NonNull
    public final TextView phoneText;
    @NonNull
    public final EditText prizeEdit;
    @NonNull
    public final RelativeLayout prizeEditLayout;
    @NonNull
    public final RelativeLayout prizeLayout;
    @NonNull
    public final TextView prizeText;
    @NonNull
    public final ImageView userIconImage;
    @NonNull
    public final RelativeLayout userIconLayout;
    @NonNull
    public final RelativeLayout verificationCodeSendLayout;
    @NonNull
    public final TextView verificationCodeSendText;
    @NonNull
    public final EditText verifyCodeEdit;
    @NonNull
    public final RelativeLayout verifyCodeEditLayout;
    @NonNull
    public final RelativeLayout verifyCodeLayout;
    @NonNull
    public final TextView verifyCodeText;
    @NonNull
    public final RelativeLayout voteEditLayout;
    @NonNull
    public final ImageView voteImage1;
    @NonNull
    public final ImageView voteImage2;
    @NonNull
    public final ImageView voteImage3;
    @NonNull
    public final ImageView voteImage4;
    @NonNull
    public final ImageView voteImage5;
    @NonNull
    public final ImageView voteImage6;
    @NonNull
    public final RelativeLayout voteImageDelete1;
    @NonNull
    public final RelativeLayout voteImageDelete2;
    @NonNull
    public final RelativeLayout voteImageDelete3;
    @NonNull
    public final RelativeLayout voteImageDelete4;
    @NonNull
    public final RelativeLayout voteImageDelete5;
    @NonNull
    public final RelativeLayout voteImageDelete6;
    @NonNull
    public final LinearLayout voteImageFirstLayout;
    @NonNull
    public final RelativeLayout voteImageLayout1;
    @NonNull
    public final RelativeLayout voteImageLayout2;
    @NonNull
    public final RelativeLayout voteImageLayout3;
    @NonNull
    public final RelativeLayout voteImageLayout4;
    @NonNull
    public final RelativeLayout voteImageLayout5;
    @NonNull
    public final RelativeLayout voteImageLayout6;
    @NonNull
    public final LinearLayout voteImageSecondLayout;
    @NonNull
    public final EditText voteInfoEdit;
    @NonNull
    public final EditText workTimeEdit;
    @NonNull
    public final RelativeLayout workTimeEditLayout;
    @NonNull
    public final RelativeLayout workTimeLayout;
    @NonNull
    public final TextView workTimeText;
    /**
     * Bit value 1 is set when the toolbar reports an all-fields change, and value 2 is set by
     * invalidateAll; every read and write happens under the lock on this instance.
     */
    private long mDirtyFlags;

    static {
        // The size 82 matches slots 0 through 81; slot 0 is the root and slot 1 is the toolbar
        // include, and sViewsWithIds fills 2 to 81.
        sIncludes = new ViewDataBinding.IncludedLayouts(82);
        // The view at slot 0 contains an include tagged "base_toolbar" whose binding is stored in
        // slot 1 and inflated from R.layout.base_toolbar, which is why the constructor casts
        // bindings[1] to BaseToolbarBinding.
        sIncludes.setIncludes(0, new String[]{"base_toolbar"}, new int[]{1}, new int[]{R.layout.base_toolbar});
        sViewsWithIds = new SparseIntArray();
        // Text rows take four consecutive slots each, in the order row layout, label text, edit
        // wrapper, edit; for example the nickname row uses 4, 5, 6 and 7, and the constructor
        // reads nicknameEdit from slot 7.
        sViewsWithIds.put(R.id.user_icon_layout, 2);
        sViewsWithIds.put(R.id.user_icon_image, 3);
        sViewsWithIds.put(R.id.nickname_layout, 4);
        sViewsWithIds.put(R.id.nickname_text, 5);
        sViewsWithIds.put(R.id.nickname_edit_layout, 6);
        sViewsWithIds.put(R.id.nickname_edit, 7);
        sViewsWithIds.put(R.id.phone_layout, 8);
        sViewsWithIds.put(R.id.phone_text, 9);
        sViewsWithIds.put(R.id.phone_edit_layout, 10);
        sViewsWithIds.put(R.id.phone_edit, 11);
        sViewsWithIds.put(R.id.company_layout, 12);
        sViewsWithIds.put(R.id.company_text, 13);
        sViewsWithIds.put(R.id.company_edit_layout, 14);
        sViewsWithIds.put(R.id.company_edit, 15);
        sViewsWithIds.put(R.id.verify_code_layout, 16);
        sViewsWithIds.put(R.id.verify_code_text, 17);
        sViewsWithIds.put(R.id.verify_code_edit_layout, 18);
        sViewsWithIds.put(R.id.verify_code_edit, 19);
        sViewsWithIds.put(R.id.verification_code_send_layout, 20);
        sViewsWithIds.put(R.id.verification_code_send_text, 21);
        sViewsWithIds.put(R.id.job_layout, 22);
        sViewsWithIds.put(R.id.job_text, 23);
        sViewsWithIds.put(R.id.job_edit_layout, 24);
        sViewsWithIds.put(R.id.job_edit, 25);
        sViewsWithIds.put(R.id.work_time_layout, 26);
        sViewsWithIds.put(R.id.work_time_text, 27);
        sViewsWithIds.put(R.id.work_time_edit_layout, 28);
        sViewsWithIds.put(R.id.work_time_edit, 29);
        sViewsWithIds.put(R.id.graduated_from_layout, 30);
        sViewsWithIds.put(R.id.graduated_from_text, 31);
        sViewsWithIds.put(R.id.graduated_from_edit_layout, 32);
        sViewsWithIds.put(R.id.graduated_from_edit, 33);
        sViewsWithIds.put(R.id.prize_layout, 34);
        sViewsWithIds.put(R.id.prize_text, 35);
        sViewsWithIds.put(R.id.prize_edit_layout, 36);
        sViewsWithIds.put(R.id.prize_edit, 37);
        // The five numbered field rows cover slots 38 to 57 at four per row, so row n starts at 38
        // + 4(n - 1); row 3 therefore starts at 46 and its edit text is at 49.
        sViewsWithIds.put(R.id.field_layout1, 38);
        sViewsWithIds.put(R.id.field_text1, 39);
        sViewsWithIds.put(R.id.field_edit_layout1, 40);
        sViewsWithIds.put(R.id.field_edit1, 41);
        sViewsWithIds.put(R.id.field_layout2, 42);
        sViewsWithIds.put(R.id.field_text2, 43);
        sViewsWithIds.put(R.id.field_edit_layout12, 44);
        sViewsWithIds.put(R.id.field_edit2, 45);
        sViewsWithIds.put(R.id.field_layout3, 46);
        sViewsWithIds.put(R.id.field_text3, 47);
        sViewsWithIds.put(R.id.field_edit_layout3, 48);
        sViewsWithIds.put(R.id.field_edit3, 49);
        sViewsWithIds.put(R.id.field_layout4, 50);
        sViewsWithIds.put(R.id.field_text4, 51);
        sViewsWithIds.put(R.id.field_edit_layout4, 52);
        sViewsWithIds.put(R.id.field_edit4, 53);
        sViewsWithIds.put(R.id.field_layout5, 54);
        sViewsWithIds.put(R.id.field_text5, 55);
        sViewsWithIds.put(R.id.field_edit_layout5, 56);
        sViewsWithIds.put(R.id.field_edit5, 57);
        sViewsWithIds.put(R.id.vote_edit_layout, 58);
        sViewsWithIds.put(R.id.vote_info_edit, 59);
        sViewsWithIds.put(R.id.pay_remark_edit_lenth, 60);
        // Image cells take three slots each, in the order cell layout, image, delete area; cells 1
        // to 3 follow the first row container at 61 and cells 4 to 6 follow the second at 71, so
        // cell 5 is 75, 76 and 77.
        sViewsWithIds.put(R.id.vote_image_first_layout, 61);
        sViewsWithIds.put(R.id.vote_image_layout1, 62);
        sViewsWithIds.put(R.id.vote_image1, 63);
        sViewsWithIds.put(R.id.vote_image_delete1, 64);
        sViewsWithIds.put(R.id.vote_image_layout2, 65);
        sViewsWithIds.put(R.id.vote_image2, 66);
        sViewsWithIds.put(R.id.vote_image_delete2, 67);
        sViewsWithIds.put(R.id.vote_image_layout3, 68);
        sViewsWithIds.put(R.id.vote_image3, 69);
        sViewsWithIds.put(R.id.vote_image_delete3, 70);
        sViewsWithIds.put(R.id.vote_image_second_layout, 71);
        sViewsWithIds.put(R.id.vote_image_layout4, 72);
        sViewsWithIds.put(R.id.vote_image4, 73);
        sViewsWithIds.put(R.id.vote_image_delete4, 74);
        sViewsWithIds.put(R.id.vote_image_layout5, 75);
        sViewsWithIds.put(R.id.vote_image5, 76);
        sViewsWithIds.put(R.id.vote_image_delete5, 77);
        sViewsWithIds.put(R.id.vote_image_layout6, 78);
        sViewsWithIds.put(R.id.vote_image6, 79);
        sViewsWithIds.put(R.id.vote_image_delete6, 80);
        sViewsWithIds.put(R.id.pay_remark_btn, 81);
    }

    /**
     * Child binding for the included toolbar, taken from slot 1; invalidateAll, hasPendingBindings
     * and executeBindings all forward to it.
     */
    @Nullable
    public final BaseToolbarBinding baseToolbar;

    /**
     * The third super argument 1 is the count of local field ids, which matches the single case 0
     * handled in onFieldChange.
     */
    public ActivityImmediatelyEnrollBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Sets every bit before the fields are assigned; invalidateAll at the end of the
        // constructor then replaces this with 2.
        this.mDirtyFlags = -1L;
        // Walks the view tree under root and puts each view, and the toolbar binding, at the index
        // given by sViewsWithIds and sIncludes; the count 82 must match the size given to
        // IncludedLayouts or slots would be missing.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 82, sIncludes, sViewsWithIds);
        this.baseToolbar = ((BaseToolbarBinding) bindings[1]);
        // Registers the toolbar binding as a child of this one, so that running this binding can
        // also run the toolbar's pending work.
        this.setContainedBinding(this.baseToolbar);
        this.companyEdit = ((EditText) bindings[15]);
        this.companyEditLayout = ((RelativeLayout) bindings[14]);
        this.companyLayout = ((RelativeLayout) bindings[12]);
        this.companyText = ((TextView) bindings[13]);
        this.fieldEdit1 = ((EditText) bindings[41]);
        this.fieldEdit2 = ((EditText) bindings[45]);
        this.fieldEdit3 = ((EditText) bindings[49]);
        this.fieldEdit4 = ((EditText) bindings[53]);
        this.fieldEdit5 = ((EditText) bindings[57]);
        this.fieldEditLayout1 = ((RelativeLayout) bindings[40]);
        this.fieldEditLayout12 = ((RelativeLayout) bindings[44]);
        this.fieldEditLayout3 = ((RelativeLayout) bindings[48]);
        this.fieldEditLayout4 = ((RelativeLayout) bindings[52]);
        this.fieldEditLayout5 = ((RelativeLayout) bindings[56]);
        this.fieldLayout1 = ((RelativeLayout) bindings[38]);
        this.fieldLayout2 = ((RelativeLayout) bindings[42]);
        this.fieldLayout3 = ((RelativeLayout) bindings[46]);
        this.fieldLayout4 = ((RelativeLayout) bindings[50]);
        this.fieldLayout5 = ((RelativeLayout) bindings[54]);
        this.fieldText1 = ((TextView) bindings[39]);
        this.fieldText2 = ((TextView) bindings[43]);
        this.fieldText3 = ((TextView) bindings[47]);
        this.fieldText4 = ((TextView) bindings[51]);
        this.fieldText5 = ((TextView) bindings[55]);
        this.graduatedFromEdit = ((EditText) bindings[33]);
        this.graduatedFromEditLayout = ((RelativeLayout) bindings[32]);
        this.graduatedFromLayout = ((RelativeLayout) bindings[30]);
        this.graduatedFromText = ((TextView) bindings[31]);
        this.jobEdit = ((EditText) bindings[25]);
        this.jobEditLayout = ((RelativeLayout) bindings[24]);
        this.jobLayout = ((RelativeLayout) bindings[22]);
        this.jobText = ((TextView) bindings[23]);
        this.mboundView0 = ((LinearLayout) bindings[0]);
        // Clears the layout tag that bind checked, so the root no longer carries the "layout/..."
        // marker once the binding exists.
        this.mboundView0.setTag(null);
        this.nicknameEdit = ((EditText) bindings[7]);
        this.nicknameEditLayout = ((RelativeLayout) bindings[6]);
        this.nicknameLayout = ((RelativeLayout) bindings[4]);
        this.nicknameText = ((TextView) bindings[5]);
        this.payRemarkBtn = ((Button) bindings[81]);
        this.payRemarkEditLenth = ((TextView) bindings[60]);
        this.phoneEdit = ((EditText) bindings[11]);
        this.phoneEditLayout = ((RelativeLayout) bindings[10]);
        this.phoneLayout = ((RelativeLayout) bindings[8]);
        this.phoneText = ((TextView) bindings[9]);
        this.prizeEdit = ((EditText) bindings[37]);
        this.prizeEditLayout = ((RelativeLayout) bindings[36]);
        this.prizeLayout = ((RelativeLayout) bindings[34]);
        this.prizeText = ((TextView) bindings[35]);
        this.userIconImage = ((ImageView) bindings[3]);
        this.userIconLayout = ((RelativeLayout) bindings[2]);
        this.verificationCodeSendLayout = ((RelativeLayout) bindings[20]);
        this.verificationCodeSendText = ((TextView) bindings[21]);
        this.verifyCodeEdit = ((EditText) bindings[19]);
        this.verifyCodeEditLayout = ((RelativeLayout) bindings[18]);
        this.verifyCodeLayout = ((RelativeLayout) bindings[16]);
        this.verifyCodeText = ((TextView) bindings[17]);
        this.voteEditLayout = ((RelativeLayout) bindings[58]);
        this.voteImage1 = ((ImageView) bindings[63]);
        this.voteImage2 = ((ImageView) bindings[66]);
        this.voteImage3 = ((ImageView) bindings[69]);
        this.voteImage4 = ((ImageView) bindings[73]);
        this.voteImage5 = ((ImageView) bindings[76]);
        this.voteImage6 = ((ImageView) bindings[79]);
        this.voteImageDelete1 = ((RelativeLayout) bindings[64]);
        this.voteImageDelete2 = ((RelativeLayout) bindings[67]);
        this.voteImageDelete3 = ((RelativeLayout) bindings[70]);
        this.voteImageDelete4 = ((RelativeLayout) bindings[74]);
        this.voteImageDelete5 = ((RelativeLayout) bindings[77]);
        this.voteImageDelete6 = ((RelativeLayout) bindings[80]);
        this.voteImageFirstLayout = ((LinearLayout) bindings[61]);
        this.voteImageLayout1 = ((RelativeLayout) bindings[62]);
        this.voteImageLayout2 = ((RelativeLayout) bindings[65]);
        this.voteImageLayout3 = ((RelativeLayout) bindings[68]);
        this.voteImageLayout4 = ((RelativeLayout) bindings[72]);
        this.voteImageLayout5 = ((RelativeLayout) bindings[75]);
        this.voteImageLayout6 = ((RelativeLayout) bindings[78]);
        this.voteImageSecondLayout = ((LinearLayout) bindings[71]);
        this.voteInfoEdit = ((EditText) bindings[59]);
        this.workTimeEdit = ((EditText) bindings[29]);
        this.workTimeEditLayout = ((RelativeLayout) bindings[28]);
        this.workTimeLayout = ((RelativeLayout) bindings[26]);
        this.workTimeText = ((TextView) bindings[27]);
        // Stores this binding on the root view so later lookups of that view return this instance.
        this.setRootTag(root);
        // Marks the new binding dirty and schedules its first pass, so the toolbar's bindings also
        // run once after construction.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending bit 1 from the toolbar is replaced by 2;
            // either way the flags are nonzero and hasPendingBindings reports work.
            this.mDirtyFlags = 2L;
        }
        // Propagates the invalidation so the included toolbar also re-runs its bindings on the
        // next pass.
        this.baseToolbar.invalidateAll();
        // Schedules executeBindings for a later pass instead of running it here.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work exists if this binding's own flags are nonzero or, failing that, if the
        // toolbar binding has any; the toolbar is only asked once the lock is released.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.baseToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so any id is accepted, the value is ignored and true
        // is returned.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id 0 is the toolbar; any other id falls through to false, which means no
        // rebind is requested.
        switch (localFieldId) {
            case 0:
                return this.onChangeBaseToolbar((BaseToolbarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeBaseToolbar(BaseToolbarBinding BaseToolbar, int fieldId) {
        // Only the all-fields notification BR._all sets bit 1 and returns true; a change to any
        // single field id returns false and leaves the flags untouched.
        if (fieldId == com.braneza.xfxz.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are read and reset in one locked step, so a change reported after this point
        // sets them again and leads to another pass rather than being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // No view in this layout has a binding expression, so the toolbar's pending bindings are
        // the only work done here.
        this.executeBindingsOn(this.baseToolbar);
    }

    @NonNull
    public static ActivityImmediatelyEnrollBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component from DataBindingUtil when the caller supplies none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityImmediatelyEnrollBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under root, attaching it only when attachToRoot is
        // true, and returns the binding built for its root view.
        return DataBindingUtil.<ActivityImmediatelyEnrollBinding>inflate(inflater, R.layout.activity_immediately_enroll, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityImmediatelyEnrollBinding inflate(@NonNull LayoutInflater inflater) {
        // Parentless variant; it picks up the default component and defers to the overload below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityImmediatelyEnrollBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, so the root's layout parameters are not
        // resolved against any container, then hands the view to bind for the tag check and
        // construction.
        return bind(inflater.inflate(R.layout.activity_immediately_enroll, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityImmediatelyEnrollBinding bind(@NonNull View view) {
        // Same tag check and construction as the overload below, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityImmediatelyEnrollBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of this layout carries the tag "layout/activity_immediately_enroll_0"; any
        // other tag, including null or the root of a different layout, throws a RuntimeException
        // that reports the tag it found.
        if (!"layout/activity_immediately_enroll_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityImmediatelyEnrollBinding(bindingComponent, view);
    }
}
