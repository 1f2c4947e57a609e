/*
 * Registers an account from a user name and two password entries, then hands the name back to the
 * screen that started it. The base-class hooks bind the views, set the title and make this
 * activity the click listener for the back and register views. onClick checks the input locally
 * and toasts the first rule that fails. Only then does it post the name and password as form
 * parameters. The JSON reply's message is always toasted, and status 1 ends the activity with
 * RESULT_OK.
 */
package com.braneza.xfxz.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.braneza.xfxz.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Old sign-up, started by A0_SigninFragment: user name and password (same limits as sign-in),
 * posted in the form body to the old user API. Success returns RESULT_OK with the name.
 */
public class A1_SignupActivity extends XBaseActivity implements View.OnClickListener {

    /**
     * The act query selects the action. The credentials are added with params, so they travel in
     * the POST form body, not in this query string.
     */
    private static final String URL = "http://203.0.113.10/api/app/user.php?act=register";

    private TextView mTvTitle;
    /**
     * mEtPassword2 is the confirmation entry and is compared character for character with
     * mEtPassword, with no trimming.
     */
    private EditText mEtName, mEtPassword, mEtPassword2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a1_signup);
    }

    @Override
    protected void initView() {
        mTvTitle = (TextView) findViewById(R.id.top_view_text);
        mEtName = (EditText) findViewById(R.id.register_name);
        mEtPassword = (EditText) findViewById(R.id.register_password1);
        mEtPassword2 = (EditText) findViewById(R.id.register_password2);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setData() {
        mTvTitle.setText("注册");
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void setListener() {
        findViewById(R.id.top_view_back).setOnClickListener(this);
        findViewById(R.id.register_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back and register views get this listener, so any id other than back is handled
        // as a register press.
        if (v.getId() == R.id.top_view_back) {
            finish();
            return;
        }
        // The name is trimmed but the password is not. So "  ab  " passes as a 2-character name,
        // and spaces count toward the password's 6–20 limit.
        final String name = mEtName.getText().toString().trim();
        String psd = mEtPassword.getText().toString();
        // The checks stop at the first failure. For example, a 1-character name toasts too-short,
        // a 21-character name toasts too-long, and the passwords are then not checked.
        if (name.length() < 2 || name.length() > 20) {
            Toast.makeText(this, name.length() < 2 ? R.string.username_too_short : R.string.username_too_long, Toast.LENGTH_SHORT).show();
        } else if (psd.length() < 6 || psd.length() > 20) {
            Toast.makeText(this, psd.length() < 6 ? R.string.password_too_short : R.string.password_too_long, Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.equals(psd, mEtPassword2.getText().toString())) {
            Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
        } else {
            // tag(this) labels the request with this activity. name is final because the callback
            // captures it for the result.
            OkGo.post(URL).params("username", name).params("password", psd).tag(this).execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    try {
                        JSONObject object = new JSONObject(s);
                        Toast.makeText(A1_SignupActivity.this, object.optString("message"), Toast.LENGTH_SHORT).show();
                        if (object.optInt("status") == 1) {
                            // The launching intent is reused as the result data, with the name
                            // added under "username".
                            setResult(RESULT_OK, getIntent().putExtra("username", name));
                            finish();
                        }
                    } catch (JSONException e) {
                        // A reply that is not JSON lands here, and the activity stays open for
                        // another try.
                        Toast.makeText(A1_SignupActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    Toast.makeText(A1_SignupActivity.this, "注册失败，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
