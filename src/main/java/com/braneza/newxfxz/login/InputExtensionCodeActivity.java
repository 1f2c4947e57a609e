/*
 * Collects an optional promotion code after a phone login that the server flagged. Submit checks
 * that the field is filled, then sends the code with the current user id, device id, city,
 * location and the first config entry, and closes on success. Close and skip both leave without
 * sending anything. Because it extends BaseActivity directly, it keeps its own copies of the
 * device-id and config helpers, which read fresh values on every call.
 */
package com.braneza.newxfxz.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.draberex.util.CNToast;
import com.cn.draberex.util.CNValidatorUtil;
import com.cn.draberex.view.ClearEditText;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.utils.FileManager;
import com.braneza.newxfxz.utils.SystemFunctionUtil;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;

import java.util.List;

/**
 * 输入推广码
 */
public class InputExtensionCodeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgClose;
    private TextView txtSkip;
    private ClearEditText edtTxtCode;
    private TextView txtSubmit;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_input_extension_code;
    }

    @Override
    protected void onBindChildViews() {
        imgClose = findViewById(R.id.imgClose);
        txtSkip = findViewById(R.id.txtSkip);
        edtTxtCode = findViewById(R.id.edtTxtCode);
        // The id comes from com.galmenex.R rather than the app's R; the case in onClick uses the
        // same id, and the two must stay in step.
        txtSubmit = findViewById(com.galmenex.R.id.txtSubmit);
    }

    @Override
    protected void onBindChildListeners() {
        imgClose.setOnClickListener(this);
        txtSkip.setOnClickListener(this);
        txtSubmit.setOnClickListener(this);
    }

    @Override
    protected void onChildViewCreated() {

    }

    @Override
    protected void onReloadData(boolean isRefresh) {

    }

    private void submit() {

        String code = edtTxtCode.getText().toString().trim();

        // An empty code shows a warning and sends no request.
        if (!CNValidatorUtil.isValidString(code)) {
            CNToast.warning("请填写推广码");
            return;
        }
        showBarTxtLoading("提交中...");
        request(getRequest().bindExtensionCode(getCurrentUserId(), code, getCurrentDeviceId(), getCity(), getLongitude(), getLatitude(), getUsedId()), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                closeBar();
                finish();
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                // Only the bar is closed, so the user can edit the code and submit again or skip.
                closeBar();

            }
        });
    }
    @Override
    public String getCurrentDeviceId() {
        // Read on each call instead of cached: "android" plus the id, or null when the id fails
        // isValidString.
        String device_id = SystemFunctionUtil.getDeviceID(this);
        return CNValidatorUtil.isValidString(device_id) ? "android" + device_id : null;
    }

    public String getUsedId() {
        List<String> listuser = FileManager.readFile("config");
        // Returns the first line of the "config" file, or null when the list fails isValidList.
        return CNValidatorUtil.isValidList(listuser) ? listuser.get(0) : null;
    }
    @Override
    public boolean isShowTitleInit() {


        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgClose:
                finish();
                break;
            case com.galmenex.R.id.txtSubmit:
                submit();
                break;
            // Skip behaves the same as close: the screen finishes and no code is bound.
            case R.id.txtSkip:
                finish();
                break;
        }
    }
}
