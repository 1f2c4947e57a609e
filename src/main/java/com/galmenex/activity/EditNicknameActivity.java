/*
 * Lets the user change their nickname. Each text change recolours the submit button by a
 * byte-length test. submit repeats that test before sending the name to the server; on success it
 * writes the name into the cached user info and closes the screen.
 */
package com.galmenex.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cn.draberex.util.CNToast;
import com.galmenex.BaseActivity;
import com.galmenex.GalmeNexManager;
import com.galmenex.R;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.view.ClearEditText;

public class EditNicknameActivity extends BaseActivity implements TextWatcher {
    private ClearEditText nicknameEdit;
    private View line;
    private TextView notice;
    private Button submitBtn;

    /**
     * Public with a single View parameter, the form Android requires for a click handler named in
     * a layout. The name must be more than 3 bytes in the platform charset, which is UTF-8 on
     * Android. So "abc" is refused and "abcd" is sent; one CJK character is 3 bytes, so at least
     * two are needed.
     */
    public void submit(View v) {
        if (nicknameEdit.getText().toString().getBytes().length > 3) {
            showBar();
            request(getRequest().saveNickname(nicknameEdit.getText().toString()), new ResponseListener() {
                @Override
                public void onResponseSuccess(String data) {
                    closeBar();
                        // The cached user object is changed first and then handed to the
                        // GalmeNexManager singleton, so both hold the new name.
                        getUserInfo().setUser_name(nicknameEdit.getText().toString());
                        GalmeNexManager.getInstance().setUserInfo(getUserInfo());
                        CNToast.success("修改成功");
                        finish();
                }

                @Override
                public void onResponseError(int errorCode, String errorMsg) {
                    // On failure only the progress bar closes; the screen and the typed name stay.
                    closeBar();
                }
            });
        }
    }
    @Override
    protected int onGetChildView() {
        return R.layout.activity_edit_nickname_galmenex;
    }

    @Override
    protected void onBindChildViews() {
        nicknameEdit = (ClearEditText) findViewById(R.id.nickname_edit);
        line = findViewById(R.id.line);
        notice = (TextView) findViewById(R.id.notice);
        submitBtn = (Button) findViewById(R.id.submitBtn);
    }

    @Override
    protected void onBindChildListeners() {
        nicknameEdit.addTextChangedListener(this);
    }

    @Override
    protected void onChildViewCreated() {
        showBackImgLeft();
        setTitleTxt("个人资料");
    }

    @Override
    protected void onReloadData(boolean isRefresh) {

    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Applies the same more-than-3-byte rule as submit but only swaps the button's background.
        // The button stays clickable, and submit checks the length again.
        if (nicknameEdit.getText().toString().getBytes().length > 3) {
            submitBtn.setBackgroundResource(R.drawable.button_long);
        } else {
            submitBtn.setBackgroundResource(R.drawable.button_long_grey);
        }

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
