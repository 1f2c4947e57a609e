/*
 * Collects a name and a message and posts them to the feedback endpoint. commitMsg checks both
 * trimmed fields and only then calls commit. commit sends them as the title and text form
 * parameters and reads the JSON reply. A result of success thanks the user and closes the screen,
 * and any other result shows the reply's msg text.
 */
package com.braneza.xfxz.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.braneza.xfxz.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UserMessageActivity extends Activity implements View.OnClickListener {

    private ImageView mTopViewBack;
    private TextView mTopViewText;
    private EditText mEtName;
    private EditText mEtContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_message);
        initView();
    }

    private void initView() {
        mTopViewBack = (ImageView) findViewById(R.id.top_view_back);
        mTopViewText = (TextView) findViewById(R.id.top_view_text);
        mTopViewText.setText("用户留言");
        mTopViewBack.setOnClickListener(this);

        mEtName = (EditText) findViewById(R.id.et_user_message_name);
        mEtContent = (EditText) findViewById(R.id.et_user_message_content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view_back:
                finish();
                break;
        }
    }

    /**
     * Public with a single View parameter, the signature Android needs for a handler named in a
     * layout's onClick attribute. The name is checked before the content, so when both are empty
     * only the name prompt appears.
     */
    public void commitMsg(View view) {
        String name = mEtName.getText().toString().trim();
        String content = mEtContent.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入留言", Toast.LENGTH_SHORT).show();
        } else {
            commit(name, content);
        }
    }

    private void commit(String name, String content) {
        OkGo.post("http://203.0.113.4/api.php?act=AppOther&type=feedback")
                .params("title", name)
                .params("text", content)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // optString returns an empty string for a missing key, so a reply
                            // without result counts as a failure instead of throwing.
                            if (jsonObject.optString("result").equals("success")) {
                                Toast.makeText(UserMessageActivity.this, "留言成功！", Toast.LENGTH_SHORT).show();
                                // The screen closes only on success; otherwise the typed text
                                // stays for another try.
                                finish();
                            } else {
                                // The server's own msg is shown, and a reply with no msg gives an
                                // empty toast.
                                Toast.makeText(UserMessageActivity.this, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // An unparseable reply is logged and reported to the user as a
                            // failure, and the screen stays open.
                            e.printStackTrace();
                            Toast.makeText(UserMessageActivity.this, "留言失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
