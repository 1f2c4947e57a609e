/*
 * Screen for changing the user's name and sex. initView prefills the text box from the "name"
 * intent extra, seeds the sex code from stored preferences and lets the radio group overwrite it,
 * and the confirm button calls edit(). edit() posts the trimmed name, the sex code and the stored
 * user id. Only a "success" result writes the new name and sex to local storage, hides the
 * keyboard and closes the screen; any other reply leaves local data as it was and shows a message.
 */
package com.braneza.xfxz.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.xfxz.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalEditActivity extends XBaseActivity {
    TextView txt_edit_title;
    EditText edit_content;
    Button btn_enter;
    /**
     * Name handed over by the caller; used only to prefill the edit box.
     */
    private String key;
    private String content;
    private String str_edit_title;
    /**
     * Preferences handle and editor are only set inside the success callback, just before the new
     * name is saved.
     */
    private SharedPreferences mSp;
    private SharedPreferences.Editor edit;
    /**
     * Shared between the radio listener and edit(), so the request always carries the last choice
     * made on this screen.
     */
    private String value;
    private RadioGroup radio_sex;
    private TextView tvView;
    private ImageView topViewBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_edit_activity);

    }

    @Override
    public void initData() {

    }

    @Override
    protected void setData() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {
        key = this.getIntent().getStringExtra("name");
        Log.d("PersonalEditActivity",key);
        tvView = (TextView)findViewById(R.id.top_view_text);
        tvView.setText("修改个人资料");
        topViewBack = (ImageView)findViewById(R.id.top_view_back);
        topViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txt_edit_title = (TextView) findViewById(R.id.txt_edit_title);
        edit_content = (EditText) findViewById(R.id.edit_content);
        edit_content.setText(key);
        btn_enter = (Button) findViewById(R.id.btn_enter);
        btn_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit();
            }
        });
        // 性别：男为1，女为0；未选时沿用已存的性别
        value = SpUtils.getStr(SpUtils.USER_SEX);
        radio_sex = (RadioGroup) findViewById(R.id.radio_sex);
        radio_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The checked id is matched against the two options; any other id leaves the
                // current code unchanged.
                if (R.id.man == i) {
                    value = "1";
                }
                if (R.id.woman == i) {
                    value = "0";
                }
            }
        });
    }

    //修改个人资料（用户名和性别）
    private void edit() {
        // The check uses trimmed text, so a name like "   " counts as empty and no request is
        // sent.
        if (TextUtils.isEmpty(edit_content.getText().toString().trim())) {
            Toast.makeText(PersonalEditActivity.this, "用户名不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else {
            HashMap<String, String> params = new HashMap<>();
            // The same trimmed text is written locally on success, so server and local copies of
            // the name match.
            params.put("user_name", edit_content.getText().toString().trim());

            params.put("sex", value);
            // The user id comes from the "userid" key of SpUtils storage.
            params.put("user_id", SpUtils.getStr("userid"));
            OkGo.<String>post("https://www.shop.example/api_app.php?act=editPersonal")
                    .tag(this)
                    .params(params)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (TextUtils.equals("success", jsonObject.optString("result"))) {
                                    Toast.makeText(PersonalEditActivity.this, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                                    // The name goes straight into the "logininfo" preferences
                                    // under "username", while the sex goes through SpUtils; both
                                    // writes happen only after the server reports success.
                                    mSp = getSharedPreferences("logininfo", MODE_PRIVATE);
                                    edit = mSp.edit();
                                    edit.putString("username", edit_content.getText().toString().trim());
                                    // commit() writes synchronously, so the new name is stored
                                    // before the screen closes.
                                    edit.commit();
                                    SpUtils.saveStr(SpUtils.USER_SEX, value);
                                    // The keyboard is hidden while a view still has focus and a
                                    // window token, before finish() tears the screen down.
                                    hintKbTwo();
                                    finish();
                                } else {
                                    Toast.makeText(PersonalEditActivity.this, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                // A reply that is not valid JSON ends here and is shown as a
                                // failure, with nothing saved locally.
                                e.printStackTrace();
                                Toast.makeText(PersonalEditActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // Network or HTTP errors show the same failure text as a bad reply;
                            // the screen stays open so the user can retry.
                            Toast.makeText(PersonalEditActivity.this, "修改失败", Toast.LENGTH_SHORT).show();

                        }
                    });
        }

    }

    //保存页面隐藏键盘
    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs the focused view's window token; with no focused view there is nothing to
        // hide from.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

}
