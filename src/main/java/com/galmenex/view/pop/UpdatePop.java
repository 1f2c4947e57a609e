/*
 * Popup announcing an app update: it shows the update notes from VersonInfo and offers cancel and
 * update actions. Both buttons route through onClick, which dismisses the popup. The update button
 * then passes the Android download address to UpdateCallback.onUpdate. The callback can be
 * replaced through the setter before the user taps update.
 */
package com.galmenex.view.pop;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.draberex.view.pop.BasePop;
import com.galmenex.BaseActivity;
import com.galmenex.R;
import com.galmenex.bean.VersonInfo;

public class UpdatePop extends BasePop implements View.OnClickListener {
    private TextView updateTitleMiddle;
    private TextView updateTitle;
    private View bottomLine;
    private RelativeLayout bottomLayout;
    private TextView updateListTitle;
    private LinearLayout updateListLayout;
    private TextView content;
    private TextView cannelText;
    private TextView updateText;
    private RelativeLayout firstPageLayout;
    private RelativeLayout layoutRedBag;
    private BaseActivity mBaseActivity;
    private UpdateCallback mUpdateCallback;
    private VersonInfo mVersonInfo;

    public UpdatePop(BaseActivity baseActivity, UpdateCallback updateCallback, VersonInfo versonInfo) {
        super(baseActivity, R.layout.pop_update_galmenex, true);
        mBaseActivity = baseActivity;
        mUpdateCallback = updateCallback;
        mVersonInfo = versonInfo;
        initView();
    }

    private void initView() {
        firstPageLayout = (RelativeLayout) getContentView().findViewById(R.id.first_page_layout);
        layoutRedBag = (RelativeLayout) getContentView().findViewById(R.id.layout_red_bag);
        updateTitleMiddle = (TextView) getContentView().findViewById(R.id.update_title_middle);
        updateTitle = (TextView) getContentView().findViewById(R.id.update_title);
        bottomLine = getContentView().findViewById(R.id.bottom_line);
        bottomLayout = (RelativeLayout) getContentView().findViewById(R.id.bottom_layout);
        updateListTitle = (TextView) getContentView().findViewById(R.id.update_list_title);
        updateListLayout = (LinearLayout) getContentView().findViewById(R.id.update_list_layout);
        content = (TextView) getContentView().findViewById(R.id.content);
        cannelText = (TextView) getContentView().findViewById(R.id.cannel_text);
        updateText = (TextView) getContentView().findViewById(R.id.update_text);

        cannelText.setOnClickListener(this);
        updateText.setOnClickListener(this);

        // Only the notes text is filled from VersonInfo; the other looked-up views keep their
        // layout content.
        content.setText(mVersonInfo.getAndroid_updateContent());
    }

    public UpdateCallback getmUpdateCallback() {
        return mUpdateCallback;
    }

    /**
     * Takes effect on the next update tap, since onClick reads the field at click time.
     */
    public void setmUpdateCallback(UpdateCallback mUpdateCallback) {
        this.mUpdateCallback = mUpdateCallback;
    }

    @Override
    public void onClick(View v) {
        // Any view other than the two buttons falls to default and does nothing.
        switch (v.getId()) {
            case R.id.cannel_text:
                dismiss();
                break;
            case R.id.update_text:
                // Dismissed before the callback runs, so the handler starts with the popup closed.
                dismiss();
                mUpdateCallback.onUpdate(mVersonInfo.getAndroid_down());
                break;
            default:
                break;
        }
    }

    public static abstract class UpdateCallback {
        public abstract void onUpdate(String downloadUrl);
    }
}
