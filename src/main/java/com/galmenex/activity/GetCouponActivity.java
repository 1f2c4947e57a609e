/*
 * Redeems a coupon code typed into a single text field. The field's own text watcher switches the
 * submit button between an active and a grey background as text appears or disappears. submit
 * sends the code through the base class request helper and, on success, shows a toast and closes
 * the screen.
 */
package com.galmenex.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cn.draberex.util.CNToast;
import com.galmenex.BaseActivity;
import com.galmenex.R;
import com.galmenex.common.request.ResponseListener;

public class GetCouponActivity extends BaseActivity implements TextWatcher{

    private EditText edit;
    private Button submitBtn;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_get_coupon_galmenex;
    }

    @Override
    protected void onBindChildViews() {
        edit = (EditText) findViewById(R.id.edit);
    }

    @Override
    protected void onBindChildListeners() {
        edit.addTextChangedListener(this);
        // The button is looked up after the watcher is registered, but onTextChanged only touches
        // it when the user types, which happens after this binding step.
        submitBtn = (Button) findViewById(R.id.submitBtn);
    }

    @Override
    protected void onChildViewCreated() {
        showBackImgLeft();
        setTitleTxt("兑换优惠券");
    }

    /**
     * Empty input does nothing: there is no request and no message. On error, only the progress
     * bar is closed and the screen stays open with the code still entered.
     */
    public void submit(View view){
        if(edit.getText().toString().length() > 0) {
            showBar();
            request(getRequest().receiveCoupon(edit.getText().toString()), new ResponseListener() {
                @Override
                public void onResponseSuccess(String str) {
                    closeBar();
                    CNToast.success("兑换成功");
                    finish();
                }

                @Override
                public void onResponseError(int code, String msg) {
                    closeBar();
                }
            });
        }
    }

    @Override
    protected void onReloadData(boolean isRefresh) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field itself rather than s; both hold the same text after the change, so
        // either gives the same length.
        if(edit.getText().toString().length() > 0){
            submitBtn.setBackgroundResource(R.drawable.button_long);
        } else {
            submitBtn.setBackgroundResource(R.drawable.button_long_grey);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
