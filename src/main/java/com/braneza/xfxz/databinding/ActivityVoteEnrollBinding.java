/*
 * Binds the activity_vote_enroll layout to typed view fields and nests the base_toolbar layout as
 * a child binding. The static tables tell mapBindings where each view lands in a nine-slot array,
 * and the constructor casts each slot into a field. The dirty flags are shared, under the instance
 * lock, by invalidateAll, onChangeBaseToolbar, hasPendingBindings and executeBindings. Each
 * invalidate or execute pass also reaches the toolbar.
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
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braneza.xfxz.R;

public class ActivityVoteEnrollBinding extends ViewDataBinding {
    /**
     * Slot 1 of the bindings array receives the included base_toolbar binding, placed under the
     * root in slot 0.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 2 through 8; the root and the include take slots 0 and 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final BaseToolbarBinding baseToolbar;
    @NonNull
    public final RelativeLayout voteEnrollBtn;
    @NonNull
    public final TextView voteEnrollBtnText;
    @NonNull
    public final ImageView voteFirstImage;
    /**
     * Value 1 marks a toolbar change and value 2 a full invalidate; -1 sets every bit, so the
     * binding reads as pending from construction.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RelativeLayout voteLayout;
    @NonNull
    public final RelativeLayout voteSecondImage;
    @NonNull
    public final WebView voteWebview;
    @NonNull
    public final FrameLayout voteWebviewFramelayout;

    public ActivityVoteEnrollBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One locally observed field: field 0 is the toolbar binding, the only id onFieldChange
        // accepts.
        super(bindingComponent, root, 1);
        // The size 9 must be one past the highest slot used, which is 8 for the button text.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.baseToolbar = (BaseToolbarBinding) bindings[1];
        this.setContainedBinding(this.baseToolbar);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout marker tag was checked in bind(); clearing it means a second bind() on
        // this view throws instead of building a duplicate binding.
        this.mboundView0.setTag(null);
        this.voteEnrollBtn = (RelativeLayout) bindings[7];
        this.voteEnrollBtnText = (TextView) bindings[8];
        this.voteFirstImage = (ImageView) bindings[3];
        this.voteLayout = (RelativeLayout) bindings[2];
        this.voteSecondImage = (RelativeLayout) bindings[4];
        this.voteWebview = (WebView) bindings[6];
        this.voteWebviewFramelayout = (FrameLayout) bindings[5];
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Replaces the flags with 2, dropping a pending toolbar bit, then invalidates the toolbar
     * before requesting the rebind, so both are dirty when the pass runs.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }

        this.baseToolbar.invalidateAll();
        this.requestRebind();
    }

    /**
     * The toolbar is queried only when this binding's own flags are clear, and only after the lock
     * is released.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return this.baseToolbar.hasPendingBindings();
    }

    /**
     * The layout declares no variables; any id returns true and the value is not stored.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeBaseToolbar((BaseToolbarBinding) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only fieldId 0, a change of the whole toolbar object, sets flag value 1 and returns true;
     * any property-specific id returns false.
     */
    private boolean onChangeBaseToolbar(BaseToolbarBinding toolbarBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        }
    }

    /**
     * Flags are cleared before the toolbar runs, so a change arriving during that pass marks this
     * binding dirty again rather than being lost.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        executeBindingsOn(this.baseToolbar);
    }

    @NonNull
    public static ActivityVoteEnrollBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVoteEnrollBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityVoteEnrollBinding>inflate(inflater, R.layout.activity_vote_enroll, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityVoteEnrollBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVoteEnrollBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_vote_enroll, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityVoteEnrollBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A view from another layout, or one whose tag the constructor already cleared, fails here
     * with a RuntimeException naming the tag found.
     */
    @NonNull
    public static ActivityVoteEnrollBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_vote_enroll_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityVoteEnrollBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[]{"base_toolbar"}, new int[]{1}, new int[]{R.layout.base_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vote_layout, 2);
        sViewsWithIds.put(R.id.vote_first_image, 3);
        sViewsWithIds.put(R.id.vote_second_image, 4);
        sViewsWithIds.put(R.id.vote_webview_framelayout, 5);
        sViewsWithIds.put(R.id.vote_webview, 6);
        sViewsWithIds.put(R.id.vote_enroll_btn, 7);
        sViewsWithIds.put(R.id.vote_enroll_btn_text, 8);
    }
}
