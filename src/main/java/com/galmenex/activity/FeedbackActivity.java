/*
 * Sends the text of a single edit box as feedback. submit requires non-empty text and shows a
 * progress bar during the request; on success it shows a toast and closes the screen.
 */
package com.galmenex.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.cn.draberex.util.CNToast;
import com.galmenex.BaseActivity;
import com.galmenex.R;
import com.galmenex.common.request.ResponseListener;

public class FeedbackActivity extends BaseActivity {
    private RelativeLayout editLayout;
    private EditText edit;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_feedback_galmenex;
    }

    @Override
    protected void onBindChildViews() {
        editLayout = (RelativeLayout) findViewById(R.id.edit_layout);
        edit = (EditText) findViewById(R.id.edit);
    }

    @Override
    protected void onBindChildListeners() {

    }

    @Override
    protected void onChildViewCreated() {
        showBackImgLeft();
        setTitleTxt("意见反馈");
    }

    @Override
    protected void onReloadData(boolean isRefresh) {

    }
    public void submit(View v) {
        // Any text of length one or more is sent, including text of spaces only. Empty text does
        // nothing and shows no message.
        if (edit.getText().toString().length() > 0) {
            showBar();
            request(getRequest().feedback(edit.getText().toString()), new ResponseListener() {
                @Override
                public void onResponseSuccess(String data) {
                    closeBar();
                    CNToast.success("成功");
                    finish();
                }

                @Override
                public void onResponseError(int errorCode, String errorMsg) {
                    // On failure only the progress bar closes, and the screen stays open, so the
                    // typed text remains for another try.
                    closeBar();
                }
            });

        }
    }
}
